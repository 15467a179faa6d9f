package com.seldarel.bean;

public class HnOrderTimeSelectBean {

    private boolean today;
    private String timestamp;
    private long time;

    public boolean isToday() {
        return today;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public long getTime() {
        return time;
    }
}
