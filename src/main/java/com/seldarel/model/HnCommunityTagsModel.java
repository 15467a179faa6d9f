package com.seldarel.model;

public class HnCommunityTagsModel extends BaseResponseModel {

    private String d;

    public String getD() {
        return d;
    }

    public static class DBean {

        public static class ListBean {

            private String short_posts_tag_id;
            private String short_posts_tag_text;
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
