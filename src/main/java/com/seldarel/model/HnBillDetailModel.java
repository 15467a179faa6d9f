package com.seldarel.model;

public class HnBillDetailModel extends BaseResponseModel {

    private String d;

    public String getD() {
        return d;
    }

    public static class DBean {

        public static class ListBean {

            private String title;
            private String target_type;
            private String target_param;
            private String order_status;

            public String getTitle() {
                return title;
            }

            public String getTarget_type() {
                return target_type;
            }

            public String getTarget_param() {
                return target_param;
            }

            public String getOrder_status() {
                return order_status;
            }
        }
    }
}
