/*
 * Sets up app-wide services at startup: a single shared AMap location client for one-shot,
 * high-accuracy fixes, then MobSDK, the X5 web environment and the ImagePicker singleton. Screens
 * ask for a fix through the static start methods, which restart that shared client. Each
 * successful fix goes to every registered OnRefLocationListener and, when a WebView is attached,
 * into its page as a JavaScript call; a failed fix shows a toast and goes to each listener's error
 * callback. The client, WebView and listener list are static and shared by all callers, so start
 * has no location effect until onCreate has created the client.
 */
package com.app.common;

import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.app.api.utils.JsonTools;
import com.app.common.method.image.GlideImageLoader;
import com.app.common.utils.ToastManager;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.view.CropImageView;
import com.mob.MobSDK;
import com.valnomex.router.SApplication;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;

/**
 * 项目中全局上下文，初始化定位、MobSDK、X5内核与图片选择器
 */
public abstract class BaseApplication extends SApplication {

    public static boolean isAddressLoaded;
    //定位
    public static AMapLocationClient mLocationClient = null;
    /**
     * Only one WebView at a time receives location scripts: start(WebView) replaces it and stop()
     * clears it.
     */
    private static WebView mWebView = null;
    /**
     * Listeners stay registered across fixes until stop(listener) removes them; start(listener)
     * adds each one only once.
     */
    private static ArrayList<OnRefLocationListener> mListenerList = new ArrayList<>();
    /**
     * Runs for each fix the client delivers. A null result is ignored, so neither listeners nor
     * the WebView hear anything.
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            Log.e("lat:", String.valueOf(amapLocation));
            if (amapLocation != null) {
                // An error code of 0 marks a usable fix; any other value takes the error branch.
                if (amapLocation.getErrorCode() == 0) {
                    final String mLatitude = String.valueOf(amapLocation.getLatitude()); //获取纬度
                    final String mLongitude = String.valueOf(amapLocation.getLongitude()); //获取经度
                    String city = amapLocation.getCity(); //获取城市

                    for (OnRefLocationListener listener : mListenerList) {
                        listener.OnRefLocation(mLatitude, mLongitude, city);
                    }
                    // Longitude comes first here, while listeners get latitude first: for latitude
                    // 39.9 and longitude 116.4 the script is javascript:setlocation(116.4,39.9).
                    String js = "javascript:setlocation(" + mLongitude + "," + mLatitude + ")";
                    Log.e("lat:", js);
                    if (mWebView != null) mWebView.loadUrl(js);
                } else {
                    //如果不为0，则说明出现错误
                    try {
                        // The message is read from the location's JSON form. If reading it or
                        // showing the toast throws, the catch ends the branch and no listener gets
                        // OnRefLocationError.
                        String errorInfo = JsonTools.JsonString(amapLocation.toJson(1), "errorInfo");
                        ToastManager.getInstance(getApplicationContext()).showText(errorInfo);
                        for (OnRefLocationListener listener : mListenerList) {
                            listener.OnRefLocationError(errorInfo);
                        }
                    } catch (Exception ex) {

                    }
                }
            }
        }
    };
    public AMapLocationClientOption mLocationOption = null;

    /**
     * Stopping before starting forces a fresh request; because the option is one-shot, each call
     * yields at most one new fix. Before onCreate, only the WebView is stored.
     */
    public static void start(WebView webview) {
        mWebView = webview;
        if (null != mLocationClient) {
            mLocationClient.stopLocation();//先关闭定位
            mLocationClient.startLocation();
        }
    }

    /**
     * Stopping the shared client cancels a pending fix for every caller, but registered listeners
     * are kept.
     */
    public static void stop() {
        //关闭定位
        if (null != mLocationClient) {
            mLocationClient.stopLocation();
        }
        mWebView = null;
    }

    /**
     * contains() compares with equals, so registering the same listener again only restarts the
     * client.
     */
    public static void start(OnRefLocationListener listener) {
        if (mListenerList == null) {
            mListenerList = new ArrayList<>();
        }
        if (!mListenerList.contains(listener)) {
            mListenerList.add(listener);
        }
        if (null != mLocationClient) {
            mLocationClient.stopLocation();//先关闭定位
            mLocationClient.startLocation();
        }
    }

    /**
     * The shared client is stopped even if other listeners are still registered.
     */
    public static void stop(OnRefLocationListener listener) {
        //关闭定位
        if (null != mLocationClient) {
            mLocationClient.stopLocation();
        }
        if (mListenerList != null && mListenerList.contains(listener)) {
            mListenerList.remove(listener);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        //定位 start
        //初始化定位
        mLocationClient = new AMapLocationClient(getApplicationContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置只定位一次
        mLocationOption.setOnceLocation(true);
        mLocationOption.setOnceLocationLatest(false);
        //指定定位场景为签到
        mLocationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
        //给定位客户端对象设置定位参数
        if (null != mLocationClient) {
            mLocationClient.setLocationOption(mLocationOption);
        }
        //定位 end

        MobSDK.init(this);

        // 初始化X5内核
        QbSdk.initX5Environment(getApplicationContext(), null);

        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);                      //显示拍照按钮
        imagePicker.setCrop(true);                            //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true);                   //是否按矩形区域保存
        imagePicker.setSelectLimit(9);                        //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(800);                       //裁剪框的宽度。单位像素
        imagePicker.setFocusHeight(800);                      //裁剪框的高度。单位像素
        imagePicker.setOutPutX(1000);                         //保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);                         //保存文件的高度。单位像素
    }

    /**
     * Latitude and longitude arrive as String.valueOf renderings of the double values.
     */
    public interface OnRefLocationListener {

        void OnRefLocation(String latitude, String longitude, String city);

        void OnRefLocationError(String errorInfo);
    }

}
