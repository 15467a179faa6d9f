/*
 * Describes exchange choices. d holds a list of fixed combos, each with a consume amount, a coin
 * amount and a combo id. It also holds one separate custom combo that has an id and coins but no
 * consume value.
 */
package com.seldarel.model;

import java.util.List;

/**
 * 接口 /user/exchange/index 的返回，数据在 d 中。
 */
public class HnExchangeListModel extends BaseResponseModel {

    private DBean d;

    public DBean getD() {
        return d;
    }

    public static class DBean {

        private List<ListBean> list;
        /**
         * This is a single object outside list. It can be null while list is filled, or the
         * reverse, so handle each on its own.
         */
        private CustomExchangeComboBean custom_exchange_combo;

        public List<ListBean> getList() {
            return list;
        }

        public CustomExchangeComboBean getCustom_exchange_combo() {
            return custom_exchange_combo;
        }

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

        public static class CustomExchangeComboBean {

            private String combo_id;
            private String coin;

            public String getCombo_id() {
                return combo_id;
            }

            public String getCoin() {
                return coin;
            }
        }
    }
}
