package com.seldarel.model;

public class HnConfessionWallCommDetailModel extends BaseResponseModel {

    private HnConfessionWallCommentModel.DBean.ListBean d;

    public HnConfessionWallCommentModel.DBean.ListBean getD() {
        return d;
    }
}
