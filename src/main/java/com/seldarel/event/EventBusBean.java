/*
 * A general event object with an int, a type string and up to two payload objects, all fixed at
 * construction with no setters.
 */
package com.seldarel.event;

/**
 * 通用 EventBus 事件：type 区分事件，pos 为数值（状态码、位置或 0/1 标记），obj 与 otherObj 携带数据。
 */
public class EventBusBean {

    private int pos;
    private String type;
    private Object obj;
    private Object otherObj;

    /**
     * With this constructor otherObj stays null, so getOtherObj returns null for events built this
     * way.
     */
    public EventBusBean(int pos, String type, Object obj) {
        this.pos = pos;
        this.type = type;
        this.obj = obj;
    }

    public EventBusBean(int pos, String type, Object obj, Object otherObj) {
        this.pos = pos;
        this.type = type;
        this.obj = obj;
        this.otherObj = otherObj;
    }

    public int getPos() {
        return pos;
    }

    public String getType() {
        return type;
    }

    public Object getObj() {
        return obj;
    }

    public Object getOtherObj() {
        return otherObj;
    }
}
