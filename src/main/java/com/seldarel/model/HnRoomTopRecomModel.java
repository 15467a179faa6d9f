package com.seldarel.model;

/**
 * 接口 /live/room/topRecommendList 的返回
 */
public class HnRoomTopRecomModel extends BaseResponseModel {
}
