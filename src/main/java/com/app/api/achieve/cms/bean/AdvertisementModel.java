package com.app.api.achieve.cms.bean;

/**
 * One advertisement. type tells CommonAdvJumpUtils where a tap goes ("h5", "exh5",
 * "car_brand", "car_serial", "car_model", "app_redirection", "app_firstlevel",
 * "product_financial_lease"); url, entityId and entityParam are its target.
 */
public class AdvertisementModel {

    private String name;
    private String title;
    private String imageUrl;
    private String type;
    private String url;
    private String entityId;
    private String entityParam;

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getEntityId() {
        return entityId;
    }

    public String getEntityParam() {
        return entityParam;
    }
}
