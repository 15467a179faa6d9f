/*
 * Holds the result of adding one image to the profile: its id, URL and a check flag, all as
 * Strings inside the DBean under d.
 */
package com.seldarel.model;

/**
 * 接口 /user/profile/addImage 的返回
 */
public class HnMinePhotoAddModel extends BaseResponseModel {
    private DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    public static class DBean {
        /**
         * A flag String whose values are not decoded here; callers compare it with the values they
         * expect, and it may be null.
         */
        private String user_image_check_flg;
        private String user_image_url;
        /**
         * The id of the new image; it matches user_image_id in the album list entries.
         */
        private String user_image_id;

        public String getUser_image_check_flg() {
            return user_image_check_flg;
        }

        public void setUser_image_check_flg(String user_image_check_flg) {
            this.user_image_check_flg = user_image_check_flg;
        }

        public String getUser_image_url() {
            return user_image_url;
        }

        public void setUser_image_url(String user_image_url) {
            this.user_image_url = user_image_url;
        }

        public String getUser_image_id() {
            return user_image_id;
        }

        public void setUser_image_id(String user_image_id) {
            this.user_image_id = user_image_id;
        }

    }
}
