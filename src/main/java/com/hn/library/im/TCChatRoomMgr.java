/*
 * Passes custom-element messages from the IM SDK to one registered listener, and wraps joining and
 * quitting groups with logging. setMessageListener stores the listener and registers this object
 * with the SDK's message manager, and removeMsgListener clears it and unregisters. Both calls must
 * be made on the same instance, because getInstance returns a new object each time, so callers
 * keep their own reference. Join results reach the listener through onJoinGroupCallback; quit
 * results go only to the SD-card log.
 */
package com.hn.library.im;

import android.text.TextUtils;
import android.util.Log;

import com.hn.library.utils.HnToastUtils;
import com.hn.library.writelog.HnWriteLogSDCard;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

// IM 群消息监听
public class TCChatRoomMgr extends V2TIMAdvancedMsgListener {


    public final static String TAG = "TCChatRoomMgr";
    /**
     * Null until setMessageListener; every callback checks it, so messages arriving after
     * removeMsgListener are dropped.
     */
    private TCChatRoomListener mTCChatRoomListener;

    private TCChatRoomMgr() {

    }

    public static TCChatRoomMgr getInstance() {
        return new TCChatRoomMgr();
    }

    @Override
    public void onRecvNewMessage(V2TIMMessage msg) {
        super.onRecvNewMessage(msg);
        // Group and sender IDs are used only in the debug log line.
        String groupID = msg.getGroupID();
        String sender = msg.getUserID();
        //消息类型：自定义消息
        if (msg.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            V2TIMCustomElem customElem = msg.getCustomElem();
            Log.d("EnterPlatformDebug", "onRecvNewMessage groupID=" + groupID + ",userID=" + sender + ",data=" + new String(customElem.getData()));
            if (mTCChatRoomListener != null) {
                mTCChatRoomListener.onReceiveMsg(0, new String(customElem.getData()), msg);
            }
        }
    }


    ////////////////////////////////////////////////////////////////////////////////
    //
    //                      IM 聊天室监听回调
    //
    ////////////////////////////////////////////////////////////////////////////////
    public interface TCChatRoomListener {
        /**
         * Receives 0 and the room ID on success, or the SDK's error code and message on failure.
         */
        void onJoinGroupCallback(int code, String msg);

        void onReceiveMsg(int customType, String data, V2TIMMessage msg);

        /**
         * Nothing in this class invokes this method.
         */
        void onGroupDelete(String groupId);
    }

    public void setMessageListener(TCChatRoomListener listener) {
        mTCChatRoomListener = listener;
        V2TIMManager.getMessageManager().addAdvancedMsgListener(this);
    }

    public void removeMsgListener() {
        mTCChatRoomListener = null;
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(this);
    }

    public TCChatRoomMgr.TCChatRoomListener getTCChatRoomListener() {
        return mTCChatRoomListener;
    }

    /**
     * 退出群组
     *
     * @param roomId
     */
    public void quitGroup(final String roomId) {
        // The outcome is only written to the log; no listener is told.
        V2TIMManager.getInstance().quitGroup(roomId, new V2TIMCallback() {
            @Override
            public void onError(int code, String msg) {
                HnWriteLogSDCard.writeLog("退出群组Error", "roomId=" + roomId + ",code=" + code + ",msg=" + msg, null);
            }

            @Override
            public void onSuccess() {
                HnWriteLogSDCard.writeLog("退出群组Success", "roomId=" + roomId, null);
            }
        });
    }

    /**
     * 加入聊天室
     */
    public void joinGroup(final String roomId) {
        // A null or empty room ID returns without calling the SDK or the listener.
        if (TextUtils.isEmpty(roomId)) {
            return;
        }
        V2TIMManager.getInstance().joinGroup(roomId, "",
                new V2TIMCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        // Code 6014 triggers a relogin from the cached signature only when the SDK
                        // reports no login user; the join itself is not retried. Code 10013 shows
                        // no toast, and every other code shows one. The listener is told in every
                        // error case.
                        if (6014 == code) {
                            //未登录时重新登录
                            if (TextUtils.isEmpty(V2TIMManager.getInstance().getLoginUser())) {
                                TCLoginMgr.getInstance().checkCacheAndLogin();
                            }
                        } else if (10013 != code) {
                            HnToastUtils.showToastShort("房间服务加入失败，将无法获取最新消息，请重新进入房间");
                        }
                        if (mTCChatRoomListener != null) {
                            mTCChatRoomListener.onJoinGroupCallback(code, msg);
                        }
                        HnWriteLogSDCard.writeLog("加入群组Error", "roomId=" + roomId + ",code=" + code + ",msg=" + msg, null);
                    }

                    @Override
                    public void onSuccess() {
                        if (mTCChatRoomListener != null) {
                            mTCChatRoomListener.onJoinGroupCallback(0, roomId);
                        }
                        HnWriteLogSDCard.writeLog("加入群组Success", "roomId=" + roomId, null);
                    }
                });
    }

}
