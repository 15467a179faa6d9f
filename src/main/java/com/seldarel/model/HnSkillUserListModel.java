/*
 * Models a paged list response for a skill. The body d carries a next_page marker, a skill_info
 * block with the skill's name, detail text, text and background colors and image, and a list of
 * entries. Each entry describes a user shown as a technician, an ordinary room or a live room,
 * with profile, technician, skill, room and price fields. Besides plain accessors, an entry
 * derives three things from its fields: whether the user is shown as in a room, intro text with a
 * placeholder fallback, and a tag list made by splitting the comma-separated field that show_flg
 * picks. getList and getTagData create their lists on first use, so they return an empty list
 * rather than null.
 */
package com.seldarel.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HnSkillUserListModel extends BaseResponseModel {


    private DBean d;

    public DBean getD() {
        return d;
    }

    public void setD(DBean d) {
        this.d = d;
    }

    public static class DBean {

        /**
         * Kept as raw text and never read by this class, so paging code must decide which value
         * means there is no further page.
         */
        private String next_page;
        private SkillInfoBean skill_info;
        private List<ListBean> list;

        public String getNext_page() {
            return next_page;
        }

        public void setNext_page(String next_page) {
            this.next_page = next_page;
        }

        public SkillInfoBean getSkill_info() {
            return skill_info;
        }

        public void setSkill_info(SkillInfoBean skill_info) {
            this.skill_info = skill_info;
        }

        /**
         * Creates and stores an empty ArrayList on the first call when none was set, so the result
         * is never null. The same list object is returned afterwards, so items a caller adds stay
         * in the body.
         */
        public List<ListBean> getList() {
            if (list == null){
                list = new ArrayList<>();
            }
            return list;
        }

        /**
         * Passing null still leaves readers with a list, because getList replaces null with a new
         * empty list on its next call.
         */
        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class SkillInfoBean {

            private String skill_name;
            private String skill_text_detail;
            private String skill_text_color;
            private String skill_detail_bg_color;
            private String skill_detail_img;

            public String getSkill_name() {
                return skill_name;
            }

            public void setSkill_name(String skill_name) {
                this.skill_name = skill_name;
            }

            public String getSkill_text_detail() {
                return skill_text_detail;
            }

            public void setSkill_text_detail(String skill_text_detail) {
                this.skill_text_detail = skill_text_detail;
            }

            public String getSkill_text_color() {
                return skill_text_color;
            }

            public void setSkill_text_color(String skill_text_color) {
                this.skill_text_color = skill_text_color;
            }

            public String getSkill_detail_bg_color() {
                return skill_detail_bg_color;
            }

            public void setSkill_detail_bg_color(String skill_detail_bg_color) {
                this.skill_detail_bg_color = skill_detail_bg_color;
            }

            public String getSkill_detail_img() {
                return skill_detail_img;
            }

            public void setSkill_detail_img(String skill_detail_img) {
                this.skill_detail_img = skill_detail_img;
            }
        }

        /**
         * Serializable, unlike the enclosing DBean and SkillInfoBean, so a single entry can be
         * serialized without the rest of the page.
         */
        public static class ListBean implements Serializable {

            private String user_id;
            private String user_avatar;
            private String user_online_flg;
            private String user_image;
            private String user_birth;
            private String user_nickname;
            private String user_gender;
            private String technician_level;
            private String technician_score;
            private String technician_order_number;
            private String user_sound_type;
            private String technician_skill_tags;
            private String technician_voice_intro;
            private String technician_voice_duration;
            private String technician_intro;
            private String technician_title;
            private String technician_id;
            private String technician_cover;
            private String technician_coin;
            private String skill_icon;
            private String skill_name;
            private String skill_single_unit;
            private String room_id;
            private String room_name;
            private String room_cover;
            private String room_category;
            private String room_hot_reward_number;
            private String praise;
            private String light_show_name;
            private String technician_user_five_response;
            /**
             * The price is kept as text, so parse it before comparing: as Strings, "100" sorts
             * before "20".
             */
            private String min_price;
            private String user_enter_room_id;
            private String user_enter_room_show_flg;
            /**
             * Per-entry copies of color and image fields that SkillInfoBean also has. The two sets
             * are stored separately and not merged here.
             */
            private String skill_text_color;
            private String skill_detail_bg_color;
            private String skill_detail_img;
            private String show_flg;
            private String user_intro;

            /**
             * Cache for getTagData, not filled by any setter. It stays null until getTagData first
             * runs.
             */
            private List<String> mTagData;

            /**
             * True only when user_enter_room_show_flg is exactly "Y" and user_enter_room_id is not
             * null, not empty and not "0". For example, flag "Y" with id "0" gives false, and flag
             * "y" with id "15" gives false because the match is case-sensitive. The constant comes
             * first in each equals call, so a null field yields false instead of throwing.
             */
            public boolean userInRoom() {
                return "Y".equals(user_enter_room_show_flg) && !TextUtils.isEmpty(user_enter_room_id) && !"0".equals(user_enter_room_id);
            }

            public String getUser_enter_room_id() {
                return user_enter_room_id;
            }

            public void setUser_enter_room_id(String user_enter_room_id) {
                this.user_enter_room_id = user_enter_room_id;
            }

            public String getUser_enter_room_show_flg() {
                return user_enter_room_show_flg;
            }

            public void setUser_enter_room_show_flg(String user_enter_room_show_flg) {
                this.user_enter_room_show_flg = user_enter_room_show_flg;
            }

            public String getSkill_text_color() {
                return skill_text_color;
            }

            public void setSkill_text_color(String skill_text_color) {
                this.skill_text_color = skill_text_color;
            }

            public String getSkill_detail_bg_color() {
                return skill_detail_bg_color;
            }

            public void setSkill_detail_bg_color(String skill_detail_bg_color) {
                this.skill_detail_bg_color = skill_detail_bg_color;
            }

            public String getUser_sound_type() {
                return user_sound_type;
            }

            public void setUser_sound_type(String user_sound_type) {
                this.user_sound_type = user_sound_type;
            }

            public String getMin_price() {
                return min_price;
            }

            public void setMin_price(String min_price) {
                this.min_price = min_price;
            }

            public String getSkill_detail_img() {
                return skill_detail_img;
            }

            public void setSkill_detail_img(String skill_detail_img) {
                this.skill_detail_img = skill_detail_img;
            }

            /**
             * Returns a fixed Chinese placeholder sentence when user_intro is null or empty, so
             * callers never get null or an empty string. A caller that copies this value back
             * through setUser_intro stores the placeholder as real text.
             */
            public String getUser_intro() {
                if (TextUtils.isEmpty(user_intro)) {
                    return "这个人很懒，什么都没有留下~";
                }
                return user_intro;
            }

            public String getRoom_id() {
                return room_id;
            }

            public void setRoom_id(String room_id) {
                this.room_id = room_id;
            }

            public void setUser_intro(String user_intro) {
                this.user_intro = user_intro;
            }

            public String getRoom_cover() {
                return room_cover;
            }

            public void setRoom_cover(String room_cover) {
                this.room_cover = room_cover;
            }

            public String getRoom_name() {
                return room_name;
            }

            public void setRoom_name(String room_name) {
                this.room_name = room_name;
            }

            public String getLight_show_name() {
                return light_show_name;
            }

            public void setLight_show_name(String light_show_name) {
                this.light_show_name = light_show_name;
            }

            public String getTechnician_level() {
                return technician_level;
            }

            public void setTechnician_level(String technician_level) {
                this.technician_level = technician_level;
            }

            // 技师 technician  普通房间 room  直播间 live
            public String getShow_flg() {
                // Drives getTagData, because its value picks which comma-separated field becomes
                // the tag list. Changing it after tags were built does not change them.
                return show_flg;
            }

            public void setShow_flg(String show_flg) {
                this.show_flg = show_flg;
            }

            /**
             * Builds the tag list once and reuses it. A non-empty cached list is returned at once,
             * so later changes to show_flg, technician_skill_tags or light_show_name are not seen,
             * while an empty result is rebuilt on every call. The list returned is the cached
             * object itself, so a caller that edits it changes what later calls return.
             */
            public List<String> getTagData() {
                if (mTagData == null) {
                    mTagData = new ArrayList<>();
                }
                if (mTagData.size() > 0) {
                    return mTagData;
                }
                // Guards the switch below: switching on a null String throws a
                // NullPointerException, so a missing show_flg must return the empty list here.
                if (TextUtils.isEmpty(show_flg)) {
                    return mTagData;
                }
                switch (show_flg) {
                    // Technician entries take tags from technician_skill_tags; for example,
                    // "sing,chat" yields [sing, chat]. split drops trailing empty parts, so
                    // "sing," yields [sing]. It keeps leading empty parts and does not trim, so
                    // ",sing" yields ["", sing] and "a, b" yields [a, " b"].
                    case "technician":
                        if (TextUtils.isEmpty(technician_skill_tags)) {
                            return mTagData;
                        }
                        mTagData.clear();
                        mTagData.addAll(Arrays.asList(technician_skill_tags.split(",")));
                        break;
                    // Both room kinds take tags from light_show_name, split by the same rules as
                    // the technician case.
                    case "room":
                    case "live":
                        if (TextUtils.isEmpty(light_show_name)) {
                            return mTagData;
                        }
                        mTagData.clear();
                        mTagData.addAll(Arrays.asList(light_show_name.split(",")));
                        break;
                    // Any other show_flg, including one that differs only in case, leaves the list
                    // empty. Because an empty list is not treated as cached, the next call
                    // recomputes it.
                    default:
                        break;
                }
                return mTagData;
            }

            public String getRoom_hot_reward_number() {
                return room_hot_reward_number;
            }

            public void setRoom_hot_reward_number(String room_hot_reward_number) {
                this.room_hot_reward_number = room_hot_reward_number;
            }

            public String getPraise() {
                return praise;
            }

            public void setPraise(String praise) {
                this.praise = praise;
            }

            public String getTechnician_skill_tags() {
                return technician_skill_tags;
            }

            public void setTechnician_skill_tags(String technician_skill_tags) {
                this.technician_skill_tags = technician_skill_tags;
            }

            /**
             * The accessor names drop the word user that the field technician_user_five_response
             * keeps, so code must use these accessor names, not the field name.
             */
            public String getTechnician_five_response() {
                return technician_user_five_response;
            }

            public void setTechnician_five_response(String technician_user_five_response) {
                this.technician_user_five_response = technician_user_five_response;
            }

            /**
             * Same fallback as getUser_intro: a null or empty technician_intro comes back as the
             * fixed placeholder sentence, never as null.
             */
            public String getTechnician_intro() {
                if (TextUtils.isEmpty(technician_intro)) {
                    return "这个人很懒，什么都没有留下~";
                }
                return technician_intro;
            }

            public void setTechnician_intro(String technician_intro) {
                this.technician_intro = technician_intro;
            }

            /**
             * The online flag is returned raw. Unlike userInRoom, no helper turns it into a
             * boolean, so callers must compare its text themselves.
             */
            public String getUser_online_flg() {
                return user_online_flg;
            }

            public void setUser_online_flg(String user_online_flg) {
                this.user_online_flg = user_online_flg;
            }

            public String getUser_image() {
                return user_image;
            }

            public void setUser_image(String user_image) {
                this.user_image = user_image;
            }

            public String getUser_birth() {
                return user_birth;
            }

            public void setUser_birth(String user_birth) {
                this.user_birth = user_birth;
            }

            public String getRoom_category() {
                return room_category;
            }

            public void setRoom_category(String room_category) {
                this.room_category = room_category;
            }

            public String getTechnician_cover() {
                return technician_cover;
            }

            public void setTechnician_cover(String technician_cover) {
                this.technician_cover = technician_cover;
            }

            public String getSkill_single_unit() {
                return skill_single_unit;
            }

            public void setSkill_single_unit(String skill_single_unit) {
                this.skill_single_unit = skill_single_unit;
            }

            public String getUser_gender() {
                return user_gender;
            }

            public void setUser_gender(String user_gender) {
                this.user_gender = user_gender;
            }

            public String getSkill_icon() {
                return skill_icon;
            }

            public void setSkill_icon(String skill_icon) {
                this.skill_icon = skill_icon;
            }

            public String getTechnician_title() {
                return technician_title;
            }

            public void setTechnician_title(String technician_title) {
                this.technician_title = technician_title;
            }

            public String getTechnician_score() {
                return technician_score;
            }

            public void setTechnician_score(String technician_score) {
                this.technician_score = technician_score;
            }

            public String getTechnician_order_number() {
                return technician_order_number;
            }

            public void setTechnician_order_number(String technician_order_number) {
                this.technician_order_number = technician_order_number;
            }

            public String getTechnician_id() {
                return technician_id;
            }

            public void setTechnician_id(String technician_id) {
                this.technician_id = technician_id;
            }

            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public String getUser_avatar() {
                return user_avatar;
            }

            public void setUser_avatar(String user_avatar) {
                this.user_avatar = user_avatar;
            }

            public String getUser_nickname() {
                return user_nickname;
            }

            public void setUser_nickname(String user_nickname) {
                this.user_nickname = user_nickname;
            }

            public String getSkill_name() {
                return skill_name;
            }

            public void setSkill_name(String skill_name) {
                this.skill_name = skill_name;
            }

            public String getTechnician_voice_intro() {
                return technician_voice_intro;
            }

            public void setTechnician_voice_intro(String technician_voice_intro) {
                this.technician_voice_intro = technician_voice_intro;
            }

            /**
             * The duration is a String and its unit is not fixed by this class, so playback code
             * must parse and interpret it.
             */
            public String getTechnician_voice_duration() {
                return technician_voice_duration;
            }

            public void setTechnician_voice_duration(String technician_voice_duration) {
                this.technician_voice_duration = technician_voice_duration;
            }

            /**
             * Returned as stored text. Any arithmetic on it needs a parse, which fails on an empty
             * or non-numeric value.
             */
            public String getTechnician_coin() {
                return technician_coin;
            }

            public void setTechnician_coin(String technician_coin) {
                this.technician_coin = technician_coin;
            }
        }
    }
}
