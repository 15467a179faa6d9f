package com.seldarel.model;

public class HnHomeUserAtPlayModel extends BaseResponseModel {
}
