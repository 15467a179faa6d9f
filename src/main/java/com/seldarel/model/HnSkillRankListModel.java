package com.seldarel.model;

/**
 * 接口 /technician/user/listV2 的返回
 */
public class HnSkillRankListModel extends BaseResponseModel {
}
