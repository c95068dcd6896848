/*
 * Flat sample model: every field is public and also has a getter and setter. It can be built from
 * an org.json object through Gson or made in bulk as empty instances for placeholder lists.
 */
package com.app.api.achieve.demo;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;

import org.json.JSONObject;

public class DemoBean {

    /**
     * Converts the JSONObject to its string form and parses that with Gson, which maps keys to
     * fields by name. Unknown keys are ignored, and missing ones leave Strings null and counts 0.
     * A null argument throws NullPointerException at toString().
     */
    public static DemoBean parse(JSONObject jsonObject_data) {

        Gson gson = new GsonBuilder().create();
        DemoBean bean = gson.fromJson(jsonObject_data.toString(), DemoBean.class);
        return bean;
    }

    /**
     * Fields are public, so Gson and direct access both bypass the setters below.
     */
    public String id;
    public String readableId;
    public String creationDate;
    public String modificationDate;
    public String creationUser;
    public String modificationUser;
    public String displayName;
    public String fellowId;
    public String fellowName;
    public String fellowFace;
    public String shopId;
    public String content;
    /**
     * The three counts are ints, unlike the long counts in QuantitativeStatisticsModel.
     */
    public int topCount;
    public int downCount;
    public int commentCount;

    public String getId() {
        return id;
    }

    public String getReadableId() {
        return readableId;
    }

    public String getCreationDate() {
        return creationDate;
    }

    public String getModificationDate() {
        return modificationDate;
    }

    public String getCreationUser() {
        return creationUser;
    }

    public String getModificationUser() {
        return modificationUser;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getFellowId() {
        return fellowId;
    }

    public String getFellowName() {
        return fellowName;
    }

    public String getFellowFace() {
        return fellowFace;
    }

    public String getShopId() {
        return shopId;
    }

    public String getContent() {
        return content;
    }

    public int getTopCount() {
        return topCount;
    }

    public int getDownCount() {
        return downCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setReadableId(String readableId) {
        this.readableId = readableId;
    }

    public void setCreationDate(String creationDate) {
        this.creationDate = creationDate;
    }

    public void setModificationDate(String modificationDate) {
        this.modificationDate = modificationDate;
    }

    public void setCreationUser(String creationUser) {
        this.creationUser = creationUser;
    }

    public void setModificationUser(String modificationUser) {
        this.modificationUser = modificationUser;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setFellowId(String fellowId) {
        this.fellowId = fellowId;
    }

    public void setFellowName(String fellowName) {
        this.fellowName = fellowName;
    }

    public void setFellowFace(String fellowFace) {
        this.fellowFace = fellowFace;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTopCount(int topCount) {
        this.topCount = topCount;
    }

    public void setDownCount(int downCount) {
        this.downCount = downCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    /**
     * Returns count separate instances with all fields at their defaults. For example, demolist(3)
     * gives three empty beans, and a count of 0 or less skips the loop and returns an empty list.
     */
    public static ArrayList<DemoBean> demolist(int count) {

        ArrayList<DemoBean> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            list.add(new DemoBean());
        }
        return list;
    }
}
