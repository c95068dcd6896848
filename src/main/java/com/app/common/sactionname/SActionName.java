/*
 * Action-name constants that ActionApi passes to SRouterRequest.action to choose which registered
 * action handles a request. Each value has the form "Name:name", and changing one retargets every
 * request that uses it.
 */
package com.app.common.sactionname;

public class SActionName {

	/**授权信息Action*/
	public static final String ACTION_NAME_AUTH = "AuthAction:auth";
	/**home页信息Action*/
	public static final String ACTION_NAME_HOME = "HomeAction:home";
	/**Main页信息Action*/
	public static final String ACTION_NAME_MAIN = "MainAction:main";
	/**Mine页信息Action*/
	public static final String ACTION_NAME_MINE = "MineAction:mine";
	/**Guide页信息Action*/
	public static final String ACTION_NAME_GUIDE = "GuideAction:guide";
	/**Car页信息Action*/
	public static final String ACTION_NAME_CAR = "CarAction:car";
	/**Customer页信息Action*/
	public static final String ACTION_NAME_CUSTOMER = "CustomerAction:customer";
	/** 选择城市、品牌的Action**/
	public static final String ACTION_NAME_CHOOSECAR = "ChoosecarAction:choosecar";



}
