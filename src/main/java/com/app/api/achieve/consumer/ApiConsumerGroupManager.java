/*
 * Builds the paged group-purchase list request for one date. The request is stored in the
 * inherited mBaseRequest, tagged with the GroupPurchaseModel class name, and this is returned for
 * chaining.
 */
package com.app.api.achieve.consumer;

import android.content.Context;

import com.app.api.achieve.consumer.bean.GroupPurchaseModel;
import com.lzy.okgo.callback.AbsCallback;

public class ApiConsumerGroupManager extends _ApiConsumerManager {

    public static ApiConsumerGroupManager init(Context context, AbsCallback callback) {
        return new ApiConsumerGroupManager(context, callback);
    }

    public ApiConsumerGroupManager(Context context, AbsCallback callback) {
        super(context, callback);
    }

    public ApiConsumerGroupManager group_purchase_list(String date, int page, int limit) {
        // date, page and limit are passed unchanged, with no null handling.
        mBaseRequest = defaultGet("/group/group_purchase/list.json")
                .params("date", date)
                .params("page", page)
                .params("limit", limit)
                .tag(GroupPurchaseModel.class.getName());
        return this;
    }
}
