/*
 * Response type extending BaseResponseModel whose payload holds seat and live-mode strings and a
 * wait-count bean. The wait-count getter creates an empty bean on first read when none was set, so
 * callers always receive a non-null object.
 */
package com.bellenor.pangdaxingqiu.room.model;

import com.seldarel.bean.TtRoomWaitNumBean;
import com.seldarel.model.BaseResponseModel;

public class HnSeatOperationModel extends BaseResponseModel {

    private DBean d;


    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    public static class DBean {

        private String seat_voice_flg;
        private String live_model;
        private String save_seat_number;
        private TtRoomWaitNumBean new_wait_count;

        public TtRoomWaitNumBean getNew_wait_count() {
            // The new bean is stored in the field, so repeated calls return the same instance.
            // Setting null later makes the next call create a fresh one.
            if (new_wait_count == null) new_wait_count = new TtRoomWaitNumBean();
            return new_wait_count;
        }

        public void setNew_wait_count(TtRoomWaitNumBean new_wait_count) {
            this.new_wait_count = new_wait_count;
        }

        public String getSeat_voice_flg() {
            return seat_voice_flg;
        }

        public void setSeat_voice_flg(String seat_voice_flg) {
            this.seat_voice_flg = seat_voice_flg;
        }

        public String getLive_model() {
            return live_model;
        }

        public void setLive_model(String live_model) {
            this.live_model = live_model;
        }

        public String getSave_seat_number() {
            return save_seat_number;
        }

        public void setSave_seat_number(String save_seat_number) {
            this.save_seat_number = save_seat_number;
        }

    }
}
