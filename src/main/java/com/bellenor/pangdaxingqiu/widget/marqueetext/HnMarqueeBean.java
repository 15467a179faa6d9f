/*
 * A mutable holder for the text of one marquee line. HnMarqueeView reads it once when it builds
 * the row.
 */
package com.bellenor.pangdaxingqiu.widget.marqueetext;

/**
 * 跑马灯的一条文字
 */
public class HnMarqueeBean {

    private String text;

    public HnMarqueeBean(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
