/*
 * Tracks one gift resource download. The gift id and source URL are fixed at construction, and
 * giftSourcePath stays null until setGiftSourcePath records the local file path.
 */
package com.seldarel.bean;

public class HnGiftDownBean {

    private String giftSourceUrl;
    private String giftId;
    private String giftSourcePath;

    public HnGiftDownBean(String giftId, String giftSourceUrl) {
        this.giftId = giftId;
        this.giftSourceUrl = giftSourceUrl;
    }

    public String getGiftSourceUrl() {
        return giftSourceUrl;
    }

    public String getGiftId() {
        return giftId;
    }

    public String getGiftSourcePath() {
        return giftSourcePath;
    }

    public void setGiftSourcePath(String giftSourcePath) {
        this.giftSourcePath = giftSourcePath;
    }
}
