/*
 * Holds a user ranking. Payload d carries the ranked list and my_index, a string kept next to the
 * list rather than inside any entry. Each RankBean describes one user through avatar, nickname,
 * id, number, charm and rich levels, and nobility source, plus a numeric rank_score. The class
 * only stores what it is given and derives nothing from it.
 */
package com.seldarel.model;

import java.util.List;

/**
 * 接口 /live/rank/rich、/live/rank/userCoin 的返回
 */
public class HnRankModel extends BaseResponseModel {
    private DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    public static class DBean {
        /**
         * getRank hands back this same list reference, so edits made through it change the model.
         */
        private List<RankBean> rank;
        /**
         * Kept as a String, so any numeric use needs parsing first, and a null or non-numeric
         * value must be handled before that.
         */
        private String my_index;

        public List<RankBean> getRank() {
            return rank;
        }

        public void setRank(List<RankBean> rank) {
            this.rank = rank;
        }

        public String getMy_index() {
            return my_index;
        }

        public void setMy_index(String my_index) {
            this.my_index = my_index;
        }

        /**
         * Static nested, so it can be built without an outer instance. The level fields are
         * strings, so comparing levels needs parsing.
         */
        public static class RankBean {
            private String user_avatar;
            private String user_nickname;
            /**
             * The only primitive in RankBean. It reads 0 when never set, so a missing score cannot
             * be told apart from a real zero, while the other fields read null when missing. A
             * long holds scores beyond 2147483647 without overflow.
             */
            private long rank_score;
            private String user_rank_show_flg;
            private String user_id;
            private String user_charm_level;
            private String user_rich_level;
            private String user_nobility_source;
            private String user_number;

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

            public long getRank_score() {
                return rank_score;
            }

            public void setRank_score(long rank_score) {
                this.rank_score = rank_score;
            }

            public String getUser_rank_show_flg() {
                return user_rank_show_flg;
            }

            public void setUser_rank_show_flg(String user_rank_show_flg) {
                this.user_rank_show_flg = user_rank_show_flg;
            }

            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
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

            public String getUser_number() {
                return user_number;
            }

            public void setUser_number(String user_number) {
                this.user_number = user_number;
            }

        }
    }
}
