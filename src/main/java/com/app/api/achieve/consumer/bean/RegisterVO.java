package com.app.api.achieve.consumer.bean;

/**
 * Body of /register.json; Gson writes the field names as its JSON keys.
 */
public class RegisterVO {

    private String mobile;
    private String channel;
    private String verifyCode;
    private String password;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
