/*
 * Models a fan group ranking. d pairs the viewer's own standing with a list of ranked members
 * carrying the same kind of fields. The viewer's standing is made of an exists flag, rank, value,
 * level, visibility flags and group name.
 */
package com.seldarel.model;

import java.util.List;

/**
 * 接口 /user/fansgroup/rank 的返回，数据在 d 中。
 */
public class HnFansGroupRankModel extends BaseResponseModel {

    private DBean d;

    public DBean getD() {
        return d;
    }

    public static class DBean {

        /**
         * Compare this flag as text. Nothing in this class links the other my_ fields to it, so a
         * screen must check it itself before trusting them.
         */
        private String my_exists_flg;
        /**
         * my_rank and my_value are strings, so compared as text "10" sorts before "9". Parse them
         * before ordering.
         */
        private String my_rank;
        private String my_value;
        private String group_name;
        private String my_level;
        private String my_show;
        private String fans_group_show;
        /**
         * Ranked members in the order they were filled; no sorting happens here.
         */
        private List<ListBean> list;

        public String getMy_exists_flg() {
            return my_exists_flg;
        }

        public String getMy_rank() {
            return my_rank;
        }

        public String getMy_value() {
            return my_value;
        }

        public String getGroup_name() {
            return group_name;
        }

        public String getMy_level() {
            return my_level;
        }

        public String getMy_show() {
            return my_show;
        }

        public String getFans_group_show() {
            return fans_group_show;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String user_avatar;
            private String user_group_level;
            private String group_name;
            private String user_nickname;
            private String fans_value;
            private String user_id;

            public String getUser_avatar() {
                return user_avatar;
            }

            public String getUser_group_level() {
                return user_group_level;
            }

            public String getGroup_name() {
                return group_name;
            }

            public String getUser_nickname() {
                return user_nickname;
            }

            public String getFans_value() {
                return fans_value;
            }

            public String getUser_id() {
                return user_id;
            }
        }
    }
}
