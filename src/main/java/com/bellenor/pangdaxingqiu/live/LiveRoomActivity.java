/*
 * Runs the live voice-room screen. The launching Intent supplies the room id, the entry bean and a
 * join flag. From these the screen builds three pager fragments and a header that shows the host
 * avatar, the follow button, the live timer and the weekly-rank avatars. After that, room state
 * arrives from a repeating heartbeat (sent over the WebSocket when one exists, otherwise as an
 * HTTP post) and from EventBus events, and most room actions are passed on to the LiveRoomFragment
 * at pager index 1. Several timers run side by side on RxJava intervals, CountDownTimers and a
 * Handler: elapsed live time, the start-of-live countdown, the free-gift and fan-group gift
 * countdowns, and the red-packet lifetime. Leaving the room goes through HnLiveBiz, whose results
 * come back by tag to requestSuccess and requestFail, while backing out during a live collapses
 * the room into a floating view instead.
 */
package com.bellenor.pangdaxingqiu.live;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.coorchice.library.SuperTextView;
import com.google.gson.Gson;
import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.config.NetConstant;
import com.hn.library.control.HnUserControl;
import com.hn.library.dialog.CommDialog;
import com.hn.library.ext.VAPLoadUtilKt;
import com.hn.library.ext.VideoInfo;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.glide.GlideCacheUtil;
import com.hn.library.manager.HnAppManager;
import com.hn.library.okgocallback.HnHashMap;
import com.hn.library.okgocallback.JsonCallback;
import com.hn.library.svga.SVGAUtilKt;
import com.hn.library.utils.DateUtils;
import com.hn.library.utils.HnDateUtils;
import com.hn.library.utils.HnDimenUtil;
import com.hn.library.utils.HnLogUtils;
import com.hn.library.utils.HnPrefUtils;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.checkEmulator.HnEmulatorCheckUtil;
import com.hn.library.view.HnHeadWearContainerView;
import com.hn.library.view.edit.HnSkinTextView;
import com.hn.library.websocket.WebSocketHandler;
import com.hn.library.websocket.model.WebSocketSendModel;
import com.hn.library.writelog.HnWriteLogSDCard;
import com.lzy.okgo.OkGo;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.orhanobut.hawk.Hawk;
import com.calnotix.chatui.enity.MessageInfo;
import com.calnotix.chatui.imsdk.ChatSendMessageUtil;
import com.seldarel.bean.HnEmojiDownBean;
import com.seldarel.bean.HnRoomFloatBean;
import com.seldarel.event.EventBusBean;
import com.seldarel.event.HnRoomPushConst;
import com.seldarel.model.HnGetRedpacketModel;
import com.seldarel.model.HnRoomExitModel;
import com.seldarel.model.HnRoomHeartBeatModel;
import com.seldarel.model.HnStringModel;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qgame.animplayer.AnimConfig;
import com.tencent.qgame.animplayer.AnimView;
import com.tencent.qgame.animplayer.inter.IAnimListener;
import com.tencent.qgame.animplayer.util.ScaleType;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.floatingview.FloatingView;
import com.bellenor.pangdaxingqiu.live.bean.HnGuideEventBusBean;
import com.bellenor.pangdaxingqiu.live.bean.HnGuideModel;
import com.bellenor.pangdaxingqiu.live.bean.HnLiveRoomEndModel;
import com.bellenor.pangdaxingqiu.live.biz.HnLiveBiz;
import com.bellenor.pangdaxingqiu.live.dialog.HnLiveGuideDialog;
import com.bellenor.pangdaxingqiu.live.dialog.HnLiveRoomHostDropPop;
import com.bellenor.pangdaxingqiu.live.dialog.HnLiveRoomRankDialog;
import com.bellenor.pangdaxingqiu.live.dialog.HnLiveRoomShareAndOtherDialog;
import com.bellenor.pangdaxingqiu.live.dialog.LiveRoomCpNoUserDialog;
import com.bellenor.pangdaxingqiu.live.dialog.LiveRoomEndLiveDialog;
import com.bellenor.pangdaxingqiu.live.fragment.LiveRoomChatFragment;
import com.bellenor.pangdaxingqiu.live.fragment.LiveRoomFragment;
import com.bellenor.pangdaxingqiu.live.fragment.LiveRoomUserParentFragment;
import com.bellenor.pangdaxingqiu.live.view.HnPileLiveView;
import com.bellenor.pangdaxingqiu.room.TtRoomConstans;
import com.bellenor.pangdaxingqiu.room.TtZegoInit;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomExitCollectActivity;
import com.bellenor.pangdaxingqiu.room.dialog.HnRoomSealRoomDialog;
import com.bellenor.pangdaxingqiu.room.dialog.HnRoomSuperHintInputDialog;
import com.bellenor.pangdaxingqiu.room.dialog.appredpacket.HnRoomRedpacketOpenFailDialog;
import com.bellenor.pangdaxingqiu.room.dialog.appredpacket.HnRoomRedpacketOpenSuccessDialog;
import com.bellenor.pangdaxingqiu.room.entity.HnBlindAnimBean;
import com.bellenor.pangdaxingqiu.room.entity.HnFansGroupEntity;
import com.bellenor.pangdaxingqiu.room.entity.HnRoomImGiftMsgEntity;
import com.bellenor.pangdaxingqiu.room.entity.HnRoomImMsgEntity;
import com.bellenor.pangdaxingqiu.room.manager.HnGifListener;
import com.bellenor.pangdaxingqiu.room.manager.TtRoomBlindAnimManager;
import com.bellenor.pangdaxingqiu.room.manager.TtRoomMountManager;
import com.bellenor.pangdaxingqiu.room.model.TtEnterRoomMessageModel;
import com.bellenor.pangdaxingqiu.room.model.TtRoomSendMessageModel;
import com.bellenor.pangdaxingqiu.room.utils.TtRoomRecoveryUtil;
import com.bellenor.pangdaxingqiu.room.view.HnMoveLinerLayout;
import com.bellenor.pangdaxingqiu.room.view.RoomBlindAnimLayout;
import com.bellenor.pangdaxingqiu.room.view.RoomGiftLayout;
import com.bellenor.pangdaxingqiu.track.HnTracking;
import com.bellenor.pangdaxingqiu.ui.eggfrenzy.model.HnEggHammerModel;
import com.bellenor.pangdaxingqiu.ui.fansgroup.manager.TtFansGroupMountManager;
import com.bellenor.pangdaxingqiu.ui.gift.HnSendGiftModel;
import com.bellenor.pangdaxingqiu.ui.gift.biganim.BigGiftActionManager;
import com.bellenor.pangdaxingqiu.ui.gift.biganim.BigGiftChannel;
import com.bellenor.pangdaxingqiu.ui.gift.biganim.HnBigGiftBean;
import com.bellenor.pangdaxingqiu.ui.gift.biganim.HnBigGiftVideoBeanWrapper;
import com.bellenor.pangdaxingqiu.ui.gift.dialog.HnGiftDialog;
import com.bellenor.pangdaxingqiu.utils.CommonUtil;
import com.bellenor.pangdaxingqiu.utils.MyCountDownTimer;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * Implements BaseRequestStateListener because initOther registers this activity as the HnLiveBiz
 * listener. End-live, leave-room and suspend-notify results all arrive here and are told apart
 * only by their tag string.
 */
public class LiveRoomActivity extends BaseActivity implements BaseRequestStateListener {

    private final static String TAG = "LiveRoomActivity";

    @BindView(R.id.mLLHead)
    RelativeLayout mLLHead;

    @BindView(R.id.mIvRoomBg)
    ImageView mIvRoomBg;
    @BindView(R.id.mIvHeadWear)
    HnHeadWearContainerView mIvHeadWear;

    @BindView(R.id.mIvHost)
    FrescoImageView mIvHost;
    /**
     * Holds the on-screen x and y of the host avatar. A one-shot layout listener in onCreateNew
     * fills it, so it reads zeroes until the first layout pass has run.
     */
    public int[] mHostLocation;
    @BindView(R.id.mIvCloseHostMic)
    ImageView mIvCloseHostMic;

    @BindView(R.id.mSVGASpeak)
    SVGAImageView mSVGASpeak;

    @BindView(R.id.mIvMore)
    ImageView mIvMore;
    @BindView(R.id.mTvName)
    HnSkinTextView mTvName;

    @BindView(R.id.mTvRoomId)
    TextView mTvRoomId;

    @BindView(R.id.mTvHostTimeCount)
    TextView mTvHostTimeCount;

    /**
     * The back button and the pager are bound through R classes of other packages. The same back
     * id also appears in the OnClick list and the switch of onViewClicked, so all three must stay
     * in step.
     */
    @BindView(com.daliwangluo.voiceapp.R.id.ivBack)
    ImageView ivBack;

    @BindView(com.dalriro.R.id.mViewPager)
    ViewPager mViewPager;

    @BindView(R.id.mSVGARoomBg)
    SVGAImageView mSVGARoomBg;

    @BindView(R.id.mSVGARedPacket)
    SVGAImageView mSVGARedPacket;

    @BindView(R.id.mIvCp)
    FrescoImageView mIvCp;

    @BindView(R.id.mRecyclerRank)
    HnPileLiveView mRecyclerRank;

    @BindView(R.id.mRoomGiftLayout)
    RoomGiftLayout mRoomGiftLayout;

    @BindView(R.id.mIvFreeGiftAnim)
    ImageView mIvFreeGiftAnim;

    @BindView(R.id.mIvImConnectState)
    SuperTextView mIvImConnectState;

    @BindView(R.id.mTvFreeGiftTime)
    TextView mTvFreeGiftTime;

    @BindView(R.id.mIvMicHostEmoji)
    GifImageView mIvMicHostEmoji;
    @BindView(R.id.mIvMicHostMagical)
    FrescoImageView mIvMicHostMagical;
    @BindView(R.id.mLlFreeGift)
    HnMoveLinerLayout mLlFreeGift;

    @BindView(R.id.mFlRedPacket)
    FrameLayout mFlRedPacket;

    @BindView(R.id.mFlMount)
    FrameLayout mFlMount;

    @BindView(R.id.mRoomBlindAnimLayout)
    RoomBlindAnimLayout mRoomBlindAnimLayout;

    @BindView(R.id.mLlFansGroupGift)
    HnMoveLinerLayout mLlFansGroupGift;

    @BindView(R.id.mIvFansGroupGiftAnim)
    ImageView mIvFansGroupGiftAnim;

    @BindView(R.id.mTvFansGroupTime)
    TextView mTvFansGroupTime;

    @BindView(R.id.rlHeaderHostCard)
    RelativeLayout rlHeaderHostCard;

    @BindView(R.id.ivCpBorder)
    ImageView ivCpBorder;
    @BindView(R.id.tvLiveCountDown)
    TextView tvLiveCountDown;

    @BindView(R.id.mFlFansGroup)
    FrameLayout mFlFansGroup;

    @BindView(R.id.tvLiveTotalTime)
    TextView tvLiveTotalTime;

    @BindView(R.id.tvAttention)
    ImageView tvAttention;

    @BindView(R.id.mBigGift)
    BigGiftChannel mBigGift;

    @BindView(R.id.mPlayerView)
    AnimView mPlayerView;

    private UMShareAPI mShareAPI = null;
    private String mRoomId;
    private String trackConst;
    /**
     * The value -1 means the current user holds no seat, and 0 is the host seat. setUpMicSeat
     * writes it, and getMineIsHostSeat tests it against 0.
     */
    private int mMineSeatPosition = -1;
    /**
     * Holds the seconds already live, taken from the entry bean in startLiveTimeCount.
     * startHostTimeCount adds each tick to it, and onPause resets it to 0 when the room is not
     * live.
     */
    private long liveTime = 0;//已播放时间
    private TtEnterRoomMessageModel.DBean mRoomBean;
    private List<Fragment> mFragments = new ArrayList<>();
    /**
     * Controls how long the floating red packet stays visible. It is cancelled and nulled before a
     * new one starts, when the packet is tapped, and in onDestroyEvent.
     */
    private TimeCount mTimeCount;
    /**
     * Set to true after a full leave or an end-live. While it is true, showFloatView does nothing,
     * and onDestroyEvent also clears the floating-view data.
     */
    private boolean mCompleteLeaveRoom = false; //判断退出房间完整性
    /**
     * Read from the Intent and defaulting to true. When it is false, onCreateNew neither starts
     * page tracking nor logs into the voice room, and the flag is passed on to the fragments.
     */
    private boolean mIsJoin = true;//是否加入房间
    private boolean mIsShutUp = false;//本人是否被禁言
    private ShareAction mShareAction;
    private RotateAnimation mRotateAnim;
    /**
     * Set by onStopEvent when it stops a visible background SVGA. onResume reads it to restart
     * that animation once and then clears it.
     */
    private boolean mSvgaAnimPause = false; //房间背景svga动画是否已暂停
    private Random mRandom;
    /**
     * These two flags become true when a countdown ends, or from heartbeat flags. The floating
     * gift buttons check them before sending a claim request.
     */
    private boolean mCanGetFreeGift = false;
    private boolean mCanGetFansGroupGift = false;
    /**
     * Stays empty until initHostHeader sets "Y" or "N". While it is empty, a tap on the follow
     * button is ignored, and each successful follow call flips it.
     */
    private String followState = "";
    private TimeCount mFansGroupTimeCount;
    private View mRedpacketView;
    private ImageView mIvRedpacket;
    private SuperTextView mTvRedpacketCount;
    private ImageView mIvRedpacketAnim;
    /**
     * Becomes true from an on-live flag of "Y" and is updated by hostIsOnLive, by the start
     * countdown and by a successful end-live. It decides whether back and close actions minimise
     * the room or leave it.
     */
    public boolean isOnLive = false;
    private int topHeight = 0;
    /**
     * 是否是在座
     **/
    private boolean isMeOnSeat = false;
    /**
     * Copied from the entry bean in initHostHeader. isHostCharmUpLevel compares each heartbeat
     * value with it.
     */
    private String can_use_seat_count = "";
    /**
     * Time of the last accepted gift-dialog open. Both showGiftDialog overloads ignore calls that
     * come within 1200 ms of it.
     */
    private long mClickShowGiftTime = 0;
    //上一次点击时间
    private long mClickTime = 0;
    /**
     * Reused by each loop in sendGift to hold the entity last built from a payload entry.
     */
    private HnRoomImGiftMsgEntity item;
    private Drawable closeIcon;
    private Drawable liveMenuIcon;

    int temp = 2;

    /******心跳**********/
    private Disposable mChatObservable;
    /**
     * Lets only one HTTP heartbeat be in flight at a time. heartBeat sets it false before posting,
     * the callbacks set it back, and startHeartBeat resets it.
     */
    private boolean mHeartIsSmooth = true;

    /**
     * setHostMessage sets this server-side flag when the host record is the current user during a
     * live.
     */
    private boolean MINE_MIC_SERVER_OPEN = true; //%记录自己麦服务器状态%
    /**
     * setMineMicOpen writes this flag and mirrors it into preferences. setMineMuteState passes it
     * to startPublishingStream as the initial mic state.
     */
    private boolean MINE_MIC_OPEN = false;  //%记录自己麦打开关闭状态%

    /**
     * The blind-box, big-gift and mount managers are each created the first time an item is
     * queued. onDestroyEvent clears and nulls them.
     */
    private TtRoomBlindAnimManager mRoomBlindAnimManager;

    private BigGiftActionManager mBigGiftActionManager;

    private TtRoomMountManager mMountManager;//坐骑

    /**
     * Message codes for mHandler: cancel the host seat timer, advance the start-of-live countdown,
     * and show the host-offline pop.
     */
    private final int CANCLE_HOST_COUNTDOWN_TIMER = 0x10021;//取消主播麦位倒计时
    private final int LIVE_START_COUNT_DOWN = 0X10030;
    private final int HOST_DISCONNECT_POP = 0X10031;
    /**
     * Delay in milliseconds before the host-offline pop appears. The same delay is used again each
     * time the pop is dismissed.
     */
    private final int HOST_DISCONNECT_POP_TIME = 5000;//主播掉线超过5秒显示提示pop
    /**
     * Counts down once per Handler message. startLiveTimeCount replaces it with liveTime when a
     * live began less than 3 seconds ago.
     */
    private long START_LIVE_COUNT_DOWN_TIME = 3;//开播倒计时

    /**
     * Counts down the host seat duration in startHostTimer. It is cancelled directly there, or
     * through a CANCLE_HOST_COUNTDOWN_TIMER message.
     */
    private CountDownTimer mHostCountDownTimer;
    /**
     * Seat record for seat 0. It is built from the owner info in initHostHeader, or from the
     * current user in hostUpToSeat, and read by the end-live dialog.
     */
    private TtEnterRoomMessageModel.DBean.RoomSeatBean mHostMessage;
    private long mRecommendRoomTime = 0;

    private TtFansGroupMountManager mFansGroupManager;
    /**
     * Each Disposable belongs to one RxJava interval: elapsed live time, free-gift countdown and
     * fan-group countdown. Each is disposed before it is replaced and again in onDestroyEvent.
     */
    private Disposable mHostObservable;
    /**
     * Infinite shake animator that startShakeByPropertyAnim builds on first use. It is cancelled
     * when a free gift is claimed or the screen finishes.
     */
    private ObjectAnimator mAnimation;//免费礼物动画
    private Disposable mFreeGiftObservable;
    private Disposable mFreeFansGroupObservable;


    /**
     * Created lazily and shared by the WebSocket heartbeat, sendGroupMsg and resetHeartValue to
     * turn payloads into JSON.
     */
    private Gson mGson;
    /**
     * Created once on first show. Its dismiss callback schedules the next show.
     */
    private HnLiveRoomHostDropPop mHostDisconnectPop;
    /**
     * Created by initOther. hostUpToSeat returns early while it is null, and the leave and
     * end-live paths call it directly.
     */
    private HnLiveBiz mRoomBiz;

    public LiveRoomActivity() {

    }

    public boolean getIsOnLive() {
        return isOnLive;
    }

    public GifImageView getIvMicHostEmoji() {
        return mIvMicHostEmoji;
    }

    public SVGAImageView getSVGASpeak() {
        return mSVGASpeak;
    }

    public FrescoImageView getIvHost() {
        return mIvHost;
    }

    public TextView getTvHostTimeCount() {
        return mTvHostTimeCount;
    }

    public HnHeadWearContainerView getIvHeadWear() {
        return mIvHeadWear;
    }

    public FrescoImageView getIvMicHostMagical() {
        return mIvMicHostMagical;
    }

    public RoomGiftLayout getRoomGiftLayout() {
        return mRoomGiftLayout;
    }

    public ImageView getIvCloseHostMic() {
        return mIvCloseHostMic;
    }

    public String getCan_use_seat_count() {
        return can_use_seat_count;
    }

    public boolean getIsMeOnSeat() {
        return isMeOnSeat;
    }

    public void setIsMeOnSeat(boolean isMeOnSeat) {
        this.isMeOnSeat = isMeOnSeat;
    }

    /**
     * This overload joins the room. Both actionStart forms also put the tracking key into the
     * Intent, and onCreateNew reads it back to start page tracking.
     */
    public static void actionStart(Activity ctx, String trackConst, String tribeId, TtEnterRoomMessageModel.DBean bean) {
        actionStart(ctx, trackConst, tribeId, bean, true);
    }

    /**
     * Starts the activity first and then posts an EventBus event named
     * Close_SetRoomMessageActivity. Passing join false makes onCreateNew skip page tracking and
     * the voice-room login.
     */
    public static void actionStart(Activity ctx, String trackConst, String tribeId, TtEnterRoomMessageModel.DBean bean, boolean join) {
        Intent intent = new Intent(ctx, LiveRoomActivity.class);
        intent.putExtra("roomId", tribeId);
        intent.putExtra("bean", bean);
        intent.putExtra("trackConst", trackConst);
        intent.putExtra("join", join);
        ctx.startActivity(intent);

        EventBus.getDefault().post(new EventBusBean(0, "Close_SetRoomMessageActivity", null));
    }

    /**
     * Works like actionStart but sends no tracking key, so trackConst stays null and page tracking
     * is not started.
     */
    public static void luncher(Activity ctx, String tribeId, TtEnterRoomMessageModel.DBean bean) {
        luncher(ctx, tribeId, bean, true);
    }

    public static void luncher(Activity ctx, String tribeId, TtEnterRoomMessageModel.DBean bean, boolean join) {
        Intent intent = new Intent(ctx, LiveRoomActivity.class);
        intent.putExtra("roomId", tribeId);
        intent.putExtra("bean", bean);
        intent.putExtra("join", join);
        ctx.startActivity(intent);

        EventBus.getDefault().post(new EventBusBean(0, "Close_SetRoomMessageActivity", null));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * Clears the Glide in-memory image cache each time the base class asks for the layout id,
     * before the room's images start loading.
     */
    @Override
    public int getContentViewId() {
        GlideCacheUtil.getInstance().clearImageMemoryCache(this);
        return R.layout.activity_live_home;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {

        // When the system rebuilds the activity from saved state, the room is not rebuilt here.
        // The helper relaunches it the normal way, and this instance ends at once.
        if (TtRoomRecoveryUtil.isAbnormalRecreate(savedInstanceState)) {
            TtRoomRecoveryUtil.redirectToNormalLaunch(this);
            finish();
            return;
        }

        //关闭之前房间设置页面
        HnAppManager.getInstance().finishActivity(LiveRoomStartSetMessageActivity.class);

        // EventBus throws when the same subscriber is registered twice, so registration happens
        // only if it has not happened yet.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // The voice API must exist before setLoginRoom further down uses it.
        TtZegoInit.getInstance().createVoiceAPI();

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Both icons are loaded once so that setOnLiveUI and setUnOnliveUI can swap the more
        // button between them without reloading.
        liveMenuIcon = ContextCompat.getDrawable(LiveRoomActivity.this, R.drawable.icon_room_more_fun);
        closeIcon = ContextCompat.getDrawable(LiveRoomActivity.this, R.drawable.icon_close_live_room);

        setImmersionStatue();

        //禁止滑动手势退出
        setSwipeBackEnable(false);
        setShowTitleBar(false);

        mShareAPI = UMShareAPI.get(this);
        mShareAction = new ShareAction(this);
        mRoomId = getIntent().getStringExtra("roomId");
        mIsJoin = getIntent().getBooleanExtra("join", true);
        mRoomBean = getIntent().getParcelableExtra("bean");
        trackConst = getIntent().getStringExtra("trackConst");


        // Every later step reads the entry bean, so a missing one ends the screen with a toast
        // instead of continuing.
        if (mRoomBean == null) {
            HnToastUtils.showBottomToast("系统开小差了，请稍后再试~");
            finish();
            return;
        }

        // Page tracking starts under a fresh random key, and only when joining with a non-empty
        // tracking key.
        if (mIsJoin && !TextUtils.isEmpty(trackConst)) {
            random = HnTracking.INSTANCE.getRandomStr();
            HnTracking.INSTANCE.onPageStart(trackConst, random);
        }

        if (mIsJoin) {
            // Logs into the voice room with the room's sound-effect level, but only when joining.
            // A non-joining launch reuses whatever session already exists.
            TtZegoInit.getInstance().setLoginRoom(mRoomId, mRoomBean.getRoom_sound_effect_level());
        }

        // isOnLive changes only for a non-empty flag. An empty or absent flag leaves it false.
        if (mRoomBean != null) {
            if (!TextUtils.isEmpty(mRoomBean.getOn_live_flg())) {
                isOnLive = "Y".equals(mRoomBean.getOn_live_flg());
            }
        }

        // initViewPager fills mFragments, which the header layout listener below casts by index.
        // initOther creates mRoomBiz, which later room actions need.
        initViewPager();
        initOther();
        initRank();


        mHostLocation = new int[2];
        // Records the avatar's screen position after the first layout and then removes itself, so
        // the position is measured once.
        mIvHost.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mIvHost.getLocationOnScreen(mHostLocation);
                mIvHost.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        // Stores the measured header height in preferences and in topHeight, and pushes it to all
        // three pages as their top margin so their content starts below the header. The listener
        // runs once.
        mLLHead.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                HnPrefUtils.setInt("ROOM_HEAD_HEIGHT", mLLHead.getHeight());
                topHeight = mLLHead.getHeight();
                if (mFragments.size() > 2) {
                    ((LiveRoomUserParentFragment) mFragments.get(0)).resetMarginTop(mLLHead.getHeight());
                    ((LiveRoomFragment) mFragments.get(1)).resetMarginTop(mLLHead.getHeight());
                    ((LiveRoomChatFragment) mFragments.get(2)).resetMarginTop(mLLHead.getHeight());
                }
                mLLHead.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * A non-empty, comma-separated avatar string that differs from what the view already shows is
     * split into URLs. For example, "u1,u2" gives two avatars. If the bean has no avatars and the
     * view holds none, an empty list is set.
     */
    private void initRank() {
        if (mRecyclerRank != null) {
            if (!TextUtils.isEmpty(mRoomBean.getWeek_rank_top_avatar()) && !mRoomBean.getWeek_rank_top_avatar().equals(mRecyclerRank.getData())) {
                List<String> imgs = Arrays.asList(mRoomBean.getWeek_rank_top_avatar().split(","));
                mRecyclerRank.setUrls(imgs);
            } else if (!TextUtils.isEmpty(mRecyclerRank.getData())) {
                mRecyclerRank.clearData();
            } else {
                mRecyclerRank.setUrls(new ArrayList<>());
            }
        }
    }

    /**
     * Splits the comma-separated string into the list shown by the rank view. It is synchronized
     * with clearRankData so that a set and a clear do not interleave.
     */
    public synchronized void updateRankRv(String urls) {
        List<String> imgs = Arrays.asList(urls.split(","));
        mRecyclerRank.setUrls(imgs);
    }

    public synchronized void clearRankData() {
        mRecyclerRank.clearData();
    }

    /**
     * The rank dialog is told whether the viewer is the host. It is not shown before the entry
     * bean exists.
     */
    public void showRankDialog() {
        if (mRoomBean == null) return;
        HnLiveRoomRankDialog.newInstance(mRoomId, meIsHost()).show(getSupportFragmentManager(), "liveRoomRankDialog");
    }

    /**
     * Returns false when the bean or its owner info is missing. Otherwise it asks the user control
     * whether the owner id is the current user.
     */
    public boolean meIsHost() {
        return mRoomBean != null && mRoomBean.getRoom_owner_info() != null
                && HnUserControl.getInstance().isMe(mRoomBean.getRoom_owner_info().getUser_id());
    }

    //主播直接上播
    private void hostUpToSeat() {
        // Only the room owner is moved to seat 0. On success, the wait count and total are copied
        // from the reply, the seat-0 record is rebuilt from the current user's profile, and then
        // publishing starts if live or stops if not. A failure leaves everything unchanged.
        if (mRoomBiz == null) return;

        if (meIsHost()) {
            //主播直接上麦位
            mRoomBiz.setGoToHostSeat(mRoomId, new BaseRequestStateListener() {
                @Override
                public void requesting() {
                }

                @Override
                public void requestSuccess(String tag, String msg, Object data) {
                    HnStringModel bean = (HnStringModel) data;
                    //更新麦位信息
                    mRoomBean.getNew_room_seat_wait_count().setOrdinary(bean.getD().getNew_wait_count().getOrdinary());
                    //更新总映票
                    mRoomBean.setRoom_total_radio_guard(bean.getD().getRoom_total_radio_guard());

                    if (mHostMessage == null)
                        mHostMessage = new TtEnterRoomMessageModel.DBean.RoomSeatBean();

                    mHostMessage.setRoom_seat_number("0");
                    mHostMessage.setUser_id(HnUserControl.getInstance().getUserId());
                    mHostMessage.setUser_avatar(HnUserControl.getInstance().getUserAvatar());
                    mHostMessage.setUser_nickname(HnUserControl.getInstance().getUserName());
                    mHostMessage.setRoom_seat_voice_flg("Y");
                    mHostMessage.setUser_avatar_frame(HnUserControl.getInstance().getUserInfo().getUser_avatar_frame());
                    mHostMessage.setUser_frame_source(HnUserControl.getInstance().getUserInfo().getUser_frame_source());
                    mHostMessage.setUser_sound_wave_source(HnUserControl.getInstance().getUserInfo().getUser_sound_wave_source());

                    setHostMessage(mHostMessage);
                    // isOnLive is read when the reply arrives, so a live that started meanwhile
                    // still publishes.
                    if (isOnLive) {
                        setUpMicSeat(0);
                    } else {
                        setMineMuteState(false);
                    }
                }

                @Override
                public void requestFail(String tag, int errorCode, String msg) {

                }
            });
        }
    }

    /**
     * The pager cannot be built without the entry bean, so it finishes instead.
     */
    private void initViewPager() {
        if (mRoomBean == null) {
            finish();
            return;
        }

        mFragments.clear();

        // Falls back to the bean's room id when the Intent gave none or gave "0". All later
        // requests then use that id.
        if (TextUtils.isEmpty(mRoomId) || "0".equals(mRoomId))
            mRoomId = mRoomBean.getRoom_id();

        // The first-join flag is set on the shared bean before any fragment receives it.
        mRoomBean.setFirstJoin(mIsJoin);
        mFragments.add(LiveRoomUserParentFragment.newInstance(mRoomId, mRoomBean));
        mFragments.add(LiveRoomFragment.newInstance(mRoomId, mRoomBean, mIsJoin));
        mFragments.add(LiveRoomChatFragment.newInstance(mRoomId, mRoomBean, mIsJoin));

        mViewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager()));
        // With three pages and an off-screen limit of 3, no page is destroyed when swiping, so the
        // index casts on mFragments keep reaching live fragments.
        mViewPager.setOffscreenPageLimit(3);
        // Opens on the middle page, index 1, which is the LiveRoomFragment.
        setCurrentVpItem(1);
    }

    public void setCurrentVpItem(int items) {
        if (mViewPager != null) {
            mViewPager.setCurrentItem(items);
        }
    }

    /**
     * Runs the header and seat setup, the red packet, the room info, the background and the gift
     * countdowns, then settles the live and seat flags. The final loop sets isMeOnSeat when the
     * current user sits on any seat and is not the host, and it stops at the first match.
     */
    @Override
    public void getInitData() {

        hostUpToSeat();
        initHostHeader();

        // The red-packet view is inflated once here. redpacketAnimFinish reuses it for every
        // packet and only moves it to a new random spot.
        mRedpacketView = View.inflate(this, R.layout.layout_redpacket, null);
        mIvRedpacket = mRedpacketView.findViewById(R.id.mIvRedpacket);
        mTvRedpacketCount = mRedpacketView.findViewById(R.id.mTvRedpacketCount);
        mIvRedpacketAnim = mRedpacketView.findViewById(R.id.mIvRedpacketAnim);
        // A tap takes the packet off screen and stops its lifetime timer before the claim request,
        // so the timer cannot hide a packet that is already gone.
        mIvRedpacket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mFlRedPacket != null) {
                    mFlRedPacket.removeAllViews();
                    mFlRedPacket.setVisibility(View.GONE);
                }
                if (mTimeCount != null) {
                    mTimeCount.cancel();
                    mTimeCount = null;
                }
                getRedpacket();
            }
        });

        initSvgaAnim();
        setRoomMessage();
        if (mRoomBean != null) updateCpInfo(mRoomBean.getLike_cp());
        // When the emulator check reports true, a preference flag is stored for other code to
        // read.
        if (HnEmulatorCheckUtil.getSingleInstance().readSysProperty(this)) {
            HnPrefUtils.setBoolean("DEVICE_NOT_REAL", true);
        }

        // A start duration of "0" means the red packet shows at once on entry.
        if (mRoomBean != null && "0".equals(mRoomBean.getRand_reward_start_duration())) {
            startSvgaAnim();
        }

        if (mRoomBean != null) {
            setRoomBg(mRoomBean.getRoom_category(), mRoomBean.getRoom_background());
        }

        initFreeFansGroupGift();

        // Reads the live flag again, updates the UI for it and starts the elapsed-time counter.
        if (mRoomBean != null && !TextUtils.isEmpty(mRoomBean.getOn_live_flg())) {
            isOnLive = "Y".equals(mRoomBean.getOn_live_flg());
            hostIsOnLive(mRoomBean.getOn_live_flg());

            startLiveTimeCount();

        }

        //判断是是否正在直播
        if (isOnLive && meIsHost()) {
            Hawk.put("is_on_live", true);
        } else {
            setMineMuteState(false);
            Hawk.put("is_on_live", false);
        }

        if (mRoomBean == null) return;

        if (mRoomBean.getRoom_seat() == null) return;

        for (int i = 0; i < mRoomBean.getRoom_seat().size(); i++) {
            TtEnterRoomMessageModel.DBean.RoomSeatBean roomSeatBean = mRoomBean.getRoom_seat().get(i);
            if (roomSeatBean != null && !TextUtils.isEmpty(roomSeatBean.getUser_id()) && HnUserControl.getInstance().isMe(roomSeatBean.getUser_id()) && !meIsHost()) {
                //代表是上麦状态
                isMeOnSeat = true;
                break;
            }
        }
    }

    /**
     * Taps before the countdown ends only show a toast. The countdown starts from the bean's
     * fan-group duration in seconds.
     */
    private void initFreeFansGroupGift() {
        mLlFansGroupGift.setOnFloatClickListener(new HnMoveLinerLayout.OnClickListener() {
            @Override
            public void onClick() {
                if (mCanGetFansGroupGift) {
                    getFreeFansGroupGift();
                } else {
                    HnToastUtils.showCenterToast("还没到达领取时间哦，再等等吧~");
                }
            }
        });
        startFansGroupCountDown(mRoomBean.getFans_group_gift_duration());
    }

    /**
     * 免费礼物
     */
    private void initFreeHeartGift() {
        // Shows the floating free-gift button. Taps claim the gift only once the countdown has
        // ended, and the countdown starts from the bean's heart-gift duration.
        mLlFreeGift.setVisibility(View.VISIBLE);
        mLlFreeGift.setOnFloatClickListener(new HnMoveLinerLayout.OnClickListener() {
            @Override
            public void onClick() {
                if (mCanGetFreeGift) {
                    getFreeGift();
                } else {
                    HnToastUtils.showCenterToast("还没到达领取时间哦，再等等吧~");
                }
            }
        });
        if (mRoomBean != null) {
            startFreeGiftCountDown(mRoomBean.getHeart_gift_duration());
        }
    }


    /**
     * Applies only to the host while live. It starts the elapsed timer from liveTime. If fewer
     * than 3 seconds have passed, the visible countdown runs from the remainder: with liveTime 1,
     * the view shows "1" and one tick later the live opens. Otherwise the mic opens at once. The
     * fragment lookup here uses the support manager's list, not mFragments.
     */
    public void startLiveTimeCount() {
        if (mRoomBean == null) return;

        // 主播倒计时
        liveTime = mRoomBean.getLive_duration();
        if (meIsHost() && isOnLive) {

            startHostTimeCount();
            if (liveTime < 3) {
                START_LIVE_COUNT_DOWN_TIME = liveTime;
                startLiveCountDown();
            } else {
                if (getSupportFragmentManager().getFragments().size() > 1 && getSupportFragmentManager().getFragments().get(1) instanceof LiveRoomFragment) {
                    ((LiveRoomFragment) getSupportFragmentManager().getFragments().get(1)).hostShouldOpenMic();
                }
            }
        }
    }

    public void setRoomCollect(String collectFlg) {
        if (mRoomBean != null) {
            mRoomBean.setCollect_flg(collectFlg);
        }
    }

    /**
     * Opens at most once per 1200 ms. For example, with taps at 0, 1000 and 1300 ms, the tap at
     * 1000 is dropped and the one at 1300 opens the dialog. The list of seated users comes from
     * the fragment at index 1.
     */
    public void showGiftDialog(boolean isSelectMine) {
        if (isFinishing()) return;

        if (System.currentTimeMillis() - mClickShowGiftTime < 1200) {
            return;
        }
        mClickShowGiftTime = System.currentTimeMillis();
        HnGiftDialog.newInstance(mRoomId, null, null, null, ((LiveRoomFragment) mFragments.get(1)).getMicSeatUser(), "SendRoomMic", false, true, mRoomBean.getRed_envelope_flg(), isSelectMine)
                .show(getSupportFragmentManager(), "gift");
    }

    /**
     * Works like the overload above, with the same debounce, and adds a trailing true argument to
     * the dialog factory.
     */
    public void showGiftDialog(boolean isSelectMine, boolean fromHeart) {
        if (isFinishing()) return;

        if (System.currentTimeMillis() - mClickShowGiftTime < 1200) {
            return;
        }
        mClickShowGiftTime = System.currentTimeMillis();
        HnGiftDialog.newInstance(mRoomId, null, null, null, ((LiveRoomFragment) mFragments.get(1)).getMicSeatUser(), "SendRoomMic", false, true, mRoomBean.getRed_envelope_flg(), isSelectMine, true)
                .show(getSupportFragmentManager(), "gift");
    }


    /**
     * Asks the main room fragment to remove its guide, and only when all three pages exist.
     */
    public void clickKnown(View v) {
        if (mFragments.size() > 2 && mFragments.get(1) instanceof LiveRoomFragment) {
            ((LiveRoomFragment) mFragments.get(1)).removeGuide();
        }
    }

    /**
     * Each state code sets one solid color: 0, 1 or 2. Any other code leaves the color unchanged.
     * The change is posted to the UI thread, and the null check is repeated there because the view
     * can be gone by the time it runs.
     */
    public void setImConnectState(final int state) {
        if (mIvImConnectState == null)
            return;
        runOnUiThread(() -> {
            if (mIvImConnectState == null)
                return;
            switch (state) {
                case 0:
                    mIvImConnectState.setSolid(0xFF29EB80);
                    break;
                case 1:
                    mIvImConnectState.setSolid(0xFFFF3737);
                    break;
                case 2:
                    mIvImConnectState.setSolid(0xFFFFCE37);
                    break;
            }
        });
    }

    /**
     * The pop is created once. Its dismiss callback schedules HOST_DISCONNECT_POP again 5000 ms
     * later, so the pop keeps coming back until hideHostDisConnectPop removes the pending message.
     */
    public void showHostDisConnectPop() {
        if (mHostDisconnectPop == null) {
            mHostDisconnectPop = new HnLiveRoomHostDropPop(this);
            mHostDisconnectPop.setOnItemClickListener(new HnLiveRoomHostDropPop.OnItemClickListener() {
                @Override
                public void itemClick(String id, String name) {
                }

                @Override
                public void dismissLis() {
                    mHandler.sendEmptyMessageDelayed(HOST_DISCONNECT_POP, HOST_DISCONNECT_POP_TIME);
                }
            });
        }
        mHostDisconnectPop.showUp(mIvHost, "主播掉线啦，亲亲耐心等待下哦~", false);
    }

    /**
     * Closes the visible pop and drops any pending reshow, which breaks the repeat loop set up in
     * showHostDisConnectPop.
     */
    public void hideHostDisConnectPop() {
        if (mHostDisconnectPop != null && mHostDisconnectPop.isShowing())
            mHostDisconnectPop.dismiss();

        if (mHandler != null && mHandler.hasMessages(HOST_DISCONNECT_POP)) {
            mHandler.removeMessages(HOST_DISCONNECT_POP);
        }
    }

    /**
     * Returns true only when setMineSeatPosition last stored 0, the host seat.
     */
    public boolean getMineIsHostSeat() {
        return mMineSeatPosition == 0;
    }

    public void setMineSeatPosition(int position) {
        mMineSeatPosition = position;
    }

    public int getMineSeatPosition() {
        return mMineSeatPosition;
    }

    /**
     * Decides whether showFloatView is skipped and whether onDestroyEvent clears the floating-view
     * data.
     */
    public void setCompleteLeaveRoom(boolean completeLeaveRoom) {
        mCompleteLeaveRoom = completeLeaveRoom;
    }

    /**
     * Category and background are stored on the bean, but the drawing itself uses the bean's
     * background image and source fields.
     */
    public void setRoomBg(String category, int background) {
        if (mRoomBean != null) {
            mRoomBean.setRoom_category(category);
            mRoomBean.setRoom_background(background);
            TtRoomConstans.setRoomBg(mIvRoomBg, mSVGARoomBg, mRoomBean.getRoom_background_img(), mRoomBean.getRoom_background_source());
        }
    }

    /**
     * Stores the new image and source, then redraws through setRoomBg with the bean's current
     * category and background.
     */
    public void updateRoomBg(String bgImg, String bgSource) {
        if (mRoomBean == null) return;
        mRoomBean.setRoom_background_img(bgImg);
        mRoomBean.setRoom_background_source(bgSource);
        setRoomBg(mRoomBean.getRoom_category(), mRoomBean.getRoom_background());
    }

    /**
     * Selecting the text view lets a marquee-style title scroll, if the view is set up for
     * marquee.
     */
    public void setRoomTitle(String title) {
        if (mTvName != null) {
            mTvName.setText(title);
            mTvName.setSelected(true);
        }
    }


    /**
     * On first use, the manager is created and bound to the blind-box layout as both its action
     * and its channel. After that, each bean is only queued.
     */
    public void addRoomBlindSuccessAnim(HnBlindAnimBean mHnBlindAnimBean) {
        if (mRoomBlindAnimManager == null) {
            mRoomBlindAnimManager = new TtRoomBlindAnimManager();
            mRoomBlindAnimLayout.setDanAction(mRoomBlindAnimManager);
            mRoomBlindAnimManager.addChannel(mRoomBlindAnimLayout);
        }
        mRoomBlindAnimManager.addDanmu(mHnBlindAnimBean);
    }

    /**
     * On first use, the manager is created and the channel is given the room id. Each bean is then
     * queued on that channel.
     */
    public void addRoomBigAnim(HnBigGiftBean mBigGiftBean) {
        if (mBigGiftActionManager == null) {
            mBigGiftActionManager = new BigGiftActionManager();
            mBigGift.setCurrentRoomId(mRoomId);
            mBigGiftActionManager.addChannel(mBigGift);
        }
        mBigGiftActionManager.addDanmu(mBigGiftBean);
    }


    /**
     * Delivered on an EventBus background thread when posted from the main thread. Events for
     * other rooms and any status other than START are ignored. The END and ERROR events this
     * method posts therefore pass straight through it.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void playRoomBigGiftVideoAnim(HnBigGiftVideoBeanWrapper wrapper) {
        if (wrapper == null) {
            return;
        }
        if(!wrapper.getRoomId().equals(mRoomId)){
            return;
        }
        if (wrapper.getBean() == null) {
            return;
        }
        if (wrapper.getStatus() == HnBigGiftVideoBeanWrapper.STATUS.START) {
            HnBigGiftBean mEntity = wrapper.getBean();
            mPlayerView.setScaleType(ScaleType.CENTER_CROP);
            mPlayerView.enableVersion1(true);
            // Single-duration values 1 to 4 choose video modes 1, 3, 2 and 4, in that order. Any
            // other value keeps the player's previous mode.
            switch (wrapper.getBean().getSingleDuration()) {
                case 1:
                    mPlayerView.setVideoMode(1);
                    break;
                case 2:
                    mPlayerView.setVideoMode(3);
                    break;
                case 3:
                    mPlayerView.setVideoMode(2);
                    break;
                case 4:
                    mPlayerView.setVideoMode(4);
                    break;
            }
            mPlayerView.setAnimListener(new IAnimListener() {
                @Override
                public boolean onVideoConfigReady(AnimConfig config) {
                    return true;
                }

                @Override
                public void onVideoStart() {
                }

                @Override
                public void onVideoRender(int frameIndex, AnimConfig config) {
                }

                @Override
                public void onVideoComplete() {

                }

                // When playback is torn down, the cached mp4 is deleted and END is posted so the
                // next queued gift can play.
                @Override
                public void onVideoDestroy() {
                    HnLogUtils.d("Anim", " onVideoDestroy");
                    if (mEntity != null && !TextUtils.isEmpty(mEntity.getSvgaGiftCachePath())) {
                        String mp4Path = mEntity.getSvgaGiftCachePath();
                        File file = new File(mp4Path);
                        if (file.exists()) {
                            file.delete();
                            HnLogUtils.e("mp4文件删除");
                        }
                    }
                    EventBus.getDefault().post(new HnBigGiftVideoBeanWrapper(mEntity, HnBigGiftVideoBeanWrapper.STATUS.END, wrapper.getRoomId()));

                }

                @Override
                public void onFailed(int errorType, String errorMsg) {
                    EventBus.getDefault().post(new HnBigGiftVideoBeanWrapper(mEntity, HnBigGiftVideoBeanWrapper.STATUS.ERROR, wrapper.getRoomId()));
                }
            });
            // The file is fetched or taken from the cache first. Its path is recorded after
            // playback starts so that onVideoDestroy can delete it. A load failure posts ERROR for
            // this gift.
            VAPLoadUtilKt.getVideoCache(mEntity.getBigGiftUrlMp4(), new Function1<VideoInfo, Unit>() {
                @Override
                public Unit invoke(VideoInfo videoInfo) {
                    HnLogUtils.d("Anim", " animView.startPlay：" + videoInfo.getFile().getAbsolutePath());
                    mPlayerView.startPlay(videoInfo.getFile());
                    mEntity.setSvgaGiftCachePath(videoInfo.getFile().getAbsolutePath());

                    return null;
                }
            }, new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    EventBus.getDefault().post(new HnBigGiftVideoBeanWrapper(mEntity, HnBigGiftVideoBeanWrapper.STATUS.ERROR, wrapper.getRoomId()));
                    return null;
                }
            });
        }
    }

    //进场坐骑
    public void addRoomEnterMount(HnBigGiftBean mBigGiftBean) {
        // The mount manager is created on first entry and draws into the mount frame. Each bean is
        // then queued on it.
        if (mMountManager == null) {
            mMountManager = new TtRoomMountManager(mFlMount, LiveRoomActivity.this);
        }
        mMountManager.addMount(mBigGiftBean);
    }

    /**
     * Updates the role on the bean and forwards the admin flag to the fragment at index 0.
     */
    public void setIdAdmin(boolean idAdmin) {
        mRoomBean.setUser_role_flg(idAdmin ? TtRoomConstans.ROOM_ROLE_ADMIN : TtRoomConstans.ROOM_ROLE_NORMAL);
        ((LiveRoomUserParentFragment) mFragments.get(0)).setIdAdmin(idAdmin);
    }

    /**
     * Hiding the channel also empties the big-gift queue and the mount queue, so nothing queued
     * plays once it is visible again.
     */
    public void showBigGift(boolean bl) {
        if (!isFinishing() && mBigGift != null) {
            mBigGift.setVisibility(bl ? View.VISIBLE : View.GONE);
        }
        if (!bl && mBigGiftActionManager != null) {
            mBigGiftActionManager.clearAll();
        }
        if (!bl && mMountManager != null) {
            mMountManager.clear();
        }
    }


    private void setRoomMessage() {
        // Does nothing until the owner info and its nickname are present. The header title is then
        // the owner's nickname, not the room name.
        if (isFinishing() || mRoomBean == null || mRoomBean.getRoom_owner_info() == null) {
            return;
        }

        if (TextUtils.isEmpty(mRoomBean.getRoom_owner_info().getUser_nickname())) {
            return;
        }

        mTvName.setText(mRoomBean.getRoom_owner_info().getUser_nickname());
        mTvName.setSelected(true);
        mTvRoomId.setText(mRoomBean.getRoom_number() + "");
        setRoomTip();

        // A lock icon appears when the auth flag is "Y".
        setRoomTitlePwdIcon(mRoomBean.getRoom_auth_flg());
    }

    private void setRoomTip() {
    }

    /**
     * Returns the fragment's bean, which can differ from mRoomBean in this activity.
     */
    private TtEnterRoomMessageModel.DBean getRoomBean() {
        return ((LiveRoomFragment) mFragments.get(1)).getRoomBean();
    }

    /**
     * "Y" shows the lock drawable, and any other value, including null, clears the right drawable.
     */
    public void setRoomTitlePwdIcon(String isHavePwd) {
        if ("Y".equals(isHavePwd)) {
            mTvName.setRightDrawable(R.drawable.icon_room_need_pwd);
        } else {
            mTvName.setRightDrawable(0);
        }
    }

    /**
     * The category is stored only while the screen is not finishing and the bean exists.
     */
    public void setRoomChangeTip(String category) {
        if (!isFinishing()) {
            if (mRoomBean == null) return;
            mRoomBean.setRoom_category(category);
            setRoomTip();
        }
    }

    /**
     * Any exception is swallowed, so a null bean leaves the count as it was.
     */
    public void changeRoomOnlineNum(int onlineNum) {
        try {
            mRoomBean.setRoom_online_count(onlineNum);
        } catch (Exception e) {

        }
    }

    /**
     * A string that does not parse, for example "12a", is swallowed, and the count stays as it
     * was.
     */
    public void changeRoomOnlineNum(String onlineNum) {
        try {
            mRoomBean.setRoom_online_count(Integer.parseInt(onlineNum));
        } catch (Exception e) {

        }
    }


    public boolean ismIsShutUp() {
        return mIsShutUp;
    }

    public void setmIsShutUp(boolean mIsShutUp) {
        this.mIsShutUp = mIsShutUp;
    }


    /**
     * All five buttons share the 1-second debounce. Back does nothing for the host. For a viewer
     * it minimises the room into the floating view during a live, or sends a leave request
     * otherwise. The more button opens the share dialog during a live, or leaves the room
     * otherwise.
     */
    @OnClick({com.daliwangluo.voiceapp.R.id.ivBack, R.id.mIvCp, R.id.mIvMore, R.id.mRecyclerRank, R.id.tvAttention})
    public void onViewClicked(View view) {
        if (!showCanClickTouch()) return;
        switch (view.getId()) {
            case com.daliwangluo.voiceapp.R.id.ivBack:
                if (meIsHost()) return;
                showDoing("", null);
                if (isOnLive) {
                    smallRoom();
                } else {
                    mRoomBiz.leaveRoom(mRoomId);
                }
                break;
            case R.id.tvAttention://关注按钮
                if (TextUtils.isEmpty(followState)) {
                    return;
                } else {
                    followHost();
                }
                break;
            // A CP id of "0" only shows a toast. Any other non-empty id opens that user's dialog
            // through the fragment, and a missing or empty id opens the no-CP dialog.
            case R.id.mIvCp:
                if (mRoomBean == null) return;
                if (mRoomBean.getLike_cp() != null && !TextUtils.isEmpty(mRoomBean.getLike_cp().getCp_user_id())) {
                    if ("0".equals(mRoomBean.getLike_cp().getCp_user_id())) {
                        HnToastUtils.showBottomToast("TA是一位神秘人哦~");
                        return;
                    }
                    ((LiveRoomFragment) mFragments.get(1)).showCpUserDialog(mRoomBean.getLike_cp().getCp_user_id());
                } else {
                    showCpDialog();
                }
                break;
            case R.id.mIvMore:
                if (mRoomBean == null) return;
                if (isOnLive) {
                    doShareAction();
                } else {
                    mRoomBiz.leaveRoom(mRoomId);
                }
                break;
            case R.id.mRecyclerRank:
                showRankDialog();
                break;
        }
    }

    private void showCpDialog() {
        LiveRoomCpNoUserDialog.newInstance().show(getSupportFragmentManager(), "cpNoUserDialog");
    }

    /**
     * A rejected tap does not move the timestamp. For example, with taps at 0, 600 and 1100 ms,
     * the 600 tap is rejected, and the 1100 tap passes because it is 1100 ms after the last
     * accepted one.
     */
    private boolean showCanClickTouch() {
        if (System.currentTimeMillis() - mClickTime < 1000) {
            return false;
        }
        mClickTime = System.currentTimeMillis();
        return true;
    }


    /**
     * Sends the current followState. A callback flag of "Y" leads to the not-following state, with
     * the button shown and followState "N". Any other flag leads to following, with the button
     * hidden and "Y" also written to the bean. Both fragments are then told the new state.
     */
    public void followHost() {
        showDoing("liveRoomFollow", null);
        HnUserControl.getInstance().setFollowState(mRoomBean.getRoom_owner_info().getUser_id(), followState, new HnUserControl.OnUserFollowListener() {
            @Override
            public void onSuccess(String id, String followFlag, Object object) {
                done();
                if ("Y".equals(followFlag)) {
                    changeFollowState(false);
                    followState = "N";
                } else {
                    changeFollowState(true);
                    followState = "Y";
                    mRoomBean.setUser_follow_flg(followState);
                }
                ((LiveRoomFragment) mFragments.get(1)).changeFollowStatus(followState);
                ((LiveRoomChatFragment) mFragments.get(2)).changeFollowStatus(followState);
            }

            @Override
            public void onError(int errorCode, String msg) {
                done();
            }
        });

    }

    /**
     * After confirmation, a progress state is shown and endLive is requested. The result arrives
     * in requestSuccess under the LiveRoomEnd tag.
     */
    private void doLiveEnd() {
        CommDialog.newInstance(this).setContent("确定要结束直播吗？").setCancleShow(true).setClickTwoListener(new CommDialog.TwoSelDialog() {
            @Override
            public void rightClick() {
                showDoing("endLiveDoing", null);
                if (mRoomBiz == null) return;
                mRoomBiz.endLive();
            }

            @Override
            public void leftClick() {

            }
        }).show();
    }

    /**
     * Uses the host avatar, frame and nickname from mHostMessage. Dismissing the dialog sends the
     * leave request.
     */
    private void showEndLiveDialog(HnLiveRoomEndModel.DBean data) {
        LiveRoomEndLiveDialog.newInstance(mShareAction, mRoomId, mRoomBean.getShare(), data, mHostMessage.getUser_avatar(), mHostMessage.getUser_frame_source(), mHostMessage.getUser_nickname()).setOnCloseListener(new LiveRoomEndLiveDialog.OnCloseListener() {
            @Override
            public void dismiss() {
                mRoomBiz.leaveRoom(mRoomId);
            }

            @Override
            public void close() {

            }
        }).show(getSupportFragmentManager(), "liveEnd");
    }

    /**
     * The dialog receives the viewer's role, host flag and live state. Its callbacks open seal or
     * warning dialogs, end the live after confirmation, confirm and leave the room, or confirm and
     * send a suspend notice to the owner.
     */
    private void doShareAction() {
        HnLiveRoomShareAndOtherDialog.newInstance(mShareAction, mRoomId, mRoomBean.getRoom_owner_info().getUser_nickname(), mRoomBean.getUser_role_flg(), mRoomBean.getShare(), meIsHost(), isOnLive)
                .setOnLeaveRoomListener(new HnLiveRoomShareAndOtherDialog.OnLeaveRoomListener() {
                    @Override
                    public void sealRoom() {
                        HnRoomSealRoomDialog.newInstance(mRoomId).show(getSupportFragmentManager(), "seal");
                    }

                    @Override
                    public void violationPrompt() {
                        HnRoomSuperHintInputDialog.newInstance(true, "", mRoomId, "").show(getSupportFragmentManager());
                    }

                    @Override
                    public void endLive() {
                        doLiveEnd();
                    }

                    @Override
                    public void exitRoom() {
                        CommDialog.newInstance(LiveRoomActivity.this).setContent("确认退出直播间吗？").setLeftText("取消").setRightText("确定").setClickListen(new CommDialog.TwoSelDialog() {
                            @Override
                            public void rightClick() {
                                mRoomBiz.leaveRoom(mRoomId);
                            }

                            @Override
                            public void leftClick() {
                            }
                        }).show();
                    }

                    @Override
                    public void suspendHint() {
                        if (!isFinishing() && mRoomBean != null && mRoomBean.getRoom_owner_info() != null) {
                            CommDialog.newInstance(LiveRoomActivity.this).setContent("是否提醒挂播行为？").setClickListen(new CommDialog.TwoSelDialog() {

                                @Override
                                public void rightClick() {
                                    if (mRoomBiz != null)
                                        mRoomBiz.sendSuspendNotify(mRoomBean.getRoom_owner_info().getUser_id());
                                }

                                @Override
                                public void leftClick() {

                                }
                            }).show();
                        }
                    }
                })
                .show(getSupportFragmentManager(), "shareAndOther");
    }

    /**
     * Marks the leave as complete so that no floating view is created and its data is cleared
     * later. The room fragment leaves the channel before finish. The isFinishing guard stops a
     * second run.
     */
    private void leaveActivityRoom() {
        if (isFinishing()) return;

        setCompleteLeaveRoom(true);
        ((LiveRoomFragment) mFragments.get(1)).setUserLeaveChannel();
        finish();
    }

    /**
     * Marks the leave as partial, so showFloatView builds the floating room and then finishes this
     * screen.
     */
    public void smallRoom() {
        setCompleteLeaveRoom(false);
        showFloatView(true);
    }

    /**
     * Share results arrive as activity results and must be passed to the share API so that its
     * callbacks fire.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Returning to the screen removes the floating view and restarts the heartbeat. A background
     * animation paused earlier restarts, and the current room id is stored in Hawk.
     */
    @Override
    protected void onResume() {
        super.onResume();
        closeFloatView();
        if (mSvgaAnimPause && mSVGARoomBg != null && mSVGARoomBg.getVisibility() == View.VISIBLE) {
            mSvgaAnimPause = false;
            mSVGARoomBg.startAnimation();
        }
        if (mRoomBean != null) {
            Hawk.put("ROOM_NOW_BEAN", new HnRoomFloatBean(mRoomId, "party"));
        }
    }

    /**
     * Cleanup runs here, and not only in onDestroy, when the screen is finishing, so timers stop
     * as early as possible. A plain pause instead creates the floating view without finishing and
     * resets liveTime when the room is not live.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (isFinishing()) {
            onStopEvent();
            onDestroyEvent();
        } else {
            showFloatView(false);
            if (!isOnLive) {
                liveTime = 0;
            }
        }
    }

    /**
     * Stops a visible background SVGA and records that it was paused, so onResume can restart it.
     */
    private void onStopEvent() {
        if (mSVGARoomBg != null && mSVGARoomBg.getVisibility() == View.VISIBLE) {
            mSvgaAnimPause = true;
            mSVGARoomBg.stopAnimation();
        }
    }

    /**
     * Releases the background image and the SVGA, and unregisters from EventBus if onDestroyEvent
     * has not already done so.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mIvRoomBg != null) {
            mIvRoomBg.setImageDrawable(null);
        }
        if (mSVGARoomBg != null && mSVGARoomBg.getVisibility() == View.VISIBLE) {
            mSVGARoomBg.stopAnimation(true);
            mSVGARoomBg.clearAnimation();
        }
    }

    /**
     * Disposes every interval and timer, cancels animations and empties the animation managers.
     * Mount and fan-group teardown errors are swallowed so the remaining cleanup still runs.
     */
    private void onDestroyEvent() {
        EventBus.getDefault().unregister(this);

        closeHostObservable();
        closeHeartBeatObservable();
        closeFansGroupCountDown();
        closeFreeGiftCountDown();
        if (mAnimation != null) mAnimation.cancel();
        if (mIvFreeGiftAnim != null) {
            mIvFreeGiftAnim.clearAnimation();
        }
        if (mTimeCount != null) {
            mTimeCount.cancel();
            mTimeCount = null;
        }
        if (mSVGARedPacket != null) {
            mSVGARedPacket.stopAnimation(true);
            mSVGARedPacket.clearAnimation();
        }
        if (mRoomBlindAnimManager != null) {
            mRoomBlindAnimManager.clearAll();
            mRoomBlindAnimManager = null;
        }
        if (mBigGiftActionManager != null) {
            mBigGiftActionManager.clearAll(true);
            mBigGiftActionManager = null;
        }
        try {
            if (mMountManager != null) {
                mMountManager.clearAllData();
                mMountManager = null;
            }
        } catch (Exception e) {
        }
        try {
            if (mFansGroupManager != null) {
                mFansGroupManager.clearAllData();
                mFansGroupManager = null;
            }
        } catch (Exception e) {
        }
        // Only a complete leave clears the floating data. A minimised room keeps it for its
        // floating view.
        if (mCompleteLeaveRoom) {
            FloatingView.clearFloatData();
        }

        GlideCacheUtil.getInstance().clearImageMemoryCache(this);
    }

    /**
     * The floating view's data is cleared and its view removed, and this screen's heartbeat takes
     * over again.
     */
    private void closeFloatView() {
        FloatingView.clearFloatData();
        startHeartBeat();
        FloatingView.get().remove();
    }

    /**
     * Skipped after a complete leave, or when a floating-room service bean is already stored.
     * Otherwise the floating view gets the room id, cover, role and the host-live flag. This
     * screen's heartbeat stops, and the screen finishes when asked to.
     */
    private void showFloatView(boolean needFinish) {
        //完整退出，或者已经添加，跳过
        if (mCompleteLeaveRoom || Hawk.contains("ROOM_FLOAT_SERVICE_BEAN")) {
            return;
        }
        HnRoomFloatBean bean = new HnRoomFloatBean(mRoomId, mRoomBean.getRoom_cover(), "party", mRoomBean.getUser_role_flg());
        bean.setHostIsLive(isOnLive && meIsHost());

        FloatingView.setFloatData(bean);

        closeHeartBeatObservable();

        FloatingView.get().add(mRoomId);
        FloatingView.get().setData(bean);

        if (needFinish) {
            finish();
        }
    }

    /**
     * On confirmation, the end-live request is sent, and its result is handled under the
     * LiveRoomEnd tag.
     */
    private void showLiveEndConfirmDialog() {
        CommDialog.newInstance(this).setContent("您当前正在直播\n是否立即结束直播？").setLeftText("取消").setRightText("确定").setClickTwoListener(new CommDialog.TwoSelDialog() {
            @Override
            public void rightClick() {
                mRoomBiz.endLive();
            }

            @Override
            public void leftClick() {
            }
        }).show();
    }

    /************************************倒计时********************************/
    public void startHostTimeCount() {
        // Ticks right away and then every second on the main thread. The shown time is the tick
        // plus liveTime in seconds; for example, liveTime 125 at tick 5 shows 130 seconds
        // formatted by DateUtils.
        if (mHostObservable != null)
            mHostObservable.dispose();
        mHostObservable = Observable.interval(0, 1000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (isFinishing()) return;
                        if (tvLiveTotalTime == null) return;
                        tvLiveTotalTime.setText("直播中：" + DateUtils.secondToTimeType(aLong + liveTime));
                    }
                });
    }

    public void closeHostObservable() {
        if (mHostObservable != null)
            mHostObservable.dispose();
    }


    /*************************************房间心跳***********************************/
    public void startHeartBeat() {
        // Beats first after 5 seconds and then every 10, with count n firing at 5 + 10n seconds.
        // When n is a non-zero multiple of 1200, first at about 12005 seconds, the Fresco caches
        // are cleared. Without a WebSocket, the HTTP heartbeat is used instead.
        mHeartIsSmooth = true;
        if (mChatObservable != null)
            mChatObservable.dispose();
        mChatObservable = Observable.interval(5, 10, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(count -> {
                    if (isFinishing())
                        return;
                    HnWriteLogSDCard.writeLog(TAG, "直播房心跳：" + count, null);
                    if (count != 0 && count % 1200 == 0) {
                        FrescoExtKt.clearCacheAll();
                    }
                    if (WebSocketHandler.getInstance().haveWebSocket()) {
                        if (mGson == null) {
                            mGson = new Gson();
                        }
                        // The last argument is true only for the first three beats, counts 0, 1
                        // and 2.
                        WebSocketHandler.getInstance().sendRoomHeart("直播房心跳", mGson.toJson(new WebSocketSendModel("room_heartbeat",
                                new WebSocketSendModel.PBean(mRoomId))), count < 3);
                    } else {
                        heartBeat();
                    }
                });
    }

    /**
     * Disposing the interval stops new beats, and cancelling the tag also stops an HTTP heartbeat
     * already in flight.
     */
    public void closeHeartBeatObservable() {
        if (mChatObservable != null)
            mChatObservable.dispose();

        OkGo.getInstance().cancelTag(TAG);
    }

    /**
     * The gate drops a beat while the previous request is still running. The reply's data is
     * tagged with this room id before heartBeatSuccess is called directly, because that method
     * drops beans for other rooms.
     */
    private void heartBeat() {
        if (!mHeartIsSmooth) return;
        mHeartIsSmooth = false;
        OkGo.getInstance().cancelTag(TAG);
        OkGo.<HnRoomHeartBeatModel>post(NetConstant.setHttpUrl("/live/room/heartbeat"))
                .params("room_id", mRoomId)
                .retryCount(0)
                .tag(TAG)
                .isMultipart(true)
                .execute(new JsonCallback<HnRoomHeartBeatModel>() {
                    @Override
                    public void onRequestSuccess(HnRoomHeartBeatModel model, String errMsg) {

                        mHeartIsSmooth = true;
                        HnLogUtils.e("heartBeat", "个播房success");
                        if (model != null) {
                            if (model.getD() != null) model.getD().setRoom_id(mRoomId);
                            heartBeatSuccess(model.getD());
                        }
                    }

                    @Override
                    public void onRequestFailure(int errCode, String errMsg) {
                        HnLogUtils.e("heartBeat", "个播房fail");
                        mHeartIsSmooth = true;
                    }
                });
    }

    /**
     * Also subscribed on EventBus, so beats from other sources arrive here too, and any bean whose
     * room id differs is ignored. The IM connection state, the host's seat count, the gift flags,
     * the live state and the hot rank are all refreshed from it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void heartBeatSuccess(HnRoomHeartBeatModel.DBean bean) {
        if (bean != null && mRoomId.equals(bean.getRoom_id())) {
            if (HnUserControl.getInstance().isImNotLogin()) {
                setImConnectState(2);
                EventBus.getDefault().post(new EventBusBean(0, "room_heart_reconnect_im", mRoomId));
            }
            if (meIsHost()) { //主播判断魅力值等级
                isHostCharmUpLevel(bean.getCan_use_seat_count());
            }

            mCanGetFreeGift = "Y".equals(bean.getHeart_gift_flg());
            if (!TextUtils.isEmpty(bean.getOn_live_flg())) {
                hostIsOnLive(bean.getOn_live_flg());
            }

            // An empty fan-group flag hides the fan-group button. Any value shows the button, and
            // only "Y" makes the gift claimable.
            if (TextUtils.isEmpty(bean.getFans_group_gift_flg())) {
                setFreeFansGroupGiftVisible(false);
            } else {
                mCanGetFansGroupGift = "Y".equals(bean.getFans_group_gift_flg());
                setFreeFansGroupGiftVisible(true);
            }
            if (!TextUtils.isEmpty(bean.getLive_hot_rank())) {
                if (mFragments.size() > 1)
                    ((LiveRoomFragment) mFragments.get(1)).setRoomCoinRank(bean.getLive_hot_rank());
            }
        }
    }

    /**
     * Acts only when both counts are non-empty and differ. For example, a stored "4" and a reply
     * of "5" ask the room fragment to add seats for "5".
     */
    private void isHostCharmUpLevel(String canUseSeatCount) {
        if (!TextUtils.isEmpty(canUseSeatCount) && !TextUtils.isEmpty(can_use_seat_count) && !can_use_seat_count.equals(canUseSeatCount)) {
            if (getSupportFragmentManager().getFragments().size() > 1 && mFragments.size() > 1 && mFragments.get(1) instanceof LiveRoomFragment) {
                ((LiveRoomFragment) mFragments.get(1)).addHostCanUseSeatNum(canUseSeatCount);
            }
        }
    }

    /**
     * A null CP bean is ignored, so the previous CP stays on the bean.
     */
    public void updateCpInfo(TtEnterRoomMessageModel.DBean.LikeCpBean likeCpBean) {
        if (likeCpBean == null)
            return;
        mRoomBean.setLike_cp(likeCpBean);
    }

    /**
     * "N" means not live, and any other value, including unknown ones, means live. The back button
     * is hidden only for the host during a live. The room fragment is told the new state in every
     * case.
     */
    public void hostIsOnLive(String onLive) {
        if (isFinishing() || ivBack == null) return;
        if ("N".equals(onLive)) {
            isOnLive = false;
            setUnOnliveUI();
        } else {
            isOnLive = true;
            setOnLiveUI();

            if (meIsHost() && isOnLive) {
                ivBack.setVisibility(View.GONE);
            } else {
                ivBack.setVisibility(View.VISIBLE);
            }
        }

        if (getSupportFragmentManager() != null && mFragments.size() > 1 && mFragments.get(1) instanceof LiveRoomFragment) {
            ((LiveRoomFragment) mFragments.get(1)).changeOnLiveStatus(isOnLive);
        }
    }

    /**
     * Hides the follow button for the host or a follower and shows it for other viewers. It also
     * shows the rank avatars and puts the menu icon on the more button.
     */
    private void setOnLiveUI() {
        if (meIsHost()) {
            if (tvAttention.getVisibility() == View.VISIBLE) tvAttention.setVisibility(View.GONE);
        } else {
            tvLiveTotalTime.setText("直播中");
            if ("Y".equals(followState)) {
                if (tvAttention.getVisibility() == View.VISIBLE)
                    tvAttention.setVisibility(View.GONE);
            } else {
                if (tvAttention.getVisibility() == View.GONE) tvAttention.setVisibility(View.VISIBLE);
            }
            if (meIsHost() && isOnLive) {
                ivBack.setVisibility(View.INVISIBLE);
            } else {
                ivBack.setVisibility(View.VISIBLE);
            }
        }

        if (mRecyclerRank.getVisibility() == View.GONE) {
            mRecyclerRank.setVisibility(View.VISIBLE);
        }

        if (mIvMore != null && liveMenuIcon != null) {
            mIvMore.setImageDrawable(liveMenuIcon);
        }
    }

    /**
     * The not-live label replaces the timer text. A viewer's back button disappears, and the more
     * button becomes a close icon, which onViewClicked turns into a leave request.
     */
    private void setUnOnliveUI() {
        tvLiveTotalTime.setText("未开播");
        if (meIsHost()) {
            if (tvAttention.getVisibility() == View.VISIBLE) tvAttention.setVisibility(View.GONE);
        } else {
            if ("Y".equals(followState)) {
                if (tvAttention.getVisibility() == View.VISIBLE)
                    tvAttention.setVisibility(View.GONE);
            } else {
                if (tvAttention.getVisibility() == View.GONE) tvAttention.setVisibility(View.VISIBLE);
            }
            ivBack.setVisibility(View.GONE);
        }

        if (mRecyclerRank.getVisibility() == View.VISIBLE) {
            mRecyclerRank.setVisibility(View.GONE);
        }

        if (closeIcon != null && mIvMore != null)
            mIvMore.setImageDrawable(closeIcon);
    }

    public boolean isHostOnLive() {
        return isOnLive;
    }

    /************************************************************************************************************************/

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // dispatchKeyEvent passes back events down here only for a non-host viewer during a live.
        // Back then minimises the room into the floating view and finishes the screen.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                showFloatView(true);
                return false;

            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Created on the thread that builds the activity, the main thread. Every message is dropped
     * once the screen is finishing.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (isFinishing()) {
                return;
            }

            switch (msg.what) {
                case CANCLE_HOST_COUNTDOWN_TIMER:
                    if (mHostCountDownTimer != null) mHostCountDownTimer.cancel();
                    break;
                case LIVE_START_COUNT_DOWN:
                    if (tvLiveCountDown != null) {
                        // Starting from 3, the ticks show 3, 2 and 1 one second apart. At 0 the
                        // label hides, the live state turns on, and the host's mic opens and music
                        // starts. That is four seconds after startLiveCountDown.
                        if (START_LIVE_COUNT_DOWN_TIME <= 0) {
                            tvLiveCountDown.setVisibility(View.GONE);
                            mHandler.removeMessages(LIVE_START_COUNT_DOWN);
                            hostIsOnLive("Y");

                            if (meIsHost()) {
                                if (getSupportFragmentManager().getFragments().size() > 1 && getSupportFragmentManager().getFragments().get(1) instanceof LiveRoomFragment) {
                                    ((LiveRoomFragment) getSupportFragmentManager().getFragments().get(1)).hostShouldOpenMic();
                                }
                                HnToastUtils.showCenterToast("观众可以听到你说话啦");
                                ((LiveRoomFragment) mFragments.get(1)).playMusic();
                            }
                        } else {
                            tvLiveCountDown.setText(START_LIVE_COUNT_DOWN_TIME + "");
                            START_LIVE_COUNT_DOWN_TIME--;
                            mHandler.sendEmptyMessageDelayed(LIVE_START_COUNT_DOWN, 1000);
                        }
                    }
                    break;
                case HOST_DISCONNECT_POP:
                    showHostDisConnectPop();
                    break;
            }
        }
    };

    /**
     * Maps each guide step to its model. A repeated step overwrites its earlier entry, so the
     * dialog waits for two distinct steps.
     */
    private Map<Integer, HnGuideModel> mGuideMap = new HashMap<>();

    /**
     * Acts only for the host during a live, and only until the first-live key exists in Hawk. Once
     * two steps have arrived, their positions are saved and the guide dialog opens.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public synchronized void startGuideDialog(HnGuideEventBusBean guideBean) {
        if (!meIsHost()) return;
        if (!isOnLive) return;
        if (guideBean == null) return;
        if (guideBean.getModel() == null) return;
        if (Hawk.contains("LIVE_ROOM_FIRST_LIVE")) return;

        mGuideMap.put(guideBean.getModel().getStep(), guideBean.getModel());

        if (mGuideMap.size() == 2) {
            Hawk.put("guide_live_room_location", mGuideMap);
            showGuideDialog();
            mGuideMap.clear();
        }
    }

    /**
     * The message is shown in the room fragment and then sent to the IM group, so other members
     * receive it too.
     */
    public void matchImMessage(HnRoomImMsgEntity entity) {
        if (entity == null || entity.getData() == null)
            return;
        if (mFragments.size() >= 2) {
            ((LiveRoomFragment) mFragments.get(1)).matchServerImOrSocketMsg(entity);
        }
        sendGroupMsg(entity);
    }

    private void showGuideDialog() {
        HnLiveGuideDialog.newInstance().show(getSupportFragmentManager(), "liveGuideDialog");
    }


    /**
     * Three payload shapes are checked in order: a ready push message, a list of treasure-user
     * entries, and a list of plain gift entries. Each entity is shown locally and sent to the
     * group. A null list entry ends the method, so entries after it are not handled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendGift(HnSendGiftModel giftModel) {
        if (giftModel == null || giftModel.getD() == null)
            return;
        if (giftModel.getD().getMsg_push_data() != null && giftModel.getD().getMsg_push_data().getData() != null) {
            if (mFragments.size() >= 2) {
                ((LiveRoomFragment) mFragments.get(1)).onReceiveGiftMsg(giftModel.getD().getMsg_push_data());
            }
            sendGroupMsg(giftModel.getD().getMsg_push_data());
        } else if (giftModel.getD().getPush_data_user() != null && !giftModel.getD().getPush_data_user().isEmpty()) {

            for (HnRoomImGiftMsgEntity.DataBean dataBean : giftModel.getD().getPush_data_user()) {
                if (dataBean == null)
                    return;
                item = new HnRoomImGiftMsgEntity("send_treasure_user", dataBean);
                if (mFragments.size() >= 2) {
                    ((LiveRoomFragment) mFragments.get(1)).onReceiveGiftMsg(item);
                }
                sendGroupMsg(item);
            }
        } else {
            if (giftModel.getD().getPush_data() != null && !giftModel.getD().getPush_data().isEmpty()) {

                for (HnRoomImGiftMsgEntity.DataBean dataBean : giftModel.getD().getPush_data()) {
                    if (dataBean == null)
                        return;
                    item = new HnRoomImGiftMsgEntity("send_gift", dataBean);
                    if (mFragments.size() >= 2) {
                        ((LiveRoomFragment) mFragments.get(1)).onReceiveGiftMsg(item);
                    }
                    sendGroupMsg(item);
                }
            }
        }
    }

    /**
     * Serializes the payload, writes it to the log, and sends it as a group message to the group
     * whose id is the room id. Send results are not acted on.
     */
    private void sendGroupMsg(Object msg) {
        if (mGson == null) {
            mGson = new Gson();
        }
        String s = mGson.toJson(msg);
        HnWriteLogSDCard.writeLog("个播房推送消息", s);
        ChatSendMessageUtil.getInstence().sendGroupMessage(mRoomId, s, new ChatSendMessageUtil.OnMessageSendListener() {
            @Override
            public void onSuccess(MessageInfo messageInfo, V2TIMMessage v2TIMMessage, String s) {

            }

            @Override
            public void onFailure(int code, String desc, V2TIMMessage v2TIMMessage, MessageInfo messageInfo, boolean isState) {

            }
        });
    }


    /**
     * Handles only the egg-break and clear-public event types and ignores the rest. Each payload
     * is both shown locally as JSON and sent to the group, in opposite orders for the two types.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void resetHeartValue(HnRoomPushConst event) {
        if (event == null || event.getData() == null)
            return;
        if ("ROOM_EGG_BREAK".equals(event.getType())) {
            HnEggHammerModel eggHammerBean = (HnEggHammerModel) event.getData();
            if (eggHammerBean == null || eggHammerBean.getD() == null || eggHammerBean.getD().getMsg_push_data() == null)
                return;
            if (mFragments.size() >= 2) {
                if (mGson == null) {
                    mGson = new Gson();
                }
                ((LiveRoomFragment) mFragments.get(1)).onReceiveMsg(0, mGson.toJson(eggHammerBean.getD().getMsg_push_data()), null);
            }
            sendGroupMsg(eggHammerBean.getD().getMsg_push_data());
        } else if ("ROOM_CLEAR_PUBLIC".equals(event.getType())) {
            TtRoomSendMessageModel ttRoomSendMessageModel = (TtRoomSendMessageModel) event.getData();
            sendGroupMsg(ttRoomSendMessageModel.getD().getMsg_push_data());
            if (mFragments.size() >= 2) {
                if (mGson == null) {
                    mGson = new Gson();
                }
                ((LiveRoomFragment) mFragments.get(1)).onReceiveMsg(0, mGson.toJson(ttRoomSendMessageModel.getD().getMsg_push_data()), null);
            }
        }
    }

    /**
     * The manager is created on first use with the host flag, the fan-group description URL from
     * the room fragment and the owner's nickname. Each bean is then queued on the mount frame.
     */
    public synchronized void playJoinSuccessAnim(HnFansGroupEntity bean) {
        if (mFansGroupManager == null) {
            mFansGroupManager = new TtFansGroupMountManager(meIsHost(), mFlMount, this);
            if (mFragments.size() > 1) {
                mFansGroupManager.setDesUrl(((LiveRoomFragment) mFragments.get(1)).getFansGroupDescUrl());
            }
            if (mRoomBean != null && mRoomBean.getRoom_owner_info() != null)
                mFansGroupManager.setHostName(mRoomBean.getRoom_owner_info().getUser_nickname());
            mFansGroupManager.setMeIsHost(meIsHost());
        }

        mFansGroupManager.addMount(bean);

    }


    public void setFreeFansGroupGiftVisible(boolean visible) {
        if (mLlFansGroupGift == null) return;
        mLlFansGroupGift.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Forwards to the chat fragment only when all three pages exist.
     */
    public void clearPublicData() {
        if (mFragments.size() >= 3) {
            ((LiveRoomChatFragment) mFragments.get(2)).clearPublicData();
        }
    }

    /**
     * Ticks once per second and shows the remaining whole seconds. For example, 99500 ms left
     * shows 99. When it ends, the red packet and its SVGA are hidden unless the screen is
     * finishing.
     */
    class TimeCount extends MyCountDownTimer {

        public TimeCount(long millisInFuture) {
            super(millisInFuture, 1000);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (mTvRedpacketCount != null) {
                mTvRedpacketCount.setText(millisUntilFinished / 1000 + "s 后消失");
            }
        }

        @Override
        public void onFinish() {
            if (isFinishing()) {
                return;
            }
            if (mSVGARedPacket != null) {
                mSVGARedPacket.setVisibility(View.GONE);
                mSVGARedPacket.stopAnimation(true);
                mSVGARedPacket.clearAnimation();
            }
            if (mFlRedPacket != null) {
                mFlRedPacket.removeAllViews();
                mFlRedPacket.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void requesting() {
    }

    /**
     * Each reply clears the progress state first. End-live marks a complete leave, leaves the
     * channel and opens the summary dialog. Leave-room finishes the screen and may then open the
     * collect page if the server asks for it.
     */
    @Override
    public void requestSuccess(String tag, String msg, Object data) {
        if (isFinishing()) return;

        done();

        if ("RoomSendSuspendNotify".equals(tag)) {
            HnToastUtils.showBottomToast("提醒成功");
        } else if ("LiveRoomGotoHostSeat".equals(tag)) {
        } else if ("LiveRoomEnd".equals(tag)) { //结束直播
            HnLiveRoomEndModel liveEndBean = (HnLiveRoomEndModel) data;
            if (isFinishing()) return;
            setCompleteLeaveRoom(true);
            ((LiveRoomFragment) mFragments.get(1)).setUserLeaveChannel();
            if (liveEndBean != null) {
                Hawk.put("is_on_live", false);
                isOnLive = false;
                showEndLiveDialog(liveEndBean.getD());
            }
            if (mFragments.size() > 1)
                ((LiveRoomFragment) mFragments.get(1)).setIvMicGone();
        } else if ("LiveRoomLeaveRoom".equals(tag)) {
            // 退出房间
            HnRoomExitModel exit = (HnRoomExitModel) data;
            leaveActivityRoom();
            if (exit == null) return;
            if (exit.getD() != null && !TextUtils.isEmpty(exit.getD().getRoom_id()) && "Y".equals(exit.getD().getIs_notify())) {
                HnRoomExitCollectActivity.luncher(LiveRoomActivity.this, exit.getD().getRoom_id(), exit.getD().getRoom_name(), exit.getD().getRoom_cover());
            }
        }
    }

    /**
     * Shows the server message for end-live and leave-room failures. A suspend-notify failure
     * shows it only when it is non-empty.
     */
    @Override
    public void requestFail(String tag, int errorCode, String msg) {
        if (isFinishing()) return;
        done();
        if ("LiveRoomEnd".equals(tag)) { //结束直播
            HnToastUtils.showCenterToast(msg);
        } else if ("LiveRoomLeaveRoom".equals(tag)) {
            HnToastUtils.showBottomToast(msg);
        } else if ("RoomSendSuspendNotify".equals(tag)) {
            if (!TextUtils.isEmpty(msg)) {
                HnToastUtils.showBottomToast(msg);
            }
        }

    }

    /**
     * Clears any pending tick so that two countdowns cannot run at once. The first tick comes one
     * second after the view appears.
     */
    public void startLiveCountDown() {
        if (mHandler != null) {
            tvLiveCountDown.setVisibility(View.VISIBLE);
            if (mHandler.hasMessages(LIVE_START_COUNT_DOWN)) {
                mHandler.removeMessages(LIVE_START_COUNT_DOWN);
            }
            mHandler.sendEmptyMessageDelayed(LIVE_START_COUNT_DOWN, 1000);
        }
    }

    /**
     * Builds the seat-0 record from the owner info. The host gets mic-open, publishing when live,
     * and a hidden back button. Other viewers get their follow state from the bean. A host-online
     * flag of "N" schedules the offline pop five seconds later.
     */
    private void initHostHeader() {
        if (mHostMessage == null)
            mHostMessage = new TtEnterRoomMessageModel.DBean.RoomSeatBean();

        if (mRoomBean != null) {
            if (!TextUtils.isEmpty(mRoomBean.getCan_use_seat_count())) {
                can_use_seat_count = mRoomBean.getCan_use_seat_count();
            }
            if (mRoomBean.getRoom_owner_info() != null) { //主播基础信息

                TtEnterRoomMessageModel.DBean.RoomOwnerInfoBean hostMsg = mRoomBean.getRoom_owner_info();
                mHostMessage.setRoom_seat_number("0");
                mHostMessage.setUser_id(hostMsg.getUser_id());
                mHostMessage.setUser_avatar(hostMsg.getUser_avatar());
                mHostMessage.setUser_nickname(hostMsg.getUser_nickname());
                mHostMessage.setRoom_seat_voice_flg("Y");
                mHostMessage.setUser_avatar_frame(hostMsg.getUser_avatar_frame());
                mHostMessage.setUser_frame_source(hostMsg.getUser_frame_source());
                mHostMessage.setUser_sound_wave_source(hostMsg.getUser_sound_wave_source());
                setHostMessage(mHostMessage);

                if (meIsHost()) {
                    if (isOnLive) {
                        setMineMicOpen(true);
                        setUpMicSeat(0);
                    }
                    ivBack.setVisibility(View.GONE);
                } else if ("Y".equals(mRoomBean.getUser_follow_flg())) {
                    followState = "Y";
                    changeFollowState(true);
                } else {
                    followState = "N";
                    changeFollowState(false);
                }

            }
            initHostHeaderBg();

            if (TextUtils.isEmpty(mRoomBean.getHost_online_flg())) {
                return;
            } else {
                if ("N".equals(mRoomBean.getHost_online_flg())) {
                    mHandler.sendEmptyMessageDelayed(HOST_DISCONNECT_POP, HOST_DISCONNECT_POP_TIME);
                }
            }
        }
    }

    private void initHostHeaderBg() {
        if (mRoomBean != null && mRoomBean.getRoom_owner_info() != null) {

        }
    }


    public TtEnterRoomMessageModel.DBean.RoomSeatBean getHostMessage() {
        return mHostMessage;
    }

    /**
     * true hides the follow button, and false shows it.
     */
    public synchronized void changeFollowState(boolean is) {
        if (is) {
            tvAttention.setVisibility(View.GONE);
        } else {
            tvAttention.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Creates the business helper at most once and points its results back to this activity.
     */
    private synchronized void initOther() {
        if (mRoomBiz == null) {
            mRoomBiz = new HnLiveBiz(LiveRoomActivity.this);
            mRoomBiz.setListener(LiveRoomActivity.this);
        }
    }

    /**
     * A user id other than "0" shows the avatar, sound-wave halo and frame. Otherwise the default
     * seat image returns and the queued emojis and effects are cleared. When live and the record
     * is the current user, the mic is marked open and publishing starts.
     */
    public synchronized void setHostMessage(TtEnterRoomMessageModel.DBean.RoomSeatBean bean) {
        mHostMessage = bean;

        if (mIvHost == null || isFinishing()) return;

        if (mHostMessage != null && !"0".equals(mHostMessage.getUser_id())) {
            FrescoExtKt.setControllerRoomHead(mIvHost, mHostMessage.getUser_avatar());
            mSVGASpeak.setVisibility(View.VISIBLE);
            setSvgaSpeakHalo(mSVGASpeak, mHostMessage.getUser_sound_wave_source(), true);
            if (!TextUtils.isEmpty(mHostMessage.getUser_frame_source())) {
                mIvHeadWear.loadUrl(mHostMessage.getUser_frame_source(), CommonUtil.getCompleteUserAvatarFrameSvga(mHostMessage.getUser_avatar_frame_svga()));
            } else {
                mIvHeadWear.setVisibility(View.INVISIBLE);
                mIvHeadWear.clearFrescoCacheUrl();
            }
        } else {
            FrescoExtKt.setControllerDefRes(mIvHost,R.drawable.icon_room_mic_anchor);
            mIvMicHostEmoji.setVisibility(View.GONE);
            mHostMessage.getEmojiEmojiIds().clear();
            mHostMessage.getMagicalUrls().clear();
            mIvHeadWear.setVisibility(View.INVISIBLE);
            mSVGASpeak.setVisibility(View.GONE);
            mSVGASpeak.stopAnimation(true);
            mSVGASpeak.clearAnimation();
            mSVGASpeak.clear();

            FrescoExtKt.clearCacheUrl(mIvHost);
            mIvHeadWear.clearFrescoCacheUrl();
        }

        if (isOnLive && HnUserControl.getInstance().isMe(mHostMessage.getUser_id())) {
            MINE_MIC_SERVER_OPEN = true;
            setMineMicOpen(true);
            setUpMicSeat(0);
        }
    }

    /**
     * The mic state is also saved in preferences under ROOM_SAVE_NOW_MIC_OPEN.
     */
    private void setMineMicOpen(boolean mic) {
        MINE_MIC_OPEN = mic;
        HnPrefUtils.setBoolean("ROOM_SAVE_NOW_MIC_OPEN", mic);
    }

    /**
     * Stores the seat index. Publishing starts only when the current user owns the room.
     */
    private synchronized void setUpMicSeat(int roomSeatNumber) {
        setMineSeatPosition(roomSeatNumber);

        if (HnUserControl.getInstance().isMe(mRoomBean.getRoom_owner_info().getUser_id())) {
            setMineMuteState(true);
        }
    }

    /**
     * The stream id joins the room id and user id with an underscore; for example, room 123 and
     * user 45 give "123_45". Passing false stops publishing.
     */
    public void setMineMuteState(boolean isOpenMicSeat) {
        if (isOpenMicSeat) {
            TtZegoInit.getInstance().startPublishingStream(mRoomId + "_" + HnUserControl.getInstance().getUserId(), MINE_MIC_OPEN,mRoomId);
        } else {
            TtZegoInit.getInstance().stopPublishingStream();
        }
    }

    public void setHostMuteState(boolean isOpenMic) {
        TtZegoInit.getInstance().openMic(isOpenMic);
    }

    /**
     * The current halo animation is stopped first. A non-empty URL with the flag set loads a
     * remote SVGA, and otherwise the bundled default halo loads. Load failures and exceptions
     * leave the halo unchanged.
     */
    private synchronized void setSvgaSpeakHalo(SVGAImageView speakHalo, String soundWave, boolean isUseOutterSvga) {
        try {
            if (mSVGASpeak != null) {
                mSVGASpeak.stopAnimation(true);
                mSVGASpeak.clearAnimation();
            }
            if (!TextUtils.isEmpty(soundWave) && isUseOutterSvga) {
                SVGAUtilKt.loadSVGAFromUrl(soundWave, new Function1<SVGAVideoEntity, Unit>() {
                    @Override
                    public Unit invoke(SVGAVideoEntity svgaVideoEntity) {
                        if (speakHalo != null) {
                            speakHalo.setVideoItem(svgaVideoEntity);
                        }

                        return null;
                    }
                }, new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        return null;
                    }
                });
            } else {
                SVGAUtilKt.loadSVGAFromAssets("def_speak_halo.svga", new Function1<SVGAVideoEntity, Unit>() {
                    @Override
                    public Unit invoke(SVGAVideoEntity svgaVideoEntity) {
                        if (speakHalo != null) {
                            speakHalo.setVideoItem(svgaVideoEntity);
                        }

                        return null;
                    }
                }, new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        return null;
                    }
                });
            }
        } catch (Exception error) {
            error.printStackTrace();
        }
    }


    /**
     * The duration is in seconds and converted to milliseconds, so 30 becomes 30000. Each tick
     * writes the remaining seconds back to the host record and shows them, for example "29s". A
     * zero duration hides the label at once.
     */
    private synchronized void startHostTimer() {
        if (mHostCountDownTimer != null)
            mHostCountDownTimer.cancel();
        if (mHostMessage != null && mHostMessage.getRoom_seat_count_down_duration() > 0) {
            mHostCountDownTimer = new CountDownTimer(mHostMessage.getRoom_seat_count_down_duration() * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (isFinishing()) return;
                    if (mTvHostTimeCount != null) {
                        if (mHostMessage == null)
                            mHostMessage = new TtEnterRoomMessageModel.DBean.RoomSeatBean();

                        if (mHostMessage.getRoom_seat_count_down_duration() > 0) {
                            if (mTvHostTimeCount.getVisibility() != View.VISIBLE) {
                                mTvHostTimeCount.setVisibility(View.VISIBLE);
                            }
                            mHostMessage.setRoom_seat_count_down_duration((int) (millisUntilFinished / 1000));
                            mTvHostTimeCount.setText(millisUntilFinished / 1000 + "s");
                        } else {
                            if (mHandler != null)
                                mHandler.sendEmptyMessage(CANCLE_HOST_COUNTDOWN_TIMER);
                            mHostMessage.setRoom_seat_count_down_duration(0);
                            if (mTvHostTimeCount != null)
                                mTvHostTimeCount.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void onFinish() {
                    if (mHostMessage != null) {
                        mHostMessage.setRoom_seat_count_down_duration(0);
                    }
                    if (mTvHostTimeCount != null)
                        mTvHostTimeCount.setVisibility(View.GONE);
                }
            };
            mHostCountDownTimer.start();
        } else {
            if (mHostMessage != null) {
                mHostMessage.setRoom_seat_count_down_duration(0);
            }
            mTvHostTimeCount.setVisibility(View.GONE);
        }
    }


    /**
     * Plays the first queued emoji id. On completion it removes that id and recurses while ids
     * remain. It skips when an emoji is already on screen, and stops once nobody holds the host
     * seat.
     */
    public void loadHostEmoji(TtEnterRoomMessageModel.DBean.RoomSeatBean bean) {
        if (mIvMicHostEmoji == null || bean == null || TextUtils.isEmpty(bean.getUser_id()) || bean.getEmojiEmojiIds().size() == 0)
            return;

        if (mIvMicHostEmoji.getVisibility() == View.VISIBLE)
            return;

        loadGifEmoji(mIvMicHostEmoji, bean.getEmojiEmojiIds().get(0), new HnGifListener() {
            @Override
            public void gifPlayComplete(GifImageView gifImageView, int type) {
                if (mIvMicHostEmoji != null) {
                    mIvMicHostEmoji.setVisibility(View.GONE);
                }
                if (!bean.haveUser())  //无人在麦上，不加载
                    return;

                if (bean.getEmojiEmojiIds().size() > 0) {
                    bean.getEmojiEmojiIds().remove(0);
                }

                if (bean.getEmojiEmojiIds() != null && bean.getEmojiEmojiIds().size() > 0)
                    loadHostEmoji(bean);
            }
        });
    }

    /**
     * Reads the downloaded emoji from Hawk under "emoji_id_" plus the id. A missing file, or any
     * exception, calls the listener at once so the queue still advances. Otherwise the GIF shows
     * for 3000 ms before it stops.
     */
    private synchronized void loadGifEmoji(GifImageView gifImageView, String emojiId, HnGifListener mListener) {
        try {
            HnEmojiDownBean mEmojiBean = (HnEmojiDownBean) Hawk.get("emoji_id_" + emojiId);

            if(!new File(mEmojiBean.getEmojiSourcePath()).exists()){
                if (mListener != null)
                    mListener.gifPlayComplete(gifImageView, 0);
                return;
            }

            GifDrawable gifDrawable = new GifDrawable(mEmojiBean.getEmojiSourcePath());
            gifImageView.setVisibility(View.VISIBLE);
            gifImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            gifImageView.setImageDrawable(gifDrawable);

            gifImageView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (gifDrawable != null) {
                        gifDrawable.stop();
                    }
                    if (mListener != null)
                        mListener.gifPlayComplete(gifImageView, 0);

                    if (gifDrawable != null && gifDrawable.isRecycled()) {
                        gifDrawable.recycle();
                    }
                }
            }, 3000);
        } catch (Exception e) {
            if (mListener != null)
                mListener.gifPlayComplete(gifImageView, 0);
        }
    }

    /**
     * The page count is fixed at 3 to match the three fragments added in initViewPager.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            return mFragments.get(i);
        }

        @Override
        public int getCount() {
            return 3;
        }
    }

    /**
     * Back is handled here before onKeyDown. The host's back is swallowed during a live, and
     * outside a live it leaves the room. A viewer's back during a live goes on to onKeyDown.
     * Otherwise the floating view is removed and the room is left.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (meIsHost()) {
                if (isOnLive) {
                    return true;
                } else {
                    FloatingView.clearFloatData();
                    FloatingView.get().remove();
                    mRoomBiz.leaveRoom(mRoomId);
                    return true;
                }
            }
            if (isOnLive) {
                return super.dispatchKeyEvent(event);
            }

            FloatingView.clearFloatData();
            FloatingView.get().remove();
            mRoomBiz.leaveRoom(mRoomId);
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * When the red-packet SVGA finishes, the tappable packet view is placed on screen.
     */
    private void initSvgaAnim() {
        mSVGARedPacket.setCallback(new SVGACallback() {
            @Override
            public void onPause() {
            }

            @Override
            public void onFinished() {
                redpacketAnimFinish();
            }

            @Override
            public void onRepeat() {
            }

            @Override
            public void onStep(int i, double val) {
            }

        });
    }

    /**
     * A reward id that is empty or "0" hides the SVGA and the packet. Otherwise the bundled
     * red-packet SVGA plays. If the asset fails to load, the code skips straight to placing the
     * packet.
     */
    private void startSvgaAnim() {
        if(mSVGARedPacket!=null){
            mSVGARedPacket.stopAnimation(true);
            mSVGARedPacket.clearAnimation();
        }
        if (TextUtils.isEmpty(mRoomBean.getRand_reward_id()) || "0".equals(mRoomBean.getRand_reward_id())) {
            if (mSVGARedPacket != null)
                mSVGARedPacket.setVisibility(View.GONE);
            mFlRedPacket.removeAllViews();
            mFlRedPacket.setVisibility(View.GONE);
        } else {
            if (mSVGARedPacket != null){
                mSVGARedPacket.setVisibility(View.VISIBLE);
                mFlRedPacket.removeAllViews();
                SVGAUtilKt.loadSVGAFromAssets("redpacket.svga", new Function1<SVGAVideoEntity, Unit>() {
                    @Override
                    public Unit invoke(SVGAVideoEntity svgaVideoEntity) {
                        if (!isFinishing()) {
                            if (mSVGARedPacket != null) {
                                mSVGARedPacket.setVideoItem(svgaVideoEntity);
                                mSVGARedPacket.startAnimation();
                            }
                        }
                        return null;
                    }
                }, new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        redpacketAnimFinish();
                        return null;
                    }
                });
            }
        }
    }

    /**
     * The packet gets a random spot chosen so that all of its 140 dp box stays on screen. For
     * example, a 1080 px width with 140 dp at 420 px gives x from 0 to 659. An end duration from
     * 10 to 200 seconds is used as the lifetime, and any other value or a parse error gives 100.
     */
    private void redpacketAnimFinish() {
        if (isFinishing()) return;
        if (mSVGARedPacket != null) {
            mSVGARedPacket.setVisibility(View.GONE);
            mSVGARedPacket.stopAnimation(true);
            mSVGARedPacket.clearAnimation();
        }
        if (mFlRedPacket == null) return;
        if (mRandom == null) {
            mRandom = new Random();
        }
        mRedpacketView.setX(mRandom.nextInt((HnDimenUtil.getScreenWidth(this) - HnDimenUtil.dp2px(this, 140f))));
        mRedpacketView.setY(mRandom.nextInt((HnDimenUtil.getScreenHeight(this) - HnDimenUtil.dp2px(this, 140f))));
        FrameLayout.LayoutParams parms = new FrameLayout.LayoutParams(HnDimenUtil.dp2px(this, 140f), HnDimenUtil.dp2px(this, 140f));
        mFlRedPacket.addView(mRedpacketView, parms);
        startRedpacketAnim();
        try {
            if (!TextUtils.isEmpty(mRoomBean.getRand_reward_end_duration()) && Integer.parseInt(mRoomBean.getRand_reward_end_duration()) >= 10 && Integer.parseInt(mRoomBean.getRand_reward_end_duration()) <= 200) {
                initCountDownTimer(Integer.parseInt(mRoomBean.getRand_reward_end_duration()));
            } else {
                initCountDownTimer(100);
            }
        } catch (Exception e) {
            initCountDownTimer(100);
        }
    }

    /**
     * The spin animation is built once and reused. It turns 360 degrees about the center every 2
     * seconds, repeating without end.
     */
    private void startRedpacketAnim() {
        if (mIvRedpacketAnim == null) return;
        if (mRotateAnim == null) {
            mRotateAnim = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            mRotateAnim.setFillAfter(true);
            mRotateAnim.setDuration(2000);
            mRotateAnim.setRepeatCount(-1);
            mRotateAnim.setInterpolator(new LinearInterpolator());
        }
        mIvRedpacketAnim.startAnimation(mRotateAnim);
    }

    /**
     * Stores the new reward id and lifetime on the bean, then starts the packet animation with
     * them.
     */
    public void setRoomRedpacketId(String rewardId, int duration) {
        if (isFinishing()) return;
        if (mRoomBean == null) return;
        mRoomBean.setRand_reward_id(rewardId);
        mRoomBean.setRand_reward_end_duration(duration + "");
        startSvgaAnim();
    }

    /**
     * Converts seconds to milliseconds, so 60 becomes 60000, replaces any running timer and shows
     * the packet frame.
     */
    private void initCountDownTimer(int remainderTime) {
        int totalTime = remainderTime * 1000;
        if (mTimeCount != null) {
            mTimeCount.cancel();
            mTimeCount = null;
        }
        mFlRedPacket.setVisibility(View.VISIBLE);
        mTimeCount = new TimeCount(totalTime);
        mTimeCount.start();
    }

    /**
     * Both outcomes post the rand_reward_click event. A reply with data opens the success dialog,
     * while empty data or a failed request opens the fail dialog.
     */
    private void getRedpacket() {
        if (mRoomBean == null) return;
        OkGo.<HnGetRedpacketModel>post(NetConstant.setHttpUrl("/room/randreward/getReward"))
                .params("room_id", mRoomId)
                .params("rand_reward_id", mRoomBean.getRand_reward_id())
                .execute(new JsonCallback<HnGetRedpacketModel>() {
                    @Override
                    public void onRequestSuccess(HnGetRedpacketModel model, String errMsg) {
                        if (isFinishing()) return;
                        EventBus.getDefault().post(new EventBusBean(0, "rand_reward_click", null));
                        if (model.getD() != null) {
                            HnRoomRedpacketOpenSuccessDialog.getInstance(model.getD()).show(getSupportFragmentManager(), "redpacketOpenSuccess");
                        } else {
                            HnRoomRedpacketOpenFailDialog.getInstance().show(getSupportFragmentManager(), "redpacketOpenFail");
                        }
                    }

                    @Override
                    public void onRequestFailure(int errCode, String errMsg) {
                        if (isFinishing()) return;
                        EventBus.getDefault().post(new EventBusBean(0, "rand_reward_click", null));
                        HnRoomRedpacketOpenFailDialog.getInstance().show(getSupportFragmentManager(), "redpacketOpenFail");
                    }
                });
    }


    /*************************************************粉丝团部分**********************************************************/

    /**
     * 粉丝团领取
     */
    private void getFreeFansGroupGift() {
        // Uses the same endpoint as the free gift, with get_type set to fans_group. On success the
        // gift becomes unclaimable again and the countdown restarts from the returned duration.
        HnHashMap param = new HnHashMap();
        param.put("room_id", mRoomId);
        param.put("get_type", "fans_group");
        OkGo.<HnRoomHeartBeatModel>post(NetConstant.setHttpUrl("/live/room/getHeartGift"))
                .params(param)
                .isMultipart(true)
                .execute(new JsonCallback<HnRoomHeartBeatModel>() {
                    @Override
                    public void onRequestSuccess(HnRoomHeartBeatModel model, String msg) {
                        if (isFinishing()) {
                            return;
                        }

                        HnToastUtils.showCenterToast("领取成功");
                        mCanGetFansGroupGift = false;
                        startFansGroupCountDown(model.getD().getHeart_gift_duration());
                    }

                    @Override
                    public void onRequestFailure(int errCode, String msg) {
                        if (isFinishing()) {
                            return;
                        }
                        HnToastUtils.showCenterToast(msg);
                    }
                });
    }

    /**
     * 粉丝团礼物倒计时
     *
     * @param duration
     */
    public void startFansGroupCountDown(int duration) {
        // A duration of zero or less marks the gift claimable at once. Otherwise the label counts
        // down each second as duration minus ticks: with 90, tick 0 shows 90, and at tick 90 the
        // gift becomes claimable and the interval is disposed.
        if (mFreeFansGroupObservable != null)
            mFreeFansGroupObservable.dispose();

        if (duration <= 0) {
            canGiveFansGroupGift();
            return;
        }

        mFreeFansGroupObservable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    if (isFinishing())
                        return;
                    if (duration - aLong <= 0) {
                        mCanGetFansGroupGift = true;
                        canGiveFansGroupGift();

                    } else {
                        mTvFansGroupTime.setText(HnDateUtils.getMinute(duration - aLong));
                    }
                });
    }

    /**
     * 房间礼物领取
     */
    private void getFreeGift() {
        // On success, the gift becomes unclaimable, the shake stops, the icon turns back to 0
        // degrees and the countdown restarts. The first successful claim ever also shows a tip
        // pop, guarded by the freeGiftGet flag in Hawk.
        HnHashMap param = new HnHashMap();
        param.put("room_id", mRoomId);
        OkGo.<HnRoomHeartBeatModel>post(NetConstant.setHttpUrl("/live/room/getHeartGift"))
                .params(param)
                .isMultipart(true)
                .execute(new JsonCallback<HnRoomHeartBeatModel>() {
                    @Override
                    public void onRequestSuccess(HnRoomHeartBeatModel model, String msg) {
                        if (isFinishing()) {
                            return;
                        }

                        HnToastUtils.showCenterToast("领取成功");
                        mCanGetFreeGift = false;
                        if (mAnimation != null) mAnimation.cancel();
                        mIvFreeGiftAnim.animate().rotation(0).setDuration(60).start();
                        startFreeGiftCountDown(model.getD().getHeart_gift_duration());
                        if (!Hawk.contains("freeGiftGet") || !Hawk.get("freeGiftGet", false)) {
                            Hawk.put("freeGiftGet", true);
                            ((LiveRoomFragment) mFragments.get(1)).showFreeGiftPacketPop();
                        }
                    }

                    @Override
                    public void onRequestFailure(int errCode, String msg) {
                        if (isFinishing()) {
                            return;
                        }
                        HnToastUtils.showCenterToast(msg);
                    }
                });

    }

    /**
     * The frame animation plays while counting down. The label shows duration minus the elapsed
     * ticks, and at zero the gift becomes claimable.
     */
    private void startFreeGiftCountDown(int duration) {
        if (mFreeGiftObservable != null)
            mFreeGiftObservable.dispose();

        if (duration <= 0) {
            canGiveFreeGift();
            return;
        }

        mIvFreeGiftAnim.setImageResource(R.drawable.anim_room_free_gift);
        ((AnimationDrawable) mIvFreeGiftAnim.getDrawable()).start();
        mFreeGiftObservable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    if (isFinishing())
                        return;
                    if (duration - aLong <= 0) {
                        mCanGetFreeGift = true;
                        canGiveFreeGift();

                    } else {
                        mTvFreeGiftTime.setText(HnDateUtils.getMinute(duration - aLong));
                    }
                });
    }

    /**
     * 房间礼物时间
     */
    private void canGiveFreeGift() {
        // Stops the countdown, shows the claim label and the still icon, then starts the shake
        // animator, building it on first use.
        if (isFinishing() || mTvFreeGiftTime == null)
            return;

        closeFreeGiftCountDown();
        mTvFreeGiftTime.setText("可领取");

        mIvFreeGiftAnim.setImageResource(R.drawable.icon_room_free_gift);
        if (mAnimation == null)
            startShakeByPropertyAnim(mIvFreeGiftAnim);
        mAnimation.start();
    }

    /**
     * 粉丝团礼物时间
     */
    private void canGiveFansGroupGift() {
        // Stops the fan-group interval and switches its label to the claim text.
        if (isFinishing() || mTvFreeGiftTime == null)
            return;

        closeFansGroupCountDown();
        mTvFansGroupTime.setText("可领取");
    }

    private void closeFreeGiftCountDown() {
        if (mFreeGiftObservable != null)
            mFreeGiftObservable.dispose();
    }

    private void closeFansGroupCountDown() {
        if (mFreeFansGroupObservable != null)
            mFreeFansGroupObservable.dispose();
    }

    /**
     * Only builds the animator; callers start it. Keyframes every tenth of 3000 ms, that is every
     * 300 ms, swing the view between -10 and 10 degrees, starting and ending at 0 and repeating
     * forever.
     */
    private void startShakeByPropertyAnim(View view) {
        if (view == null) {
            return;
        }
        mAnimation = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofKeyframe(View.ROTATION,
                        Keyframe.ofFloat(0f, 0f),//旋转角度初始值为0
                        Keyframe.ofFloat(.1f, -10f),
                        Keyframe.ofFloat(.2f, 10f),
                        Keyframe.ofFloat(.3f, -10f),
                        Keyframe.ofFloat(.4f, 10f),
                        Keyframe.ofFloat(.5f, -10f),
                        Keyframe.ofFloat(.6f, 10f),
                        Keyframe.ofFloat(.7f, -10f),
                        Keyframe.ofFloat(.8f, 10f),
                        Keyframe.ofFloat(.9f, -10f),
                        Keyframe.ofFloat(1f, 0f)//旋转角度结束值为0
                )
        ).setDuration(3000);
        mAnimation.setRepeatCount(ObjectAnimator.INFINITE);

    }
}
