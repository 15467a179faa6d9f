package com.seldarel.model;

public class HnFansGroupRankModel extends BaseResponseModel {

    private String d;

    public String getD() {
        return d;
    }

    public static class DBean {

        public static class ListBean {
        }
    }
}
