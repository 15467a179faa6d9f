package com.seldarel.model;

public class HnExchangeCoinLogModel extends BaseResponseModel {

    private String d;

    public String getD() {
        return d;
    }

    public static class DBean {

        public static class ListBean {

            private String consume;
            private String coin;
            private String create_time;

            public String getConsume() {
                return consume;
            }

            public String getCoin() {
                return coin;
            }

            public String getCreate_time() {
                return create_time;
            }
        }
    }
}
