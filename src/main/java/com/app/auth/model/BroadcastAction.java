/*
 * String action names for local broadcasts; the login screen listens on
 * ACTION_LOGIN_SUCCESS_RESULT to fill in its account and password fields.
 */
package com.app.auth.model;

public class BroadcastAction {
    public static final String ACTION_LOGIN_SUCCESS_RESULT = "com.app.auth.ACTION_LOGIN_SUCCESS_RESULT";
    public static final String ACTION_INFORMATION_SUCCESS = "com.app.auth.ACTION_INFORMATION_SUCCESS";
    public static final String ACTION_REGISTER_SUCCESS_CLOASE_LOGIN = "com.app.auth.ACTION_REGISTER_SUCCESS_CLOASE_LOGIN";
    public static final String ACTION_LOGIN_FOUR_SUCCESS = "com.app.auth.ACTION_LOGIN_FOUR_SUCCESS";
}
