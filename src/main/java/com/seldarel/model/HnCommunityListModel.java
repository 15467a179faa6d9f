/*
 * Holds a page of posts under d as ItemsBean rows, read through getD().getItems(). Each row
 * implements MultiItemEntity, so a multi-type list adapter can choose a layout from getItemType,
 * which looks only at short_posts_type. Rows and their tags implement Serializable; for Java
 * serialization to succeed, the user_bubble_info value must also be serializable or null.
 * HnCommunityDetailModel reuses the same ItemsBean for a single post, and counts and a few status
 * fields have setters so a shown row can be updated in place.
 */
package com.seldarel.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.seldarel.bean.HnUserBubbleBean;
import java.io.Serializable;
import java.util.List;

/**
 * 接口 /user/shortposts/index 的返回，数据在 d 中。
 */
public class HnCommunityListModel extends BaseResponseModel {

    private DBean d;

    public DBean getD() {
        return d;
    }

    public static class DBean {

        /**
         * Null when never set, which is not the same as an empty page.
         */
        private List<ItemsBean> items;

        public List<ItemsBean> getItems() {
            return items;
        }

        /**
         * Java serialization writes every non-transient field, so any new field must be of a
         * Serializable type or stay null when a row is serialized.
         */
        public static class ItemsBean implements MultiItemEntity, Serializable {

            private String short_posts_id;
            private String user_id;
            private String posts_like_id;
            private String is_like_user;
            private String user_nickname;
            private String user_avatar;
            /**
             * Decides the layout in getItemType; the value is matched exactly and case-sensitively
             * against three strings.
             */
            private String short_posts_type;
            /**
             * The comment, like, collect and gift counts are ints: each is 0 when absent and is
             * changed through its setter without bounds checks.
             */
            private int short_posts_comment_num;
            private int short_posts_like_num;
            private int short_posts_collect_num;
            /**
             * TagBean implements Serializable, so serializing a row can also write its tags, as
             * long as the List object holding them is serializable too.
             */
            private List<TagBean> tag;
            private String user_frame_source;
            private String user_avatar_frame_svga;
            private String user_charm_level;
            private String user_rich_level;
            private String user_nobility_source;
            private int short_posts_gift_num;
            private String user_gender;
            private String user_enter_room_id;
            private String user_is_superadmin;
            private String create_time;
            private String short_posts_selection_time;
            private String short_posts_update_time;
            private String short_posts_is_top;
            /**
             * Its values are not interpreted anywhere in this class; setContent_state stores any
             * int.
             */
            private int content_state;
            private String short_posts_word;
            private String short_posts_mood_icon;
            /**
             * Unlike the other counts this is a String, so setShort_posts_watch_num takes text and
             * any arithmetic needs parsing first.
             */
            private String short_posts_watch_num;
            /**
             * short_posts_images is one string, while short_posts_images_list and
             * short_posts_images_list_show are separate lists. Nothing here derives one from
             * another, so each holds only what was set.
             */
            private String short_posts_images;
            private List<String> short_posts_images_list_show;
            private List<String> short_posts_images_list;
            private String short_posts_video;
            private String short_posts_media_duration;
            /**
             * Its type must be Serializable, or the value null, for a row to serialize without a
             * NotSerializableException.
             */
            private HnUserBubbleBean user_bubble_info;
            private String short_posts_voice_url;
            /**
             * Like short_posts_is_top and user_is_superadmin, this is kept as a String, so callers
             * compare text.
             */
            private String short_posts_is_selection;

            public String getShort_posts_id() {
                return short_posts_id;
            }

            /**
             * Setters cover the id, the like state, the counts and content_state; other fields,
             * such as the text and media, can only be read.
             */
            public void setShort_posts_id(String short_posts_id) {
                this.short_posts_id = short_posts_id;
            }

            public String getUser_id() {
                return user_id;
            }

            public String getPosts_like_id() {
                return posts_like_id;
            }

            /**
             * Independent of short_posts_like_num: setting one does not update the other.
             */
            public void setPosts_like_id(String posts_like_id) {
                this.posts_like_id = posts_like_id;
            }

            public String getIs_like_user() {
                return is_like_user;
            }

            public void setIs_like_user(String is_like_user) {
                this.is_like_user = is_like_user;
            }

            public String getUser_nickname() {
                return user_nickname;
            }

            public String getUser_avatar() {
                return user_avatar;
            }

            public String getShort_posts_type() {
                return short_posts_type;
            }

            public int getShort_posts_comment_num() {
                return short_posts_comment_num;
            }

            public void setShort_posts_comment_num(int short_posts_comment_num) {
                this.short_posts_comment_num = short_posts_comment_num;
            }

            public int getShort_posts_like_num() {
                return short_posts_like_num;
            }

            public void setShort_posts_like_num(int short_posts_like_num) {
                this.short_posts_like_num = short_posts_like_num;
            }

            public int getShort_posts_collect_num() {
                return short_posts_collect_num;
            }

            public void setShort_posts_collect_num(int short_posts_collect_num) {
                this.short_posts_collect_num = short_posts_collect_num;
            }

            public List<TagBean> getTag() {
                return tag;
            }

            public String getUser_frame_source() {
                return user_frame_source;
            }

            public String getUser_avatar_frame_svga() {
                return user_avatar_frame_svga;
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

            public int getShort_posts_gift_num() {
                return short_posts_gift_num;
            }

            public void setShort_posts_gift_num(int short_posts_gift_num) {
                this.short_posts_gift_num = short_posts_gift_num;
            }

            public String getUser_gender() {
                return user_gender;
            }

            public String getUser_enter_room_id() {
                return user_enter_room_id;
            }

            public String getUser_is_superadmin() {
                return user_is_superadmin;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getShort_posts_selection_time() {
                return short_posts_selection_time;
            }

            public String getShort_posts_update_time() {
                return short_posts_update_time;
            }

            public String getShort_posts_is_top() {
                return short_posts_is_top;
            }

            public int getContent_state() {
                return content_state;
            }

            public void setContent_state(int content_state) {
                this.content_state = content_state;
            }

            public String getShort_posts_word() {
                return short_posts_word;
            }

            public String getShort_posts_mood_icon() {
                return short_posts_mood_icon;
            }

            public String getShort_posts_watch_num() {
                return short_posts_watch_num;
            }

            public void setShort_posts_watch_num(String short_posts_watch_num) {
                this.short_posts_watch_num = short_posts_watch_num;
            }

            public String getShort_posts_images() {
                return short_posts_images;
            }

            public List<String> getShort_posts_images_list_show() {
                return short_posts_images_list_show;
            }

            public List<String> getShort_posts_images_list() {
                return short_posts_images_list;
            }

            public String getShort_posts_video() {
                return short_posts_video;
            }

            public String getShort_posts_media_duration() {
                return short_posts_media_duration;
            }

            public HnUserBubbleBean getUser_bubble_info() {
                return user_bubble_info;
            }

            public String getShort_posts_voice_url() {
                return short_posts_voice_url;
            }

            public String getShort_posts_is_selection() {
                return short_posts_is_selection;
            }

            /**
             * 按帖子类型分布局：0 文字，1 图片，2 视频，3 语音
             */
            @Override
            public int getItemType() {
                // For example, "image" gives 1 and "voice" gives 3, while "Image" or "text" give
                // 0. equals is called on the constant and never on the field, so a null type
                // cannot throw here.
                if ("image".equals(short_posts_type)) {
                    return 1;
                }
                if ("video".equals(short_posts_type)) {
                    return 2;
                }
                if ("voice".equals(short_posts_type)) {
                    return 3;
                }
                // Fallback for every unmatched value, including null and an empty string, so an
                // unknown type still gets a layout rather than an error.
                return 0;
            }

            /**
             * Each tag carries text and an id, both strings; as a static nested class it holds no
             * reference to an enclosing ItemsBean, so it serializes on its own.
             */
            public static class TagBean implements Serializable {

                private String short_posts_tag_text;
                private String short_posts_tag_id;

                public String getShort_posts_tag_text() {
                    return short_posts_tag_text;
                }

                public String getShort_posts_tag_id() {
                    return short_posts_tag_id;
                }
            }
        }
    }
}
