// Stand-in for Tencent IM's V2TIMManager (com.tencent.imsdk.v2; the served SDK needs Tencent's
// servers, so it is replaced whole): login, groups and self info, with messages relayed by the
// backend stand-in (server.ImPaths). Results and new messages arrive on the main thread.
// Codes the app handles: 6013 not initialised, 6014 not logged in, 10013 already a group member.
package com.tencent.imsdk.v2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.nio.charset.StandardCharsets;

import server.ImPaths;

public class V2TIMManager {
    static final int ERR_SDK_NOT_INITIALIZED = 6013;
    static final int ERR_SDK_NOT_LOGGED_IN = 6014;
    static final String DESC_NOT_LOGGED_IN = "Sdk_Not_Login";
    /** the relay (backend stand-in) is not running */
    static final int ERR_NO_SERVICE = 6012;
    static final int ERR_ALREADY_MEMBER = 10013;
    /** this stand-in's code for a group message from a user who has not joined the group */
    static final int ERR_NOT_MEMBER = 10007;

    private static final V2TIMManager INSTANCE = new V2TIMManager();
    private static final V2TIMMessageManager MESSAGE_MANAGER = new V2TIMMessageManager();
    private static final V2TIMConversationManager CONVERSATION_MANAGER = new V2TIMConversationManager();

    final Handler main = new Handler(Looper.getMainLooper());
    private boolean initialized;
    private volatile String loginUser = "";
    private V2TIMUserFullInfo selfInfo;

    private V2TIMManager() {
    }

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public static V2TIMMessageManager getMessageManager() {
        return MESSAGE_MANAGER;
    }

    public static V2TIMConversationManager getConversationManager() {
        return CONVERSATION_MANAGER;
    }

    /**
     * This stub ignores the context, app ID and config and always returns true. The Tencent SDK
     * uses them to set itself up and can report failure.
     */
    public synchronized boolean initSDK(Context context, int sdkAppID, V2TIMSDKConfig config) {
        initialized = true;
        return true;
    }

    public synchronized void login(final String userID, String userSig, final V2TIMCallback callback) {
        if (!initialized) {
            error(callback, ERR_SDK_NOT_INITIALIZED, "sdk not init");
            return;
        }
        if (!ImPaths.online()) {
            error(callback, ERR_NO_SERVICE, "IM 服务不可用");
            return;
        }
        // The user signature is only checked for being non-empty here. The Tencent SDK has its
        // servers verify it and fails the login on a bad one.
        if (userID == null || userID.isEmpty() || userSig == null || userSig.isEmpty()) {
            error(callback, ERR_SDK_NOT_LOGGED_IN, "userID or userSig is empty");
            return;
        }
        if (!loginUser.isEmpty() && !loginUser.equals(userID)) ImPaths.disconnect(loginUser);
        loginUser = userID;
        ImPaths.connect(userID, message -> {
            V2TIMMessage msg = new V2TIMMessage(message.data == null ? new byte[0] : message.data.getBytes(StandardCharsets.UTF_8));
            msg.msgID = message.id;
            msg.sender = message.from;
            msg.groupID = message.groupId.isEmpty() ? null : message.groupId;
            msg.userID = message.groupId.isEmpty() ? message.from : null;
            msg.timestamp = message.time;
            main.post(() -> {
                if (userID.equals(loginUser)) MESSAGE_MANAGER.deliver(msg);
            });
        });
        success(callback);
    }

    public synchronized void logout(V2TIMCallback callback) {
        if (!loginUser.isEmpty()) ImPaths.disconnect(loginUser);
        loginUser = "";
        success(callback);
    }

    /** The logged-in user's id, empty when logged out. */
    public String getLoginUser() {
        return loginUser;
    }

    public void joinGroup(String groupID, String message, V2TIMCallback callback) {
        String user = loginUser;
        if (user.isEmpty()) {
            error(callback, ERR_SDK_NOT_LOGGED_IN, DESC_NOT_LOGGED_IN);
        } else if (!ImPaths.online()) {
            error(callback, ERR_NO_SERVICE, "IM 服务不可用");
        } else if (ImPaths.members(groupID).contains(user)) {
            error(callback, ERR_ALREADY_MEMBER, "already group member");
        } else {
            ImPaths.join(groupID, user);
            success(callback);
        }
    }

    public void quitGroup(String groupID, V2TIMCallback callback) {
        String user = loginUser;
        if (user.isEmpty()) {
            error(callback, ERR_SDK_NOT_LOGGED_IN, DESC_NOT_LOGGED_IN);
        } else if (ImPaths.quit(groupID, user)) {
            success(callback);
        } else {
            error(callback, ERR_NOT_MEMBER, "not group member");
        }
    }

    public void setSelfInfo(V2TIMUserFullInfo info, V2TIMCallback callback) {
        if (loginUser.isEmpty()) {
            error(callback, ERR_SDK_NOT_LOGGED_IN, DESC_NOT_LOGGED_IN);
            return;
        }
        // The profile is only kept in memory here and is never sent anywhere, unlike the Tencent
        // SDK, which saves it on its servers for other users to fetch.
        selfInfo = info;
        success(callback);
    }

    void success(final V2TIMCallback callback) {
        if (callback != null) main.post(callback::onSuccess);
    }

    void error(final V2TIMCallback callback, final int code, final String desc) {
        if (callback != null) main.post(() -> callback.onError(code, desc));
    }
}
