/*
 * Holds a list of log records under d, each one row with an amount, a service charge, times, a
 * real name, a category, a detail, a status and a remark. All values are Strings stored and
 * returned as set, so amounts are not numbers here and status has no mapping. Callers parse and
 * interpret them.
 */
package com.seldarel.model;

import java.util.List;

/**
 * 接口 /user/withdraw/log 的返回
 */
public class HnWithDrawLogModel extends BaseResponseModel {
    private DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    public static class DBean {
        /**
         * Null until set and never replaced with an empty list, so an absent list and an empty one
         * must be handled separately.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            /**
             * Amount kept as text, which preserves decimal digits exactly as received, such as
             * "10.50", with no floating-point rounding.
             */
            private String money;
            /**
             * Stored apart from money, and nothing here subtracts it, so any net figure must be
             * computed by the caller.
             */
            private String service_charge;
            private String create_time;
            private String user_realname;
            private String category;
            private String detail;
            private String status;
            private String remark;
            /**
             * May be null while create_time is set, since the two times are independent fields
             * with no ordering check.
             */
            private String check_time;

            public String getMoney() {
                return money;
            }

            public void setMoney(String money) {
                this.money = money;
            }

            public String getService_charge() {
                return service_charge;
            }

            public void setService_charge(String service_charge) {
                this.service_charge = service_charge;
            }

            public String getCreate_time() {
                return create_time;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public String getUser_realname() {
                return user_realname;
            }

            public void setUser_realname(String user_realname) {
                this.user_realname = user_realname;
            }

            public String getCategory() {
                return category;
            }

            public void setCategory(String category) {
                this.category = category;
            }

            public String getDetail() {
                return detail;
            }

            public void setDetail(String detail) {
                this.detail = detail;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public String getCheck_time() {
                return check_time;
            }

            public void setCheck_time(String check_time) {
                this.check_time = check_time;
            }

        }
    }
}
