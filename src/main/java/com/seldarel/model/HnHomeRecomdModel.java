package com.seldarel.model;

public class HnHomeRecomdModel extends BaseResponseModel {
}
