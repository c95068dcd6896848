/*
 * Builds the image upload request. The file goes into HttpParams under uploadFile and is posted to
 * /image/upload together with app set to customer. getHost returns MultiHost.HOST_CONSUMER_PIC in
 * place of the inherited host. The request is stored in mBaseRequest and this is returned.
 */
package com.app.api.achieve.consumer;

import android.content.Context;

import com.app.api.achieve.MultiHost;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpParams;

import java.io.File;

public class ApiConsumerUploadManager extends _ApiConsumerManager {

    public static ApiConsumerUploadManager init(Context context, AbsCallback callback) {
        return new ApiConsumerUploadManager(context, callback);
    }

    public ApiConsumerUploadManager(Context context, AbsCallback callback) {
        super(context, callback);
    }

    @Override
    protected String getHost() {
        return MultiHost.HOST_CONSUMER_PIC;

    }

    /**
     * 上传图片
     */
    public ApiConsumerUploadManager uploadDrivingLicense(File file) {
        // The file is wrapped in HttpParams so params(params) can merge it into the post; OkGo
        // sends file values as multipart form parts.
        HttpParams params = new HttpParams();
        params.put("uploadFile", file);

        mBaseRequest = defaultPost("/image/upload")
                .params("app", "customer")
                .params(params);
        return this;
    }

}
