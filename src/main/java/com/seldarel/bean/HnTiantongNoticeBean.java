package com.seldarel.bean;

import java.util.List;

public class HnTiantongNoticeBean {

    private List<String> app_flg;

    public List<String> getApp_flg() {
        return app_flg;
    }
}
