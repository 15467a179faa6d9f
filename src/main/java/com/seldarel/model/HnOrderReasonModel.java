/*
 * Wraps a single reason string in d; both d and reason may be null, so check each before showing
 * the text.
 */
package com.seldarel.model;

/**
 * 接口 /technician/order/configReason 的返回
 */
public class HnOrderReasonModel extends BaseResponseModel {
    private DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    public static class DBean {
        private String reason;

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

    }
}
