package com.bellenor.pangdaxingqiu.live.fragment;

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
import com.hn.library.userguide.hightlight.HighLight;
import com.hn.library.view.image.HnImageView;
import com.hn.library.view.poptransformerstip.TransformersTip;
import com.hn.library.view.roundbutton.RoundButton;
import com.seldarel.bean.HnEnterRoomRedpacketBean;
import com.seldarel.bean.HnMediaFileInfo;
import com.seldarel.model.HnFansGroupInfoModel;
import com.seldarel.model.HnNewUserRewardModel;
import com.seldarel.model.HnRecommendRoomModel;
import com.seldarel.model.HnRoomActivityBannerModel;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.biz.HnBroadCastBiz;
import com.bellenor.pangdaxingqiu.biz.HnFansGroupBiz;
import com.bellenor.pangdaxingqiu.biz.HnNuggetBiz;
import com.bellenor.pangdaxingqiu.biz.HnRoomBiz;
import com.bellenor.pangdaxingqiu.biz.HnRoomTopicBiz;
import com.bellenor.pangdaxingqiu.live.bean.topic.HnRoomTopicRebindModel;
import com.bellenor.pangdaxingqiu.live.biz.HnLiveBiz;
import com.bellenor.pangdaxingqiu.live.dialog.HnLiveRoomNoticePop;
import com.bellenor.pangdaxingqiu.live.dialog.HnLiveRoomTopicListDialog;
import com.bellenor.pangdaxingqiu.live.fragment.pk.HnLiveRoomPkNowFragment;
import com.bellenor.pangdaxingqiu.room.adapter.HnRoomPublicChatAdapter;
import com.bellenor.pangdaxingqiu.room.dialog.mic.HnRoomInviteSeatDialog;
import com.bellenor.pangdaxingqiu.room.dialog.radio.HnRoomGuardSuccessDialog;
import com.bellenor.pangdaxingqiu.room.entity.HnRoomPublicChatBean;
import com.bellenor.pangdaxingqiu.room.fragment.HnRoomBroadCastFragment;
import com.bellenor.pangdaxingqiu.room.fragment.micseat.HnBaseMicSeatFragment;
import com.bellenor.pangdaxingqiu.room.fragment.micseat.HnMicSeatController;
import com.bellenor.pangdaxingqiu.room.manager.HnRedpacketAllManager;
import com.bellenor.pangdaxingqiu.room.manager.HnRoomRelationManager;
import com.bellenor.pangdaxingqiu.room.manager.TtEnterRoomManager;
import com.bellenor.pangdaxingqiu.room.manager.TtKnighthoodUpgradManager;
import com.bellenor.pangdaxingqiu.room.manager.TtRoomGiftManager;
import com.bellenor.pangdaxingqiu.room.manager.TtRoomNotifyManager;
import com.bellenor.pangdaxingqiu.room.model.TtEnterRoomMessageModel;
import com.bellenor.pangdaxingqiu.room.music.util.ZegoMusicPlayCallback;
import com.bellenor.pangdaxingqiu.room.music.util.ZegoMusicPlayer;
import com.bellenor.pangdaxingqiu.room.utils.HnRoomMessageBuffer;
import com.bellenor.pangdaxingqiu.room.view.HnSpeakHaloAnimator;
import com.bellenor.pangdaxingqiu.ui.gift.anim.GiftAnimationControl;
import com.bellenor.pangdaxingqiu.ui.gift.anim.GiftFrameLayout;
import com.bellenor.pangdaxingqiu.ui.inputdialog.HnInputTextDialog;

import im.zego.zegoexpress.callback.IZegoEventHandler;
import java.util.ArrayList;
import java.util.List;

/**
 * One fragment serves as the receiver for request-state callbacks, chat-room events, mic-seat
 * control and music-playback callbacks, so any of those interfaces may call into the same shared
 * state held in the fields below.
 */
public class LiveRoomFragment extends BaseFragment implements BaseRequestStateListener, TCChatRoomMgr.TCChatRoomListener, HnMicSeatController, ZegoMusicPlayCallback {
    @BindView(R.id.rlRoot)
    RelativeLayout rlRoot;
    private static final String TAG_PK = "mPkFrameLayout";
    private static final String TAG_BROADCAST = "broadCastFragment";
    private static final String TAG = "LiveRoomFragment";
    /**
     * These are plain int codes 0, 1 and 2, compared by value. As static finals with literal
     * values, they are compile-time constants, unlike the blank final fields further down.
     */
    private static final int STATUS_BOTH_NO_HAVE = 0;//都没有
    private static final int STATUS_HAVE_PK = 1;//有PK
    private static final int STATUS_HAVE_TOPIC = 2;//有话题
    @BindView(R.id.tvContribution)
    TextView tvContribution;
    @BindView(R.id.tvGoldRank)
    TextView tvGoldRank;
    @BindView(R.id.tvFansGroup)
    TextView tvFansGroup;
    @BindView(R.id.ivTopicCard)
    ImageView ivTopicCard;
    @BindView(R.id.ivGameEnter)
    ImageView ivGameEnter;

    @BindView(R.id.flPkAndTopic)
    FrameLayout flPkAndTopic;
    @BindView(R.id.flBroadCast)
    FrameLayout flBroadCast;
    private HnRoomBroadCastFragment mRoomBroadCastFragment;
    private HnBroadCastBiz mBroadCastBiz;

    private TextView tvTopicCategory;
    private TextView tvTopicContent;
    private TextView tvTopicNext;
    private LinearLayout llTopicCardRoot;
    private TextView tvCloseTopic;
    private View mTopicView;
    private List<HnRoomTopicRebindModel> mTopicData;
    private int mCurrentTopicPosition;
    private HnLiveRoomPkNowFragment mPkFragment;
    private TtEnterRoomManager mEnterRoomManager;

    private CountDownTimer mRedpacketCountDownTimer;

    private HnRedpacketAllManager mRedpacketAllManager;

    /**
     * This and the other final int fields below that have no initializer are blank finals. Every
     * constructor must assign each of them exactly once, and they cannot change afterwards.
     * Because they are instance fields rather than compile-time constants, they cannot be used as
     * case labels in a switch, so compare them with if/else instead.
     */
    private final int CANCLE_HOST_COUNTDOWN_TIMER;//取消主持过期状态
    private final int COLLECT_ROOM_HINT;//收藏房间提示
    /**
     * It is named like the final fields around it, but it is neither final nor initialised here.
     * It starts at 0 and can be reassigned at any time.
     */
    private int COLLECT_ROOM_HINT_NUM;
    private CountDownTimer mHostCountDownTimer;
    private final int FIRST_RECHAEGE;
    private final int RECOMMEND_ROOM_DIALOG_DISMISS;//推荐房间消失
    private final int ROOM_SHOW_NOTICE_POP_AUTO;//房间公告自动关闭
    private final int ROOM_TO_SEAT_AUTO;//进入房间麦位自动上
    private final int FREE_GIFT_RANK_HOT_RESULT;
    private final int INVITE_USER_DIALOG_DISMISS;//房间邀请弹窗自动消失
    private final int USER_ENTER_ROOM_ONE_MINUTE_REMIND;
    private Handler mHandler;
    private HnRoomGuardSuccessDialog mGuardSuccessDialog;
    private HnNewUserRewardModel hnNewUserRewardModel;
    private HnFansGroupInfoModel mFansGroupInfoModel;
    private HnRoomPublicChatAdapter mPublicChatAdapter;
    private ArrayList<TtEnterRoomMessageModel.DBean.RoomSeatBean> mAllMicUserData;
    private List<HnRecommendRoomModel.DBean.ListBean> mBannerRecommRoomData;//要展示的推荐房间集合类
    private long mRecommendRoomTime = 0;
    private boolean mFreeGiftPacketPopShow;
    @BindView(R.id.hivEarning)
    TextView hivEarning;

    private HnLiveRoomNoticePop mPopWindow;

    private HighLight mHightLight;

    private HnInputTextDialog mInputDialog;

    private HnLiveRoomTopicListDialog hnLiveRoomTopicListDialog;
    @BindView(R.id.ivEmotion)
    ImageView ivEmotion;
    private FrescoImageView ivUserHeader;
    @BindView(R.id.mBannerActivity)
    ConvenientBanner mBannerActivity;
    private List<HnRoomActivityBannerModel.DBean.ListBean> mBannerData;
    private ObjectAnimator mEggAnimation;
    private HnFansGroupBiz mFansBiz;
    @BindView(R.id.mFlEnterRoom)
    FrameLayout mFlEnterRoom;
    @BindView(R.id.mFlKninghtood)
    FrameLayout mFlKninghtood;
    @BindView(R.id.mFlRelationRoom)
    FrameLayout mFlRelationRoom;
    @BindView(R.id.mFrameMicSeat)
    FrameLayout mFrameMicSeat;
    @BindView(R.id.mFrameNotify)
    FrameLayout mFrameNotify;
    private TransformersTip mFreeGiftHotPop;
    private TransformersTip mFreeGiftPacketPop;
    private GiftAnimationControl mGiftAnimationControl;
    @BindView(R.id.mGiftFrame1)
    GiftFrameLayout mGiftFrame1;
    @BindView(R.id.mGiftFrame2)
    GiftFrameLayout mGiftFrame2;
    private TtRoomGiftManager mGiftRoomManager;
    private Gson mGson;
    @BindView(R.id.mHScrollRedpacket)
    HorizontalScrollView mHScrollRedpacket;
    private TtEnterRoomMessageModel.DBean.RoomSeatBean mHostMessage;
    private HnRoomInviteSeatDialog mInviteSeatDialog;
    private TransformersTip mInviteUserPop;
    @BindView(R.id.mIvGift)
    FrescoImageView mIvGift;
    @BindView(R.id.mIvImgCover)
    FrescoImageView mIvImgCover;
    @BindView(R.id.mIvMic)
    ImageView mIvMic;
    @BindView(R.id.mIvNoticeTitle)
    TextView mIvNoticeTitle;
    @BindView(R.id.mIvPlayGame)
    HnImageView mIvPlayGame;
    @BindView(R.id.mIvPrivateMsg)
    ImageView mIvPrivateMsg;
    @BindView(R.id.mIvShareMusic)
    TextView mIvShareMusic;
    @BindView(R.id.mIvSoundEffect)
    ImageView mIvSoundEffect;
    @BindView(R.id.mKeyBoardLayout)
    RelativeLayout mKeyBoardLayout;
    private TtKnighthoodUpgradManager mKnighthoodUpgradManager;
    private HnLiveBiz mLiveBiz;
    @BindView(R.id.mLlTop)
    LinearLayout mLlTop;
    @BindView(R.id.mLuckyBag)
    FrescoImageView mLuckyBag;
    private ZegoMusicPlayer mMusicManager;
    private String mMyStreamId;
    private TtRoomNotifyManager mNotifyManager;
    private HnNuggetBiz mNuggetBiz;
    private TtEnterRoomMessageModel.DBean.OrderDemandBean mOrderBean;
    private HnMediaFileInfo mPlayMusicInfo;
    private HnSpeakHaloAnimator mPortraitAnimator;
    private List<HnRoomPublicChatBean> mPublicData;
    @BindView(R.id.mRbHintNewMsg)
    RoundButton mRbHintNewMsg;
    private TransformersTip mRecommendRoomPop;
    @BindView(R.id.mRecyclerMsg)
    RecyclerView mRecyclerMsg;
    private HnEnterRoomRedpacketBean.DataBean mRedpacketBean;
    private HnRoomRelationManager mRelationManager;
    @BindView(R.id.mRlAllRedpacket)
    RelativeLayout mRlAllRedpacket;
    @BindView(R.id.mRlSeatAndChat)
    RelativeLayout mRlSeatAndChat;
    private TtEnterRoomMessageModel.DBean mRoomBean;
    private HnRoomBiz mRoomBiz;
    private String mRoomId;
    private String mRoomPkId;
    private HnBaseMicSeatFragment mSeatFragment;
    private TCChatRoomMgr mTcChatRoomListener;
    private HnRoomTopicBiz mTopicBiz;
    @BindView(R.id.mTvGoOtherRoom)
    TextView mTvGoOtherRoom;
    @BindView(R.id.mTvRedpacketNum)
    SuperTextView mTvRedpacketNum;
    @BindView(R.id.mTvRedracketTime)
    TextView mTvRedracketTime;
    @BindView(R.id.mViewChat)
    View mViewChat;
    private HnRoomMessageBuffer msgBuffer;
    @BindView(R.id.rlUnLiveHostView)
    RelativeLayout rlUnLiveHostView;
    @BindView(R.id.tvLiveNow)
    TextView tvLiveNow;
    @BindView(R.id.tvLiveRoomName)
    TextView tvLiveRoomName;
    private float mScreenW;
    private float mScreenH;
    private boolean MINE_MIC_OPEN;
    /**
     * This is the only public field, so code outside this class can read and change it.
     * MINE_MIC_OPEN is private, so only this class writes that one, and the two flags are not tied
     * together by anything declared here.
     */
    public boolean MINE_MIC_SERVER_OPEN;
    private int mMineSeatPosition;
    /**
     * This counter starts at Java's default of 0, as do mRecyclerMsgNewNum, mImReconnectNum,
     * mRoomPkInviteNum and mMineSeatPosition. The boolean flags in this block start as false.
     */
    private int mRestartPublishStreamNum;
    private boolean mIsPlayMusic;
    private boolean mRecyclerMsgScroll;
    private int mRecyclerMsgNewNum;
    private boolean isFirstJoin;
    private boolean mRoomAnimOpen;
    private long mClickTime;
    private int mImReconnectNum;
    private String mNowRedpacketAllRoomId;
    private boolean isOnLive;
    /**
     * With no access modifier, other classes in this package can read or replace this handler
     * reference.
     */
    IZegoEventHandler zegoEventHandler;
    private int mRoomPkInviteNum;
}
