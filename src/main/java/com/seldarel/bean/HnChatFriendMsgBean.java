/*
 * Describes the chat partner shown in a conversation: uid, avatar and name, plus an optional frame
 * source and bubble info. It is Serializable, so it can travel inside an Intent or Bundle. Fields
 * that the chosen constructor skips stay null, and only the frame and bubble fields can change
 * later. Java serialization also writes user_bubble_info, so that object's type must be
 * serializable whenever it is set.
 */
package com.seldarel.bean;

import java.io.Serializable;

public class HnChatFriendMsgBean implements Serializable {

    private String friendHead;
    private String friendUid;
    private String friendName;
    private String user_frame_source;
    private HnUserBubbleBean user_bubble_info;

    public HnChatFriendMsgBean() {
    }

    /**
     * Parameters come uid first, while the fields are declared head first. Pass uid, head and name
     * in that order, because all three are Strings and a swap compiles without error.
     */
    public HnChatFriendMsgBean(String friendUid, String friendHead, String friendName) {
        this.friendUid = friendUid;
        this.friendHead = friendHead;
        this.friendName = friendName;
    }

    /**
     * Leaves user_bubble_info null.
     */
    public HnChatFriendMsgBean(String friendUid, String friendHead, String friendName, String user_frame_source) {
        this.friendUid = friendUid;
        this.friendHead = friendHead;
        this.friendName = friendName;
        this.user_frame_source = user_frame_source;
    }

    /**
     * Sets every field.
     */
    public HnChatFriendMsgBean(String friendUid, String friendHead, String friendName, String user_frame_source, HnUserBubbleBean user_bubble_info) {
        this.friendUid = friendUid;
        this.friendHead = friendHead;
        this.friendName = friendName;
        this.user_frame_source = user_frame_source;
        this.user_bubble_info = user_bubble_info;
    }

    public String getFriendHead() {
        return friendHead;
    }

    public String getFriendUid() {
        return friendUid;
    }

    public String getFriendName() {
        return friendName;
    }

    public String getUser_frame_source() {
        return user_frame_source;
    }

    public void setUser_frame_source(String user_frame_source) {
        this.user_frame_source = user_frame_source;
    }

    public HnUserBubbleBean getUser_bubble_info() {
        return user_bubble_info;
    }

    public void setUser_bubble_info(HnUserBubbleBean user_bubble_info) {
        this.user_bubble_info = user_bubble_info;
    }
}
