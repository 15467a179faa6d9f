/*
 * Runs a one-to-one voice call screen: it builds a Zego audio room from the call bean in the
 * Intent, rings, and swaps between dial, receive and in-call fragments. Which side this device is
 * on comes from whether the bean's sender is the current user. Call progress arrives from three
 * sources: IM messages via onReceiveMsg into matchImOrSocketMsg, EventBus posts, and HnCallBiz
 * results in requestSuccess. These paths share mConnectUserSuccessType, which gates the 15-second
 * start check, and mIsCompleteExitRoom, which decides whether leaving the screen minimizes the
 * call into a floating window or lets it end. onDestroy releases listeners, leaves the room and
 * opens HnCallTranslateFinishActivity.
 */
package com.bellenor.pangdaxingqiu.ui.chat.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.daliwangluo.voiceapp.R;
import com.google.gson.Gson;
import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.control.HnUserControl;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.im.TCChatRoomMgr;
import com.hn.library.permission.HnCheckPermissionUtil;
import com.hn.library.utils.HnPrefUtils;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.orhanobut.hawk.Hawk;
import com.calnotix.chatui.enity.IMMessageImpl;
import com.calnotix.chatui.enity.MessageBuilder;
import com.calnotix.chatui.enity.MessageInfo;
import com.calnotix.chatui.imsdk.ChatSendMessageUtil;
import com.seldarel.bean.HnCallImMatchBean;
import com.seldarel.bean.HnCallVoiceBean;
import com.seldarel.bean.HnGiftSendSucceccBean;
import com.seldarel.event.EventBusBean;
import com.seldarel.model.HnCallUserModel;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.yanzhenjie.permission.runtime.Permission;
import com.bellenor.pangdaxingqiu.biz.HnCallBiz;
import com.bellenor.pangdaxingqiu.floatingview.FloatingView;
import com.bellenor.pangdaxingqiu.floatingview.OnFloatingViewCallback;
import com.bellenor.pangdaxingqiu.room.TtZegoInit;
import com.bellenor.pangdaxingqiu.room.entity.HnRoomImGiftMsgEntity;
import com.bellenor.pangdaxingqiu.ui.chat.fragment.HnCallVoiceChatFragment;
import com.bellenor.pangdaxingqiu.ui.chat.fragment.HnCallVoiceController;
import com.bellenor.pangdaxingqiu.ui.chat.fragment.HnCallVoiceDialFragment;
import com.bellenor.pangdaxingqiu.ui.chat.fragment.HnCallVoiceReceiveFragment;
import com.bellenor.pangdaxingqiu.ui.chat.model.HnCallVoiceSendGiftEventBusBean;
import com.bellenor.pangdaxingqiu.ui.gift.anim.GiftAnimationControl;
import com.bellenor.pangdaxingqiu.ui.gift.anim.GiftFrameLayout;
import com.bellenor.pangdaxingqiu.ui.gift.anim.GiftModel;
import com.bellenor.pangdaxingqiu.ui.gift.biganim.BigGiftActionManager;
import com.bellenor.pangdaxingqiu.ui.gift.biganim.BigGiftChannel;
import com.bellenor.pangdaxingqiu.ui.gift.biganim.HnBigGiftBean;

import im.zego.zegoexpress.callback.IZegoEventHandler;
import im.zego.zegoexpress.constants.ZegoRoomState;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class HnCallVoiceActivity extends BaseActivity
    implements TCChatRoomMgr.TCChatRoomListener, HnCallVoiceController,
    BaseRequestStateListener {

  /**
   * Starts the call screen from any Context; onCreateNew reads the bean back under the key "bean",
   * so the extra key here and there must match.
   */
  public static void luncher(Context context, HnCallVoiceBean data, boolean hasPermission) {
    context.startActivity(new Intent(context, HnCallVoiceActivity.class)
        .putExtra("bean", data)
        .putExtra("havePermission", hasPermission));
  }

  @BindView(R.id.ivBack)
  ImageView ivBack;
  @BindView(com.bellenor.pangdaxingqiu.R.id.mIvBg)
  FrescoImageView mIvBg;
  @BindView(com.bellenor.pangdaxingqiu.R.id.mTvUserName)
  TextView mTvUserName;
  @BindView(com.bellenor.pangdaxingqiu.R.id.mTvContentAndTime)
  TextView mTvContentAndTime;
  @BindView(com.bellenor.pangdaxingqiu.R.id.mIvUserHead)
  FrescoImageView mIvUserHead;
  @BindView(com.bellenor.pangdaxingqiu.R.id.mTvNoticeHint)
  TextView mTvNoticeHint;
  @BindView(com.bellenor.pangdaxingqiu.R.id.mViewBg)
  View mViewBg;
  @BindView(com.bellenor.pangdaxingqiu.R.id.mGiftFrame1)
  GiftFrameLayout mGiftFrame1;
  @BindView(com.bellenor.pangdaxingqiu.R.id.mGiftFrame2)
  GiftFrameLayout mGiftFrame2;
  @BindView(com.bellenor.pangdaxingqiu.R.id.mBigGift)
  BigGiftChannel mBigGift;
  /**
   * Shared TCChatRoomMgr singleton; this activity becomes its message listener in onCreateNew and
   * detaches in onDestroy.
   */
  private TCChatRoomMgr mChatListener;
  private HnCallVoiceChatFragment mFragmentChat;
  private HnCallVoiceDialFragment mFragmentDial;
  private HnCallVoiceReceiveFragment mFragmentReceive;
  private HnCallBiz mCallBiz;
  private GiftAnimationControl mGiftAnimationControl;
  /**
   * User id of the other party, chosen by role in onCreateNew; sendMessage addresses every
   * peer-to-peer gift message to it.
   */
  private String mRecivedUserId;
  /**
   * 大礼物的控制器
   */
  private BigGiftActionManager mBigGiftActionManager;
  /**
   * 房间id
   */
  private String mRoomId;
  private HnCallVoiceBean mRoomBean;
  private Gson mGson;
  /**
   * Handler message code for the delayed start check, posted 15 s after an answer with permission
   * and removed when "start_timing" arrives.
   */
  private final int CALL_Check_Is_Start = 10016;
  private int mRestartPublishStreamNum = 0;
  /**
   * 是否连接成功
   */
  private String mConnectUserSuccessType = "not";
  /**
   * 是否开启麦克风
   */
  private boolean mOpenMic = true;
  /**
   * 是否开启扬声器
   */
  private boolean mOpenSpeak = false;
  /**
   * Last timer text from the chat fragment, kept so the floating window can show it on each tick.
   */
  private String mCallTime = "";
  private OnTimeCountListener onTimeCountListener;
  /**
   * Set to true once the call has really ended, so that the onStop that comes with finishing does
   * not minimize into a floating window.
   */
  private boolean mIsCompleteExitRoom = false;
  private Vibrator mVibrator;

  /**
   * Runs setup in a fixed order: EventBus registration, bean check, room id, biz and IM listeners,
   * fragments, role-based UI, and finally the audio engine. The registration is guarded so a
   * second call does not register twice.
   */
  @Override public void onCreateNew(Bundle savedInstanceState) {
    setShowTitleBar(false);
    setImmersionStatue();
    setSwipeBackEnable(false);
    mIsCompleteExitRoom = false;
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
    mRoomBean = getIntent().getParcelableExtra("bean");
    // Without a bean there is no call id to build the room id from, so the screen shows a toast
    // and closes before any engine or fragment is created.
    if (null == mRoomBean) {
      HnToastUtils.showBottomToast("系统开小差了，请稍后重试~");
      finish();
      return;
    }
    // The room id is derived from the call id; for example, call id "123" gives "voice_123". It is
    // used for the Zego login, the published stream id and the big gift channel.
    mRoomId = "voice_" + mRoomBean.getCall_id();
    mCallBiz = new HnCallBiz(this);
    mCallBiz.setListener(this);
    mChatListener = TCChatRoomMgr.getInstance();
    mChatListener.setMessageListener(this);
    // Each fragment gets this activity as its controller, so its buttons call back into
    // onCallReceiveUserAnswer, onCallOpenMic and the other controller methods; onDestroy detaches
    // them again.
    mFragmentDial = HnCallVoiceDialFragment.getInstance(mRoomBean);
    mFragmentReceive = HnCallVoiceReceiveFragment.getInstance(mRoomBean);
    mFragmentChat = HnCallVoiceChatFragment.getInstance(mRoomBean);
    mFragmentDial.setCallUserController(this);
    mFragmentReceive.setCallUserController(this);
    mFragmentChat.setCallUserController(this);
    // Fall back to the call data kept in the saved state
    if (mRoomBean == null) {
      final HnCallVoiceBean tmpBean = savedInstanceState.getParcelable("bean");
      if (tmpBean != null && !TextUtils.isEmpty(tmpBean.getCall_id())) {
        mRoomBean = tmpBean;
      }
    }
    // The status starts as "wait", which the floating window shows as waiting text; "start_timing"
    // later changes it to "call".
    mRoomBean.setStatus("wait");
    // If the current user is the sender, this device is the caller: the peer is the recipient, the
    // dial fragment is shown and the back arrow is visible. Otherwise the callee sees the receive
    // fragment with the back arrow hidden until timing starts.
    if (HnUserControl.getInstance().isMe(mRoomBean.getSender_match_user().getUser_id())) {
      //呼叫他人的人
      mRecivedUserId = mRoomBean.getRecipient_match_user().getUser_id();
      getSupportFragmentManager().beginTransaction()
          .replace(com.bellenor.pangdaxingqiu.R.id.mFrame, mFragmentDial)
          .commitAllowingStateLoss();
      FrescoExtKt.setControllerDefUrl(mIvBg,
          mRoomBean.getRecipient_match_user().getUser_avatar());
      FrescoExtKt.setControllerDefStatic(mIvUserHead,
          mRoomBean.getRecipient_match_user().getUser_avatar());
      mTvUserName.setText(mRoomBean.getRecipient_match_user().getUser_name());
      mTvContentAndTime.setText("邀请你进行语音通话...");
      ivBack.setVisibility(View.VISIBLE);
    } else {
      //被呼叫的人
      mRecivedUserId = mRoomBean.getSender_match_user().getUser_id();
      getSupportFragmentManager().beginTransaction()
          .replace(com.bellenor.pangdaxingqiu.R.id.mFrame, mFragmentReceive)
          .commitAllowingStateLoss();
      FrescoExtKt.setControllerDefUrl(mIvBg, mRoomBean.getSender_match_user().getUser_avatar());
      FrescoExtKt.setControllerDefStatic(mIvUserHead,
          mRoomBean.getSender_match_user().getUser_avatar());
      mTvUserName.setText(mRoomBean.getSender_match_user().getUser_name());
      mTvContentAndTime.setText("邀请你进行语音通话...");
      ivBack.setVisibility(View.GONE);
    }
    mTvNoticeHint.setSelected(true);
    mTvNoticeHint.setText(mRoomBean.getRemind());
    // The back arrow does not hang up; killMySelf only sends the task to the back and shows the
    // floating window, and the call keeps running.
    ivBack.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        killMySelf();
      }
    });
    if (null == mGiftAnimationControl) {
      mGiftAnimationControl = new GiftAnimationControl(mGiftFrame1, mGiftFrame2);
    }
    if (mRoomBean != null) {
      createEngine();
    }
  }

  /**
   * Room state listener that createEngine attaches to the engine. It reacts to a single error code
   * by logging in to mRoomId again and ignores every other state change.
   */
  IZegoEventHandler zegoEventHandler = new IZegoEventHandler() {
    @Override
    public void onRoomStateUpdate(String roomID, ZegoRoomState state, int errorCode,
        JSONObject extendedData) {
      // Log back into the room on this error code
      if (1000002 == errorCode) {
        TtZegoInit.getInstance().setLoginRoom(mRoomId);
      }
    }
  };

  /**
   * Creates the engine, attaches the room handler and logs in before asking for RECORD_AUDIO. The
   * microphone is opened only after the permission is granted; a denial shows the settings dialog
   * instead. The result is dropped if the activity is already finishing.
   */
  private void createEngine() {
    TtZegoInit.getInstance().createVoiceAPI();
    TtZegoInit.getInstance().addIZegoEventHandler(zegoEventHandler);
    TtZegoInit.getInstance().setLoginRoom(mRoomId);
    //动态添加语音 权限
    RxPermissions rxPermissions = new RxPermissions(this);
    rxPermissions
            .request(Manifest.permission.RECORD_AUDIO)
            .subscribe(new Consumer<Boolean>() {
              @Override
              public void accept(Boolean granted) throws Exception {
                if(isFinishing()){
                  return;
                }
                if (granted) {
                  openMic();
                } else {
                  HnCheckPermissionUtil.getInstance().showToSettingDialog(HnCallVoiceActivity.this, String.format(HnUiUtils.getString(com.bellenor.pangdaxingqiu.R.string.message_permission_always_failed),
                          TextUtils.join("\n", Permission.transformText(HnCallVoiceActivity.this, Manifest.permission.RECORD_AUDIO))));
                }
              }
            });
  }

  /**
   * Called only from the granted branch of the permission request; it enables both the microphone
   * and speaker output on the engine.
   */
  public void openMic(){
    //开启麦克风
    TtZegoInit.getInstance().openMic(true);
    //默认使用扬声器
    TtZegoInit.getInstance().openSpeaker(true);
  }



  /**
   * Stores the bean under the same "bean" key that onRestoreInstanceState reads.
   */
  @Override protected void onSaveInstanceState(Bundle outState) {
    outState.putParcelable("bean", mRoomBean);
    super.onSaveInstanceState(outState);
  }

  @Override protected void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);
    // A restored bean replaces the current one only when it carries a non-empty call id.
    final HnCallVoiceBean tmpBean = savedInstanceState.getParcelable("bean");
    if (tmpBean != null && !TextUtils.isEmpty(tmpBean.getCall_id())) {
      mRoomBean = tmpBean;
    }
  }

  @Override public int getContentViewId() {
    return com.bellenor.pangdaxingqiu.R.layout.activity_call_voice;
  }

  /**
   * Asks the server whether the call has already ended; a "CallIsEnd" result with status "N" then
   * closes the screen in requestSuccess. The ringtone starts meanwhile, and without a call id the
   * screen closes at once.
   */
  @Override public void getInitData() {
    if (null != mRoomBean && !TextUtils.isEmpty(mRoomBean.getCall_id())) {
      mCallBiz.callIsEnd(mRoomBean.getCall_id());
      startMusic();
    } else {
      finish();
    }
  }

  /**
   * Reads "type" from the raw JSON, then maps the same text to HnCallImMatchBean and passes the
   * type and the inner call bean on. Malformed JSON, a missing "type" field or any failure inside
   * matchImOrSocketMsg is swallowed by the catch, so the message is simply ignored.
   */
  @Override public void onReceiveMsg(int customType, String grouprMsg, V2TIMMessage msg) {
    try {
      if (!TextUtils.isEmpty(grouprMsg) && !isFinishing()) {
        JSONObject obj = new JSONObject(grouprMsg);
        String strType = obj.getString("type");
        //执行业务操作-----
        if (mGson == null) {
          mGson = new Gson();
        }
        HnCallImMatchBean data = mGson.fromJson(grouprMsg, HnCallImMatchBean.class);
        matchImOrSocketMsg(strType, grouprMsg, data.getData());
      }
    } catch (Exception e) {
    }
  }

  /**
   * The caller cancelling and the callee refusing both just close the screen; no server request is
   * made here.
   */
  @Override public void onCallDialUserCancel() {
    //等待音未接通返回
    hangupActivity(false);
  }

  @Override public void onCallReceiveUserRefuse() {
    //等待音未接通返回
    hangupActivity(false);
  }

  @Override public void onJoinGroupCallback(int code, String msg) {
  }

  @Override public void onGroupDelete(String id) {
  }

  /**
   * Reached from the receive fragment, and from requestSuccess with hasPermission false. With
   * permission, the state becomes "answer" and a check is scheduled 15 000 ms later; without it,
   * the state becomes "success", so that check returns early.
   */
  @Override public void onCallReceiveUserAnswer(String data, boolean hasPermission) {
    stopMusic();
    if (hasPermission) {
      startVibrator();
      mConnectUserSuccessType = "answer";
      mHandler.sendEmptyMessageDelayed(CALL_Check_Is_Start, 1000 * 15);
    } else {
      mConnectUserSuccessType = "success";
    }
    mTvContentAndTime.setTextColor(
        ContextCompat.getColor(this, com.bellenor.pangdaxingqiu.R.color.comm_text_color_white));
    mTvContentAndTime.setText("正在连接中…");
    // The colour is ARGB: alpha 0xE5 (229 of 255) over a dark grey, so the background stays
    // slightly see-through.
    mViewBg.setBackgroundColor(0xE5292B31);
    stopMusic();
    getSupportFragmentManager().beginTransaction()
        .replace(com.bellenor.pangdaxingqiu.R.id.mFrame, mFragmentChat)
        .commitAllowingStateLoss();
    // The stored mic and speaker choices are applied again on entering the chat. The stream id is
    // the room id plus the user id; for example, "voice_123" and user "42" give "voice_123_42".
    TtZegoInit.getInstance().openSpeaker(true);
    //控制麦克风
    TtZegoInit.getInstance().openMic(mOpenMic);
    //控制扬声器
    TtZegoInit.getInstance().setBuiltInSpeakerOn(mOpenSpeak);
    //播流给对方
    TtZegoInit.getInstance().startPublishingStream(mRoomId + "_" + HnUserControl.getInstance().getUserId(), mRoomId);
  }


  /**
   * Keeps the choice so a later answer applies it again. The engine call mutes when open is false,
   * and it is skipped when the engine has no audio room yet.
   */
  @Override public void onCallOpenMic(boolean open) {
    //麦克风
    mOpenMic = open;
    if(mFragmentChat != null) {
      mFragmentChat.setMicOpenState(open);
    }
    if (TtZegoInit.getInstance().getZegoAudioRoom() != null ) {
      TtZegoInit.getInstance().getZegoAudioRoom().muteMicrophone(!open);
    }
  }

  /**
   * Keeps the speaker choice for onCallReceiveUserAnswer and applies it only when the engine has
   * an audio room.
   */
  @Override public void onCallOpenSpeak(boolean open) {
    //扬声器
    mOpenSpeak = open;
    if(mFragmentChat != null) {
      mFragmentChat.setSpeakerOpenState(open);
    }
    if (TtZegoInit.getInstance().getZegoAudioRoom() != null ) {
      TtZegoInit.getInstance().setBuiltInSpeakerOn(open);
    }
  }

  @Override public void onCallChatHangup() {
    hangupActivity(false);
  }

  @Override public void onCallMinActivity() {
  }

  /**
   * Each tick from the chat fragment updates the label, stores the text and forwards it to the
   * floating window listener, if one is set.
   */
  @Override public void onUpdateChatTime(String callTime) {
    if (null != mTvContentAndTime) {
      mTvContentAndTime.setText(callTime);
      mCallTime = callTime;
    }
    if (onTimeCountListener != null) {
      onTimeCountListener.onTick();
    }
  }

  /**
   * The exit flag is set before finish() so that the following onStop does not minimize the call
   * into a floating window.
   */
  private void hangupActivity(boolean isNeedShowTost) {
    mIsCompleteExitRoom = true;
    stopMusic();
    finish();
  }

  /**
   * 显示悬浮窗口
   */
  private void showFloatView() {
    // Passes the call bean to the floating window, then inflates the small layout. The callback
    // shows the other party's avatar, chosen by role as in onCreateNew, and connects the time
    // label.
    FloatingView.get().setCallData(mRoomBean);
    FloatingView.get().add(com.bellenor.pangdaxingqiu.R.layout.float_call_samll, new OnFloatingViewCallback() {
      @Override public void onCallBack(View view) {
        if (view == null) return;
        FrescoImageView mIvHead = view.findViewById(com.bellenor.pangdaxingqiu.R.id.mIvHead);
        TextView mTvTime = view.findViewById(R.id.tvTimeCount);
        // Replaces any earlier listener, so only the newest floating view receives the timer text.
        setOnTimeCountListener(() -> mTvTime.setText(mCallTime));
        if (mIvHead != null) {
          if (HnUserControl.getInstance()
              .isMe(mRoomBean.getSender_match_user().getUser_id())) {
            FrescoExtKt.setControllerDefStatic(mIvHead,
                mRoomBean.getRecipient_match_user().getUser_avatar());
          } else {
            FrescoExtKt.setControllerDefStatic(mIvHead,
                mRoomBean.getSender_match_user().getUser_avatar());
          }
        }
        if (null != mRoomBean && null != mTvTime) {
          // In "wait" the label reads as waiting; in "call" it is left alone until the next tick
          // fills in mCallTime.
          switch (mRoomBean.getStatus()) {
            case "wait":
              mTvTime.setText("等待接听");
              break;
            case "call":
              break;
          }
        }
      }

      // Acts only when Hawk holds a non-null "CALL_FLOAT_SERVICE_BEAN". It then removes the
      // floating window and posts a "finish_call" EventBus event with code 0 for its subscribers.
      @Override public void onViewClick() {
        if (Hawk.contains("CALL_FLOAT_SERVICE_BEAN")) {
          HnCallVoiceBean beanBusiness = Hawk.get("CALL_FLOAT_SERVICE_BEAN");
          if (beanBusiness == null) {
            return;
          }
          closeFloatView();
          EventBus.getDefault().post(new EventBusBean(0, "finish_call", ""));
        }
      }
    });
  }

  /**
   * 关闭浮动窗口
   */
  private void closeFloatView() {
    // Clears the stored floating data before removing the view.
    FloatingView.clearFloatData();
    FloatingView.get().remove();
  }

  public void setOnTimeCountListener(OnTimeCountListener onTimeCountListener) {
    this.onTimeCountListener = onTimeCountListener;
  }

  /**
   * One callback per timer tick, used by the floating window to copy mCallTime.
   */
  public interface OnTimeCountListener {
    void onTick();
  }

  /**
   * Minimizes rather than ends the call: the activity is not finished, so the room, the stream and
   * the timers stay alive.
   */
  private void killMySelf() {
    moveTaskToBack(true);
    showFloatView();
  }

  /**
   * The "is_in_call_voice" preference is true while this screen is alive; returning to the screen
   * removes any floating window.
   */
  @Override protected void onResume() {
    super.onResume();
    HnPrefUtils.setBoolean("is_in_call_voice", true);
    closeFloatView();
  }

  /**
   * Unless the call has really ended, leaving the screen by any route turns the call into a
   * floating window.
   */
  @Override protected void onStop() {
    super.onStop();
    if (mIsCompleteExitRoom) {
      return;
    }
    killMySelf();
  }

  /**
   * Cleanup order: the ringtone, the floating window, the preference flag, then the IM, fragment,
   * room and EventBus listeners, then the gift animations. HnCallTranslateFinishActivity is opened
   * on every destroy, including when CallIsEnd closed the screen.
   */
  @Override protected void onDestroy() {
    super.onDestroy();
    stopMusic();
    //关闭浮动窗口
    closeFloatView();
    HnPrefUtils.setBoolean("is_in_call_voice", false);
    mConnectUserSuccessType = "not";
    if (null != mChatListener) {
      mChatListener.removeMsgListener();
    }
    if (null != mFragmentDial) {
      mFragmentDial.removeCallUserController();
    }
    if (null != mFragmentChat) {
      mFragmentChat.removeCallUserController();
    }
    if (null != mFragmentReceive) {
      mFragmentReceive.removeCallUserController();
    }
    logoutLiveRoom();
    EventBus.getDefault().unregister(this);
    if (null != mBigGiftActionManager) {
      mBigGiftActionManager.clearAll(true);
      mBigGiftActionManager = null;
    }
    if (null != mGiftAnimationControl) {
      mGiftAnimationControl.clearData();
      mGiftAnimationControl = null;
    }
    openActivity(HnCallTranslateFinishActivity.class);
  }

  /**
   * Leaves the Zego channel for this room and drops the room state handler.
   */
  private void logoutLiveRoom() {
    TtZegoInit.getInstance().setUserLeaveChannel(mRoomId);
    zegoEventHandler = null;
  }

  /**
   * 响铃提示音
   */
  public MediaPlayer mMediaPlayer;
  /**
   * Created on the main thread, so it runs there. It fires once, 15 s after an answer. If the call
   * is already "success" it does nothing; otherwise it asks the server, whose reply arrives in
   * requestSuccess as "CallCheckStart".
   */
  private final Handler mHandler = new Handler() {
    @Override public void handleMessage(Message msg) {
      super.handleMessage(msg);
      if (msg.what == CALL_Check_Is_Start) {
        if (mRoomBean != null && !isFinishing() && mCallBiz != null) {
          if ("success".equals(mConnectUserSuccessType)) {
            return;
          }
          mCallBiz.callCheckStart(mRoomBean.getCall_id());
        }
      }
    }
  };

  /**
   * Synchronized with stopMusic so that creating and releasing the player cannot overlap. The
   * player is created lazily, and errors are only printed.
   */
  private synchronized void startMusic() {
    try {
      if (null == mMediaPlayer) {
        initMediaPlayer();
      }
      mMediaPlayer.start();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Stops, resets and releases the player, then nulls it, so the next startMusic builds a fresh
   * one. The null check makes repeated calls harmless.
   */
  public synchronized void stopMusic() {
    try {
      if (null != mMediaPlayer) {
        mMediaPlayer.stop();
        mMediaPlayer.reset();
        mMediaPlayer.release();
        mMediaPlayer.setOnCompletionListener(null);
        mMediaPlayer = null;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * The completion listener calls startMusic again, so the ringtone loops until stopMusic runs. If
   * create returns null, the exception reaches startMusic's catch and no tone plays.
   */
  private void initMediaPlayer() {
    mMediaPlayer = MediaPlayer.create(this, com.bellenor.pangdaxingqiu.R.raw.music_call_video_or_voice);
    mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
      @Override public void onCompletion(MediaPlayer mp) {
        //重新播放
        startMusic();
      }
    });
  }

  /**
   * Dispatches HnCallBiz results by request code and ignores them once the activity is finishing
   * or destroyed. "CallVoiceStart" enters the chat as answered; "CallVideoHangup" closes the
   * screen; "CallIsEnd" with "N" marks the exit and finishes.
   */
  @Override public void requestSuccess(String requestCode, String statusCode, Object data) {
    if (isFinishing() || isDestroyed()) {
      return;
    }
    if (mCallBiz == null) {
      return;
    }
    if ("CallVoiceStart".equals(requestCode)) {
      onCallReceiveUserAnswer("", false);
    } else if ("CallCheckStart".equals(requestCode)) {
      if ("success".equals(mConnectUserSuccessType)) {
        return;
      }
      // The cast relies on HnCallBiz returning an HnCallUserModel for this request code. "Y" means
      // the peer joined: the state becomes "success", and on the callee side the heartbeat starts
      // from the server's duration. Any other answer sends a hangup request, whose result closes
      // the screen.
      HnCallUserModel m = (HnCallUserModel) data;
      if (m.getD() != null && "Y".equals(m.getD().getCall())) {
        //成功接听
        mConnectUserSuccessType = "success";
        if (null != mFragmentChat && !HnUserControl.getInstance()
            .isMe(mRoomBean.getSender_match_user().getUser_id())) {
          mFragmentChat.startHeartBeat(m.getD().getDuration());
        }
      } else {
        //超过15秒没有接听,或则有异常
        mCallBiz.callVideoHangup(mRoomBean.getCall_id());
      }
    } else if ("CallVideoHangup".equals(requestCode)) {
      onCallChatHangup();
    } else if ("CallIsEnd".equals(requestCode)) {
      if ("N".equals(statusCode)) {
        //finished
        mIsCompleteExitRoom = true;
        finish();
      }
    }
  }

  /**
   * Failures are only shown as a toast; nothing is retried and the call state does not change.
   */
  @Override public void requestFail(String requestCode, int httpStatus, String message) {
    if (isFinishing() || mCallBiz == null) {
      return;
    }
    HnToastUtils.showCenterToast(message);
  }

  /**
   * Handles match events from EventBus. Events for another call id are ignored, but when mRoomBean
   * is null that filter is skipped. Cancel and decline each show their own toast and close the
   * screen.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void videoCallMsg(HnCallImMatchBean data) {
    if (null == data || null == data.getData()) {
      return;
    }
    if (null != mRoomBean && !mRoomBean.getCall_id().equals(data.getData().getCall_id())) {
      return;
    }
    if ("matching_answer".equals(data.getType())) {
      HnToastUtils.showCenterToast(com.bellenor.pangdaxingqiu.R.string.other_have_cancel_video_call);
      hangupActivity(false);
    } else if ("matching_decline".equals(data.getType())) {
      HnToastUtils.showCenterToast(com.bellenor.pangdaxingqiu.R.string.other_have_refuse_video_call);
      hangupActivity(false);
    }
  }

  /**
   * 第一次通知接听状态
   * call_answer
   *
   * 第一次连接成功 通知计时
   * start_timing
   *
   * 通话异常中断,通知对方
   * video_abnormal_kill
   *
   * 正常挂断
   * call_kill
   * @param type
   * @param grouprMsg
   * @param data
   */
  private void matchImOrSocketMsg(String type, String grouprMsg, HnCallVoiceBean data)
      throws Exception {
    // A message counts only when it carries the same non-empty call id as this call. "call_answer"
    // vibrates and reports the start to the server, which leads back to onCallReceiveUserAnswer
    // through requestSuccess. "start_timing" marks "success", cancels the pending 15 s check,
    // starts the callee's heartbeat from 0, sets the status to "call" and shows the back arrow.
    if (null != data
        && !TextUtils.isEmpty(data.getCall_id())
        && mRoomBean.getCall_id().equals(data.getCall_id())) {
      if ("call_answer".equals(type)) {
        //第一次通知接听状态
        startVibrator();
        mCallBiz.callVoiceStart(mRoomBean.getCall_id());
      } else if ("video_abnormal_kill".equals(type)) {
        //通话异常中断,通知对方
        HnToastUtils.showCenterToast(com.bellenor.pangdaxingqiu.R.string.have_hangup);
        hangupActivity(true);
      } else if ("call_kill".equals(type)) {
        //正常挂断
        HnToastUtils.showCenterToast(com.bellenor.pangdaxingqiu.R.string.other_have_hangup);
        hangupActivity(true);
      } else if ("start_timing".equals(type)) {
        //第一次连接成功 通知计时
        mConnectUserSuccessType = "success";
        mHandler.removeMessages(CALL_Check_Is_Start);
        if (null != mFragmentChat && !HnUserControl.getInstance()
            .isMe(mRoomBean.getSender_match_user().getUser_id())) {
          mFragmentChat.startHeartBeat(0);
        }
        if (null != mRoomBean) {
          mRoomBean.setStatus("call");
        }
        if (null != ivBack) {
          ivBack.setVisibility(View.VISIBLE);
        }
      }
    }
  }

  @Override public void requesting() {

  }

  /**
   * The back key is not passed to the superclass; every other key is.
   */
  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      return false;
    }
    return super.onKeyDown(keyCode, event);
  }

  /**
   * One 300 ms pulse; any failure to get or use the vibrator is ignored.
   */
  private void startVibrator(){
    //获取系统震动服务
    try {
      mVibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE); //震动一次
      mVibrator.vibrate(300);
    }catch (Exception e){

    }
  }

  /**
   * Stops a pulse if startVibrator has set up the vibrator.
   */
  private void cancelVibrator(){
    if(mVibrator!= null){
      mVibrator.cancel();
    }
  }


  /**
   * Only private IM messages of type "gift" are handled. Each one queues the small gift animation,
   * and when the gift has a non-empty source it also queues a big animation with that URL.
   */
  @Subscribe(threadMode = ThreadMode.MAIN) public synchronized void receiveGiftMsg(
      MessageInfo messageInfo) {
    if (isFinishing()) {
      return;
    }
    if (messageInfo == null || !"privateMsg".equals(messageInfo.getType())) {
      return;
    }
    if ("gift".equals(messageInfo.getImMessage().getMsgType())) {
      //进行礼物动画效果显示，让动画中控制器进行动画轮播显示
      receiveGiftAnim(messageInfo.getImMessage());
      if (null != messageInfo.getImMessage()
          .getGift()
          && !TextUtils.isEmpty(messageInfo.getImMessage().getGift().getGift_source())) {
        HnBigGiftBean bigGiftBean = new HnBigGiftBean();
        bigGiftBean.setBigGiftUrl(messageInfo.getImMessage().getGift().getGift_source());
        addRoomBigAnim(bigGiftBean);
      }
    }
  }

  /**
   * Handles a gift this user has just sent. The small animation always plays; only when the gift
   * has a source is it also sent to the peer as an IM message and queued as a big animation.
   */
  @Subscribe(threadMode = ThreadMode.MAIN) public synchronized void onCallVoiceSendGift(
      HnCallVoiceSendGiftEventBusBean hnCallVoiceSendGiftEventBusBean) {
    if (null == hnCallVoiceSendGiftEventBusBean) {
      return;
    }
    if (null == hnCallVoiceSendGiftEventBusBean.getHnGiftSendSucceccBean()) {
      return;
    }
    sendGiftAnim(hnCallVoiceSendGiftEventBusBean.getHnGiftSendSucceccBean());
    if (!TextUtils.isEmpty(
        hnCallVoiceSendGiftEventBusBean.getHnGiftSendSucceccBean().getGift_source())) {
      //可以发送消息
      pushGiftMsg(hnCallVoiceSendGiftEventBusBean.getHnGiftSendSucceccBean());
      if (!TextUtils.isEmpty(
          hnCallVoiceSendGiftEventBusBean.getHnGiftSendSucceccBean().getGift_source())) {
        HnBigGiftBean bigGiftBean = new HnBigGiftBean();
        bigGiftBean.setBigGiftUrl(
            hnCallVoiceSendGiftEventBusBean.getHnGiftSendSucceccBean().getGift_source());
        addRoomBigAnim(bigGiftBean);
      }
    }
  }

  /**
   * 进行发送礼物消息到其他人，来进行发送消息到其他手机上面
   */
  private void pushGiftMsg(HnGiftSendSucceccBean data) {
    // Addresses the message to the other party by role and copies the gift source into its gift.
    // It then fills in both users and sends it with the "normal" read type.
    if (null == mRoomBean
        || null == mRoomBean.getRecipient_match_user()
        || null == mRoomBean.getSender_match_user()) {
      return;
    }
    IMMessageImpl giftImMsg = null;
    if (HnUserControl.getInstance().isMe(mRoomBean.getSender_match_user().getUser_id())) {
      giftImMsg = MessageBuilder.createGiftMessage(mRoomBean.getRecipient_match_user().getUser_id(),
          "p2p", data);
    } else {
      giftImMsg = MessageBuilder.createGiftMessage(mRoomBean.getSender_match_user().getUser_id(),
          "p2p", data);
    }
    if (null != giftImMsg.getGift() && !TextUtils.isEmpty(data.getGift_source())) {
      giftImMsg.getGift().setGift_source(data.getGift_source());
    }
    setMessageUserAndDestory(giftImMsg, false);
    sendMessage(new MessageInfo(giftImMsg), false);
  }

  /**
   * 设置聊天室的用户消息和消息阅读的状态
   *
   * @param imMsg 设置的信息，及需要发送到透传转换的im实体类
   */
  private void setMessageUserAndDestory(IMMessageImpl imMsg, boolean once) {
    // Maps once to the read type "once" or "normal". The recipient is the other party by role, and
    // the sender is always the current user's own profile.
    if (null == mRoomBean
        || null == mRoomBean.getRecipient_match_user()
        || null == mRoomBean.getSender_match_user()) {
      return;
    }
    imMsg.setReadType(once ? "once" : "normal");
    if (HnUserControl.getInstance().isMe(mRoomBean.getSender_match_user().getUser_id())) {
      imMsg.setToUser(new IMMessageImpl.UserBean(
          mRoomBean.getRecipient_match_user().getUser_avatar(),
          mRoomBean.getRecipient_match_user().getUser_id(),
          mRoomBean.getRecipient_match_user().getUser_name()));
    } else {
      imMsg.setToUser(new IMMessageImpl.UserBean(
          mRoomBean.getSender_match_user().getUser_avatar(),
          mRoomBean.getSender_match_user().getUser_id(),
          mRoomBean.getSender_match_user().getUser_name()));
    }
    imMsg.setFromUser(new IMMessageImpl.UserBean(HnUserControl.getInstance().getUserAvatar(),
        HnUserControl.getInstance().getUserId(), HnUserControl.getInstance().getUserName()));
  }

  /**
   * 进行发送礼物动画到其他人
   */
  private void sendGiftAnim(HnGiftSendSucceccBean data) {
    // getSendNum must be a decimal integer string, because it goes through Integer.parseInt; for
    // example, "3" animates a count of 3. The sender shown is always this user, and the target is
    // the other party by role.
    HnRoomImGiftMsgEntity.DataBean giftBean = new HnRoomImGiftMsgEntity.DataBean();
    giftBean.setGift_id(data.getmGiftId());
    giftBean.setGift_coin(data.getRich_exp());
    giftBean.setGift_logo(data.getmGiftUrl());
    giftBean.setGift_name(data.getmGiftName());
    if (HnUserControl.getInstance().isMe(mRoomBean.getSender_match_user().getUser_id())) {
      mGiftAnimationControl.loadGift(
          GiftModel.create(data.getmGiftId(), data.getmGiftName(),
              Integer.parseInt(data.getSendNum()), data.getmGiftUrl(),
              HnUserControl.getInstance().getUserId(),
              HnUserControl.getInstance().getUserName(),
              HnUserControl.getInstance().getUserAvatar(),
              mRoomBean.getRecipient_match_user().getUser_name(),
              mRoomBean.getRecipient_match_user().getUser_id(), giftBean, true,
              !TextUtils.isEmpty(giftBean.getTreasure_name())));
    } else {
      mGiftAnimationControl.loadGift(GiftModel.create(data.getmGiftId(), data.getmGiftName(),
          Integer.parseInt(data.getSendNum()), data.getmGiftUrl(),
          HnUserControl.getInstance().getUserId(), HnUserControl.getInstance().getUserName(),
          HnUserControl.getInstance().getUserAvatar(),
          mRoomBean.getSender_match_user().getUser_name(), mRoomBean.getSender_match_user().getUser_id(),
          giftBean, true,
          !TextUtils.isEmpty(giftBean.getTreasure_name())));
    }
  }

  /**
   * 接受其他人发过来的礼物放到礼物动画中
   */
  private void receiveGiftAnim(IMMessageImpl imMsg) {
    // Drops messages that lack the gift, the sender or the recipient. Names and ids come from the
    // message itself rather than from the call bean.
    IMMessageImpl.GiftBean giftBean = imMsg.getGift();
    if (null == giftBean) {
      return;
    }
    IMMessageImpl.UserBean fromUser = imMsg.getFromUser();
    if (null == fromUser) {
      return;
    }
    IMMessageImpl.UserBean toUser = imMsg.getToUser();
    if (null == toUser) {
      return;
    }
    HnRoomImGiftMsgEntity.DataBean giftData = new HnRoomImGiftMsgEntity.DataBean();
    giftData.setGift_id(giftBean.getGiftId());
    giftData.setGift_coin(giftBean.getRichAddNum());
    giftData.setGift_logo(giftBean.getGiftLogo());
    giftData.setGift_name(giftBean.getGiftName());
    mGiftAnimationControl.loadGift(GiftModel.create(giftBean.getGiftId(), giftBean.getGiftName(),
        Integer.parseInt(giftBean.getGiftNum()), giftBean.getGiftLogo(), fromUser.getUser_id(),
        fromUser.getUser_nickname(), fromUser.getUser_avatar(), toUser.getUser_nickname(),
        toUser.getUser_id(), giftData, true,
        !TextUtils.isEmpty(giftData.getTreasure_name())));
  }

  /**
   * The first big gift creates the manager and binds it to the mBigGift channel with this room id;
   * later calls only queue. onDestroy clears and releases the manager.
   */
  public void addRoomBigAnim(HnBigGiftBean bigGiftBean) {
    if (mBigGiftActionManager == null) {
      mBigGiftActionManager = new BigGiftActionManager();
      mBigGift.setDanAction(mBigGiftActionManager);
      mBigGift.setCurrentRoomId(mRoomId);
      mBigGiftActionManager.addChannel(mBigGift);
    }
    mBigGiftActionManager.addDanmu(bigGiftBean);
  }

  /**
   * Sends a peer-to-peer message to mRecivedUserId. Both the success and the failure callbacks are
   * empty, so a failed send is not reported.
   */
  private void sendMessage(MessageInfo messageInfo, boolean showRecyclerAnime) {
    if (isFinishing()) {
      return;
    }
    if (mGson == null) {
      mGson = new Gson();
    }
    ChatSendMessageUtil.getInstence().sendP2PMessage(mRecivedUserId, messageInfo, true,
        new ChatSendMessageUtil.OnMessageSendListener() {
          @Override
          public void onFailure(int code, String desc, V2TIMMessage v2TIMMessage,
              MessageInfo messageInfo, boolean post) {
          }

          @Override public void onSuccess(
              MessageInfo messageInfo, V2TIMMessage v2TIMMessage, String isStranger) {
          }
        });
  }
}
