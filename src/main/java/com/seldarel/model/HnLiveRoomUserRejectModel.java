package com.seldarel.model;

public class HnLiveRoomUserRejectModel extends BaseResponseModel {
}
