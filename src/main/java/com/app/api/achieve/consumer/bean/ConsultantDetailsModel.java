/*
 * Holds one consultant's details in plain fields with getters and no setters, so nothing in this
 * class fills it; values arrive only by writing the fields directly, as a JSON parser does.
 */
package com.app.api.achieve.consumer.bean;

/**
 * One consultant of /consultant/details.json. infoUrl is the photo of the detail page;
 * responseTime is in minutes.
 */
public class ConsultantDetailsModel {

    /**
     * A String field that nothing sets stays null through its getter, and an int field stays 0.
     */
    private String id;
    private String consultantName;
    private String merchantName;
    private String consultantAddress;
    private String businessMobile;
    private String infoUrl;
    private String motto;
    /**
     * A count of 0 can be a real count or an unset field; the getters cannot tell the two apart.
     */
    private int servedCustomerCount;
    private int telephoningCount;
    private int responseTime;

    public String getId() {
        return id;
    }

    public String getConsultantName() {
        return consultantName;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getConsultantAddress() {
        return consultantAddress;
    }

    public String getBusinessMobile() {
        return businessMobile;
    }

    public String getInfoUrl() {
        return infoUrl;
    }

    public String getMotto() {
        return motto;
    }

    public int getServedCustomerCount() {
        return servedCustomerCount;
    }

    public int getTelephoningCount() {
        return telephoningCount;
    }

    public int getResponseTime() {
        return responseTime;
    }
}
