/*
 * Holds a page of comments under d as ItemsBean rows, read through getD().getItems(). Every row
 * field has a setter, so a caller can change a row in place without fetching it again, for example
 * by raising comment_like_num or reply_num. Two fields, at_user_id and at_user_nickname, can be
 * written but have no getter here, so values stored in them cannot be read back through this
 * class.
 */
package com.seldarel.model;

import java.util.List;

/**
 * 接口 /user/shortposts/commentList 的返回，数据在 d 中。
 */
public class HnCommunityCommentModle extends BaseResponseModel {

    private DBean d;

    public DBean getD() {
        return d;
    }

    public static class DBean {

        /**
         * Null when never set, which is not the same as an empty list; iterate only after a null
         * check.
         */
        private List<ItemsBean> items;

        public List<ItemsBean> getItems() {
            return items;
        }

        /**
         * Each item is one comment row; its fields start as null, or as 0 for the two ints, until
         * they are set.
         */
        public static class ItemsBean {

            /**
             * Ids, levels and create_time are strings and are not parsed here; only reply_num and
             * comment_like_num are ints.
             */
            private String comment_id;
            private String comment_like_id;
            private String user_id;
            /**
             * A primitive int, so a missing value reads as 0; adding one to Integer.MAX_VALUE
             * would wrap to a negative number.
             */
            private int reply_num;
            private String user_nickname;
            /**
             * Handled like reply_num: it is 0 when absent, and the caller can change it through
             * setComment_like_num.
             */
            private int comment_like_num;
            /**
             * show_reply_user_id, show_reply_user_nickname and show_reply_content are three
             * separate strings; setting one does not clear or update the others.
             */
            private String show_reply_user_id;
            private String user_avatar;
            private String comment_content;
            private String user_charm_level;
            private String user_rich_level;
            private String user_nobility_source;
            private String user_gender;
            /**
             * Kept as a String, so callers compare its text rather than a boolean.
             */
            private String user_is_member;
            private String create_time;
            private String show_reply_user_nickname;
            private String show_reply_content;
            /**
             * Write-only in this class: setAt_user_id and setAt_user_nickname store values, but no
             * method here returns them.
             */
            private String at_user_id;
            private String at_user_nickname;

            public String getComment_id() {
                return comment_id;
            }

            public void setComment_id(String comment_id) {
                this.comment_id = comment_id;
            }

            public String getComment_like_id() {
                return comment_like_id;
            }

            public void setComment_like_id(String comment_like_id) {
                this.comment_like_id = comment_like_id;
            }

            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public int getReply_num() {
                return reply_num;
            }

            /**
             * There is no bounds check, so a negative value is stored as given.
             */
            public void setReply_num(int reply_num) {
                this.reply_num = reply_num;
            }

            public String getUser_nickname() {
                return user_nickname;
            }

            public void setUser_nickname(String user_nickname) {
                this.user_nickname = user_nickname;
            }

            public int getComment_like_num() {
                return comment_like_num;
            }

            /**
             * The value is stored as given with no check, so nothing here stops the count from
             * going below 0.
             */
            public void setComment_like_num(int comment_like_num) {
                this.comment_like_num = comment_like_num;
            }

            public String getShow_reply_user_id() {
                return show_reply_user_id;
            }

            public void setShow_reply_user_id(String show_reply_user_id) {
                this.show_reply_user_id = show_reply_user_id;
            }

            public String getUser_avatar() {
                return user_avatar;
            }

            public void setUser_avatar(String user_avatar) {
                this.user_avatar = user_avatar;
            }

            public String getComment_content() {
                return comment_content;
            }

            public void setComment_content(String comment_content) {
                this.comment_content = comment_content;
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

            public String getUser_is_member() {
                return user_is_member;
            }

            public void setUser_is_member(String user_is_member) {
                this.user_is_member = user_is_member;
            }

            public String getCreate_time() {
                return create_time;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public String getShow_reply_user_nickname() {
                return show_reply_user_nickname;
            }

            public void setShow_reply_user_nickname(String show_reply_user_nickname) {
                this.show_reply_user_nickname = show_reply_user_nickname;
            }

            public String getShow_reply_content() {
                return show_reply_content;
            }

            public void setShow_reply_content(String show_reply_content) {
                this.show_reply_content = show_reply_content;
            }

            public void setAt_user_id(String at_user_id) {
                this.at_user_id = at_user_id;
            }

            public void setAt_user_nickname(String at_user_nickname) {
                this.at_user_nickname = at_user_nickname;
            }
        }
    }
}
