package com.seldarel.model;

public class HnChatMatchStartModel extends BaseResponseModel {

    private String d;

    public String getD() {
        return d;
    }
}
