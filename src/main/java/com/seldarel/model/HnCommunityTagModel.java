package com.seldarel.model;

/**
 * 接口 /user/shortposts/getpoststag 的返回。
 */
public class HnCommunityTagModel extends BaseResponseModel {
}
