/*
 * Holds a game play list message: a top-level type and msg string, plus a data payload that pairs
 * one user profile bean with a list of game method entries. The list reuses
 * HnRoomGameMethodModel.DBean.ListBean, so its entries carry that class's fields and Parcelable
 * behaviour, and any change there changes what this list holds. The user bean only stores strings,
 * with no defaults or conversion, so absent values read back as null. Unlike several neighbouring
 * models, this class does not extend BaseResponseModel.
 */
package com.bellenor.pangdaxingqiu.room.model;

import java.util.List;

public class HnRoomGamePlayListModel {

    /**
     * These fields sit beside data rather than inside it. They have no defaults, so an absent
     * value leaves them null.
     */
    private String type;
    private String msg;
    private DataBean data;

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
     * Replaces the whole payload reference; nothing is merged with the previous fuser or list.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private FuserBean fuser;
        /**
         * Shares its entry type with HnRoomGameMethodModel, so entries can be written to a Parcel
         * and rebuilt through that class's CREATOR. The list itself is returned without copying.
         */
        private List<HnRoomGameMethodModel.DBean.ListBean> list;

        public FuserBean getFuser() {
            return fuser;
        }

        public void setFuser(FuserBean fuser) {
            this.fuser = fuser;
        }

        public List<HnRoomGameMethodModel.DBean.ListBean> getList() {
            return list;
        }

        public void setList(List<HnRoomGameMethodModel.DBean.ListBean> list) {
            this.list = list;
        }

        /**
         * Profile fields for one user, all plain strings. Levels, flags, gender and birth are not
         * parsed into numbers, booleans or dates here, so callers convert or compare them
         * themselves.
         */
        public static class FuserBean {

            private String user_avatar;
            /**
             * The three mount fields (user_mount, user_mount_name, user_mount_source) are set
             * separately, so updating one leaves the others unchanged.
             */
            private String user_mount_source;
            private String user_avatar_frame;
            private String user_entrance_effects_source;
            private String user_nickname;
            private String user_mount;
            private String user_birth;
            private String user_bubble_source;
            private String user_id;
            private String user_gender;
            private String user_bubble;
            private String user_nobility_level;
            private String user_frame_source;
            /**
             * Raw flag string; unlike isCp in HnRoomOnlineUserModel, no helper here turns it into
             * a boolean.
             */
            private String user_cp_flg;
            private String user_title_source;
            private String user_show_new;
            private String user_is_member;
            private String user_nobility_source;
            private String user_number;
            private String user_rich_level;
            private String user_charm_level;
            /**
             * The *_source fields are stored and returned untouched; this bean does not load or
             * check what they refer to.
             */
            private String user_sound_wave_source;

            /**
             * Declared apart from the other fields but handled the same way, with a plain getter
             * and setter.
             */
            private String user_mount_name;

            /**
             * Accessor names follow the underscore field names exactly, so renaming a field also
             * means renaming its accessors and every caller.
             */
            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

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

            /**
             * Level and source are independent strings, so nothing keeps them consistent with each
             * other.
             */
            public String getUser_nobility_level() {
                return user_nobility_level;
            }

            public void setUser_nobility_level(String user_nobility_level) {
                this.user_nobility_level = user_nobility_level;
            }
        }

    }
}
