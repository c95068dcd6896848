// Stand-in for OkGo 2.x (com.lzy.okgo.OkGo): global settings and request factory, handing on to okhttp3.
package com.lzy.okgo;

import android.app.Application;
import android.util.Log;

import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.cookie.store.PersistentCookieStore;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkGo {

    private static OkGo sInstance;
    private static Application sContext;

    private OkHttpClient.Builder mBuilder = new OkHttpClient.Builder();
    private OkHttpClient mClient;
    private HttpHeaders mCommonHeaders = new HttpHeaders();
    private HttpParams mCommonParams = new HttpParams();

    public static void init(Application app) {
        sContext = app;
    }

    public static Application getContext() {
        return sContext;
    }

    public static synchronized OkGo getInstance() {
        if (sInstance == null) sInstance = new OkGo();
        return sInstance;
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    public synchronized OkHttpClient getOkHttpClient() {
        if (mClient == null) mClient = mBuilder.build();
        return mClient;
    }

    private synchronized OkGo changed() {
        mClient = null;
        return this;
    }

    public OkGo setConnectTimeout(long ms) {
        mBuilder.connectTimeout(ms, TimeUnit.MILLISECONDS);
        return changed();
    }

    public OkGo setReadTimeOut(long ms) {
        mBuilder.readTimeout(ms, TimeUnit.MILLISECONDS);
        return changed();
    }

    public OkGo setWriteTimeOut(long ms) {
        mBuilder.writeTimeout(ms, TimeUnit.MILLISECONDS);
        return changed();
    }

    /** Only NO_CACHE exists here: nothing is ever cached, so the mode and time change nothing. */
    public OkGo setCacheMode(CacheMode mode) {
        return this;
    }

    public OkGo setCacheTime(long time) {
        return this;
    }

    public OkGo setCookieStore(PersistentCookieStore store) {
        mBuilder.cookieJar(store);
        return changed();
    }

    public OkGo addCommonHeaders(HttpHeaders headers) {
        mCommonHeaders.headersMap.putAll(headers.headersMap);
        return this;
    }

    public OkGo addCommonParams(HttpParams params) {
        mCommonParams.put(params);
        return this;
    }

    public HttpHeaders getCommonHeaders() {
        return mCommonHeaders;
    }

    public HttpParams getCommonParams() {
        return mCommonParams;
    }

    /** Logs each request and its response status under the given tag. */
    public OkGo debug(final String tag) {
        // Only the method, URL, status and time are logged; unlike OkGo's own debug logging, no
        // headers or bodies are written.
        mBuilder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                Log.d(tag, "--> " + request.method() + " " + request.url());
                long start = System.nanoTime();
                try {
                    Response response = chain.proceed(request);
                    Log.d(tag, "<-- " + response.code() + " " + request.url() + " ("
                            + TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start) + "ms)");
                    return response;
                } catch (IOException e) {
                    Log.d(tag, "<-- HTTP FAILED: " + e);
                    throw e;
                }
            }
        });
        return changed();
    }
}
