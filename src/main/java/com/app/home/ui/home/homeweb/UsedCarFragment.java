/*
 * Supplies the used car page address, which ApiConsumerHtmlManager builds, as this
 * HomeWebFragment's getUrl result.
 */
package com.app.home.ui.home.homeweb;

import com.app.api.achieve.consumer.ApiConsumerHtmlManager;
import com.app.home.ui.web.HomeWebFragment;

/**
 * 二手车
 */
public class UsedCarFragment extends HomeWebFragment {

    @Override
    public String getUrl() {
        return ApiConsumerHtmlManager.init(getActivity(),null).usedCar().getUrl();
    }
}
