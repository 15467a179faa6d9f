// Stand-in for Tencent IM's V2TIMConversationManager (com.tencent.imsdk.v2; the served SDK needs
// Tencent's servers): the unread count of each conversation ("c2c_<user>", "group_<id>"), raised by
// each message received and cleared by the app.
package com.tencent.imsdk.v2;

import java.util.HashMap;
import java.util.Map;

public class V2TIMConversationManager {
    private final Map<String, Long> unread = new HashMap<>();

    V2TIMConversationManager() {
    }

    synchronized void received(V2TIMMessage message) {
        String id = message.groupID != null ? "group_" + message.groupID : "c2c_" + message.userID;
        unread.merge(id, 1L, Long::sum);
    }

    public void cleanConversationUnreadMessageCount(String conversationID, long cleanTimestamp, long cleanSequence, V2TIMCallback callback) {
        synchronized (this) {
            unread.remove(conversationID);
        }
        V2TIMManager.getInstance().success(callback);
    }
}
