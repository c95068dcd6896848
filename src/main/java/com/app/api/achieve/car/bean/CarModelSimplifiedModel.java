/*
 * Holds the short form of a car model, and its class name tags the getSimplifiedByIds request. All
 * eight fields are Strings with plain getters and setters, including the price amounts, so numeric
 * comparison or sorting needs parsing first, unlike CarModelModel, which keeps
 * officialMinPriceAmount as a double.
 */
package com.app.api.achieve.car.bean;

import java.io.Serializable;

public class CarModelSimplifiedModel implements Serializable {

    private String carSerialId;
    /**
     * A separate string from officialPriceAmount; nothing here derives one from the other.
     */
    private String officialPriceAmountFormat;
    private String id;
    private String imageUrl;
    private String name;
    private String officialMaxPriceAmount;
    /**
     * Comparing these prices as strings orders them by text, e.g. "9000" sorts after "10000".
     */
    private String officialMinPriceAmount;
    private String officialPriceAmount;


    public String getCarSerialId() {
        return carSerialId;
    }

    public void setCarSerialId(String carSerialId) {
        this.carSerialId = carSerialId;
    }

    public String getOfficialPriceAmountFormat() {
        return officialPriceAmountFormat;
    }

    public void setOfficialPriceAmountFormat(String officialPriceAmountFormat) {
        this.officialPriceAmountFormat = officialPriceAmountFormat;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOfficialMaxPriceAmount() {
        return officialMaxPriceAmount;
    }

    public void setOfficialMaxPriceAmount(String officialMaxPriceAmount) {
        this.officialMaxPriceAmount = officialMaxPriceAmount;
    }

    public String getOfficialMinPriceAmount() {
        return officialMinPriceAmount;
    }

    public void setOfficialMinPriceAmount(String officialMinPriceAmount) {
        this.officialMinPriceAmount = officialMinPriceAmount;
    }

    public String getOfficialPriceAmount() {
        return officialPriceAmount;
    }

    public void setOfficialPriceAmount(String officialPriceAmount) {
        this.officialPriceAmount = officialPriceAmount;
    }
}
