/*
 * Holds the reply of /user/shortposts/giftlist_260: d carries two totals, a my entry with rank and
 * coin, and a list of entries with rank, avatar, nickname, gift logo, coin and user id. Counts and
 * coins are Strings, so sums or sorting need parsing by the caller. Unassigned fields are null.
 */
package com.seldarel.model;

import java.util.List;

/**
 * 接口 /user/shortposts/giftlist_260 的返回，数据在 d 中。
 */
public class HnCommunityRewardPeopleModel extends BaseResponseModel {

    private DBean d;

    public DBean getD() {
        return d;
    }

    public static class DBean {

        /**
         * Totals are kept as strings; a missing total reads as null, not zero.
         */
        private String total_user_num;
        private String total_coin;
        /**
         * Kept apart from list and holds only rank and coin, with no user details.
         */
        private MyBean my;
        private List<ListBean> list;

        public String getTotal_user_num() {
            return total_user_num;
        }

        public String getTotal_coin() {
            return total_coin;
        }

        public MyBean getMy() {
            return my;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String rank;
            private String user_avatar;
            private String user_nickname;
            private String gift_logo;
            private String coin;
            private String user_id;

            /**
             * Declared explicitly because the one-argument constructor below would otherwise
             * remove the implicit no-argument constructor.
             */
            public ListBean() {
            }

            /**
             * Builds an entry with only user_id set and every other field null. Code that shows
             * such an entry must handle a null rank, avatar, nickname, gift logo and coin.
             */
            public ListBean(String user_id) {
                this.user_id = user_id;
            }

            public String getRank() {
                return rank;
            }

            public String getUser_avatar() {
                return user_avatar;
            }

            public String getUser_nickname() {
                return user_nickname;
            }

            public String getGift_logo() {
                return gift_logo;
            }

            public String getCoin() {
                return coin;
            }

            public String getUser_id() {
                return user_id;
            }
        }

        public static class MyBean {

            private String rank;
            private String coin;

            public String getRank() {
                return rank;
            }

            public String getCoin() {
                return coin;
            }
        }
    }
}
