/*
 * Base class for request builders: a subclass method stores a configured OkGo request in
 * mBaseRequest and returns this, and call() then runs it against the callback given to the
 * constructor. Each URL is getHost(), then "/", then the method path, and the static
 * apiConfigeInterface, when set, adds common parameters. The static isDemo flag replaces the
 * network with a handler that waits one second, reads a mock JSON file named after the request's
 * tag class, and feeds it to the same callback.
 */
package com.app.api;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.app.api.utils.MockData;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.BaseRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.utils.HttpUtils;

/**
 * 接口调用管理器
 */
public abstract class ApiManager {

    /**
     * Global to every manager, and read when call() runs rather than when the request is built.
     */
    public static boolean isDemo=false;
    public static ApiConfigeInterface apiConfigeInterface=null;

    protected BaseRequest  mBaseRequest;
    private   Context mContext;
    private   AbsCallback mCallback;

    public ApiManager(Context c, AbsCallback mCallback){
        this.mContext=c;
        this.mCallback=mCallback;
    }

    protected String getHost(){
        return Api.HOST;
    }



    protected BaseRequest defaultGet(String method){
        BaseRequest  r=OkGo.get(getHost()+"/"+method);

        if(apiConfigeInterface!=null){
            apiConfigeInterface.configCommonParams( r );
        }

        return r;
    }

    protected BaseRequest defaultPost(String method){
        BaseRequest r=OkGo.post(getHost()+"/"+method);

        if(apiConfigeInterface!=null){
            apiConfigeInterface.configCommonParams( r );
        }

        return r;
    }

    protected  PostRequest defaultPostJson(String method){

        PostRequest paramsRequest = OkGo.post(getHost()+"/"+method);
        if(apiConfigeInterface!=null){
            apiConfigeInterface.configCommonParams( paramsRequest );
        }

        // Folds the common parameters into the query string, so the returned POST carries them
        // only in its URL and starts with empty params.
        String url = HttpUtils.createUrlFromParams(paramsRequest.getBaseUrl(), paramsRequest.getParams().urlParamsMap);

        return OkGo.post(url);
    }

    /**
     * 请求数据方法
     */
    public void call(){
        // Null when no builder method ran before call(); only a toast is shown, and the callback
        // is never invoked.
        if(mBaseRequest==null){
            Toast.makeText(mContext,"接口调用失败",Toast.LENGTH_SHORT).show();
        }else{
            if(isDemo){
                mCallback.onBefore( mBaseRequest );

                // Dropping the pending message means repeated calls within one second produce a
                // single mock response.
                mDemoHandler.removeMessages( 0 );
                mDemoHandler.sendEmptyMessageDelayed(0,1000);
            }else{
                try {
                    mBaseRequest.execute( mCallback );
                }catch (Exception e){
                    mCallback.onError( null, null, e);
                    mCallback.onAfter( new ApiResult().error(), e );
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * 获取请求的URL 全路径
     * @return
     */
    public String getUrl(){
        String url=null;
        if(mBaseRequest==null){
            Toast.makeText(mContext,"接口调用失败",Toast.LENGTH_SHORT).show();
        }else{
            if(apiConfigeInterface!=null){
                apiConfigeInterface.configCommonParams( mBaseRequest );
            }

            HttpParams httpParams = mBaseRequest.getParams();

            url = HttpUtils.createUrlFromParams(mBaseRequest.getBaseUrl(), httpParams.urlParamsMap);

        }
        return url;
    }


    /**
     * 用来处理测试数据用的Handld
     */
    private  Handler mDemoHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            try {

                Object o = mBaseRequest.getTag();
                ApiResult bean=new ApiResult().success();
                // Without a tag, the callback gets a bare success result with code "0000". With a
                // tag, the tag must be a fully qualified class name; RegionModel's tag, for
                // example, loads "RegionModel.json".
                if(o!=null){

                    String tag=(String)mBaseRequest.getTag();
                    Class<?> clazz = Class.forName( tag );
                    String fileName=clazz.getSimpleName();
                    String mock = MockData.getMock( mContext, fileName+".json" );
                    bean =bean.parseJson( mock,tag );
                }

                mCallback.onSuccess( bean,null,null );

            }catch(Exception e){
                mCallback.onError( null,null,e );
                e.printStackTrace();
            }
            // Runs after both the success path and the error path.
            mCallback.onAfter( null,null );

            return false;
        }
    });


}
