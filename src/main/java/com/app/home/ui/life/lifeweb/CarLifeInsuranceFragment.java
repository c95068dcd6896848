package com.app.home.ui.life.lifeweb;

import com.app.api.achieve.consumer.ApiConsumerTwoHtmlManager;
import com.app.home.ui.web.HomeWebFragment;

/**
 * 车生活
 * 车生活保险
 */
public class CarLifeInsuranceFragment extends HomeWebFragment {

    /**
     * Insurance page, URL taken from ApiConsumerTwoHtmlManager with a null second argument.
     */
    @Override
    public String getUrl() {
        return ApiConsumerTwoHtmlManager.init(getActivity(),null).getCarLifeInsurance().getUrl();
    }
}
