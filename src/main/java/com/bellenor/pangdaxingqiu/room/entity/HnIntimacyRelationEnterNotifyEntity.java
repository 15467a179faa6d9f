/*
 * Holds a notice text and the coloured fragments inside it, set through setters and read through
 * getters.
 */
package com.bellenor.pangdaxingqiu.room.entity;

import java.util.List;

/**
 * 亲密关系用户进房的公屏提示：整句 notify，color_text 为其中要着色的片段
 */
public class HnIntimacyRelationEnterNotifyEntity {
    private String notify;
    /**
     * Not initialised, so it is null until set; check for null before iterating.
     */
    private List<ColorTextBean> color_text;

    public String getNotify() {
        return notify;
    }

    public void setNotify(String notify) {
        this.notify = notify;
    }

    public List<ColorTextBean> getColor_text() {
        return color_text;
    }

    public void setColor_text(List<ColorTextBean> color_text) {
        this.color_text = color_text;
    }

    public static class ColorTextBean {
        private String text;
        /**
         * Kept as the raw string received; nothing here parses it.
         */
        private String color;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }
    }
}
