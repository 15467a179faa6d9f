package com.seldarel.model;

/**
 * 接口 /live/publicchat/getTopIndex 的返回
 */
public class HnPublicMsgTopRankModel extends BaseResponseModel {
    private String d;

    public String getD() {
        return d;
    }

    public void setD(String d) {
        this.d = d;
    }

}
