/*
 * A response whose DBean holds a list of bill entries. Each entry carries a log id, coin, category
 * name, creation time and a show-detail flag as strings. Each entry also has two fields with
 * setters: the expand flag and a detail list typed as HnBillDetailModel.DBean.ListBean. Together
 * these let an entry keep its own expanded state and detail lines.
 */
package com.seldarel.model;

import java.util.List;

/**
 * 服务端返回，数据在 d 中。
 */
public class HnBillModel extends BaseResponseModel {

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

            /**
             * Starts as null and is filled only through setmDetail; its only tie to
             * HnBillDetailModel is the shared item type.
             */
            private List<HnBillDetailModel.DBean.ListBean> mDetail;
            private String log_id;
            /**
             * Defaults to false, so every entry starts collapsed until setExpand(true) is called.
             */
            private boolean expand;
            private String coin;
            private String category_name;
            private String create_time;
            private String show_detail_flg;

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

            public String getCoin() {
                return coin;
            }

            public String getCategory_name() {
                return category_name;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getShow_detail_flg() {
                return show_detail_flg;
            }
        }
    }
}
