/*
 * Holds a user's profile album: voice and text intro fields, plus a list of image entries. Each
 * ListBean carries the image id, URL and check flag, plus an isSelect flag that only code can set.
 * A ListBean built with an id alone works as a placeholder item in the list. The existing comment
 * says the id "-1" marks the add button.
 */
package com.seldarel.model;

import java.util.List;

/**
 * 接口 /user/profile/images 的返回
 */
public class HnMinePhotoAlbunModel extends BaseResponseModel {
    private DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    public static class DBean {
        private String user_voice_intro;
        /**
         * Duration held as a String, so a caller must parse it before any timing or formatting.
         */
        private String user_voice_intro_duration;
        private String user_intro;
        /**
         * May be null or empty; if code adds a placeholder entry to it, it must not pass that
         * entry on as a real image.
         */
        private List<ListBean> list;

        public String getUser_voice_intro() {
            return user_voice_intro;
        }

        public void setUser_voice_intro(String user_voice_intro) {
            this.user_voice_intro = user_voice_intro;
        }

        public String getUser_voice_intro_duration() {
            return user_voice_intro_duration;
        }

        public void setUser_voice_intro_duration(String user_voice_intro_duration) {
            this.user_voice_intro_duration = user_voice_intro_duration;
        }

        public String getUser_intro() {
            return user_intro;
        }

        public void setUser_intro(String user_intro) {
            this.user_intro = user_intro;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One album cell, either a real image or a placeholder made by the one-argument
         * constructor.
         */
        public static class ListBean {
            private String user_image_id;
            private String user_image_url;
            private String user_image_check_flg;
            /**
             * Selection state; false by default and read through isSelect(), so the bean property
             * name is "select".
             */
            private boolean isSelect;

            /**
             * Leaves every field at null or false, ready to be filled through the setters.
             */
            public ListBean() {
            }

            /**
             * 只带 id 的占位项，"-1" 为列表里的添加按钮
             */
            public ListBean(String user_image_id) {
                // Only the id is set; URL and check flag stay null, so rendering code must check
                // for the placeholder id before loading an image.
                this.user_image_id = user_image_id;
            }

            /**
             * Sets every field at once, including the selection state.
             */
            public ListBean(String user_image_id, String user_image_url, String user_image_check_flg, boolean isSelect) {
                this.user_image_id = user_image_id;
                this.user_image_url = user_image_url;
                this.user_image_check_flg = user_image_check_flg;
                this.isSelect = isSelect;
            }

            public String getUser_image_id() {
                return user_image_id;
            }

            public void setUser_image_id(String user_image_id) {
                this.user_image_id = user_image_id;
            }

            public String getUser_image_url() {
                return user_image_url;
            }

            public void setUser_image_url(String user_image_url) {
                this.user_image_url = user_image_url;
            }

            public String getUser_image_check_flg() {
                return user_image_check_flg;
            }

            public void setUser_image_check_flg(String user_image_check_flg) {
                this.user_image_check_flg = user_image_check_flg;
            }

            public boolean isSelect() {
                return isSelect;
            }

            /**
             * The setter is named setSelect to pair with isSelect(), though the field is named
             * isSelect.
             */
            public void setSelect(boolean isSelect) {
                this.isSelect = isSelect;
            }

        }
    }
}
