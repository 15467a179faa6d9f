/*
 * Holds a user's profile and decoration data as strings whose names mirror the keys in the sample
 * block, with a getter and setter for each. A few helpers read them: isCp and getUserShowNew test
 * for the exact flag value "Y", haveUserId treats an empty or "0" id as absent, and three nickname
 * getters cut long names to a fixed length with a trailing ellipsis.
 */
package com.seldarel.bean;

import android.text.TextUtils;

public class FuserBean {


    /**
     * user_agent_category : N/S
     * user_id :
     * user_number :
     * user_avatar :
     * user_avatar_frame :
     * user_frame_source :
     * user_charm_level : 2
     * user_rich_level : 0
     * user_nickname :
     * user_is_member : Y
     * user_gender : N
     * user_birth : 设置一下星座吧
     * user_show_new : Y
     * guardType : N
     * user_mount : N
     * user_mount_source :
     * user_mount_name :
     * user_nobility_source :
     * user_title_source :
     * user_entrance_effects_source :
     * fans_group_user_level : 0
     * user_sound_wave_source : {"default":"","sound_wave":""}
     */

    private String user_agent_category;
    private String user_number;
    private String user_avatar;
    private String user_avatar_frame;
    private String user_frame_source;
    private String user_charm_level;
    private String user_rich_level;
    private String user_nickname;
    private String user_is_member;
    private String user_gender;
    private String user_birth;
    /**
     * Defaults to "N", so getUserShowNew returns false until a "Y" is set.
     */
    private String user_show_new = "N";
    private String guardType;
    private String user_mount;
    private String user_mount_source;
    private String user_mount_name;
    private String user_nobility_source;
    private String user_title_source;
    private String user_entrance_effects_source;
    private String fans_group_user_level;
    private String fans_group_name;
    private String user_cp_flg;

    private String user_sound_wave_source;

    private String user_avatar_frame_svga;

    public String getUser_avatar_frame_svga() {
        return user_avatar_frame_svga;
    }

    public void setUser_avatar_frame_svga(String user_avatar_frame_svga) {
        this.user_avatar_frame_svga = user_avatar_frame_svga;
    }

    //守护结束标识
    private String is_last_month_super_user;

    public String getIs_last_month_super_user() {
        return is_last_month_super_user;
    }

    public void setIs_last_month_super_user(String is_last_month_super_user) {
        this.is_last_month_super_user = is_last_month_super_user;
    }

    //亲密度
    private String intimacy_relation;

    public String getIntimacy_relation() {
        return intimacy_relation;
    }

    public void setIntimacy_relation(String intimacy_relation) {
        this.intimacy_relation = intimacy_relation;
    }

    private String enter_room_notify;

    public String getEnter_room_notify() {
        return enter_room_notify;
    }

    public void setEnter_room_notify(String enter_room_notify) {
        this.enter_room_notify = enter_room_notify;
    }


    public String getUser_agent_category() {
        return user_agent_category;
    }

    public void setUser_agent_category(String user_agent_category) {
        this.user_agent_category = user_agent_category;
    }

    public String getFans_group_user_level() {
        return fans_group_user_level;
    }

    public void setFans_group_user_level(String fans_group_user_level) {
        this.fans_group_user_level = fans_group_user_level;
    }

    public String getFans_group_name() {
        return fans_group_name;
    }

    public void setFans_group_name(String fans_group_name) {
        this.fans_group_name = fans_group_name;
    }

    /**
     * Raw flag string; isCp gives its boolean reading.
     */
    public String getUser_cp_flg() {
        return user_cp_flg;
    }

    public void setUser_cp_flg(String user_cp_flg) {
        this.user_cp_flg = user_cp_flg;
    }

    public boolean isCp() {
        // Null, empty or any value other than exactly "Y" (case-sensitive) yields false, e.g. "y"
        // or "N".
        if (TextUtils.isEmpty(user_cp_flg)) return false;
        return "Y".equals(user_cp_flg);
    }

    public boolean getUserShowNew() {
        // True only for exactly "Y"; a null stored through the setter gives false, like the "N"
        // default.
        if ("Y".equals(user_show_new)) {
            return true;
        } else {
            return false;
        }
    }

    //领用靓号ID
    private String user_id;

    /**
     * Raw id, possibly "0"; haveUserId tells whether it counts as set.
     */
    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    /**
     * 领用靓号ID 判空
     */
    public boolean haveUserId() {
        // Both a missing id and the value "0" count as no id; any other non-empty string, even one
        // of spaces, counts as present.
        if (TextUtils.isEmpty(user_id) || "0".equals(user_id)) {
            return false;
        }
        return true;
    }

    public String getUser_number() {
        return user_number;
    }

    /**
     * Names of up to 6 characters come back whole; longer ones keep the first 5 plus "...", so
     * "abcdefg" becomes "abcde...". Null or empty input is returned unchanged, and length counts
     * UTF-16 units, so a character outside the basic plane counts as two.
     */
    public String getUser_nicknameLength() {
        if (TextUtils.isEmpty(user_nickname)) return user_nickname;
        if (user_nickname.length() <= 6) {
            return user_nickname;
        } else {
            return user_nickname.substring(0, 5) + "...";
        }
    }

    /**
     * Same rule with a limit of 8: a 9-character name keeps its first 7 characters plus "...".
     */
    public String getUser_nickname8() {
        if (TextUtils.isEmpty(user_nickname)) return user_nickname;
        if (user_nickname.length() <= 8) {
            return user_nickname;
        } else {
            return user_nickname.substring(0, 7) + "...";
        }
    }

    /**
     * Same rule with a limit of 12: a 13-character name keeps its first 11 characters plus "...",
     * 14 characters in all.
     */
    public String getUser_nickname12() {
        if (TextUtils.isEmpty(user_nickname)) return user_nickname;
        if (user_nickname.length() <= 12) {
            return user_nickname;
        } else {
            return user_nickname.substring(0, 11) + "...";
        }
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

    /**
     * Full stored name; the length-limited getters above give the shortened forms.
     */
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

    /**
     * Raw flag string; getUserShowNew gives its boolean reading.
     */
    public String getUser_show_new() {
        return user_show_new;
    }

    public void setUser_show_new(String user_show_new) {
        this.user_show_new = user_show_new;
    }

    public String getGuardType() {
        return guardType;
    }

    public void setGuardType(String guardType) {
        this.guardType = guardType;
    }

    public String getUser_mount() {
        return user_mount;
    }

    public void setUser_mount(String user_mount) {
        this.user_mount = user_mount;
    }

    public String getUser_mount_source() {
        return user_mount_source;
    }

    public void setUser_mount_source(String user_mount_source) {
        this.user_mount_source = user_mount_source;
    }

    public String getUser_mount_name() {
        return user_mount_name;
    }

    public void setUser_mount_name(String user_mount_name) {
        this.user_mount_name = user_mount_name;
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

    public String getUser_entrance_effects_source() {
        return user_entrance_effects_source;
    }

    public void setUser_entrance_effects_source(String user_entrance_effects_source) {
        this.user_entrance_effects_source = user_entrance_effects_source;
    }
}
