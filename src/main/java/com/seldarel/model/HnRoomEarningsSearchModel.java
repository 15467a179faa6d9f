/*
 * Holds an earnings search result. d wraps one DBean with a stat_coin figure and a list of rows.
 * Each row carries its coin total, gift name and creation time, all as strings.
 */
package com.seldarel.model;

import java.util.List;

public class HnRoomEarningsSearchModel extends BaseResponseModel {
    private DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    public static class DBean {
        private String stat_coin;
        /**
         * May be null or empty. Callers iterating it should guard both cases.
         */
        private List<ListBean> list;

        public String getStat_coin() {
            return stat_coin;
        }

        public void setStat_coin(String stat_coin) {
            this.stat_coin = stat_coin;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One row per record. create_time is kept as the raw string, so any formatting happens
         * where it is shown.
         */
        public static class ListBean {
            private String total_coin;
            private String gift_name;
            private String create_time;

            public String getTotal_coin() {
                return total_coin;
            }

            public void setTotal_coin(String total_coin) {
                this.total_coin = total_coin;
            }

            public String getGift_name() {
                return gift_name;
            }

            public void setGift_name(String gift_name) {
                this.gift_name = gift_name;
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
