package com.seldarel.model;

/**
 * 接口 /app/basic/userIndexHead 的返回
 */
public class HnUserIndexHeadModel extends BaseResponseModel {
}
