/*
 * Models a full user profile under d: identity, levels, display resources, social counts, room
 * entry data, share content, an image list, a voice intro and a technician list borrowed from
 * HnSkillUserListModel. DBean and each of its nested beans implement Serializable, so DBean can be
 * put into an Intent extra or Bundle, as long as every referenced type, including HnUserBubbleBean
 * and the borrowed ListBean, is serializable too. getUserShowNew is the only derived logic,
 * turning the user_show_new string into a boolean. All other members store and return values as
 * given.
 */
package com.seldarel.model;

import com.seldarel.bean.HnUserBubbleBean;
import java.io.Serializable;
import java.util.List;

/**
 * 接口 /user/user/index 的返回
 */
public class HnUserMessageDetailModel extends BaseResponseModel {
    private DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    /**
     * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding,
     * removing or retyping a field makes earlier serialized instances fail to load with
     * InvalidClassException.
     */
    public static class DBean implements Serializable {
        private String user_follow_flg;
        private String user_agent_category;
        /**
         * Serializing DBean also serializes this object. If HnUserBubbleBean is not Serializable,
         * the write fails with NotSerializableException.
         */
        private HnUserBubbleBean user_bubble_info;
        private String user_frame_source;
        private String is_last_month_super_user;
        private String profile_svga;
        private String user_nickname;
        /**
         * user_avatar, user_rank_avatar and the frame, svga and source fields are separate
         * strings; this class never picks between them.
         */
        private String user_avatar;
        private String user_id;
        /**
         * user_stars is an int and reads 0 when never set, unlike the String counters such as
         * user_fans_total, which read null.
         */
        private int user_stars;
        private String user_gender;
        private String user_avatar_frame_svga;
        private String user_charm_level;
        private String user_rich_level;
        private String user_nobility_source;
        private String user_title_source;
        private String user_number;
        private String user_group_flg;
        private String user_online_flg;
        /**
         * This holds nested room entry data and is null when never set. A call such as
         * getUser_enter_room().getRoom_id() needs a null check on the first step.
         */
        private User_enter_roomBean user_enter_room;
        private String user_black_flg;
        private ShareBean share;
        /**
         * Each element is a UserImageBean wrapping one URL, and the list itself may be null.
         */
        private List<UserImageBean> user_image;
        /**
         * This is an int, so an unset value reads as 0.
         */
        private int say_hi_stay_duration;
        /**
         * Totals such as user_follow_total and user_fans_total are strings, so any numeric display
         * or comparison needs parsing first.
         */
        private String user_follow_total;
        private String user_intro;
        private String user_fans_total;
        /**
         * user_written_off_flg and user_login_forbid_flg are flags kept as strings; callers test
         * them, not this class.
         */
        private String user_written_off_flg;
        private String user_login_forbid_flg;
        private String user_rank_avatar;
        private String user_voice_intro;
        private String user_voice_intro_duration;
        /**
         * This room_id is stored separately from user_enter_room.room_id, and nothing here keeps
         * the two in step.
         */
        private String room_id;
        private String organization_name;
        private String organization_level_icon;
        /**
         * This is the raw text behind getUserShowNew; the setter stores it unchanged.
         */
        private String user_show_new;
        private String room_type;
        /**
         * The element type comes from HnSkillUserListModel, not from the ListBean nested in this
         * class. That type must also be Serializable for DBean serialization to succeed.
         */
        private List<HnSkillUserListModel.DBean.ListBean> technician_list;
        private String user_profile_effects_source;
        /**
         * user_posts_total and user_posts_voice_total are two independent string counters.
         */
        private String user_posts_total;
        private String user_profession;
        private String user_city;
        private String user_constellation;
        /**
         * user_birth and user_constellation are stored independently; nothing here derives one
         * from the other.
         */
        private String user_birth;
        private String text;
        private String user_posts_voice_total;

        /**
         * 只有 "Y" 为新用户
         */
        public boolean getUserShowNew() {
            // equals is called on the literal, so a null field does not throw. The test is
            // case-sensitive: null, "", "y" and " Y" all give false, and only "Y" gives true.
            return "Y".equals(user_show_new);
        }

        public String getUser_follow_flg() {
            return user_follow_flg;
        }

        public void setUser_follow_flg(String user_follow_flg) {
            this.user_follow_flg = user_follow_flg;
        }

        public String getUser_agent_category() {
            return user_agent_category;
        }

        public void setUser_agent_category(String user_agent_category) {
            this.user_agent_category = user_agent_category;
        }

        public HnUserBubbleBean getUser_bubble_info() {
            return user_bubble_info;
        }

        public void setUser_bubble_info(HnUserBubbleBean user_bubble_info) {
            this.user_bubble_info = user_bubble_info;
        }

        public String getUser_frame_source() {
            return user_frame_source;
        }

        public void setUser_frame_source(String user_frame_source) {
            this.user_frame_source = user_frame_source;
        }

        public String getIs_last_month_super_user() {
            return is_last_month_super_user;
        }

        public void setIs_last_month_super_user(String is_last_month_super_user) {
            this.is_last_month_super_user = is_last_month_super_user;
        }

        public String getProfile_svga() {
            return profile_svga;
        }

        public void setProfile_svga(String profile_svga) {
            this.profile_svga = profile_svga;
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

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public int getUser_stars() {
            return user_stars;
        }

        public void setUser_stars(int user_stars) {
            this.user_stars = user_stars;
        }

        public String getUser_gender() {
            return user_gender;
        }

        public void setUser_gender(String user_gender) {
            this.user_gender = user_gender;
        }

        public String getUser_avatar_frame_svga() {
            return user_avatar_frame_svga;
        }

        public void setUser_avatar_frame_svga(String user_avatar_frame_svga) {
            this.user_avatar_frame_svga = user_avatar_frame_svga;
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

        public String getUser_title_source() {
            return user_title_source;
        }

        public void setUser_title_source(String user_title_source) {
            this.user_title_source = user_title_source;
        }

        public String getUser_number() {
            return user_number;
        }

        public void setUser_number(String user_number) {
            this.user_number = user_number;
        }

        public String getUser_group_flg() {
            return user_group_flg;
        }

        public void setUser_group_flg(String user_group_flg) {
            this.user_group_flg = user_group_flg;
        }

        public String getUser_online_flg() {
            return user_online_flg;
        }

        public void setUser_online_flg(String user_online_flg) {
            this.user_online_flg = user_online_flg;
        }

        public User_enter_roomBean getUser_enter_room() {
            return user_enter_room;
        }

        public void setUser_enter_room(User_enter_roomBean user_enter_room) {
            this.user_enter_room = user_enter_room;
        }

        public String getUser_black_flg() {
            return user_black_flg;
        }

        public void setUser_black_flg(String user_black_flg) {
            this.user_black_flg = user_black_flg;
        }

        public ShareBean getShare() {
            return share;
        }

        public void setShare(ShareBean share) {
            this.share = share;
        }

        /**
         * The getter returns the stored list itself, so edits made by a caller change this DBean.
         */
        public List<UserImageBean> getUser_image() {
            return user_image;
        }

        public void setUser_image(List<UserImageBean> user_image) {
            this.user_image = user_image;
        }

        public int getSay_hi_stay_duration() {
            return say_hi_stay_duration;
        }

        public void setSay_hi_stay_duration(int say_hi_stay_duration) {
            this.say_hi_stay_duration = say_hi_stay_duration;
        }

        public String getUser_follow_total() {
            return user_follow_total;
        }

        public void setUser_follow_total(String user_follow_total) {
            this.user_follow_total = user_follow_total;
        }

        public String getUser_intro() {
            return user_intro;
        }

        public void setUser_intro(String user_intro) {
            this.user_intro = user_intro;
        }

        public String getUser_fans_total() {
            return user_fans_total;
        }

        public void setUser_fans_total(String user_fans_total) {
            this.user_fans_total = user_fans_total;
        }

        public String getUser_written_off_flg() {
            return user_written_off_flg;
        }

        public void setUser_written_off_flg(String user_written_off_flg) {
            this.user_written_off_flg = user_written_off_flg;
        }

        public String getUser_login_forbid_flg() {
            return user_login_forbid_flg;
        }

        public void setUser_login_forbid_flg(String user_login_forbid_flg) {
            this.user_login_forbid_flg = user_login_forbid_flg;
        }

        public String getUser_rank_avatar() {
            return user_rank_avatar;
        }

        public void setUser_rank_avatar(String user_rank_avatar) {
            this.user_rank_avatar = user_rank_avatar;
        }

        public String getUser_voice_intro() {
            return user_voice_intro;
        }

        public void setUser_voice_intro(String user_voice_intro) {
            this.user_voice_intro = user_voice_intro;
        }

        public String getUser_voice_intro_duration() {
            return user_voice_intro_duration;
        }

        public void setUser_voice_intro_duration(String user_voice_intro_duration) {
            this.user_voice_intro_duration = user_voice_intro_duration;
        }

        public String getRoom_id() {
            return room_id;
        }

        public void setRoom_id(String room_id) {
            this.room_id = room_id;
        }

        public String getOrganization_name() {
            return organization_name;
        }

        public void setOrganization_name(String organization_name) {
            this.organization_name = organization_name;
        }

        public String getOrganization_level_icon() {
            return organization_level_icon;
        }

        public void setOrganization_level_icon(String organization_level_icon) {
            this.organization_level_icon = organization_level_icon;
        }

        /**
         * This returns the raw string, while getUserShowNew gives the boolean view of the same
         * field.
         */
        public String getUser_show_new() {
            return user_show_new;
        }

        public void setUser_show_new(String user_show_new) {
            this.user_show_new = user_show_new;
        }

        public String getRoom_type() {
            return room_type;
        }

        public void setRoom_type(String room_type) {
            this.room_type = room_type;
        }

        public List<HnSkillUserListModel.DBean.ListBean> getTechnician_list() {
            return technician_list;
        }

        public void setTechnician_list(List<HnSkillUserListModel.DBean.ListBean> technician_list) {
            this.technician_list = technician_list;
        }

        public String getUser_profile_effects_source() {
            return user_profile_effects_source;
        }

        public void setUser_profile_effects_source(String user_profile_effects_source) {
            this.user_profile_effects_source = user_profile_effects_source;
        }

        public String getUser_posts_total() {
            return user_posts_total;
        }

        public void setUser_posts_total(String user_posts_total) {
            this.user_posts_total = user_posts_total;
        }

        public String getUser_profession() {
            return user_profession;
        }

        public void setUser_profession(String user_profession) {
            this.user_profession = user_profession;
        }

        public String getUser_city() {
            return user_city;
        }

        public void setUser_city(String user_city) {
            this.user_city = user_city;
        }

        public String getUser_constellation() {
            return user_constellation;
        }

        public void setUser_constellation(String user_constellation) {
            this.user_constellation = user_constellation;
        }

        public String getUser_birth() {
            return user_birth;
        }

        public void setUser_birth(String user_birth) {
            this.user_birth = user_birth;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getUser_posts_voice_total() {
            return user_posts_voice_total;
        }

        public void setUser_posts_voice_total(String user_posts_voice_total) {
            this.user_posts_voice_total = user_posts_voice_total;
        }

        /**
         * Holds user_id and technician_id strings. It is a distinct type from the
         * HnSkillUserListModel.DBean.ListBean that technician_list holds, so instances of one
         * cannot go into a list of the other.
         */
        public static class ListBean implements Serializable {
            private String user_id;
            private String technician_id;

            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public String getTechnician_id() {
                return technician_id;
            }

            public void setTechnician_id(String technician_id) {
                this.technician_id = technician_id;
            }

        }

        /**
         * It has the same four string fields as HnTaskDetailModel.DBean.ShareBean but is
         * Serializable, and the two types are not interchangeable.
         */
        public static class ShareBean implements Serializable {
            private String title;
            private String content;
            private String image;
            private String url;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

        }

        /**
         * A Serializable wrapper around one image URL, used as the element type of user_image.
         */
        public static class UserImageBean implements Serializable {
            private String user_image_url;

            public String getUser_image_url() {
                return user_image_url;
            }

            public void setUser_image_url(String user_image_url) {
                this.user_image_url = user_image_url;
            }

        }

        /**
         * Serializable room data made of room_id, room_open_flg, room_cover, room_user_id and
         * room_name, all strings. room_open_flg is text, so any check on it is a string
         * comparison, and an unset value is null.
         */
        public static class User_enter_roomBean implements Serializable {
            private String room_id;
            private String room_open_flg;
            private String room_cover;
            private String room_user_id;
            private String room_name;

            public String getRoom_id() {
                return room_id;
            }

            public void setRoom_id(String room_id) {
                this.room_id = room_id;
            }

            public String getRoom_open_flg() {
                return room_open_flg;
            }

            public void setRoom_open_flg(String room_open_flg) {
                this.room_open_flg = room_open_flg;
            }

            public String getRoom_cover() {
                return room_cover;
            }

            public void setRoom_cover(String room_cover) {
                this.room_cover = room_cover;
            }

            public String getRoom_user_id() {
                return room_user_id;
            }

            public void setRoom_user_id(String room_user_id) {
                this.room_user_id = room_user_id;
            }

            public String getRoom_name() {
                return room_name;
            }

            public void setRoom_name(String room_name) {
                this.room_name = room_name;
            }

        }
    }
}
