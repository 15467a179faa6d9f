package com.bellenor.pangdaxingqiu.live.fragment;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.hn.library.base.BaseFragment;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.control.HnUserControl;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.im.TCChatRoomMgr;
import com.hn.library.livedatabus.LiveDataBus;
import com.hn.library.utils.HnPrefUtils;
import com.hn.library.utils.HnSystemUtils;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUtils;
import com.hn.library.writelog.HnWriteLogSDCard;
import com.orhanobut.hawk.Hawk;
import com.seldarel.model.HnRecommendRoomModel;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.biz.HnBroadCastBiz;
import com.bellenor.pangdaxingqiu.biz.HnFansGroupBiz;
import com.bellenor.pangdaxingqiu.biz.HnNuggetBiz;
import com.bellenor.pangdaxingqiu.biz.HnRoomBiz;
import com.bellenor.pangdaxingqiu.biz.HnRoomTopicBiz;
import com.bellenor.pangdaxingqiu.live.bean.topic.HnRoomTopicRebindModel;
import com.bellenor.pangdaxingqiu.live.biz.HnLiveBiz;
import com.bellenor.pangdaxingqiu.room.TtZegoInit;
import com.bellenor.pangdaxingqiu.room.entity.HnRoomPublicChatBean;
import com.bellenor.pangdaxingqiu.room.fragment.HnRoomBroadCastFragment;
import com.bellenor.pangdaxingqiu.room.fragment.micseat.HnMicSeatController;
import com.bellenor.pangdaxingqiu.room.model.TtEnterRoomMessageModel;
import com.bellenor.pangdaxingqiu.room.music.util.ZegoMusicPlayCallback;
import com.bellenor.pangdaxingqiu.room.view.HnSpeakHaloAnimator;

import im.zego.zegoexpress.callback.IZegoEventHandler;
import im.zego.zegoexpress.constants.ZegoPublisherState;
import im.zego.zegoexpress.constants.ZegoRoomState;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class LiveRoomFragment extends BaseFragment implements BaseRequestStateListener, TCChatRoomMgr.TCChatRoomListener, HnMicSeatController, ZegoMusicPlayCallback {

    private static final String TAG = LiveRoomFragment.class.getSimpleName();
    /**
     * 倒计时
     */
    private final int CANCLE_HOST_COUNTDOWN_TIMER = 0x10021;
    private final int COLLECT_ROOM_HINT = 0x10022;
    private final int FIRST_RECHAEGE = 0x10023;
    private CountDownTimer mHostCountDownTimer;
    private TCChatRoomMgr mTcChatRoomListener;
    private HnLiveBiz mLiveBiz;
    private HnRoomBiz mRoomBiz;
    private HnFansGroupBiz mFansBiz;
    private HnBroadCastBiz mBroadCastBiz;
    private HnNuggetBiz mNuggetBiz;
    @BindView(R.id.flBroadCast)
    FrameLayout flBroadCast;
    @BindView(R.id.mIvNoticeTitle)
    TextView mIvNoticeTitle;
    @BindView(R.id.tvContribution)
    TextView tvContribution;

    private String mRoomId;
    private String mMyStreamId;
    private TtEnterRoomMessageModel.DBean mRoomBean;
    private HnSpeakHaloAnimator mPortraitAnimator;
    private TtEnterRoomMessageModel.DBean.RoomSeatBean mHostMessage;//主持人数据

    private final int RECOMMEND_ROOM_DIALOG_DISMISS = 0x10025;
    private final int ROOM_SHOW_NOTICE_POP_AUTO = 0x10026;
    private final int ROOM_TO_SEAT_AUTO = 0x10027;
    private final int FREE_GIFT_RANK_HOT_RESULT = 0x10028;
    private final int INVITE_USER_DIALOG_DISMISS = 0x10029;
    private final int USER_ENTER_ROOM_ONE_MINUTE_REMIND = 0x10030;
    private int COLLECT_ROOM_HINT_NUM = 0;


    //置顶话题
    private HnRoomBroadCastFragment mRoomBroadCastFragment;

    private HnRoomTopicBiz mTopicBiz;
    private int mCurrentTopicPosition = 0;
    private List<HnRoomTopicRebindModel> mTopicData = new ArrayList<>();
    private List<HnRecommendRoomModel.DBean.ListBean> mBannerRecommRoomData;
    private View mTopicView;
    private LinearLayout llTopicCardRoot;
    private FrescoImageView ivUserHeader;
    private TextView tvTopicCategory;
    private TextView tvCloseTopic;
    private TextView tvTopicNext;
    private TextView tvTopicContent;


    /**
     * The screen size is cached once in initView.
     */
    private float mScreenW = 0f, mScreenH = 0f;
    private boolean MINE_MIC_OPEN = false;

    public boolean MINE_MIC_SERVER_OPEN = true;//服务器关闭麦克风，不允许上麦
    private int mMineSeatPosition = -1;
    /**
     * This counts failures other than error code 1000002. It is compared against 3 in
     * onPublisherStateUpdate.
     */
    private int mRestartPublishStreamNum = 0;//推流失败次数，超过3次后离开麦位
    private boolean mIsPlayMusic = false;//是否播放音乐
    private boolean mRecyclerMsgScroll = false;
    private int mRecyclerMsgNewNum = 0;
    private boolean isFirstJoin = true;
    private boolean mRoomAnimOpen = true;
    private long mClickTime = 0L;
    private int mImReconnectNum = 0;


    private String mNowRedpacketAllRoomId = "";//抢红包的整个父房间id
    private boolean isOnLive = false;
    /**
     * Every message is dropped once the activity is gone or finishing, so no case below needs its
     * own lifecycle guard.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            switch (msg.what) {
                case CANCLE_HOST_COUNTDOWN_TIMER:
                    if (mHostCountDownTimer != null) {
                        mHostCountDownTimer.cancel();
                    }
                    break;

                case COLLECT_ROOM_HINT:
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        // Once the user follows the room, the reminder chain stops for good.
                        if ("Y".equals(mRoomBean.getUser_follow_flg())) {
                            return;
                        }
                        // The counter is raised before the check, so the hint is posted at most
                        // twice. The third firing returns without rescheduling.
                        COLLECT_ROOM_HINT_NUM += 1;
                        if (COLLECT_ROOM_HINT_NUM > 2) {
                            return;
                        }
                        addPublicChatData(new HnRoomPublicChatBean.Builder().setItemType(23)
                                .setFollowFlg("Y".equals(mRoomBean.getUser_follow_flg())).build(), null);
                        // The next hint comes 10 × 60 × 1000 = 600000 ms later, i.e. ten minutes.
                        mHandler.sendEmptyMessageDelayed(COLLECT_ROOM_HINT, 10 * 60 * 1000);
                    }
                    break;
                case FIRST_RECHAEGE:
                    showFirstRecharge();
                    break;

                case RECOMMEND_ROOM_DIALOG_DISMISS:
                    dismissRecommendRoomTip();
                    if (mBannerRecommRoomData != null) {
                        mBannerRecommRoomData.clear();
                    }
                    break;
                case ROOM_SHOW_NOTICE_POP_AUTO:
                    Hawk.put("room_show_notice_room_id", mRoomId);
                    showNoticePop(mIvNoticeTitle, true);
                    break;

                case FREE_GIFT_RANK_HOT_RESULT:
                    dismissFreeGiftHotTip();
                    break;

                case INVITE_USER_DIALOG_DISMISS:
                    dismissInviteUserTip();
                    break;

                case USER_ENTER_ROOM_ONE_MINUTE_REMIND:

                    // The one-minute reminder is sent only by a non-host, and only while isOnLive
                    // is set.
                    if (mRoomBiz != null && !meIsHost()) {
                        if (isOnLive) {
                            mRoomBiz.sendRemindOneMinuteLater(mRoomId);
                        }
                    }
                    // Pending copies are cleared so the reminder fires at most once per posting.
                    mHandler.removeMessages(USER_ENTER_ROOM_ONE_MINUTE_REMIND);
                    break;

            }
        }
    };
    private ArrayList<TtEnterRoomMessageModel.DBean.RoomSeatBean> mAllMicUserData = new ArrayList<>();
    private long mRecommendRoomTime = 0L;
    private boolean mFreeGiftPacketPopShow = false;
    IZegoEventHandler zegoEventHandler = new IZegoEventHandler() {
        @Override
        public void onRoomStateUpdate(String roomId, ZegoRoomState state, int errorCode, JSONObject extendedData) {
            if (state == ZegoRoomState.CONNECTED) {
                // 已连接，无需处理
            } else if (state == ZegoRoomState.DISCONNECTED) {
                // 已断开，无需处理
            }
            // Error code 1000002 on a room state change repeats the login with the room's sound
            // effect level.
            if (1000002 == errorCode) {
                TtZegoInit.getInstance().setLoginRoom(mRoomId, mRoomBean.getRoom_sound_effect_level());
            }
            HnWriteLogSDCard.writeLog("Zego--",
                    "onRoomStateUpdate--" + roomId + ",---errorCode\uff1a" + errorCode + ",----state\uff1a" + state, null);
        }

        @Override
        public void onRemoteSoundLevelUpdate(HashMap<String, Float> soundLevels) {
            super.onRemoteSoundLevelUpdate(soundLevels);
            if (getActivity() == null || mActivity == null) {
                return;
            }
            int speakerCount = 0;
            String firstSpeaker = "-1";
            // Only non-empty stream ids with a level of at least 1.0 count as speaking; quieter
            // streams are skipped.
            for (Map.Entry<String, Float> entry : soundLevels.entrySet()) {
                String streamId = entry.getKey();
                if (TextUtils.isEmpty(streamId) || !(entry.getValue() >= 1.0f)) {
                    continue;
                }
                // 主持人说话时显示头像光环
                if (mHostMessage != null && (streamId.startsWith(mRoomId + "_" + mHostMessage.getUser_id())
                        || streamId.equals(mHostMessage.getUser_id()))) {
                    // On seat 0 the halo follows this user's own mic switch. Other listeners see
                    // it whenever the activity is resumed.
                    if (getMineSeatPosition() == 0) {
                        if (mPortraitAnimator != null && MINE_MIC_OPEN && mActivity.mActivityOnResume) {
                            mPortraitAnimator.startAnimation();
                        }
                    } else if (mPortraitAnimator != null && mActivity.mActivityOnResume) {
                        mPortraitAnimator.startAnimation();
                    }
                    continue;
                }
                // The first two non-host speakers are recorded in turn, so with two speakers
                // firstSpeaker ends up holding the second.
                if (speakerCount < 2) {
                    firstSpeaker = streamId;
                }
                speakerCount++;
                setAudioVolumeItemState(streamId);
            }
            // This holds only when exactly one non-host stream is speaking. "-1" means none was
            // found.
            if (speakerCount < 2 && !"-1".equals(firstSpeaker)) {
                getRecommendRoomUserId(firstSpeaker);
            }
        }

        @Override
        public void onCapturedSoundLevelUpdate(float soundLevel) {
            super.onCapturedSoundLevelUpdate(soundLevel);
            // Captured levels below 1.0 are ignored, the same threshold as for remote streams.
            if (getActivity() == null || mActivity == null || soundLevel < 1.0f) {
                return;
            }
            // mMyStreamId has the form "roomId_userId" set in initView, so this matches when the
            // local user is the host.
            if (mHostMessage != null && (mMyStreamId.startsWith(mRoomId + "_" + mHostMessage.getUser_id())
                    || mMyStreamId.equals(mHostMessage.getUser_id()))) {
                if (getMineSeatPosition() == 0) {
                    if (mPortraitAnimator != null && mActivity.mActivityOnResume && MINE_MIC_OPEN) {
                        mPortraitAnimator.startAnimation();
                    }
                } else if (mPortraitAnimator != null && mActivity.mActivityOnResume) {
                    mPortraitAnimator.startAnimation();
                }
            } else {
                setAudioVolumeItemState(mMyStreamId);
            }
        }

        @Override
        public void onPublisherStateUpdate(String streamId, ZegoPublisherState state, int errorCode, JSONObject extendedData) {
            super.onPublisherStateUpdate(streamId, state, errorCode, extendedData);
            HnWriteLogSDCard.writeLog(TAG, "onPublisherStateUpdate\uff1a" + streamId + "\uff0c---errorCode\uff1a" + errorCode);
            // Error code 0 reports no failure, so nothing is counted or retried.
            if (errorCode == 0) {
                return;
            }
            // Error code 1000002 repeats the room login with the room's sound effect level and
            // does not touch the retry count.
            if (1000002 == errorCode) {
                TtZegoInit.getInstance().setLoginRoom(mRoomId, mRoomBean.getRoom_sound_effect_level());
            } else if (mRestartPublishStreamNum > 3) {
                HnToastUtils.showBottomToast("\u4e0a\u9ea6\u5931\u8d25\uff0c\u8bf7\u8054\u7cfb\u5ba2\u670d\uff1a" + errorCode);
                HnWriteLogSDCard.writeLog(TAG,
                        "onPublisherStateUpdate\uff1a\u4e0a\u9ea6\u5931\u8d25\uff0c\u8bf7\u8054\u7cfb\u5ba2\u670d\uff1a" + errorCode);
                mRoomBiz.setLeaveMicSeat(mRoomId, -1);
            } else {
                mRestartPublishStreamNum++;
            }
        }
    };
    private int mRoomPkInviteNum = 0;

    /**
     * The keys "roomId", "bean" and "join" must match the ones read in initView.
     */
    public static LiveRoomFragment newInstance(String roomId, TtEnterRoomMessageModel.DBean bean, boolean isJoin) {
        Bundle arguments = new Bundle();
        LiveRoomFragment fragment = new LiveRoomFragment();
        arguments.putString("roomId", roomId);
        arguments.putParcelable("bean", bean);
        arguments.putBoolean("join", isJoin);
        fragment.setArguments(arguments);
        return fragment;
    }


    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // greenrobot EventBus throws on a second register, so a re-created view checks first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        mTcChatRoomListener = TCChatRoomMgr.getInstance();
        mTcChatRoomListener.setMessageListener(this);
        mScreenH = HnSystemUtils.getScreenH(mActivity);
        mScreenW = HnSystemUtils.getScreenW(mActivity);
        // The arguments are the only source of room id and room bean. mMyStreamId follows the same
        // "roomId_userId" form that the sound callbacks compare against.
        mRoomId = getArguments().getString("roomId");
        mMyStreamId = mRoomId + "_" + HnUserControl.getInstance().getUserId();
        mRoomBean = getArguments().getParcelable("bean");
        // The default is evaluated eagerly, so the bean must be non-null even though newInstance
        // always supplies "join".
        isFirstJoin = getArguments().getBoolean("join", mRoomBean.isFirstJoin());
        // A fresh join clears the saved mic-open and floating-music flags.
        if (isFirstJoin) {
            HnPrefUtils.setBoolean("ROOM_SAVE_NOW_MIC_OPEN", false);
            HnPrefUtils.setBoolean("ROOM_FLOAT_MUSIC_PLAY", false);
        }

        // Zego callbacks for this room reach this fragment through this handler.
        TtZegoInit.getInstance().addIZegoEventHandler(zegoEventHandler);
        TtZegoInit.getInstance().setBuiltInSpeakerOn(true);
        mRoomBiz = new HnRoomBiz(mActivity);
        mRoomBiz.setListener(this);
        mLiveBiz = new HnLiveBiz(mActivity);
        mTopicBiz = new HnRoomTopicBiz();
        mFansBiz = new HnFansGroupBiz(mActivity);
        mFansBiz.setListener(this);
        mBroadCastBiz = new HnBroadCastBiz(mActivity);
        mBroadCastBiz.setListener(this);

        mNuggetBiz = new HnNuggetBiz();
        mNuggetBiz.setListener(this);

        initTopicView();
        LiveDataBus livedata = LiveDataBus.INSTANCE;
        // When the broadcast finishes, the banner area is hidden, the child fragment reference is
        // dropped and the layout is reset.
        livedata.with("ROOM_BROADCAST_FINISH").observeStick(this, o -> {
            if (flBroadCast != null) {
                flBroadCast.setVisibility(View.GONE);
            }
            if (mRoomBroadCastFragment != null) {
                try {
                    if (getChildFragmentManager().findFragmentByTag("broadCastFragment")
                            != null) {
                        getChildFragmentManager()
                                .beginTransaction()
                                .remove(mRoomBroadCastFragment);
                    }
                    mRoomBroadCastFragment = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            resetViewParams();
        }, true);
    }

    private void initTopicView() {
        // The card is inflated without a parent, so its layout params are set by hand: 2 dp top
        // margin and 15 dp on each side.
        mTopicView = LayoutInflater.from(mActivity).inflate(R.layout.adapter_item_room_topic_card, null);
        llTopicCardRoot = mTopicView.findViewById(R.id.llTopicCardRoot);
        ivUserHeader = mTopicView.findViewById(R.id.ivUserHeader);
        tvTopicCategory = mTopicView.findViewById(R.id.tvTopicCategory);
        tvCloseTopic = mTopicView.findViewById(R.id.tvCloseTopic);
        tvTopicNext = mTopicView.findViewById(R.id.tvTopicNext);
        tvTopicContent = mTopicView.findViewById(R.id.tvTopicContent);
        LinearLayout.LayoutParams topicViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        topicViewParams.topMargin = HnUtils.dip2px(mActivity, 2);
        topicViewParams.leftMargin = HnUtils.dip2px(mActivity, 15);
        topicViewParams.rightMargin = HnUtils.dip2px(mActivity, 15);
        mTopicView.setLayoutParams(topicViewParams);
    }

    public void updateRoomContribution(String contributionTotal) {
        if (tvContribution != null) {
            tvContribution.setText("" + contributionTotal);
        }
    }

}
