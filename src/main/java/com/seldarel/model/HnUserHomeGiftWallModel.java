/*
 * Holds a list of gift log entries under d.list. Each entry has a logo, name, total count, type
 * and tag, all stored as strings. The list and its entries are plain mutable beans; nothing here
 * sorts, merges or validates them.
 */
package com.seldarel.model;

import java.util.List;

/**
 * 接口 /user/user/userGetGiftLog 的返回
 */
public class HnUserHomeGiftWallModel extends BaseResponseModel {
    private DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    public static class DBean {
        /**
         * list is null until set, and the getter hands back the same List instance. Callers should
         * null-check it and expect that their edits change this model.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            private String gift_log_gift_logo;
            private String gift_log_gift_name;
            /**
             * total_number is a String, so summing or sorting by count needs parsing first.
             * Sorting the raw text would place "10" before "9".
             */
            private String total_number;
            /**
             * type and tag are free text; this class enforces no allowed values for either.
             */
            private String type;
            private String tag;

            public String getGift_log_gift_logo() {
                return gift_log_gift_logo;
            }

            public void setGift_log_gift_logo(String gift_log_gift_logo) {
                this.gift_log_gift_logo = gift_log_gift_logo;
            }

            public String getGift_log_gift_name() {
                return gift_log_gift_name;
            }

            public void setGift_log_gift_name(String gift_log_gift_name) {
                this.gift_log_gift_name = gift_log_gift_name;
            }

            public String getTotal_number() {
                return total_number;
            }

            public void setTotal_number(String total_number) {
                this.total_number = total_number;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getTag() {
                return tag;
            }

            public void setTag(String tag) {
                this.tag = tag;
            }

        }
    }
}
