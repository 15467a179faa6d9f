/*
 * Models a nested topic message. The outer level has a type string and a DataBean. DataBean holds
 * the sender as a FuserBean, a TopicBean and an int wait_chat_count. TopicBean holds the topic id,
 * category id, category title and content strings.
 */
package com.seldarel.event;

import com.seldarel.bean.FuserBean;

/**
 * 房间话题 IM 消息（"select_room_topic"、"switch_next_room_topic"），type 由收到方填入消息类型后经 EventBus 发出。
 */
public class HnRoomTopicEventBusBean {

    private String type;
    private DataBean data;

    public String getType() {
        return type;
    }

    /**
     * setType is the only setter in this nesting; every nested value is read-only once populated.
     */
    public void setType(String type) {
        this.type = type;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private FuserBean fuser;
        private TopicBean topic;
        /**
         * This is a primitive int, so it reads as 0 when never set, rather than null.
         */
        private int wait_chat_count;

        public FuserBean getFuser() {
            return fuser;
        }

        public TopicBean getTopic() {
            return topic;
        }

        public int getWait_chat_count() {
            return wait_chat_count;
        }

        /**
         * TopicBean is a static nested class, so it can be created without an enclosing DataBean
         * instance.
         */
        public static class TopicBean {

            private String room_topic_id;
            private String room_topic_category_id;
            private String room_topic_category_title;
            private String room_topic_content;

            public String getRoom_topic_id() {
                return room_topic_id;
            }

            public String getRoom_topic_category_id() {
                return room_topic_category_id;
            }

            public String getRoom_topic_category_title() {
                return room_topic_category_title;
            }

            public String getRoom_topic_content() {
                return room_topic_content;
            }
        }
    }
}
