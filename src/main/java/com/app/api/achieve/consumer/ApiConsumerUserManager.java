/*
 * Builds the consumer-side user requests for this app's API. Each method assigns a new GET, form
 * POST or JSON POST to the inherited mBaseRequest and returns this, so a call such as init(ctx,
 * cb).info() can be chained. Because every method overwrites mBaseRequest, only the last one
 * called before the request is used takes effect. The host comes from _ApiConsumerManager, so
 * these methods supply only paths and parameters. Some requests are tagged with the class name of
 * a model type.
 */
package com.app.api.achieve.consumer;

import android.content.Context;

import com.app.api.achieve.car.bean.CarVersionModel;
import com.app.api.achieve.consumer.bean.CustomerCollectionModel;
import com.app.api.achieve.consumer.bean.CustomerDetailsModel;
import com.app.api.achieve.consumer.bean.CustomerModel;
import com.app.api.achieve.consumer.bean.QuantitativeStatisticsModel;
import com.google.gson.Gson;
import com.lzy.okgo.callback.AbsCallback;

/**
 * 用户
 */
public class ApiConsumerUserManager extends _ApiConsumerManager {

    /**
     * Static factory that does the same as the constructor and reads better at the head of a
     * chain.
     */
    public static ApiConsumerUserManager init(Context context, AbsCallback absCallback) {
        return new ApiConsumerUserManager(context, absCallback);
    }

    public ApiConsumerUserManager(Context context, AbsCallback absCallback) {
        super(context, absCallback);
    }

    public ApiConsumerUserManager info() {

        // The tag is the fully qualified name string of CustomerModel, not the class object
        // itself.
        mBaseRequest = defaultGet("/customer/customer_info.json")
                .tag(CustomerModel.class.getName());
        return this;
    }


    public ApiConsumerUserManager quantitativeStatistics() {

        // This path has no leading slash, unlike the other paths here, so its joining with the
        // host depends on how defaultGet builds the URL.
        mBaseRequest = defaultGet("customer/quantitative_statistics.json")
                .tag(QuantitativeStatisticsModel.class.getName());
        return this;
    }

    /**
     * 更改密码
     */
    public ApiConsumerUserManager changePassword(String old_pwd, String new_pwd) {

        // The snake_case Java arguments are sent under the camelCase form keys oldPwd and newPwd.
        mBaseRequest = defaultPost("/customer/change_password.json")
                .params("oldPwd", old_pwd)
                .params("newPwd", new_pwd);
        return this;
    }


    /**
     * 发送验证码
     */
    public ApiConsumerUserManager send_verify_code(String mobile, String uuid, String captcha) {

        // Sent as GET query parameters, with a fixed channel value added after the caller's
        // mobile, uuid and captcha.
        mBaseRequest = defaultGet("/forget/send_verify_code.json")
                .params("mobile", mobile)
                .params("uuid", uuid)
                .params("captcha", captcha)
                .params("channel", "ncar_android");
        return this;
    }


    /**
     * 找回密码
     */
    public ApiConsumerUserManager findPassword(String mobile, String verify_code, String new_pwd) {

        // The verification code goes under the key verifyCode and the new password under newPwd,
        // the same key changePassword uses.
        mBaseRequest = defaultPost("/forget_password.json")
                .params("mobile", mobile)
                .params("verifyCode", verify_code)
                .params("newPwd", new_pwd);
        return this;
    }

    /**
     * 完善个人信息
     */
    public ApiConsumerUserManager saveCustomerInfo(CustomerDetailsModel bean) {

        // The whole bean is serialized with a new Gson instance into the JSON body; by default
        // Gson omits null fields, so unset fields are not sent.
        mBaseRequest = defaultPostJson("/customer/customer_detail_update.json")
                .upJson(new Gson().toJson(bean));
        return this;
    }

    /**
     * 获取验证码
     */
    public ApiConsumerUserManager get_verify_code(String mobile) {

        // Posts only the mobile number, as a form parameter.
        mBaseRequest = defaultPost("/customer/get_verify_code.json")
                .params("mobile", mobile);
        return this;
    }

    /**
     * 验证验证码是否正确
     */
    public ApiConsumerUserManager validate_code(String mobile, String verifyCode) {

        // Uses the same mobile and verifyCode keys as bind_mobile, but as a GET.
        mBaseRequest = defaultGet("/customer/validate_code.json")
                .params("mobile", mobile)
                .params("verifyCode", verifyCode);
        return this;
    }

    /**
     * 绑定手机号
     */
    public ApiConsumerUserManager bind_mobile(String mobile, String verifyCode) {

        mBaseRequest = defaultPost("/customer/bind_mobile.json")
                .params("mobile", mobile)
                .params("verifyCode", verifyCode);
        return this;
    }

    /**
     * 添加收藏
     */
    public ApiConsumerUserManager collection_add_car(String id, String carModelId) {

        // The three collection_add methods share this endpoint and differ only in collectionType:
        // CAR, MERCHANT or CONTRAST_CAR. Only this car variant also sends carModelId.
        mBaseRequest = defaultPost("/customer/collection/collection_add.json")
                .params("id", id)
                .params("collectionType", "CAR")
                .params("carModelId", carModelId);
        return this;
    }

    /**
     * 移除收藏
     */
    public ApiConsumerUserManager collection_delete_car(String id) {

        // Removal names its kind under the key "type", where the add requests use
        // "collectionType".
        mBaseRequest = defaultPost("/customer/collection/collection_delete.json")
                .params("id", id)
                .params("type", "CAR");
        return this;
    }

    /**
     * 是否收藏
     */
    public ApiConsumerUserManager collection_existed_list(String carSerialId) {

        // The car serial id is sent under the generic key "id", with the same CAR type that
        // collection_add_car uses.
        mBaseRequest = defaultGet("/customer/collection/collection_existed_list.json")
                .params("id", carSerialId)
                .params("collectionType", "CAR")
                .tag(CustomerCollectionModel.class.getName());
        return this;
    }

    /**
     * 添加收藏商家
     */
    public ApiConsumerUserManager collection_add_merchant(String id, String verifyCode) {

        // Only id and the MERCHANT type reach the request.
        mBaseRequest = defaultPost("/customer/collection/collection_add.json")
                .params("id", id)
                .params("collectionType", "MERCHANT");
        return this;
    }

    /**
     * 添加对比
     */
    public ApiConsumerUserManager collection_add_contrast_car(String id, String verifyCode) {

        // Same endpoint as the car collection, but with the CONTRAST_CAR type and without a car
        // model id.
        mBaseRequest = defaultPost("/customer/collection/collection_add.json")
                .params("id", id)
                .params("collectionType", "CONTRAST_CAR");
        return this;
    }


    /**
     * 详情添加日志
     */
    public ApiConsumerUserManager cardetailLog(String itemId, String itemName) {

        // Logs a detail view as a GET with fixed itemType and historyChannel values; only itemId
        // and itemName come from the caller.
        mBaseRequest = defaultGet("/history/add.json")
                .params("itemId", itemId)
                .params("itemName", itemName)
                .params("itemType", "301")
                .params("historyChannel", "APP")
                .tag(CarVersionModel.class.getName());
        return this;
    }
}
