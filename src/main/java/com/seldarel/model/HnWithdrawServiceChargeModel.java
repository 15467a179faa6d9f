package com.seldarel.model;

/**
 * 接口 /user/exchange/add、/user/withdraw/add、/user/withdraw/calculateServiceCharge 的返回
 */
public class HnWithdrawServiceChargeModel extends BaseResponseModel {
    private String d;

    public String getD() {
        return d;
    }

    public void setD(String d) {
        this.d = d;
    }

}
