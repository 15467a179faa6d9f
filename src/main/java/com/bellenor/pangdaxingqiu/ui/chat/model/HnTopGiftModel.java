/*
 * Message model with a single data wrapper. Unlike the response models it does not extend
 * BaseResponseModel. DataBean holds sender and receiver (both UserBean, the same shape), the gift,
 * the room id and the ready-made text, read through getData().
 */
package com.bellenor.pangdaxingqiu.ui.chat.model;

/**
 * 公屏富豪榜顶部礼物的长连接消息（data：送礼人、收礼人、礼物、房间、文案）。
 */
public class HnTopGiftModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private UserBean send_user;
        /**
         * The receiver, with the same UserBean shape as send_user.
         */
        private UserBean get_user;
        private GiftBean gift;
        private String room_id;
        /**
         * Already composed text, shown as given rather than built from the other fields.
         */
        private String send_gift_text;
        /**
         * Nested in DataBean, so refer to it as HnTopGiftModel.DataBean.UserBean. It is a separate
         * type from IMMessageImpl.UserBean.
         */
        public static class UserBean {
            private String user_id;
            private String user_nickname;
            private String user_avatar;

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

            public String getUser_avatar() {
                return user_avatar;
            }

            public void setUser_avatar(String user_avatar) {
                this.user_avatar = user_avatar;
            }

        }

        public static class GiftBean {
            private String gift_id;
            private String gift_name;
            private String gift_logo;
            /**
             * Count as a string. Parse it before any arithmetic.
             */
            private String gift_number;

            public String getGift_id() {
                return gift_id;
            }

            public void setGift_id(String gift_id) {
                this.gift_id = gift_id;
            }

            public String getGift_name() {
                return gift_name;
            }

            public void setGift_name(String gift_name) {
                this.gift_name = gift_name;
            }

            public String getGift_logo() {
                return gift_logo;
            }

            public void setGift_logo(String gift_logo) {
                this.gift_logo = gift_logo;
            }

            public String getGift_number() {
                return gift_number;
            }

            public void setGift_number(String gift_number) {
                this.gift_number = gift_number;
            }

        }
        public UserBean getSend_user() {
            return send_user;
        }

        public void setSend_user(UserBean send_user) {
            this.send_user = send_user;
        }

        public UserBean getGet_user() {
            return get_user;
        }

        public void setGet_user(UserBean get_user) {
            this.get_user = get_user;
        }

        public GiftBean getGift() {
            return gift;
        }

        public void setGift(GiftBean gift) {
            this.gift = gift;
        }

        public String getRoom_id() {
            return room_id;
        }

        public void setRoom_id(String room_id) {
            this.room_id = room_id;
        }

        public String getSend_gift_text() {
            return send_gift_text;
        }

        public void setSend_gift_text(String send_gift_text) {
            this.send_gift_text = send_gift_text;
        }

    }
}
