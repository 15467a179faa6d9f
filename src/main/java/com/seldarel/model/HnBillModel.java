package com.seldarel.model;

public class HnBillModel extends BaseResponseModel {

    private String d;

    public String getD() {
        return d;
    }

    public static class DBean {

        public static class ListBean {

            private String mDetail;
            private String log_id;
            private boolean expand;
            private String coin;
            private String category_name;
            private String create_time;
            private String show_detail_flg;

            public String getmDetail() {
                return mDetail;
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
