package com.seldarel.model;

public class HnMusicListModel extends BaseResponseModel {
}
