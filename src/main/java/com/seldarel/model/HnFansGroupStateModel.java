package com.seldarel.model;

public class HnFansGroupStateModel extends BaseResponseModel {

    private String d;

    public String getD() {
        return d;
    }
}
