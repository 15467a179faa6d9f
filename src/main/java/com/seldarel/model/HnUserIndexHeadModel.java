package com.seldarel.model;

public class HnUserIndexHeadModel extends BaseResponseModel {
}
