package com.seldarel.model;

/**
 * 接口 /user/shortposts/gettagdetail 的返回，数据在 d 中。
 */
public class HnCommunityTagDetailModel extends BaseResponseModel {

    private DBean d;

    public DBean getD() {
        return d;
    }

    public static class DBean {

        private String list;

        public String getList() {
            return list;
        }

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
