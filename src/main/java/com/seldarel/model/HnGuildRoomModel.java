package com.seldarel.model;

public class HnGuildRoomModel extends BaseResponseModel {

    public static class DBean {

        public static class RoomDaysCoinListBean {
        }
    }
}
