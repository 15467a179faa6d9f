package com.seldarel.model;

public class HnHomeFollowOnlineModel extends BaseResponseModel {

    private String d;

    public String getD() {
        return d;
    }

    public static class DBean {

        public static class ListBean {
        }
    }
}
