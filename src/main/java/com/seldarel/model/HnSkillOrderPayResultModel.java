/*
 * Maps the result of paying for a released order: d returns the new order's id and two waiting
 * durations.
 */
package com.seldarel.model;

/**
 * 接口 /technician/order/payReleaseOrder 的返回
 */
public class HnSkillOrderPayResultModel extends BaseResponseModel {
    /**
     * Null until assigned; nothing here creates a default.
     */
    private DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    public static class DBean {
        private String user_release_order_id;
        /**
         * Both durations are primitive longs, so they read 0 when never set instead of null. This
         * class does not fix their time unit.
         */
        private long wait_confirm_duration;
        private long wait_accept_duration;

        public String getUser_release_order_id() {
            return user_release_order_id;
        }

        public void setUser_release_order_id(String user_release_order_id) {
            this.user_release_order_id = user_release_order_id;
        }

        public long getWait_confirm_duration() {
            return wait_confirm_duration;
        }

        public void setWait_confirm_duration(long wait_confirm_duration) {
            this.wait_confirm_duration = wait_confirm_duration;
        }

        public long getWait_accept_duration() {
            return wait_accept_duration;
        }

        public void setWait_accept_duration(long wait_accept_duration) {
            this.wait_accept_duration = wait_accept_duration;
        }

    }
}
