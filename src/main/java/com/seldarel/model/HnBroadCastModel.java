package com.seldarel.model;

/**
 * 服务端返回。
 */
public class HnBroadCastModel extends BaseResponseModel {

    private String content;
    private String id;
    private String room_id;
    private String user_avatar;
    private String user_nickname;
    private String user_number;
    private String user_gender;
    private String user_id;
    private String coin;
    private String remove_time;
    private String send_time;
    private String duration;
    private String is_last_month_super_user;

    public String getContent() {
        return content;
    }

    public String getId() {
        return id;
    }

    public String getRoom_id() {
        return room_id;
    }

    public String getUser_avatar() {
        return user_avatar;
    }

    public String getUser_nickname() {
        return user_nickname;
    }

    public String getUser_number() {
        return user_number;
    }

    public String getUser_gender() {
        return user_gender;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getCoin() {
        return coin;
    }

    public String getRemove_time() {
        return remove_time;
    }

    public String getSend_time() {
        return send_time;
    }

    public String getDuration() {
        return duration;
    }

    public String getIs_last_month_super_user() {
        return is_last_month_super_user;
    }
}
