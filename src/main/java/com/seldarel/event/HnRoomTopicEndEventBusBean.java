/*
 * Holds a message type, which can be reassigned through setType, and a DataBean whose only field
 * is the topic status string.
 */
package com.seldarel.event;

/**
 * 房间话题状态变化的 IM 消息（"change_room_topic_status"），room_topic_status 为 "N" 表示话题结束。
 */
public class HnRoomTopicEndEventBusBean {

    private String type;
    private DataBean data;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String room_topic_status;

        /**
         * Status is a String, so checks against a value such as "N" need equals rather than ==.
         */
        public String getRoom_topic_status() {
            return room_topic_status;
        }
    }
}
