/*
 * Builds GET requests for pages given by full address rather than by a path on an app host.
 * getHost returns an empty string, and defaultGet and defaultPost are overridden to call OkGo.get
 * or OkGo.post on getHost() plus apiUrl, so the argument is used unchanged as the URL. Both
 * overrides then apply apiConfigeInterface's common parameters when that field is set. The fixed
 * builders point at external service sites and add needTitle false, while getHtmlBaseUrl adds
 * nothing.
 */
package com.app.api.achieve.consumer;

import android.content.Context;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.request.BaseRequest;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

public class ApiConsumerTwoHtmlManager extends _ApiConsumerManager {

    public static ApiConsumerTwoHtmlManager init(Context context, AbsCallback callback) {
        return new ApiConsumerTwoHtmlManager(context, callback);
    }

    public ApiConsumerTwoHtmlManager(Context context, AbsCallback callback) {
        super(context, callback);
    }

    @Override
    protected String getHost() {
        return "";
    }



    @Override
    protected BaseRequest defaultGet(String apiUrl) {

        // With getHost() empty, the URL is exactly apiUrl; getHtmlBaseUrl(u), for example,
        // requests u itself.
        GetRequest getRequest = OkGo.get(getHost() + apiUrl);

        // Common parameters are added only when apiConfigeInterface is set; otherwise the request
        // carries just what the builder adds.
        if (null != apiConfigeInterface) {
            apiConfigeInterface.configCommonParams(getRequest);
        }

        return getRequest;
    }

    @Override
    protected BaseRequest defaultPost(String apiUrl) {

        // Mirrors defaultGet for POST, with the same null check before adding common parameters.
        PostRequest postRequest = OkGo.post(getHost() + apiUrl);

        if (null != apiConfigeInterface) {
            apiConfigeInterface.configCommonParams(postRequest);
        }

        return postRequest;
    }

    /**
     * Uses the address as is with no extra parameters, whereas getHtmlUrl below adds needTitle
     * false.
     */
    public ApiConsumerTwoHtmlManager getHtmlBaseUrl(String url) {
        mBaseRequest = defaultGet(url);
        return this;
    }

    public ApiConsumerTwoHtmlManager getHtmlUrl(String url) {
        mBaseRequest = defaultGet(url)
                .params("needTitle", false);
        return this;
    }



    //租车
    public ApiConsumerTwoHtmlManager getCarRental() {
        mBaseRequest = defaultGet("http://b.service-one.example/")
                .params("needTitle", false);
        return this;
    }
    //汽车维修保养
    public ApiConsumerTwoHtmlManager getCarLifeMaintenance() {
        mBaseRequest = defaultGet("http://a.service-one.example/")
                .params("needTitle", false);
        return this;
    }
    //汽车用品
    public ApiConsumerTwoHtmlManager getCarLifeSupplies() {
        mBaseRequest = defaultGet("http://shop2.service-one.example")
                .params("needTitle", false);
        return this;
    }
    //汽车保险
    public ApiConsumerTwoHtmlManager getCarLifeInsurance() {
        mBaseRequest = defaultGet("http://c.service-one.example/")
                .params("needTitle", false);
        return this;
    }
    //网约车
    public ApiConsumerTwoHtmlManager getCarLifeNetworkCar() {
        mBaseRequest = defaultGet("http://www.rides-two.example:81")
                .params("needTitle", false);
        return this;
    }



}
