/*
 * Models one page of cash-log entries. The root holds d, and d holds a list. Each entry carries
 * amount, time and category strings. It also has two slots for client-side state, a detail list
 * and an expand flag, and only their setters change them.
 */
package com.seldarel.model;

import java.util.List;

/**
 * 接口 /user/profile/cashLog 的返回，数据在 d 中。
 */
public class HnDotEaringLogModel extends BaseResponseModel {

    private DBean d;

    public DBean getD() {
        return d;
    }

    public static class DBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String category_id;
            private String remark;
            private String cash;
            private String create_time;
            /**
             * This is the only field of an entry typed with another model's nested bean. It can be
             * attached after the entry exists through setmDetail, and it stays null until then.
             */
            private List<HnBillDetailModel.DBean.ListBean> mDetail;
            private String log_id;
            /**
             * Primitive, so it starts false. setExpand is its only writer here, so open or closed
             * state lives on the entry itself.
             */
            private boolean expand;
            private String category_name;
            private String dot;
            private String show_detail_flg;

            public String getCategory_id() {
                return category_id;
            }

            public String getRemark() {
                return remark;
            }

            public String getCash() {
                return cash;
            }

            public String getCreate_time() {
                return create_time;
            }

            public List<HnBillDetailModel.DBean.ListBean> getmDetail() {
                return mDetail;
            }

            public void setmDetail(List<HnBillDetailModel.DBean.ListBean> mDetail) {
                this.mDetail = mDetail;
            }

            public String getLog_id() {
                return log_id;
            }

            public boolean isExpand() {
                return expand;
            }

            public void setExpand(boolean expand) {
                this.expand = expand;
            }

            public String getCategory_name() {
                return category_name;
            }

            public String getDot() {
                return dot;
            }

            public String getShow_detail_flg() {
                return show_detail_flg;
            }
        }
    }
}
