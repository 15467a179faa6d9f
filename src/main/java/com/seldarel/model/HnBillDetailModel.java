/*
 * A response whose DBean holds a list of detail lines, each with a title, a target type and
 * parameter, and an order status, all as strings.
 */
package com.seldarel.model;

import java.util.List;

/**
 * 服务端返回，数据在 d 中。
 */
public class HnBillDetailModel extends BaseResponseModel {

    private DBean d;

    public DBean getD() {
        return d;
    }

    public static class DBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * This ListBean is also the element type of the mDetail list in HnBillModel, so changing
         * its fields affects both models.
         */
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
