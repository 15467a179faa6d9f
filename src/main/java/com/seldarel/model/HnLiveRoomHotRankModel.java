package com.seldarel.model;

public class HnLiveRoomHotRankModel extends BaseResponseModel {

    public static class DBean {

        public static class ListBean {
        }

        public static class RuleBean {
        }
    }
}
