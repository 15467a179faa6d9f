/*
 * Models the reply that starts a room PK. The payload d pairs the local room_id with the PK room's
 * id, name and cover, adds the PK id, a duration and a step as ints, and lists seat entries in
 * pk_room_seat. Every seat entry keeps its values as Strings, numbers included, so callers parse
 * counts, durations and times themselves. All getters return fields as stored, with no defaults,
 * so the seat list may be null.
 */
package com.bellenor.pangdaxingqiu.room.model.pk;

import com.seldarel.model.BaseResponseModel;

import java.util.List;

public class HnRoomPkStartModel extends BaseResponseModel {

    /**
     * Payload of the reply; null until set.
     */
    private DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    /**
     * PK session details; room_id and pk_room_id are both Strings kept in separate fields, and
     * nothing here checks that they differ.
     */
    public static class DBean {
        /**
         * Local room id as a String, while TtRoomMicOperateModel holds room_id as an int, so
         * comparing the two needs a conversion.
         */
        private String room_id;
        private String pk_room_id;
        private String pk_room_name;
        private String pk_room_cover;
        /**
         * Duration as an int, 0 when never set; this class fixes no unit for it.
         */
        private int pk_duration;
        /**
         * PK id kept as a String, although the duration and step beside it are ints.
         */
        private String room_pk_id;
        /**
         * Step held as an int, 0 when never set; this class gives no meaning to its values.
         */
        private int room_pk_step;
        private List<PkRoomSeatBean> pk_room_seat;

        public String getRoom_id() {
            return room_id;
        }

        public void setRoom_id(String room_id) {
            this.room_id = room_id;
        }

        public String getPk_room_id() {
            return pk_room_id;
        }

        public void setPk_room_id(String pk_room_id) {
            this.pk_room_id = pk_room_id;
        }

        public String getPk_room_name() {
            return pk_room_name;
        }

        public void setPk_room_name(String pk_room_name) {
            this.pk_room_name = pk_room_name;
        }

        public String getPk_room_cover() {
            return pk_room_cover;
        }

        public void setPk_room_cover(String pk_room_cover) {
            this.pk_room_cover = pk_room_cover;
        }

        public int getPk_duration() {
            return pk_duration;
        }

        public void setPk_duration(int pk_duration) {
            this.pk_duration = pk_duration;
        }

        public String getRoom_pk_id() {
            return room_pk_id;
        }

        public void setRoom_pk_id(String room_pk_id) {
            this.room_pk_id = room_pk_id;
        }

        public int getRoom_pk_step() {
            return room_pk_step;
        }

        public void setRoom_pk_step(int room_pk_step) {
            this.room_pk_step = room_pk_step;
        }

        /**
         * Returns the stored seat list or null; unlike getGift_list() in the reward model, it
         * creates no empty list.
         */
        public List<PkRoomSeatBean> getPk_room_seat() {
            return pk_room_seat;
        }

        public void setPk_room_seat(List<PkRoomSeatBean> pk_room_seat) {
            this.pk_room_seat = pk_room_seat;
        }

        /**
         * One seat in the PK room; every field is a String, including counts, durations and flags,
         * and any field may be null when the reply omits it.
         */
        public static class PkRoomSeatBean {

            private String user_id;
            private String user_nickname;
            private String user_avatar;
            private String user_gender;
            private String user_avatar_frame;
            private String user_frame_source;
            private String user_sound_wave_source;
            /**
             * Countdown duration as text; parse it before arithmetic, since a null or non-numeric
             * value would fail a numeric parse.
             */
            private String room_seat_count_down_duration;
            /**
             * Heart value as text, like the heart start, like number and heart change time below;
             * all four need parsing before numeric use.
             */
            private String room_seat_heart_value;
            private String room_seat_heart_stat_start;
            private String room_seat_like_number;
            private String room_seat_heart_change_time;
            /**
             * The voice and open flags are plain Strings, and this class does not interpret them.
             */
            private String room_seat_voice_flg;
            /**
             * Seat number as a String, so matching it against an int seat index needs a parse or a
             * string conversion.
             */
            private String room_seat_number;
            private String room_seat_open_flg;

            /**
             * The getters and setters below pass values through unchanged, with no parsing or
             * defaults.
             */
            public String getRoom_seat_number() {
                return room_seat_number;
            }

            public void setRoom_seat_number(String room_seat_number) {
                this.room_seat_number = room_seat_number;
            }

            public String getRoom_seat_voice_flg() {
                return room_seat_voice_flg;
            }

            public void setRoom_seat_voice_flg(String room_seat_voice_flg) {
                this.room_seat_voice_flg = room_seat_voice_flg;
            }

            public String getRoom_seat_open_flg() {
                return room_seat_open_flg;
            }

            public void setRoom_seat_open_flg(String room_seat_open_flg) {
                this.room_seat_open_flg = room_seat_open_flg;
            }

            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public String getUser_nickname() {
                return user_nickname;
            }

            public void setUser_nickname(String user_nickname) {
                this.user_nickname = user_nickname;
            }

            public String getUser_avatar() {
                return user_avatar;
            }

            public void setUser_avatar(String user_avatar) {
                this.user_avatar = user_avatar;
            }

            public String getUser_gender() {
                return user_gender;
            }

            public void setUser_gender(String user_gender) {
                this.user_gender = user_gender;
            }

            public String getUser_avatar_frame() {
                return user_avatar_frame;
            }

            public void setUser_avatar_frame(String user_avatar_frame) {
                this.user_avatar_frame = user_avatar_frame;
            }

            public String getUser_frame_source() {
                return user_frame_source;
            }

            public void setUser_frame_source(String user_frame_source) {
                this.user_frame_source = user_frame_source;
            }

            public String getUser_sound_wave_source() {
                return user_sound_wave_source;
            }

            public void setUser_sound_wave_source(String user_sound_wave_source) {
                this.user_sound_wave_source = user_sound_wave_source;
            }

            public String getRoom_seat_count_down_duration() {
                return room_seat_count_down_duration;
            }

            public void setRoom_seat_count_down_duration(String room_seat_count_down_duration) {
                this.room_seat_count_down_duration = room_seat_count_down_duration;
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

            public String getRoom_seat_like_number() {
                return room_seat_like_number;
            }

            public void setRoom_seat_like_number(String room_seat_like_number) {
                this.room_seat_like_number = room_seat_like_number;
            }

            public String getRoom_seat_heart_change_time() {
                return room_seat_heart_change_time;
            }

            public void setRoom_seat_heart_change_time(String room_seat_heart_change_time) {
                this.room_seat_heart_change_time = room_seat_heart_change_time;
            }
        }
    }
}
