/*
 * Gets the user into a room's IM group, logging in first if needed. loginAndJoinRoom takes one of
 * three paths: join directly, log in with the stored userSig and then join, or fetch the profile,
 * log in and then join. Every successful path ends in joinGroup, which reports through the
 * callback. The reconnect flag is passed through unchanged to onSuccess. Failures arrive as
 * onFailure(code, msg).
 */
package com.bellenor.pangdaxingqiu.room.utils;

import android.text.TextUtils;

import com.hn.library.HnBaseApplication;
import com.hn.library.control.HnUserControl;
import com.hn.library.im.HnImInit;
import com.hn.library.im.TCLoginMgr;
import com.hn.library.utils.HnPrefUtils;
import com.hn.library.writelog.HnWriteLogSDCard;
import com.seldarel.model.HnLoginModel;
import com.tencent.imsdk.v2.V2TIMCallback;

/**
 * desc ：加群逻辑处理（封装）
 */
public class TtRoomJoinGroupUtil {
    private static TtRoomJoinGroupUtil instence;

    /**
     * Creates the instance on first call, with no locking.
     */
    public static TtRoomJoinGroupUtil getInstence() {
        if (instence == null) {
            instence = new TtRoomJoinGroupUtil();
        }
        return instence;
    }

    /**
     * 登录IM（必要时先获取资料），再加入房间群组
     *
     * @param roomId    房间号
     * @param reconnect 是否需要重连
     * @param callback  回调
     */
    public void loginAndJoinRoom(String roomId, boolean reconnect, TtRoomJoinGroupCallback callback) {
        // If IM is already logged in, the login is skipped. If it is not and no userSig is stored,
        // the profile is fetched first.
        if (HnUserControl.getInstance().isImNotLogin()) {
            if (TextUtils.isEmpty(HnPrefUtils.getString("userSig", ""))) {
                HnUserControl.getInstance().getProfile(new HnUserControl.OnUserInfoListener() {
                    @Override
                    public void onSuccess(String userId, HnLoginModel hnLoginModel, String data) {
                        // loginIm reads userSig from preferences only when it runs, so it uses
                        // whatever value is present after getProfile succeeds.
                        loginIm(roomId, reconnect, callback);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // A failed profile fetch forwards its own code and message, and no login
                        // is tried.
                        if (null != callback) {
                            callback.onFailure(code, msg);
                        }
                    }
                });
            } else {
                loginIm(roomId, reconnect, callback);
            }
        } else {
            joinGroup(roomId, reconnect, callback);
        }
    }

    private void loginIm(final String roomId, final boolean reconnect, final TtRoomJoinGroupCallback callback) {
        TCLoginMgr.getInstance().imLogin(HnPrefUtils.getString("userSig", ""), new TCLoginMgr.TCLoginCallback() {
            @Override
            public void onSuccess() {
                joinGroup(roomId, reconnect, callback);
            }

            @Override
            public void onFailure(final int code, final String msg) {
                // A login failure with code 7501 still goes on to join the group.
                if (7501 == code) {
                    joinGroup(roomId, reconnect, callback);
                } else {
                    if (6013 == code) {
                        // For code 6013, IM is started again with the application context, and the
                        // failure is still reported.
                        HnImInit.start(HnBaseApplication.getContext());
                    }
                    if (null != callback) {
                        callback.onFailure(code, msg);
                    }
                }
            }
        });
    }

    private void joinGroup(final String roomId, final boolean reconnect, final TtRoomJoinGroupCallback callback) {
        // An empty roomId fails with -100 before IM is contacted.
        if (TextUtils.isEmpty(roomId)) {
            if (null != callback) {
                callback.onFailure(-100, "房间不存在");
            }
            return;
        }
        TCLoginMgr.getInstance().joinGroup(roomId, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                HnWriteLogSDCard.writeLog("加入群组Success", "roomId=" + roomId, null);
                if (null != callback) {
                    callback.onSuccess(roomId, reconnect);
                }
            }

            @Override
            public void onError(int code, String msg) {
                // Error 10013 is reported as success, and no error log is written for it.
                if (10013 == code) {
                    if (null != callback) {
                        callback.onSuccess(roomId, reconnect);
                    }
                    return;
                } else {
                    if (null != callback) {
                        // The callback gets a fixed, user-facing message. The SDK's own message
                        // goes only to the log below.
                        callback.onFailure(code, "房间服务加入失败，将无法获取最新消息，请重新进入房间");
                    }
                }
                HnWriteLogSDCard.writeLog("加入群组Error", "roomId=" + roomId + ",code=" + code + ",msg=" + msg, null);
            }
        });
    }

    public interface TtRoomJoinGroupCallback {
        void onSuccess(String roomId, boolean reconnect);

        void onFailure(int code, String error);
    }

}
