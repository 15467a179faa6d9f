/*
 * Models the reply to sending a room message. The payload d carries the pushed message entity,
 * text fields for seat entry, live mode, lucky seat and voice, and a wait count.
 * getNew_wait_count() never returns null, while every other getter returns its field as stored.
 */
package com.bellenor.pangdaxingqiu.room.model;

import com.seldarel.bean.TtRoomWaitNumBean;
import com.seldarel.model.BaseResponseModel;
import com.bellenor.pangdaxingqiu.room.entity.HnRoomImMsgEntity;

public class TtRoomSendMessageModel extends BaseResponseModel {

    private DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    public static class DBean {

        /**
         * Message entity from the reply; may be null.
         */
        private HnRoomImMsgEntity msg_push_data;
        private String auth_can_enter_seat;
        private String live_model;
        private String save_seat_number;//幸运麦位连麦状态
        private String seat_voice_flg;//是否能发语音
        private TtRoomWaitNumBean new_wait_count;

        public String getAuth_can_enter_seat() {
            return auth_can_enter_seat;
        }

        public void setAuth_can_enter_seat(String auth_can_enter_seat) {
            this.auth_can_enter_seat = auth_can_enter_seat;
        }

        /**
         * Creates and keeps an empty TtRoomWaitNumBean the first time it finds none, so repeated
         * calls return the same instance and callers need no null check; after
         * setNew_wait_count(null), the next call creates a fresh one.
         */
        public TtRoomWaitNumBean getNew_wait_count() {
            if (new_wait_count == null) {
                new_wait_count = new TtRoomWaitNumBean();
            }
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

        public HnRoomImMsgEntity getMsg_push_data() {
            return msg_push_data;
        }

        public void setMsg_push_data(HnRoomImMsgEntity msg_push_data) {
            this.msg_push_data = msg_push_data;
        }
    }
}
