/*
 * Sends the message screen's requests through OkGo and reports each result to one
 * BaseRequestStateListener. Every request except clearStrangerUnreadNum uses the inner Callback.
 * On success it forwards a type tag and an optional string param; on failure it forwards the tag
 * with the code and message. Callers set the listener with setListener and tell responses apart by
 * the tag.
 */
package com.bellenor.pangdaxingqiu.biz;

import android.app.Activity;

import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.config.HnUrl;
import com.hn.library.config.NetConstant;
import com.hn.library.okgocallback.JsonCallback;
import com.lzy.okgo.OkGo;
import com.seldarel.model.BaseResponseModel;
import com.seldarel.model.HnFollowMsgModel;
import com.seldarel.model.HnMusicLeaderDetailModel;
import com.seldarel.model.HnSystemMessageModel;
import com.seldarel.model.HnSystemNotifyModel;

/**
 * 消息业务：系统消息、系统通知、关注消息（分页，每页 20），公会邀请的接受 / 拒绝，清陌生人未读数。
 * 回调第一个参数是下面的类型名；接受 / 拒绝时第二个参数是列表行号。
 */
public class HnMessageBiz {
    public static final String MessageSystem = "MessageSystem";
    public static final String MessageFollow = "MessageFollow";
    public static final String MessageAcceptOrganization = "MessageAcceptOrganization";
    public static final String MessageRejectOrganization = "MessageRejectOrganization";
    public static final String MessageMusicLeaderDetail = "MessageMusicLeaderDetail";

    private final Activity context;
    /**
     * Read when each response arrives, not when the request is sent; while it is null, results are
     * dropped.
     */
    private BaseRequestStateListener listener;

    public HnMessageBiz(Activity context) {
        this.context = context;
    }

    public void setListener(BaseRequestStateListener listener) {
        this.listener = listener;
    }

    /** 系统消息 */
    public void getSystemMessage(int page) {
        // Page size is fixed at 20; the page number is sent exactly as the caller gives it.
        OkGo.<HnSystemMessageModel>post(NetConstant.setHttpUrl(HnUrl.USER_MESSAGE_SYSTEM))
                .params("page", page)
                .params("pagesize", 20)
                .execute(new Callback<>(HnSystemMessageModel.class, MessageSystem, null));
    }

    /** 系统通知 */
    public void getSystemNotify(int page) {
        // Reports under the MessageSystem tag, the same tag getSystemMessage uses.
        OkGo.<HnSystemNotifyModel>post(NetConstant.setHttpUrl(HnUrl.USER_MESSAGE_SYSTEMNOTIFY))
                .params("page", page)
                .params("pagesize", 20)
                .execute(new Callback<>(HnSystemNotifyModel.class, MessageSystem, null));
    }

    /** 关注消息（关注了我的人） */
    public void getFollowMessage(int page) {
        OkGo.<HnFollowMsgModel>post(NetConstant.setHttpUrl(HnUrl.USER_MESSAGE_NOTIFICATION))
                .params("page", page)
                .params("pagesize", 20)
                .execute(new Callback<>(HnFollowMsgModel.class, MessageFollow, null));
    }

    public void acceptOrganization(String messageId, int position) {
        // The row position is turned into a string and returned as the callback param. For
        // example, position 3 arrives as "3", so the caller can update that row.
        OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl(HnUrl.USER_MESSAGE_ACCEPTORGANIZATION))
                .params("system_message_id", messageId)
                .execute(new Callback<>(BaseResponseModel.class, MessageAcceptOrganization, String.valueOf(position)));
    }

    public void rejectOrganization(String messageId, int position) {
        OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl(HnUrl.USER_MESSAGE_REJECTORGANIZATION))
                .params("system_message_id", messageId)
                .execute(new Callback<>(BaseResponseModel.class, MessageRejectOrganization, String.valueOf(position)));
    }

    /** 乐队队长详情 */
    public void getMusicLeaderDetail(String leaderId) {
        OkGo.<HnMusicLeaderDetailModel>post(NetConstant.setHttpUrl(HnUrl.USER_MUSIC_LEADERDETAIL))
                .params("id", leaderId)
                .execute(new Callback<>(HnMusicLeaderDetailModel.class, MessageMusicLeaderDetail, null));
    }

    /** 和某人的会话已读：清掉陌生人未读数，结果不回调 */
    public void clearStrangerUnreadNum(String userId) {
        // Both callbacks are empty, so the listener is never called for this request, whether it
        // succeeds or fails.
        OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl(HnUrl.CLEAR_STRANGER_UNREAD_NUM))
                .params("user_id", userId)
                .execute(new JsonCallback<BaseResponseModel>() {
                    @Override
                    public void onRequestSuccess(BaseResponseModel data, String msg) {
                    }

                    @Override
                    public void onRequestFailure(int code, String msg) {
                    }
                });
    }

    /**
     * A non-static inner class, so it reads the enclosing instance's listener field at response
     * time.
     */
    private class Callback<T> extends JsonCallback<T> {
        private final String type;
        private final String param;

        Callback(Class<T> clazz, String type, String param) {
            super(clazz);
            this.type = type;
            this.param = param;
        }

        @Override
        public void onRequestSuccess(T data, String msg) {
            // Success passes the tag, the param (null for the list requests) and the parsed data.
            if (listener != null) listener.requestSuccess(type, param, data);
        }

        @Override
        public void onRequestFailure(int code, String msg) {
            // Failure passes the tag with the code and message but not the param, so accept and
            // reject failures do not carry the row position.
            if (listener != null) listener.requestFail(type, code, msg);
        }
    }
}
