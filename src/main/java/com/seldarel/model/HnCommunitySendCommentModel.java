/*
 * Holds the reply of /user/shortposts/addComment: d has two nested objects, comment and reply,
 * each with a flat set of getters. CommentBean adds like and reply counters and a show_reply_
 * preview that ReplyBean lacks. ReplyBean has reply_content and reply_id in place of
 * comment_content and comment_id. The two share no common type, so callers handle them separately
 * and null-check both.
 */
package com.seldarel.model;

/**
 * 接口 /user/shortposts/addComment 的返回，数据在 d 中。
 */
public class HnCommunitySendCommentModel extends BaseResponseModel {

    private DBean d;

    public DBean getD() {
        return d;
    }

    public static class DBean {

        /**
         * Either of these can be null; check each before use.
         */
        private ReplyBean reply;
        private CommentBean comment;

        public ReplyBean getReply() {
            return reply;
        }

        public CommentBean getComment() {
            return comment;
        }

        public static class CommentBean {

            /**
             * at_user_id and at_user_nickname are read separately, so either one can be null while
             * the other is set.
             */
            private String at_user_id;
            private String at_user_nickname;
            private String comment_content;
            private String comment_id;
            private String comment_like_id;
            /**
             * Only this field and reply_num are ints. A missing value therefore reads as 0 rather
             * than null, and a real zero cannot be told apart from an absent one.
             */
            private int comment_like_num;
            private String create_time;
            private int reply_num;
            /**
             * The three show_reply_ fields are independent strings, so any of them can be null
             * while the others are set.
             */
            private String show_reply_content;
            private String show_reply_user_id;
            private String show_reply_user_nickname;
            /**
             * Read as a plain string; no parsing or lookup happens here.
             */
            private String user_nobility_source;
            private String user_avatar;
            private String user_is_member;
            private String user_id;
            private String user_rich_level;
            private String user_charm_level;
            private String user_nickname;
            private String user_gender;

            public String getAt_user_id() {
                return at_user_id;
            }

            public String getAt_user_nickname() {
                return at_user_nickname;
            }

            public String getComment_content() {
                return comment_content;
            }

            public String getComment_id() {
                return comment_id;
            }

            public String getComment_like_id() {
                return comment_like_id;
            }

            public int getComment_like_num() {
                return comment_like_num;
            }

            public String getCreate_time() {
                return create_time;
            }

            public int getReply_num() {
                return reply_num;
            }

            public String getShow_reply_content() {
                return show_reply_content;
            }

            public String getShow_reply_user_id() {
                return show_reply_user_id;
            }

            public String getShow_reply_user_nickname() {
                return show_reply_user_nickname;
            }

            public String getUser_nobility_source() {
                return user_nobility_source;
            }

            public String getUser_avatar() {
                return user_avatar;
            }

            public String getUser_is_member() {
                return user_is_member;
            }

            public String getUser_id() {
                return user_id;
            }

            public String getUser_rich_level() {
                return user_rich_level;
            }

            public String getUser_charm_level() {
                return user_charm_level;
            }

            public String getUser_nickname() {
                return user_nickname;
            }

            public String getUser_gender() {
                return user_gender;
            }
        }

        /**
         * Carries the same user fields as CommentBean, but has no counters, preview fields or
         * member flag. Code that takes both kinds must not assume getters beyond the ones this
         * class declares.
         */
        public static class ReplyBean {

            private String at_user_id;
            private String at_user_nickname;
            private String create_time;
            private String user_avatar;
            private String user_id;
            private String user_rich_level;
            private String user_charm_level;
            private String user_nobility_source;
            private String user_nickname;
            /**
             * This class uses reply_content where CommentBean uses comment_content. Code that
             * shows either one has to call the matching getter.
             */
            private String reply_content;
            private String user_gender;
            private String reply_id;

            public String getAt_user_id() {
                return at_user_id;
            }

            public String getAt_user_nickname() {
                return at_user_nickname;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getUser_avatar() {
                return user_avatar;
            }

            public String getUser_id() {
                return user_id;
            }

            public String getUser_rich_level() {
                return user_rich_level;
            }

            public String getUser_charm_level() {
                return user_charm_level;
            }

            public String getUser_nobility_source() {
                return user_nobility_source;
            }

            public String getUser_nickname() {
                return user_nickname;
            }

            public String getReply_content() {
                return reply_content;
            }

            public String getUser_gender() {
                return user_gender;
            }

            public String getReply_id() {
                return reply_id;
            }
        }
    }
}
