package com.seldarel.bean;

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
