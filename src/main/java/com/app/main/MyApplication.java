/*
 * Sets up the process at startup. It chooses the API host, configures OkGo's timeouts, cookies and
 * common parameters, registers the router actions of each module, and starts crash reporting,
 * JPush and Bugly. It also installs a hook on ApiManager that adds a device id and a fresh
 * sequence number to each request. When a full session is saved, the hook also adds the token, tgt
 * and signature. MainActivity calls startJpush and stopJpush around login and logout.
 */
package com.app.main;

import android.content.Context;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.app.api.ApiConfigeInterface;
import com.app.api.ApiManager;
import com.app.api.achieve.MultiHost;
import com.app.api.achieve.consumer.bean.CustomerModel;
import com.app.api.achieve.sso.SsoBean;
import com.app.api.expand.ApiDialogCallback;
import com.app.common.BaseApplication;
import com.app.common.db.AccountPreferences;
import com.app.common.db.SystemPreferences;
import com.app.common.sactionname.SActionName;
import com.app.common.utils.AndroidDes3Util;
import com.app.common.utils.CommonUtils;
import com.app.common.utils.CrashHandler;
import com.app.common.utils.MD5;
import com.app.main.saction.MainAction;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.cookie.store.PersistentCookieStore;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.BaseRequest;
import com.valnomex.router.SAction;
import com.valnomex.router.SRouter;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;

public class MyApplication extends BaseApplication {

    private static final String TAG = "MyApplication";
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        initApi();
        registerAction();
        boolean app_release = getResources().getBoolean(R.bool.build_release);
        if (app_release) {
            // The custom crash handler is installed only in release builds.
            CrashHandler.getInstance().init(this);
        }
        // JPush debug logging is on exactly when the build is not a release build.
        JPushInterface.setDebugMode( !app_release );
        JPushInterface.init(this);
        startJpush();
        Beta.enableHotfix = false;
        Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
    }

    public void startJpush() {
        CustomerModel info = AccountPreferences.getInstance(this).getCustomerModel();
        // Push resumes only when a customer with a non-empty id is saved. That id becomes the
        // JPush alias, sent with sequence 0.
        if (info != null && !TextUtils.isEmpty(info.getId())) {
            JPushInterface.resumePush(this);
            String alias = info.getId();
            JPushInterface.setAlias(this, 0, alias);
        }
    }

    public void stopJpush() {
        JPushInterface.stopPush(this);
    }

    @Override
    public void registerAction() {
        SRouter.getInstance().registerAction(SActionName.ACTION_NAME_MAIN, new MainAction());
        // These module actions are created by class name through reflection. If a class cannot be
        // found or instantiated, creat prints the error and returns null, and null is what gets
        // registered.
        SRouter.getInstance().registerAction(SActionName.ACTION_NAME_AUTH, creat("com.app.auth.saction.AuthAction"));
        SRouter.getInstance().registerAction(SActionName.ACTION_NAME_HOME, creat("com.app.home.saction.HomeAction"));
        SRouter.getInstance().registerAction(SActionName.ACTION_NAME_CUSTOMER, creat("com.app.customer.saction.CustomerAction"));
        SRouter.getInstance().registerAction(SActionName.ACTION_NAME_MINE, creat("com.app.mine.saction.MineAction"));
        SRouter.getInstance().registerAction(SActionName.ACTION_NAME_GUIDE, creat("com.app.guide.saction.GuideAction"));
        SRouter.getInstance().registerAction(SActionName.ACTION_NAME_CHOOSECAR, creat("com.app.choosecar.action.ChooseCarAction"));
        SRouter.getInstance().registerAction(SActionName.ACTION_NAME_CAR,creat("com.app.car.saction.CarAction"));
    }

    private SAction creat(String clsName) {
        try {
            Class<?> actClass = Class.forName(clsName);
            return (SAction) actClass.newInstance();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        return null;
    }


    private void initApi() {
        boolean app_release = getResources().getBoolean(R.bool.build_release);
        if (app_release) {
            // Release builds use the publish host. Other builds start on the test host and then
            // apply the user's saved host choice. isDemo ends up false either way.
            MultiHost.initMultiHost(MultiHost.HostType.PUBLISH);
            ApiManager.isDemo = false;
        } else {
            MultiHost.initMultiHost(MultiHost.HostType.TEST);
            MultiHost.userSettingHost(this);
            ApiManager.isDemo = false;
        }
        ApiDialogCallback.initToast(this);
        try {
            OkGo.init(this);
            HttpHeaders headers = new HttpHeaders();
            HttpParams params = new HttpParams();
            // These common parameters are sent with every OkGo request.
            String id = CommonUtils.getDeviceId(getBaseContext());
            params.put("device_id", id);
            params.put("vm", CommonUtils.getVersionCode(getBaseContext()));
            params.put("os", "android");
            params.put("channel", "ncar_android");

            //---------------------------配置请求缓存---------------------------

            OkGo.getInstance()
                    .setConnectTimeout(15000)               //全局的连接超时时间
                    .setReadTimeOut(15000)                  //全局的读取超时时间
                    .setWriteTimeOut(15000)                 //全局的写入超时时间
                    .setCacheMode(CacheMode.NO_CACHE)       //全局的缓存策略
                    .setCacheTime(-1)                //全局的缓存时间
                    .setCookieStore(new PersistentCookieStore())
                    .addCommonHeaders(headers)              //设置全局公共头
                    .addCommonParams(params);               //设置全局公共参数

            //---------------------------调试模式配置---------------------------
            if(!app_release){
                // OkGo request logging under this tag is turned on only in non-release builds.
                OkGo.getInstance().debug("OkGo");     //调试版本启动okgo日志
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs for each request. seq_num is the MD5 of "deviceId|currentMillis|random", so it
        // changes from call to call. With a saved token and session key, the signature is the MD5
        // of "deviceId|seq_num" encrypted with the session key. If that encryption throws, no tgt,
        // token or signature is added.
        ApiManager.apiConfigeInterface = new ApiConfigeInterface() {
            @Override
            public void configCommonParams(BaseRequest request) {
                String deviceId = SystemPreferences.getInstance(getBaseContext()).getDeviceId(getBaseContext());
                String seqSource = deviceId + "|" + System.currentTimeMillis() + "|" + CommonUtils.get4random();
                String seq_num = MD5.createPassword(seqSource);
                SsoBean ssoBean = AccountPreferences.getInstance(getBaseContext()).getSsoBean();
                if(ssoBean!=null && !TextUtils.isEmpty(ssoBean.getToken())
                        && !TextUtils.isEmpty(ssoBean.getSession_key())){
                    try {
                        String signSource = deviceId + "|" + seq_num;
                        String encode = AndroidDes3Util.encode(ssoBean.getSession_key(), signSource);
                        String signature = MD5.createPassword(encode); // 拼加密串md5
                        if (!TextUtils.isEmpty(ssoBean.getTgt())) {
                            request.params("tgt", ssoBean.getTgt());
                        }
                        request.params("token", ssoBean.getToken());
                        request.params("signature", signature);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // device_id and seq_num are added whether or not a session exists.
                request.params("device_id", deviceId);
                request.params("seq_num", seq_num);
            }
        };
    }

}
