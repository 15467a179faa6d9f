/*
 * Models a seat emoticon catalogue. d wraps one DBean whose list holds one ListBean per emoticon
 * with its id, name, static icon and animated gif, plus two nobility flags and a nobility name.
 * Every field is a string, so flags are compared as text.
 */
package com.seldarel.model;

import java.util.List;

/**
 * 接口 /live/room/seatEmoticon 的返回
 */
public class HnRoomMicEmjioModel extends BaseResponseModel {
    private DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    public static class DBean {
        /**
         * Null or empty when no emoticons are returned.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            private String seat_emoticon_icon;
            private String seat_emoticon_name;
            /**
             * nobility_flg and nobility_show_flg are separate fields, so one can be set without
             * the other.
             */
            private String nobility_flg;
            private String nobility_show_flg;
            /**
             * An animated resource held alongside the static seat_emoticon_icon. Either may be
             * null.
             */
            private String seat_emoticon_gif;
            /**
             * An identifier kept as a string. Compare it with equals.
             */
            private String seat_emoticon_id;
            private String nobility_name;

            public String getSeat_emoticon_icon() {
                return seat_emoticon_icon;
            }

            public void setSeat_emoticon_icon(String seat_emoticon_icon) {
                this.seat_emoticon_icon = seat_emoticon_icon;
            }

            public String getSeat_emoticon_name() {
                return seat_emoticon_name;
            }

            public void setSeat_emoticon_name(String seat_emoticon_name) {
                this.seat_emoticon_name = seat_emoticon_name;
            }

            public String getNobility_flg() {
                return nobility_flg;
            }

            public void setNobility_flg(String nobility_flg) {
                this.nobility_flg = nobility_flg;
            }

            public String getNobility_show_flg() {
                return nobility_show_flg;
            }

            public void setNobility_show_flg(String nobility_show_flg) {
                this.nobility_show_flg = nobility_show_flg;
            }

            public String getSeat_emoticon_gif() {
                return seat_emoticon_gif;
            }

            public void setSeat_emoticon_gif(String seat_emoticon_gif) {
                this.seat_emoticon_gif = seat_emoticon_gif;
            }

            public String getSeat_emoticon_id() {
                return seat_emoticon_id;
            }

            public void setSeat_emoticon_id(String seat_emoticon_id) {
                this.seat_emoticon_id = seat_emoticon_id;
            }

            public String getNobility_name() {
                return nobility_name;
            }

            public void setNobility_name(String nobility_name) {
                this.nobility_name = nobility_name;
            }

        }
    }
}
