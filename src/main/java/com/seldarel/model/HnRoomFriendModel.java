/*
 * Models a list of users for inviting. d wraps one DBean whose list holds one ListBean per user
 * with avatar, nickname, gender, rich and charm levels, user id, an invite_flg string and an int
 * invite_count_down. Only the countdown is numeric; every other value is a string that callers
 * compare or parse as text.
 */
package com.seldarel.model;

import java.util.List;

/**
 * 接口 /live/room/inviteUserList 的返回
 */
public class HnRoomFriendModel extends BaseResponseModel {
    private DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    public static class DBean {
        /**
         * Null when absent, and possibly empty. Check both before binding rows.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            /**
             * An int, so a missing value reads as 0, the same as a countdown that has already run
             * out.
             */
            private int invite_count_down;
            /**
             * Held as text. It is null if the field was never filled.
             */
            private String invite_flg;
            private String user_avatar;
            private String user_nickname;
            private String user_gender;
            private String user_rich_level;
            private String user_charm_level;
            /**
             * Kept as a string, so comparisons between rows must use equals rather than ==.
             */
            private String user_id;

            public int getInvite_count_down() {
                return invite_count_down;
            }

            public void setInvite_count_down(int invite_count_down) {
                this.invite_count_down = invite_count_down;
            }

            public String getInvite_flg() {
                return invite_flg;
            }

            public void setInvite_flg(String invite_flg) {
                this.invite_flg = invite_flg;
            }

            public String getUser_avatar() {
                return user_avatar;
            }

            public void setUser_avatar(String user_avatar) {
                this.user_avatar = user_avatar;
            }

            public String getUser_nickname() {
                return user_nickname;
            }

            public void setUser_nickname(String user_nickname) {
                this.user_nickname = user_nickname;
            }

            public String getUser_gender() {
                return user_gender;
            }

            public void setUser_gender(String user_gender) {
                this.user_gender = user_gender;
            }

            public String getUser_rich_level() {
                return user_rich_level;
            }

            public void setUser_rich_level(String user_rich_level) {
                this.user_rich_level = user_rich_level;
            }

            public String getUser_charm_level() {
                return user_charm_level;
            }

            public void setUser_charm_level(String user_charm_level) {
                this.user_charm_level = user_charm_level;
            }

            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

        }
    }
}
