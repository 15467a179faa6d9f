/*
 * Response model for taking a red packet. Its payload d carries the result state, the amount won,
 * the failure message and the next packet waiting in the room. DBean and NextRedEnvelopeBean have
 * no setters, so nothing in this code changes their values after they are filled.
 */
package com.example.redpacketlibrary.bean;

import android.text.TextUtils;

import com.seldarel.model.BaseResponseModel;

/**
 * 抢红包结果（/live/redenvelopet/takeRedEnvelope）：state 为 normal（抢到，money 为数额）或 over 等，
 * fall_msg 为没抢到时的提示，next_red_envelope 为房间里的下一个红包
 */
public class LyOpenModel extends BaseResponseModel {

    private DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    /**
     * Payload of the take request; state, money and fall_msg are all strings, including the
     * amount.
     */
    public static class DBean {
        private String state;
        private String money;
        private String fall_msg;
        /**
         * This field can be null, so check it before calling havaRedpacket on it.
         */
        private NextRedEnvelopeBean next_red_envelope;

        public String getState() {
            return state;
        }

        public String getMoney() {
            return money;
        }

        public String getFall_msg() {
            return fall_msg;
        }

        public NextRedEnvelopeBean getNext_red_envelope() {
            return next_red_envelope;
        }

        public static class NextRedEnvelopeBean {
            private String t_id;
            private String room_id;
            private String content;
            private String duraiont_time;
            private String get_type;
            private String user_id;
            private String user_avatar;
            private String user_nickname;

            /** 有下一个红包：t_id 非空且不为 "0" */
            public boolean havaRedpacket() {
                // For example, t_id "12" gives true, while null, "" or "0" give false, so "0"
                // means there is no next packet.
                return !TextUtils.isEmpty(t_id) && !"0".equals(t_id);
            }

            public String getT_id() {
                return t_id;
            }

            public String getRoom_id() {
                return room_id;
            }

            public String getContent() {
                return content;
            }

            public String getDuraiont_time() {
                return duraiont_time;
            }

            public String getGet_type() {
                return get_type;
            }

            public String getUser_id() {
                return user_id;
            }

            public String getUser_avatar() {
                return user_avatar;
            }

            public String getUser_nickname() {
                return user_nickname;
            }
        }
    }
}
