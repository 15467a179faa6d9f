package com.seldarel.model;

/**
 * 接口 /user/user/hotChatUser 的返回。
 */
public class HnHomeRecommendHotChatModel extends BaseResponseModel {
}
