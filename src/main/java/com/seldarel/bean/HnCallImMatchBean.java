/*
 * Pairs a match message's type string with its HnCallVoiceBean payload in data.
 */
package com.seldarel.bean;

/**
 * 由 Gson 从推送或缓存的 JSON 解析。
 */
public class HnCallImMatchBean {

    private HnCallVoiceBean data;
    private String type;

    public HnCallVoiceBean getData() {
        return data;
    }

    public String getType() {
        return type;
    }
}
