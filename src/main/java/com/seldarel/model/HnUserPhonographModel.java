/*
 * Holds one response payload in the nested DBean under field d, beside whatever BaseResponseModel
 * carries. DBean pairs a phonograph text, voice URL and status with a sample user's voice URL,
 * nickname, number, text and avatar. Every value, the status included, is a String that passes
 * through its getter and setter with no parsing, checking or defaulting. A missing value therefore
 * stays null, and callers must parse any number or flag themselves.
 */
package com.seldarel.model;

public class HnUserPhonographModel extends BaseResponseModel {
    /**
     * Stays null until setD is called, so callers must check it before reading any DBean field.
     */
    private DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    public static class DBean {
        private String phonograph_text;
        private String phonograph_voice_url;
        /**
         * Status is an uninterpreted String, and nothing here maps it to states, so any comparison
         * against a particular value belongs to the caller.
         */
        private String phonograph_status;
        private String sample_user_voice_url;
        private String sample_user_nickname;
        /**
         * Kept as text rather than a number, so leading zeros or non-digit characters survive
         * unchanged.
         */
        private String sample_user_number;
        private String sample_user_text;
        private String sample_user_avatar;

        public String getPhonograph_text() {
            return phonograph_text;
        }

        public void setPhonograph_text(String phonograph_text) {
            this.phonograph_text = phonograph_text;
        }

        public String getPhonograph_voice_url() {
            return phonograph_voice_url;
        }

        public void setPhonograph_voice_url(String phonograph_voice_url) {
            this.phonograph_voice_url = phonograph_voice_url;
        }

        public String getPhonograph_status() {
            return phonograph_status;
        }

        public void setPhonograph_status(String phonograph_status) {
            this.phonograph_status = phonograph_status;
        }

        public String getSample_user_voice_url() {
            return sample_user_voice_url;
        }

        public void setSample_user_voice_url(String sample_user_voice_url) {
            this.sample_user_voice_url = sample_user_voice_url;
        }

        public String getSample_user_nickname() {
            return sample_user_nickname;
        }

        public void setSample_user_nickname(String sample_user_nickname) {
            this.sample_user_nickname = sample_user_nickname;
        }

        public String getSample_user_number() {
            return sample_user_number;
        }

        public void setSample_user_number(String sample_user_number) {
            this.sample_user_number = sample_user_number;
        }

        public String getSample_user_text() {
            return sample_user_text;
        }

        public void setSample_user_text(String sample_user_text) {
            this.sample_user_text = sample_user_text;
        }

        public String getSample_user_avatar() {
            return sample_user_avatar;
        }

        public void setSample_user_avatar(String sample_user_avatar) {
            this.sample_user_avatar = sample_user_avatar;
        }

    }
}
