package com.seldarel.model;

public class HnLiveRoomIncomeModel extends BaseResponseModel {

    public static class DBean {

        public static class MonthListBean {
        }
    }
}
