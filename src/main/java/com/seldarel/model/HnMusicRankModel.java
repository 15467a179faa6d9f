package com.seldarel.model;

public class HnMusicRankModel extends BaseResponseModel {
}
