/*
 * Describes a ranking: d wraps a rank list whose entries give a user's id, avatar, nickname, a
 * show flag and a coin total, all read-only from code.
 */
package com.seldarel.model;

import java.util.List;

/**
 * 接口 /live/rank/egg 的返回，数据在 d 中。
 */
public class HnEggRankModel extends BaseResponseModel {

    private DBean d;

    public DBean getD() {
        return d;
    }

    public static class DBean {

        private List<RankBean> rank;

        public List<RankBean> getRank() {
            return rank;
        }

        public static class RankBean {

            private String user_rank_show_flg;
            private String user_id;
            /**
             * This is the one numeric field in an entry. As an int it reads 0 rather than null
             * when never filled. The rank list keeps whatever order it was filled in and is not
             * sorted here.
             */
            private int total_coin_int;
            private String user_avatar;
            private String user_nickname;

            public String getUser_rank_show_flg() {
                return user_rank_show_flg;
            }

            public String getUser_id() {
                return user_id;
            }

            public int getTotal_coin_int() {
                return total_coin_int;
            }

            public String getUser_avatar() {
                return user_avatar;
            }

            public String getUser_nickname() {
                return user_nickname;
            }
        }
    }
}
