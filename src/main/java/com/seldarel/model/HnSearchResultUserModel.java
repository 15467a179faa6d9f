/*
 * Holds a user search response: payload d wraps a list of entries, each with an avatar, a user
 * number, a gender, a nickname and a user id. The classes only store and return these Strings; no
 * method parses, validates or copies them.
 */
package com.seldarel.model;

import java.util.List;

/**
 * 接口 /user/user/searchUser 的返回
 */
public class HnSearchResultUserModel extends BaseResponseModel {
    private DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    public static class DBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            private String user_avatar;
            /**
             * user_number and user_id are distinct fields, each kept as text, and neither is
             * derived from the other here.
             */
            private String user_number;
            /**
             * Gender is a raw String; mapping it to a label or icon is left to the caller.
             */
            private String user_gender;
            private String user_nickname;
            private String user_id;

            public String getUser_avatar() {
                return user_avatar;
            }

            public void setUser_avatar(String user_avatar) {
                this.user_avatar = user_avatar;
            }

            public String getUser_number() {
                return user_number;
            }

            public void setUser_number(String user_number) {
                this.user_number = user_number;
            }

            public String getUser_gender() {
                return user_gender;
            }

            public void setUser_gender(String user_gender) {
                this.user_gender = user_gender;
            }

            public String getUser_nickname() {
                return user_nickname;
            }

            public void setUser_nickname(String user_nickname) {
                this.user_nickname = user_nickname;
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
