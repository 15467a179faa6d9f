/*
 * Models a periodic room status response. d wraps one DBean with the room id, flags for the heart
 * gift, live state and fans-group gift, the live hot rank, the usable seat count, a pk_step and a
 * heart_gift_duration. pk_step and heart_gift_duration are ints and read as 0 when absent; the
 * rest are strings.
 */
package com.seldarel.model;

/**
 * 接口 /live/room/getHeartGift、/live/room/heartbeat、/user/profile/pageHeartBeat 的返回
 */
public class HnRoomHeartBeatModel extends BaseResponseModel {
    private DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    public static class DBean {
        private String room_id;
        private String heart_gift_flg;
        /**
         * Defaults to 0 when missing, which a caller cannot tell apart from an explicit step 0.
         */
        private int pk_step;
        private String live_hot_rank;
        /**
         * An int that defaults to 0 when the field is absent. No unit is stated in this class.
         */
        private int heart_gift_duration;
        /**
         * A count kept as a string. Parse it before comparing it with a number.
         */
        private String can_use_seat_count;
        private String on_live_flg;
        private String fans_group_gift_flg;

        public String getRoom_id() {
            return room_id;
        }

        public void setRoom_id(String room_id) {
            this.room_id = room_id;
        }

        public String getHeart_gift_flg() {
            return heart_gift_flg;
        }

        public void setHeart_gift_flg(String heart_gift_flg) {
            this.heart_gift_flg = heart_gift_flg;
        }

        public int getPk_step() {
            return pk_step;
        }

        public void setPk_step(int pk_step) {
            this.pk_step = pk_step;
        }

        public String getLive_hot_rank() {
            return live_hot_rank;
        }

        public void setLive_hot_rank(String live_hot_rank) {
            this.live_hot_rank = live_hot_rank;
        }

        public int getHeart_gift_duration() {
            return heart_gift_duration;
        }

        public void setHeart_gift_duration(int heart_gift_duration) {
            this.heart_gift_duration = heart_gift_duration;
        }

        public String getCan_use_seat_count() {
            return can_use_seat_count;
        }

        public void setCan_use_seat_count(String can_use_seat_count) {
            this.can_use_seat_count = can_use_seat_count;
        }

        public String getOn_live_flg() {
            return on_live_flg;
        }

        public void setOn_live_flg(String on_live_flg) {
            this.on_live_flg = on_live_flg;
        }

        public String getFans_group_gift_flg() {
            return fans_group_gift_flg;
        }

        public void setFans_group_gift_flg(String fans_group_gift_flg) {
            this.fans_group_gift_flg = fans_group_gift_flg;
        }

    }
}
