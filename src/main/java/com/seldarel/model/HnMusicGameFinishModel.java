package com.seldarel.model;

/**
 * 接口 /user/Musicgame/musicGameRanking 的返回
 */
public class HnMusicGameFinishModel extends BaseResponseModel {
}
