/*
 * Sends the room PK requests to the server with OkGo and hands each result to a
 * BaseRequestStateListener that the caller passes in. Every method posts a multipart form to a
 * path passed through NetConstant.setHttpUrl, keyed by the caller's room_id. Its JsonCallback then
 * forwards either a parsed model to requestSuccess or an error code and message to requestFail.
 * The class holds no state, and each call takes its own listener; with a null listener the request
 * still goes out and its result is dropped. Only acceptPkInvite and refusePkInvite report
 * requesting() before posting, so only those let the caller show a busy state.
 */
package com.bellenor.pangdaxingqiu.biz;

import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.config.NetConstant;
import com.hn.library.okgocallback.JsonCallback;
import com.lzy.okgo.OkGo;
import com.seldarel.model.BaseResponseModel;
import com.bellenor.pangdaxingqiu.room.model.HnAcceptPkInviteModel;
import com.bellenor.pangdaxingqiu.room.model.pk.HnRoomPkModel;
import com.bellenor.pangdaxingqiu.room.model.pk.HnRoomPkReceiveModel;

/**
 * Description:直播间PK业务类
 */
public class HnRoomPkBiz {

    /**
     * These are the two values callers pass to sendPkInvite as category. The method does not check
     * its argument against them, so any other string is posted unchanged.
     */
    public static final String PK_INVITE_CATEGORY_RANDOM = "rand";
    public static final String PK_INVITE_CATEGORY_SELECT = "select";

    /**
     * 获取随机pk用户列表
     */
    public void getRandomPkList(final String roomId, final BaseRequestStateListener listener) {
        // Posts only room_id. The parsed HnRoomPkModel goes to requestSuccess with the server
        // message and an empty tag. getSearchPkList and getHistoryPkList answer with the same
        // model type, so a listener shared among the three cannot tell the replies apart by tag or
        // type.
        OkGo.<HnRoomPkModel>post(NetConstant.setHttpUrl("/room/pk/randList"))
                .params("room_id", roomId)
                .isMultipart(true)
                .execute(new JsonCallback<HnRoomPkModel>() {
                    @Override
                    public void onRequestSuccess(HnRoomPkModel data, String msg) {
                        if (listener != null)
                            listener.requestSuccess("", msg, data);
                    }

                    @Override
                    public void onRequestFailure(int errorCode, String errorMsg) {
                        // Failures keep the server's error code and message so the caller can tell
                        // causes apart; the tag stays empty, as it does on success.
                        if (listener != null)
                            listener.requestFail("", errorCode, errorMsg);
                    }
                });
    }

    /**
     * 搜索用户
     */
    public void getSearchPkList(final String roomId, String searchKey, final BaseRequestStateListener listener) {
        // Same form and model as getRandomPkList plus search_key. searchKey is not checked, so
        // whatever the caller gives is passed on to OkGo as is.
        OkGo.<HnRoomPkModel>post(NetConstant.setHttpUrl("/room/pk/search"))
                .params("room_id", roomId)
                .params("search_key", searchKey)
                .isMultipart(true)
                .execute(new JsonCallback<HnRoomPkModel>() {
                    @Override
                    public void onRequestSuccess(HnRoomPkModel data, String msg) {
                        if (listener != null)
                            listener.requestSuccess("", msg, data);
                    }

                    @Override
                    public void onRequestFailure(int errorCode, String errorMsg) {
                        if (listener != null)
                            listener.requestFail("", errorCode, errorMsg);
                    }
                });
    }

    /**
     * 最近pk用户列表
     */
    public void getHistoryPkList(final String roomId, final BaseRequestStateListener listener) {
        // Recent opponents list; identical in form and result type to getRandomPkList except for
        // the path.
        OkGo.<HnRoomPkModel>post(NetConstant.setHttpUrl("/room/pk/history"))
                .params("room_id", roomId)
                .isMultipart(true)
                .execute(new JsonCallback<HnRoomPkModel>() {
                    @Override
                    public void onRequestSuccess(HnRoomPkModel data, String msg) {
                        if (listener != null)
                            listener.requestSuccess("", msg, data);
                    }

                    @Override
                    public void onRequestFailure(int errorCode, String errorMsg) {
                        if (listener != null)
                            listener.requestFail("", errorCode, errorMsg);
                    }
                });
    }

    /**
     * 接收到的邀请列表
     */
    public void getInvitePkList(final String roomId, final BaseRequestStateListener listener) {
        // The only list call that parses into HnRoomPkReceiveModel rather than HnRoomPkModel, so a
        // listener casting the data must expect that type here.
        OkGo.<HnRoomPkReceiveModel>post(NetConstant.setHttpUrl("/room/pk/inviteList"))
                .params("room_id", roomId)
                .isMultipart(true)
                .execute(new JsonCallback<HnRoomPkReceiveModel>() {
                    @Override
                    public void onRequestSuccess(HnRoomPkReceiveModel data, String msg) {
                        if (listener != null)
                            listener.requestSuccess("", msg, data);
                    }

                    @Override
                    public void onRequestFailure(int errorCode, String errorMsg) {
                        if (listener != null)
                            listener.requestFail("", errorCode, errorMsg);
                    }
                });
    }

    /**
     * 发送pk邀请
     */
    public void sendPkInvite(final String roomId, final String toRoomId, final String category, final BaseRequestStateListener listener) {
        // Posts the sender's room_id, the target's to_room_id and the category. The reply is
        // parsed as HnRoomPkModel, the same type the list calls return.
        OkGo.<HnRoomPkModel>post(NetConstant.setHttpUrl("/room/pk/sendInvite"))
                .params("category", category)
                .params("room_id", roomId)
                .params("to_room_id", toRoomId)
                .isMultipart(true)
                .execute(new JsonCallback<HnRoomPkModel>() {
                    @Override
                    public void onRequestSuccess(HnRoomPkModel data, String msg) {
                        if (listener != null)
                            listener.requestSuccess("", msg, data);
                    }

                    @Override
                    public void onRequestFailure(int errorCode, String errorMsg) {
                        if (listener != null)
                            listener.requestFail("", errorCode, errorMsg);
                    }
                });
    }

    /**
     * 接收pk邀请
     */
    public void acceptPkInvite(final String roomId, final String pkInviteId, final BaseRequestStateListener listener) {
        // requesting() fires synchronously before the post, so the caller always sees it before
        // either requestSuccess or requestFail for this call.
        if (listener != null)
            listener.requesting();
        // pkInviteId goes in room_pk_invite_id alongside room_id, and the reply parses into
        // HnAcceptPkInviteModel.
        OkGo.<HnAcceptPkInviteModel>post(NetConstant.setHttpUrl("/room/pk/getInvite"))
                .params("room_pk_invite_id", pkInviteId)
                .params("room_id", roomId)
                .isMultipart(true)
                .execute(new JsonCallback<HnAcceptPkInviteModel>() {
                    @Override
                    public void onRequestSuccess(HnAcceptPkInviteModel data, String msg) {
                        if (listener != null)
                            listener.requestSuccess("", msg, data);
                    }

                    @Override
                    public void onRequestFailure(int errorCode, String errorMsg) {
                        if (listener != null)
                            listener.requestFail("", errorCode, errorMsg);
                    }
                });
    }

    /**
     * 拒绝pk邀请
     */
    public void refusePkInvite(final String roomId, final String pkInviteId, final BaseRequestStateListener listener) {
        // Same busy signal as acceptPkInvite, sent before the post.
        if (listener != null)
            listener.requesting();
        // Same form as acceptPkInvite on a different path. The reply is only a BaseResponseModel,
        // so success carries no invite data.
        OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl("/room/pk/refuseInvite"))
                .params("room_pk_invite_id", pkInviteId)
                .params("room_id", roomId)
                .isMultipart(true)
                .execute(new JsonCallback<BaseResponseModel>() {
                    @Override
                    public void onRequestSuccess(BaseResponseModel data, String msg) {
                        if (listener != null)
                            listener.requestSuccess("", msg, data);
                    }

                    @Override
                    public void onRequestFailure(int errorCode, String errorMsg) {
                        if (listener != null)
                            listener.requestFail("", errorCode, errorMsg);
                    }
                });
    }
}
