package com.bellenor.pangdaxingqiu.room.fragment;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.hn.library.base.BaseFragment;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.control.HnUserControl;
import com.hn.library.im.TCChatRoomMgr;
import com.hn.library.livedatabus.LiveDataBus;
import com.hn.library.utils.HnDimenUtil;
import com.hn.library.utils.HnLogUtils;
import com.hn.library.utils.HnPrefUtils;
import com.hn.library.utils.HnSystemUtils;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.ViewColor;
import com.orhanobut.hawk.Hawk;
import com.seldarel.model.HnRecommendRoomModel;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.biz.HnBroadCastBiz;
import com.bellenor.pangdaxingqiu.biz.HnNuggetBiz;
import com.bellenor.pangdaxingqiu.biz.HnRoomBiz;
import com.bellenor.pangdaxingqiu.room.TtZegoInit;
import com.bellenor.pangdaxingqiu.room.entity.HnRoomPublicChatBean;
import com.bellenor.pangdaxingqiu.room.fragment.micseat.HnMicSeatController;
import com.bellenor.pangdaxingqiu.room.model.TtEnterRoomMessageModel;
import com.bellenor.pangdaxingqiu.room.music.util.ZegoMusicPlayCallback;
import com.bellenor.pangdaxingqiu.room.view.HnSpeakHaloAnimator;

import im.zego.zegoexpress.callback.IZegoEventHandler;
import im.zego.zegoexpress.constants.ZegoPublisherState;
import im.zego.zegoexpress.constants.ZegoRoomState;
import im.zego.zegoexpress.constants.ZegoUpdateType;
import im.zego.zegoexpress.entity.ZegoStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 描述：房间
 */
public class HnRoomFragment extends BaseFragment implements
        BaseRequestStateListener,
        TCChatRoomMgr.TCChatRoomListener,
        HnMicSeatController,
        ZegoMusicPlayCallback {

    @BindView(R.id.flBroadCast)
    FrameLayout flBroadCast;
    @BindView(R.id.mIvNoticeTitle)
    TextView mIvNoticeTitle;
    /**
     * 取消房主倒计时
     */
    private final int CANCLE_HOST_COUNTDOWN_TIMER = 65569;
    /**
     * 收藏房间提示
     */
    private final int COLLECT_ROOM_HINT = 65570;
    /**
     * 首充提示
     */
    private final int FIRST_RECHAEGE = 65571;
    /**
     * 移除老板上麦计时器
     */
    private final int CANCLE_BOSS_COUNTDOWN_TIMER = 65572;
    /**
     * 推荐房间提示消失
     */
    private final int RECOMMEND_ROOM_DIALOG_DISMISS = 65573;
    /**
     * 自动弹出房间公告
     */
    private final int ROOM_SHOW_NOTICE_POP_AUTO = 65574;
    /**
     * 提示上麦
     */
    private final int ROOM_TO_SEAT_AUTO = 65575;
    /**
     * 免费礼物排行榜
     */
    private final int FREE_GIFT_RANK_HOT_RESULT = 65576;
    /**
     * 邀请上麦用户消失
     */
    private final int INVITE_USER_DIALOG_DISMISS = 65577;
    /**
     * 收藏房间提示消息次数
     */
    private int COLLECT_ROOM_HINT_NUM = 0;
    private TtEnterRoomMessageModel.DBean mRoomBean;
    private String mRoomId;
    private float mScreenW = 0;
    private float mScreenH = 0;
    private String mMyStreamId;
    /*我的麦克风是否开启*/
    private boolean MINE_MIC_OPEN = false;
    private boolean MINE_MIC_SERVER_OPEN = true;
    private int mMineSeatPosition = -1;
    /**
     * 重新与SDK交互尝试，处理重新上麦
     */
    private int mRestartPublishStreamNum;
    private boolean mIsPlayMusic = false;
    /**
     * 消息列表是否自动滚动
     */
    private boolean mRecyclerMsgScroll = false;
    /**
     * 滚动新消息数量
     */
    private int mRecyclerMsgNewNum = 0;
    /**
     * 是否第一次进入房间
     */
    private boolean isFirstJoin = true;
    /*房间特效播放*/
    private boolean mRoomAnimOpen = true;
    private long mClickTime = 0;
    /*房主数据*/
    private TtEnterRoomMessageModel.DBean.RoomSeatBean mHostMessage;
    private TtEnterRoomMessageModel.DBean.RoomSeatBean mBossMessage;
    /*动画*/
    private HnSpeakHaloAnimator mPortraitAnimator;
    private HnSpeakHaloAnimator mPortraitBossAnimator;
    private CountDownTimer mHostCountDownTimer;
    private CountDownTimer mBossCountDownTimer;
    /**
     * IM重连次数
     */
    private int mImReconnectNum = 0;
    /**
     * 当前开启红包特效的房间ID
     */
    private String mNowRedpacketAllRoomId = "";
    /*request管理器*/
    private HnRoomBiz mRoomBiz;
    private HnBroadCastBiz mBroadCastBiz;
    private HnNuggetBiz mNuggetBiz;
    /*我是否在座位上*/
    private boolean isMeOnSeat = false;
    /*当前等待pk的人数*/
    private int mRoomPkInviteNum = 0;
    /*顶部Y安全值*/
    private int mStatusBarHeight = 0;
    /*消息是否允许滚动*/
    private boolean mMsgAllowScrolling = true;
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Drops every delayed message once the activity is gone or finishing, so timers posted
            // earlier never touch views after leaving.
            if (getActivity() == null || getActivity().isFinishing())
                return;
            switch (msg.what) {
                case CANCLE_HOST_COUNTDOWN_TIMER:
                    if (mHostCountDownTimer != null) {
                        mHostCountDownTimer.cancel();
                    }
                    break;
                case COLLECT_ROOM_HINT:
                    if (getActivity() == null || getActivity().isFinishing())
                        return;
                    if ("Y".equals(mRoomBean.getCollect_flg())) {
                        return;
                    }
                    COLLECT_ROOM_HINT_NUM++;
                    if (COLLECT_ROOM_HINT_NUM > 2)
                        return;
                    addPublicChatData(new HnRoomPublicChatBean.Builder()
                            .setItemType(10).setCollectFlg(false).build(), null);
                    // Repeats every 600000 ms (10 minutes). The counter is raised before the
                    // check, so the hint is added at most twice per fragment. It stops early once
                    // the room's collect flag is "Y".
                    mHandler.sendEmptyMessageDelayed(COLLECT_ROOM_HINT, 10 * 60 * 1000);
                    break;
                case FIRST_RECHAEGE:
                    showFirstRecharge();
                    break;
                case CANCLE_BOSS_COUNTDOWN_TIMER:
                    if (mBossCountDownTimer != null) {
                        mBossCountDownTimer.cancel();
                    }
                    break;
                case RECOMMEND_ROOM_DIALOG_DISMISS:
                    dismissRecommendRoomTip();
                    // The banner data is cleared together with the tip, so an old list is not
                    // shown again.
                    if (mBannerRecommRoomData != null) {
                        mBannerRecommRoomData.clear();
                    }
                    break;
                case ROOM_SHOW_NOTICE_POP_AUTO:
                    // The room id is stored even when the notice is not shown. The pop needs both
                    // the guide key and a non-empty notice title.
                    Hawk.put("room_show_notice_room_id", mRoomId);
                    if (Hawk.contains("Guide_Room_Normal") && !TextUtils.isEmpty(mRoomBean.getRoom_notice_title())) {
                        showNoticePop(mIvNoticeTitle, true);
                    }
                    break;
                //未上麦时提示上麦
                case ROOM_TO_SEAT_AUTO:
                    // Hints only when the user holds no seat (negative position) and the room's
                    // wait flag is false.
                    if (getMineMicSeatPosition() < 0 && !mRoomBean.getWait_flg()) {
                        addPublicChatData(new HnRoomPublicChatBean.Builder()
                                .setItemType(18).build(), null);
                    }
                    break;
                case FREE_GIFT_RANK_HOT_RESULT:
                    dismissFreeGiftHotTip();
                    break;
                case INVITE_USER_DIALOG_DISMISS:
                    dismissInviteUserTip();
                    break;
            }
        }
    };
    /*设置麦位最新数据，用于进房设置声浪。*/
    private ArrayList<TtEnterRoomMessageModel.DBean.RoomSeatBean> mAllMicUserData = new ArrayList<>();
    /*推荐房间数据*/
    private List<HnRecommendRoomModel.DBean.ListBean> mBannerRecommRoomData;
    private long mRecommendRoomTime = 0;
    private HnRoomBroadCastFragment mRoomBroadCastFragment;
    /*免费礼物弹窗是否显示*/
    private boolean mFreeGiftPacketPopShow = false;
    private TCChatRoomMgr mTcChatRoomListener;
    /**
     * 音频添加到麦位，随机
     */
    private ArrayList<String> randomMic = new ArrayList<>();
    IZegoEventHandler zegoEventHandler = new IZegoEventHandler() {
        @Override
        public void onRoomStateUpdate(String roomId, ZegoRoomState state, int errorCode, JSONObject extendedData) {
            if (state != ZegoRoomState.CONNECTED) {
                ZegoRoomState disconnected = ZegoRoomState.DISCONNECTED;
            }
            /*断开后重新登录房间*/
            if (1000002 == errorCode) {
                // On this error code the room login is repeated with the same room id and sound
                // effect level.
                TtZegoInit.getInstance().setLoginRoom(mRoomId, mRoomBean.getRoom_sound_effect_level());
            }
        }

        @Override
        public void onRemoteSoundLevelUpdate(HashMap<String, Float> soundLevels) {
            super.onRemoteSoundLevelUpdate(soundLevels);
            if (getActivity() == null || mActivity == null)
                return;
            int speakingNum = 0;
            String speakingStreamId = "-1";
            for (Map.Entry<String, Float> entry : soundLevels.entrySet()) {
                String streamId = entry.getKey();
                HnLogUtils.e("onRemoteSoundLevelUpdate", "1111111111111111111111111111");
                // Only streams of this room count, named "<roomId>_<userId>". For example, in room
                // 88 "88_1001" is kept and "77_1001" is skipped.
                if (TextUtils.isEmpty(streamId) || !streamId.startsWith(mRoomId + "_")) {
                    continue;
                }
                HnLogUtils.e("onRemoteSoundLevelUpdate", "1111122222222222222222222：" + entry.getValue());
                // Remote levels below 0.5 never move a halo. The local capture threshold is 1.0.
                if (entry.getValue() < 0.5) {
                    continue;
                }
                // When my own seat is 0 the host halo plays only while my mic flag is open. Any
                // other listener sees it whenever the page is resumed.
                if (mHostMessage != null && (streamId.equals(mRoomId + "_" + mHostMessage.getUser_id())
                        || streamId.equals(mHostMessage.getUser_id()))) {
                    if (getMineSeatPosition() == 0) {
                        if (mPortraitAnimator != null && MINE_MIC_OPEN && mActivity.mActivityOnResume) {
                            mPortraitAnimator.startAnimation();
                        }
                        continue;
                    }
                    if (mPortraitAnimator != null && mActivity.mActivityOnResume) {
                        mPortraitAnimator.startAnimation();
                    }
                    continue;
                }
                // Same rule as the host halo, but for the boss stream and seat 9.
                if (mBossMessage != null && (streamId.equals(mRoomId + "_" + mBossMessage.getUser_id())
                        || streamId.equals(mBossMessage.getUser_id()))) {
                    if (getMineSeatPosition() == 9) {
                        if (mPortraitBossAnimator != null && MINE_MIC_OPEN && mActivity.mActivityOnResume) {
                            mPortraitBossAnimator.startAnimation();
                        }
                        continue;
                    }
                    if (mPortraitBossAnimator != null && mActivity.mActivityOnResume) {
                        mPortraitBossAnimator.startAnimation();
                    }
                    continue;
                }
                // Host and boss streams never reach this point, so they are not counted as
                // speakers. speakingStreamId is read later only when a single speaker was seen.
                if (speakingNum < 2) {
                    speakingStreamId = streamId;
                }
                speakingNum++;
                setAudioVolumeItemState(streamId);
            }
            /*只有一个麦位用户说话时，取其用户ID*/
            if (speakingNum < 2 && !"-1".equals(speakingStreamId)) {
                getRecommendRoomUserId(speakingStreamId);
            }
        }

        @Override
        public void onCapturedSoundLevelUpdate(float soundLevel) {
            super.onCapturedSoundLevelUpdate(soundLevel);
            if (getActivity() == null || mActivity == null || soundLevel < 1.0f)
                return;
            // mMyStreamId must already be set when capture levels arrive. initView builds it
            // before the event handler is added.
            if (mHostMessage != null && (mMyStreamId.equals(mRoomId + "_" + mHostMessage.getUser_id())
                    || mMyStreamId.equals(mHostMessage.getUser_id()))) {
                if (getMineSeatPosition() == 0) {
                    if (mPortraitAnimator != null && mActivity.mActivityOnResume && MINE_MIC_OPEN) {
                        mPortraitAnimator.startAnimation();
                    }
                } else if (mPortraitAnimator != null && mActivity.mActivityOnResume) {
                    mPortraitAnimator.startAnimation();
                }
            } else if (mBossMessage != null && (mMyStreamId.equals(mRoomId + "_" + mBossMessage.getUser_id())
                    || mMyStreamId.equals(mBossMessage.getUser_id()))) {
                if (getMineSeatPosition() == 9) {
                    if (mPortraitBossAnimator != null && mActivity.mActivityOnResume && MINE_MIC_OPEN) {
                        mPortraitBossAnimator.startAnimation();
                    }
                } else if (mPortraitBossAnimator != null && mActivity.mActivityOnResume) {
                    mPortraitBossAnimator.startAnimation();
                }
            } else {
                setAudioVolumeItemState(mMyStreamId);
            }
        }

        @Override
        public void onRoomStreamUpdate(String roomId, ZegoUpdateType updateType, ArrayList<ZegoStream> streamList, JSONObject extendedData) {
            super.onRoomStreamUpdate(roomId, updateType, streamList, extendedData);
        }

        @Override
        public void onPublisherStateUpdate(String streamId, ZegoPublisherState state, int errorCode, JSONObject extendedData) {
            super.onPublisherStateUpdate(streamId, state, errorCode, extendedData);
            // Counts consecutive publish failures. Code 0 resets the count, and the re-login code
            // neither raises nor resets it. Any other error raises it up to 4, so the fifth such
            // failure in a row shows the toast, leaves the seat and starts over from 0.
            if (errorCode == 0) {
                mRestartPublishStreamNum = 0;
            } else if (1000002 == errorCode) {
                // Same re-login as in onRoomStateUpdate. It leaves the retry count unchanged.
                TtZegoInit.getInstance().setLoginRoom(mRoomId, mRoomBean.getRoom_sound_effect_level());
            } else if (mRestartPublishStreamNum > 3) {
                /*多次推流失败，下麦*/
                mRestartPublishStreamNum = 0;
                HnToastUtils.showToastShort("上麦失败，请联系客服：" + errorCode);
                mRoomBiz.setLeaveMicSeat(mRoomId, -1);
            } else {
                mRestartPublishStreamNum++;
            }
        }
    };

    /**
     * The keys "roomId", "bean" and "join" must match the ones read in initView.
     */
    public static HnRoomFragment newInstance(String mRoomId, TtEnterRoomMessageModel.DBean mBean, boolean join) {
        Bundle args = new Bundle();
        HnRoomFragment fragment = new HnRoomFragment();
        args.putString("roomId", mRoomId);
        args.putParcelable("bean", mBean);
        args.putBoolean("join", join);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The guard keeps a repeated initView from registering twice, which EventBus rejects with
        // an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mTcChatRoomListener = TCChatRoomMgr.getInstance();
        mTcChatRoomListener.setMessageListener(this);
        mScreenH = HnSystemUtils.getScreenH(mActivity);
        mScreenW = HnSystemUtils.getScreenW(mActivity);
        mRoomId = getArguments().getString("roomId");
        // Has to run before the Zego handler is added below, because the capture-level callback
        // dereferences this id.
        mMyStreamId = mRoomId + "_" + HnUserControl.getInstance().getUserId();
        mRoomBean = getArguments().getParcelable("bean");
        // The "join" argument wins. The bean's own flag is used only when that key is absent from
        // the arguments.
        isFirstJoin = getArguments().getBoolean("join", mRoomBean.isFirstJoin());
        // On a first join the saved mic-open and floating-music flags start as false.
        if (isFirstJoin) {
            HnPrefUtils.setBoolean("ROOM_SAVE_NOW_MIC_OPEN", false);
            HnPrefUtils.setBoolean("ROOM_FLOAT_MUSIC_PLAY", false);
        }
        TtZegoInit.getInstance().createVoiceAPI(mRoomBean == null ? "0" : mRoomBean.getRoom_sound_effect_level());
        TtZegoInit.getInstance().addIZegoEventHandler(zegoEventHandler);
        TtZegoInit.getInstance().setBuiltInSpeakerOn(true);
        // Room login is issued only on a first join. Otherwise this method sends no login.
        if (isFirstJoin) {
            TtZegoInit.getInstance().setLoginRoom(mRoomId, mRoomBean.getRoom_sound_effect_level());
        }
        mRoomBiz = new HnRoomBiz(mActivity);
        mRoomBiz.setListener(this);
        mBroadCastBiz = new HnBroadCastBiz(mActivity);
        mBroadCastBiz.setListener(this);
        mNuggetBiz = new HnNuggetBiz();
        mNuggetBiz.setListener(this);
        // Hides the broadcast area and removes the child fragment only if it is still attached
        // under its tag. commitAllowingStateLoss lets the removal run after the state has been
        // saved. The reference is cleared either way, then the layout is reset.
        LiveDataBus.INSTANCE.with("ROOM_BROADCAST_FINISH").observeStick(this, o -> {
            if (flBroadCast != null) {
                flBroadCast.setVisibility(View.GONE);
            }
            if (mRoomBroadCastFragment != null) {
                try {
                    if (getChildFragmentManager().findFragmentByTag("broadCastFragment") != null) {
                        getChildFragmentManager().beginTransaction().remove(mRoomBroadCastFragment).commitAllowingStateLoss();
                    }
                    mRoomBroadCastFragment = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            resetViewParams();
        }, true);

        if (mActivity != null) {
            // Top offset is the status bar plus 44dp. For example, a 24px status bar at density 3
            // gives 24 + 132 = 156px.
            mStatusBarHeight = ViewColor.getStatusBarHeight(mActivity) + HnDimenUtil.dp2px(mActivity, 44f);
            resetMarginTop(mStatusBarHeight);
        }
    }
}
