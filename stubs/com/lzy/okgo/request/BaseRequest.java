// Stand-in for OkGo 2.x BaseRequest (com.lzy.okgo.request): builds the request and runs it with okhttp3 enqueue.
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The common params and headers are copied in when the request is made. The OkHttp request tag is
 * the tag given here. Callbacks run on the main thread; a null callback just sends the request.
 */
@SuppressWarnings("unchecked")
public abstract class BaseRequest<R extends BaseRequest> {

    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    protected final String baseUrl;
    protected Object tag;
    protected final HttpParams params = new HttpParams();
    protected final HttpHeaders headers = new HttpHeaders();

    public BaseRequest(String url) {
        baseUrl = url;
        OkGo okGo = OkGo.getInstance();
        params.put(okGo.getCommonParams());
        headers.headersMap.putAll(okGo.getCommonHeaders().headersMap);
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public R params(String key, String value) {
        params.put(key, value, true);
        return (R) this;
    }

    public R params(String key, int value) {
        params.put(key, String.valueOf(value), true);
        return (R) this;
    }

    public R params(String key, boolean value) {
        params.put(key, String.valueOf(value), true);
        return (R) this;
    }

    /** isReplace false adds the values beside those already held under the same keys. */
    public R params(Map<String, String> map, boolean isReplace) {
        if (map != null) {
            for (Map.Entry<String, String> e : map.entrySet()) params.put(e.getKey(), e.getValue(), isReplace);
        }
        return (R) this;
    }

    public R params(HttpParams httpParams) {
        if (httpParams != null) params.put(httpParams);
        return (R) this;
    }

    public Object getTag() {
        return tag;
    }

    public HttpParams getParams() {
        return params;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    protected abstract Request.Builder newRequestBuilder();

    public void execute(final AbsCallback callback) {
        Request.Builder builder = newRequestBuilder().tag(tag);
        for (Map.Entry<String, String> e : headers.headersMap.entrySet()) {
            builder.header(e.getKey(), e.getValue());
        }
        Call call = OkGo.getInstance().getOkHttpClient().newCall(builder.build());
        if (callback == null) {
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                }

                @Override
                public void onResponse(Call call, Response response) {
                    response.close();
                }
            });
            return;
        }
        callback.onBefore(this);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postError(callback, call, null, e);
            }

            @Override
            public void onResponse(final Call call, final Response response) {
                // Unlike OkGo 2.x, which fails only 404 and 5xx responses and hands other statuses
                // to convertSuccess, this stub sends every non-2xx status to onError with an
                // IOException.
                if (!response.isSuccessful()) {
                    response.close();
                    postError(callback, call, response, new IOException("HTTP " + response.code()));
                    return;
                }
                final Object result;
                try {
                    result = callback.convertSuccess(response);
                } catch (Exception e) {
                    postError(callback, call, response, e);
                    return;
                } finally {
                    response.close();
                }
                sMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(result, call, response);
                        callback.onAfter(result, null);
                    }
                });
            }
        });
    }

    private static void postError(final AbsCallback callback, final Call call, final Response response,
                                  final Exception e) {
        sMainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, response, e);
                callback.onAfter(null, e);
            }
        });
    }
}
