/*
 * Flat user record for an IM message: gender, avatar, nickname, birth, constellation, user id, and
 * a voice intro with its duration, all Strings. It extends BaseResponseModel but has no d wrapper,
 * so these fields sit at the top level of the parsed object.
 */
package com.seldarel.model;

/**
 * IM 消息，由 Gson 从消息 json 解析
 */
public class HnNowCallEarUserGetModel extends BaseResponseModel {
    /**
     * By default, Gson matches JSON keys to these field names as written. Renaming a field stops
     * it from receiving its key unless a naming annotation or policy maps it.
     */
    private String user_gender;
    private String user_avatar;
    private String user_nickname;
    private String user_birth;
    private String user_constellation;
    /**
     * The duration is a String; parse it before computing playback time.
     */
    private String technician_voice_duration;
    private String user_id;
    private String technician_voice_intro;

    public String getUser_gender() {
        return user_gender;
    }

    public void setUser_gender(String user_gender) {
        this.user_gender = user_gender;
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

    public String getUser_birth() {
        return user_birth;
    }

    public void setUser_birth(String user_birth) {
        this.user_birth = user_birth;
    }

    public String getUser_constellation() {
        return user_constellation;
    }

    public void setUser_constellation(String user_constellation) {
        this.user_constellation = user_constellation;
    }

    public String getTechnician_voice_duration() {
        return technician_voice_duration;
    }

    public void setTechnician_voice_duration(String technician_voice_duration) {
        this.technician_voice_duration = technician_voice_duration;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getTechnician_voice_intro() {
        return technician_voice_intro;
    }

    public void setTechnician_voice_intro(String technician_voice_intro) {
        this.technician_voice_intro = technician_voice_intro;
    }

}
