package com.app.api.achieve.sso;

import java.io.Serializable;

/**
 * The signed-in user inside SsoBean, as in its sample:
 * {"id":"string","name":"string","phone":"string"}.
 */
public class AuthUserInfoBean implements Serializable {

    private String id;
    private String name;
    private String phone;
}
