/*
 * Builds the requests for the consultant endpoints: a paged, sortable list near given coordinates,
 * one consultant's details, a thumbs-up and a telephoning call. Each builder stores its request in
 * the inherited mBaseRequest and returns this. A caller therefore runs init(context, callback),
 * then one builder, then whatever the base class offers for sending. Calling a second builder on
 * the same instance replaces the first request.
 */
package com.app.api.achieve.consumer;

import android.content.Context;

import com.app.api.achieve.consumer.bean.ConsultantDetailsModel;
import com.app.api.achieve.consumer.bean.ConsultantModel;
import com.lzy.okgo.callback.AbsCallback;

public class ApiConsumerAdiviserManager extends _ApiConsumerManager {

    /**
     * Gives the same result as the constructor, and lets a call chain start from the class name.
     */
    public static ApiConsumerAdiviserManager init(Context context, AbsCallback callback) {
        return new ApiConsumerAdiviserManager(context, callback);
    }

    public ApiConsumerAdiviserManager(Context context, AbsCallback callback) {
        super(context, callback);
    }

    public ApiConsumerAdiviserManager adiviserList(String currentLng, String currentLat, String cityId, String brandId, String sort, int page, int limit) {
        // A null cityId, brandId or sort is sent as an empty string, so those keys are always
        // present (sort under the key sortBy). Coordinates, page and limit go as given. The tag is
        // the ConsultantModel class name, which OkGo can match, for example when cancelling by
        // tag.
        mBaseRequest = defaultPost("/consultant/list.json")
                .params("currentLng", currentLng)
                .params("currentLat", currentLat)
                .params("page", page)
                .params("limit", limit)
                .params("cityId", cityId == null ? "" : cityId)
                .params("brandId", brandId == null ? "" : brandId)
                .params("sortBy", sort == null ? "" : sort)
                .tag(ConsultantModel.class.getName());
        return this;
    }

    public ApiConsumerAdiviserManager adiviserDetail(String consultantId) {
        mBaseRequest = defaultGet("/consultant/details.json")
                .params("consultantId", consultantId)
                .tag(ConsultantDetailsModel.class.getName());
        return this;
    }

    public ApiConsumerAdiviserManager adiviserZan(String consultantId) {
        // Unlike the list and detail requests, this one and telephoning set no tag.
        mBaseRequest = defaultGet("/consultant/thumbs_up.json")
                .params("consultantId", consultantId);
        return this;
    }

    public ApiConsumerAdiviserManager telephoning(String consultantId) {
        mBaseRequest = defaultGet("/consultant/telephoning.json")
                .params("consultantId", consultantId);
        return this;
    }

}
