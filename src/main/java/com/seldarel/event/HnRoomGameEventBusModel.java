/*
 * Carries an int event type and an optional string payload.
 */
package com.seldarel.event;

/**
 * 房间游戏列表事件：type 1 刷新列表，2 IM 推送游戏列表更新（data 为消息 json），3 游戏详情里的操作完成。
 */
public class HnRoomGameEventBusModel {

    private int type;
    private String data;

    /**
     * With this constructor data stays null; only the two-argument form carries a payload.
     */
    public HnRoomGameEventBusModel(int type) {
        this.type = type;
    }

    public HnRoomGameEventBusModel(int type, String data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public String getData() {
        return data;
    }
}
