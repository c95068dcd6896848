package com.app.api.achieve.consumer.bean;

/**
 * One collected car model of /customer/collection/collection_existed_list.json.
 */
public class CustomerCollectionModel {

    private String carModelId;

    public String getCarModelId() {
        return carModelId;
    }
}
