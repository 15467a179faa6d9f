package com.seldarel.model;

public class HnAcceptOrderModel extends BaseResponseModel {

    private DBean d;

    public DBean getD() {
        return d;
    }

    public static class DBean {
    }
}
