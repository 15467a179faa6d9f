package com.seldarel.model;

/**
 * 接口 /user/activity/turntable 的返回。
 */
public class HnGameEnterModel extends BaseResponseModel {
}
