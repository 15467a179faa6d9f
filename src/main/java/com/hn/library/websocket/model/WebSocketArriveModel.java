/*
 * Holds one message received on the long connection: Gson fills code, type and data, and data
 * stays an untyped JsonElement tree that the caller can convert once type is read.
 */
package com.hn.library.websocket.model;

import com.google.gson.JsonElement;

/**
 * 长连接收到的消息：{"code": 10002, "type": "...", "data": {...}}
 */
public class WebSocketArriveModel {

    private int code;
    private String type;
    private JsonElement data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public JsonElement getData() {
        return data;
    }

    public void setData(JsonElement data) {
        this.data = data;
    }
}
