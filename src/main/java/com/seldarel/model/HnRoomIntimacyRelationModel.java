/*
 * A plain holder, not a response wrapper. It stores two users' avatars and nicknames, a
 * seat_source string and a text, with no logic beyond getters and setters. Unlike the other models
 * it neither extends BaseResponseModel nor nests a d field.
 */
package com.seldarel.model;

/**
 * 麦位亲密关系动画：两人的头像、昵称与 SVGA 地址
 */
public class HnRoomIntimacyRelationModel {
    /**
     * Each user_ field pairs with its to_user_ counterpart, so both sides need filling for a
     * complete pair.
     */
    private String seat_source;
    private String user_avatar;
    private String to_user_avatar;
    private String user_nickname;
    private String to_user_nickname;
    private String text;

    public String getSeat_source() {
        return seat_source;
    }

    public void setSeat_source(String seat_source) {
        this.seat_source = seat_source;
    }

    public String getUser_avatar() {
        return user_avatar;
    }

    public void setUser_avatar(String user_avatar) {
        this.user_avatar = user_avatar;
    }

    public String getTo_user_avatar() {
        return to_user_avatar;
    }

    public void setTo_user_avatar(String to_user_avatar) {
        this.to_user_avatar = to_user_avatar;
    }

    public String getUser_nickname() {
        return user_nickname;
    }

    public void setUser_nickname(String user_nickname) {
        this.user_nickname = user_nickname;
    }

    public String getTo_user_nickname() {
        return to_user_nickname;
    }

    public void setTo_user_nickname(String to_user_nickname) {
        this.to_user_nickname = to_user_nickname;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

}
