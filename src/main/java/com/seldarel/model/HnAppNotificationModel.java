package com.seldarel.model;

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
