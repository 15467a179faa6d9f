package com.seldarel.bean;

/**
 * 由 Gson 从推送或缓存的 JSON 解析。
 */
public class HnImKnighthoodAllBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String nobility_level_up_notify_source;
        private String user_avatar;
        private String user_nicknameLength;
        private String nobility_name;

        public String getNobility_level_up_notify_source() {
            return nobility_level_up_notify_source;
        }

        public String getUser_avatar() {
            return user_avatar;
        }

        public String getUser_nicknameLength() {
            return user_nicknameLength;
        }

        public String getNobility_name() {
            return nobility_name;
        }
    }
}
