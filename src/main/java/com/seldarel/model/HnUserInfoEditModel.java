/*
 * Carries user profile values under d: voice intro and its duration, avatar and avatar frame,
 * intro, profession, birth, city, nickname and gender, plus a list of image beans. Every scalar is
 * a String, and each ImagesBean wraps one URL. The class applies no defaults, so any field that is
 * never set stays null.
 */
package com.seldarel.model;

import java.util.List;

/**
 * 接口 /user/profile/editInfo、/user/profile/rmVoiceIntro、/user/profile/update 的返回
 */
public class HnUserInfoEditModel extends BaseResponseModel {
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
         * The duration is text, not a number, so a value like "15" must be parsed before any
         * arithmetic. Both null and "" make Integer.parseInt throw.
         */
        private String user_voice_intro_duration;
        private String user_avatar;
        private String user_avatar_frame;
        private String user_intro;
        private String user_profession;
        /**
         * user_birth is kept as a raw string; this class neither parses it nor checks its format.
         */
        private String user_birth;
        private String user_city;
        private String user_nickname;
        /**
         * user_gender is also a String, so gender checks are text comparisons, and an unset value
         * is null.
         */
        private String user_gender;
        /**
         * images may be null or empty, and the getter returns the stored list itself rather than a
         * copy.
         */
        private List<ImagesBean> images;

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

        public String getUser_avatar() {
            return user_avatar;
        }

        public void setUser_avatar(String user_avatar) {
            this.user_avatar = user_avatar;
        }

        public String getUser_avatar_frame() {
            return user_avatar_frame;
        }

        public void setUser_avatar_frame(String user_avatar_frame) {
            this.user_avatar_frame = user_avatar_frame;
        }

        public String getUser_intro() {
            return user_intro;
        }

        public void setUser_intro(String user_intro) {
            this.user_intro = user_intro;
        }

        public String getUser_profession() {
            return user_profession;
        }

        public void setUser_profession(String user_profession) {
            this.user_profession = user_profession;
        }

        public String getUser_birth() {
            return user_birth;
        }

        public void setUser_birth(String user_birth) {
            this.user_birth = user_birth;
        }

        public String getUser_city() {
            return user_city;
        }

        public void setUser_city(String user_city) {
            this.user_city = user_city;
        }

        public String getUser_nickname() {
            return user_nickname;
        }

        public void setUser_nickname(String user_nickname) {
            this.user_nickname = user_nickname;
        }

        public String getUser_gender() {
            return user_gender;
        }

        public void setUser_gender(String user_gender) {
            this.user_gender = user_gender;
        }

        public List<ImagesBean> getImages() {
            return images;
        }

        public void setImages(List<ImagesBean> images) {
            this.images = images;
        }

        /**
         * ImagesBean has the same single user_image_url field as
         * HnUserMessageDetailModel.DBean.UserImageBean. The two are still distinct types and
         * cannot be assigned to each other.
         */
        public static class ImagesBean {
            private String user_image_url;

            public String getUser_image_url() {
                return user_image_url;
            }

            public void setUser_image_url(String user_image_url) {
                this.user_image_url = user_image_url;
            }

        }
    }
}
