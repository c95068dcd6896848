/*
 * Router action that opens a home page chosen by the "page" entry of the request. "main",
 * "new_car_home" and "leasebuyhome" each map to a fragment class name handed to PageHelper. Any
 * other name shows a failure toast and returns "fail!".
 */
package com.app.home.saction;

import android.app.Activity;
import android.content.Context;

import com.app.common.ui.PageHelper;
import com.app.common.utils.ToastManager;
import com.app.home.ui.home.FinancialFragment;
import com.app.home.ui.home.HomeFragment;
import com.app.home.ui.main.MainFragment;
import com.valnomex.router.SAction;

import java.util.HashMap;

public class HomeAction extends SAction {
    @Override
    public Object startAction(Context context, HashMap<String, Object> requestData) {

    	// The request must carry a "page" entry; a missing one makes toString throw.
    	String pageName = requestData.get("page").toString();
		HashMap<String, Object> params = new HashMap<>();
    	if("main".equals(pageName)){
    		startPage(context, MainFragment.class.getName(), params);
    	}else if("new_car_home".equals(pageName)){
			// The two home pages get needtitle set to true, while main gets empty params.
			params.put("needtitle", true);
			startPage(context, HomeFragment.class.getName(), params);
			
    	}else if("leasebuyhome".equals(pageName)){
			params.put("needtitle", true);
			startPage(context, FinancialFragment.class.getName(), params);
    	}else{
			ToastManager.getInstance(context).showText("操作失败");
    		return "fail!";
    	}
        return "success!";
    }

	private void startPage(Context context,Class<?> cls,HashMap<String, Object> params){
		// PageHelper's last argument is true only when the caller's context is an Activity.
		if(context instanceof Activity){
			PageHelper.startNextAct(context, cls, params, true);
		}else{
			PageHelper.startNextAct(context, cls, params, false);
		}
	}
	private void startPage(Context context,String className,HashMap<String, Object> params){
		if(context instanceof Activity){
			PageHelper.startNextAct(context, className, params, true);
		}else{
			PageHelper.startNextAct(context, className, params, false);
		}
	}
}
