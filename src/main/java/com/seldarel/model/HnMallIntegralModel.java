package com.seldarel.model;

/**
 * 接口 /ornament/ornament/scoreShop 的返回
 */
public class HnMallIntegralModel extends BaseResponseModel {
    private String d;

    public String getD() {
        return d;
    }

    public void setD(String d) {
        this.d = d;
    }

}
