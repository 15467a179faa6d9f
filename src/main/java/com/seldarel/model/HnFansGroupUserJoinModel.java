/*
 * Lists fan group members with avatar, nickname, group level, group name and user id, all
 * read-only strings under d.
 */
package com.seldarel.model;

import java.util.List;

/**
 * 接口 /user/fansgroup/index 的返回，数据在 d 中。
 */
public class HnFansGroupUserJoinModel extends BaseResponseModel {

    private DBean d;

    public DBean getD() {
        return d;
    }

    public static class DBean {

        /**
         * Null until filled, so check it before iterating; an empty list means no entries.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String user_avatar;
            private String user_nickname;
            /**
             * The level is text, so comparing two levels as strings misorders them, for example
             * "10" before "9". Parse first.
             */
            private String user_group_level;
            private String group_name;
            private String user_id;

            public String getUser_avatar() {
                return user_avatar;
            }

            public String getUser_nickname() {
                return user_nickname;
            }

            public String getUser_group_level() {
                return user_group_level;
            }

            public String getGroup_name() {
                return group_name;
            }

            public String getUser_id() {
                return user_id;
            }
        }
    }
}
