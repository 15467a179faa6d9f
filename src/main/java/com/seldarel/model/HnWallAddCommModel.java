/*
 * Reuses HnConfessionWallCommentModel's list entry type as payload d, so it has that type's
 * fields.
 */
package com.seldarel.model;

/**
 * 接口 /user/lovewall/addReply 的返回
 */
public class HnWallAddCommModel extends BaseResponseModel {
    private HnConfessionWallCommentModel.DBean.ListBean d;

    public HnConfessionWallCommentModel.DBean.ListBean getD() {
        return d;
    }

    public void setD(HnConfessionWallCommentModel.DBean.ListBean d) {
        this.d = d;
    }

}
