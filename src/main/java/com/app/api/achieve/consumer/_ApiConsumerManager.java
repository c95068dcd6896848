/*
 * Base for the consumer managers: it passes the context and callback to ApiManager and fixes the
 * host to MultiHost.HOST_CONSUMER.
 */
package com.app.api.achieve.consumer;

import android.content.Context;

import com.app.api.ApiManager;
import com.app.api.achieve.MultiHost;
import com.lzy.okgo.callback.AbsCallback;

/**
 * 消费者
 */
public class _ApiConsumerManager extends ApiManager {

    public _ApiConsumerManager(Context context, AbsCallback absCallback) {
        super(context, absCallback);
    }

    @Override
    protected String getHost() {
        return MultiHost.HOST_CONSUMER;
    }

}
