package com.seldarel.model;

/**
 * 接口 /user/user/indexV290 的返回。
 */
public class HnHomeRecomdModel extends BaseResponseModel {
}
