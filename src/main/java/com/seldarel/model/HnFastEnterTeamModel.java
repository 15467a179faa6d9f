package com.seldarel.model;

public class HnFastEnterTeamModel extends BaseResponseModel {
}
