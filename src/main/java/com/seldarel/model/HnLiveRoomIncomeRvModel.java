package com.seldarel.model;

public class HnLiveRoomIncomeRvModel extends BaseResponseModel {
}
