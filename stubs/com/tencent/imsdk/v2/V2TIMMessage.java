// Stand-in for Tencent IM's V2TIMMessage (com.tencent.imsdk.v2; the served SDK needs Tencent's
// servers): one custom message, to a user (C2C) or a group, with its sender and time.
package com.tencent.imsdk.v2;

public class V2TIMMessage {
    public static final int V2TIM_ELEM_TYPE_CUSTOM = 2;
    public static final int V2TIM_PRIORITY_NORMAL = 2;

    final V2TIMCustomElem customElem;
    String msgID;
    String sender;
    /** the other user of a C2C message; null for a group message */
    String userID;
    String groupID;
    /** seconds */
    long timestamp;

    V2TIMMessage(byte[] data) {
        this.customElem = new V2TIMCustomElem(data);
    }

    public int getElemType() {
        return V2TIM_ELEM_TYPE_CUSTOM;
    }

    public V2TIMCustomElem getCustomElem() {
        return customElem;
    }

    public String getUserID() {
        return userID;
    }

    public String getGroupID() {
        return groupID;
    }

    /** the relay's message id; null before the message is sent */
    public String getMsgID() {
        return msgID;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /** the relay's sequence number (msg12 -> 12); 0 before the message is sent */
    public long getSeq() {
        try {
            return msgID == null ? 0 : Long.parseLong(msgID.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
