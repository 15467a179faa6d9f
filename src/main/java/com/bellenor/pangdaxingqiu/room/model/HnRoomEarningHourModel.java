/*
 * Holds room earning statistics: a response type extending BaseResponseModel that wraps one
 * payload with two summary beans of the same shape and a list of time-stamped rows. The summary
 * bean and the row bean carry the same six coin and user-count fields, and the row adds a time
 * field. Every value is a String, so any sum, comparison or formatting needs parsing by the
 * caller. Getters return stored references with no defaults, so absent parts come back null.
 */
package com.bellenor.pangdaxingqiu.room.model;

import com.seldarel.model.BaseResponseModel;

import java.util.List;

public class HnRoomEarningHourModel extends BaseResponseModel {

    private DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    public static class DBean {

        /**
         * stat and hour share the StatBean type; they differ only in the field that holds them.
         */
        private StatBean stat;

        private StatBean hour;
        /**
         * Rows of per-time figures; may be null or empty, and getList returns the list without
         * copying.
         */
        private List<ListBean> list;

        /**
         * Returns null when no hour bean was set; no empty StatBean is created here.
         */
        public StatBean getHour() {
            return hour;
        }

        public void setHour(StatBean hour) {
            this.hour = hour;
        }

        public StatBean getStat() {
            return stat;
        }

        public void setStat(StatBean stat) {
            this.stat = stat;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * Six figures held as strings. Two values such as "120" and "80" must be parsed before
         * they can be added, and nothing here checks the figures against each other.
         */
        public static class StatBean {
            private String room_stat_consume_coin;
            private String room_stat_enter_user_count;
            private String room_stat_new_consume_coin;
            private String room_stat_new_user_count;
            private String room_stat_old_consume_coin;
            private String room_stat_old_user_count;

            public String getRoom_stat_consume_coin() {
                return room_stat_consume_coin;
            }

            public void setRoom_stat_consume_coin(String room_stat_consume_coin) {
                this.room_stat_consume_coin = room_stat_consume_coin;
            }

            public String getRoom_stat_enter_user_count() {
                return room_stat_enter_user_count;
            }

            public void setRoom_stat_enter_user_count(String room_stat_enter_user_count) {
                this.room_stat_enter_user_count = room_stat_enter_user_count;
            }

            public String getRoom_stat_new_consume_coin() {
                return room_stat_new_consume_coin;
            }

            public void setRoom_stat_new_consume_coin(String room_stat_new_consume_coin) {
                this.room_stat_new_consume_coin = room_stat_new_consume_coin;
            }

            public String getRoom_stat_old_consume_coin() {
                return room_stat_old_consume_coin;
            }

            public void setRoom_stat_old_consume_coin(String room_stat_old_consume_coin) {
                this.room_stat_old_consume_coin = room_stat_old_consume_coin;
            }

            public String getRoom_stat_new_user_count() {
                return room_stat_new_user_count;
            }

            public void setRoom_stat_new_user_count(String room_stat_new_user_count) {
                this.room_stat_new_user_count = room_stat_new_user_count;
            }

            public String getRoom_stat_old_user_count() {
                return room_stat_old_user_count;
            }

            public void setRoom_stat_old_user_count(String room_stat_old_user_count) {
                this.room_stat_old_user_count = room_stat_old_user_count;
            }
        }

        /**
         * Has the same six fields as StatBean plus room_stat_time, but it is a separate class. A
         * row cannot be passed where a StatBean is expected, and a change to one field set has to
         * be repeated by hand in the other.
         */
        public static class ListBean {
            /**
             * Time label kept as a raw string; its format is neither parsed nor validated here.
             */
            private String room_stat_time;
            private String room_stat_consume_coin;
            private String room_stat_enter_user_count;
            private String room_stat_new_consume_coin;
            private String room_stat_old_consume_coin;
            private String room_stat_new_user_count;
            private String room_stat_old_user_count;

            public String getRoom_stat_time() {
                return room_stat_time;
            }

            public void setRoom_stat_time(String room_stat_time) {
                this.room_stat_time = room_stat_time;
            }

            public String getRoom_stat_consume_coin() {
                return room_stat_consume_coin;
            }

            public void setRoom_stat_consume_coin(String room_stat_consume_coin) {
                this.room_stat_consume_coin = room_stat_consume_coin;
            }

            public String getRoom_stat_enter_user_count() {
                return room_stat_enter_user_count;
            }

            public void setRoom_stat_enter_user_count(String room_stat_enter_user_count) {
                this.room_stat_enter_user_count = room_stat_enter_user_count;
            }

            public String getRoom_stat_new_consume_coin() {
                return room_stat_new_consume_coin;
            }

            public void setRoom_stat_new_consume_coin(String room_stat_new_consume_coin) {
                this.room_stat_new_consume_coin = room_stat_new_consume_coin;
            }

            public String getRoom_stat_old_consume_coin() {
                return room_stat_old_consume_coin;
            }

            public void setRoom_stat_old_consume_coin(String room_stat_old_consume_coin) {
                this.room_stat_old_consume_coin = room_stat_old_consume_coin;
            }

            public String getRoom_stat_new_user_count() {
                return room_stat_new_user_count;
            }

            public void setRoom_stat_new_user_count(String room_stat_new_user_count) {
                this.room_stat_new_user_count = room_stat_new_user_count;
            }

            public String getRoom_stat_old_user_count() {
                return room_stat_old_user_count;
            }

            public void setRoom_stat_old_user_count(String room_stat_old_user_count) {
                this.room_stat_old_user_count = room_stat_old_user_count;
            }

        }
    }
}
