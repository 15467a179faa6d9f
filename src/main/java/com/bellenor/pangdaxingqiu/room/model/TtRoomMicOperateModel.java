/*
 * Describes the reply to a mic seat operation: the base response type plus a payload d that holds
 * the room, the seat number and an open flag, each read back as stored.
 */
package com.bellenor.pangdaxingqiu.room.model;

import com.seldarel.model.BaseResponseModel;

public class TtRoomMicOperateModel extends BaseResponseModel {

    private DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    /**
     * Payload of the reply; room_id and seat_number are ints, so they read 0 when never set, while
     * open_flg is a String and may be null.
     */
    public static class DBean {

        private int room_id;
        private int seat_number;
        private String open_flg;

        public int getRoom_id() {
            return room_id;
        }

        public void setRoom_id(int room_id) {
            this.room_id = room_id;
        }

        public int getSeat_number() {
            return seat_number;
        }

        public void setSeat_number(int seat_number) {
            this.seat_number = seat_number;
        }

        public String getOpen_flg() {
            return open_flg;
        }

        public void setOpen_flg(String open_flg) {
            this.open_flg = open_flg;
        }
    }
}
