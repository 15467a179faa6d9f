package com.seldarel.model;

/**
 * 接口 /ornament/specialnumber/buyPartyLicense 的返回
 */
public class HnMallPartyLicenseBuyModel extends BaseResponseModel {
    private String d;

    public String getD() {
        return d;
    }

    public void setD(String d) {
        this.d = d;
    }

}
