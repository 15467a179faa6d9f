/*
 * Models a single seat countdown state. d wraps one DBean with an open_flg string, a seat_number
 * string and count_down_second as an int.
 */
package com.seldarel.model;

/**
 * 接口 /live/room/countDown 的返回
 */
public class HnRoomMicTimerModel extends BaseResponseModel {
    private DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    public static class DBean {
        private String open_flg;
        /**
         * An int, so a missing field reads as 0, the same as a countdown that has already reached
         * zero.
         */
        private int count_down_second;
        private String seat_number;

        public String getOpen_flg() {
            return open_flg;
        }

        public void setOpen_flg(String open_flg) {
            this.open_flg = open_flg;
        }

        public int getCount_down_second() {
            return count_down_second;
        }

        public void setCount_down_second(int count_down_second) {
            this.count_down_second = count_down_second;
        }

        public String getSeat_number() {
            return seat_number;
        }

        public void setSeat_number(String seat_number) {
            this.seat_number = seat_number;
        }

    }
}
