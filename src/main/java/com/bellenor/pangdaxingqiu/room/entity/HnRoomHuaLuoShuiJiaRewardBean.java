package com.bellenor.pangdaxingqiu.room.entity;

/**
 * 房间群消息：有人在花落谁家中奖，房间顶部飘出中奖通知。
 */
public class HnRoomHuaLuoShuiJiaRewardBean {

    private String type;
    private DataBean data;

    public String getType() {
        return type;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String user_nickname;
        private String gift_name;
        private String gift_logo;
        private String gift_number;

        public String getUser_nickname() {
            return user_nickname;
        }

        public String getGift_name() {
            return gift_name;
        }

        public String getGift_logo() {
            return gift_logo;
        }

        public String getGift_number() {
            return gift_number;
        }
    }
}
