/*
 * Holds one comment and its replies under d: getComment() gives the CommentBean and
 * getReply().getItems() gives the reply rows. The comment row can only be read, except for
 * comment_like_id and comment_like_num, while every reply field has both a getter and a setter. A
 * caller can therefore update the like state of the parent comment and edit replies in place after
 * loading. Both comment and reply may be null when not set, so each needs its own check.
 */
package com.seldarel.model;

import java.util.List;

/**
 * 接口 /user/shortposts/replyList 的返回，数据在 d 中。
 */
public class HnCommunityCommentReplyModel extends BaseResponseModel {

    private DBean d;

    public DBean getD() {
        return d;
    }

    public static class DBean {

        /**
         * This is a different type from HnCommunityCommentModle.DBean.ItemsBean even though many
         * fields match. It has no reply_num or show_reply fields, so data moves between the two
         * only by copying field by field.
         */
        private CommentBean comment;
        /**
         * A wrapper object around the items list, so reaching a reply takes getReply() and then
         * getItems(), and either call may return null.
         */
        private ReplyBean reply;

        public CommentBean getComment() {
            return comment;
        }

        public ReplyBean getReply() {
            return reply;
        }

        /**
         * ReplyBean has no count field of its own, so the list size is the only count it offers.
         */
        public static class ReplyBean {

            /**
             * Null when never set, which is not the same as an empty list.
             */
            private List<ItemsBean> items;

            public List<ItemsBean> getItems() {
                return items;
            }

            /**
             * Every field is a String with a getter and a setter, so ids and create_time stay text
             * and any of them can be replaced after loading.
             */
            public static class ItemsBean {

                private String user_id;
                private String reply_id;
                private String user_nickname;
                private String user_avatar;
                /**
                 * at_user_id and at_user_nickname can be read here, unlike in
                 * HnCommunityCommentModle.DBean.ItemsBean, where they only have setters.
                 */
                private String at_user_id;
                private String reply_content;
                private String at_user_nickname;
                private String user_charm_level;
                private String user_rich_level;
                private String user_nobility_source;
                private String user_gender;
                private String create_time;

                public String getUser_id() {
                    return user_id;
                }

                public void setUser_id(String user_id) {
                    this.user_id = user_id;
                }

                public String getReply_id() {
                    return reply_id;
                }

                public void setReply_id(String reply_id) {
                    this.reply_id = reply_id;
                }

                public String getUser_nickname() {
                    return user_nickname;
                }

                public void setUser_nickname(String user_nickname) {
                    this.user_nickname = user_nickname;
                }

                public String getUser_avatar() {
                    return user_avatar;
                }

                public void setUser_avatar(String user_avatar) {
                    this.user_avatar = user_avatar;
                }

                public String getAt_user_id() {
                    return at_user_id;
                }

                public void setAt_user_id(String at_user_id) {
                    this.at_user_id = at_user_id;
                }

                public String getReply_content() {
                    return reply_content;
                }

                public void setReply_content(String reply_content) {
                    this.reply_content = reply_content;
                }

                public String getAt_user_nickname() {
                    return at_user_nickname;
                }

                public void setAt_user_nickname(String at_user_nickname) {
                    this.at_user_nickname = at_user_nickname;
                }

                public String getUser_charm_level() {
                    return user_charm_level;
                }

                public void setUser_charm_level(String user_charm_level) {
                    this.user_charm_level = user_charm_level;
                }

                public String getUser_rich_level() {
                    return user_rich_level;
                }

                public void setUser_rich_level(String user_rich_level) {
                    this.user_rich_level = user_rich_level;
                }

                public String getUser_nobility_source() {
                    return user_nobility_source;
                }

                public void setUser_nobility_source(String user_nobility_source) {
                    this.user_nobility_source = user_nobility_source;
                }

                public String getUser_gender() {
                    return user_gender;
                }

                public void setUser_gender(String user_gender) {
                    this.user_gender = user_gender;
                }

                public String getCreate_time() {
                    return create_time;
                }

                public void setCreate_time(String create_time) {
                    this.create_time = create_time;
                }
            }
        }

        /**
         * Only comment_like_id and comment_like_num have setters; the other fields can only be
         * read.
         */
        public static class CommentBean {

            private String user_id;
            private String comment_like_id;
            private String comment_id;
            private String user_avatar;
            private String user_nickname;
            private String comment_content;
            /**
             * A primitive int, so it reads as 0 when absent; setComment_like_num stores any value,
             * including negatives, without checks.
             */
            private int comment_like_num;
            private String create_time;
            private String user_charm_level;
            private String user_rich_level;
            private String user_nobility_source;
            private String user_gender;
            /**
             * Kept as a String, so callers compare its text rather than treat it as a boolean.
             */
            private String user_is_member;

            public String getUser_id() {
                return user_id;
            }

            public String getComment_like_id() {
                return comment_like_id;
            }

            /**
             * Changing the like id does not touch comment_like_num; the two setters are
             * independent, so callers keep them consistent.
             */
            public void setComment_like_id(String comment_like_id) {
                this.comment_like_id = comment_like_id;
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

            public String getComment_content() {
                return comment_content;
            }

            public int getComment_like_num() {
                return comment_like_num;
            }

            public void setComment_like_num(int comment_like_num) {
                this.comment_like_num = comment_like_num;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getUser_charm_level() {
                return user_charm_level;
            }

            public String getUser_rich_level() {
                return user_rich_level;
            }

            public String getUser_nobility_source() {
                return user_nobility_source;
            }

            public String getUser_gender() {
                return user_gender;
            }

            public String getUser_is_member() {
                return user_is_member;
            }
        }
    }
}
