package com.seldarel.model;

public class HnRoomBlindEnterFriendSelectModel extends BaseResponseModel {
}
