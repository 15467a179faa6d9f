package com.seldarel.model;

public class HnAcceptOrderModel extends BaseResponseModel {
}
