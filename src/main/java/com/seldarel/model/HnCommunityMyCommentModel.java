/*
 * Holds the reply of /user/shortposts/myComment: d wraps an items list, and each item has one set
 * of unprefixed user and post fields and a second set prefixed comment_. Callers go through
 * getD(), then getItems(), then the per-item getters. Every field is a String, and unassigned ones
 * stay null.
 */
package com.seldarel.model;

import java.util.List;

/**
 * 接口 /user/shortposts/myComment 的返回，数据在 d 中。
 */
public class HnCommunityMyCommentModel extends BaseResponseModel {

    /**
     * Null until filled; check it before calling getItems().
     */
    private DBean d;

    public DBean getD() {
        return d;
    }

    public static class DBean {

        private List<ItemsBean> items;

        public List<ItemsBean> getItems() {
            return items;
        }

        public static class ItemsBean {

            private String comment_user_id;
            private String user_id;
            private String short_posts_id;
            /**
             * Stored as a String rather than a boolean, so a test on it must compare against the
             * exact string value the reply uses.
             */
            private String is_comment;
            private String comment_id;
            private String user_avatar;
            private String user_nickname;
            private String short_posts_word;
            /**
             * create_time and comment_create_time are separate unparsed strings. Pick the one that
             * matches the value being shown, since either can be null.
             */
            private String create_time;
            private String user_rich_level;
            private String user_gender;
            private String user_is_member;
            private String comment_user_avatar;
            private String comment_user_nickname;
            private String comment_create_time;
            private String comment_content;

            public String getComment_user_id() {
                return comment_user_id;
            }

            public String getUser_id() {
                return user_id;
            }

            public String getShort_posts_id() {
                return short_posts_id;
            }

            public String getIs_comment() {
                return is_comment;
            }

            public String getComment_id() {
                return comment_id;
            }

            public String getUser_avatar() {
                return user_avatar;
            }

            public String getUser_nickname() {
                return user_nickname;
            }

            public String getShort_posts_word() {
                return short_posts_word;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getUser_rich_level() {
                return user_rich_level;
            }

            public String getUser_gender() {
                return user_gender;
            }

            public String getUser_is_member() {
                return user_is_member;
            }

            public String getComment_user_avatar() {
                return comment_user_avatar;
            }

            public String getComment_user_nickname() {
                return comment_user_nickname;
            }

            public String getComment_create_time() {
                return comment_create_time;
            }

            public String getComment_content() {
                return comment_content;
            }
        }
    }
}
