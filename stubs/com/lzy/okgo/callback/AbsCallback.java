// Stand-in for OkGo 2.x AbsCallback (com.lzy.okgo.callback): the request lifecycle the app's callbacks override.
package com.lzy.okgo.callback;

import com.lzy.okgo.request.BaseRequest;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Order: onBefore, then convertSuccess (background thread) and onSuccess, or onError; onAfter last.
 * All but convertSuccess run on the main thread.
 */
public abstract class AbsCallback<T> {

    public void onBefore(BaseRequest request) {
    }

    public abstract T convertSuccess(Response response) throws Exception;

    public abstract void onSuccess(T t, Call call, Response response);

    public void onError(Call call, Response response, Exception e) {
    }

    public void onAfter(T t, Exception e) {
    }
}
