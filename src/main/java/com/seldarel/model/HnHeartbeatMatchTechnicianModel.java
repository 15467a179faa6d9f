/*
 * Holds a response whose only payload, reached through d, is one order id string that stays null
 * when absent.
 */
package com.seldarel.model;

/**
 * 接口 /user/heartbeatorder/matchTechnician 的返回，数据在 d 中。
 */
public class HnHeartbeatMatchTechnicianModel extends BaseResponseModel {

    private DBean d;

    public DBean getD() {
        return d;
    }

    public static class DBean {

        private String user_release_order_id;

        public String getUser_release_order_id() {
            return user_release_order_id;
        }
    }
}
