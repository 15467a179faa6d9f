package com.seldarel.model;

public class HnGuildRankModel extends BaseResponseModel {

    private String d;

    public String getD() {
        return d;
    }

    public static class DBean {

        public static class ListBean {
        }
    }
}
