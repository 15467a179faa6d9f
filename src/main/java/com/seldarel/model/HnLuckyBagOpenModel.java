package com.seldarel.model;

public class HnLuckyBagOpenModel extends BaseResponseModel {
}
