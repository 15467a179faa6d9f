/*
 * Response shape for the super-user ranking request. Payload d holds a ranked list of users, a
 * separate UserBean with just a rank and a score, and a rule address string. List entries and
 * UserBean share the rank and score fields, both Strings. UserBean has no avatar, nickname or id,
 * so it stands apart from the list.
 */
package com.seldarel.model;

import java.util.List;

/**
 * 接口 /user/user/superUserRanking 的返回
 */
public class HnSuperRichRankModel extends BaseResponseModel {
    /**
     * Null until setD runs or a parser fills it; check it before reading the list, the user or the
     * rule address.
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
         * List order and the rank String inside each entry are separate values. This class does
         * not tie one to the other.
         */
        private List<ListBean> list;
        private UserBean user;
        private String rule_url;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        public String getRule_url() {
            return rule_url;
        }

        public void setRule_url(String rule_url) {
            this.rule_url = rule_url;
        }

        public static class ListBean {
            private String user_avatar;
            /**
             * Rank and score are Strings, so numeric sorting needs parsing first: as text, "10"
             * sorts before "9".
             */
            private String rank;
            private String score;
            private String user_nickname;
            private String user_id;

            public String getUser_avatar() {
                return user_avatar;
            }

            public void setUser_avatar(String user_avatar) {
                this.user_avatar = user_avatar;
            }

            public String getRank() {
                return rank;
            }

            public void setRank(String rank) {
                this.rank = rank;
            }

            public String getScore() {
                return score;
            }

            public void setScore(String score) {
                this.score = score;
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

        /**
         * Carries only a rank and a score with no identity field, so it cannot be matched to a
         * list entry by user_id.
         */
        public static class UserBean {
            private String rank;
            private String score;

            public String getRank() {
                return rank;
            }

            public void setRank(String rank) {
                this.rank = rank;
            }

            public String getScore() {
                return score;
            }

            public void setScore(String score) {
                this.score = score;
            }

        }
    }
}
