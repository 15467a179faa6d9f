/*
 * Holds a list of cards reached through d and DBean.card_list, each Card carrying id, image, text,
 * sound image, duration and audio strings. Card is declared at the outer level rather than inside
 * DBean, so other code names it as HnHeartbeatCardModel.Card.
 */
package com.seldarel.model;

import java.util.List;

/**
 * 接口 /user/heartbeatorder/heartbeatCard 的返回，数据在 d 中。
 */
public class HnHeartbeatCardModel extends BaseResponseModel {

    private DBean d;

    public DBean getD() {
        return d;
    }

    public static class Card {

        private String heartbeat_card_id;
        private String heartbeat_card_img;
        private String heartbeat_card_word;
        private String heartbeat_card_sound_img;
        /**
         * Duration stays a string, so a caller must parse it before using it as a number, and it
         * may be null when the response omits it.
         */
        private String heartbeat_card_duration;
        private String heartbeat_card_audio;

        public String getHeartbeat_card_id() {
            return heartbeat_card_id;
        }

        public String getHeartbeat_card_img() {
            return heartbeat_card_img;
        }

        public String getHeartbeat_card_word() {
            return heartbeat_card_word;
        }

        public String getHeartbeat_card_sound_img() {
            return heartbeat_card_sound_img;
        }

        public String getHeartbeat_card_duration() {
            return heartbeat_card_duration;
        }

        public String getHeartbeat_card_audio() {
            return heartbeat_card_audio;
        }
    }

    public static class DBean {

        private List<Card> card_list;

        public List<Card> getCard_list() {
            return card_list;
        }
    }
}
