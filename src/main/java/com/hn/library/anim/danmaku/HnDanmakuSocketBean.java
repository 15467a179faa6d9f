/*
 * Plain data holder for one room danmaku message: sender id, avatar URL, nickname and text.
 * LivePopMsgView reads the avatar, nickname and content to fill its bubble. An empty avatar keeps
 * the image shown before, and a null nickname shows no name. The no-arg constructor leaves every
 * field null until the setters run.
 */
package com.hn.library.anim.danmaku;

/**
 * 房间弹幕一条：发送人头像、昵称、内容
 */
public class HnDanmakuSocketBean {

    private String user_id;
    private String user_avatar;
    private String user_nickname;
    private String content;

    public HnDanmakuSocketBean() {
    }

    public HnDanmakuSocketBean(String user_id, String user_avatar, String user_nickname, String content) {
        this.user_id = user_id;
        this.user_avatar = user_avatar;
        this.user_nickname = user_nickname;
        this.content = content;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
