/*
 * Models a room's gift record list. d wraps one DBean whose list holds one ListBean per record,
 * naming the sender and the receiver, the gift name and logo, the count, the total coin value and
 * the creation time. All values are strings, so counts and coin totals need parsing before any
 * sum.
 */
package com.seldarel.model;

import java.util.List;

/**
 * 接口 /live/room/giftList 的返回
 */
public class HnRoomGiftListModel extends BaseResponseModel {
    private DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    public static class DBean {
        /**
         * Null or empty when there are no records.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            private String gift_logo;
            /**
             * The row's coin total as delivered, not computed here from gift_number. Nothing in
             * this class keeps the two consistent.
             */
            private String gift_total_coin;
            private String send_user_nickname;
            private String get_user_nickname;
            private String gift_name;
            private String gift_number;
            /**
             * Raw time string. Any formatting or ordering by time is left to the caller.
             */
            private String create_time;

            public String getGift_logo() {
                return gift_logo;
            }

            public void setGift_logo(String gift_logo) {
                this.gift_logo = gift_logo;
            }

            public String getGift_total_coin() {
                return gift_total_coin;
            }

            public void setGift_total_coin(String gift_total_coin) {
                this.gift_total_coin = gift_total_coin;
            }

            public String getSend_user_nickname() {
                return send_user_nickname;
            }

            public void setSend_user_nickname(String send_user_nickname) {
                this.send_user_nickname = send_user_nickname;
            }

            public String getGet_user_nickname() {
                return get_user_nickname;
            }

            public void setGet_user_nickname(String get_user_nickname) {
                this.get_user_nickname = get_user_nickname;
            }

            public String getGift_name() {
                return gift_name;
            }

            public void setGift_name(String gift_name) {
                this.gift_name = gift_name;
            }

            public String getGift_number() {
                return gift_number;
            }

            public void setGift_number(String gift_number) {
                this.gift_number = gift_number;
            }

            public String getCreate_time() {
                return create_time;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

        }
    }
}
