/*
 * Wraps one post's details under d and reuses HnCommunityListModel.DBean.ItemsBean for the post
 * body, so any change to that class also changes what this response holds. Three status strings
 * sit beside it: is_like and is_collect have setters for updating them in place, while
 * is_like_user has only a getter.
 */
package com.seldarel.model;

/**
 * 接口 /user/shortposts/detail 的返回，数据在 d 中。
 */
public class HnCommunityDetailModel extends BaseResponseModel {

    private DBean d;

    public DBean getD() {
        return d;
    }

    public static class DBean {

        private HnCommunityListModel.DBean.ItemsBean posts_detail;
        private String is_like_user;
        private String is_like;
        private String is_collect;

        public HnCommunityListModel.DBean.ItemsBean getPosts_detail() {
            return posts_detail;
        }

        public String getIs_like_user() {
            return is_like_user;
        }

        public String getIs_like() {
            return is_like;
        }

        public void setIs_like(String is_like) {
            this.is_like = is_like;
        }

        public String getIs_collect() {
            return is_collect;
        }

        public void setIs_collect(String is_collect) {
            this.is_collect = is_collect;
        }
    }
}
