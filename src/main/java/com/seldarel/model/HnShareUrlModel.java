package com.seldarel.model;

/**
 * 接口 /app/basic/shareInfo 的返回
 */
public class HnShareUrlModel extends BaseResponseModel {
    private String d;

    public String getD() {
        return d;
    }

    public void setD(String d) {
        this.d = d;
    }

}
