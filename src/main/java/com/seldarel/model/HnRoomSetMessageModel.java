/*
 * Carries the settings of one room as returned in a response body d. The body holds the room's id,
 * number and name; its cover, with a check image and check status; several open and mode flags;
 * its category; the current background; and a list of backgrounds to choose from. Each background
 * entry has an id, url, name, source, category text and a selected marker. Apart from field access
 * there is no logic. The current background is an int while entry ids are Strings, and nothing
 * here links the two or ensures that only one entry is marked selected.
 */
package com.seldarel.model;

import java.util.List;

public class HnRoomSetMessageModel extends BaseResponseModel {

    private DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    public static class DBean {

        private String owner_role_flg;
        private String room_auth_flg;
        /**
         * The only int among the room fields, so it reads 0 when never set, while the String
         * fields read null. Code that treats 0 as a real background cannot tell that case from a
         * missing value.
         */
        private int room_background;
        private String room_category;
        private String room_cover;
        /**
         * The check image is held next to room_cover and room_cover_check_status. Nothing here
         * chooses which image to show, so display code must consult the status itself.
         */
        private String room_cover_check_image;
        private String room_cover_check_status;
        private String room_heart_stat_open_flg;
        private String room_id;
        private String room_live_model;
        private String room_name;
        private String room_number;
        private String room_offline_mode_flg;
        private String room_open_flg;

        /**
         * Stays null when unset, because getRoom_background_list returns it as it is without
         * creating an empty list.
         */
        private List<RoomBackgroundListBean> room_background_list;

        public List<RoomBackgroundListBean> getRoom_background_list() {
            return room_background_list;
        }

        public void setRoom_background_list(List<RoomBackgroundListBean> room_background_list) {
            this.room_background_list = room_background_list;
        }

        public String getRoom_offline_mode_flg() {
            return room_offline_mode_flg;
        }

        public void setRoom_offline_mode_flg(String room_offline_mode_flg) {
            this.room_offline_mode_flg = room_offline_mode_flg;
        }

        public String getRoom_cover_check_status() {
            return room_cover_check_status;
        }

        public void setRoom_cover_check_status(String room_cover_check_status) {
            this.room_cover_check_status = room_cover_check_status;
        }

        public String getRoom_cover_check_image() {
            return room_cover_check_image;
        }

        public void setRoom_cover_check_image(String room_cover_check_image) {
            this.room_cover_check_image = room_cover_check_image;
        }

        public String getRoom_heart_stat_open_flg() {
            return room_heart_stat_open_flg;
        }

        public void setRoom_heart_stat_open_flg(String room_heart_stat_open_flg) {
            this.room_heart_stat_open_flg = room_heart_stat_open_flg;
        }

        public String getOwner_role_flg() {
            return owner_role_flg;
        }

        public void setOwner_role_flg(String owner_role_flg) {
            this.owner_role_flg = owner_role_flg;
        }

        public String getRoom_id() {
            return room_id;
        }

        public void setRoom_id(String room_id) {
            this.room_id = room_id;
        }

        public String getRoom_number() {
            return room_number;
        }

        public void setRoom_number(String room_number) {
            this.room_number = room_number;
        }

        public String getRoom_name() {
            return room_name;
        }

        public void setRoom_name(String room_name) {
            this.room_name = room_name;
        }

        public String getRoom_cover() {
            return room_cover;
        }

        public void setRoom_cover(String room_cover) {
            this.room_cover = room_cover;
        }

        /**
         * Returns the stored int unchanged; no lookup into room_background_list is made, so
         * resolving it to an entry is up to the caller.
         */
        public int getRoom_background() {
            return room_background;
        }

        public void setRoom_background(int room_background) {
            this.room_background = room_background;
        }

        public String getRoom_auth_flg() {
            return room_auth_flg;
        }

        public void setRoom_auth_flg(String room_auth_flg) {
            this.room_auth_flg = room_auth_flg;
        }

        public String getRoom_live_model() {
            return room_live_model;
        }

        public void setRoom_live_model(String room_live_model) {
            this.room_live_model = room_live_model;
        }

        public String getRoom_open_flg() {
            return room_open_flg;
        }

        public void setRoom_open_flg(String room_open_flg) {
            this.room_open_flg = room_open_flg;
        }

        public String getRoom_category() {
            return room_category;
        }

        public void setRoom_category(String room_category) {
            this.room_category = room_category;
        }

        public static class RoomBackgroundListBean {

            private String room_background_id;
            private String room_background_url;
            /**
             * Kept as a String, not a boolean, so its meaning rests on the exact text the payload
             * sends. Setting it on one entry does not clear it on the others.
             */
            private String selected;
            private String room_background_source;
            private String room_background_name;
            /**
             * Category text for this entry, stored apart from the room's own room_category and not
             * compared with it here.
             */
            private String room_categorys;

            public String getRoom_categorys() {
                return room_categorys;
            }

            public void setRoom_categorys(String room_categorys) {
                this.room_categorys = room_categorys;
            }

            public String getRoom_background_name() {
                return room_background_name;
            }

            public void setRoom_background_name(String room_background_name) {
                this.room_background_name = room_background_name;
            }

            /**
             * Explicit no-arg constructor. Declaring the id constructor below removes Java's
             * implicit default constructor, so this one is what keeps new RoomBackgroundListBean()
             * available.
             */
            public RoomBackgroundListBean(){

            }

            /**
             * Sets only the id. The url, name, source, category and selected fields stay null
             * until their setters run, so reading them from an entry built this way gives null.
             */
            public RoomBackgroundListBean(String room_background_id){
                this.room_background_id = room_background_id;
            }

            public String getRoom_background_id() {
                return room_background_id;
            }

            public void setRoom_background_id(String room_background_id) {
                this.room_background_id = room_background_id;
            }

            public String getRoom_background_url() {
                return room_background_url;
            }

            public void setRoom_background_url(String room_background_url) {
                this.room_background_url = room_background_url;
            }

            public String getRoom_background_source() {
                return room_background_source;
            }

            public void setRoom_background_source(String room_background_source) {
                this.room_background_source = room_background_source;
            }

            public String getSelected() {
                return selected;
            }

            public void setSelected(String selected) {
                this.selected = selected;
            }
        }
    }
}
