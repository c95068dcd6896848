package com.app.home.ui.life.lifeweb;

import com.app.api.achieve.consumer.ApiConsumerHtmlManager;
import com.app.home.ui.web.HomeWebFragment;

/**
 * 车生活
 * 保养快修
 */

public class CarLifeMaintenanceFragment extends HomeWebFragment {
    /**
     * Maintenance page, URL taken from ApiConsumerHtmlManager with a null second argument.
     */
    @Override
    public String getUrl() {
        return ApiConsumerHtmlManager.init(getActivity(),null).getCarLifeMaintenance().getUrl();
    }
}
