/*
 * Holds a list of user rows under d.list. Each ListBean stores ten string values: ids, avatar,
 * nickname, gender, two levels and three flags. Nothing here converts or validates them, so flag
 * and level checks fall to callers as string comparisons.
 */
package com.seldarel.model;

import java.util.List;

/**
 * 接口 /user/user/list 的返回
 */
public class HnUserListModel extends BaseResponseModel {
    private DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    public static class DBean {
        /**
         * The list is null until set. A null list and an empty list are different states, and
         * callers must handle both.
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
             * is_black, is_admin and user_follow_flg are flags stored as String. Calling equals on
             * a constant, as getUserShowNew in HnUserMessageDetailModel does, avoids a
             * NullPointerException when a value is missing.
             */
            private String is_black;
            private String user_id;
            private String is_admin;
            private String user_avatar;
            private String user_nickname;
            private String user_gender;
            /**
             * The rich and charm levels are strings. Comparing them as text puts "10" before "9",
             * so parse them before ordering.
             */
            private String user_rich_level;
            private String user_charm_level;
            /**
             * user_number is a separate field from user_id; both are strings, and neither is
             * checked here.
             */
            private String user_number;
            private String user_follow_flg;

            public String getIs_black() {
                return is_black;
            }

            public void setIs_black(String is_black) {
                this.is_black = is_black;
            }

            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public String getIs_admin() {
                return is_admin;
            }

            public void setIs_admin(String is_admin) {
                this.is_admin = is_admin;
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

            public String getUser_number() {
                return user_number;
            }

            public void setUser_number(String user_number) {
                this.user_number = user_number;
            }

            public String getUser_follow_flg() {
                return user_follow_flg;
            }

            public void setUser_follow_flg(String user_follow_flg) {
                this.user_follow_flg = user_follow_flg;
            }

        }
    }
}
