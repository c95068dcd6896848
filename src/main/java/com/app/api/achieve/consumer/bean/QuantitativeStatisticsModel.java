/*
 * Holds three counts, fetched by the quantitative_statistics request in ApiConsumerUserManager,
 * which is tagged with this class's name.
 */
package com.app.api.achieve.consumer.bean;

import java.io.Serializable;

public class QuantitativeStatisticsModel implements Serializable {

    /**
     * Long fields start at 0, so a count the response does not set reads as zero, not null.
     */
    private long goodsCount;
    private long shopCount;
    private long historyCount;

    public long getGoodsCount() {
        return goodsCount;
    }

    public void setGoodsCount(long goodsCount) {
        this.goodsCount = goodsCount;
    }

    public long getShopCount() {
        return shopCount;
    }

    public void setShopCount(long shopCount) {
        this.shopCount = shopCount;
    }

    public long getHistoryCount() {
        return historyCount;
    }

    public void setHistoryCount(long historyCount) {
        this.historyCount = historyCount;
    }
}
