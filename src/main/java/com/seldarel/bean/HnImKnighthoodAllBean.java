/*
 * Parsed nobility level-up notice whose data holds the user's avatar, nobility name, notification
 * source and nickname. The nickname is exposed only through a shortening helper.
 */
package com.seldarel.bean;

import android.text.TextUtils;

/**
 * 由 Gson 从推送或缓存的 JSON 解析。
 */
public class HnImKnighthoodAllBean {

    /**
     * Null when the JSON has no data key.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String nobility_level_up_notify_source;
        private String user_avatar;
        private String nobility_name;
        private String user_nickname;

        public String getNobility_level_up_notify_source() {
            return nobility_level_up_notify_source;
        }

        public String getUser_avatar() {
            return user_avatar;
        }

        public String getNobility_name() {
            return nobility_name;
        }

        /**
         * 升级用户的昵称：为空时返回 ""，超过 6 个字时取前 5 个字加 "..."
         */
        public String getUser_nicknameLength() {
            if (TextUtils.isEmpty(user_nickname)) {
                return "";
            }
            // For example, "abcdefg" (7 characters) becomes "abcde...", while "abcdef" (6
            // characters) is returned whole.
            return user_nickname.length() > 6 ? user_nickname.substring(0, 5) + "..." : user_nickname;
        }
    }
}
