/*
 * Response holding the site-wide winners feed as d.list. Each entry names a user, a gift and a
 * count, all kept as strings, and getters return null for whatever the response left out.
 */
package com.bellenor.pangdaxingqiu.room.game.nugget.model;

import com.seldarel.model.BaseResponseModel;

import java.util.List;

/**
 * 全站中奖滚动记录（/live/mining/rewardLog）。
 */
public class HnNuggetRewardLogModel extends BaseResponseModel {

    private DBean d;

    public DBean getD() {
        return d;
    }

    public static class DBean {
        /**
         * Null, not empty, when the response has no list.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String user_nickname;
            private String gift_name;
            private String gift_number;

            public String getUser_nickname() {
                return user_nickname;
            }

            public String getGift_name() {
                return gift_name;
            }

            public String getGift_number() {
                return gift_number;
            }
        }
    }
}
