package com.app.api.achieve.consumer.bean;

/**
 * The customer's profile, inside CustomerModel and as the body of
 * /customer/customer_detail_update.json. sex is 0 for male, 1 for female.
 */
public class CustomerDetailsModel {

    private String nick;
    private int sex;
    private String face;
    private String mobile;

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public String getMobile() {
        return mobile;
    }
}
