package com.app.choosecar.model;

import com.app.api.achieve.address.bean.RegionModel;

import java.util.ArrayList;

/**
 * One row of the city list: the pinyin letter group (flag, null until a city lands in it) and its cities.
 */
public class ChooseCityModel {
    private String flag;
    private ArrayList<RegionModel> titles = new ArrayList<>();

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public ArrayList<RegionModel> getTitles() {
        return titles;
    }
}
