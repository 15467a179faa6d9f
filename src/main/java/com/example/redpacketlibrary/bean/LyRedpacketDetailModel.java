/*
 * Response model of the detail request that LyRedpacketBiz sends. d holds the totals and state of
 * one packet plus a list of claim records, and each ListBean feeds one row of
 * LyRedpacketDetailAdapter. Amounts are strings, while start_time and over_time are boxed Long
 * values that can be null.
 */
package com.example.redpacketlibrary.bean;

import com.seldarel.model.BaseResponseModel;

import java.util.List;

/**
 * 红包详情（/live/redenvelopet/RedEnvelopeDetail）：总额、剩余、状态、我抢到的数额与领取列表
 */
public class LyRedpacketDetailModel extends BaseResponseModel {

    private DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    public static class DBean {
        private String user_nickname;
        /**
         * The total, remaining and own claimed amounts are all strings, so any arithmetic needs
         * parsing first.
         */
        private String money;
        private String surplus_money;
        private String my_get_money;
        /** 未领完的个数 */
        private String list_count;
        /** normal 领取中，over 已领完 */
        private String state;
        /** 秒 */
        private Long start_time;
        /**
         * Boxed like start_time, so unboxing a null into a long throws NullPointerException.
         */
        private Long over_time;
        /**
         * Claim records, one adapter row each; this list can be null.
         */
        private List<ListBean> list;

        public String getUser_nickname() {
            return user_nickname;
        }

        public String getMoney() {
            return money;
        }

        public String getSurplus_money() {
            return surplus_money;
        }

        public String getMy_get_money() {
            return my_get_money;
        }

        public String getList_count() {
            return list_count;
        }

        public String getState() {
            return state;
        }

        public Long getStart_time() {
            return start_time;
        }

        public Long getOver_time() {
            return over_time;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * One claim: who took it, how much, and the time string that the adapter shows unchanged.
         */
        public static class ListBean {
            private String user_id;
            private String user_nickname;
            private String user_avatar;
            private String money;
            private String time;

            public String getUser_id() {
                return user_id;
            }

            public String getUser_nickname() {
                return user_nickname;
            }

            public String getUser_avatar() {
                return user_avatar;
            }

            public String getMoney() {
                return money;
            }

            public String getTime() {
                return time;
            }
        }
    }
}
