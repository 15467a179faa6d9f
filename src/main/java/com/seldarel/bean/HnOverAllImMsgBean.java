package com.seldarel.bean;

public class HnOverAllImMsgBean {

    private String data;
    private String msg;

    public String getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }
}
