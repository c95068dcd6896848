package com.app.api.achieve.consumer.bean;

/**
 * One consultant of /consultant/list.json. The list opens the detail page with _id and
 * calls, chats and likes with id, so the list items carry both keys.
 */
public class ConsultantModel {

    private String id;
    private String _id;
    private String face;
    private String consultantName;
    private String consultantAddress;
    private String businessMobile;
    private int servedCustomerCount;
    private int thumbsUpCount;
    /**
     * Distance from the user in kilometres, shown as given.
     */
    private String distance;

    public String getId() {
        return id;
    }

    public String get_id() {
        return _id;
    }

    public String getFace() {
        return face;
    }

    public String getConsultantName() {
        return consultantName;
    }

    public String getConsultantAddress() {
        return consultantAddress;
    }

    public String getBusinessMobile() {
        return businessMobile;
    }

    public int getServedCustomerCount() {
        return servedCustomerCount;
    }

    public int getThumbsUpCount() {
        return thumbsUpCount;
    }

    public void setThumbsUpCount(int thumbsUpCount) {
        this.thumbsUpCount = thumbsUpCount;
    }

    public String getDistance() {
        return distance;
    }
}
