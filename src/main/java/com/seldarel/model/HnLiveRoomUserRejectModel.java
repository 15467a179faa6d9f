/*
 * Wraps a data object, not d, that holds a user's nickname and a text string, both read-only.
 */
package com.seldarel.model;

/**
 * 由 Gson 从推送或缓存的 JSON 解析。
 */
public class HnLiveRoomUserRejectModel extends BaseResponseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String user_nickname;
        private String text;

        public String getUser_nickname() {
            return user_nickname;
        }

        public String getText() {
            return text;
        }
    }
}
