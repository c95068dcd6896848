/*
 * Router action that opens car-module pages by name. startAction reads the "page" entry, picks the
 * matching fragment class, and passes its class name with an argument map to startPage, which
 * opens it through PageHelper. An unknown page shows a toast and returns "fail!"; every matched
 * page returns "success!".
 */
package com.app.car.saction;

import android.app.Activity;
import android.content.Context;

import com.app.car.ui.activity.ActivityGroupFragment;
import com.app.car.ui.adviser.AdviserDetailFragment;
import com.app.car.ui.adviser.AdviserLocationFragment;
import com.app.car.ui.contrast.ContrastFragment;
import com.app.car.ui.detail.CarSeriesDetailFragment;
import com.app.car.ui.shop.ShopFragment;
import com.app.common.ui.PageHelper;
import com.app.common.utils.ToastManager;
import com.valnomex.router.SAction;

import java.util.HashMap;

/**
 * car入口
 */
public class CarAction extends SAction {

    @Override
    public Object startAction(Context context, HashMap<String, Object> requestData) {
        // requestData must contain a "page" entry.
        String page = requestData.get("page").toString();
        HashMap<String, Object> data = new HashMap<>();
        // "main" opens no page, yet it still reports success.
        if ("main".equals(page)) {
        } else if ("car_contrast".equals(page)) {
            startPage(context, ContrastFragment.class.getName(), data);
        } else if ("car_shop".equals(page)) {
            startPage(context, ShopFragment.class.getName(), data);
        } else if ("car_series_detail".equals(page)) {
            // Detail pages forward "id". This one passes it as a string, while the adviser detail
            // below passes the value as it came.
            data.put("id", requestData.get("id").toString());
            startPage(context, CarSeriesDetailFragment.class.getName(), data);
        } else if ("car_adiviser".equals(page)) {
            startPage(context, AdviserLocationFragment.class.getName(), data);
        } else if ("car_adiviser_detail".equals(page)) {
            data.put("id", requestData.get("id"));
            startPage(context, AdviserDetailFragment.class.getName(), data);
        } else if ("activities_group".equals(page)) {
            startPage(context, ActivityGroupFragment.class.getName(), data);
        } else {
            ToastManager.getInstance(context).showText("操作失败");
            return "fail!";
        }
        return "success!";
    }

    private void startPage(Context context, Class<?> cls, HashMap<String, Object> data) {
        if (context instanceof Activity) {
            PageHelper.startNextAct(context, cls, data, true);
        } else {
            PageHelper.startNextAct(context, cls, data, false);
        }
    }

    /**
     * Passes true to PageHelper when context is an Activity and false otherwise.
     */
    private void startPage(Context context, String cls, HashMap<String, Object> data) {
        if (context instanceof Activity) {
            PageHelper.startNextAct(context, cls, data, true);
        } else {
            PageHelper.startNextAct(context, cls, data, false);
        }
    }
}
