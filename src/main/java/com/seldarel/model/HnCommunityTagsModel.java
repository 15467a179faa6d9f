/*
 * Holds the reply of /user/shortposts/getTagV3: d wraps a list of tags, each with an id, text,
 * post count and background image, all stored as strings. Unlike the tag detail model, these
 * entries are not Parcelable, so they cannot be put into a Parcel as they are.
 */
package com.seldarel.model;

import java.util.List;

/**
 * 接口 /user/shortposts/getTagV3 的返回，数据在 d 中。
 */
public class HnCommunityTagsModel extends BaseResponseModel {

    private DBean d;

    public DBean getD() {
        return d;
    }

    public static class DBean {

        /**
         * Can be null or empty; check both before iterating.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String short_posts_tag_id;
            private String short_posts_tag_text;
            /**
             * The post count is a string; parse it before doing arithmetic, and expect null if it
             * is absent.
             */
            private String short_posts_num;
            private String short_posts_tag_bg_image;

            public String getShort_posts_tag_id() {
                return short_posts_tag_id;
            }

            public String getShort_posts_tag_text() {
                return short_posts_tag_text;
            }

            public String getShort_posts_num() {
                return short_posts_num;
            }

            public String getShort_posts_tag_bg_image() {
                return short_posts_tag_bg_image;
            }
        }
    }
}
