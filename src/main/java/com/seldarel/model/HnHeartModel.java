package com.seldarel.model;

public class HnHeartModel extends BaseResponseModel {
}
