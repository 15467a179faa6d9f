package com.seldarel.model;

public class HnLuckyBagOpenModel extends BaseResponseModel {

    private DBean d;

    public DBean getD() {
        return d;
    }

    public static class DBean {

        private String user_coin;

        public String getUser_coin() {
            return user_coin;
        }
    }
}
