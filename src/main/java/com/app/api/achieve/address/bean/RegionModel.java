/*
 * A plain data holder for one administrative region, filled by Gson from the address endpoints'
 * JSON. Gson here uses the default naming, so JSON keys must match the field names exactly, such
 * as pinYin and readableId; numeric keys that are absent stay 0.
 */
package com.app.api.achieve.address.bean;

import java.io.Serializable;

public class RegionModel implements Serializable {
    private String alias;//别名
    private String firstLetter;//首字母 1ABC2DEF3GHI4JK5LMN6OPQ7RS8TUV9WXYZ
    private String id; //uuid 6f767c7eba8e4d768fcd11c3dc567abc
    /**
     * A missing key leaves 0, which is none of the three documented level codes.
     */
    private int level;//1:省 2:市 3:区
    private String name;//南湖区 吉林 四川
    /**
     * An object of the same type, so a region can carry its whole ancestor chain, and
     * serialization includes that chain.
     */
    private RegionModel parent;//父级
    private String parentId;//父及id
    private String pinYin;//拼音缩写
    private String readableId;//id前缀 130000 130500
    private int sequence;//地区排序
    /**
     * Gson sets this only when the JSON has an "isCheck" key; otherwise it starts false and
     * changes through setCheck.
     */
    private boolean isCheck;

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParent(RegionModel parent) {
        this.parent = parent;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setPinYin(String pinYin) {
        this.pinYin = pinYin;
    }

    public void setReadableId(String readableId) {
        this.readableId = readableId;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public String getAlias() {
        return alias;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public String getId() {
        return id;
    }

    public int getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }

    public RegionModel getParent() {
        return parent;
    }

    public String getParentId() {
        return parentId;
    }

    public String getPinYin() {
        return pinYin;
    }

    public String getReadableId() {
        return readableId;
    }

    public int getSequence() {
        return sequence;
    }

    @Override
    public String toString() {
        // Prints parent through parent's own toString, so the output nests every ancestor region.
        return "RegionModel{" +
                "alias='" + alias + '\'' +
                ", firstLetter='" + firstLetter + '\'' +
                ", id='" + id + '\'' +
                ", level=" + level +
                ", name='" + name + '\'' +
                ", parent=" + parent +
                ", parentId='" + parentId + '\'' +
                ", pinYin='" + pinYin + '\'' +
                ", readableId='" + readableId + '\'' +
                ", sequence=" + sequence +
                '}';
    }
}
