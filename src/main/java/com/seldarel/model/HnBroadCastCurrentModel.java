package com.seldarel.model;

public class HnBroadCastCurrentModel extends BaseResponseModel {

    private String d;
    private String t;

    public String getD() {
        return d;
    }

    public String getT() {
        return t;
    }
}
