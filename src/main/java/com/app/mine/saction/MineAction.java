/*
 * Handles router requests for the mine module by reading the "page" entry of the request map. A
 * value of "main" opens MainFragment's page through PageHelper and returns "success!". Any other
 * value shows a failure toast and returns "fail!".
 */
package com.app.mine.saction;

import android.app.Activity;
import android.content.Context;

import com.app.common.ui.PageHelper;
import com.app.common.utils.ToastManager;
import com.app.mine.ui.MainFragment;
import com.valnomex.router.SAction;

import java.util.HashMap;

public class MineAction extends SAction {

    @Override
    public Object startAction(Context context, HashMap<String, Object> requestData) {
        // The map must hold a non-null "page" entry, because toString() is called on it directly.
        String action = requestData.get("page").toString();
        // Starts empty, so the opened page receives no extra data.
        HashMap<String, Object> mRequestData = new HashMap<>();
        if ("main".equals(action)) {
            startPage(context, MainFragment.class.getName(), mRequestData);
            return "success!";
        }
        ToastManager.getInstance(context).showText("操作失败");
        return "fail!";
    }

    private void startPage(Context context, Class<?> c, HashMap<String, Object> mRequestData) {
        // The last flag of startNextAct is true only when the context is an Activity, and false
        // otherwise.
        if (context instanceof Activity)
            PageHelper.startNextAct(context, c, mRequestData, true);
        else
            PageHelper.startNextAct(context, c, mRequestData, false);
    }

    private void startPage(Context context, String cls, HashMap<String, Object> mRequestData) {
        if (context instanceof Activity)
            PageHelper.startNextAct(context, cls, mRequestData, true);
        else
            PageHelper.startNextAct(context, cls, mRequestData, false);
    }
}
