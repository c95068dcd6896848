package com.app.home.ui.life.lifeweb;

import com.app.api.achieve.consumer.ApiConsumerTwoHtmlManager;
import com.app.home.ui.web.HomeWebFragment;

/**
 * 车生活
 * 网约车
 */

public class CarLifeNetworkCarFragment extends HomeWebFragment {
    /**
     * Ride-hailing page, URL taken from ApiConsumerTwoHtmlManager with a null second argument.
     */
    @Override
    public String getUrl() {
        return ApiConsumerTwoHtmlManager.init(getActivity(),null).getCarLifeNetworkCar().getUrl();
    }
}
