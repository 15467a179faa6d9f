package com.seldarel.model;

public class HnGameEnterModel extends BaseResponseModel {
}
