package com.seldarel.bean;

public class HnOverAllImMsgBean {

    private DataBean data;
    private String msg;

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public static class DataBean {

        private String device_id;

        public String getDevice_id() {
            return device_id;
        }
    }
}
