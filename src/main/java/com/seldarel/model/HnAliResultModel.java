package com.seldarel.model;

public class HnAliResultModel extends BaseResponseModel {

    private String d;

    public String getD() {
        return d;
    }
}
