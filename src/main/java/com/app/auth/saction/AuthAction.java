/*
 * Handles router requests for authentication, chosen by the "page" value. It can open the login
 * screen as a pop page, report whether a session is stored, or check the session and open login
 * when there is none. Login state comes from AccountPreferences, which must hold an SSO bean with
 * a non-empty token and session key, plus a customer model. The static isLoginShowing flag stops a
 * second login page from opening while one is up. LoginAccountFragment clears that flag in
 * onDestroy.
 */
package com.app.auth.saction;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.app.api.achieve.consumer.bean.CustomerModel;
import com.app.api.achieve.sso.SsoBean;
import com.app.auth.ui.LoginAccountFragment;
import com.app.common.db.AccountPreferences;
import com.app.common.ui.PageHelper;
import com.app.common.utils.ToastManager;
import com.valnomex.router.SAction;

import java.util.HashMap;

public class AuthAction extends SAction {
    /**
     * Static, so it is shared by every AuthAction. It is set when the login page is launched and
     * reset only in LoginAccountFragment.onDestroy.
     */
    public static boolean isLoginShowing = false;

    @Override
    public Object startAction(Context context, HashMap<String, Object> values) {
        Object result = null;
        // The values map must contain "page". A missing key makes get return null, and toString
        // then throws a NullPointerException.
        String page = values.get("page").toString();
        if ("login".equals(page)) {
            login(context);
            result = "success!";
        } else if ("isLogin".equals(page)) {
            result = isLogin(context);
        } else if ("checkLogin".equals(page)) {
            result = checkLogin(context);
        } else {
            // Any unrecognised page shows a failure toast and returns "fail!" instead of a boolean
            // or "success!".
            ToastManager.getInstance(context).showText("操作失败");
            result = "fail!";
        }
        return result;
    }

    /**
     * Passes true to PageHelper when the context is an Activity and false otherwise; what the flag
     * means is defined in PageHelper.
     */
    private void startPage(Context context, Class<?> goToClass, HashMap<String, Object> values) {
        if (context instanceof Activity) {
            PageHelper.startNextAct(context, goToClass, values, true);
        } else {
            PageHelper.startNextAct(context, goToClass, values, false);
        }
    }

    private void startPage(Context context, String goToClass, HashMap<String, Object> values) {
        if (context instanceof Activity) {
            PageHelper.startNextAct(context, goToClass, values, true);
        } else {
            PageHelper.startNextAct(context, goToClass, values, false);
        }
    }

    /**
     * The values map is not forwarded; only the fragment name and the Activity flag reach
     * PageHelper.startPopAct.
     */
    private void startPopPage(Context context, String goToFragmentName, HashMap<String, Object> values) {
        if (context instanceof Activity) {
            PageHelper.startPopAct(context, goToFragmentName, true);
        } else {
            PageHelper.startPopAct(context, goToFragmentName, false);
        }
    }

    /**
     * Returns the result of isLogin. When that result is false, it also opens the login page, so a
     * caller can guard an action and prompt for login in one call.
     */
    public boolean checkLogin(Context c) {
        boolean isLogin = true;
        if (isLogin(c)) {
            isLogin = true;
        } else {
            isLogin = false;
            login(c);
        }
        return isLogin;
    }

    public boolean isLogin(Context c) {
        SsoBean ssoBean = AccountPreferences.getInstance(c).getSsoBean();
        CustomerModel fellowBean = AccountPreferences.getInstance(c).getCustomerModel();
        // Null and empty strings both count as missing. For example, a stored SsoBean with a token
        // but an empty session key gives false.
        return !(ssoBean == null || fellowBean == null || TextUtils.isEmpty(ssoBean.getToken()) || TextUtils.isEmpty(ssoBean.getSession_key()));
    }

    public void login(Context c) {
        if (!isLoginShowing) {
            HashMap<String, Object> values = new HashMap<String, Object>();
            startPopPage(c, LoginAccountFragment.class.getName(), values);
            // The flag is set after the page starts, so later calls do nothing until the login
            // fragment is destroyed.
            isLoginShowing = true;
        }
    }
}
