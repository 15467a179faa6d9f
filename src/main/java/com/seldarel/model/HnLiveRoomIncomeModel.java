/*
 * Holds a room income summary under d: total, today, yesterday and month figures plus day counts,
 * all as strings, and month_list of dated entries. Each MonthListBean pairs a date timestamp
 * stored as a long with that entry's amount as text.
 */
package com.seldarel.model;

import java.util.List;

/**
 * 接口 /room/live/roomStat 的返回，数据在 d 中。
 */
public class HnLiveRoomIncomeModel extends BaseResponseModel {

    private DBean d;

    public DBean getD() {
        return d;
    }

    public static class DBean {

        /**
         * Kept as one string. HnLiveRoomIncomeRvModel holds year and month apart, so any split
         * happens outside this class.
         */
        private String year_month;
        private String total_live_dot;
        private String today_live_dot;
        /**
         * The duration is a separate string from the amount, and its unit is not fixed by this
         * class.
         */
        private String today_live_duration;
        private String yesterday_live_dot;
        private String yesterday_live_duration;
        private String month_total_dot;
        private String online_day_number;
        private String accomplish_day_number;
        private List<MonthListBean> month_list;

        public String getYear_month() {
            return year_month;
        }

        public String getTotal_live_dot() {
            return total_live_dot;
        }

        public String getToday_live_dot() {
            return today_live_dot;
        }

        public String getToday_live_duration() {
            return today_live_duration;
        }

        public String getYesterday_live_dot() {
            return yesterday_live_dot;
        }

        public String getYesterday_live_duration() {
            return yesterday_live_duration;
        }

        public String getMonth_total_dot() {
            return month_total_dot;
        }

        public String getOnline_day_number() {
            return online_day_number;
        }

        public String getAccomplish_day_number() {
            return accomplish_day_number;
        }

        public List<MonthListBean> getMonth_list() {
            return month_list;
        }

        public static class MonthListBean {

            /**
             * This is a primitive long, so a missing key reads as 0 and would format as the epoch
             * rather than fail.
             */
            private long date_timestamp;
            private String dot;

            public long getDate_timestamp() {
                return date_timestamp;
            }

            public String getDot() {
                return dot;
            }
        }
    }
}
