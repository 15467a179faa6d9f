package com.seldarel.model;

public class HnMusicSearchModel extends BaseResponseModel {
}
