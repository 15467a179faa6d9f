package com.seldarel.model;

/**
 * 接口 /user/Musicgame/heartbeat 的返回。
 */
public class HnHeartModel extends BaseResponseModel {
}
