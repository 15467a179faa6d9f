/*
 * Wraps a single string, agreementNo, under d. getD returns null until d is assigned, so check it
 * before reading.
 */
package com.seldarel.model;

/**
 * 接口 /user/profile/txUserCertification 的返回
 */
public class HnTencentUserInfoModel extends BaseResponseModel {
    private DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    public static class DBean {
        private String agreementNo;

        public String getAgreementNo() {
            return agreementNo;
        }

        public void setAgreementNo(String agreementNo) {
            this.agreementNo = agreementNo;
        }

    }
}
