/*
 * Router action that opens one of three choose-car screens, picked by the "page" entry of the
 * incoming map. Returns "success!", or shows a toast and returns "fail!" when the page is not
 * recognized.
 */
package com.app.choosecar.action;

import android.app.Activity;
import android.content.Context;

import com.app.choosecar.ui.ChooseCarBrandFragment;
import com.app.choosecar.ui.ConsultantChooseCarBrandFragment;
import com.app.choosecar.ui.ConsultantChooseCityFragment;
import com.app.common.ui.PageHelper;
import com.app.common.utils.ToastManager;
import com.valnomex.router.SAction;

import java.util.HashMap;

public class ChooseCarAction extends SAction {

    @Override
    public Object startAction(Context context, HashMap<String, Object> hashMap) {
        // "page" must be present; a missing key makes toString() throw a NullPointerException.
        String page = hashMap.get("page").toString();
        int requestCode = 0;
        if (hashMap.containsKey("requestCode")) {
            // The cast unboxes, so the value must be an Integer. A non-Integer value throws
            // ClassCastException.
            requestCode = (int) hashMap.get("requestCode");
        }

        // Always empty when it reaches startPage and startPopPage.
        HashMap<String, Object> param = new HashMap<>();

        if ("choose_car".equals(page)) {//选车页
            startPage(context,ChooseCarBrandFragment.class.getName(),param);
        } else if ("selectCity".equals(page)) {//选择城市页
            // With no requestCode or a value of 0 nothing opens, but the method still returns
            // "success!".
            if (requestCode!= 0) {
                startPopPage(context,ConsultantChooseCityFragment.class.getName(),param,requestCode);
            }
        }  else if ("selectCarBrand".equals(page)) {//选择品牌车系车型
            if (requestCode!= 0) {
                startPopPage(context,ConsultantChooseCarBrandFragment.class.getName(),param,requestCode);
            }
        }else {
            ToastManager.getInstance(context).showText("操作失败");
            return "fail!";
        }


        return "success!";
    }

    private void startPage(Context context, Class<?> cls, HashMap<String, Object> param) {
        // The flag passed to PageHelper is true exactly when the context is an Activity. The same
        // choice is made in every helper below.
        if (context instanceof Activity) {
            PageHelper.startNextAct(context, cls, param, true);
        } else {
            PageHelper.startNextAct(context, cls, param, false);
        }
    }

    private void startPage(Context context, String cls, HashMap<String, Object> param) {
        if (context instanceof Activity) {
            PageHelper.startNextAct(context, cls, param, true);
        } else {
            PageHelper.startNextAct(context, cls, param, false);
        }
    }

    private void startPopPage(Context context, String cls, HashMap<String, Object> param, int requestCode) {
        if (context instanceof Activity) {
            PageHelper.startPopAct(context, cls, true, requestCode);
        } else {
            PageHelper.startPopAct(context, cls, false, requestCode);
        }
    }
}
