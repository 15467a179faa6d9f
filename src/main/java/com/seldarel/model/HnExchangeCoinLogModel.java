/*
 * Holds a list of exchange records, each pairing what was consumed with the coins received and a
 * creation time, all as strings.
 */
package com.seldarel.model;

import java.util.List;

/**
 * 接口 /user/exchange/log 的返回，数据在 d 中。
 */
public class HnExchangeCoinLogModel extends BaseResponseModel {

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
             * consume and coin are strings, so sums or comparisons need parsing first.
             */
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
