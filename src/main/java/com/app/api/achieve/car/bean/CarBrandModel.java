package com.app.api.achieve.car.bean;

import java.io.Serializable;

/**
 * One car brand from /car/brand/list.json. Serializable because a picked brand goes back
 * to the caller in the Intent extra "carBrand".
 * firstLetter groups the brand lists: "A" to "Z", or "全" for the all-brands entry.
 */
public class CarBrandModel implements Serializable {

    private String id;
    private String name;
    private String logo;
    private String firstLetter;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }
}
