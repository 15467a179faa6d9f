/*
 * Extends the base response but keeps its payload under the data field rather than d, with a log
 * id and a content string.
 */
package com.seldarel.model;

/**
 * 由 Gson 从推送或缓存的 JSON 解析。
 */
public class HnAppNotificationModel extends BaseResponseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String log_id;
        private String content;

        public String getLog_id() {
            return log_id;
        }

        public String getContent() {
            return content;
        }
    }
}
