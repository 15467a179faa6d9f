/*
 * Outgoing long-connection message built from a type string and a PBean holding the room id. It
 * has no setters, so both values are fixed at construction and serialize as a nested p object.
 */
package com.hn.library.websocket.model;

/**
 * 长连接发出的消息：{"type": "room_heartbeat", "p": {"room_id": "..."}}
 */
public class WebSocketSendModel {

    private String type;
    private PBean p;

    public WebSocketSendModel(String type, PBean p) {
        this.type = type;
        this.p = p;
    }

    public String getType() {
        return type;
    }

    public PBean getP() {
        return p;
    }

    public static class PBean {
        private String room_id;

        public PBean(String room_id) {
            this.room_id = room_id;
        }

        public String getRoom_id() {
            return room_id;
        }
    }
}
