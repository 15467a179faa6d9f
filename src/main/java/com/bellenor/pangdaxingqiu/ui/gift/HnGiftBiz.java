/*
 * Wraps the gift HTTP calls: fetching gift lists, treasure lists, scrawl gifts and backpack
 * contents, and sending gifts from the store, the backpack, a treasure box or as a scrawl. Each
 * method builds a parameter map, posts it with OkGo and reports the result to a
 * BaseRequestStateListener. The first argument is one of the string tags below, so one listener
 * can tell the responses apart. Most send methods call requesting() first. Some sends with a
 * live-room id also post the response on the default EventBus after the listener has run. Call
 * setListener before requesting, because methods that use the field report nothing without it.
 */
package com.bellenor.pangdaxingqiu.ui.gift;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.config.NetConstant;
import com.hn.library.control.HnUserControl;
import com.hn.library.okgocallback.HnHashMap;
import com.hn.library.okgocallback.JsonCallback;
import com.hn.library.writelog.HnWriteLogSDCard;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.seldarel.model.HnGiftBackpackModel;
import com.seldarel.model.HnGiftListModel;
import com.seldarel.model.HnGiftScrawlModel;
import com.seldarel.model.HnTreasureModel;

import org.greenrobot.eventbus.EventBus;

public class HnGiftBiz {

    private Context context;
    /**
     * Read when each callback fires, not when the request starts, so replacing it mid-request
     * sends the result to the new listener; every use is null-checked.
     */
    private BaseRequestStateListener listener;

    /**
     * Tags passed as the first argument of requestSuccess and requestFail. GiftData is shared by
     * getGiftIndex and getGiftTreasure, and GiftSendBackpack by both sendGiftBackpack overloads,
     * so those pairs are told apart by the second argument or by the bean type.
     */
    public static final String GiftData = "GiftData";
    public static final String GiftBackpack = "GiftBackpack";
    public static final String GiftSendBackpack = "GiftSendBackpack";
    public static final String GiftSend = "GiftSend";
    public static final String GiftScrawlData = "GiftScrawlData";
    public static final String GiftSendScrawl = "GiftSendScrawl";

    public HnGiftBiz(Activity context) {
        this.context = context;
    }

    public void setListener(BaseRequestStateListener listener) {
        this.listener = listener;
    }

    /**
     * Loads the gift list. isToRoom adds position=room, otherwise red_envelope_chat=Y, and time=0,
     * is_all=N and show_fans_group_gift=Y are always sent. treasure is not sent to the server; it
     * is echoed back to the listener as "Y" or "N" so the caller can tell which kind of request
     * this result answers.
     */
    public void getGiftIndex(boolean isToRoom, boolean treasure){
        HnHashMap hnHashMap = new HnHashMap();
        hnHashMap.put("time","0");
        hnHashMap.put("is_all","N");
        if (isToRoom){
            hnHashMap.put("position","room");
        }else {
            hnHashMap.put("red_envelope_chat","Y");
        }
        hnHashMap.put("show_fans_group_gift","Y");
        OkGo.<HnGiftListModel>post(NetConstant.setHttpUrl("/live/gift/index")).params(hnHashMap).isMultipart(true).execute(new JsonCallback<HnGiftListModel>() {
            @Override
            public void onRequestSuccess(HnGiftListModel bean, String msg) {
                if (listener!=null){
                    listener.requestSuccess(GiftData,treasure?"Y":"N",bean);
                }
            }

            @Override
            public void onRequestFailure(int returnCode, String msg) {
                if (listener!=null){
                    listener.requestFail(GiftData,returnCode,msg);
                }
            }
        });
    }

    /**
     * Loads the treasure-box list with the same time and is_all params as getGiftIndex. The result
     * arrives under the GiftData tag with a null second argument, which is how a listener
     * separates it from getGiftIndex's "Y"/"N".
     */
    public void getGiftTreasure(){
        HnHashMap hnHashMap = new HnHashMap();
        hnHashMap.put("time","0");
        hnHashMap.put("is_all","N");
        OkGo.<HnTreasureModel>post(NetConstant.setHttpUrl("/live/gift/treasureList")).params(hnHashMap).isMultipart(true).execute(new JsonCallback<HnTreasureModel>() {
            @Override
            public void onRequestSuccess(HnTreasureModel bean, String msg) {
                if (listener!=null){
                    listener.requestSuccess(GiftData,null,bean);
                }
            }

            @Override
            public void onRequestFailure(int returnCode, String msg) {
                if (listener!=null){
                    listener.requestFail(GiftData,returnCode,msg);
                }
            }
        });
    }

    //获取涂鸦礼物
    public void getScrawlGiftIndex() {
        // Plain POST with no parameters; unlike the other list calls it is not sent as multipart.
        OkGo.<HnGiftScrawlModel>post(NetConstant.setHttpUrl("/live/gift/DrawFlgYList")).execute(new JsonCallback<HnGiftScrawlModel>() {
            @Override
            public void onRequestSuccess(HnGiftScrawlModel bean, String msg) {
                if (listener!=null){
                    listener.requestSuccess(GiftScrawlData,null,bean);
                }
            }

            @Override
            public void onRequestFailure(int returnCode, String msg) {
                if (listener!=null){
                    listener.requestFail(GiftScrawlData,returnCode,msg);
                }
            }
        });
    }

    /**
     * Loads the user's backpack gifts. room_id is roomId only when isRoom is true and empty
     * otherwise, and gift_treasure is 1 or 0. Example: isRoom=false, roomId="88", treasure=true
     * sends room_id="" and gift_treasure=1.
     */
    public void getGiftBackpack(boolean isRoom, String roomId, boolean treasure) {
        OkGo.<HnGiftBackpackModel>post(NetConstant.setHttpUrl("/user/knapsack/gift"))
                .params("room_id", isRoom ? roomId : "")
                .params("gift_treasure", treasure?1:0)
                .execute(new JsonCallback<HnGiftBackpackModel>() {
            @Override
            public void onRequestSuccess(HnGiftBackpackModel bean, String msg) {
                if (listener!=null){
                    listener.requestSuccess(GiftBackpack,null,bean);
                }
            }

            @Override
            public void onRequestFailure(int returnCode, String msg) {
                if (listener!=null){
                    listener.requestFail(GiftBackpack,returnCode,msg);
                }
            }
        });
    }

    /**
     * Sends a backpack gift to one of four endpoints: the community post send (source
     * "SendUserCommunity"), treasure open when the recipient is the current user, treasure send to
     * others, or the plain backpack send. isShowDialog is not sent; it comes back to the listener
     * as "Y"/"N". giftId is used as the treasure category and to stamp the response.
     */
    public void sendGiftBackpack(String roomId, String findId, String toUserIds, long giftNumber, String source,
                                 boolean roomType, boolean isShowDialog, String sendType, String giftId,String gift_category) {
        // requesting() fires before the request starts; the only later signals are requestSuccess
        // or requestFail.
        if (listener != null) {
            listener.requesting();
        }
        HnHashMap hnHashMap = new HnHashMap();
        String url;
        if ("SendUserCommunity".equals(source)) {
            hnHashMap.put("gift_number", "" + giftNumber);
            // For community posts roomId carries the post id, and no user_ids or room keys are
            // sent.
            hnHashMap.put("posts_id", "" + roomId);
            hnHashMap.put("knapsack_item_id", findId);
            url = NetConstant.setHttpUrl("/user/shortposts/sendGift");
        } else {
            if ("treasure".equals(sendType)){ //是宝箱礼物
                // When the recipient is the current user the box is opened rather than sent, and
                // user_ids is omitted.
                if (HnUserControl.getInstance().isMe(toUserIds)){
                    url = NetConstant.setHttpUrl("/live/treasure/open");
                }else {
                    url = NetConstant.setHttpUrl("/live/treasure/send");
                    hnHashMap.put("user_ids", toUserIds);
                    // The two client_send_flg_* markers are set only for a non-empty room id
                    // outside public chat (roomType false); they later trigger the EventBus post.
                    if (!TextUtils.isEmpty(roomId)
                            && !roomType){ //如果是直播间，则发送自己的用户消息，走普通道
                        hnHashMap.put("client_send_flg_new", "Y");
                        hnHashMap.put("client_send_flg_user", "Y");
                    }
                }
                // roomType picks the key: true sends public_chat_room_id, false sends room_id, and
                // an empty roomId sends neither.
                if (!TextUtils.isEmpty(roomId)){
                    hnHashMap.put(roomType?"public_chat_room_id":"room_id", roomId);
                }
                // The treasure endpoints take giftId as category and the backpack category as
                // knapsack_category; knapsack_item_id is not sent on this path.
                hnHashMap.put("category", giftId);
                hnHashMap.put("knapsack_category", gift_category);
                hnHashMap.put("gift_number", "" + giftNumber);
            }else {
                url = NetConstant.setHttpUrl("/user/knapsack/sendGift");
                // Unlike the treasure path, roomType true writes public_chat_room_id even when
                // roomId is empty, and only the room_id case adds client_send_flg.
                if (roomType) {
                    hnHashMap.put("public_chat_room_id", roomId);
                } else if (!TextUtils.isEmpty(roomId)) {
                    hnHashMap.put("room_id", roomId);
                    hnHashMap.put("client_send_flg", "Y");
                }
                hnHashMap.put("knapsack_item_id", findId);
                hnHashMap.put("gift_number", "" + giftNumber);
                hnHashMap.put("user_ids", toUserIds);
            }
        }

        OkGo.<HnSendGiftModel>post(url).params(hnHashMap).isMultipart(true).execute(new JsonCallback<HnSendGiftModel>() {
            @Override
            public void onRequestSuccess(HnSendGiftModel bean, String msg) {
                if (listener!=null){
                    // Replaces gift_id in the response with the giftId argument before handing it
                    // on; this happens only when a listener is set.
                    bean.getD().setGift_id(giftId);
                    listener.requestSuccess(GiftSendBackpack,isShowDialog?"Y":"N", bean);
                }
                // The request map decides whether the response is re-broadcast: either flag means
                // a live-room send with a room id. Example: roomId "88", roomType false, sendType
                // "gift" puts room_id and client_send_flg, so the bean is posted on EventBus and
                // logged; with roomType true no flag is set and nothing is posted.
                if ((hnHashMap.containsKey("client_send_flg")||hnHashMap.containsKey("client_send_flg_user"))) {
                    EventBus.getDefault().post(bean);
                    HnWriteLogSDCard.writeLog("发送礼物推送22222", hnHashMap.toString());
                }
            }

            @Override
            public void onRequestFailure(int returnCode, String msg) {
                if (listener!=null){
                    listener.requestFail(GiftSendBackpack,returnCode, msg);
                }
            }
        });
    }

    /**
     * Backpack send that reports to the given mListener instead of the field and does not call
     * requesting(). It has no treasure branch and passes "" as the second success argument. It
     * posts to EventBus only when client_send_flg was set, that is, a non-public room with a
     * non-empty roomId.
     */
    public void sendGiftBackpack(String roomId, String findId, String toUserIds, long giftNumber, String source,
                                 boolean roomType, BaseRequestStateListener mListener) {
        HnHashMap hnHashMap = new HnHashMap();
        String url;
        if ("SendUserCommunity".equals(source)) {
            hnHashMap.put("gift_number", "" + giftNumber);
            hnHashMap.put("posts_id", "" + roomId);
            hnHashMap.put("knapsack_item_id", findId);
            url = NetConstant.setHttpUrl("/user/shortposts/sendGift");
        } else {
            url = NetConstant.setHttpUrl("/user/knapsack/sendGift");
            if (roomType) {
                hnHashMap.put("public_chat_room_id", roomId);
            } else if (!TextUtils.isEmpty(roomId)) {
                hnHashMap.put("room_id", roomId);
                hnHashMap.put("client_send_flg", "Y");
            }
            hnHashMap.put("knapsack_item_id", findId);
            hnHashMap.put("gift_number", "" + giftNumber);
            hnHashMap.put("user_ids", toUserIds);
        }

        OkGo.<HnSendGiftModel>post(url).params(hnHashMap).isMultipart(true).execute(new JsonCallback<HnSendGiftModel>() {
            @Override
            public void onRequestSuccess(HnSendGiftModel bean, String msg) {
                if (mListener!=null){
                    mListener.requestSuccess(GiftSendBackpack,"", bean);
                }
                if (hnHashMap.containsKey("client_send_flg")) {
                    EventBus.getDefault().post(bean);
                    HnWriteLogSDCard.writeLog("发送礼物推送22222", hnHashMap.toString());
                }
            }

            @Override
            public void onRequestFailure(int returnCode, String msg) {
                if (mListener!=null){
                    mListener.requestFail(GiftSendBackpack,returnCode, msg);
                }
            }
        });
    }

    /**
     * Delegates with no love-wall content.
     */
    public void sendGift(String roomId, String giftId, String toUserIds, long quantity, String source, boolean roomType, String sendType, boolean isShowDialog) {
        sendGift(roomId, giftId, toUserIds, quantity, source, roomType, null, sendType, isShowDialog);
    }

    /**
     * Delegates as an ordinary gift (sendType "gift") with isShowDialog false.
     */
    public void sendGift(String roomId, String giftId, String toUserIds, long quantity, String source, String loveWallContent, boolean roomType) {
        sendGift(roomId, giftId, toUserIds, quantity, source, roomType, loveWallContent, "gift", false);
    }

    /**
     * Sends a scrawl gift to /live/gift/sendSpecial, with giftScrawlStr as special_gift_json and
     * listStr as user_ids. The result is tagged GiftSendScrawl and is never posted to EventBus.
     */
    public void sendGift(String roomId, String listStr, String giftScrawlStr, String source) {
        if (listener!=null){
            listener.requesting();
        }
        HnHashMap hnHashMap = new HnHashMap();
        hnHashMap.put("room_id",roomId);
        hnHashMap.put("special_gift_json",giftScrawlStr);
        hnHashMap.put("user_ids",listStr);
        OkGo.<HnSendGiftModel>post(NetConstant.setHttpUrl("/live/gift/sendSpecial")).params(hnHashMap).isMultipart(true).execute(new JsonCallback<HnSendGiftModel>() {
            @Override
            public void onRequestSuccess(HnSendGiftModel bean, String msg) {
                if (listener!=null){
                    listener.requestSuccess(GiftSendScrawl,null, bean);
                }
            }

            @Override
            public void onRequestFailure(int returnCode, String msg) {
                if (listener!=null){
                    listener.requestFail(GiftSendScrawl,returnCode, msg);
                }
            }
        });
    }

    /**
     * Main send path for store gifts. Community posts go to shortposts/sendGift with gift_id.
     * sendType "treasure" follows the same open/send split as the backpack version but without
     * knapsack_category. Anything else goes to /live/gift/send, where a non-empty roomId goes
     * under public_chat_room_id when roomType is true, else under room_id together with
     * client_send_flg.
     */
    public void sendGift(String roomId, String giftId, String toUserIds, long quantity, String source, boolean roomType, String loveWallContent, String sendType, boolean isShowDialog) {
        if (listener != null) {
            listener.requesting();
        }
        HnHashMap hnHashMap = new HnHashMap();
        String url;
        if ("SendUserCommunity".equals(source)) {
            hnHashMap.put("gift_number", "" + quantity);
            hnHashMap.put("posts_id", "" + roomId);
            hnHashMap.put("gift_id", giftId);
            url = NetConstant.setHttpUrl("/user/shortposts/sendGift");
        } else {
            if ("treasure".equals(sendType)){ //是宝箱礼物
                if (HnUserControl.getInstance().isMe(toUserIds)){
                    url = NetConstant.setHttpUrl("/live/treasure/open");
                }else {
                    url = NetConstant.setHttpUrl("/live/treasure/send");
                    hnHashMap.put("user_ids", toUserIds);
                    if (!TextUtils.isEmpty(roomId)
                            && !roomType){ //如果是直播间，则发送自己的用户消息，走普通道
                        hnHashMap.put("client_send_flg_new", "Y");
                        hnHashMap.put("client_send_flg_user", "Y");
                    }
                }
                if (!TextUtils.isEmpty(roomId)){
                    hnHashMap.put(roomType ? "public_chat_room_id":"room_id", roomId);
                }
                hnHashMap.put("category", giftId);
                hnHashMap.put("gift_number", "" + quantity);
            }else {
                url = NetConstant.setHttpUrl("/live/gift/send");
                // Here, unlike the backpack send, an empty roomId adds no room key even for public
                // chat.
                if (!TextUtils.isEmpty(roomId)){
                    hnHashMap.put(roomType ? "public_chat_room_id":"room_id", roomId);
                    if (!roomType) {
                        hnHashMap.put("client_send_flg", "Y");
                    }
                }
                hnHashMap.put("gift_id", giftId);
                hnHashMap.put("gift_number", "" + quantity);
                hnHashMap.put("user_ids", toUserIds);
            }
        }
        // Added after the branches, so love-wall text is sent to every endpoint, including
        // community and treasure, but only when non-empty.
        if (!TextUtils.isEmpty(loveWallContent)) {
            hnHashMap.put("love_wall_content", loveWallContent);
        }
        OkGo.<HnSendGiftModel>post(url).params(hnHashMap).isMultipart(true).execute(new JsonCallback<HnSendGiftModel>() {
            @Override
            public void onRequestSuccess(HnSendGiftModel sendGiftModel, String msg) {
                if (listener != null) {
                    listener.requestSuccess(GiftSend,isShowDialog?"Y":"N", sendGiftModel);
                }
                // Same re-broadcast rule as the backpack send; only the log tag differs.
                if ((hnHashMap.containsKey("client_send_flg")||hnHashMap.containsKey("client_send_flg_user"))) {
                    EventBus.getDefault().post(sendGiftModel);
                    HnWriteLogSDCard.writeLog("发送礼物推送", hnHashMap.toString());
                }
            }

            @Override
            public void onRequestFailure(int returnCode, String msg) {
                if (listener != null) {
                    listener.requestFail(GiftSend, returnCode, msg);
                }
            }
        });
    }
}
