package com.seldarel.model;

/**
 * 接口 /user/music/detailList 的返回
 */
public class HnMusicListModel extends BaseResponseModel {
}
