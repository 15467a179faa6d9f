package com.seldarel.model;

public class HnAppNotificationModel extends BaseResponseModel {

    private String data;

    public String getData() {
        return data;
    }
}
