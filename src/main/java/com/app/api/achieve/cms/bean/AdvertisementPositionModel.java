package com.app.api.achieve.cms.bean;

import java.util.ArrayList;

/**
 * One advertisement position of a page, from /adv/list_by_page_id.json. The pages pick a
 * position by readableId and show its advertisements.
 */
public class AdvertisementPositionModel {

    private String readableId;
    private ArrayList<AdvertisementModel> advertisements;

    public String getReadableId() {
        return readableId;
    }

    public ArrayList<AdvertisementModel> getAdvertisements() {
        return advertisements;
    }
}
