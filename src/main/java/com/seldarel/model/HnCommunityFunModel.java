package com.seldarel.model;

public class HnCommunityFunModel extends BaseResponseModel {

    private String d;

    public String getD() {
        return d;
    }
}
