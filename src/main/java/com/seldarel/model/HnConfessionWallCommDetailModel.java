/*
 * Holds the reply of /user/lovewall/replyDetails, whose d is a single reply of the same ListBean
 * type used in the reply list. One reply object can therefore be handled the same way whether it
 * came from the list or from this detail call.
 */
package com.seldarel.model;

/**
 * 接口 /user/lovewall/replyDetails 的返回，数据在 d 中。
 */
public class HnConfessionWallCommDetailModel extends BaseResponseModel {

    private HnConfessionWallCommentModel.DBean.ListBean d;

    public HnConfessionWallCommentModel.DBean.ListBean getD() {
        return d;
    }
}
