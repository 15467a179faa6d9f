/*
 * Holds the invite detail page under d: two total counters as strings and a list of invited users.
 * Each ListBean gives one invitee's avatar, nickname, user number, registration time, affect_flg
 * flag and user id, all as read-only text.
 */
package com.seldarel.model;

import java.util.List;

/**
 * 接口 /user/profile/inviteDetail 的返回，数据在 d 中。
 */
public class HnInvitePeopleModel extends BaseResponseModel {

    private DBean d;

    public DBean getD() {
        return d;
    }

    public static class DBean {

        private List<ListBean> list;
        private String user_invite_total;
        /**
         * A separate counter from user_invite_total. Neither counter is computed from the list
         * here, so either can differ from the list size.
         */
        private String user_invite_affect_total;

        public List<ListBean> getList() {
            return list;
        }

        public String getUser_invite_total() {
            return user_invite_total;
        }

        public String getUser_invite_affect_total() {
            return user_invite_affect_total;
        }

        public static class ListBean {

            private String user_avatar;
            private String user_nickname;
            private String user_number;
            private String register_time;
            /**
             * A flag held as text, so compare it as a string.
             */
            private String affect_flg;
            private String user_id;

            public String getUser_avatar() {
                return user_avatar;
            }

            public String getUser_nickname() {
                return user_nickname;
            }

            public String getUser_number() {
                return user_number;
            }

            public String getRegister_time() {
                return register_time;
            }

            public String getAffect_flg() {
                return affect_flg;
            }

            public String getUser_id() {
                return user_id;
            }
        }
    }
}
