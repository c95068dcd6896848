package com.app.api.achieve.consumer.bean;

/**
 * The signed-in customer, from /customer/customer_info.json. AccountPreferences keeps it
 * as Gson JSON.
 */
public class CustomerModel {

    private String id;
    private String mobile;
    private CustomerDetailsModel customerDetails;

    public String getId() {
        return id;
    }

    public String getMobile() {
        return mobile;
    }

    public CustomerDetailsModel getCustomerDetails() {
        return customerDetails;
    }
}
