package com.seldarel.model;

public class HnConfessionWallDetailModel extends BaseResponseModel {
}
