/*
 * String constants naming app-wide events: ad data loading, login success, logout, city and brand
 * choice, brand choice from search, and a web view returning to the home page. Each value is a
 * distinct string, so no two events share a name.
 */
package com.app.common.ui.action;

public class CommonAction {

    /**
     * 广告图数据获取成功
     */
    public static final String ACTION_AD_FIRST_PAGE_CHANGE = "com.app.common.action.ad.firstpage.change";

    /**
     * 主页登录操作成功
     */
    public static final String ACTION_LOGIN_SUCCESS = "com.app.common.action.success";

    /**
     * 退出登录
     */
    public static final String ACTION_LOGIN_OUT = "com.app.common.action.loginout";

    /**
     * 主页选择城市操作
     */
    public static final String ACTION_CHOOSE_CAR = "com.app.common.action.shoosecar";
    /**
     * 选择品牌
     */
    public static final String ACTION_CHOOSE_BRAND = "com.app.common.action.choosebrand";

    /**
     * 从搜索页面选择品牌
     */
    public static final String ACTION_CHOOSE_BRAND_FROM_SEARCH = "com.app.common.action.choosebrand.from.search";

    /**
     * webView 返回首页
     */
    public static final String ACTION_WEBVIEW_TO_INDEX = "com.app.common.action.webview.to.index";
}
