package com.seldarel.model;

public class HnMusicGameFinishModel extends BaseResponseModel {
}
