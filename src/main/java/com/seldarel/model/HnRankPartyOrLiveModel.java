/*
 * Shared by two ranking responses that have one shape. Payload d holds a list of room entries plus
 * end_time, and a separate string t sits beside d. Each ListBean carries both party_price and
 * live_price, so one entry type covers both kinds of ranking and the reader decides which price
 * applies. Nothing here sets or computes any value.
 */
package com.seldarel.model;

import java.util.List;

/**
 * 接口 /live/rank/LiveRankingList、/live/rank/PartyRankingList 的返回
 */
public class HnRankPartyOrLiveModel extends BaseResponseModel {
    private DBean d;
    /**
     * Held on the outer class, not in DBean, so it stays readable even when d is null.
     */
    private String t;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    public String getT() {
        return t;
    }

    public void setT(String t) {
        this.t = t;
    }

    public static class DBean {
        private List<ListBean> list;
        /**
         * An int that reads 0 when never set, so an absent value cannot be told from zero. It also
         * cannot hold values above 2147483647.
         */
        private int end_time;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public int getEnd_time() {
            return end_time;
        }

        public void setEnd_time(int end_time) {
            this.end_time = end_time;
        }

        public static class ListBean {
            private String room_id;
            private String user_id;
            private String room_cover;
            private String room_name;
            /**
             * Every entry has both price fields, and whichever one a response leaves unset reads
             * as null. Code shared between the two rankings must therefore expect either field to
             * be missing.
             */
            private String party_price;
            private String live_status;
            private String user_nickname;
            private String live_price;
            private String user_avatar;
            /**
             * user_live_flg and live_status are separate strings, and this class does not relate
             * them.
             */
            private String user_live_flg;

            public String getRoom_id() {
                return room_id;
            }

            public void setRoom_id(String room_id) {
                this.room_id = room_id;
            }

            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public String getRoom_cover() {
                return room_cover;
            }

            public void setRoom_cover(String room_cover) {
                this.room_cover = room_cover;
            }

            public String getRoom_name() {
                return room_name;
            }

            public void setRoom_name(String room_name) {
                this.room_name = room_name;
            }

            public String getParty_price() {
                return party_price;
            }

            public void setParty_price(String party_price) {
                this.party_price = party_price;
            }

            public String getLive_status() {
                return live_status;
            }

            public void setLive_status(String live_status) {
                this.live_status = live_status;
            }

            public String getUser_nickname() {
                return user_nickname;
            }

            public void setUser_nickname(String user_nickname) {
                this.user_nickname = user_nickname;
            }

            public String getLive_price() {
                return live_price;
            }

            public void setLive_price(String live_price) {
                this.live_price = live_price;
            }

            public String getUser_avatar() {
                return user_avatar;
            }

            public void setUser_avatar(String user_avatar) {
                this.user_avatar = user_avatar;
            }

            public String getUser_live_flg() {
                return user_live_flg;
            }

            public void setUser_live_flg(String user_live_flg) {
                this.user_live_flg = user_live_flg;
            }

        }
    }
}
