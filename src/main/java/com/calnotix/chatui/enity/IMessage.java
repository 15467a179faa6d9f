/*
 * Row contract for the chat list: the constants are the row view types and the getters expose the
 * fields that rows draw. MessageInfo implements it and picks the left or right constant according
 * to whether the sender is the logged-in user.
 */
package com.calnotix.chatui.enity;

/**
 * 聊天列表里的一条消息：getMsgType() 是列表的行类型（左右两侧各一种），
 * 行类型由 {@link IMMessageImpl#getMsgType()} 的消息类型和发送方是否是自己决定。
 */
public interface IMessage {
    /**
     * Each constant is a distinct int used as a view type; a new one must not reuse an existing
     * value.
     */
    int TEXT_LEFT = 0;
    int IMAGE_LEFT = 1;
    int VOICE_LEFT = 2;
    int TEXT_RIGHT = 3;
    int IMAGE_RIGHT = 4;
    int VOICE_RIGHT = 5;
    int TIP = 6;
    int GIFT_LEFT = 7;
    int GIFT_RIGHT = 8;
    int VIDEO_LEFT = 9;
    int VIDEO_RIGHT = 10;
    int ROOM_INVITE = 11;
    int ORDER = 12;
    int RED_PACKET_LEFT = 13;
    int PUBLIC_TEXT_LEFT = 14;
    int PUBLIC_TEXT_RIGHT = 15;
    int RED_PACKET_RIGHT = 16;
    int SYSTEM_NOTICE = 17;
    int TEAM_INVITE = 18;
    int RELATION = 19;
    int VOICE_CALL = 20;

    int getMsgType();

    String getMsgId();

    String getContent();

    String getFromUserId();

    String getHeader();

    String getFilepath();

    String getFileUrl();

    String getReadType();

    String getRoomId();

    String getClickType();

    IMMessageImpl getImMessage();

    void setRelationStatus(String status);
}
