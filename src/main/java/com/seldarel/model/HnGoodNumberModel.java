/*
 * Lists special numbers, each with a coin value, an id, the number itself and a name, all
 * read-only strings under d.
 */
package com.seldarel.model;

import java.util.List;

/**
 * 接口 /ornament/specialnumber/index 的返回，数据在 d 中。
 */
public class HnGoodNumberModel extends BaseResponseModel {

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
             * The coin value is text; parse it before comparing with a balance.
             */
            private String special_number_coin;
            private String special_number_id;
            /**
             * The number is kept as a string, which keeps any leading zeros; converting it to an
             * int would drop them, so "0088" becomes 88.
             */
            private String special_number;
            private String special_number_name;

            public String getSpecial_number_coin() {
                return special_number_coin;
            }

            public String getSpecial_number_id() {
                return special_number_id;
            }

            public String getSpecial_number() {
                return special_number;
            }

            public String getSpecial_number_name() {
                return special_number_name;
            }
        }
    }
}
