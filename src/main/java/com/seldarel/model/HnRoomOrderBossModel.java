/*
 * Holds one labelled line of an order requirement, built in one step by the constructor. id has no
 * getter, so only title and content can be read back.
 */
package com.seldarel.model;

public class HnRoomOrderBossModel {
    private String id;
    private String title;
    private String content;

    /**
     * 派单需求的一行：id 为需求 id，title 如 "项目："，content 为该项内容
     */
    public HnRoomOrderBossModel(String id, String title, String content) {
        this.id = id;
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

}
