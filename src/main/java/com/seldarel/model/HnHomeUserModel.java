package com.seldarel.model;

public class HnHomeUserModel extends BaseResponseModel {
}
