package com.seldarel.model;

public class HnFansGroupUserLevelModel extends BaseResponseModel {

    private String d;

    public String getD() {
        return d;
    }
}
