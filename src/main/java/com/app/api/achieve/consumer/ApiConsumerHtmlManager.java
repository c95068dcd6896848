/*
 * Builds GET requests for the HTML pages the app shows. Each method picks a page path and query
 * parameters, stores the request in the inherited mBaseRequest and returns this. getHost returns
 * MultiHost.HOST_HTML in place of the inherited value. Nearly every builder adds needTitle: false
 * for most pages, and true for browsing history, the first rental finance home, the used-car home
 * and the maintenance and supplies homes. adiviserChat adds no needTitle. Several pages share one
 * path and differ only in a state or articleId value, so the path alone does not identify the
 * page.
 */
package com.app.api.achieve.consumer;

import android.content.Context;

import com.app.api.ApiManager;
import com.app.api.achieve.MultiHost;
import com.lzy.okgo.callback.AbsCallback;

public class ApiConsumerHtmlManager extends _ApiConsumerManager {

    public static ApiConsumerHtmlManager init(Context context, AbsCallback callback) {
        return new ApiConsumerHtmlManager(context, callback);
    }

    public ApiConsumerHtmlManager(Context context, AbsCallback callback) {
        super(context, callback);
    }

    /**
     * The builders below pass only a path to defaultGet; this override is the one place in the
     * class that names a host.
     */
    @Override
    protected String getHost() {
        return MultiHost.HOST_HTML;

    }

    /**
     * Generic form for a caller-supplied path plus an id parameter; the overload below sends the
     * same path without id. Every builder overwrites mBaseRequest, so only the last one called
     * before sending takes effect.
     */
    public ApiConsumerHtmlManager getHtmlUrl(String apiUrl,String id) {
        mBaseRequest = defaultGet(apiUrl)
                .params("id", id)
                .params("needTitle", false);
        return this;
    }
    public ApiConsumerHtmlManager getHtmlUrl(String apiUrl) {
        mBaseRequest = defaultGet(apiUrl)
                .params("needTitle", false);
        return this;
    }
    //汽车订单首页 - 0
    public ApiConsumerHtmlManager getHtmlOrderUrlWait() {
        // The car order page chooses its tab through state. This builder sends pending_payment,
        // and the sibling builders send paid, completed and all, all to
        // /user/user_sale_order.html.
        mBaseRequest = defaultGet("/user/user_sale_order.html")
                .params("state", "pending_payment")
                .params("needTitle", false);
        return this;
    }
    //汽车订单首页 - 1
    public ApiConsumerHtmlManager getHtmlOrderUrlPay() {
        mBaseRequest = defaultGet("/user/user_sale_order.html")
                .params("state", "paid")
                .params("needTitle", false);
        return this;
    }
    //汽车订单首页 - 3
    public ApiConsumerHtmlManager getHtmlOrderUrlOver() {
        mBaseRequest = defaultGet("/user/user_sale_order.html")
                .params("state", "completed")
                .params("needTitle", false);
        return this;
    }
    //关注车型
    public ApiConsumerHtmlManager getHtmlUrlAttentionCar() {
        mBaseRequest = defaultGet("/user/follow_car.html")
                .params("needTitle", false);
        return this;
    }



    //关注店铺
    public ApiConsumerHtmlManager getHtmlUrlAttentionShop() {
        mBaseRequest = defaultGet("/user/follow_seller.html")
                .params("needTitle", false);
        return this;
    }




    //我的收藏
    public ApiConsumerHtmlManager getHtmlUrlCollection() {
        mBaseRequest = defaultGet("/user/follow_seller.html")
                .params("needTitle", false);
        return this;
    }




    //浏览足迹
    public ApiConsumerHtmlManager getHtmlUrlRecording() {
        // One of the few pages built with needTitle true.
        mBaseRequest = defaultGet("/user/userBHVList.html")
                .params("needTitle", true);
        return this;
    }






    //汽车订单列表 - all
    public ApiConsumerHtmlManager getHtmlOrderUrlAll() {
        // state all asks the same order page for every status at once, rather than one tab.
        mBaseRequest = defaultGet("/user/user_sale_order.html")
                .params("state", "all")
                .params("needTitle", false);
        return this;
    }
    //二手车订单首页  - all
    public ApiConsumerHtmlManager getHtmlOrderUrlSecond() {
        // The used-car order page takes no state parameter, unlike the car order page above.
        mBaseRequest = defaultGet("/usedCar/user_used_order.html")
                .params("needTitle", false);
        return this;
    }
    //汽车维修保养 - all
    public ApiConsumerHtmlManager getHtmlOrderUrlService() {
        mBaseRequest = defaultGet("/car_service/orders.html")
                .params("needTitle", false);
        return this;
    }
    //汽车用品 - 0
    public ApiConsumerHtmlManager getHtmlOrderUrlSupplies() {
        // Only needTitle is sent, so any status filtering is left to the page itself.
        mBaseRequest = defaultGet("/userorder/user_whole_order_list.html")
                .params("needTitle", false);
        return this;
    }


    //商城订单- 0
    public ApiConsumerHtmlManager getHtmlOrderUrlMall() {
        mBaseRequest = defaultGet("")
                .params("needTitle", false);
        return this;
    }
    //4s买车订单-所有状态
    public ApiConsumerHtmlManager getHtmlOrderUrl4SBuyCar() {
        mBaseRequest = defaultGet("/salesorder/sales_order_list.html")
                .params("needTitle", false);
        return this;
    }


    //新车购买预约-我的预约
    public ApiConsumerHtmlManager getHtmlReservationUrlNewCar() {
        mBaseRequest = defaultGet("")
                .params("needTitle", false);
        return this;
    }
    //维修保养预约-我的预约
    public ApiConsumerHtmlManager getHtmlReservationUrlMaintenance() {
        // The maintenance reservation list sits at the root path, not under /user like most
        // personal pages here.
        mBaseRequest = defaultGet("/mySubscribeList.html")
                .params("needTitle", false);
        return this;
    }
    //安装服务预约-我的预约
    public ApiConsumerHtmlManager getHtmlReservationUrlInstallation() {
        mBaseRequest = defaultGet("")
                .params("needTitle", false);
        return this;
    }
    //二手车预约-我的预约
    public ApiConsumerHtmlManager getHtmlReservationUrlSecond() {
        // Same path and parameters as priceAppointmentList below.
        mBaseRequest = defaultGet("/usedCar/priceAppointmentList.html")
                .params("needTitle", false);
        return this;
    }
    //参加中的团购
    public ApiConsumerHtmlManager getHtmlReservationUrlGroup() {
        mBaseRequest = defaultGet("/user/group_buying.html")
                .params("needTitle", false);
        return this;
    }
    //认证车源
    public ApiConsumerHtmlManager getHtmlReservationUrlCertified() {
        mBaseRequest = defaultGet("")
                .params("needTitle", false);
        return this;
    }
    //预添返现
    public ApiConsumerHtmlManager getHtmlReservationUrlReturn() {
        mBaseRequest = defaultGet("")
                .params("needTitle", false);
        return this;
    }
    //收货地址
    public ApiConsumerHtmlManager getHtmlReservationUrlAddress() {
        // The address list needs no id; only needTitle is sent.
        mBaseRequest = defaultGet("/user/userAddressList.html")
                .params("needTitle", false);
        return this;
    }
    //优惠券-所有状态
    public ApiConsumerHtmlManager getHtmlReservationUrlCoupon() {
        mBaseRequest = defaultGet("")
                .params("needTitle", false);
        return this;
    }
    //预添返现/发票明细
    public ApiConsumerHtmlManager getHtmlReservationUrlInvoice() {
        mBaseRequest = defaultGet("/user/userInvoice.html")
                .params("needTitle", false);
        return this;
    }
    //设置
    public ApiConsumerHtmlManager getHtmlReservationUrlSetting() {
        mBaseRequest = defaultGet("/user/user_setting.html")
                .params("needTitle", false);
        return this;
    }
    //帮助中心
    public ApiConsumerHtmlManager getHtmlUrlHelp() {
        // The help, member grade, about and agreement builders all load
        // /store/EncyclopediasAbout.html. They differ only in articleId: help_wap, level_wap,
        // about_wap and agreement_wap.
        mBaseRequest = defaultGet("/store/EncyclopediasAbout.html")
                .params("articleId", "help_wap")
                .params("needTitle", false);
        return this;
    }
    //意见反馈
    public ApiConsumerHtmlManager getHtmlUrlFeedback() {
        mBaseRequest = defaultGet("/user/feed_back.html")
                .params("needTitle", false);
        return this;
    }



    //会员等级
    public ApiConsumerHtmlManager getHtmlUrlGrade() {
        mBaseRequest = defaultGet("/store/EncyclopediasAbout.html")
                .params("articleId", "level_wap")
                .params("needTitle", false);
        return this;
    }
    //关于我们
    public ApiConsumerHtmlManager getHtmlUrlAbout() {
        mBaseRequest = defaultGet("/store/EncyclopediasAbout.html")
                .params("articleId", "about_wap")
                .params("needTitle", false);
        return this;
    }
    //用户服务协议
    public ApiConsumerHtmlManager getHtmlUrlAgreement() {
        mBaseRequest = defaultGet("/store/EncyclopediasAbout.html")
                .params("articleId", "agreement_wap")
                .params("needTitle", false);
        return this;
    }
    //团购首页
    public ApiConsumerHtmlManager getHtmlUrlGroup() {
        mBaseRequest = defaultGet("/user/group_buying.html")
                .params("needTitle", false);
        return this;
    }

    //团购首页-团购报名/付款
    public ApiConsumerHtmlManager getHtmlUrlGroupName(String groupPurchaseId , String groupName) {
        // Both the purchase id and its display name go in the query string alongside needTitle,
        // with no null check.
        mBaseRequest = defaultGet("/group/group_enroll.html")
                .params("groupPurchaseId", groupPurchaseId)
                .params("groupName", groupName)
                .params("needTitle", false);
        return this;
    }

    //推荐品牌
    public ApiConsumerHtmlManager getHtmlUrlHotBrand(String brandId) {
        // brandId is sent as given; getBrandDetail below uses the same key on a different page.
        mBaseRequest = defaultGet("/brand/selectBrand.html")
                .params("brandId", brandId)
                .params("needTitle", false);
        return this;
    }


    //车系详情
    public ApiConsumerHtmlManager getSerialDetail(String carSerialId) {
        // The series id is sent under carSerialId here, while car_images sends a series id under
        // serialId.
        mBaseRequest = defaultGet("/store/car/car-serial.html")
                .params("carSerialId", carSerialId)
                .params("needTitle", false);
        return this;
    }
    //产品找车
    public ApiConsumerHtmlManager getBrandDetail(String brandId) {
        mBaseRequest = defaultGet("/brand/brandInfo.html")
                .params("brandId", brandId)
                .params("needTitle", false);
        return this;
    }
    //找车首页
    public ApiConsumerHtmlManager selectCar() {
        mBaseRequest = defaultGet("/selectCar.html")
                .params("needTitle", false);
        return this;
    }
    //搜索发现车
    public ApiConsumerHtmlManager selectResult(String minPrice ,String maxPrice , String level ,String keyword) {
        // None of the four filters gets a default or null check here; each goes into the query
        // exactly as passed, with price bounds as strings.
        mBaseRequest = defaultGet("/selectResult.html")
                .params("minPrice", minPrice)
                .params("maxPrice", maxPrice)
                .params("level", level)
                .params("keyword", keyword)
                .params("needTitle", false);
        return this;
    }
    //分期购车
    public ApiConsumerHtmlManager stages() {
        mBaseRequest = defaultGet("/installment/loan_buy.html")
                .params("needTitle", false);
        return this;
    }
    //新车百科
    public ApiConsumerHtmlManager encyclopedias() {
        mBaseRequest = defaultGet("/store/Encyclopedias.html")
                .params("needTitle", false);
        return this;
    }
    //用户消息
    public ApiConsumerHtmlManager userMssage() {
        mBaseRequest = defaultGet("/user/user_message.html")
                .params("needTitle", false);
        return this;
    }
    //问一问列表
    public ApiConsumerHtmlManager chat(int type) {
        // type is an int, added after needTitle.
        mBaseRequest = defaultGet("/store/chat.html")
                .params("needTitle", false)
                .params("type",type);
        return this;
    }
    //优惠首页
    public ApiManager sale_list() {
        // Declared to return ApiManager, so any further chained call sees only ApiManager's
        // members.
        mBaseRequest = defaultGet("/sale/sale_list.html")
                .params("needTitle", false);
        return this;
    }
    //车百科首页详情
    public ApiConsumerHtmlManager getHtmlUrlarticle(String articleId) {
        mBaseRequest = defaultGet("/store/EncyclopediasInfo.html")
                .params("articleId", articleId)
                .params("needTitle", false);
        return this;
    }
    //车型对比介绍
    public ApiConsumerHtmlManager contrast_info(String model_ids) {
        // model_ids is a single string; no list is built or split here.
        mBaseRequest = defaultGet("/models/contrast_info.html")
                .params("model_ids", model_ids)
                .params("needTitle", false);
        return this;
    }


    //品牌门店
    public ApiConsumerHtmlManager nearbyCar(String brandId , String brandName) {
        // Both the brand id and its name are sent, so the page gets the name without a second
        // lookup.
        mBaseRequest = defaultGet("/store/nearbyCar.html")
                .params("brandId", brandId)
                .params("brandName", brandName)
                .params("needTitle", false);
        return this;
    }
    //产品对比
    public ApiConsumerHtmlManager contrast_list(String carModelId, String carModelName , String carModelPrice ) {
        // Id, name and price are all passed as strings, in that order, before needTitle.
        mBaseRequest = defaultGet("/models/contrast_list.html")
                .params("carModelId", carModelId)
                .params("carModelName", carModelName)
                .params("carModelPrice", carModelPrice)
                .params("needTitle", false);
        return this;
    }

    //专属顾问
    public ApiConsumerHtmlManager consultant_list() {
        mBaseRequest = defaultGet("/show_consultant_list.html")
                .params("needTitle", false);
        return this;
    }
    //分期购买
    public ApiConsumerHtmlManager buying(String carModelId) {
        // buying, customer_exchange and customer_enquiry each take only carModelId and send it to
        // different pages with needTitle false.
        mBaseRequest = defaultGet("/installment/buying.html")
                .params("carModelId", carModelId)
                .params("needTitle", false);
        return this;
    }
    //顾问我要置换
    public ApiConsumerHtmlManager customer_exchange(String carModelId) {
        mBaseRequest = defaultGet("/enquiry/customer-exchange.html")
                .params("carModelId", carModelId)
                .params("needTitle", false);
        return this;
    }
    //询底价
    public ApiConsumerHtmlManager customer_enquiry(String carModelId) {
        mBaseRequest = defaultGet("/enquiry/customer-enquiry.html")
                .params("carModelId", carModelId)
                .params("needTitle", false);
        return this;
    }
    //车图片详情
    public ApiConsumerHtmlManager car_images(String serialId) {
        // The id key here is serialId, not the carSerialId used by getSerialDetail.
        mBaseRequest = defaultGet("/store/car/car-images.html")
                .params("serialId", serialId)
                .params("needTitle", false);
        return this;
    }
    //租车金融首页
    public ApiConsumerHtmlManager getFinancial() {
        // Same page as getFinancialtwo below; the two differ only in needTitle, true here and
        // false there.
        mBaseRequest = defaultGet("/rent/rent_index.html")
                .params("needTitle", true);
        return this;
    }
    //租车金融首页
    public ApiConsumerHtmlManager getFinancialtwo() {
        mBaseRequest = defaultGet("/rent/rent_index.html")
                .params("needTitle", false);
        return this;
    }
    //金融资讯列表
    public ApiConsumerHtmlManager getFinancialInfo(String id) {
        // id picks the article on the rental info page.
        mBaseRequest = defaultGet("/rent/rent_info.html")
                .params("id", id)
                .params("needTitle", false);
        return this;
    }
    //专属顾问微信咨询
    public ApiConsumerHtmlManager adiviserChat(String consultantId) {
        // Sends only consultantId, with no needTitle parameter.
        mBaseRequest = defaultGet("enquiry/wechat.html")
                .params("consultantId", consultantId);

        return this;
    }
    //二手车首页
    public ApiConsumerHtmlManager usedCar(){
        // The used-car home is requested with needTitle true, while the used-car order,
        // reservation and list pages below send false.
        mBaseRequest = defaultGet("/usedCar/index.html")
                .params("needTitle", true);
        return this;
    }
    //二手车订单首页
    public ApiConsumerHtmlManager usedOrder(){
        mBaseRequest = defaultGet("/usedCar/user_used_order.html")
                .params("needTitle", false);
        return this;
    }
    //二手车预约
    public ApiConsumerHtmlManager priceAppointmentList(){
        mBaseRequest = defaultGet("/usedCar/priceAppointmentList.html")
                .params("needTitle", false);
        return this;
    }
    //二手车列表
    public ApiConsumerHtmlManager usedCarList(){
        mBaseRequest = defaultGet("/usedCar/usedCarList.html")
                .params("needTitle", false);
        return this;
    }
    //维修美容
    public ApiConsumerHtmlManager getCarLifeMaintenance(){
        // These car-life pages on the HTML host send needTitle true. ApiConsumerTwoHtmlManager has
        // builders with the same names that use full external addresses and send false.
        mBaseRequest = defaultGet("/car_service/car_service_index.html")
                .params("needTitle", true);
        return this;
    }
    //汽车用品
    public ApiConsumerHtmlManager getCarLifeSupplies(){
        mBaseRequest = defaultGet("/carArticles/car_goods_index.html")
                .params("needTitle", true);
        return this;
    }


}
