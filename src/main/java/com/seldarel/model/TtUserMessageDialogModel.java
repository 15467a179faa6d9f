/*
 * Holds one user's details in a room under d, as a DBean that implements Serializable. Most fields
 * are raw Strings for flags, levels, ids and resources. Two fields are ints, which read as 0 when
 * never set, and one holds an HnUserBubbleBean. Only getUserShowNew interprets a value: it turns
 * user_show_new into a boolean that is true just for the exact String "Y". UserTechnicianBean is a
 * separate static nested type inside DBean.
 */
package com.seldarel.model;

import com.seldarel.bean.HnUserBubbleBean;
import java.io.Serializable;

/**
 * 接口 /live/room/user 的返回
 */
public class TtUserMessageDialogModel extends BaseResponseModel {
    /**
     * Null until setD is called.
     */
    private DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    /**
     * With Serializable, every non-transient field is written during serialization,
     * user_bubble_info included. That field's runtime object must therefore also be serializable,
     * or writing fails with NotSerializableException. No serialVersionUID is declared, so the
     * default one is computed from the class shape and changes when fields are added or removed.
     */
    public static class DBean implements Serializable {
        private String user_id;
        /**
         * Name reads like a boolean, but the value is a String and nothing here converts it.
         */
        private String is_last_month_super_user;
        private String profile_svga;
        /**
         * Role flag as raw text; no accessor here maps its values.
         */
        private String user_role_flg;
        private String room_chat_forbidden_flg;
        private String room_black_flg;
        private String room_seat_flg;
        /**
         * Seat number kept as a String, so it must be parsed before being used as an index.
         */
        private String room_seat_number;
        /**
         * Category as a String; nothing here limits it to a fixed set of values.
         */
        private String room_category;
        /**
         * Separate from room_seat_flg, and the two are not kept consistent with each other here.
         */
        private String room_seat_voice_flg;
        /**
         * One of only two int fields. Unset, it is 0, so a real 0 cannot be told apart from a
         * missing value.
         */
        private int room_seat_count_down_duration;
        /**
         * Both this and user_id are Strings, so checking whether they match needs equals, not ==.
         */
        private String room_host_user_id;
        private String user_nickname;
        private String user_avatar;
        /**
         * Object-typed field; the getter returns the same reference, so edits to the returned
         * object show through this DBean.
         */
        private HnUserBubbleBean user_bubble_info;
        private String user_frame_source;
        private String user_follow_flg;
        /**
         * An int like room_seat_count_down_duration, so it also reads 0 when never set.
         */
        private int user_stars;
        private String organization_name;
        private String organization_level_icon;
        private String user_agent_category;
        private String user_gender;
        /**
         * owner_host_flg and owner_role_flg are separate raw flags, and no accessor combines them.
         */
        private String owner_host_flg;
        /**
         * Frame data sits in two fields, this one and user_frame_source, which are set
         * independently.
         */
        private String user_avatar_frame_svga;
        private String user_charm_level;
        private String user_rich_level;
        private String user_nobility_source;
        private String user_title_source;
        /**
         * Separate from user_id; both are Strings and nothing here links them.
         */
        private String user_number;
        private String room_heart_stat_open_flg;
        private String owner_role_flg;
        /**
         * Raw value behind getUserShowNew. It has no plain getter or setter, so it is filled only
         * by writing the private field directly, as reflection or Java deserialization can.
         */
        private String user_show_new;

        /**
         * 只有 "Y" 为新用户
         */
        public boolean getUserShowNew() {
            // Calling equals on the literal makes a null field yield false instead of throwing.
            // The match is case-sensitive, so "y" or "YES" also give false.
            return "Y".equals(user_show_new);
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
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

        public String getUser_role_flg() {
            return user_role_flg;
        }

        public void setUser_role_flg(String user_role_flg) {
            this.user_role_flg = user_role_flg;
        }

        public String getRoom_chat_forbidden_flg() {
            return room_chat_forbidden_flg;
        }

        public void setRoom_chat_forbidden_flg(String room_chat_forbidden_flg) {
            this.room_chat_forbidden_flg = room_chat_forbidden_flg;
        }

        public String getRoom_black_flg() {
            return room_black_flg;
        }

        public void setRoom_black_flg(String room_black_flg) {
            this.room_black_flg = room_black_flg;
        }

        public String getRoom_seat_flg() {
            return room_seat_flg;
        }

        public void setRoom_seat_flg(String room_seat_flg) {
            this.room_seat_flg = room_seat_flg;
        }

        public String getRoom_seat_number() {
            return room_seat_number;
        }

        public void setRoom_seat_number(String room_seat_number) {
            this.room_seat_number = room_seat_number;
        }

        public String getRoom_category() {
            return room_category;
        }

        public void setRoom_category(String room_category) {
            this.room_category = room_category;
        }

        public String getRoom_seat_voice_flg() {
            return room_seat_voice_flg;
        }

        public void setRoom_seat_voice_flg(String room_seat_voice_flg) {
            this.room_seat_voice_flg = room_seat_voice_flg;
        }

        public int getRoom_seat_count_down_duration() {
            return room_seat_count_down_duration;
        }

        public void setRoom_seat_count_down_duration(int room_seat_count_down_duration) {
            this.room_seat_count_down_duration = room_seat_count_down_duration;
        }

        public String getRoom_host_user_id() {
            return room_host_user_id;
        }

        public void setRoom_host_user_id(String room_host_user_id) {
            this.room_host_user_id = room_host_user_id;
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

        public String getUser_follow_flg() {
            return user_follow_flg;
        }

        public void setUser_follow_flg(String user_follow_flg) {
            this.user_follow_flg = user_follow_flg;
        }

        public int getUser_stars() {
            return user_stars;
        }

        public void setUser_stars(int user_stars) {
            this.user_stars = user_stars;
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

        public String getUser_agent_category() {
            return user_agent_category;
        }

        public void setUser_agent_category(String user_agent_category) {
            this.user_agent_category = user_agent_category;
        }

        public String getUser_gender() {
            return user_gender;
        }

        public void setUser_gender(String user_gender) {
            this.user_gender = user_gender;
        }

        public String getOwner_host_flg() {
            return owner_host_flg;
        }

        public void setOwner_host_flg(String owner_host_flg) {
            this.owner_host_flg = owner_host_flg;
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

        public String getRoom_heart_stat_open_flg() {
            return room_heart_stat_open_flg;
        }

        public void setRoom_heart_stat_open_flg(String room_heart_stat_open_flg) {
            this.room_heart_stat_open_flg = room_heart_stat_open_flg;
        }

        public String getOwner_role_flg() {
            return owner_role_flg;
        }

        public void setOwner_role_flg(String owner_role_flg) {
            this.owner_role_flg = owner_role_flg;
        }

        /**
         * A static nested class, so it can be created without any DBean instance. Unlike its
         * enclosing DBean, it does not implement Serializable. Its five fields are Strings passed
         * through unchanged.
         */
        public static class UserTechnicianBean {
            private String technician_screenshot;
            /**
             * Coin value kept as text, so it must be parsed before any arithmetic.
             */
            private String technician_coin;
            private String skill_single_unit;
            private String skill_name;
            /**
             * Flag as a raw String with no boolean accessor, unlike user_show_new.
             */
            private String current_order_demand_flg;

            public String getTechnician_screenshot() {
                return technician_screenshot;
            }

            public void setTechnician_screenshot(String technician_screenshot) {
                this.technician_screenshot = technician_screenshot;
            }

            public String getTechnician_coin() {
                return technician_coin;
            }

            public void setTechnician_coin(String technician_coin) {
                this.technician_coin = technician_coin;
            }

            public String getSkill_single_unit() {
                return skill_single_unit;
            }

            public void setSkill_single_unit(String skill_single_unit) {
                this.skill_single_unit = skill_single_unit;
            }

            public String getSkill_name() {
                return skill_name;
            }

            public void setSkill_name(String skill_name) {
                this.skill_name = skill_name;
            }

            public String getCurrent_order_demand_flg() {
                return current_order_demand_flg;
            }

            public void setCurrent_order_demand_flg(String current_order_demand_flg) {
                this.current_order_demand_flg = current_order_demand_flg;
            }

        }
    }
}
