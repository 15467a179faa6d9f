/*
 * The constructor fixes avatar, nickname, time and peer id. The content, the forbidden flag and
 * the stranger marker can be changed afterwards through setters.
 */
package com.seldarel.event;

/**
 * 私聊消息发出后通知消息列表更新该会话：对方头像、昵称、发送时间、列表里显示的内容与对方 id。
 */
public class HnSendMsgUpdataMsgListEvent {

    private String user_avatar;
    private String user_nickname;
    /**
     * Stored as a long exactly as the caller passes it, with no unit conversion here.
     */
    private long time;
    private String content;
    private String uid;
    /**
     * Starts as false; only setIs_forbidden marks the message as rejected.
     */
    private boolean is_forbidden;//内容违规，发送失败
    /**
     * Stays null until setIs_stranger is called, because no constructor takes this value.
     */
    private String is_stranger;

    public HnSendMsgUpdataMsgListEvent(String user_avatar, String user_nickname, long time, String content, String uid) {
        this.user_avatar = user_avatar;
        this.user_nickname = user_nickname;
        this.time = time;
        this.content = content;
        this.uid = uid;
    }

    public String getUser_avatar() {
        return user_avatar;
    }

    public String getUser_nickname() {
        return user_nickname;
    }

    public long getTime() {
        return time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUid() {
        return uid;
    }

    public boolean isIs_forbidden() {
        return is_forbidden;
    }

    public void setIs_forbidden(boolean is_forbidden) {
        this.is_forbidden = is_forbidden;
    }

    public String getIs_stranger() {
        return is_stranger;
    }

    public void setIs_stranger(String is_stranger) {
        this.is_stranger = is_stranger;
    }
}
