package com.seldarel.model;

/**
 * 接口 /technician/order/configReason 的返回
 */
public class HnOrderReasonModel extends BaseResponseModel {
    private String d;

    public String getD() {
        return d;
    }

    public void setD(String d) {
        this.d = d;
    }

}
