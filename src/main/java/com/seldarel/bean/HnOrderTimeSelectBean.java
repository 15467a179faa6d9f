/*
 * Immutable choice in an order time picker: a display time string, whether it falls today, and a
 * timestamp, all fixed at construction.
 */
package com.seldarel.bean;

public class HnOrderTimeSelectBean {

    private boolean today;
    private long timestamp;
    private String time;

    public HnOrderTimeSelectBean(String time, boolean today, long timestamp) {
        this.time = time;
        this.today = today;
        this.timestamp = timestamp;
    }

    public boolean isToday() {
        return today;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getTime() {
        return time;
    }
}
