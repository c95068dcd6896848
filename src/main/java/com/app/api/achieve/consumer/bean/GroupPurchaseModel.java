package com.app.api.achieve.consumer.bean;

import android.os.SystemClock;

import java.util.List;

/**
 * One group purchase of /group/group_purchase/list.json.
 */
public class GroupPurchaseModel {

    private String id;
    private String name;
    private String url;
    private List<String> images;
    /**
     * Seconds left when the list was fetched, as a decimal string.
     */
    private String secondsToEnd;
    /**
     * Uptime in seconds when this item was made. The countdown subtracts the time passed since,
     * so Gson, which makes items through the no-arg constructor, sets it when a response is read.
     */
    private long bootTime = SystemClock.elapsedRealtime() / 1000;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public List<String> getImages() {
        return images;
    }

    public String getSecondsToEnd() {
        return secondsToEnd;
    }

    public long getBootTime() {
        return bootTime;
    }
}
