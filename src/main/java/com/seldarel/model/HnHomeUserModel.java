package com.seldarel.model;

/**
 * 服务端返回。
 */
public class HnHomeUserModel extends BaseResponseModel {
}
