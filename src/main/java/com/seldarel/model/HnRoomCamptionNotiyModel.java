/*
 * Models an IM message body whose top-level data field holds a room id and the user's id, avatar,
 * nickname and number, all strings. It does not extend BaseResponseModel, and its content sits
 * under data rather than d.
 */
package com.seldarel.model;

/**
 * IM 消息，由 Gson 从消息 json 解析
 */
public class HnRoomCamptionNotiyModel {
    /**
     * Null until set, so handlers must check it before reading any user or room value.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be built without an outer instance.
     */
    public static class DataBean {
        private String room_id;
        private String user_avatar;
        private String user_id;
        private String user_nickname;
        private String user_number;

        public String getRoom_id() {
            return room_id;
        }

        public void setRoom_id(String room_id) {
            this.room_id = room_id;
        }

        public String getUser_avatar() {
            return user_avatar;
        }

        public void setUser_avatar(String user_avatar) {
            this.user_avatar = user_avatar;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getUser_nickname() {
            return user_nickname;
        }

        public void setUser_nickname(String user_nickname) {
            this.user_nickname = user_nickname;
        }

        public String getUser_number() {
            return user_number;
        }

        public void setUser_number(String user_number) {
            this.user_number = user_number;
        }

    }
}
