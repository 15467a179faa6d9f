/*
 * Holds the room settings fetched before going live, as a response whose d carries the room's id,
 * name, cover and its review state, notice text, category and current background. The background
 * choices and the live categories arrive as nested lists, and each category brings its own list of
 * titles. Each category also holds a check flag that exists only on the client and is never sent
 * by the server. The class only stores values; all choosing and defaulting happens in the callers.
 */
package com.bellenor.pangdaxingqiu.live.bean;

import com.seldarel.model.BaseResponseModel;

import java.util.List;

/**
 * 开播前的房间设置（/live/room/setting）：房间名、封面及审核状态、公告、分类、背景列表和直播分类。
 */
public class HnLiveRoomSetModel extends BaseResponseModel {
    /**
     * Stays null unless something sets it, and getD returns it as is, so callers must check for
     * null.
     */
    private DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    public static class DBean {
        /**
         * Every id in this bean is a String, unlike room_background below, which is an int.
         */
        private String room_id;
        private String room_name;
        private String room_cover;
        /** 封面审核状态：Y 通过，C 审核中，其他为未通过 */
        private String room_cover_check_status;
        private String room_cover_check_image;
        private String room_notice_word;
        private String room_category;
        /**
         * The current background is an int, while each list entry's room_background_id is a
         * String, so matching the two needs a conversion on one side.
         */
        private int room_background;
        /**
         * The background options; the entry whose selected is "Y" is the one in use. A null or
         * empty list is passed through unchanged.
         */
        private List<RoomBackgroundListBean> room_background_list;
        /**
         * The live categories the host can pick from, each with its own title list.
         */
        private List<LiveCategoryBean> live_category;

        public String getRoom_id() {
            return room_id;
        }

        public void setRoom_id(String room_id) {
            this.room_id = room_id;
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

        public String getRoom_notice_word() {
            return room_notice_word;
        }

        public void setRoom_notice_word(String room_notice_word) {
            this.room_notice_word = room_notice_word;
        }

        public String getRoom_category() {
            return room_category;
        }

        public void setRoom_category(String room_category) {
            this.room_category = room_category;
        }

        public int getRoom_background() {
            return room_background;
        }

        public void setRoom_background(int room_background) {
            this.room_background = room_background;
        }

        public List<RoomBackgroundListBean> getRoom_background_list() {
            return room_background_list;
        }

        public void setRoom_background_list(List<RoomBackgroundListBean> room_background_list) {
            this.room_background_list = room_background_list;
        }

        public List<LiveCategoryBean> getLive_category() {
            return live_category;
        }

        public void setLive_category(List<LiveCategoryBean> live_category) {
            this.live_category = live_category;
        }

        /**
         * One selectable background: its id, display name and image URL, plus the selected marker.
         */
        public static class RoomBackgroundListBean {
            private String room_background_id;
            private String room_background_name;
            private String room_background_url;
            /** Y 为当前选中的背景 */
            private String selected;

            public String getRoom_background_id() {
                return room_background_id;
            }

            public void setRoom_background_id(String room_background_id) {
                this.room_background_id = room_background_id;
            }

            public String getRoom_background_name() {
                return room_background_name;
            }

            public void setRoom_background_name(String room_background_name) {
                this.room_background_name = room_background_name;
            }

            public String getRoom_background_url() {
                return room_background_url;
            }

            public void setRoom_background_url(String room_background_url) {
                this.room_background_url = room_background_url;
            }

            public String getSelected() {
                return selected;
            }

            public void setSelected(String selected) {
                this.selected = selected;
            }
        }

        /** 直播分类，带这一类可随机取用的房间标题 */
        public static class LiveCategoryBean {
            private String category_id;
            private String category_name;
            /**
             * The titles that can be drawn for a room of this category. The list may be null or
             * empty, and nothing in this class guards against that.
             */
            private List<String> category_title_list;
            /** 界面上是否选中，不来自服务端 */
            private boolean check;

            public String getCategory_id() {
                return category_id;
            }

            public void setCategory_id(String category_id) {
                this.category_id = category_id;
            }

            public String getCategory_name() {
                return category_name;
            }

            public void setCategory_name(String category_name) {
                this.category_name = category_name;
            }

            public List<String> getCategory_title_list() {
                return category_title_list;
            }

            public void setCategory_title_list(List<String> category_title_list) {
                this.category_title_list = category_title_list;
            }

            /**
             * Reflects only local UI state; setting it changes nothing that this class sends to
             * the server.
             */
            public boolean isCheck() {
                return check;
            }

            public void setCheck(boolean check) {
                this.check = check;
            }
        }
    }
}
