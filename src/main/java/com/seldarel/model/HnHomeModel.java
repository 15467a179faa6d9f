/*
 * Holds a home response whose d carries a top_msg value typed by the public chat model's
 * TopMsgBean, and declares a love-wall entry holder with a helper that shortens nicknames for
 * display.
 */
package com.seldarel.model;

import android.text.TextUtils;

/**
 * 接口 /app/basic/home 的返回，数据在 d 中。
 */
public class HnHomeModel extends BaseResponseModel {

    private DBean d;

    public DBean getD() {
        return d;
    }

    public static class DBean {

        /**
         * Reuses another model's nested type rather than declaring its own, so a change to
         * TopMsgBean changes what this response exposes.
         */
        private HnPublicChatTopModel.DBean.TopMsgBean top_msg;

        public HnPublicChatTopModel.DBean.TopMsgBean getTop_msg() {
            return top_msg;
        }

        public static class LoveWallListBean {

            private String user_avatar;
            private String love_wall_content;
            private String user_nickname;

            public String getUser_avatar() {
                return user_avatar;
            }

            public String getLove_wall_content() {
                return love_wall_content;
            }

            /**
             * 表白用户的昵称：为空时返回 ""，超过 6 个字时取前 5 个字加 "..."
             */
            public String getUserNameMaxLength() {
                if (TextUtils.isEmpty(user_nickname)) {
                    return "";
                }
                // Example: a 7-letter nickname such as "abcdefg" becomes "abcde...", while one of
                // exactly 6 letters is returned whole; length counts UTF-16 units, so a character
                // outside the basic plane counts as two.
                return user_nickname.length() > 6 ? user_nickname.substring(0, 5) + "..." : user_nickname;
            }
        }
    }
}
