/*
 * Holds the outcome of joining a fan group: a user id, a fan count and a gift duration, all in d.
 */
package com.seldarel.model;

/**
 * 接口 /user/fansgroup/join 的返回，数据在 d 中。
 */
public class HnFansGroupJoinModel extends BaseResponseModel {

    private DBean d;

    public DBean getD() {
        return d;
    }

    public static class DBean {

        private String user_id;
        private String fans_number;
        /**
         * Primitive int, so it is 0 when not filled. The two string fields have setters but this
         * one does not.
         */
        private int gift_duration;

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getFans_number() {
            return fans_number;
        }

        public void setFans_number(String fans_number) {
            this.fans_number = fans_number;
        }

        public int getGift_duration() {
            return gift_duration;
        }
    }
}
