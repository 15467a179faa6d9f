/*
 * Wrapper around one message body, exposed to the chat list through the row contract. getMsgType
 * combines the body's type string with whether the sender is the logged-in user to give a row
 * constant. The other getters each read one body field and return null when the body or the nested
 * bean is missing. type defaults to privateMsg, and timMessage is transient, so Java serialization
 * and Gson's default settings skip the SDK object.
 */
package com.calnotix.chatui.enity;

import com.hn.library.control.HnUserControl;
import com.tencent.imsdk.v2.V2TIMMessage;

/**
 * IM 自定义消息的外层：type 区分消息种类（privateMsg、public_chat），imMessage 是消息本体。
 * 以 JSON 发送和保存，timMessage 只在本地使用。
 */
public class MessageInfo implements IMessage {
    /**
     * The default applies to new wrappers; a deserialized value replaces it.
     */
    private String type = "privateMsg";
    private IMMessageImpl imMessage;
    /**
     * Local only: being transient, it is lost after a serialize and deserialize round trip and
     * must be set again.
     */
    private transient V2TIMMessage timMessage;

    public MessageInfo() {
    }

    public MessageInfo(IMMessageImpl imMessage) {
        this.imMessage = imMessage;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public IMMessageImpl getImMessage() {
        return imMessage;
    }

    public void setImMessage(IMMessageImpl imMessage) {
        this.imMessage = imMessage;
    }

    public V2TIMMessage getTimMessage() {
        return timMessage;
    }

    public void setTimMessage(V2TIMMessage timMessage) {
        this.timMessage = timMessage;
    }

    /**
     * Passes the sender ID to HnUserControl.isMe; with no body or no sender, that ID is null.
     */
    private boolean isMine() {
        return HnUserControl.getInstance().isMe(getFromUserId());
    }

    @Override
    public int getMsgType() {
        // A missing body or type gives TIP instead of throwing.
        if (imMessage == null || imMessage.getMsgType() == null) return TIP;
        // Computed once before the switch, even for the one-sided types that ignore it.
        boolean mine = isMine();
        // For example, image from another user gives IMAGE_LEFT (1) and the same from oneself
        // gives IMAGE_RIGHT (4); matching is case-sensitive.
        switch (imMessage.getMsgType()) {
            case "word":
            case "say_hi":
            // quick_match shares the text rows with word and say_hi.
            case "quick_match":
                return mine ? TEXT_RIGHT : TEXT_LEFT;
            case "image":
            case "emotion":
                return mine ? IMAGE_RIGHT : IMAGE_LEFT;
            case "voice":
                return mine ? VOICE_RIGHT : VOICE_LEFT;
            case "video":
                return mine ? VIDEO_RIGHT : VIDEO_LEFT;
            case "gift":
                return mine ? GIFT_RIGHT : GIFT_LEFT;
            case "redpacket":
                return mine ? RED_PACKET_RIGHT : RED_PACKET_LEFT;
            case "public_chat_word":
                return mine ? PUBLIC_TEXT_RIGHT : PUBLIC_TEXT_LEFT;
            // From here each type has one row whoever sent it.
            case "room_invite":
                return ROOM_INVITE;
            case "team_room_invite":
                return TEAM_INVITE;
            case "order":
                return ORDER;
            case "notice":
                return SYSTEM_NOTICE;
            case "intimacy_relation":
                return RELATION;
            case "voice_call":
                return VOICE_CALL;
            // Any other string, including tip, is shown as a tip row.
            default:
                return TIP;
        }
    }

    @Override
    public String getMsgId() {
        return imMessage == null ? null : imMessage.getMessageId();
    }

    @Override
    public String getContent() {
        return imMessage == null ? null : imMessage.getContent();
    }

    @Override
    public String getFromUserId() {
        // Null body or null sender gives null rather than throwing.
        return imMessage == null || imMessage.getFromUser() == null ? null : imMessage.getFromUser().getUser_id();
    }

    /**
     * Not part of IMessage, so callers need a MessageInfo reference to use it.
     */
    public IMMessageImpl.UserBean getToUser() {
        return imMessage == null ? null : imMessage.getToUser();
    }

    @Override
    public String getHeader() {
        return imMessage == null || imMessage.getFromUser() == null ? null : imMessage.getFromUser().getUser_avatar();
    }

    @Override
    public String getFilepath() {
        return imMessage == null || imMessage.getFile() == null ? null : imMessage.getFile().getFilePath();
    }

    @Override
    public String getFileUrl() {
        return imMessage == null || imMessage.getFile() == null ? null : imMessage.getFile().getFileUrl();
    }

    @Override
    public String getReadType() {
        return imMessage == null ? null : imMessage.getReadType();
    }

    @Override
    public String getRoomId() {
        return imMessage == null ? null : imMessage.getRoom_id();
    }

    @Override
    public String getClickType() {
        return imMessage == null ? null : imMessage.getClick_type();
    }

    @Override
    public void setRelationStatus(String status) {
        // Does nothing when there is no body or no relation bean, as with a text message.
        if (imMessage != null && imMessage.getIntimacy_relation() != null)
            imMessage.getIntimacy_relation().setStatus(status);
    }
}
