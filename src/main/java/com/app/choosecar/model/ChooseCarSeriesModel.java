package com.app.choosecar.model;

import com.app.api.achieve.car.bean.CarSerialModel;

import java.util.ArrayList;

/**
 * One row of the series list: the manufacturer name (flag) and its series.
 */
public class ChooseCarSeriesModel {
    private String flag;
    private ArrayList<CarSerialModel> titles = new ArrayList<>();

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public ArrayList<CarSerialModel> getTitles() {
        return titles;
    }
}
