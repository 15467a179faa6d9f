/*
 * Parsed notice with a msg text and a data object that holds only a device id. data is null if the
 * JSON has no data key.
 */
package com.seldarel.bean;

/**
 * 由 Gson 从推送或缓存的 JSON 解析。
 */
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
