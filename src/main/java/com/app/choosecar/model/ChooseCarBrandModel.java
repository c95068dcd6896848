package com.app.choosecar.model;

import com.app.api.achieve.car.bean.CarBrandModel;

import java.util.ArrayList;

/**
 * One row of a brand list: the letter group (flag, null until a brand lands in it) and its brands.
 */
public class ChooseCarBrandModel {
    private String flag;
    private ArrayList<CarBrandModel> titles = new ArrayList<>();

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public ArrayList<CarBrandModel> getTitles() {
        return titles;
    }
}
