/*
 * Wraps a data object holding display text and an avatar. Unlike its siblings, the payload field
 * is named data, not d.
 */
package com.seldarel.model;

/**
 * 由 Gson 从推送或缓存的 JSON 解析。
 */
public class HnFullNotifyModel extends BaseResponseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String text;
        private String user_avatar;

        public String getText() {
            return text;
        }

        public String getUser_avatar() {
            return user_avatar;
        }
    }
}
