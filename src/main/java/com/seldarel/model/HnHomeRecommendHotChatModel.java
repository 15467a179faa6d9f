package com.seldarel.model;

public class HnHomeRecommendHotChatModel extends BaseResponseModel {
}
