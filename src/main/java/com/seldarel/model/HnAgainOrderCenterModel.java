package com.seldarel.model;

public class HnAgainOrderCenterModel extends BaseResponseModel {

    private HnSkillOrderCenterModel.DBean.ListBean data;

    public HnSkillOrderCenterModel.DBean.ListBean getData() {
        return data;
    }
}
