package com.bellenor.pangdaxingqiu.room.fragment;

import android.animation.ObjectAnimator;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.coorchice.library.SuperTextView;
import com.google.gson.Gson;
import com.hn.library.banner.convenientbanner.ConvenientBanner;
import com.hn.library.base.BaseFragment;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.im.TCChatRoomMgr;
import com.hn.library.userguide.newbieguide.core.Controller;
import com.hn.library.view.HnHeadWearContainerView;
import com.hn.library.view.poptransformerstip.TransformersTip;
import com.hn.library.view.roundbutton.RoundButton;
import com.opensource.svgaplayer.SVGAImageView;
import com.seldarel.bean.HnEnterRoomRedpacketBean;
import com.seldarel.bean.HnMediaFileInfo;
import com.seldarel.model.HnRecommendRoomModel;
import com.seldarel.model.HnRoomActivityBannerModel;
import com.bellenor.pangdaxingqiu.biz.HnBroadCastBiz;
import com.bellenor.pangdaxingqiu.biz.HnNuggetBiz;
import com.bellenor.pangdaxingqiu.biz.HnRoomBiz;
import com.bellenor.pangdaxingqiu.room.adapter.HnRoomPublicChatAdapter;
import com.bellenor.pangdaxingqiu.room.dialog.HnRoomNoticePop;
import com.bellenor.pangdaxingqiu.room.dialog.mic.HnRoomInviteSeatDialog;
import com.bellenor.pangdaxingqiu.room.dialog.radio.HnRoomGuardSuccessDialog;
import com.bellenor.pangdaxingqiu.room.entity.HnRoomPublicChatBean;
import com.bellenor.pangdaxingqiu.room.fragment.micseat.HnBaseMicSeatFragment;
import com.bellenor.pangdaxingqiu.room.fragment.micseat.HnMicSeatController;
import com.bellenor.pangdaxingqiu.room.fragment.pk.HnPkNowFragment;
import com.bellenor.pangdaxingqiu.room.manager.HnRedpacketAllManager;
import com.bellenor.pangdaxingqiu.room.manager.HnRoomRelationManager;
import com.bellenor.pangdaxingqiu.room.manager.TtEnterRoomManager;
import com.bellenor.pangdaxingqiu.room.manager.TtKnighthoodUpgradManager;
import com.bellenor.pangdaxingqiu.room.manager.TtRoomGiftManager;
import com.bellenor.pangdaxingqiu.room.model.TtEnterRoomMessageModel;
import com.bellenor.pangdaxingqiu.room.music.util.ZegoMusicPlayCallback;
import com.bellenor.pangdaxingqiu.room.music.util.ZegoMusicPlayer;
import com.bellenor.pangdaxingqiu.room.utils.HnRoomMessageBuffer;
import com.bellenor.pangdaxingqiu.room.view.HnSpeakHaloAnimator;
import com.bellenor.pangdaxingqiu.room.view.RoomGiftLayout;
import com.bellenor.pangdaxingqiu.ui.gift.anim.GiftAnimationControl;
import com.bellenor.pangdaxingqiu.ui.gift.anim.GiftFrameLayout;
import com.bellenor.pangdaxingqiu.ui.inputdialog.HnInputTextDialog;

import im.zego.zegoexpress.callback.IZegoEventHandler;
import java.util.ArrayList;
import java.util.List;
import pl.droidsonroids.gif.GifImageView;

/**
 * Room screen fragment. It receives request-state, chat-room, mic-seat and music-player callbacks
 * through the four interfaces it implements, so each of those callbacks must be handled here.
 */
public class HnRoomFragment extends BaseFragment implements BaseRequestStateListener, TCChatRoomMgr.TCChatRoomListener,
        HnMicSeatController, ZegoMusicPlayCallback {
    public static final int TYPE_CACHE_HOST_WEAR = 100;
    public static final int TYPE_CACHE_HOST_SPEAK = 200;


    @BindView(com.bellenor.pangdaxingqiu.R.id.ivGameEnter)
    ImageView ivGameEnter;
    @BindView(com.bellenor.pangdaxingqiu.R.id.mTvRedracketTime)
    TextView mTvRedracketTime;
    @BindView(com.bellenor.pangdaxingqiu.R.id.mTvGoMicUserNum)
    TextView mTvGoMicUserNum;
    @BindView(com.bellenor.pangdaxingqiu.R.id.mIvNoticeTitle)
    TextView mIvNoticeTitle;

    @BindView(com.bellenor.pangdaxingqiu.R.id.mIvCloseHostMic)
    ImageView mIvCloseHostMic;
    @BindView(com.bellenor.pangdaxingqiu.R.id.mIvHeadWear)
    HnHeadWearContainerView mIvHeadWear;
    @BindView(com.bellenor.pangdaxingqiu.R.id.mIvMicHostEmoji)
    GifImageView mIvMicHostEmoji;
    @BindView(com.bellenor.pangdaxingqiu.R.id.mIvMicHostMagical)
    FrescoImageView mIvMicHostMagical;

    @BindView(com.bellenor.pangdaxingqiu.R.id.tvRoomHotValue)
    TextView tvRoomHotValue;

    @BindView(com.bellenor.pangdaxingqiu.R.id.mTvBossMicName)
    TextView mTvBossMicName;
    @BindView(com.bellenor.pangdaxingqiu.R.id.mIvBossNeed)
    TextView mIvBossNeed;
    @BindView(com.bellenor.pangdaxingqiu.R.id.mIvBossHeadWear)
    HnHeadWearContainerView mIvBossHeadWear;
    @BindView(com.bellenor.pangdaxingqiu.R.id.mIvBossMicMagical)
    FrescoImageView mIvBossMicMagical;
    @BindView(com.bellenor.pangdaxingqiu.R.id.mIvBossMicEmoji)
    GifImageView mIvBossMicEmoji;
    @BindView(com.bellenor.pangdaxingqiu.R.id.mIvBossCloseMic)
    ImageView mIvBossCloseMic;
    @BindView(com.bellenor.pangdaxingqiu.R.id.mIvBossHead)
    FrescoImageView mIvBossHead;
    @BindView(com.bellenor.pangdaxingqiu.R.id.mTvBossTimeCount)
    TextView mTvBossTimeCount;
    @BindView(com.bellenor.pangdaxingqiu.R.id.mTvBossType)
    SuperTextView mTvBossType;
    @BindView(com.bellenor.pangdaxingqiu.R.id.mTvBossUserNum)
    TextView mTvBossUserNum;
    @BindView(com.bellenor.pangdaxingqiu.R.id.mTvGoBossMic)
    TextView mTvGoBossMic;
    @BindView(com.bellenor.pangdaxingqiu.R.id.mRlBossOrder)
    LinearLayout mRlBossOrder;
    @BindView(com.bellenor.pangdaxingqiu.R.id.mRlBossSeat)
    RelativeLayout mRlBossSeat;
    @BindView(com.bellenor.pangdaxingqiu.R.id.mSVGABossSpeak)
    SVGAImageView mSVGABossSpeak;

    @BindView(com.bellenor.pangdaxingqiu.R.id.mIvHost)
    FrescoImageView mIvHost;
    @BindView(com.bellenor.pangdaxingqiu.R.id.mTvName)
    TextView mTvName;
    @BindView(com.bellenor.pangdaxingqiu.R.id.mTvHostHeart)
    TextView mTvHostHeart;
    @BindView(com.bellenor.pangdaxingqiu.R.id.mTvHostTimeCount)
    TextView mTvHostTimeCount;
    @BindView(com.bellenor.pangdaxingqiu.R.id.mTvHostType)
    SuperTextView mTvHostType;
    @BindView(com.bellenor.pangdaxingqiu.R.id.mIvGruadRank)
    TextView mIvGruadRank;
    @BindView(com.bellenor.pangdaxingqiu.R.id.mSVGARoomHostBg)
    SVGAImageView mSVGARoomHostBg;
    @BindView(com.bellenor.pangdaxingqiu.R.id.mSVGASpeak)
    SVGAImageView mSVGASpeak;
    @BindView(com.bellenor.pangdaxingqiu.R.id.mIvMic)
    ImageView mIvMic;

    @BindView(com.bellenor.pangdaxingqiu.R.id.mIvComption)
    FrescoImageView mIvComption;
    @BindView(com.bellenor.pangdaxingqiu.R.id.mIvComptionWear)
    ImageView mIvComptionWear;
    @BindView(com.bellenor.pangdaxingqiu.R.id.tvNoCamption)
    TextView tvNoCamption;

    @BindView(com.bellenor.pangdaxingqiu.R.id.flBroadCast)
    FrameLayout flBroadCast;
    @BindView(com.bellenor.pangdaxingqiu.R.id.ivEmotion)
    ImageView ivEmotion;
    @BindView(com.bellenor.pangdaxingqiu.R.id.mFlEnterRoom)
    FrameLayout mFlEnterRoom;
    @BindView(com.bellenor.pangdaxingqiu.R.id.mFlKninghtood)
    FrameLayout mFlKninghtood;
    @BindView(com.bellenor.pangdaxingqiu.R.id.mFlRelationRoom)
    FrameLayout mFlRelationRoom;
    @BindView(com.bellenor.pangdaxingqiu.R.id.mFrameMicSeat)
    FrameLayout mFrameMicSeat;
    @BindView(com.bellenor.pangdaxingqiu.R.id.mGiftFrame1)
    GiftFrameLayout mGiftFrame1;
    @BindView(com.bellenor.pangdaxingqiu.R.id.mGiftFrame2)
    GiftFrameLayout mGiftFrame2;
    @BindView(com.bellenor.pangdaxingqiu.R.id.mHScrollRedpacket)
    HorizontalScrollView mHScrollRedpacket;
    @BindView(com.bellenor.pangdaxingqiu.R.id.mIvGift)
    FrescoImageView mIvGift;
    @BindView(com.bellenor.pangdaxingqiu.R.id.mIvPkInvite)
    FrescoImageView mIvPkInvite;
    @BindView(com.bellenor.pangdaxingqiu.R.id.mIvPrivateMsg)
    ImageView mIvPrivateMsg;
    @BindView(com.bellenor.pangdaxingqiu.R.id.mIvPublicChat)
    TextView mIvPublicChat;
    @BindView(com.bellenor.pangdaxingqiu.R.id.mIvShareMusic)
    TextView mIvShareMusic;
    @BindView(com.bellenor.pangdaxingqiu.R.id.mKeyBoardLayout)
    RelativeLayout mKeyBoardLayout;
    @BindView(com.bellenor.pangdaxingqiu.R.id.mRbHintNewMsg)
    RoundButton mRbHintNewMsg;
    @BindView(com.bellenor.pangdaxingqiu.R.id.mRlAllRedpacket)
    RelativeLayout mRlAllRedpacket;
    @BindView(com.bellenor.pangdaxingqiu.R.id.mRlSeatAndChat)
    RelativeLayout mRlSeatAndChat;
    @BindView(com.bellenor.pangdaxingqiu.R.id.mRoomGiftLayout)
    RoomGiftLayout mRoomGiftLayout;
    @BindView(com.bellenor.pangdaxingqiu.R.id.mTvGoMic)
    TextView mTvGoMic;
    @BindView(com.bellenor.pangdaxingqiu.R.id.mTvPkInviteNum)
    TextView mTvPkInviteNum;
    @BindView(com.bellenor.pangdaxingqiu.R.id.mTvRedpacketNum)
    SuperTextView mTvRedpacketNum;
    @BindView(com.bellenor.pangdaxingqiu.R.id.rlRoot)
    RelativeLayout rlRoot;
    /**
     * The field name and the bound view id differ, so search for view123456 when looking in the
     * layout.
     */
    @BindView(com.bellenor.pangdaxingqiu.R.id.view123456)
    View view123;

    /**
     * An Android CountDownTimer keeps calling onTick and onFinish until cancel() is called,
     * whether or not the views it updates are still attached.
     */
    private CountDownTimer mHostCountDownTimer;
    private CountDownTimer mBossCountDownTimer;
    private CountDownTimer mRedpacketCountDownTimer;

    private int[] mHostLocation;
    private int[] mBossLocation;

    private TtEnterRoomMessageModel.DBean mRoomBean;
    private TtEnterRoomMessageModel.DBean.RoomSeatBean mHostMessage;
    private TtEnterRoomMessageModel.DBean.RoomSeatBean mBossMessage;
    private TtEnterRoomMessageModel.DBean.OrderDemandBean mOrderBean;
    private TtEnterRoomMessageModel.DBean.NamingUserBean camptionBean;

    @BindView(com.bellenor.pangdaxingqiu.R.id.mTvGoOtherRoom)
    TextView mTvGoOtherRoom; // 切换房间

    @BindView(com.bellenor.pangdaxingqiu.R.id.mIvMore)
    ImageView mIvMore;
    private float mScreenW;
    private float mScreenH;
    private HnRoomNoticePop mPopWindow;

    private boolean MINE_MIC_OPEN;
    private boolean MINE_MIC_SERVER_OPEN;
    private int mMineSeatPosition;
    private HnBaseMicSeatFragment mSeatFragment;
    private String mMyStreamId;
    private int mRestartPublishStreamNum;

    private GiftAnimationControl mGiftAnimationControl;
    private HnMediaFileInfo mPlayMusicInfo;
    private boolean mIsPlayMusic;
    private ZegoMusicPlayer mMusicManager;

    // 消息滚动到底部相关
    private boolean mRecyclerMsgScroll;
    private int mRecyclerMsgNewNum;

    /**
     * A single Gson instance can be reused for every parse. Gson keeps no per-call state and can
     * be shared across threads.
     */
    private Gson mGson;
    private boolean isFirstJoin;

    private HnRoomBroadCastFragment mRoomBroadCastFragment;

    private HnNuggetBiz mNuggetBiz;
    private HnRoomBiz mRoomBiz;

    private List<HnRoomActivityBannerModel.DBean.ListBean> mBannerData;
    private List<HnRecommendRoomModel.DBean.ListBean> mBannerRecommRoomData;

    // 关注和收藏的直播间
    private HnRoomRelationManager mRelationManager;

    private TtEnterRoomManager mEnterRoomManager;
    private TtRoomGiftManager mGiftRoomManager;
    private TtKnighthoodUpgradManager mKnighthoodUpgradManager;
    private HnRedpacketAllManager mRedpacketAllManager;
    private Controller mGuideController;
    private HnSpeakHaloAnimator mPortraitAnimator;
    private HnSpeakHaloAnimator mPortraitBossAnimator;
    private HnRoomPublicChatAdapter mPublicChatAdapter;
    private TCChatRoomMgr mTcChatRoomListener;
    private HnRoomMessageBuffer msgBuffer;
    private String mRoomId;

    /**
     * These are blank final fields. Java requires each one to be assigned exactly once in every
     * constructor, and none can be reassigned afterwards.
     */
    private final int CANCLE_HOST_COUNTDOWN_TIMER;
    private final int COLLECT_ROOM_HINT;
    private final int FIRST_RECHAEGE;
    private final int CANCLE_BOSS_COUNTDOWN_TIMER;
    private final int RECOMMEND_ROOM_DIALOG_DISMISS;
    private final int ROOM_SHOW_NOTICE_POP_AUTO;
    private final int ROOM_TO_SEAT_AUTO;
    private final int FREE_GIFT_RANK_HOT_RESULT;
    private final int INVITE_USER_DIALOG_DISMISS;


    private long mClickTime;
    private boolean mRoomAnimOpen;
    private int mImReconnectNum;
    private String mNowRedpacketAllRoomId;

    private HnRoomInviteSeatDialog mInviteSeatDialog;

    private boolean isMeOnSeat;

    private HnEnterRoomRedpacketBean.DataBean mRedpacketBean;

    private HnInputTextDialog mInputDialog;

    private int mRoomPkInviteNum;

    @BindView(com.bellenor.pangdaxingqiu.R.id.mRlGoMic)
    LinearLayout mRlGoMic;

    private int mStatusBarHeight;

    private boolean mMsgAllowScrolling;

    /**
     * Anything posted to this Handler runs on its looper at the scheduled time unless it is
     * removed first, even if the fragment's views are gone by then.
     */
    private Handler mHandler;

    private List<HnRoomPublicChatBean> mPublicData;

    private TransformersTip mBossOrderPop;
    @BindView(com.bellenor.pangdaxingqiu.R.id.mRecyclerMsg)
    RecyclerView mRecyclerMsg;
    @BindView(com.bellenor.pangdaxingqiu.R.id.mBannerActivity)
    ConvenientBanner mBannerActivity;
    @BindView(com.bellenor.pangdaxingqiu.R.id.mViewChat)
    View mViewChat;


    private HnPkNowFragment mPkFragment;
    @BindView(com.bellenor.pangdaxingqiu.R.id.flPk)
    FrameLayout mFramePk;


    private ArrayList<TtEnterRoomMessageModel.DBean.RoomSeatBean> mAllMicUserData;

    private String mRoomPkId;


    private ObjectAnimator mEggAnimation;

    private boolean mFreeGiftPacketPopShow;

    private TransformersTip mFreeGiftHotPop;
    private TransformersTip mFreeGiftPacketPop;

    private TransformersTip mRecommendRoomPop;
    private long mRecommendRoomTime;
    private HnRoomGuardSuccessDialog mGuardSuccessDialog;

    /**
     * This counter is not final despite its constant-style name, and it starts at 0 until
     * something assigns it.
     */
    private int COLLECT_ROOM_HINT_NUM;

    private HnBroadCastBiz mBroadCastBiz;
    private TransformersTip mInviteUserPop;
    private ArrayList<String> randomMic;

    IZegoEventHandler zegoEventHandler;

}
