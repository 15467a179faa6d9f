/*
 * Holds a ranking response: d leads to a DBean whose rank list carries one RankBean per ranked
 * user, plus an overall total count. Every class here is a read-only holder whose values are only
 * read back through getters, and nothing here checks or converts them.
 */
package com.seldarel.model;

import java.util.List;

/**
 * 接口 /live/rank/radioGuard 的返回，数据在 d 中。
 */
public class HnGuardRankModel extends BaseResponseModel {

    private DBean d;

    public DBean getD() {
        return d;
    }

    public static class DBean {

        private List<RankBean> rank;
        /**
         * total is a primitive, so it reads 0 when never filled while rank stays null; it is kept
         * apart from the list and not derived from its size.
         */
        private int total;

        public List<RankBean> getRank() {
            return rank;
        }

        public int getTotal() {
            return total;
        }

        public static class RankBean {

            private String user_id;
            private String user_avatar;
            private String user_nickname;
            private String bronze_flg;
            private String show_time;
            private String silver_flg;
            private String gold_flg;

            public String getUser_id() {
                return user_id;
            }

            public String getUser_avatar() {
                return user_avatar;
            }

            public String getUser_nickname() {
                return user_nickname;
            }

            public String getBronze_flg() {
                return bronze_flg;
            }

            public String getShow_time() {
                return show_time;
            }

            public String getSilver_flg() {
                return silver_flg;
            }

            public String getGold_flg() {
                return gold_flg;
            }
        }
    }
}
