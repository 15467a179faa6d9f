/*
 * Wraps two strings, is_follow and is_collect, under d; both can only be read here and are kept as
 * text rather than booleans.
 */
package com.seldarel.model;

/**
 * 接口 /user/shortposts/simpleDetail 的返回，数据在 d 中。
 */
public class HnCommunityFunModel extends BaseResponseModel {

    private DBean d;

    public DBean getD() {
        return d;
    }

    public static class DBean {

        private String is_follow;
        private String is_collect;

        public String getIs_follow() {
            return is_follow;
        }

        public String getIs_collect() {
            return is_collect;
        }
    }
}
