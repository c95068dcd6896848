package com.app.common.banner;

/**
 * One banner entry: the image shown in a CycleViewPager page.
 */
public class ADInfo {

    private String imageurl;

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }
}
