package com.seldarel.model;

public class HnFansGroupUserJoinModel extends BaseResponseModel {

    public static class DBean {

        public static class ListBean {
        }
    }
}
