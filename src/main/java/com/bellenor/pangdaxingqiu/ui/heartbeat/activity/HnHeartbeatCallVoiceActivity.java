/*
 * Runs a one-to-one voice call screen for a play-with order. It reads the order model and config
 * from the launching intent, builds a room ID and a stream ID from them, joins that room through
 * the shared TtZegoInit engine, and publishes the microphone once recording permission is granted.
 * The order's call status decides which fragment fills the container. Each fragment swap also
 * points the message dispatcher and mCallVoice at the new fragment, so chat-room messages and
 * refreshed config reach the screen being shown. The fragments drive the call back through the
 * HnHeartbeatCallVoiceController methods, and teardown runs in onPause only when the activity is
 * finishing.
 */
package com.bellenor.pangdaxingqiu.ui.heartbeat.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.control.HnUserControl;
import com.hn.library.im.TCChatRoomMgr;
import com.hn.library.permission.HnCheckPermissionUtil;
import com.hn.library.permission.RuntimeRationale;
import com.hn.library.svga.SVGAUtilKt;
import com.hn.library.utils.HnLogUtils;
import com.hn.library.utils.HnPrefUtils;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.writelog.HnWriteLogSDCard;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.seldarel.model.HnHeartbeatConfigModel;
import com.seldarel.model.HnSkillOrderCenterModel;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.biz.HnHeartBeatCallBiz;
import com.bellenor.pangdaxingqiu.room.TtZegoInit;
import com.bellenor.pangdaxingqiu.ui.heartbeat.fragment.HnCallVoiceBossFragment;
import com.bellenor.pangdaxingqiu.ui.heartbeat.fragment.HnCallVoiceCallFragment;
import com.bellenor.pangdaxingqiu.ui.heartbeat.fragment.HnCallVoiceNormalFragment;

import im.zego.zegoexpress.callback.IZegoEventHandler;
import im.zego.zegoexpress.constants.ZegoRoomState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

/**
 * Holds the call state in plain fields (connection, calling and technician-replacement flags) that
 * the fragments read and write through the controller methods; only the two intent models are put
 * into the saved-state bundle.
 */
public class HnHeartbeatCallVoiceActivity extends BaseActivity implements HnHeartbeatCallVoiceController, BaseRequestStateListener {

    @BindView(R.id.svg_bg)
    SVGAImageView mSvgBg;
    @BindView(R.id.fl_container)
    FrameLayout mFlContainer;

    /**
     * 等待接通
     */
    public static final int WAITING_CONNECTION_STATUS = 0;
    /**
     * 呼通中
     */
    public static final int CALLING_STATUS = 1;

    /**
     * 通话异常
     */
    public static final int CALL_DROPPED_STATUS = 2;
    /**
     * 通话结束
     */
    public static final int CALL_END_STATUS = 3;

    /**
     * Static, so every instance shares it; onPause on finish clears all of its pending callbacks,
     * including the delayed engine re-creation posted by destroyEngineAndCreate.
     */
    private static final Handler sHandler = new Handler();

    /**
     * Extra key for the config, used both by launch and by onSaveInstanceState.
     */
    public static final String CONFIG_BEAN = "config";

    /**
     * Extra key for the order model, used both by launch and by onSaveInstanceState.
     */
    public static final String PLAY_WITH_MODEL = "PLAY_WITH_MODEL";
    /**
     * SDK 房间ID
     */
    private String mRoomId;
    /**
     * SDK 流ID
     */
    private String mStreamId;

    /**
     * Replaced by a fresh server copy in requestSuccess after each onResume; its group prefix is
     * the first part of the room ID.
     */
    private HnHeartbeatConfigModel.Config mConfig;
    private HnSkillOrderCenterModel.DBean.ListBean playWithModel;
    private TCChatRoomMgr mChatListener;
    /**
     * Registered as the chat-room message listener and always retargeted to the fragment currently
     * in the container.
     */
    private HnCallVoiceDispatcher mCallVoiceDispatcher;

    /**
     * The fragment currently shown; it receives updateConfig after each config refresh.
     */
    private HnHeartbeatCallVoice mCallVoice;

    private HnCallVoiceNormalFragment mNormalFragment;
    private HnCallVoiceBossFragment mBossFragment;
    private HnCallVoiceCallFragment mCallFragment;
    private HnHeartBeatCallBiz mCallBiz;

    /**
     * Order part of the room ID; destroyEngineAndCreate replaces it when the call moves to a new
     * order.
     */
    private String mOrderId;
    private boolean isReplaceTechnician;
    private boolean isConnectionSuccess;
    private boolean isCallingSuccess;

    /**
     * Both models travel as Parcelable extras. onCreateNew shows a toast and finishes at once if
     * either one is missing or the order has no release order ID.
     */
    public static final void launch(Context context, HnHeartbeatConfigModel.Config config, HnSkillOrderCenterModel.DBean.ListBean playWithModel) {
        Intent intent = new Intent();
        intent.putExtra(PLAY_WITH_MODEL, playWithModel);
        intent.putExtra(CONFIG_BEAN, config);
        intent.setClass(context, HnHeartbeatCallVoiceActivity.class);
        context.startActivity(intent);
    }


    @Override
    public HnSkillOrderCenterModel.DBean.ListBean getPlayWithModel() {
        return playWithModel;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowTitleBar(false);
        setImmersionStatue();
        setSwipeBackEnable(false);
        playWithModel = getIntent().getParcelableExtra(PLAY_WITH_MODEL);
        mOrderId = null == playWithModel ? null : playWithModel.getRelease_order_id();
        mConfig = getIntent().getParcelableExtra(CONFIG_BEAN);
        // Sets a global preference flag that marks a call screen as open; onPause resets it to
        // false when the activity finishes.
        HnPrefUtils.setBoolean("is_in_heart_beat_call_voice", true);
        if (null == mConfig || null == playWithModel || TextUtils.isEmpty(mOrderId)) {
            HnToastUtils.showBottomToast("系统开小差了，请稍后重试~");
            finish();
            return;
        }
        mCallBiz = new HnHeartBeatCallBiz(this);
        mCallBiz.setListener(this);
        // Worked example: with group prefix "hb", order "123" and user "42", the room is "hb_123"
        // and the stream is "hb_123_42".
        mRoomId = mConfig.getGroup_prefix() + "_" + mOrderId;
        mStreamId = mRoomId + "_" + HnUserControl.getInstance().getUserId();
        HnWriteLogSDCard.writeLog("mmLog", "mRoomId:" + mRoomId);
        HnWriteLogSDCard.writeLog("mmLog", "mStreamId:" + mStreamId);
        Log.d("数据请求", "微信支付返回111");
        mChatListener = TCChatRoomMgr.getInstance();
        mCallVoiceDispatcher = new HnCallVoiceDispatcher(this);
        mChatListener.setMessageListener(mCallVoiceDispatcher);
        // Status 0 (waiting) opens the outgoing-call screen. Any other stored status goes straight
        // to the non-boss in-call view, with status 1 stored on the model.
        if (playWithModel.getCallVoiceStatus() == WAITING_CONNECTION_STATUS) {
            showCallFragment();
        } else {
            showCallingFragment(false);
        }
        // The engine is created only after the dispatcher and the first fragment are in place, so
        // room events and messages have somewhere to go.
        createEngine();
        playBgAnimation();
    }

    /**
     * Loads the background animation from assets asynchronously. The success callback binds the
     * animation to the view and starts it; the failure callback does nothing, so the background
     * stays still.
     */
    private void playBgAnimation() {
        SVGAUtilKt.loadSVGAFromAssets("heartbeat/call_voice_bg.svga", new Function1<SVGAVideoEntity, Unit>() {
            @Override
            public Unit invoke(SVGAVideoEntity svgaEntity) {
                mSvgBg.setVideoItem(svgaEntity);
                mSvgBg.startAnimation();
                return null;
            }
        }, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                return null;
            }
        });
    }

    private void stopBgAnimation() {
        mSvgBg.stopAnimation();
    }

    /**
     * The order matters: the voice engine is created, the event handler is added, then the room is
     * joined. Publishing waits until RECORD_AUDIO is granted and initMic runs. Both permission
     * callbacks return early if the activity is already finishing, because the result can arrive
     * after the user has left. If permission is denied, a settings dialog lists the denied
     * permissions, one per line.
     */
    private void createEngine() {
        TtZegoInit.getInstance().createVoiceAPI();
        TtZegoInit.getInstance().addIZegoEventHandler(zegoEventHandler);
        TtZegoInit.getInstance().setLoginRoom(mRoomId);
        AndPermission.with(this)
                .runtime()
                .permission("android.permission.RECORD_AUDIO")
                .rationale(new RuntimeRationale())
                .onGranted(permissions -> {
                    if (isFinishing()) {
                        return;
                    }
                    initMic();
                }).onDenied(permissions -> {
            if (isFinishing()) {
                return;
            }
            HnCheckPermissionUtil.getInstance().showToSettingDialog(getApplicationContext(), String.format(HnUiUtils.getString(R.string.message_permission_always_failed), TextUtils.join("\n", Permission.transformText(getApplicationContext(), permissions))));
        }).start();
    }

    /**
     * true opens the mic and starts publishing mStreamId into mRoomId; false closes the mic and
     * stops publishing.
     */
    @Override
    public void openMuteState(boolean isOpen) {
        TtZegoInit.getInstance().openMic(isOpen);
        if (isOpen) {
            HnWriteLogSDCard.writeLog("mmLog", "mStreamId:" + mStreamId);
            TtZegoInit.getInstance().startPublishingStream(mStreamId, mRoomId);
        } else {
            TtZegoInit.getInstance().stopPublishingStream();
        }
    }


    /**
     * Passes the flag straight to setBuiltInSpeakerOn; initMic calls it with false.
     */
    @Override
    public void openHandset(boolean isOpen) {
        TtZegoInit.getInstance().setBuiltInSpeakerOn(isOpen);
    }

    /**
     * Runs only after the recording permission is granted. It turns the speaker on, opens the mic
     * and starts publishing, then passes false to the built-in speaker setting.
     */
    private void initMic() {
        TtZegoInit.getInstance().openSpeaker(true);
        openMuteState(true);
        openHandset(false);
    }


    /**
     * Logs every room state change. On the error code below it logs into mRoomId again, reading
     * the current field, so after destroyEngineAndCreate the new room is the one rejoined.
     */
    IZegoEventHandler zegoEventHandler = new IZegoEventHandler() {
        @Override
        public void onRoomStateUpdate(String roomID, ZegoRoomState state, int errorCode, JSONObject extendedData) {
            HnWriteLogSDCard.writeLog("Zego--1", "roomID：" + roomID + "--状态-----" + state + "errorCode：" + errorCode + "--extendedData-----" + extendedData, null);
            if (state == ZegoRoomState.CONNECTED) {
            } else if (state == ZegoRoomState.DISCONNECTED) {
            }
            // 错误码 1000002 时重新登录房间
            if (1000002 == errorCode) {
                TtZegoInit.getInstance().setLoginRoom(mRoomId);
            }
        }
    };

    /**
     * Publishing stops before the room is left, and the engine is destroyed last; createEngine
     * must run again before anything can be published.
     */
    @Override
    public void logoutRoomAndDestroyZGEngine() {
        //停止推流
        TtZegoInit.getInstance().stopPublishingStream();
        //登出房间
        logoutLiveRoom();
        //销毁引擎
        TtZegoInit.getInstance().destroyZGEngine();
    }


    /**
     * The handler reference is dropped only when the activity is finishing, so the re-creation
     * path in destroyEngineAndCreate still adds the same handler.
     */
    private void logoutLiveRoom() {
        TtZegoInit.getInstance().setUserLeaveChannel(mRoomId);
        if (isFinishing()) {
            zegoEventHandler = null;
        }
    }


    /**
     * Saves both models under the same keys as the launch extras; onCreateNew reads them from the
     * intent, not from this bundle.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putParcelable(CONFIG_BEAN, mConfig);
        outState.putParcelable(PLAY_WITH_MODEL, playWithModel);
        super.onSaveInstanceState(outState);
    }

    /**
     * Teardown runs here and only when finishing. Pending delayed tasks are cleared first, so a
     * queued createEngine cannot run after the engine is destroyed. Then the animation, engine,
     * chat listener and dispatcher are released, and the global flag is reset.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (isFinishing()) {
            sHandler.removeCallbacksAndMessages(null);
            stopBgAnimation();
            logoutRoomAndDestroyZGEngine();
            if (null != mChatListener) {
                mChatListener.removeMsgListener();
                mChatListener = null;
            }

            if (null != mCallVoiceDispatcher) {
                mCallVoiceDispatcher.destroy();
                mCallVoiceDispatcher = null;
            }
            HnPrefUtils.setBoolean("is_in_heart_beat_call_voice", false);
        }
    }

    @Override
    public void setReplaceTechnician(boolean replaceTechnician) {
        isReplaceTechnician = replaceTechnician;
    }

    @Override
    public boolean isReplaceTechnician() {
        return isReplaceTechnician;
    }

    @Override
    public HnHeartbeatConfigModel.Config getConfig() {
        return mConfig;
    }

    /**
     * Clears the connection flag and stores status 0 on the model. It then swaps in a new
     * outgoing-call fragment and points both mCallVoice and the dispatcher at it.
     * commitAllowingStateLoss lets the swap go through even after state has been saved.
     */
    @Override
    public void showCallFragment() {
        setConnectionSuccess(false);
        playWithModel.setCallVoiceStatus(WAITING_CONNECTION_STATUS);
        mCallFragment = HnCallVoiceCallFragment.newInstance();
        mCallFragment.setCallVoiceController(this);
        mCallVoice = mCallFragment;
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_container, mCallFragment)
                .commitAllowingStateLoss();
        mCallVoiceDispatcher.setHeartbeatCallVoice(mCallFragment);
        HnWriteLogSDCard.writeLog("heartbeat：" + getClass().getName(), "callVoiceStatus：" + playWithModel.getCallVoiceStatus(), null);
    }

    @Override
    public void showCallingFragment(boolean isBoss) {
        showCallingFragment(isBoss, CALLING_STATUS);
    }

    /**
     * Shared by the in-call path and the dropped-call path, which differ only in the status
     * stored: 1 for calling, 2 for dropped. It sets the calling flag, builds a new boss or normal
     * fragment, retargets the dispatcher and mCallVoice, then replaces the container. Nothing
     * happens once the activity is finishing or destroyed, because messages can still arrive late.
     */
    private void showCallingFragment(boolean isBoss, int callStatus) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        setCallingSuccess(true);
        if (isBoss) {
            mBossFragment = new HnCallVoiceBossFragment();
            mBossFragment.setCallVoiceController(this);
            mCallVoiceDispatcher.setHeartbeatCallVoice(mBossFragment);
            mCallVoice = mBossFragment;
        } else {
            mNormalFragment = new HnCallVoiceNormalFragment();
            mNormalFragment.setCallVoiceController(this);
            mCallVoiceDispatcher.setHeartbeatCallVoice(mNormalFragment);
            mCallVoice = mNormalFragment;
        }
        HnLogUtils.e(isBoss ? "老板视角" : "陪玩视角通话中......");
        playWithModel.setCallVoiceStatus(callStatus);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_container, isBoss ? mBossFragment : mNormalFragment)
                .commitAllowingStateLoss();
        HnWriteLogSDCard.writeLog("heartbeat：" + getClass().getName(), "callVoiceStatus：" + playWithModel.getCallVoiceStatus(), null);
    }


    @Override
    public void showCallingDroppedFragment(boolean isBoss) {
        showCallingFragment(isBoss, CALL_DROPPED_STATUS);
    }

    /**
     * Moves the call to a new order. It tears down the current room, writes the new order ID to
     * both the field and the model, and rebuilds the room and stream IDs. After 2000 ms it
     * re-creates the engine, unless the activity is finishing by then. Example: order "456" with
     * prefix "hb" and user "42" gives room "hb_456" and stream "hb_456_42".
     */
    @Override
    public void destroyEngineAndCreate(String orderId) {
        logoutRoomAndDestroyZGEngine();
        mOrderId = orderId;
        playWithModel.setRelease_order_id(orderId);
        mRoomId = mConfig.getGroup_prefix() + "_" + mOrderId;
        mStreamId = mRoomId + "_" + HnUserControl.getInstance().getUserId();
        HnWriteLogSDCard.writeLog("mmLog", "mStreamId:" + mStreamId);
        sHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                createEngine();
            }
        }, 2000);
    }

    @Override
    public boolean isConnectionSuccess() {
        return isConnectionSuccess;
    }

    @Override
    public void setConnectionSuccess(boolean connectionSuccess) {
        isConnectionSuccess = connectionSuccess;
    }

    @Override
    public boolean isCallingSuccess() {
        return isCallingSuccess;
    }

    @Override
    public void setCallingSuccess(boolean callingSuccess) {
        isCallingSuccess = callingSuccess;
    }

    /**
     * For the back key it returns false without calling super, so the default back handling does
     * not run on this screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Asks for the config again on every resume; the answer comes back through requestSuccess.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mCallBiz.getHeartbeatConfig();
    }

    @Override
    public void requesting() {

    }

    /**
     * Ignores results that arrive after finishing. For the heartbeatConfig code it replaces
     * mConfig with the response body and pushes it to the fragment currently shown.
     */
    @Override
    public void requestSuccess(String msgCode, String msg, Object data) {
        if (isFinishing() || isDestroyed() || null == mCallBiz) {
            return;
        }
        if ("heartbeatConfig".equals(msgCode)) {
            HnHeartbeatConfigModel configModel = (HnHeartbeatConfigModel) data;
            mConfig = configModel.getD();
            mCallVoice.updateConfig(mConfig);
        }
    }

    @Override
    public void requestFail(String msgCode, int code, String error) {

    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_heart_beat_call_voice;
    }

    @Override
    public void getInitData() {
    }
}
