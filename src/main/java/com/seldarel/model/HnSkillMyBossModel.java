/*
 * Maps a ranking-style response whose d holds one list of user rows. Each row carries identity,
 * display data, an order count and a coin total, all as Strings. Nothing here sorts or parcels the
 * rows, so the order of the list is whatever was set.
 */
package com.seldarel.model;

import java.util.List;

/**
 * 接口 /technician/user/myBossRanking 的返回
 */
public class HnSkillMyBossModel extends BaseResponseModel {
    /**
     * Null until assigned; nothing here creates a default.
     */
    private DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    public static class DBean {
        /**
         * Kept in the order it was set. Nothing here sorts by order_num or total_coin, so any
         * ranking order must already be present in the data.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            private String user_id;
            private String user_avatar;
            private String user_nickname;
            /**
             * Gender is an opaque string; this class defines no values for it.
             */
            private String user_gender;
            /**
             * Counts are Strings, so sorting needs parsing first. Compared as text, "9" would rank
             * above "10".
             */
            private String order_num;
            /**
             * Also a String, so totals across rows need each value parsed before adding.
             */
            private String total_coin;

            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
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

            public String getOrder_num() {
                return order_num;
            }

            public void setOrder_num(String order_num) {
                this.order_num = order_num;
            }

            public String getTotal_coin() {
                return total_coin;
            }

            public void setTotal_coin(String total_coin) {
                this.total_coin = total_coin;
            }

        }
    }
}
