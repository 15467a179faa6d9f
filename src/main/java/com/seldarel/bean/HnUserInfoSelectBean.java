/*
 * Pairs a display string with a mutable chosen flag. The content is fixed at construction, while
 * choose can be toggled through setChoose.
 */
package com.seldarel.bean;

public class HnUserInfoSelectBean {

    private String content;
    private boolean choose;

    public HnUserInfoSelectBean(String content, boolean choose) {
        this.content = content;
        this.choose = choose;
    }

    public String getContent() {
        return content;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
