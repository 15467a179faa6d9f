package com.seldarel.model;

public class HnFansGroupStateModel extends BaseResponseModel {

    private DBean d;

    public DBean getD() {
        return d;
    }

    public static class DBean {

        private String flg;

        public String getFlg() {
            return flg;
        }
    }
}
