package com.seldarel.bean;

import java.util.List;

/**
 * 由 Gson 从推送或缓存的 JSON 解析。
 */
public class HnTiantongNoticeBean {

    private List<String> app_flg;

    public List<String> getApp_flg() {
        return app_flg;
    }
}
