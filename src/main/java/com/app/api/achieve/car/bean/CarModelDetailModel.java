/*
 * Holds one car model's detail record: fifteen attribute groups kept as untyped Object values, the
 * model's id, its CarModelModel and the record's own id. It carries data only, through plain
 * getter and setter pairs, and ApiPublicCarManager.carModelDetailModel uses its class name as a
 * request tag. Nothing here checks that carModelId matches the id inside carModelModel. Java
 * serialization of an instance succeeds only if every value stored in the Object fields is itself
 * serializable.
 */
package com.app.api.achieve.car.bean;

import java.io.Serializable;

public class CarModelDetailModel implements Serializable {

    /**
     * The attribute groups are typed Object, so whatever shape is assigned is stored as is;
     * readers must test and cast each value before using its contents, and a group never set stays
     * null.
     */
    private Object carAttributes01Jibenxinxi;
    private Object carAttributes02Cheti;
    private Object carAttributes03Fadongji;
    private Object carAttributes04Dianchidiandongji;
    private Object carAttributes05Biansuxiang;
    /**
     * This field's name starts with arAttributes rather than carAttributes like its siblings, and
     * its getter and setter follow that spelling, so code that matches these fields by prefix has
     * to handle it separately.
     */
    private Object arAttributes06Dipanzhidong;
    private Object carAttributes07Anquanpeizhi;
    private Object carAttributes08Chelun;
    private Object carAttributes09Xingchefuzhu;
    private Object carAttributes10Menchuanghoushijing;
    private Object carAttributes11Dengguang;
    private Object carAttributes12Neibupeizhi;
    private Object carAttributes13Zuoyi;
    private Object carAttributes14Yuletongxun;
    private Object carAttributes15Kongtiaobingxiang;
    /**
     * carModelId and carModelModel are set independently, so setting one does not update the
     * other.
     */
    private String carModelId;
    private CarModelModel carModelModel;
    /**
     * Identifier of this detail record itself, distinct from carModelId.
     */
    private String id;

    /**
     * Returns the stored reference itself, so changes made through a mutable value returned here
     * are visible through this object too.
     */
    public Object getCarAttributes01Jibenxinxi() {
        return carAttributes01Jibenxinxi;
    }

    /**
     * Accepts any value, including null; there is no type check against the other attribute
     * groups.
     */
    public void setCarAttributes01Jibenxinxi(Object carAttributes01Jibenxinxi) {
        this.carAttributes01Jibenxinxi = carAttributes01Jibenxinxi;
    }

    public Object getCarAttributes02Cheti() {
        return carAttributes02Cheti;
    }

    public void setCarAttributes02Cheti(Object carAttributes02Cheti) {
        this.carAttributes02Cheti = carAttributes02Cheti;
    }

    public Object getCarAttributes03Fadongji() {
        return carAttributes03Fadongji;
    }

    public void setCarAttributes03Fadongji(Object carAttributes03Fadongji) {
        this.carAttributes03Fadongji = carAttributes03Fadongji;
    }

    public Object getCarAttributes04Dianchidiandongji() {
        return carAttributes04Dianchidiandongji;
    }

    public void setCarAttributes04Dianchidiandongji(Object carAttributes04Dianchidiandongji) {
        this.carAttributes04Dianchidiandongji = carAttributes04Dianchidiandongji;
    }

    public Object getCarAttributes05Biansuxiang() {
        return carAttributes05Biansuxiang;
    }

    public void setCarAttributes05Biansuxiang(Object carAttributes05Biansuxiang) {
        this.carAttributes05Biansuxiang = carAttributes05Biansuxiang;
    }

    /**
     * Accessor names follow the arAttributes spelling of the field, not the carAttributes pattern.
     */
    public Object getArAttributes06Dipanzhidong() {
        return arAttributes06Dipanzhidong;
    }

    public void setArAttributes06Dipanzhidong(Object arAttributes06Dipanzhidong) {
        this.arAttributes06Dipanzhidong = arAttributes06Dipanzhidong;
    }

    public Object getCarAttributes07Anquanpeizhi() {
        return carAttributes07Anquanpeizhi;
    }

    public void setCarAttributes07Anquanpeizhi(Object carAttributes07Anquanpeizhi) {
        this.carAttributes07Anquanpeizhi = carAttributes07Anquanpeizhi;
    }

    public Object getCarAttributes08Chelun() {
        return carAttributes08Chelun;
    }

    public void setCarAttributes08Chelun(Object carAttributes08Chelun) {
        this.carAttributes08Chelun = carAttributes08Chelun;
    }

    public Object getCarAttributes09Xingchefuzhu() {
        return carAttributes09Xingchefuzhu;
    }

    public void setCarAttributes09Xingchefuzhu(Object carAttributes09Xingchefuzhu) {
        this.carAttributes09Xingchefuzhu = carAttributes09Xingchefuzhu;
    }

    public Object getCarAttributes10Menchuanghoushijing() {
        return carAttributes10Menchuanghoushijing;
    }

    public void setCarAttributes10Menchuanghoushijing(Object carAttributes10Menchuanghoushijing) {
        this.carAttributes10Menchuanghoushijing = carAttributes10Menchuanghoushijing;
    }

    public Object getCarAttributes11Dengguang() {
        return carAttributes11Dengguang;
    }

    public void setCarAttributes11Dengguang(Object carAttributes11Dengguang) {
        this.carAttributes11Dengguang = carAttributes11Dengguang;
    }

    public Object getCarAttributes12Neibupeizhi() {
        return carAttributes12Neibupeizhi;
    }

    public void setCarAttributes12Neibupeizhi(Object carAttributes12Neibupeizhi) {
        this.carAttributes12Neibupeizhi = carAttributes12Neibupeizhi;
    }

    public Object getCarAttributes13Zuoyi() {
        return carAttributes13Zuoyi;
    }

    public void setCarAttributes13Zuoyi(Object carAttributes13Zuoyi) {
        this.carAttributes13Zuoyi = carAttributes13Zuoyi;
    }

    public Object getCarAttributes14Yuletongxun() {
        return carAttributes14Yuletongxun;
    }

    public void setCarAttributes14Yuletongxun(Object carAttributes14Yuletongxun) {
        this.carAttributes14Yuletongxun = carAttributes14Yuletongxun;
    }

    public Object getCarAttributes15Kongtiaobingxiang() {
        return carAttributes15Kongtiaobingxiang;
    }

    public void setCarAttributes15Kongtiaobingxiang(Object carAttributes15Kongtiaobingxiang) {
        this.carAttributes15Kongtiaobingxiang = carAttributes15Kongtiaobingxiang;
    }

    /**
     * Returns null until set; it is a String, so compare it with equals, not ==.
     */
    public String getCarModelId() {
        return carModelId;
    }

    public void setCarModelId(String carModelId) {
        this.carModelId = carModelId;
    }

    /**
     * May be null even when carModelId is set, because the two are filled separately.
     */
    public CarModelModel getCarModelModel() {
        return carModelModel;
    }

    public void setCarModelModel(CarModelModel carModelModel) {
        this.carModelModel = carModelModel;
    }

    /**
     * Returns the detail record's id, not the model's; getCarModelId returns the model's id.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
