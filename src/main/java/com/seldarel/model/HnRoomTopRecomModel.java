package com.seldarel.model;

public class HnRoomTopRecomModel extends BaseResponseModel {
}
