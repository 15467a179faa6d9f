package com.seldarel.model;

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
