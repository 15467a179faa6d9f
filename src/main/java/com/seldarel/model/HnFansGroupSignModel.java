/*
 * Holds the gift granted by a fan group sign-in: count, logo and name, all strings with getters
 * only.
 */
package com.seldarel.model;

/**
 * 接口 /user/fansgroup/addSignIn 的返回，数据在 d 中。
 */
public class HnFansGroupSignModel extends BaseResponseModel {

    private DBean d;

    public DBean getD() {
        return d;
    }

    public static class DBean {

        /**
         * The count is text; parse it before any arithmetic.
         */
        private String gift_number;
        private String gift_logo;
        private String gift_name;

        public String getGift_number() {
            return gift_number;
        }

        public String getGift_logo() {
            return gift_logo;
        }

        public String getGift_name() {
            return gift_name;
        }
    }
}
