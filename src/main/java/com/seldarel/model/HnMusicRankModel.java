package com.seldarel.model;

/**
 * 接口 /live/rank/music 的返回
 */
public class HnMusicRankModel extends BaseResponseModel {
}
