// Stand-in for Tencent IM's V2TIMMessageManager (com.tencent.imsdk.v2; the served SDK needs
// Tencent's servers): makes custom messages, sends them through the backend stand-in's relay
// (server.ImPaths) and hands new messages to the advanced listeners.
package com.tencent.imsdk.v2;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.CopyOnWriteArrayList;

import server.ImPaths;

public class V2TIMMessageManager {
    private final CopyOnWriteArrayList<V2TIMAdvancedMsgListener> listeners = new CopyOnWriteArrayList<>();

    V2TIMMessageManager() {
    }

    public V2TIMMessage createCustomMessage(byte[] data) {
        return new V2TIMMessage(data);
    }

    public void addAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void removeAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        listeners.remove(listener);
    }

    /** Sends to receiver (a user) or groupID; returns the message id, null when not sent. */
    public String sendMessage(final V2TIMMessage message, String receiver, String groupID, int priority,
                              boolean onlineUserOnly, V2TIMOfflinePushInfo offlinePushInfo,
                              final V2TIMSendCallback<V2TIMMessage> callback) {
        // This stub ignores priority, onlineUserOnly and offlinePushInfo. The Tencent SDK uses
        // them for delivery priority, for keeping or dropping the message for offline users, and
        // for push notifications.
        V2TIMManager manager = V2TIMManager.getInstance();
        String self = manager.getLoginUser();
        boolean toGroup = groupID != null && !groupID.isEmpty();
        int code = 0;
        String desc = "";
        if (self.isEmpty()) {
            code = V2TIMManager.ERR_SDK_NOT_LOGGED_IN;
            desc = V2TIMManager.DESC_NOT_LOGGED_IN;
        } else if (!ImPaths.online()) {
            code = V2TIMManager.ERR_NO_SERVICE;
            desc = "IM 服务不可用";
        } else if (toGroup && !ImPaths.members(groupID).contains(self)) {
            code = V2TIMManager.ERR_NOT_MEMBER;
            desc = "not group member";
        } else if (!toGroup && (receiver == null || receiver.isEmpty())) {
            code = V2TIMManager.ERR_NOT_MEMBER;
            desc = "no receiver";
        }
        if (code != 0) {
            final int c = code;
            final String d = desc;
            if (callback != null) manager.main.post(() -> callback.onError(c, d));
            return null;
        }
        byte[] data = message.getCustomElem().getData();
        ImPaths.Message sent = ImPaths.send(self, toGroup ? "" : receiver, toGroup ? groupID : "",
                new String(data == null ? new byte[0] : data, StandardCharsets.UTF_8));
        if (sent == null) {
            if (callback != null) manager.main.post(() -> callback.onError(V2TIMManager.ERR_NO_SERVICE, "IM 服务不可用"));
            return null;
        }
        message.msgID = sent.id;
        message.sender = self;
        message.groupID = toGroup ? groupID : null;
        message.userID = toGroup ? null : receiver;
        message.timestamp = sent.time;
        if (callback != null) manager.main.post(() -> callback.onSuccess(message));
        return message.msgID;
    }

    void deliver(V2TIMMessage message) {
        V2TIMManager.getConversationManager().received(message);
        for (V2TIMAdvancedMsgListener l : listeners) l.onRecvNewMessage(message);
    }
}
