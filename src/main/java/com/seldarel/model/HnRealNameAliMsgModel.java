/*
 * Carries the result of a real-name certification step. Payload d holds an order id, a certify id
 * and a check flag, all strings stored as given without validation.
 */
package com.seldarel.model;

/**
 * 接口 /user/profile/aliUserCertificationInit、/user/profile/aliUserCertificationResult 的返回
 */
public class HnRealNameAliMsgModel extends BaseResponseModel {
    private DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    public static class DBean {
        private String order_id;
        private String certify_id;
        /**
         * A String flag, so any test on it compares text, and null means it was never set.
         */
        private String check_flg;

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public String getCertify_id() {
            return certify_id;
        }

        public void setCertify_id(String certify_id) {
            this.certify_id = certify_id;
        }

        public String getCheck_flg() {
            return check_flg;
        }

        public void setCheck_flg(String check_flg) {
            this.check_flg = check_flg;
        }

    }
}
