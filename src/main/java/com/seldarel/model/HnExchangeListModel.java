package com.seldarel.model;

public class HnExchangeListModel extends BaseResponseModel {

    private String d;

    public String getD() {
        return d;
    }

    public static class DBean {

        public static class ListBean {

            private String consume;
            private String coin;
            private String combo_id;

            public String getConsume() {
                return consume;
            }

            public String getCoin() {
                return coin;
            }

            public String getCombo_id() {
                return combo_id;
            }
        }
    }
}
