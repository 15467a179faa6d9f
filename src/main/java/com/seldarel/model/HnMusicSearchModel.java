package com.seldarel.model;

/**
 * 接口 /user/music/index 的返回
 */
public class HnMusicSearchModel extends BaseResponseModel {
}
