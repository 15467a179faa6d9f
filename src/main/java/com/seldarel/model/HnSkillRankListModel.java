package com.seldarel.model;

public class HnSkillRankListModel extends BaseResponseModel {
}
