/*
 * Holds a game float screen message: an outer type plus a payload carrying its own type, one user
 * info bean and a list of prize beans. No setter or constructor takes values, so outside code can
 * fill the fields only by reflection, for example through a JSON mapper. Getters return stored
 * references.
 */
package com.bellenor.pangdaxingqiu.room.model;

import java.util.List;

public class HnServiceGameFloatScreenModel {

    private String type;
    private DataBean data;

    public String getType() {
        return type;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Stored apart from the outer type field; the two are independent and may differ.
         */
        private String type;
        private UserInfoBean user_info;
        private List<PrizeBean> prize_data;

        public String getType() {
            return type;
        }

        public UserInfoBean getUser_info() {
            return user_info;
        }

        public List<PrizeBean> getPrize_data() {
            return prize_data;
        }
    }

    public static class UserInfoBean {

        private String user_id;
        private String user_nickname;
        private String user_avatar;

        public String getUser_id() {
            return user_id;
        }

        public String getUser_nickname() {
            return user_nickname;
        }

        public String getUser_avatar() {
            return user_avatar;
        }
    }

    public static class PrizeBean {

        private String gift_id;
        private String gift_name;
        private String gift_logo;
        private String gift_coin;
        /**
         * count stays 0 until filled. gift_coin is a string, and nothing here multiplies it by
         * count.
         */
        private int count;

        public String getGift_id() {
            return gift_id;
        }

        public String getGift_name() {
            return gift_name;
        }

        public String getGift_logo() {
            return gift_logo;
        }

        public String getGift_coin() {
            return gift_coin;
        }

        public int getCount() {
            return count;
        }
    }
}
