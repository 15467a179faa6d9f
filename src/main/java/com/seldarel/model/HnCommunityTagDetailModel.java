package com.seldarel.model;

public class HnCommunityTagDetailModel extends BaseResponseModel {

    private String d;

    public String getD() {
        return d;
    }

    public static class DBean {

        public static class ListBean {

            private String short_posts_tag_img;
            private String short_posts_tag_text;
            private String short_posts_tag_bg;
            private String short_posts_num;

            public String getShort_posts_tag_img() {
                return short_posts_tag_img;
            }

            public String getShort_posts_tag_text() {
                return short_posts_tag_text;
            }

            public String getShort_posts_tag_bg() {
                return short_posts_tag_bg;
            }

            public String getShort_posts_num() {
                return short_posts_num;
            }
        }
    }
}
