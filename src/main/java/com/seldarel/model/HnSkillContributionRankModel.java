/*
 * Holds a ranking response: d carries a list of ListBean rows plus two aggregates, total_coin and
 * total_user_number. Each row describes one user through avatar, nickname, gender, levels, a dot
 * total, a finished-order count and user_id. Every value, including counts and totals, is a
 * String. Nothing checks that the aggregates agree with the rows; the holders only store and
 * return what they are given.
 */
package com.seldarel.model;

import java.util.List;

/**
 * 接口 /technician/user/monthGetRank 的返回
 */
public class HnSkillContributionRankModel extends BaseResponseModel {
    private DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    public static class DBean {
        /**
         * Row order is kept as given and nothing here sorts it, so any rank shown from a row's
         * position depends on that order.
         */
        private List<ListBean> list;
        /**
         * Kept as text, so adding or comparing totals means parsing first, and Integer.parseInt
         * throws NumberFormatException on null or non-numeric text.
         */
        private String total_coin;
        /**
         * Also a String and not checked against the list size; for example, it may read "50" while
         * the list holds only 10 rows.
         */
        private String total_user_number;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public String getTotal_coin() {
            return total_coin;
        }

        public void setTotal_coin(String total_coin) {
            this.total_coin = total_coin;
        }

        public String getTotal_user_number() {
            return total_user_number;
        }

        public void setTotal_user_number(String total_user_number) {
            this.total_user_number = total_user_number;
        }

        public static class ListBean {
            private String user_avatar;
            private String user_nickname;
            private String user_gender;
            /**
             * The dot total and finished-order count are Strings too. Sorting rows by them as text
             * would put "10" before "9", so numeric order needs parsing.
             */
            private String item_total_dot;
            private String finish_order_number;
            private String user_charm_level;
            private String user_rich_level;
            private String user_nobility_source;
            /**
             * Stored as a String like the others. Nothing enforces uniqueness, so duplicate ids
             * across rows are kept as they are.
             */
            private String user_id;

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

            public String getItem_total_dot() {
                return item_total_dot;
            }

            public void setItem_total_dot(String item_total_dot) {
                this.item_total_dot = item_total_dot;
            }

            public String getFinish_order_number() {
                return finish_order_number;
            }

            public void setFinish_order_number(String finish_order_number) {
                this.finish_order_number = finish_order_number;
            }

            public String getUser_charm_level() {
                return user_charm_level;
            }

            public void setUser_charm_level(String user_charm_level) {
                this.user_charm_level = user_charm_level;
            }

            public String getUser_rich_level() {
                return user_rich_level;
            }

            public void setUser_rich_level(String user_rich_level) {
                this.user_rich_level = user_rich_level;
            }

            public String getUser_nobility_source() {
                return user_nobility_source;
            }

            public void setUser_nobility_source(String user_nobility_source) {
                this.user_nobility_source = user_nobility_source;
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
