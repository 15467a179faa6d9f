/*
 * Holds a room's coin earnings summary. The response wraps a single DBean under d, and DBean
 * carries four totals (overall, today, yesterday and last week). All four are strings, so callers
 * must parse them before doing any arithmetic.
 */
package com.seldarel.model;

/**
 * 接口 /live/room/waterInfo 的返回
 */
public class HnRoomEarningsModel extends BaseResponseModel {
    /**
     * Null until it is set or filled from a response. Check getD() for null before reading any
     * totals.
     */
    private DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    public static class DBean {
        private String total_coin;
        private String today_coin;
        private String yesterday_coin;
        private String last_week_coin;

        public String getTotal_coin() {
            return total_coin;
        }

        public void setTotal_coin(String total_coin) {
            this.total_coin = total_coin;
        }

        public String getToday_coin() {
            return today_coin;
        }

        public void setToday_coin(String today_coin) {
            this.today_coin = today_coin;
        }

        public String getYesterday_coin() {
            return yesterday_coin;
        }

        public void setYesterday_coin(String yesterday_coin) {
            this.yesterday_coin = yesterday_coin;
        }

        public String getLast_week_coin() {
            return last_week_coin;
        }

        public void setLast_week_coin(String last_week_coin) {
            this.last_week_coin = last_week_coin;
        }

    }
}
