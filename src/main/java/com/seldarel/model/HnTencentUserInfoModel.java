package com.seldarel.model;

/**
 * 接口 /user/profile/txUserCertification 的返回
 */
public class HnTencentUserInfoModel extends BaseResponseModel {
    private String d;

    public String getD() {
        return d;
    }

    public void setD(String d) {
        this.d = d;
    }

}
