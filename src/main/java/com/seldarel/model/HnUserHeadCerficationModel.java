/*
 * Returns two strings under d, check_flg and certification_url, with no logic beyond get and set.
 */
package com.seldarel.model;

/**
 * 接口 /user/profile/avatarCertification 的返回
 */
public class HnUserHeadCerficationModel extends BaseResponseModel {
    private DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    public static class DBean {
        /**
         * check_flg is kept as a String, so any state test is a text comparison, and an unset
         * value is null rather than a default flag.
         */
        private String check_flg;
        private String certification_url;

        public String getCheck_flg() {
            return check_flg;
        }

        public void setCheck_flg(String check_flg) {
            this.check_flg = check_flg;
        }

        public String getCertification_url() {
            return certification_url;
        }

        public void setCertification_url(String certification_url) {
            this.certification_url = certification_url;
        }

    }
}
