/*
 * Plain holder of a notice with a string type, a text msg and a nested DataBean that carries the
 * room, the sending user and the send time. Every field has a getter and a setter, and there is no
 * logic.
 */
package com.bellenor.pangdaxingqiu.model;

/**
 * 长连接消息 notify_fans：关注的主播开播，邀请粉丝进直播间。send_time 是秒。
 */
public class HnLiveRoomNotifyUserModel {

    /**
     * type is a String here, unlike the int type of HnHomeDialogModel, so callers compare it as
     * text.
     */
    private String type;
    private String msg;
    private DataBean data;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String room_id;
        private String user_id;
        private String user_nickname;
        /**
         * send_time is a primitive long, so an unset value reads as 0 rather than null, while the
         * three string fields read as null.
         */
        private long send_time;

        public String getRoom_id() {
            return room_id;
        }

        public void setRoom_id(String room_id) {
            this.room_id = room_id;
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

        public long getSend_time() {
            return send_time;
        }

        public void setSend_time(long send_time) {
            this.send_time = send_time;
        }
    }
}
