package com.seldarel.model;

public class HnGuildJoinLogModel extends BaseResponseModel {

    public static class DBean {

        public static class ListBean {
        }
    }
}
