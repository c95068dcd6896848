// Stand-in for OkGo 2.x GetRequest (com.lzy.okgo.request): a GET with the params as its query string.
package com.lzy.okgo.request;

import com.lzy.okgo.utils.HttpUtils;

import okhttp3.Request;

public class GetRequest extends BaseRequest<GetRequest> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected Request.Builder newRequestBuilder() {
        return new Request.Builder().url(HttpUtils.createUrlFromParams(baseUrl, params.urlParamsMap)).get();
    }
}
