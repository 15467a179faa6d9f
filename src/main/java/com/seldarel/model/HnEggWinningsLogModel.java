/*
 * Models a history list with two levels. Each entry has a number and a creation time, and owns its
 * own list of gifts with logo, name and count.
 */
package com.seldarel.model;

import java.util.List;

/**
 * 接口 /live/egg/myHistory 的返回，数据在 d 中。
 */
public class HnEggWinningsLogModel extends BaseResponseModel {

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

            private String number;
            private String create_time;
            /**
             * Nested per entry, so any single entry can have a null or empty gift list regardless
             * of the others.
             */
            private List<GiftListBean> gift_list;

            public String getNumber() {
                return number;
            }

            public String getCreate_time() {
                return create_time;
            }

            public List<GiftListBean> getGift_list() {
                return gift_list;
            }

            public static class GiftListBean {

                private String gift_logo;
                private String gift_name;
                private String gift_number;

                public String getGift_logo() {
                    return gift_logo;
                }

                public String getGift_name() {
                    return gift_name;
                }

                /**
                 * This is the only setter in this model, so gift_name is the only field that code
                 * can overwrite after the object is filled.
                 */
                public void setGift_name(String gift_name) {
                    this.gift_name = gift_name;
                }

                public String getGift_number() {
                    return gift_number;
                }
            }
        }
    }
}
