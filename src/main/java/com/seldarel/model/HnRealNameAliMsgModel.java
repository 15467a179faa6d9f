package com.seldarel.model;

/**
 * 接口 /user/profile/aliUserCertificationInit、/user/profile/aliUserCertificationResult 的返回
 */
public class HnRealNameAliMsgModel extends BaseResponseModel {
    private String d;

    public String getD() {
        return d;
    }

    public void setD(String d) {
        this.d = d;
    }

}
