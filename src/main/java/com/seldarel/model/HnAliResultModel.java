package com.seldarel.model;

public class HnAliResultModel extends BaseResponseModel {

    private DBean d;

    public DBean getD() {
        return d;
    }

    public static class DBean {

        private String check_flg;

        public String getCheck_flg() {
            return check_flg;
        }
    }
}
