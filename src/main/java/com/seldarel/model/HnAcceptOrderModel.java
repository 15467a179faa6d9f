/*
 * A response that inherits the common c and m fields and adds a DBean holding status and
 * countdown, both as strings.
 */
package com.seldarel.model;

/**
 * 接口 /technician/order/acceptReleaseOrder、/technician/order/cancelReleaseOrder 的返回，数据在 d 中。
 */
public class HnAcceptOrderModel extends BaseResponseModel {

    private DBean d;

    public DBean getD() {
        return d;
    }

    public static class DBean {

        private String status;
        /**
         * The countdown is a string, so it must be parsed before being used as a number.
         */
        private String countdown;

        public String getStatus() {
            return status;
        }

        public String getCountdown() {
            return countdown;
        }
    }
}
