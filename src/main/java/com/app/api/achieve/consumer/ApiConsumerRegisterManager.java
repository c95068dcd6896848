/*
 * Builds the three registration requests: fetching a picture captcha for a uuid, sending a
 * verification code to a mobile number, and the registration itself. sendRegisterVerifyCode takes
 * the picture captcha's uuid together with the captcha the user typed, matching the uuid
 * imageVerificationCode was built with. Each method stores its request in the inherited
 * mBaseRequest and returns this.
 */
package com.app.api.achieve.consumer;

import android.content.Context;

import com.app.api.achieve.consumer.bean.RegisterVO;
import com.google.gson.Gson;
import com.lzy.okgo.callback.AbsCallback;

/**
 * 注册相关
 */
public class ApiConsumerRegisterManager extends _ApiConsumerManager {

    public static ApiConsumerRegisterManager init(Context context, AbsCallback callback) {
        return new ApiConsumerRegisterManager(context, callback);
    }

    public ApiConsumerRegisterManager(Context context, AbsCallback callback) {
        super(context, callback);
    }

    /**
     * 图形验证码
     */
    public ApiConsumerRegisterManager imageVerificationCode(String uuid) {
        // uuid is the only parameter; it is the same id the verification-code request sends back.
        mBaseRequest = defaultGet("/register_captcha.json")
                .params("uuid", uuid);
        return this;
    }

    /**
     * 发送注册验证码
     *
     * @param mobile  手机号码
     * @param uuid    图形验证码Id
     * @param captcha 图形验证码
     */
    public ApiConsumerRegisterManager sendRegisterVerifyCode(String mobile, String uuid, String captcha) {
        // mobile, uuid and captcha are sent unchanged and without null checks.
        mBaseRequest = defaultGet("/register/send_verify_code.json")
                .params("mobile", mobile)
                .params("uuid", uuid)
                .params("captcha", captcha);
        return this;
    }

    /**
     * 注册
     */
    public ApiConsumerRegisterManager register(RegisterVO bean) {
        // The whole RegisterVO is serialized by a new Gson instance and posted as the JSON body.
        // Gson drops null fields by default, and a null bean becomes the text null.
        mBaseRequest = defaultPostJson("/register.json")
                .upJson(new Gson().toJson(bean));
        return this;
    }

}
