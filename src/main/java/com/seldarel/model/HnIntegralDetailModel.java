package com.seldarel.model;

public class HnIntegralDetailModel extends BaseResponseModel {

    private String d;

    public String getD() {
        return d;
    }

    public static class DBean {

        public static class ListBean {

            private String score;
            private String remark;
            private String create_time;

            public String getScore() {
                return score;
            }

            public String getRemark() {
                return remark;
            }

            public String getCreate_time() {
                return create_time;
            }
        }
    }
}
