/*
 * An immutable pair of a search keyword and an int tab position, both set by the constructor.
 */
package com.seldarel.event;

/**
 * 搜索关键字事件：key 为关键字，position 为发起搜索时所在的搜索结果页签。
 */
public class HnSearchEvent {

    private String key;
    private int position;

    public HnSearchEvent(String key, int position) {
        this.key = key;
        this.position = position;
    }

    public String getKey() {
        return key;
    }

    public int getPosition() {
        return position;
    }
}
