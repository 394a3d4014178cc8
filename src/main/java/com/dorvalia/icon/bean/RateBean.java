/*
 * Holds when the user last tapped to rate, as a long timestamp, and which kind of jump that tap
 * triggered. Both are set at construction and can be changed later.
 */
package com.dorvalia.icon.bean;

public class RateBean {

    private long lastRateTime;//点击评分时间

    private int clickType;//点击跳转的类型

    public RateBean(long lastRateTime, int clickType) {
        this.lastRateTime = lastRateTime;
        this.clickType = clickType;
    }

    public long getLastRateTime() {
        return lastRateTime;
    }

    public void setLastRateTime(long lastRateTime) {
        this.lastRateTime = lastRateTime;
    }

    public int getClickType() {
        return clickType;
    }

    public void setClickType(int clickType) {
        this.clickType = clickType;
    }
}
