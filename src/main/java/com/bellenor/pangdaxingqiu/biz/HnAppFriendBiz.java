/*
 * Room invitation requests: page through friends that can be invited and send an invite to one
 * friend or to all of them. Both methods post multipart fields with OkGo, parse the reply through
 * JsonCallback, and report to the listener set through setListener, tagged FriendList or
 * FriendInvite. The invite request also carries the list position so the caller can update the row
 * that was tapped.
 */
package com.bellenor.pangdaxingqiu.biz;

import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.config.NetConstant;
import com.hn.library.okgocallback.HnHashMap;
import com.hn.library.okgocallback.JsonCallback;
import com.lzy.okgo.OkGo;
import com.seldarel.model.HnRoomFriendModel;
import com.seldarel.model.HnStringModel;

public class HnAppFriendBiz {

    private BaseActivity context;
    /**
     * Single listener for both requests; replies that arrive while it is null are dropped.
     */
    private BaseRequestStateListener listener;

    public final String FriendList = "FriendList";
    public final String FriendInvite = "FriendInvite";

    public HnAppFriendBiz(BaseActivity context) {
        this.context = context;
    }

    public void setListener(BaseRequestStateListener listener) { this.listener = listener; }

    //获取可邀请的好友列表
    public void getFriendList(int page){
        // Pages hold 60 friends here, for example page 1 sends page "1" and pagesize "60".
        HnHashMap map = new HnHashMap();
        map.put("page", page + "");
        map.put("pagesize", 60 + "");
        OkGo.<HnRoomFriendModel>post(NetConstant.setHttpUrl("/live/room/inviteUserList")).params(map).isMultipart(true).execute(new JsonCallback<HnRoomFriendModel>() {
            @Override
            public void onRequestSuccess(HnRoomFriendModel data, String msg) {
                if (listener != null) {
                    listener.requestSuccess(FriendList, "", data);
                }
            }

            @Override
            public void onRequestFailure(int errorCode, String msg) {
                if (listener != null) {
                    listener.requestFail(FriendList, errorCode, msg);
                }
            }
        });
    }

    //发送房间邀请
    public void sendInviteFriend(final boolean all, String usedId, final int pos){
        if (listener != null) {
            listener.requesting();
        }
        HnHashMap<String,String> map = new HnHashMap();
        // is_all is sent as "Y" or "N"; to_user_id is added only for a single invite, so usedId is
        // ignored when all is true.
        map.put("is_all", all?"Y":"N");
        if (!all) {
            map.put("to_user_id", usedId);
        }
        OkGo.<HnStringModel>post(NetConstant.setHttpUrl("/live/room/sendRoomInvite")).params(map).isMultipart(true).execute(new JsonCallback<HnStringModel>() {
            @Override
            public void onRequestSuccess(HnStringModel data, String msg) {
                if (listener != null) {
                    // Marks the reply with the all flag before passing it on, so the listener can
                    // tell a send-to-everyone result from a single invite.
                    data.getD().setAll(all);
                    // The row index is sent as a string, for example pos 7 becomes "7".
                    listener.requestSuccess(FriendInvite, "" + pos, data);
                }
            }

            @Override
            public void onRequestFailure(int errorCode, String msg) {
                if (listener != null) {
                    // The int argument here carries pos instead of the server's errorCode, so the
                    // listener receives the row index in that slot.
                    listener.requestFail(FriendInvite, pos, msg);
                }
            }
        });
    }
}
