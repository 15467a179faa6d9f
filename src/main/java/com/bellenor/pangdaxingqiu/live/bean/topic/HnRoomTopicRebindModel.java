/*
 * Mutable holder for four strings (a header image URL, a category name, a content text and a wait
 * count). The constructor fills all four together, and each can then be read or replaced on its
 * own; nothing is checked, so any field may be null.
 */
package com.bellenor.pangdaxingqiu.live.bean.topic;

public class HnRoomTopicRebindModel {
    private String headerUrl;
    private String categoryName;
    private String content;
    /**
     * Held as text, so a caller that needs to count or compare it must parse it first.
     */
    private String waitNum;

    public HnRoomTopicRebindModel(String headerUrl, String categoryName, String content, String waitNum) {
        this.headerUrl = headerUrl;
        this.categoryName = categoryName;
        this.content = content;
        this.waitNum = waitNum;
    }

    public String getHeaderUrl() {
        return headerUrl;
    }

    public void setHeaderUrl(String headerUrl) {
        this.headerUrl = headerUrl;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getWaitNum() {
        return waitNum;
    }

    public void setWaitNum(String waitNum) {
        this.waitNum = waitNum;
    }
}
