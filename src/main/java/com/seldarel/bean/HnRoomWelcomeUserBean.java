/*
 * Carries the details of one user shown in a room welcome as thirteen String fields, with plain
 * getters and setters and no checks on the values. It implements Android's Parcelable so it can be
 * passed in a Parcel. writeToParcel writes a fixed sequence of fields, and the Parcel constructor
 * reads them back in that same sequence. getUserShowNew is the only accessor that interprets a
 * value: it turns the show-new flag into a boolean.
 */
package com.seldarel.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class HnRoomWelcomeUserBean implements Parcelable {
    private String user_agent_category;

    public String getUser_agent_category() {
        return user_agent_category;
    }

    public void setUser_agent_category(String user_agent_category) {
        this.user_agent_category = user_agent_category;
    }

    private String user_id;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    private String user_nickname;

    public String getUser_nickname() {
        return user_nickname;
    }

    public void setUser_nickname(String user_nickname) {
        this.user_nickname = user_nickname;
    }

    private String user_avatar;

    public String getUser_avatar() {
        return user_avatar;
    }

    public void setUser_avatar(String user_avatar) {
        this.user_avatar = user_avatar;
    }

    private String user_title_source;

    public String getUser_title_source() {
        return user_title_source;
    }

    public void setUser_title_source(String user_title_source) {
        this.user_title_source = user_title_source;
    }

    private String user_gender;

    public String getUser_gender() {
        return user_gender;
    }

    public void setUser_gender(String user_gender) {
        this.user_gender = user_gender;
    }

    private String user_rich_level;

    public String getUser_rich_level() {
        return user_rich_level;
    }

    /**
     * @param user_rich_level 财富等级
     */
    public void setUser_rich_level(String user_rich_level) {
        this.user_rich_level = user_rich_level;
    }

    private String user_role_flg;

    public String getUser_role_flg() {
        return user_role_flg;
    }

    /**
     * Stored as the raw String flag. getUserShowNew turns it into a boolean, and getUser_show_new
     * returns the raw text.
     */
    private String user_show_new;

    /**
     * True only when the flag is exactly "Y". The equals call is on the literal, so a null flag
     * gives false without throwing. "y", "N", "" and null all give false.
     */
    public boolean getUserShowNew(){
        if ("Y".equals(user_show_new)){
            return true;
        }
        return false;
    }

    public void setUser_role_flg(String user_role_flg) {
        this.user_role_flg = user_role_flg;
    }

    public String getUser_show_new() {
        return user_show_new;
    }

    public void setUser_show_new(String user_show_new) {
        this.user_show_new = user_show_new;
    }

    public String getUser_radio_guard_top_flg() {
        return user_radio_guard_top_flg;
    }

    public void setUser_radio_guard_top_flg(String user_radio_guard_top_flg) {
        this.user_radio_guard_top_flg = user_radio_guard_top_flg;
    }

    private String user_radio_guard_top_flg;

    public String getUser_number() {
        return user_number;
    }

    public void setUser_number(String user_number) {
        this.user_number = user_number;
    }

    private String user_number;

    public String getUser_charm_level() {
        return user_charm_level;
    }

    public void setUser_charm_level(String user_charm_level) {
        this.user_charm_level = user_charm_level;
    }

    private String user_charm_level;

    public String getUser_nobility_source() {
        return user_nobility_source;
    }

    public void setUser_nobility_source(String user_nobility_source) {
        this.user_nobility_source = user_nobility_source;
    }

    private String user_nobility_source;

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Parcel strings carry no
     * field names, so changing the order in only one of the two methods shifts values into the
     * wrong fields, for example the nickname would land in user_id.
     */
    protected HnRoomWelcomeUserBean(Parcel in) {
        user_id = in.readString();
        user_nickname = in.readString();
        user_avatar = in.readString();
        user_title_source = in.readString();
        user_gender = in.readString();
        user_rich_level = in.readString();
        user_role_flg = in.readString();
        user_show_new = in.readString();
        user_radio_guard_top_flg = in.readString();
        user_number = in.readString();
        user_charm_level = in.readString();
        user_nobility_source = in.readString();
    }

    /**
     * Android rebuilds instances through a public static field that must be named CREATOR.
     * createFromParcel hands the Parcel to the protected constructor, and newArray returns an
     * array of nulls of the requested size.
     */
    public static final Creator<HnRoomWelcomeUserBean> CREATOR = new Creator<HnRoomWelcomeUserBean>() {
        @Override
        public HnRoomWelcomeUserBean createFromParcel(Parcel in) {
            return new HnRoomWelcomeUserBean(in);
        }

        @Override
        public HnRoomWelcomeUserBean[] newArray(int size) {
            return new HnRoomWelcomeUserBean[size];
        }
    };


    /**
     * Returns 0 because only strings are written and no file descriptors are involved.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel.writeString accepts null and readString gives null back, so unset fields survive a
     * round trip as null. flags is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(user_id);
        dest.writeString(user_nickname);
        dest.writeString(user_avatar);
        dest.writeString(user_title_source);
        dest.writeString(user_gender);
        dest.writeString(user_rich_level);
        dest.writeString(user_role_flg);
        dest.writeString(user_show_new);
        dest.writeString(user_radio_guard_top_flg);
        dest.writeString(user_number);
        dest.writeString(user_charm_level);
        dest.writeString(user_nobility_source);
    }

    /**
     * Leaves every field null until the setters are called. getUserShowNew on such an instance
     * returns false.
     */
    public HnRoomWelcomeUserBean() {
    }
}
