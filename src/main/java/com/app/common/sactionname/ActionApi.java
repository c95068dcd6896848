/*
 * Static helpers that send SRouter requests naming a module action from SActionName and a "page"
 * value, some with a request code or id attached. The two login checks read a boolean from the
 * "body" field of the response result and return false when that read throws a JSONException. The
 * other calls ignore the response.
 */
package com.app.common.sactionname;

import android.content.Context;

import com.app.common.utils.CommonLocationUtils;
import com.valnomex.router.SRouter;
import com.valnomex.router.SRouterRequest;
import com.valnomex.router.SRouterResponse;

import org.json.JSONException;

/**
 * 通过SRouter发送各模块页面的Action
 */

public class ActionApi {


	public ActionApi() {
		super();
	}


	/**登录Action**/
	public static boolean isLogin(Context context){
		// Same request as checkLogin except for the page value "isLogin"; the two methods differ
		// only in which page the auth action receives.
		SRouterResponse mSRouterResponse = SRouter.getInstance().sendMessage(context,
				SRouterRequest.creat().action(SActionName.ACTION_NAME_AUTH).data("page", "isLogin"));
		boolean isLogin = false;
		try {
			isLogin = mSRouterResponse.getResult().getBoolean("body");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return isLogin;
	}

	public static boolean checkLogin(Context context){
		SRouterResponse mSRouterResponse = SRouter.getInstance().sendMessage(context,
				SRouterRequest.creat().action(SActionName.ACTION_NAME_AUTH).data("page", "checkLogin"));
		boolean isLogin = false;
		try {
			isLogin = mSRouterResponse.getResult().getBoolean("body");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return isLogin;
	}

	public static void login(Context context){
		SRouter.getInstance().sendMessage(context,
				SRouterRequest.creat().action(SActionName.ACTION_NAME_AUTH).data("page", "login"));
	}

	/**MAIN action*/
	public static void startMain(Context context){
		SRouter.getInstance().sendMessage(context,
				SRouterRequest.creat().action(SActionName.ACTION_NAME_MAIN).data("page", "main"));
	}


	/**CAR action*/
	public static void adiviserList(Context context){
		// Routes to the adviser list only when the system location service is on; otherwise the
		// call does nothing and gives the caller no signal.
		if(CommonLocationUtils.isOpenSystemLocationService(context)){
			SRouter.getInstance().sendMessage(context,
					SRouterRequest.creat().action(SActionName.ACTION_NAME_CAR).data("page", "car_adiviser"));
		}
	}

	/**selectCity action*/
	public static void selectCity(Context context, int requestCode){
		// requestCode is sent as request data alongside the page name, in the same way as in
		// selectCarBrand.
		SRouter.getInstance().sendMessage(context,
				SRouterRequest.creat().action(SActionName.ACTION_NAME_CHOOSECAR).data("page", "selectCity")
						.data("requestCode",requestCode));
	}

	/**selectCar action*/
	public static void selectCarBrand(Context context,int requestCode){
		SRouter.getInstance().sendMessage(context,
				SRouterRequest.creat().action(SActionName.ACTION_NAME_CHOOSECAR).data("page", "selectCarBrand").data("requestCode",requestCode));
	}


	/**
	 * The id is sent as the "id" data value; adiviserDetail and seriesDetail differ only in the
	 * page name.
	 */
	public static void adiviserDetail(Context context,String id){
		SRouter.getInstance().sendMessage(context,
				SRouterRequest.creat().action(SActionName.ACTION_NAME_CAR).data("page", "car_adiviser_detail").data("id",id));
	}

	public static void seriesDetail(Context context,String id){
		SRouter.getInstance().sendMessage(context,
				SRouterRequest.creat().action(SActionName.ACTION_NAME_CAR).data("page", "car_series_detail").data("id",id));
	}

	public static void activityGroup(Context context){
		SRouter.getInstance().sendMessage(context,
				SRouterRequest.creat().action(SActionName.ACTION_NAME_CAR).data("page", "activities_group"));
	}

	/**leaseBuyHome action*/
	public static void leaseBuyHome(Context context){
		// leaseBuyHome and newCarPage both target the home action and differ only in the page
		// value.
		SRouter.getInstance().sendMessage(context,
				SRouterRequest.creat().action(SActionName.ACTION_NAME_HOME).data("page", "leasebuyhome"));
	}

	/**newCarPage action*/
	public static void newCarPage(Context context){
		SRouter.getInstance().sendMessage(context,
				SRouterRequest.creat().action(SActionName.ACTION_NAME_HOME).data("page", "new_car_home"));
	}


}
