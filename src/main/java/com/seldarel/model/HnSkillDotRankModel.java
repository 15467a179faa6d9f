/*
 * Holds a dot-ranking response: d carries a list of ListBean rows and a separate UserInfoBean.
 * Each row has an avatar, nickname and total_dot; UserInfoBean has the same three values plus a
 * ranking. The two are filled independently, nothing ties user_info to any row, and every value is
 * a String.
 */
package com.seldarel.model;

import java.util.List;

/**
 * 接口 /technician/user/technicianDotRanking 的返回
 */
public class HnSkillDotRankModel extends BaseResponseModel {
    private DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    public static class DBean {
        private List<ListBean> list;
        /**
         * Null until set. Because the two fields are separate, user_info may be present while the
         * list is empty, or the reverse.
         */
        private UserInfoBean user_info;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public UserInfoBean getUser_info() {
            return user_info;
        }

        public void setUser_info(UserInfoBean user_info) {
            this.user_info = user_info;
        }

        public static class ListBean {
            private String user_avatar;
            private String user_nickname;
            /**
             * Dot totals are text, so ranking rows by this value needs parsing; as strings, "100"
             * sorts before "20".
             */
            private String total_dot;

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

            public String getTotal_dot() {
                return total_dot;
            }

            public void setTotal_dot(String total_dot) {
                this.total_dot = total_dot;
            }

        }

        public static class UserInfoBean {
            /**
             * A String, so a position such as "1" must be parsed before arithmetic, and it is not
             * checked against the order of the list.
             */
            private String ranking;
            private String user_avatar;
            private String total_dot;
            private String user_nickname;

            public String getRanking() {
                return ranking;
            }

            public void setRanking(String ranking) {
                this.ranking = ranking;
            }

            public String getUser_avatar() {
                return user_avatar;
            }

            public void setUser_avatar(String user_avatar) {
                this.user_avatar = user_avatar;
            }

            public String getTotal_dot() {
                return total_dot;
            }

            public void setTotal_dot(String total_dot) {
                this.total_dot = total_dot;
            }

            public String getUser_nickname() {
                return user_nickname;
            }

            public void setUser_nickname(String user_nickname) {
                this.user_nickname = user_nickname;
            }

        }
    }
}
