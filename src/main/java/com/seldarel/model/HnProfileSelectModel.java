package com.seldarel.model;

/**
 * 接口 /user/profile/select 的返回
 */
public class HnProfileSelectModel extends BaseResponseModel {
    private String d;

    public String getD() {
        return d;
    }

    public void setD(String d) {
        this.d = d;
    }

}
