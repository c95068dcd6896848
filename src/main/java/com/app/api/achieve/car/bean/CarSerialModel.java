package com.app.api.achieve.car.bean;

import java.io.Serializable;

/**
 * One car series, from /car/serial/get_by_id.json or /car/serial/list.json. Serializable
 * because CarModelModel holds one. Prices are in units of ten thousand yuan; 0.0 means no
 * price was given.
 */
public class CarSerialModel implements Serializable {

    private String id;
    private String name;
    private String imageUrl;
    private String imageUrlSmall;
    private int carImageQuantity;
    private double minPrice;
    private double maxPrice;
    private CarBrandModel brand;
    private LevelModel level;
    /**
     * The series list reads manufacturer of every item, so a list item needs one.
     */
    private ManufacturerModel manufacturer;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getImageUrlSmall() {
        return imageUrlSmall;
    }

    public int getCarImageQuantity() {
        return carImageQuantity;
    }

    public double getMinPrice() {
        return minPrice;
    }

    public double getMaxPrice() {
        return maxPrice;
    }

    public CarBrandModel getBrand() {
        return brand;
    }

    public LevelModel getLevel() {
        return level;
    }

    public ManufacturerModel getManufacturer() {
        return manufacturer;
    }

    /**
     * The manufacturer a series belongs to; the series list is grouped by its id.
     */
    public static class ManufacturerModel implements Serializable {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * The class of a series, such as a compact car or an SUV, shown by name.
     */
    public static class LevelModel implements Serializable {
        private String name;

        public String getName() {
            return name;
        }
    }
}
