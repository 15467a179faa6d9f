/*
 * Describes a pushed message for the mining game: a top-level time, type and msg, plus a DataBean
 * holding a room id, its own msg, the sending user as a FuserBean and a list of gifts. Unlike the
 * reply models beside it, this class extends nothing and none of its getters substitute defaults,
 * so every string field, the nested beans and the gift list come back null when never set. Readers
 * go from getData() to getFuser() or getGift_list() and must check each level for null.
 */
package com.bellenor.pangdaxingqiu.room.game.nugget.model;

import java.util.List;

public class HnNuggetPushModel {

    /**
     * time is an int and reads 0 when unset; every other top-level field is an object and reads
     * null.
     */
    private int time;
    /**
     * type is kept as a raw string; no constants or checks here limit which values it may hold.
     */
    private String type;
    /**
     * This top-level msg and DataBean's own msg are two separate fields; setting one leaves the
     * other unchanged.
     */
    private String msg;
    private DataBean data;

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * setData replaces the whole payload; the previous DataBean is dropped rather than merged.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Payload of the push: the room id, a second msg, the sending user and the gifts, all stored
     * as set with no defaults.
     */
    public static class DataBean {

        private String room_id;
        private String msg;
        private FuserBean fuser;
        /**
         * The gift list is stored and returned as the same instance, so a caller that edits the
         * list from getGift_list changes it for every later reader.
         */
        private List<GiftListBean> gift_list;

        public FuserBean getFuser() {
            return fuser;
        }

        public void setFuser(FuserBean fuser) {
            this.fuser = fuser;
        }

        public String getRoom_id() {
            return room_id;
        }

        /**
         * room_id is a string, so comparing it with another room id needs equals rather than ==.
         */
        public void setRoom_id(String room_id) {
            this.room_id = room_id;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }


        public List<GiftListBean> getGift_list() {
            return gift_list;
        }

        public void setGift_list(List<GiftListBean> gift_list) {
            this.gift_list = gift_list;
        }


        /**
         * Sending user's profile, kept entirely as strings, including levels, flags and birth, so
         * no numeric parsing happens here and any caller that compares or sums them must convert
         * first.
         */
        public static class FuserBean {

            private String user_id;
            private String user_number;
            private String user_nickname;
            private String user_is_member;
            private String user_gender;
            private String user_avatar;
            private String user_avatar_frame;
            private String user_birth;
            private String user_show_new;
            private String user_agent_category;
            /**
             * user_charm_level and user_rich_level are strings, so a missing level reads null, not
             * 0.
             */
            private String user_charm_level;
            private String user_rich_level;
            private String user_mount;
            /**
             * Flag fields user_is_member and user_cp_flg are strings as well; checking them needs
             * a null check first, then a string comparison or a parse.
             */
            private String user_cp_flg;

            /**
             * The fields from here down name mount, bubble, frame, sound wave, entrance effect,
             * title and nobility resources; each has its own getter and setter and none falls back
             * to another field.
             */
            private String user_mount_name;
            private String user_mount_source;
            private String user_bubble;
            private String user_bubble_source;
            private String user_frame_source;
            private String user_sound_wave_source;
            private String user_entrance_effects_source;
            private String user_title_source;
            private String user_nobility_source;
            /**
             * Nobility level is a string like the other levels, null when unset.
             */
            private String user_nobility_level;

            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            /**
             * user_number is separate from user_id; both are strings and either may be null.
             */
            public String getUser_number() {
                return user_number;
            }

            public void setUser_number(String user_number) {
                this.user_number = user_number;
            }

            public String getUser_avatar() {
                return user_avatar;
            }

            public void setUser_avatar(String user_avatar) {
                this.user_avatar = user_avatar;
            }

            /**
             * user_avatar_frame and user_frame_source are separate fields; each getter returns
             * only its own value.
             */
            public String getUser_avatar_frame() {
                return user_avatar_frame;
            }

            public void setUser_avatar_frame(String user_avatar_frame) {
                this.user_avatar_frame = user_avatar_frame;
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

            public String getUser_nickname() {
                return user_nickname;
            }

            public void setUser_nickname(String user_nickname) {
                this.user_nickname = user_nickname;
            }

            public String getUser_is_member() {
                return user_is_member;
            }

            public void setUser_is_member(String user_is_member) {
                this.user_is_member = user_is_member;
            }

            public String getUser_gender() {
                return user_gender;
            }

            public void setUser_gender(String user_gender) {
                this.user_gender = user_gender;
            }

            public String getUser_birth() {
                return user_birth;
            }

            public void setUser_birth(String user_birth) {
                this.user_birth = user_birth;
            }

            public String getUser_show_new() {
                return user_show_new;
            }

            public void setUser_show_new(String user_show_new) {
                this.user_show_new = user_show_new;
            }

            public String getUser_agent_category() {
                return user_agent_category;
            }

            public void setUser_agent_category(String user_agent_category) {
                this.user_agent_category = user_agent_category;
            }

            public String getUser_mount() {
                return user_mount;
            }

            public void setUser_mount(String user_mount) {
                this.user_mount = user_mount;
            }

            public String getUser_cp_flg() {
                return user_cp_flg;
            }

            public void setUser_cp_flg(String user_cp_flg) {
                this.user_cp_flg = user_cp_flg;
            }

            public String getUser_mount_name() {
                return user_mount_name;
            }

            public void setUser_mount_name(String user_mount_name) {
                this.user_mount_name = user_mount_name;
            }

            public String getUser_mount_source() {
                return user_mount_source;
            }

            public void setUser_mount_source(String user_mount_source) {
                this.user_mount_source = user_mount_source;
            }

            public String getUser_bubble() {
                return user_bubble;
            }

            public void setUser_bubble(String user_bubble) {
                this.user_bubble = user_bubble;
            }

            public String getUser_bubble_source() {
                return user_bubble_source;
            }

            public void setUser_bubble_source(String user_bubble_source) {
                this.user_bubble_source = user_bubble_source;
            }

            public String getUser_frame_source() {
                return user_frame_source;
            }

            public void setUser_frame_source(String user_frame_source) {
                this.user_frame_source = user_frame_source;
            }

            public String getUser_sound_wave_source() {
                return user_sound_wave_source;
            }

            public void setUser_sound_wave_source(String user_sound_wave_source) {
                this.user_sound_wave_source = user_sound_wave_source;
            }

            public String getUser_entrance_effects_source() {
                return user_entrance_effects_source;
            }

            public void setUser_entrance_effects_source(String user_entrance_effects_source) {
                this.user_entrance_effects_source = user_entrance_effects_source;
            }

            public String getUser_title_source() {
                return user_title_source;
            }

            public void setUser_title_source(String user_title_source) {
                this.user_title_source = user_title_source;
            }

            public String getUser_nobility_source() {
                return user_nobility_source;
            }

            public void setUser_nobility_source(String user_nobility_source) {
                this.user_nobility_source = user_nobility_source;
            }

            public String getUser_nobility_level() {
                return user_nobility_level;
            }

            public void setUser_nobility_level(String user_nobility_level) {
                this.user_nobility_level = user_nobility_level;
            }
        }

        /**
         * One gift in the push; unlike the hualuoshuijia beans, getGift_coin and getGift_number
         * here return the stored string unchanged, so null or an empty string reaches the caller.
         */
        public static class GiftListBean {

            //礼物id
            private String gift_id;
            //礼物名称
            private String gift_name;
            //礼物图片
            private String gift_logo;
            //礼物价值
            private String gift_coin;
            //数量
            private String gift_number;

            public String getGift_id() {
                return gift_id;
            }

            public void setGift_id(String gift_id) {
                this.gift_id = gift_id;
            }

            public String getGift_name() {
                return gift_name;
            }

            public void setGift_name(String gift_name) {
                this.gift_name = gift_name;
            }

            /**
             * gift_logo is stored as given; nothing here checks or adjusts its form.
             */
            public String getGift_logo() {
                return gift_logo;
            }

            public void setGift_logo(String gift_logo) {
                this.gift_logo = gift_logo;
            }

            /**
             * No "0" fallback: a gift without a value returns null here, so parse only after a
             * null or empty check.
             */
            public String getGift_coin() {
                return gift_coin;
            }

            public void setGift_coin(String gift_coin) {
                this.gift_coin = gift_coin;
            }

            /**
             * Same as getGift_coin: the count is returned raw, null included.
             */
            public String getGift_number() {
                return gift_number;
            }

            public void setGift_number(String gift_number) {
                this.gift_number = gift_number;
            }
        }
    }
}
