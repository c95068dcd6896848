/*
 * Sample manager that uses the consumer host while extending ApiManager directly. demo() posts to
 * an empty path with a DemoBean tag, and demoPostJson() posts a literal empty JSON object.
 */
package com.app.api.achieve.demo;

import android.content.Context;

import com.app.api.ApiManager;
import com.app.api.achieve.MultiHost;
import com.lzy.okgo.callback.AbsCallback;

public class ApiDemoManager extends ApiManager {

    public static ApiDemoManager init(Context context, AbsCallback absCallback) {
        return new ApiDemoManager(context, absCallback);
    }

    @Override
    protected String getHost() {
        return MultiHost.HOST_CONSUMER;
    }

    public ApiDemoManager(Context context, AbsCallback absCallback) {
        super(context, absCallback);
    }

    public ApiDemoManager demo() {

        // With an empty path, the URL is whatever defaultPost produces from the host alone.
        mBaseRequest = defaultPost("")
                .tag(DemoBean.class.getName());
        return this;
    }

    public ApiDemoManager demoPostJson() {

        mBaseRequest = defaultPostJson("/fellow/requirement/insurance_add.json")
                .upJson("{}");

        return this;
    }
}
