package com.seldarel.bean;

public class HnTiantongNoticeBean {

    private String app_flg;

    public String getApp_flg() {
        return app_flg;
    }
}
