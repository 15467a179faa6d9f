/*
 * Wraps an accepted voice-call payload in a data object that holds the caller's avatar, gender,
 * nickname, user id, number and order id, all as strings and all read only through getters.
 */
package com.seldarel.bean;

/**
 * 由 Gson 从推送或缓存的 JSON 解析。
 */
public class HnAcceptVoiceCallBean {

    /**
     * This is null when the JSON has no data key, because Gson leaves absent fields at their
     * defaults.
     */
    private User data;

    public User getData() {
        return data;
    }

    public static class User {

        private String user_avatar;
        private String user_gender;
        private String user_nickname;
        private String user_id;
        private String user_number;
        private String order_id;

        public String getUser_avatar() {
            return user_avatar;
        }

        public String getUser_gender() {
            return user_gender;
        }

        public String getUser_nickname() {
            return user_nickname;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getUser_number() {
            return user_number;
        }

        public String getOrder_id() {
            return order_id;
        }
    }
}
