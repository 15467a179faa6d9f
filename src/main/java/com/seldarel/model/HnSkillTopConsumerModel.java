package com.seldarel.model;

/**
 * 接口 /technician/user/consumerTop 的返回
 */
public class HnSkillTopConsumerModel extends BaseResponseModel {
    private String d;

    public String getD() {
        return d;
    }

    public void setD(String d) {
        this.d = d;
    }

}
