/*
 * Holds a video address, which can be any object, plus a title. Addresses compare by toString, so
 * a String and a Uri naming the same address count as equal.
 */
package com.dalriro.jzvd;

/**
 * 一个视频的地址和标题。
 */
public class JZDataSource {
    public Object url;
    public String title;

    public JZDataSource(Object url, String title) {
        this.url = url;
        this.title = title;
    }

    public Object getCurrentUrl() {
        return url;
    }

    public boolean containsTheUrl(Object object) {
        // Returns false when either side is null.
        return object != null && url != null && url.toString().equals(object.toString());
    }
}
