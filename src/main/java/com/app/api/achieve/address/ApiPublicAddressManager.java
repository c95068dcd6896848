/*
 * Builds region lookup requests against MultiHost.HOST_COMMON. Each builder stores its request and
 * returns this, so a caller chains init(c, cb).getProvinces().call().
 */
package com.app.api.achieve.address;

import android.content.Context;

import com.app.api.ApiManager;
import com.app.api.achieve.MultiHost;
import com.app.api.achieve.address.bean.RegionModel;
import com.lzy.okgo.callback.AbsCallback;

public class ApiPublicAddressManager extends ApiManager {

    public static ApiPublicAddressManager init(Context c, AbsCallback callback) {
        return new ApiPublicAddressManager(c, callback);
    }

    public ApiPublicAddressManager(Context c, AbsCallback mCallback) {
        super( c, mCallback );
    }

    @Override
    protected String getHost() {
        return MultiHost.HOST_COMMON;
    }

    /**
     * 获取省份
     */
    public ApiPublicAddressManager getProvinces() {
        // The tag names RegionModel, which ApiResult and the demo handler use as the bean class.
        // The URL is HOST_COMMON, then "/", then this path.
        mBaseRequest = defaultGet( "/region/provinces.json" ).tag( RegionModel.class.getName() );
        return this;
    }


    public ApiPublicAddressManager getChildrenAddress(String parent_id) {
        mBaseRequest = defaultGet( "/region/children.json" ).tag( RegionModel.class.getName() ).params( "parent_id", parent_id );
        return this;
    }

    public ApiPublicAddressManager getAllCity() {
        // levels=2 matches the city level code documented on RegionModel.
        mBaseRequest = defaultGet( "/region/level_regions.json" ).tag( RegionModel.class.getName() ).params( "levels", 2 );
        return this;
    }
}
