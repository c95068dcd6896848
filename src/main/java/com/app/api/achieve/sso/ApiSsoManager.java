/*
 * Builds single sign-on requests against MultiHost.HOST_SSO: password, SMS-code and third-party
 * logins, token exchange and logout. Like the consumer managers, each method replaces the
 * inherited mBaseRequest and returns this. The return type is ApiManager rather than
 * ApiSsoManager, so a chain can continue only with ApiManager methods. Every request expected to
 * yield credentials is tagged with SsoBean's class name, while login_sms, logout and
 * bind_verify_code carry no tag.
 */
package com.app.api.achieve.sso;

import android.content.Context;

import com.app.api.ApiManager;
import com.app.api.achieve.MultiHost;
import com.lzy.okgo.callback.AbsCallback;

/**
 * sso
 */
public class ApiSsoManager extends ApiManager {

    /**
     * Static factory matching the constructor, for chaining from a single expression.
     */
    public static ApiSsoManager init(Context context, AbsCallback absCallback) {
        return new ApiSsoManager(context, absCallback);
    }

    public ApiSsoManager(Context context, AbsCallback absCallback) {
        super(context, absCallback);
    }

    @Override
    protected String getHost() {
        return MultiHost.HOST_SSO;
    }


    /**
     * 普通登录
     */
    public ApiManager login(String username, String password) {

        // Sends the credentials as form parameters and tags the request for an SsoBean response.
        mBaseRequest = defaultPost("/customer/login")
                .tag(SsoBean.class.getName())
                .params("username", username)
                .params("password", password);
        return this;
    }

    /**
     * 短信登录
     */
    public ApiManager login_sms(String phone) {

        // The phone is concatenated into the path without encoding, and a null phone becomes the
        // literal text "null".
        mBaseRequest = defaultPost("/customer/verify_code/" + phone);
        return this;
    }


    /**
     * 短信登录
     */
    public ApiManager login_quick(String username, String verify_code) {

        // Unlike the consumer endpoints, which use camelCase keys, this endpoint uses the
        // snake_case key verify_code.
        mBaseRequest = defaultPost("/customer/quick_login")
                .tag(SsoBean.class.getName())
                .params("username", username)
                .params("verify_code", verify_code);
        return this;
    }


    /**
     * 通过ticket获取token
     */
    public ApiManager token(String tgt) {

        // Exchanges a tgt value, as held in SsoBean, for a token, again tagged for an SsoBean
        // result.
        mBaseRequest = defaultPost("/customer/token")
                .tag(SsoBean.class.getName())
                .params("tgt", tgt);
        return this;
    }

    /**
     * 注销
     */
    public ApiManager logout() {

        // No parameters are added, so anything identifying the session must come from ApiManager's
        // defaults.
        mBaseRequest = defaultPost("/customer/logout.json");
        return this;
    }

    /**
     * 第三方登录
     */
    public ApiManager sns_login(String auth_type, String auth_code) {

        // The provider's type and authorization code are forwarded unchanged as form parameters.
        mBaseRequest = defaultPost("/customer/sns_login")
                .tag(SsoBean.class.getName())
                .params("auth_type", auth_type)
                .params("auth_code", auth_code);
        return this;
    }

    /**
     * 第三方登录的绑定验证码
     */
    public ApiManager bind_verify_code(String phone) {

        // A GET with the phone in the path, unlike login_sms, which is a POST to a similar path.
        mBaseRequest = defaultGet("/customer/bind_verify_code/" + phone);
        return this;
    }

    /**
     * 第三方绑定手机号登录
     */
    public ApiManager bind_sns_login(String username, String verify_code, String auth_type,
                                     String auth_token, String auth_open_id) {

        // Sends the phone number as username together with the code and the three third-party
        // fields.
        mBaseRequest = defaultPost("/customer/bind_sns_login")
                .tag(SsoBean.class.getName())
                .params("username", username)
                .params("verify_code", verify_code)
                .params("auth_type", auth_type)
                .params("auth_token", auth_token)
                .params("auth_open_id", auth_open_id);
        return this;
    }

}
