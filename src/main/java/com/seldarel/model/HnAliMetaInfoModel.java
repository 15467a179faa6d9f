package com.seldarel.model;

public class HnAliMetaInfoModel extends BaseResponseModel {

    private String d;

    public String getD() {
        return d;
    }
}
