/*
 * Pairs a type string with an untyped payload object, both fixed at construction.
 */
package com.seldarel.event;

/**
 * 房间内推送给房间页的事件：type 如 "ROOM_EGG_BREAK"、"ROOM_CLEAR_PUBLIC"、"ROOM_RESET_HEART"、
 * "ROOM_ON_SEAT"，data 为对应的消息对象，由订阅方按 type 强转。
 */
public class HnRoomPushConst {

    private String type;
    /**
     * Because the payload is typed as Object, a wrong cast for a given type fails only at run
     * time, with ClassCastException.
     */
    private Object data;

    public HnRoomPushConst(String type, Object data) {
        this.type = type;
        this.data = data;
    }

    public String getType() {
        return type;
    }

    public Object getData() {
        return data;
    }
}
