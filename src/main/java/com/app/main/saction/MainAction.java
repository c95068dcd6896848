/*
 * Handles a router request by reading its "page" value and opening the main activity when the page
 * is "main". Any other page shows a failure toast. The returned string becomes the body of the
 * router's response.
 */
package com.app.main.saction;

import android.app.Activity;
import android.content.Context;

import com.app.common.ui.PageHelper;
import com.app.common.utils.ToastManager;
import com.app.main.MainActivity;
import com.valnomex.router.SAction;

import java.util.HashMap;

/**
 * Router action "MainAction:main": page "main" opens the main tabs.
 */
public class MainAction extends SAction {
    @Override
    public Object startAction(Context context, HashMap<String, Object> requestData) {
        // Requests must carry "page": a missing value throws here, and SRouter then answers
        // without a body.
        String pageName = requestData.get("page").toString();
        if ("main".equals(pageName)) {
            // The last argument tells PageHelper whether the given context is an Activity.
            PageHelper.startNextAct(context, MainActivity.class, context instanceof Activity);
        } else {
            ToastManager.getInstance(context).showText("操作失败");
            return "fail!";
        }
        return "success!";
    }
}
