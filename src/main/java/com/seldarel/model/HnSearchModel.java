/*
 * Holds a combined search response: payload d groups five result lists, tags, posts, users, rooms
 * and technicians, each independent of the others. Tags and posts use the nested TagBean and
 * PostsBean declared here. Users, rooms and technicians reuse the list entry classes of three
 * other model classes, so changing one of those classes also changes what this response can hold.
 * Any list may be null if its setter was never called, and each getter returns the stored instance
 * without copying.
 */
package com.seldarel.model;

import java.util.List;

/**
 * 接口 /app/basic/search 的返回
 */
public class HnSearchModel extends BaseResponseModel {
    private DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    public static class DBean {
        /**
         * Any of these five lists can be null on its own, so a caller showing result sections must
         * check each one, not only d.
         */
        private List<TagBean> tag;
        private List<PostsBean> posts;
        /**
         * The element type is borrowed from another model, so entries here are the same class that
         * model yields and can go through the same handling code.
         */
        private List<HnUserListModel.DBean.ListBean> user;
        private List<HnHomeCateRoomModel.DBean.ListBean> room;
        private List<HnSkillUserListModel.DBean.ListBean> technician;

        public List<TagBean> getTag() {
            return tag;
        }

        public void setTag(List<TagBean> tag) {
            this.tag = tag;
        }

        public List<PostsBean> getPosts() {
            return posts;
        }

        public void setPosts(List<PostsBean> posts) {
            this.posts = posts;
        }

        public List<HnUserListModel.DBean.ListBean> getUser() {
            return user;
        }

        public void setUser(List<HnUserListModel.DBean.ListBean> user) {
            this.user = user;
        }

        public List<HnHomeCateRoomModel.DBean.ListBean> getRoom() {
            return room;
        }

        public void setRoom(List<HnHomeCateRoomModel.DBean.ListBean> room) {
            this.room = room;
        }

        public List<HnSkillUserListModel.DBean.ListBean> getTechnician() {
            return technician;
        }

        public void setTechnician(List<HnSkillUserListModel.DBean.ListBean> technician) {
            this.technician = technician;
        }

        /**
         * One entry per post tag: an image, a text, a word and an id for the tag plus a post
         * count, all kept as Strings.
         */
        public static class PostsBean {
            private String short_posts_tag_img;
            private String short_posts_tag_text;
            private String short_posts_word;
            /**
             * A count stored as text; summing or comparing counts needs parsing, which fails on
             * null or non-digit values.
             */
            private String posts_count;
            private String short_posts_tag_id;

            public String getShort_posts_tag_img() {
                return short_posts_tag_img;
            }

            public void setShort_posts_tag_img(String short_posts_tag_img) {
                this.short_posts_tag_img = short_posts_tag_img;
            }

            public String getShort_posts_tag_text() {
                return short_posts_tag_text;
            }

            public void setShort_posts_tag_text(String short_posts_tag_text) {
                this.short_posts_tag_text = short_posts_tag_text;
            }

            public String getShort_posts_word() {
                return short_posts_word;
            }

            public void setShort_posts_word(String short_posts_word) {
                this.short_posts_word = short_posts_word;
            }

            public String getPosts_count() {
                return posts_count;
            }

            public void setPosts_count(String posts_count) {
                this.posts_count = posts_count;
            }

            public String getShort_posts_tag_id() {
                return short_posts_tag_id;
            }

            public void setShort_posts_tag_id(String short_posts_tag_id) {
                this.short_posts_tag_id = short_posts_tag_id;
            }

        }

        /**
         * One hot recommendation entry; hot_recommend_type is held as a raw String, and nothing
         * here maps it to a kind of entry.
         */
        public static class TagBean {
            private String hot_recommend_content;
            private String hot_recommend_info;
            private String hot_recommend_type;

            public String getHot_recommend_content() {
                return hot_recommend_content;
            }

            public void setHot_recommend_content(String hot_recommend_content) {
                this.hot_recommend_content = hot_recommend_content;
            }

            public String getHot_recommend_info() {
                return hot_recommend_info;
            }

            public void setHot_recommend_info(String hot_recommend_info) {
                this.hot_recommend_info = hot_recommend_info;
            }

            public String getHot_recommend_type() {
                return hot_recommend_type;
            }

            public void setHot_recommend_type(String hot_recommend_type) {
                this.hot_recommend_type = hot_recommend_type;
            }

        }
    }
}
