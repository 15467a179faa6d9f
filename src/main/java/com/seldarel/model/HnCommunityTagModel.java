package com.seldarel.model;

public class HnCommunityTagModel extends BaseResponseModel {
}
