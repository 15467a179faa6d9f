/*
 * Carries the payload of an invite-to-seat IM message; data names the invited user by id and
 * nickname.
 */
package com.bellenor.pangdaxingqiu.live.bean;

/**
 * IM 消息：邀请上麦，data 为被邀请的用户。
 */
public class HnInviteOnSeatModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Both fields are kept as raw strings with no parsing or checks, so either may be null if the
     * message leaves it out.
     */
    public static class DataBean {
        private String user_id;
        private String user_nickname;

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
    }
}
