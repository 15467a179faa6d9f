/*
 * Holds the reply of /user/lovewall/detail, whose d is one entry of the ListBean type nested in
 * HnWallModel. Unlike the other models here that have a d field, it also has setD, so code can
 * replace the entry after the reply is read.
 */
package com.seldarel.model;

/**
 * 接口 /user/lovewall/detail 的返回。
 */
public class HnConfessionWallDetailModel extends BaseResponseModel {
    private HnWallModel.DBean.ListBean d;

    public HnWallModel.DBean.ListBean getD() {
        return d;
    }

    public void setD(HnWallModel.DBean.ListBean d) {
        this.d = d;
    }
}
