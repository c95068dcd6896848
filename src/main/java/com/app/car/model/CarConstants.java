/*
 * Holds the page key string for the car-series detail page.
 */
package com.app.car.model;

public class CarConstants {
    /**
     * 车系详情
     */
    public final static String PAGE_ACR_DETAIL = "carDetail";
}
