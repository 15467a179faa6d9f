/*
 * Process-wide single instance that logs the user into the IM SDK with a signature cached in
 * preferences, joins groups and clears unread counts. Both imLogin forms save the signature under
 * "userSig" before calling the SDK, so checkCacheAndLogin can reuse it later. The one-argument
 * form reports to the shared callback set through setTCLoginCallback, while the two-argument form
 * reports to its own callback. Both skip the SDK call when HnUserControl says the user is not in
 * the not-logged-in state. Crash-trace steps mark each login stage.
 */
package com.hn.library.im;

import android.text.TextUtils;

import com.hn.library.HnBaseApplication;
import com.hn.library.control.HnUserControl;
import com.hn.library.utils.HnCrashTrace;
import com.hn.library.utils.HnPrefUtils;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.writelog.HnWriteLogSDCard;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;

public class TCLoginMgr {

    private static class TCLoginMgrHolder {
        /**
         * The holder class is loaded on the first getInstance call, and class loading guarantees
         * one instance.
         */
        private static TCLoginMgr instance = new TCLoginMgr();
    }

    ////////////////////////////////////////////////////////////////////////////////
    //
    //                      构造和初始化
    //
    ////////////////////////////////////////////////////////////////////////////////
    private TCLoginMgr() {
    }

    public static TCLoginMgr getInstance() {
        return TCLoginMgrHolder.instance;
    }


    ////////////////////////////////////////////////////////////////////////////////
    //
    //                      登录管理类操作回调
    //
    ////////////////////////////////////////////////////////////////////////////////
    private TCLoginCallback mTCLoginCallback;

    public void setTCLoginCallback(TCLoginCallback listener) {
        mTCLoginCallback = listener;
    }

    public void removeTCLoginCallback() {
        mTCLoginCallback = null;
    }


    ////////////////////////////////////////////////////////////////////////////////
    //
    //                      登录登出
    //
    ////////////////////////////////////////////////////////////////////////////////

    /**
     * 读取缓存的 userSig 并登录
     */
    public void checkCacheAndLogin() {
        // With nothing cached, the empty default makes imLogin report failure -1.
        String imSig = HnPrefUtils.getString("userSig", "");
        imLogin(imSig);
    }

    /**
     * IM 登录
     */
    public void imLogin(final String imSig) {
        // An empty signature reports -1 and leaves the cached value untouched.
        if (TextUtils.isEmpty(imSig)) {
            if (mTCLoginCallback != null) {
                mTCLoginCallback.onFailure(-1, "登录失败，请重试");
            }
            return;
        }
        // When already logged in this returns silently, with no callback, unlike the two-argument
        // form, which reports success.
        if (!HnUserControl.getInstance().isImNotLogin()) {
            return;
        }
        // Saved before the SDK answers, so a signature that then fails login stays cached.
        HnPrefUtils.setString("userSig", imSig);
        HnCrashTrace.step("TCLoginMgr.imLogin -> V2TIMManager.login");
        // The user ID from HnUserControl is used as the IM login identity.
        String userName = HnUserControl.getInstance().getUserId();
        V2TIMManager.getInstance().login(userName, imSig, new V2TIMCallback() {
            @Override
            public void onError(int code, String desc) {
                HnCrashTrace.step("TCLoginMgr.imLogin -> onError code=" + code);
                // SDK 未初始化时重新初始化
                if (6013 == code) {
                    HnImInit.start(HnBaseApplication.getContext());
                }
                if (mTCLoginCallback != null) {
                    mTCLoginCallback.onFailure(code, desc);
                }
            }

            @Override
            public void onSuccess() {
                HnCrashTrace.step("TCLoginMgr.imLogin -> onSuccess");
                if (mTCLoginCallback != null) {
                    mTCLoginCallback.onSuccess();
                }
            }
        });
    }

    /**
     * IM 登录（回调版本）
     */
    public void imLogin(final String imSig, final TCLoginCallback callback) {
        if (TextUtils.isEmpty(imSig)) {
            if (callback != null) {
                callback.onFailure(-1, "登录失败，请重试");
            }
            return;
        }
        // Being logged in already counts as success for this caller.
        if (!HnUserControl.getInstance().isImNotLogin()) {
            if (callback != null) {
                callback.onSuccess();
            }
            return;
        }
        HnPrefUtils.setString("userSig", imSig);
        HnCrashTrace.step("TCLoginMgr.imLogin(cb) -> V2TIMManager.login");
        String userName = HnUserControl.getInstance().getUserId();
        V2TIMManager.getInstance().login(userName, imSig, new V2TIMCallback() {
            @Override
            public void onError(int code, String desc) {
                HnCrashTrace.step("TCLoginMgr.imLogin(cb) -> onError code=" + code);
                // SDK 未初始化时重新初始化
                if (6013 == code) {
                    HnImInit.start(HnBaseApplication.getContext());
                }
                if (callback != null) {
                    callback.onFailure(code, desc);
                }
            }

            @Override
            public void onSuccess() {
                HnCrashTrace.step("TCLoginMgr.imLogin(cb) -> onSuccess");
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    /**
     * IM 登出
     */
    public void imLogout() {
        try {
            // The logout result is ignored and any exception is swallowed.
            V2TIMManager.getInstance().logout(null);
        } catch (Exception e) {

        }
    }

    public interface TCLoginCallback {
        void onSuccess();

        void onFailure(int code, String msg);
    }

    /**
     * 加入聊天室 （回调版本）
     */
    public void joinGroup(final String roomId, final V2TIMCallback callback) {
        // A null or empty room ID returns without telling the callback anything.
        if (TextUtils.isEmpty(roomId)) {
            return;
        }
        V2TIMManager.getInstance().joinGroup(roomId, "",
                new V2TIMCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        // Same error handling as the chat-room join, but results go to the given
                        // callback instead of a listener.
                        if (6014 == code) {
                            //未登录时重新登录
                            if (TextUtils.isEmpty(V2TIMManager.getInstance().getLoginUser())) {
                                TCLoginMgr.getInstance().checkCacheAndLogin();
                            }
                        } else if (10013 != code) {
                            HnToastUtils.showToastShort("房间服务加入失败，将无法获取最新消息，请重新进入房间");
                        }
                        if (callback != null) {
                            callback.onError(code, msg);
                        }
                        HnWriteLogSDCard.writeLog("加入群组Error", "roomId=" + roomId + ",code=" + code + ",msg=" + msg, null);
                    }

                    @Override
                    public void onSuccess() {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                        HnWriteLogSDCard.writeLog("加入群组Success", "roomId=" + roomId, null);
                    }
                });
    }

    /**
     * 清除会话的未读消息数
     *
     * @param userId
     */
    public void clearUnReadMsg(String userId) {
        // The conversation ID is "c2c_" followed by the user ID, e.g. "42" gives "c2c_42"; the 1
        // in the format only sets a minimum width. Success and failure are both ignored.
        V2TIMManager.getConversationManager()
                .cleanConversationUnreadMessageCount(String.format("c2c_%1s", userId), 0, 0,
                        new V2TIMCallback() {
                            @Override
                            public void onSuccess() {
                            }

                            @Override
                            public void onError(int code, String desc) {

                            }
                        });
    }

}
