package com.seldarel.model;

/**
 * 接口 /user/lovewall/detail 的返回。
 */
public class HnConfessionWallDetailModel extends BaseResponseModel {
}
