/*
 * Response shape for the say-hi request. The inherited base response wraps one payload d that
 * describes a single greeting sent to a user. The payload holds that user's id, avatar and
 * nickname, the greeting's category, content and duration, and an int position.
 */
package com.seldarel.model;

/**
 * 接口 /technician/user/sayHi 的返回
 */
public class HnSkillSayHiToGoldModel extends BaseResponseModel {
    /**
     * Null until setD runs or a parser fills it, so check getD() before reading any field.
     */
    private DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    public static class DBean {
        private String toUserId;
        private String userAvatar;
        private String userNickName;
        /**
         * The only numeric field. Every other value here, including duration, is a String and must
         * be parsed before arithmetic.
         */
        private int pos;
        private String category;
        private String content;
        private String duration;

        public String getToUserId() {
            return toUserId;
        }

        public void setToUserId(String toUserId) {
            this.toUserId = toUserId;
        }

        public String getUserAvatar() {
            return userAvatar;
        }

        public void setUserAvatar(String userAvatar) {
            this.userAvatar = userAvatar;
        }

        public String getUserNickName() {
            return userNickName;
        }

        public void setUserNickName(String userNickName) {
            this.userNickName = userNickName;
        }

        public int getPos() {
            return pos;
        }

        public void setPos(int pos) {
            this.pos = pos;
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

    }
}
