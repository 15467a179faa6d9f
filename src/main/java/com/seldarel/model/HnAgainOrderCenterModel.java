package com.seldarel.model;

public class HnAgainOrderCenterModel extends BaseResponseModel {

    private String data;

    public String getData() {
        return data;
    }
}
