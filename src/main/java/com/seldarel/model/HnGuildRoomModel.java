/*
 * Holds room statistics: d leads to DBean with two weekly coin totals and a per-day list of date
 * and coin pairs. Totals and daily values are all kept as strings, so any sum or chart needs the
 * caller to parse them.
 */
package com.seldarel.model;

import java.util.List;

/**
 * 接口 /user/organization/organizationRoomStatInfo 的返回，数据在 d 中。
 */
public class HnGuildRoomModel extends BaseResponseModel {

    private DBean d;

    public DBean getD() {
        return d;
    }

    public static class DBean {

        private String room_week_coin;
        private String room_last_week_coin;
        private List<RoomDaysCoinListBean> room_days_coin_list;

        public String getRoom_week_coin() {
            return room_week_coin;
        }

        public String getRoom_last_week_coin() {
            return room_last_week_coin;
        }

        public List<RoomDaysCoinListBean> getRoom_days_coin_list() {
            return room_days_coin_list;
        }

        /**
         * One entry per listed day, kept in the order received.
         */
        public static class RoomDaysCoinListBean {

            private String stat_date;
            private String stat_coin;

            public String getStat_date() {
                return stat_date;
            }

            public String getStat_coin() {
                return stat_coin;
            }
        }
    }
}
