/*
 * Shape for a match message: a type string plus a DataBean with the match id and the matched
 * user's id, avatar and nickname. Only haveUser carries logic, and it decides from the user id
 * alone whether a partner was found.
 */
package com.seldarel.event;

import android.text.TextUtils;

/**
 * 快速匹配成功的 IM 消息（type "quick_match_success"），由 Gson 解析后经 EventBus 发出。
 */
public class HnChatMatchSuccessEvent {

    private String type;
    private DataBean data;

    public String getType() {
        return type;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String quick_match_id;
        private String success_user_id;
        private String success_user_avatar;
        private String success_user_nickname;

        public String getQuick_match_id() {
            return quick_match_id;
        }

        public String getSuccess_user_id() {
            return success_user_id;
        }

        public String getSuccess_user_avatar() {
            return success_user_avatar;
        }

        public String getSuccess_user_nickname() {
            return success_user_nickname;
        }

        /**
         * 匹配到了用户：对方用户 id 不为空
         */
        public boolean haveUser() {
            // TextUtils.isEmpty treats both null and "" as empty. A missing or blank id therefore
            // reports no user, even when the avatar or nickname is set.
            return !TextUtils.isEmpty(success_user_id);
        }
    }
}
