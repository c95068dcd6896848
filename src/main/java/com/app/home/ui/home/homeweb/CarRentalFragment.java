/*
 * Supplies the car rental page address, which ApiConsumerTwoHtmlManager builds, as this
 * HomeWebFragment's getUrl result.
 */
package com.app.home.ui.home.homeweb;

import com.app.api.achieve.consumer.ApiConsumerTwoHtmlManager;
import com.app.home.ui.web.HomeWebFragment;

/**
 * 租车
 */
public class CarRentalFragment extends HomeWebFragment {
    @Override
    public String getUrl() {
        return ApiConsumerTwoHtmlManager.init(getActivity(),null).getCarRental().getUrl();
    }
}
