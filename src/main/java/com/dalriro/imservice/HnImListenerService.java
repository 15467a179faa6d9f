/*
 * Runs a long-lived background service that keeps two push channels open, the Tencent IM SDK login
 * with its message listener and a websocket, and turns every incoming payload into EventBus posts,
 * LiveDataBus sticky values, sounds or ARouter screen launches. onCreate registers with EventBus,
 * asks the server for the websocket address and connects, schedules an emoji prefetch, logs in to
 * IM and then promotes the service to the foreground. IM payloads pass through onReceiveMsg into
 * matchImOrSocketMsg, which dispatches on the JSON "type" field; websocket payloads are handled in
 * onMessage on the UI thread. isLoginIm and mImLoginFailNum are shared by the login path, the
 * binder, screen-on events and teardown, and stopService and onDestroy close both channels.
 */
package com.dalriro.imservice;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.hn.library.HnBaseApplication;
import com.hn.library.PushBean;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.config.HnConstants;
import com.hn.library.config.NetConstant;
import com.hn.library.control.HnUpLoadPhotoControl;
import com.hn.library.control.HnUploadListImageControl;
import com.hn.library.control.HnUserControl;
import com.hn.library.im.TCChatRoomMgr;
import com.hn.library.im.TCLoginMgr;
import com.hn.library.livedatabus.LiveDataBus;
import com.hn.library.okgocallback.JsonCallback;
import com.hn.library.permission.HnCheckPermissionUtil;
import com.hn.library.utils.HnPrefUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.utils.HnUtils;
import com.hn.library.websocket.WebSocketCallBack;
import com.hn.library.websocket.WebSocketHandler;
import com.hn.library.websocket.model.WebSocketArriveModel;
import com.hn.library.writelog.HnWriteLogSDCard;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.utils.HttpUtils;
import com.orhanobut.hawk.Hawk;
import com.calnotix.chatui.enity.MessageInfo;
import com.seldarel.bean.HnCallImMatchBean;
import com.seldarel.bean.HnEmojiDownBean;
import com.seldarel.bean.HnImKnighthoodUpgradBean;
import com.seldarel.bean.HnImMessageBean;
import com.seldarel.bean.HnOverAllImMsgBean;
import com.seldarel.bean.HnTiantongNoticeBean;
import com.seldarel.event.EventBusBean;
import com.seldarel.event.HnChatMatchSuccessEvent;
import com.seldarel.event.HnFirstRechargeEvent;
import com.seldarel.event.HnRoomGameEventBusModel;
import com.seldarel.model.BaseResponseModel;
import com.seldarel.model.HnHomeCateRoomModel;
import com.seldarel.model.HnPublicChatTopModel;
import com.seldarel.model.HnRoomMicEmjioModel;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.mm.opensdk.utils.Log;
import com.dalriro.R;
import com.dalriro.manager.HnEmojiDownManager;
import com.yanzhenjie.permission.runtime.Permission;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * imSdk 监听消息
 */
public class HnImListenerService extends Service {

    /**
     * Created lazily by the first matchImOrSocketMsg call and reused for every later parse.
     */
    private Gson gson;
    /**
     * Counts consecutive failed IM logins; it is reset to 0 when a new login starts and on
     * success, and the user is sent to the login screen once it goes past 3.
     */
    private int mImLoginFailNum = 0;//Im数字连接失败次数
    /**
     * True from the start of a login until a failure other than code 7501; while true, initTcIm
     * does not start another login and only calls checkImLoginIn.
     */
    private boolean isLoginIm = false;//是否正在登录Im
    /**
     * Single shared player: playMusic creates it only when it is null, and its completion listener
     * releases it and sets it back to null.
     */
    private MediaPlayer mMediaPlayer;
    private TCChatRoomMgr mTCChatRoomMgr;

    /**
     * SDK > N_MR1 means API 26 and up, where startForegroundService obliges the service to call
     * startForeground soon after; onCreate and onStartCommand both do that through
     * setForegroundService.
     */
    public static void startService(Context mContext) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1){
            mContext.startForegroundService(new Intent(mContext, HnImListenerService.class));
        }else {
            mContext.startService(new Intent(mContext, HnImListenerService.class).setPackage(HnUiUtils.getContext().getPackageName()));
        }
    }


    /**
     * Bound clients receive this binder, whose method calls straight back into the enclosing
     * service instance.
     */
    private LocalBinder mBinder = new LocalBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    /**
     * im监听成功回调
     */
    public class LocalBinder extends Binder implements HnImListenerInterface {

        /**
         * Re-runs initTcIm only when the listener manager was never set up or the user is not
         * logged in to IM; otherwise the call does nothing.
         */
        @Override
        public void initTenIm() {//初始化消息监听成功
            if (mTCChatRoomMgr == null || HnUserControl.getInstance().isImNotLogin()){
                initTcIm();
            }
        }
    }

    /**
     * EventBus is registered before anything else so stop and screen-on events are delivered
     * during startup, and isLoginIm is cleared so the initTcIm call below can start a fresh login.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // The check keeps a second onCreate from registering the same subscriber twice, which
        // EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        isLoginIm = false;
        startWebsocket();
        downGift();
        initTcIm();//初始化IM
        setForegroundService();
    }

    /**
     * 请求连接socket的url
     */
    private void startWebsocket(){//连接socket地址请求
        // Two steps: the server is asked for the socket address, and a connection is opened only
        // when that request succeeds with a non-empty address; failures are ignored and not
        // retried here.
        WebSocketHandler.getInstance().getWebSocketUrl(new BaseRequestStateListener() {
            @Override
            public void requesting() {

            }

            @Override
            public void requestFail(String TAG, int errorCode, String message) {//socket请求失败

            }

            @Override
            public void requestSuccess(String TAG, String data,Object o){//socket请求成功

                if (!TextUtils.isEmpty(data)){
                    connectWebSocket(data);
                }
            }
        });
    }

    /**
     * 连接socket
     */
    private void connectWebSocket(String webSocketUrl){//连接socket

        // The callback is installed before connect so that messages arriving right after the
        // socket opens have a handler.
        WebSocketHandler.getInstance().setSocketIOCallBack(new WebSocketCallBack() {
            @Override
            public void onOpen() {//连接成功

            }

            @Override
            public void onConnectError(Throwable throwable) {//连接发送异常错误

            }

            @Override
            public void onClose() {//连接关闭

            }

            @Override
            public void onMessage(int socketType, WebSocketArriveModel webSocketArriveModel, String jsonString){//连接接收消息
                // Hops to the UI thread before posting, so default-mode EventBus subscribers of
                // these events run on the main thread.
                HttpUtils.runOnUiThread(() -> {
                    try {
                        // The Juliet check runs first and ends handling when it matches; a parse
                        // error is swallowed and handling falls through to the socketType checks
                        // below.
                        String type = new JSONObject(jsonString).optString("type");
                        if (isJulietSystemNotify(type, jsonString)) {
                            EventBus.getDefault().post(new EventBusBean(0, "juliet_game_event", jsonString));
                            return;
                        }
                    } catch (Exception ignored) {
                    }
                    // For 10002 the model's data object itself is posted, so EventBus delivers it
                    // to subscribers of that object's class; a null model falls through to the
                    // next check, which does not match 10002.
                    if (10002 == socketType) {//更改socket
                        if (webSocketArriveModel != null) {
                            EventBus.getDefault().post(webSocketArriveModel.getData());
                            return;
                        }
                    }
                    // Both 10003 and 10004 produce the same "User_Not_InThisRoom" event with an
                    // empty payload.
                    if (10003 == socketType || 10004 == socketType) {
                        EventBus.getDefault().post(new EventBusBean(0, "User_Not_InThisRoom", ""));
                    }
                });
            }
        });
        WebSocketHandler.getInstance().connect(webSocketUrl);//连接socket地址请求
    }

    public void setForegroundService() {
        // The channel id "imservice" given here must match the channel created below, or the
        // notification is not shown on API 26 and up.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "imservice");
        builder.setSmallIcon(R.drawable.logo).setContentTitle(HnUiUtils.getString(R.string.app_name)).setContentText(HnUiUtils.getString(R.string.app_name) + "聊天服务").setOngoing(true);
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // From API 26 a notification needs a channel; IMPORTANCE_MIN keeps this persistent service
        // notice as low-key as possible.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId("imservice");
            CharSequence name = HnUiUtils.getString(R.string.app_name);                // 定义描述信息
            int importance = NotificationManager.IMPORTANCE_MIN;
            NotificationChannel notificationChannel = new NotificationChannel("imservice", name, importance);
            notificationChannel.enableLights(true);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.canShowBadge();
            notificationManager.createNotificationChannel(notificationChannel);
        }
        Notification notification = builder.build();
        // The same id 111 is used for notify and for startForeground, so the foreground call takes
        // over this notification instead of showing a second one.
        notificationManager.notify(111, notification);
        // From API 34 startForeground is given an explicit foreground service type, here data
        // sync; older versions use the overload without one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            startForeground(111, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC);
        } else {
            startForeground(111, notification);
        }
    }

    private void downGift() {
        // Waits 6000 ms after service creation before fetching, and the request is issued from the
        // main thread because of observeOn.
        Observable.timer(6000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())               // 在IO线程中进行
                .observeOn(AndroidSchedulers.mainThread())  // 在主线程中进行处理
                .subscribe(aLong -> {
                    getGiftIndex();
                });
    }

    /*
     * 更新礼物配置信息
     * */
    public void getGiftIndex() {
        // Entries with an empty gif URL are dropped and the remaining id/URL pairs go to
        // HnEmojiDownManager.checkNeedDown; for example three entries with one blank gif give a
        // list of two. A null list sends nothing, and any exception, such as a missing "d" object,
        // is swallowed.
        OkGo.<HnRoomMicEmjioModel>post(NetConstant.setHttpUrl("/live/room/seatEmoticon")).execute(new JsonCallback<HnRoomMicEmjioModel>() {
            @Override
            public void onRequestSuccess(HnRoomMicEmjioModel hnRoomMicEmjioModel, String message) {
                try {
                    if (hnRoomMicEmjioModel.getD().getList() != null) {
                        List<HnEmojiDownBean> list = new ArrayList<>();
                        for (HnRoomMicEmjioModel.DBean.ListBean b : hnRoomMicEmjioModel.getD().getList()) {
                            if (!TextUtils.isEmpty(b.getSeat_emoticon_gif())) {
                                list.add(new HnEmojiDownBean(b.getSeat_emoticon_id(), b.getSeat_emoticon_gif()));
                            }
                        }
                        HnEmojiDownManager.getInstance().checkNeedDown(list);
                    }
                } catch (Exception e) {
                }

            }

            @Override
            public void onRequestFailure(int errCode, String responseString) {
            }
        });

    }

    @Override
    public void onStart(Intent intent, int startId) {//开始
        super.onStart(intent, startId);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {//开始
        // Called on every start so each startForegroundService call is matched by a
        // startForeground call.
        setForegroundService();
        // The base implementation returns START_STICKY for current target SDKs, so the system
        // recreates the service after killing it for memory.
        return super.onStartCommand(intent, START_STICKY, startId);
    }

    /**
     * synchronized because it is reached from onCreate, the binder and EventBus callbacks; a login
     * starts only when none is in progress and the user is not logged in to IM.
     */
    private synchronized void initTcIm() {//初始化IM
        try {
            if (!isLoginIm && HnUserControl.getInstance().isImNotLogin()) {
                mImLoginFailNum = 0;
                isLoginIm = true;
                Log.e("聊天服务登录签名", "uid=" + HnUserControl.getInstance().getUserId());
                // Uses the userSig saved in preferences, or an empty string when none is stored.
                TCLoginMgr.getInstance().imLogin(HnPrefUtils.getString("userSig", ""));//登录im
                TCLoginMgr.getInstance().setTCLoginCallback(new TCLoginMgr.TCLoginCallback() {//登录IM结果回调
                    @Override
                    public void onSuccess() {
                        isLoginIm = true;
                        HnWriteLogSDCard.writeLog("聊天服务登录成功", "uid=" + HnUserControl.getInstance().getUserId(), null);
                        mImLoginFailNum = 0;
                        TCLoginMgr.getInstance().removeTCLoginCallback();
                        // After a successful login the user's chat room group is joined, but only
                        // when user info exists and carries a non-empty b_chat_room id.
                        if (HnUserControl.getInstance().getUserInfo() != null && !TextUtils.isEmpty(HnUserControl.getInstance().getUserInfo().getB_chat_room())) {
                            TCLoginMgr.getInstance().joinGroup(HnUserControl.getInstance().getUserInfo().getB_chat_room(), null);
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        HnWriteLogSDCard.writeLog("聊天服务登录失败", "code=" + code + ",msg=" + msg, null);
                        // For code 7501 the method returns without touching the counter or
                        // isLoginIm, so isLoginIm stays true and later initTcIm calls only check
                        // the login state.
                        if (7501 == code) {
                            return;
                        } else {
                            // Example: failures 1, 2 and 3 each retry the login at once; the 4th
                            // makes the count 4, which is over 3, so the current log file is
                            // uploaded, the callback removed and the login screen opened with
                            // isMulLogin set.
                            ++mImLoginFailNum;
                            isLoginIm = false;
                            if (mImLoginFailNum > 3) {
                                if (!TextUtils.isEmpty(HnWriteLogSDCard.nowUsedFile)) {
                                    HnUpLoadPhotoControl.getTenSign(HnWriteLogSDCard.nowUsedFile, 3);
                                }
                                TCLoginMgr.getInstance().removeTCLoginCallback();
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("isMulLogin", true);
                                bundle.putString("msg", HnUiUtils.getString(R.string.im_login_error_again));
                                ARouter.getInstance().build("/main/HnLoginActivity", "app").with(bundle).navigation();
                            } else {
                                TCLoginMgr.getInstance().imLogin(HnPrefUtils.getString("userSig", ""));//登录im
                            }
                        }
                    }
                });
            } else {//如果已经登录就来确认一下登录状态
                // Already logged in or a login in progress: only the current IM state is checked.
                HnUserControl.getInstance().checkImLoginIn();
            }
        } catch (Exception e) {
        }

        // The manager is fetched once and kept; the old listener is removed before the new one is
        // set, because initTcIm runs again on binder calls and screen-on events.
        if (null == mTCChatRoomMgr) {
            mTCChatRoomMgr = TCChatRoomMgr.getInstance();
        }
        mTCChatRoomMgr.removeMsgListener();
        mTCChatRoomMgr.setMessageListener(new TCChatRoomMgr.TCChatRoomListener() {//聊天服务回调
            @Override
            public void onReceiveMsg(int code, String msg, V2TIMMessage message) {//msg是消息内容json, message是消息体
                try {
                    // Empty payloads are ignored.
                    if (TextUtils.isEmpty(msg)) {
                        return;
                    }
                    // In debug or test-server mode every raw payload is also posted as a PushBean.
                    if (HnUserControl.getInstance().isLogDebug() || NetConstant.SERVER_IS_TEST) {
                        EventBus.getDefault().post(new PushBean(msg));
                    }
                    JSONObject chatBean = new JSONObject(msg);
                    // getString throws when "type" is missing, and the catch below drops such
                    // messages silently; the float-screen check here only logs, and the routing
                    // happens in matchImOrSocketMsg.
                    String type = chatBean.getString("type");
                    if (isServiceGameFloatScreen(type, msg)) {
                        android.util.Log.i("ServiceGameFloatIM", "received: " + msg);
                    }
                    matchImOrSocketMsg(type, msg, message);
                } catch (Exception u) {
                }
            }

            @Override
            public void onJoinGroupCallback(int code, String msg) {//加入房间回调
            }
        
            @Override
            public void onGroupDelete(String groupId) {//人群解散

            }
        });
    }

    /**
     * The branch order matters: the float-screen and Juliet checks come before the type branches,
     * so a "send_super_gift" whose data.type is service_game_float_screen becomes a float-screen
     * event and not a room event, and a "system" message with Juliet data becomes
     * juliet_game_event. Unknown types do nothing, and parse exceptions go up to the caller's
     * catch.
     */
    private void matchImOrSocketMsg(String type, String msg, V2TIMMessage message) throws Exception {
        HnWriteLogSDCard.writeLog("消息分配", "TYPE=" + type + ",data=" + msg, null);
        //在这面消息
        if (null == gson) {
            gson = new Gson();
        }
        if (isServiceGameFloatScreen(type, msg)) {
            EventBus.getDefault().post(new EventBusBean(0, "service_game_float_screen", msg));
        } else if (isJulietSystemNotify(type, msg)) {
            EventBus.getDefault().post(new EventBusBean(0, "juliet_game_event", msg));
        } else if ("quick_match_success".equals(type)) {//快速匹配成功
            final HnChatMatchSuccessEvent chatImBean = gson.fromJson(msg, HnChatMatchSuccessEvent.class);
            EventBus.getDefault().post(chatImBean);
        } else if ("get_user_title".equals(type)) {//头像边框
            HnImMessageBean chatImBean = gson.fromJson(msg, HnImMessageBean.class);
            if (chatImBean.getData() != null) {
                if (HnUserControl.getInstance().isMe(chatImBean.getData().getUser_id())) {
                    HnARouterUtil.getInstance().startGetUserHeadActivity(chatImBean.getData().getOrnament_source());
                }
            }
        } else if ("order_demand".equals(type)) {//用户有了订单需求
            HnImMessageBean chatImBean = gson.fromJson(msg, HnImMessageBean.class);
            if (chatImBean.getData() != null) {
                // The order event is posted for every state, but the hint sound plays only when
                // the state is neither "over" nor "cancel"; "pending", for example, plays it.
                EventBus.getDefault().post(new EventBusBean(0, type, chatImBean));
                if (!"over".equals(chatImBean.getData().getState())
                        && !"cancel".equals(chatImBean.getData().getState()))//如果不是订单取消或者结束
                {
                    playMusic(R.raw.order_hint);
                }
            }
        } else if ("rand_reward_start".equals(type) || "rand_reward_show".equals(type)) {//全服
            HnImMessageBean chatImBean = gson.fromJson(msg, HnImMessageBean.class);
            if (chatImBean.getData() != null) {
                EventBus.getDefault().post(new EventBusBean(0, type, chatImBean));
            }
        } else if ("rand_reward_end".equals(type)) {//全服
            HnImMessageBean chatImBean = gson.fromJson(msg, HnImMessageBean.class);
            if (chatImBean.getData() != null) {
                EventBus.getDefault().post(new EventBusBean(0, "rand_reward_end", chatImBean));
            }
        } else if ("doughnut_index_top".equals(type)) {
            // Only the "data" object is parsed into the room list item that is posted.
            org.json.JSONObject jsonObject = new org.json.JSONObject(msg).getJSONObject("data");
            HnHomeCateRoomModel.DBean.ListBean bean = gson.fromJson(jsonObject.toString(), HnHomeCateRoomModel.DBean.ListBean.class);
            EventBus.getDefault().post(new EventBusBean(0, "doughnut_index_top", bean));
        } else if ("my_nobility_hide".equals(type)) {//爵位升级失败
            HnImKnighthoodUpgradBean chatImBean = gson.fromJson(msg, HnImKnighthoodUpgradBean.class);
            if (chatImBean.getData() != null) {
                chatImBean.getData().setFailure(true);
                HnARouterUtil.getInstance().startMineKnighthoodUpgradeActivity(chatImBean);
            }
        } else if ("my_nobility_level_up".equals(type)) {//爵位升级成功
            HnImKnighthoodUpgradBean chatImBean = gson.fromJson(msg, HnImKnighthoodUpgradBean.class);
            if (chatImBean.getData() != null) {
                chatImBean.getData().setFailure(false);
                HnARouterUtil.getInstance().startMineKnighthoodUpgradeActivity(chatImBean);
            }
        } else if ("privateMsg".equals(type)) {//私聊消息
            MessageInfo messageInfo = gson.fromJson(msg, MessageInfo.class);
            // The message id comes from the SDK sequence number; a null message or imMessage
            // throws here and the private message is dropped by the caller's catch.
            messageInfo.getImMessage().setMessageId(message.getSeq() + "");
            messageInfo.setTimMessage(message);
            messageInfo.setType("privateMsg");
            EventBus.getDefault().post(messageInfo);
        } else if ("public_top_msg_change".equals(type)) {//公屏顶部通知刷新
            org.json.JSONObject jsonObject = new org.json.JSONObject(msg);
            HnPublicChatTopModel.DBean.TopMsgBean chatImBean = gson.fromJson(jsonObject.getJSONObject("data").toString(), HnPublicChatTopModel.DBean.TopMsgBean.class);
            EventBus.getDefault().post(chatImBean);
        } else if ("treasure_swtich".equals(type)) {//金库更新
            HnImMessageBean chatImBean = gson.fromJson(msg, HnImMessageBean.class);
            if (chatImBean.getData() != null) {
                // Each flag acts only when it is exactly "Y"; the values are posted as sticky, so
                // observers that register later still receive them.
                if ("Y".equals(chatImBean.getData().getSwitch_mall())) {
                    //触发通知 商城
                    LiveDataBus.INSTANCE.with("treasure_switch_mall").postStickData("Y");
                }
                if ("Y".equals(chatImBean.getData().getSwitch_gift())) {
                    //触发通知 礼物
                    Hawk.delete("gift_list_data");
                    LiveDataBus.INSTANCE.with("treasure_switch_gift").postStickData("Y");

                }
            }
        } else if ("message_forbid".equals(type)) {//消息通知，收到此通知用户app应该需要弹窗提示
            HnImMessageBean chatImBean = gson.fromJson(msg, HnImMessageBean.class);
            if (chatImBean.getData() != null) {
                // The event is posted only when both sender and receiver ids are present, and it
                // carries an empty payload.
                if (!TextUtils.isEmpty(chatImBean.getData().getFrom_user_id()) && !TextUtils.isEmpty(chatImBean.getData().getTo_user_id())) {
                    EventBus.getDefault().post(new EventBusBean(0, "message_forbid", ""));
                }
            }
        } else if ("system".equals(type)) {//系统消息，接收之后根据type字段区分执行不同逻辑
            HnImMessageBean chatImBean = gson.fromJson(msg, HnImMessageBean.class);
            // getData is not null-checked, so a system message without data throws and even the
            // generic "system" event is not posted.
            if ("recharge".equals(chatImBean.getData().getType())) {
                if (chatImBean.getData().getExtra() != null) {
                    // A recharge message updates both balances, then posts the order id; the
                    // payment sound plays even when extra is null.
                    HnUserControl.getInstance().setUserCoin(chatImBean.getData().getExtra().getUser_coin());
                    HnUserControl.getInstance().setUserDiamond(chatImBean.getData().getExtra().getUser_technician_coin());
                    EventBus.getDefault().post(new EventBusBean(0, "recharge", chatImBean.getData().getExtra().getTechnician_order_id()));
                }
                playMusic(R.raw.music_pay_success);
            }
            // Every system message that parses is also posted under "system", whatever its
            // subtype, including recharge ones.
            EventBus.getDefault().post(new EventBusBean(0, "system", chatImBean));
        } else if ("system_notification_msg".equals(type)) {//系统消息，接收之后根据type字段区分执行不同逻辑
            HnImMessageBean chatImBean = gson.fromJson(msg, HnImMessageBean.class);
            EventBus.getDefault().post(new EventBusBean(0, "system_notification_msg", chatImBean));
        } else if ("app_system_notify".equals(type)) {//系统消息，接收之后根据type字段区分执行不同逻辑--app通知
            HnTiantongNoticeBean noticeBean = gson.fromJson(msg, HnTiantongNoticeBean.class);
            EventBus.getDefault().post(new EventBusBean(0, "app_system_notify", noticeBean));
        } else if ("notification_msg".equals(type)) {
            HnImMessageBean chatImBean = gson.fromJson(msg, HnImMessageBean.class);
            EventBus.getDefault().post(new EventBusBean(0, "notification_msg", chatImBean));
        } else if ("user_kill_online".equals(type)) {//用户被挤下线
            //获取设备ID 有的话 设备号相同则踢下线 不同则不做处理
            HnOverAllImMsgBean chatImBean = gson.fromJson(msg, HnOverAllImMsgBean.class);
            // The kick applies only when the device id in the message equals this device's unique
            // id; messages for other devices are ignored.
            if (chatImBean == null || chatImBean.getData() == null) return;
            if (HnUtils.getUniqueid().equals(chatImBean.getData().getDevice_id())) {
                // The service is shut down before the login-failure event is posted, so no more IM
                // or socket messages arrive once the user is logged out.
                stopService();
                EventBus.getDefault().post(new EventBusBean(0, "LoginFailure", chatImBean.getMsg()));
            }

        } else if ("kick".equals(type) || "leave".equals(type) || "join".equals(type) || "update_room".equals(type)
                || "leave_room_seat".equals(type) || "add_room_seat".equals(type) || "room_seat_voice_flg".equals(type)
                || "send_room_chat".equals(type) || "send_room_chat_expression".equals(type) || "red_envelope_coming".equals(type)
                || "red_envelope_change".equals(type) || "batch_leave_room_seat".equals(type) || "break_egg_gift".equals(type)
                || "break_special_egg_gift".equals(type) || "send_super_gift".equals(type) || "room_pk_step".equals(type)
                || "room_pk_invite".equals(type) || "room_pk_voice_change".equals(type)) {//踢人 离开  加入  更新房间 排麦  下麦  房麦状态  房间消息  房麦表情 红包消息 批量下麦 打砸开蛋 超级礼物 PK
            // These room and live types forward the raw JSON string unchanged, and each subscriber
            // parses it itself; the same holds for the single-type branches below that post msg.
            EventBus.getDefault().post(new EventBusBean(0, type, msg));
        }else if ("start_live".equals(type)){//开始直播
            EventBus.getDefault().post(new EventBusBean(0, type, msg));
        }else if ("end_live".equals(type)){//结束直播
            EventBus.getDefault().post(new EventBusBean(0, type, msg));
        }else if ("update_room_background".equals(type)){//更新房间背景
            EventBus.getDefault().post(new EventBusBean(0, type, msg));
        }else if ("live_host_leave".equals(type)){//主播下播
            EventBus.getDefault().post(new EventBusBean(0, type, msg));
        }else if ("live_host_enter".equals(type)){//主播进入直播间
            EventBus.getDefault().post(new EventBusBean(0, type, msg));
        }else if ("follow_anchor".equals(type)){//关注主播
            EventBus.getDefault().post(new EventBusBean(0, type, msg));
        }else if ("notify_fans".equals(type)){//送礼物并且今天往前七天首次在该直播间送礼物时，接收通知，通知送礼人是主播的第x粉丝。
            EventBus.getDefault().post(new EventBusBean(0, type, msg));
        }else if ("room_naming".equals(type)){//房间更名
            EventBus.getDefault().post(new EventBusBean(0, type, msg));
        } else if ("matching_answer".equals(type) || "matching_decline".equals(type)) {//声音匹配应答或拒绝
            // Answer or decline clears the in-call flag, so the next "user_voice_matching" is not
            // dropped.
            HnPrefUtils.setBoolean("is_in_call_voice", false);//去除通话中状态
            HnCallImMatchBean chatImBean = gson.fromJson(msg, HnCallImMatchBean.class);
            EventBus.getDefault().post(chatImBean);
        } else if ("user_voice_matching".equals(type)) {//用户呼叫声音匹配
            // An incoming voice match is ignored entirely while the in-call flag is set.
            if (HnPrefUtils.getBoolean("is_in_call_voice", false))
                return;//如果正在通话中
            HnCallImMatchBean chatImBean = gson.fromJson(msg, HnCallImMatchBean.class);
            HnARouterUtil.getInstance().startCallVoiceActivity(chatImBean);
        } else if ("gift_top_msg_change".equals(type)) {
            EventBus.getDefault().post(new EventBusBean(0, type, msg));
        } else if ("invite_on_seat".equals(type)) {
            EventBus.getDefault().post(new EventBusBean(0, type, msg));
        } else if ("room_game_method_update".equals(type)) {//游戏列表更新
            // Game list updates go out as their own event class rather than EventBusBean.
            EventBus.getDefault().post(new HnRoomGameEventBusModel(2, msg));
        } else if ("get_first_recharge_reward".equals(type)) {
            HnFirstRechargeEvent chatImBean = gson.fromJson(msg, HnFirstRechargeEvent.class);
            HnARouterUtil.getInstance().startFirstRechargeAwardActivity(chatImBean.getData());
        } else if ("user_release_order".equals(type)) {//用户发布需求
            EventBus.getDefault().post(new EventBusBean(0, type, msg));
        } else if ("match_technician_voice_calls".equals(type)) {//匹配技师打电话
            EventBus.getDefault().post(new EventBusBean(0, type, msg));
        } else if ("accept_release_order".equals(type)) {//该需求被派单
            EventBus.getDefault().post(new EventBusBean(0, type, msg));
        } else if ("all_platform_broadcast".equals(type)) {//全平台广播
            EventBus.getDefault().post(new EventBusBean(0, type, msg));
        } else if ("local_log_upload".equals(type)) {//本地日志上传
            // The log upload runs only after storage permission is granted; if it is denied
            // nothing happens.
            HnCheckPermissionUtil.getInstance().setOnCheckPermissionListener(new HnCheckPermissionUtil.OnCheckPermissionListener() {//存储权限
                @Override
                public void rationale(boolean result) {
                }

                @Override
                public void onGranted() {
                    // Defaults used when the payload lacks either field: one day of logs and log
                    // id "-1"; any JSON error restores both defaults, even if one was already
                    // read.
                    int local_log_days = 1;
                    String log_id = "-1";
                    try {
                        org.json.JSONObject jsonObject = new org.json.JSONObject(msg).getJSONObject("data");
                        local_log_days = jsonObject.getInt("local_log_num");
                        log_id = jsonObject.getString("log_id");
                    } catch (JSONException e) {
                        local_log_days = 1;
                        log_id = "-1";
                    }
                    getDaysBeforeFiles(local_log_days, log_id);
                }

                @Override
                public void onDenied(String permission) {
                }
            }).checkPermission(this, Permission.Group.STORAGE);
        } else if ("go_home_reward".equals(type)) {//领取里回家更远的回家积分
            EventBus.getDefault().post(new EventBusBean(0, type, msg));
        } else if ("app_notification".equals(type)) {
            EventBus.getDefault().post(new EventBusBean(0, type, msg));
        } else if ("last_month_super_user_online".equals(type)) {//上月超级用户登录
            EventBus.getDefault().post(new EventBusBean(0, type, msg));
        }
    }

    /**
     * Accepts two shapes. A "system" message matches when its data, given as an object or as a
     * JSON string, has a Juliet type and an inner data object with "id", e.g.
     * {"type":"system","data":{"type":"open","data":{"id":5}}}. Any other message matches when its
     * own type is a Juliet type and its top-level data has "id", e.g.
     * {"type":"end","data":{"id":1}}, while {"type":"end","data":{}} does not.
     */
    private boolean isJulietSystemNotify(String type, String msg) {
        if ("system".equals(type)) {
            try {
                Object dataObj = new org.json.JSONObject(msg).opt("data");
                org.json.JSONObject data;
                if (dataObj instanceof org.json.JSONObject) {
                    data = (org.json.JSONObject) dataObj;
                } else {
                    // A missing data field becomes the string "null", which fails to parse, so the
                    // catch returns false.
                    data = new org.json.JSONObject(String.valueOf(dataObj));
                }
                String dataType = data.optString("type");
                org.json.JSONObject payload = data.optJSONObject("data");
                return payload != null
                        && payload.has("id")
                        && isJulietEventType(dataType);
            } catch (Exception ignored) {
                return false;
            }
        }
        if (!isJulietEventType(type)) {
            return false;
        }
        try {
            org.json.JSONObject payload = new org.json.JSONObject(msg).optJSONObject("data");
            return payload != null && payload.has("id");
        } catch (Exception ignored) {
            return false;
        }
    }

    /**
     * Exactly four type strings count as Juliet event types.
     */
    private boolean isJulietEventType(String type) {
        return "open".equals(type)
                || "update".equals(type)
                || "end".equals(type)
                || "open_result".equals(type);
    }

    /**
     * True for the direct "service_game_float_screen" type, or for a "send_super_gift" whose
     * data.type carries that value; unparsable JSON gives false.
     */
    private boolean isServiceGameFloatScreen(String type, String msg) {
        if ("service_game_float_screen".equals(type)) {
            return true;
        }
        if (!"send_super_gift".equals(type)) {
            return false;
        }
        try {
            org.json.JSONObject data = new org.json.JSONObject(msg).optJSONObject("data");
            return data != null && "service_game_float_screen".equals(data.optString("type"));
        } catch (Exception ignored) {
            return false;
        }
    }


    /**
     * Only one sound plays at a time: while a player exists, a new resId is ignored, so a payment
     * sound arriving during the order hint is not heard. MediaPlayer.create returns null on
     * failure, and the resulting exception is swallowed by the catch.
     */
    private synchronized void playMusic(int resId) {
        try {
            if (mMediaPlayer == null) {
                mMediaPlayer = MediaPlayer.create(this, resId);// 需要播放的声音文件
                mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mMediaPlayer) {
                        try {
                            // Releases and nulls the shared field, not the callback argument, so
                            // the next playMusic builds a fresh player for whichever sound it is
                            // given.
                            if (HnImListenerService.this.mMediaPlayer != null) {
                                HnImListenerService.this.mMediaPlayer.stop();
                                HnImListenerService.this.mMediaPlayer.reset();
                                HnImListenerService.this.mMediaPlayer.release();
                                HnImListenerService.this.mMediaPlayer.setOnCompletionListener(null);
                                HnImListenerService.this.mMediaPlayer = null;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
            if (!mMediaPlayer.isPlaying()) {
                mMediaPlayer.start();// 开始播放
            }
        } catch (Exception | Error e) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Teardown mirrors onCreate: login flag cleared, subscriber removed, IM listener removed
        // and socket closed.
        isLoginIm = false;
        EventBus.getDefault().unregister(this);
        removeImListener();
        removeWebSocketListener();
    }

    /**
     * synchronized like initTcIm, so a stop event and a screen-on login cannot interleave.
     */
    @Subscribe
    public synchronized void onEvntbusCallback(EventBusBean eventBusBean) {
        if (null == eventBusBean) {
            return;
        }
        // The stop event tears everything down and returns, so nothing else is handled for it.
        if ("stop_websocket_service".equals(eventBusBean.getType())) {//关闭聊天服务
            stopService();
            return;
        }
        // Screen-on and unlock retry the IM login, or re-check the login state if a login is
        // already in progress.
        if (HnConstants.EventBus.ScreenON_And_UserPresent.equals(eventBusBean.getType())) {//亮屏以及解锁的监听
            initTcIm();
        }
    }

    /**
     * Removes both listeners before stopSelf, so no messages are dispatched while the service is
     * shutting down; onDestroy then repeats the removal and unregisters from EventBus.
     */
    private void stopService() {
        isLoginIm = false;
        removeImListener();
        removeWebSocketListener();
        stopSelf();
    }

    private void removeWebSocketListener() {
        WebSocketHandler.getInstance().removeSocketIOCallBack();
        WebSocketHandler.getInstance().close();
    }

    private void removeImListener() {
        if (mTCChatRoomMgr != null) {
            mTCChatRoomMgr.removeMsgListener();
        }
    }

    /**
     * 从指定天数内选择用户日志内容上传服务器
     * */
    private void getDaysBeforeFiles(int days, String log_id) {
        // Returns at once with no network, so nothing is uploaded and no report is sent.
        if (!HnUtils.checkConnectionOk(HnBaseApplication.getContext())) {
            return;
        }
        long currentDate = System.currentTimeMillis();
        String filePath = HnUiUtils.getContext().getExternalFilesDir(null) + "/tianTongLogs";
        // 24L makes the product a long; for days = 3 it gives 259200000 ms.
        long about = days * 24L * 60 * 60 * 1000;
        long daysBefore = currentDate - about;
        List<String> urlList = new ArrayList<>();
        // Steps back one day at a time from now: days = 3 visits now, now-1d and now-2d, then
        // stops because now-3d is not greater than daysBefore. Days of 0 or less visit nothing and
        // leave an empty list.
        for (long i = currentDate; i > daysBefore; i -= 24 * 60 * 60 * 1000) {
            String dateStr = HnWriteLogSDCard.getDateStr(i);
            String logFileName = HnWriteLogSDCard.getLogFileName(dateStr);
            String fileName = filePath + "/" + logFileName;
            try {
                File file = new File(fileName);
                // Only log files that exist on disk are collected; days with no log are skipped.
                if (file.exists()) {
                    urlList.add(fileName);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        // The collected files are uploaded first, and only when at least one URL comes back is the
        // comma-joined URL list reported together with log_id; upload errors and report results
        // are ignored.
        HnUploadListImageControl.putImgs(urlList, 3, "feedback", new HnUploadListImageControl.UploadCallback() {
            @Override
            public void onSuccess(List<String> mPhotoList) {//文件上传成功
                if (mPhotoList == null || mPhotoList.size() < 1)
                    return;
                OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl("/app/basic/uploadUserLog"))
                        .params("log_id", log_id)
                        .params("log_file_url", TextUtils.join(",", mPhotoList))
                        .isMultipart(true)
                        .execute(new JsonCallback<BaseResponseModel>() {
                            @Override
                            public void onRequestSuccess(BaseResponseModel m, String message) {
                            }

                            @Override
                            public void onRequestFailure(int errCode, String responseString) {
                            }
                        });
            }

            @Override
            public void onError(String msg) {
            }
        });
    }

}
