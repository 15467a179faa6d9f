/*
 * Models per-seat heart value statistics. d wraps one DBean with a list of seat rows, a reset_flg
 * string and a reset notice text. Each ListBean row ties a user id and avatar to a seat number and
 * carries the user's heart value, the seat's heart value and a stat start value, all as strings.
 */
package com.seldarel.model;

import java.util.List;

/**
 * 接口 /live/room/seatHeartValueStat 的返回
 */
public class HnRoomMicCoinModel extends BaseResponseModel {
    private DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    public static class DBean {
        /**
         * Null or empty when no seat has data.
         */
        private List<ListBean> list;
        /**
         * Kept as text alongside reset_notice_content. Either may be null if the field is absent.
         */
        private String reset_flg;
        private String reset_notice_content;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public String getReset_flg() {
            return reset_flg;
        }

        public void setReset_flg(String reset_flg) {
            this.reset_flg = reset_flg;
        }

        public String getReset_notice_content() {
            return reset_notice_content;
        }

        public void setReset_notice_content(String reset_notice_content) {
            this.reset_notice_content = reset_notice_content;
        }

        public static class ListBean {
            private String user_id;
            private String user_avatar;
            /**
             * Seat number as a string. Sorting rows by it needs numeric parsing, because as text
             * "10" sorts before "2".
             */
            private String room_seat_number;
            /**
             * A user-level value, separate from room_seat_heart_value. The two are delivered
             * independently and neither is derived from the other here.
             */
            private String user_heart_value;
            private String room_seat_heart_value;
            /**
             * Raw start marker for the seat statistic. No parsing or formatting is done in this
             * class.
             */
            private String room_seat_heart_stat_start;

            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public String getUser_avatar() {
                return user_avatar;
            }

            public void setUser_avatar(String user_avatar) {
                this.user_avatar = user_avatar;
            }

            public String getRoom_seat_number() {
                return room_seat_number;
            }

            public void setRoom_seat_number(String room_seat_number) {
                this.room_seat_number = room_seat_number;
            }

            public String getUser_heart_value() {
                return user_heart_value;
            }

            public void setUser_heart_value(String user_heart_value) {
                this.user_heart_value = user_heart_value;
            }

            public String getRoom_seat_heart_value() {
                return room_seat_heart_value;
            }

            public void setRoom_seat_heart_value(String room_seat_heart_value) {
                this.room_seat_heart_value = room_seat_heart_value;
            }

            public String getRoom_seat_heart_stat_start() {
                return room_seat_heart_stat_start;
            }

            public void setRoom_seat_heart_stat_start(String room_seat_heart_stat_start) {
                this.room_seat_heart_stat_start = room_seat_heart_stat_start;
            }

        }
    }
}
