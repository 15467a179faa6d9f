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
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import com.hn.library.control.HnUserControl;
import com.hn.library.livedatabus.LiveDataBus;
import com.hn.library.utils.HnPrefUtils;
import com.hn.library.utils.HnSystemUtils;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUtils;
import com.hn.library.writelog.HnWriteLogSDCard;
import com.orhanobut.hawk.Hawk;
import com.bellenor.pangdaxingqiu.room.TtZegoInit;
import im.zego.zegoexpress.constants.ZegoPublisherState;
import im.zego.zegoexpress.constants.ZegoRoomState;
import java.util.HashMap;
import java.util.Map;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import android.graphics.drawable.Drawable;
import com.hn.library.dialog.TxBaseDialogCallBack;
import com.hn.library.ext.ExtKt;
import com.hn.library.fresco.FrescoExtKt;
import com.seldarel.bean.HnRoomSayHiBean;
import com.bellenor.pangdaxingqiu.live.LiveRoomActivity;
import com.bellenor.pangdaxingqiu.live.dialog.HnLiveRoomHotInfoDialog;
import com.bellenor.pangdaxingqiu.room.TtRoomConstans;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomEnterActivity;
import com.bellenor.pangdaxingqiu.room.entity.HnMicSeatVacancy;
import com.bellenor.pangdaxingqiu.room.game.HnRoomGameEnterDialog;
import com.bellenor.pangdaxingqiu.room.game.hualuoshuijia.HnHuaLuoShuiJiaDialog;
import com.bellenor.pangdaxingqiu.room.game.alchemical.HnRoomAlchemicalDialog;
import com.bellenor.pangdaxingqiu.room.game.turntable.HnTurntableDialog;
import com.bellenor.pangdaxingqiu.room.game.turntable.duobao.DuoBaoFragment;
import com.bellenor.pangdaxingqiu.ui.eggfrenzy.dialog.HnEggFrenzyDialog;
import com.bellenor.pangdaxingqiu.ui.gift.anim.GiftAnimationEndListener;
import com.bellenor.pangdaxingqiu.ui.gift.anim.GiftModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import com.hn.library.utils.HnLogUtils;
import android.view.MotionEvent;
import androidx.annotation.NonNull;
import com.example.redpacketlibrary.activity.LyRedpacketDetailActivity;
import com.example.redpacketlibrary.bean.LyOpenModel;
import com.example.redpacketlibrary.dialog.LyRedpacketOpenDialog;
import com.hn.library.ext.SVGALoadUtilKt;
import com.hn.library.recycler.HnLinearLayoutManager;
import com.hn.library.recycler.HnSpacesLinearDecoration;
import com.hn.library.svga.SVGAUtilKt;
import com.hn.library.utils.DataTimeUtils;
import com.hn.library.utils.HnDimenUtil;
import com.hn.library.utils.HnUiUtils;
import com.opensource.svgaplayer.SVGAImageView;
import com.bellenor.pangdaxingqiu.room.model.TtRoomSendMessageModel;
import com.bellenor.pangdaxingqiu.room.utils.HnRoomPublicChatUtils;
import com.bellenor.pangdaxingqiu.room.utils.OnBufferMessagePollListener;
import com.bellenor.pangdaxingqiu.ui.account.dailog.HnFirstRechargeNewDialog;
import com.bellenor.pangdaxingqiu.ui.inputdialog.HnOnInputTextSendListener;
import com.bellenor.pangdaxingqiu.ui.userhome.activity.HnUserHomeActivity;
import android.annotation.SuppressLint;
import com.hn.library.banner.convenientbanner.holder.CBViewHolderCreator;
import com.seldarel.model.TtUserMessageDialogModel;
import com.bellenor.pangdaxingqiu.live.dialog.HnLiveRoomUserMsgDialog;
import com.bellenor.pangdaxingqiu.ui.web.HnWebActivity;
import com.bellenor.pangdaxingqiu.widget.HnBannerRoomHolderView;
import butterknife.OnClick;
import com.hn.library.manager.HnAppManager;
import com.hn.library.permission.HnCheckPermissionUtil;
import com.hn.library.permission.RuntimeRationale;
import com.seldarel.bean.HnChatFriendMsgBean;
import com.seldarel.event.EventBusBean;
import com.seldarel.model.HnMessageListDataModel;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;
import com.bellenor.pangdaxingqiu.floatingview.FloatingView;
import com.bellenor.pangdaxingqiu.live.HnLiveRoomGiftActivity;
import com.bellenor.pangdaxingqiu.live.LiveRoomStartSetMessageActivity;
import com.bellenor.pangdaxingqiu.live.dialog.HnLiveRoomLuckyBagDialog;
import com.bellenor.pangdaxingqiu.room.dialog.game.HnRoomGameListDialog;
import com.bellenor.pangdaxingqiu.room.dialog.mic.HnRoomMicEmojiDialog;
import com.bellenor.pangdaxingqiu.room.dialog.msg.HnRoomMsgChatDialog;
import com.bellenor.pangdaxingqiu.room.dialog.msg.HnRoomMsgListDialog;
import com.hn.library.dialog.CommDialog;
import com.hn.library.utils.DateUtils;
import com.seldarel.event.HnRoomPushConst;
import com.bellenor.pangdaxingqiu.live.bean.HnLiveRoomNotifyFansModel;
import com.bellenor.pangdaxingqiu.live.dialog.HnLiveRoomBgDialog;
import com.bellenor.pangdaxingqiu.live.dialog.HnLiveRoomMoreFunDialog;
import com.bellenor.pangdaxingqiu.live.dialog.HnLiveRoomSetTopicDialog;
import com.bellenor.pangdaxingqiu.room.dialog.HnRoomVolDialog;
import com.bellenor.pangdaxingqiu.room.entity.HnRoomImMsgEntity;
import com.seldarel.model.HnBroadCastCurrentModel;
import com.seldarel.model.HnFansGroupJoinModel;
import com.seldarel.model.HnRoomChatRecordModel;
import com.seldarel.model.HnRoomMicTimerModel;
import com.seldarel.model.HnRoomOrderSkillModel;
import com.bellenor.pangdaxingqiu.room.game.nugget.HnNuggetDialog;
import com.bellenor.pangdaxingqiu.room.game.nugget.model.HnNuggetInfoModel;
import com.bellenor.pangdaxingqiu.room.model.HnAcceptPkInviteModel;
import com.bellenor.pangdaxingqiu.room.model.HnRoomEnterInfoModel;
import com.bellenor.pangdaxingqiu.room.model.TtRoomMicOperateModel;
import com.bellenor.pangdaxingqiu.ui.fansgroup.dialog.HnFansGroupSignDialog;
import com.bellenor.pangdaxingqiu.ui.fansgroup.dialog.HnFansGroupUserNotJoinDialog;
import java.util.Collections;
import com.hn.library.dialogDismissLis.HnOnDialogDismissBean;
import com.hn.library.dialogDismissLis.HnOnDialogDismissListener;
import com.seldarel.event.HnRecomRoomViewEvent;
import com.bellenor.pangdaxingqiu.room.dialog.mic.HnRoomMicRankAdminDialog;
import com.bellenor.pangdaxingqiu.room.dialog.mic.HnRoomMicRankUserDialog;
import com.bellenor.pangdaxingqiu.room.dialog.order.HnRoomOrderPlayUserApplyOrDownDialog;
import com.bellenor.pangdaxingqiu.room.dialog.radio.HnRoomRadioGuardBuyDialog;
import com.bellenor.pangdaxingqiu.room.dialog.radio.HnRoomRadioGuardMicDialog;
import com.bellenor.pangdaxingqiu.room.dialog.team.HnRoomTeamApplyMicDialog;
import com.bellenor.pangdaxingqiu.room.entity.HnMicSeatLocationEntity;
import com.bellenor.pangdaxingqiu.ui.setting.activity.HnRealNameActivity;
import com.bellenor.pangdaxingqiu.ui.setting.activity.HnRealNameStateActivity;
import com.hn.library.control.HnAppConfigUtil;
import com.seldarel.bean.HnImKnighthoodAllBean;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.bellenor.pangdaxingqiu.room.dialog.HnRoomFirstCardDialog;
import com.bellenor.pangdaxingqiu.room.entity.HnRoomImGiftMsgEntity;
import com.bellenor.pangdaxingqiu.room.entity.HnRoomNotifyBean;
import com.bellenor.pangdaxingqiu.room.entity.HnRoomTurntableRewardBean;
import com.bellenor.pangdaxingqiu.room.game.nugget.model.HnNuggetPushModel;
import android.util.Log;
import com.seldarel.event.HnEmojiEvent;
import com.seldarel.event.HnRoomTopicEndEventBusBean;
import com.seldarel.event.HnRoomTopicEventBusBean;
import com.seldarel.model.HnBroadCastModel;
import com.seldarel.model.HnLiveRoomUserRejectModel;
import com.seldarel.model.HnRoomMsgModel;
import com.dalriro.manager.HnEmojiDownManager;
import com.bellenor.pangdaxingqiu.live.bean.HnEndLiveCommondModel;
import com.bellenor.pangdaxingqiu.live.bean.HnInviteOnSeatModel;
import com.bellenor.pangdaxingqiu.live.bean.HnLiveRoomUpdateBgModel;
import com.bellenor.pangdaxingqiu.live.dialog.LiveRoomEndLiveCommondDialog;
import com.bellenor.pangdaxingqiu.live.dialog.pk.HnLiveRoomPkResultDialog;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomActivity;
import com.bellenor.pangdaxingqiu.room.dialog.HnRoomSuperHintInputDialog;
import com.bellenor.pangdaxingqiu.room.entity.HnFansGroupEntity;
import com.bellenor.pangdaxingqiu.room.entity.HnRoomImPkEntity;
import com.bellenor.pangdaxingqiu.ui.gift.biganim.HnBigGiftBean;
import android.graphics.Bitmap;
import com.google.gson.reflect.TypeToken;
import com.hn.library.view.HnHeadWearContainerView;
import com.seldarel.bean.HnEmojiDownBean;
import com.seldarel.bean.HnGiftScrawlSendBean;
import com.seldarel.event.HnGiftEvent;
import com.bellenor.pangdaxingqiu.room.manager.HnGetBitmapControl;
import com.bellenor.pangdaxingqiu.room.manager.HnGifListener;
import com.bellenor.pangdaxingqiu.room.view.RoomGiftLayout;
import com.bellenor.pangdaxingqiu.ui.gift.biganim.scrawl.GraffitiPosition;
import java.io.File;
import java.lang.reflect.Type;
import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import com.hn.library.config.HnConstants;
import com.hn.library.network.HnNetworkUtils;
import com.hn.library.okgocallback.JsonCallback;
import com.lzy.okgo.OkGo;
import com.seldarel.bean.HnImMessageBean;
import com.bellenor.pangdaxingqiu.room.entity.TtSmallRoomGiftBean;
import com.bellenor.pangdaxingqiu.room.music.HnMusicPlayBus;
import com.bellenor.pangdaxingqiu.room.utils.HnServiceGameFloatScreenMapper;
import com.bellenor.pangdaxingqiu.utils.CommonUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.hn.library.config.NetConstant;
import com.hn.library.dialog.HnTipDialog;
import com.hn.library.userguide.hightlight.interfaces.HighLightInterface;
import com.hn.library.userguide.hightlight.position.OnBottomPosCallback;
import com.hn.library.userguide.hightlight.position.OnRightPosCallback;
import com.hn.library.userguide.hightlight.position.OnTopPosCallback;
import com.hn.library.userguide.hightlight.shape.RectLightShape;
import com.hn.library.utils.HnDateUtils;
import com.bellenor.pangdaxingqiu.room.music.util.ZegoResultCode;
import com.bellenor.pangdaxingqiu.room.utils.TtRoomJoinGroupUtil;
import com.bellenor.pangdaxingqiu.ui.music.dialog.HnMusicHomeDialog;
import android.graphics.Color;
import com.hn.library.fresco.FrescoConfig;
import com.hn.library.fresco.FrescoGifListener;
import com.hn.library.okgocallback.HnHashMap;
import com.lzy.okgo.request.PostRequest;
import com.bellenor.pangdaxingqiu.live.dialog.pk.HnLiveRoomPkDialog;
import com.bellenor.pangdaxingqiu.widget.HnBannerRecomRoomHolderView;
import android.view.ViewTreeObserver;
import com.seldarel.model.HnRoomIntimacyRelationModel;
import com.bellenor.pangdaxingqiu.live.bean.HnGuideEventBusBean;
import com.bellenor.pangdaxingqiu.live.bean.HnGuideModel;
import com.bellenor.pangdaxingqiu.room.model.RoomMsgSendModel;
import com.bellenor.pangdaxingqiu.room.music.util.ZegoMusicPlayContans;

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
    private List<HnRoomTopicRebindModel> mTopicData = new ArrayList<>();
    private int mCurrentTopicPosition = 0;
    private HnLiveRoomPkNowFragment mPkFragment;
    private TtEnterRoomManager mEnterRoomManager;

    private CountDownTimer mRedpacketCountDownTimer;

    private HnRedpacketAllManager mRedpacketAllManager;
    /**
     * 倒计时
     */
    private final int CANCLE_HOST_COUNTDOWN_TIMER = 0x10021;
    private final int COLLECT_ROOM_HINT = 0x10022;
    private int COLLECT_ROOM_HINT_NUM = 0;
    private CountDownTimer mHostCountDownTimer;
    private final int FIRST_RECHAEGE = 0x10023;//主持人数据

    private final int RECOMMEND_ROOM_DIALOG_DISMISS = 0x10025;
    private final int ROOM_SHOW_NOTICE_POP_AUTO = 0x10026;
    private final int ROOM_TO_SEAT_AUTO = 0x10027;
    private final int FREE_GIFT_RANK_HOT_RESULT = 0x10028;
    private final int INVITE_USER_DIALOG_DISMISS = 0x10029;
    private final int USER_ENTER_ROOM_ONE_MINUTE_REMIND = 0x10030;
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
                        addPublicChatData(new HnRoomPublicChatBean.Builder().setItemType(HnRoomPublicChatBean.MSG_LIVE_ROOM_FOLLOW_HOST)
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
    private HnRoomGuardSuccessDialog mGuardSuccessDialog;
    private HnNewUserRewardModel hnNewUserRewardModel;
    private HnFansGroupInfoModel mFansGroupInfoModel;
    private HnRoomPublicChatAdapter mPublicChatAdapter;
    private ArrayList<TtEnterRoomMessageModel.DBean.RoomSeatBean> mAllMicUserData = new ArrayList<>();
    private List<HnRecommendRoomModel.DBean.ListBean> mBannerRecommRoomData;//要展示的推荐房间集合类
    private long mRecommendRoomTime = 0;
    private boolean mFreeGiftPacketPopShow = false;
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

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initMicSeatFragment();

        // The player is a shared instance, and this fragment registers as its callback so playback
        // events reach the room.
        mMusicManager = ZegoMusicPlayer.getInstance();
        mMusicManager.addMusicPlayCallback(this);

        // The mic state is restored from preferences and defaults to closed when nothing was
        // saved.
        MINE_MIC_OPEN = HnPrefUtils.getBoolean("ROOM_SAVE_NOW_MIC_OPEN", false);
        setMineMicOpen(MINE_MIC_OPEN);
        mIsPlayMusic = HnPrefUtils.getBoolean("ROOM_FLOAT_MUSIC_PLAY", false);
        mOrderBean = mRoomBean.getOrder_demand();

        if (mPublicData == null) {
            mPublicData = new ArrayList<>();
        }

        joinRoomGroup(false);
        initAdapter();
        initOther();
        initListener();

        // The host always ends with the mic open and seat position 0, whatever preference was
        // restored above. This block must stay after the preference restore so the host state
        // wins.
        if (meIsHost()) {
            MINE_MIC_OPEN = true;
            setMineMicOpen(true);
            setMineSeatPostion(0);
        }

        setRoomCoinRank(mRoomBean.getRoomHotInfoValue());

        // When the layout has no game entry view, the whole game-entry setup is skipped.
        if (ivGameEnter != null) {
            if (mRoomBean != null && "Y".equals(mRoomBean.getEgg_open_flg())) {
                ivGameEnter.setVisibility(View.VISIBLE);
            } else {
                ivGameEnter.setVisibility(View.GONE);
            }

            // Clicks are throttled to one per 1000 ms so rapid taps do not stack several game
            // dialogs.
            ExtKt.onClick(ivGameEnter, 1000L, unit -> {
                if (mRoomBean == null) return null;

                HnRoomGameEnterDialog.Companion.getInstance(mRoomId, mRoomBean.getGame_status().eggsGameSwitchOpen(),
                        mRoomBean.getGame_status().turntableGameSwitchOpen(), mRoomBean.getGame_status().miningGameSwitchOpen(), true).setCallBack(new TxBaseDialogCallBack() {
                    @Override
                    public void callBack(String type, String code, Object object) {

                        // The dialog callback can arrive while the activity is finishing, and
                        // showing a dialog then would fail, so every event is dropped in that
                        // state.
                        if (mActivity == null || mActivity.isFinishing()) return;

                        switch (type) {
                            //砸蛋
                            case "EVENT_EGG":

                                judgeLoginReconnect();

                                HnEggFrenzyDialog.newInstance(mRoomId).show(mActivity.getSupportFragmentManager(), "eggFrenzy");

                                break;
                            case "EVENT_TURNABLE":
                                // The turntable and DuoBao dialogs use the child fragment manager
                                // and follow this fragment's lifecycle. The egg and alchemical
                                // dialogs use the activity's manager.
                                HnTurntableDialog.Companion.getInstance(mRoomId).show(getChildFragmentManager());
                                break;
                            case "EVENT_ALCHEMICAL":
                                HnRoomAlchemicalDialog.Companion.getInstance(mRoomId).show(mActivity.getSupportFragmentManager());
                                break;
                            case "EVENT_DuoBao":
                                DuoBaoFragment.Companion.getInstance(mRoomId).show(getChildFragmentManager());
                                break;
                            case "EVENT_HUALUOSHUIJIA":
                                HnHuaLuoShuiJiaDialog.Companion.getInstance(mRoomId).show(getChildFragmentManager());
                                break;
                            case "EVENT_NUGGET":
                                // The nugget request is sent only with a room id, and the progress
                                // indicator is shown before the request goes out.
                                if (!TextUtils.isEmpty(mRoomId)) {
                                    if (mActivity != null) {
                                        mActivity.showDoing("", null);
                                    }
                                    mNuggetBiz.getNuggetInfo(mRoomId);
                                }
                                break;
                        }

                    }
                }).show(getChildFragmentManager());

                return null;
            });
        }

    }

    private void initListener() {
        if (getIvHost() != null) {
            getIvHost().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (mRoomBean == null) {
                        return;
                    }

                    //麦位操作
                    clickHostSeat();

                }
            });
        }

        if (tvGoldRank != null) {
            ExtKt.onClick(tvGoldRank, 1000L, unit -> {
                //点击显示房间用户打赏排行
                HnLiveRoomHotInfoDialog.Companion.newInstance(mRoomId).setOnEnterOtherRoomListener(currentRoomId -> {

                    // Another room is opened only for a non-empty id that differs from the current
                    // one, so picking the current room does nothing.
                    if (!TextUtils.isEmpty(currentRoomId) && !mRoomId.equals(currentRoomId)) {
                        HnRoomEnterActivity.luncher(mActivity, currentRoomId, false, "", null);
                    }

                }).show(mActivity.getSupportFragmentManager(), "liveGiftRank");

                return null;
            });

        }
    }

    @Override
    protected void initData() {

        // Without room data or a seat list the room cannot be built. The activity is marked as a
        // complete leave before the channel is left and the activity finished.
        if (mRoomBean == null || mRoomBean.getRoom_seat() == null) {
            if (getActivity() != null) {
                ((LiveRoomActivity) getActivity()).setCompleteLeaveRoom(true);
            }
            setUserLeaveChannel();
            mActivity.finish();
            return;
        }

        if (meIsHost()) {
            mLuckyBag.setVisibility(View.GONE);
            FrescoExtKt.setControllerDefRes(mLuckyBag, R.drawable.icon_lucky_bag_enter);
        } else {
            // Rich level is parsed as an integer and compared with 4: "4" or "7" qualify, "3" does
            // not. An empty level counts as not qualifying without parsing.
            boolean isUserVIP4Plus = !TextUtils.isEmpty(HnUserControl.getInstance().getUserInfo().getUser_rich_level()) && Integer.parseInt(HnUserControl.getInstance().getUserInfo().getUser_rich_level()) >= 4;
            if (isOnLive() && isUserVIP4Plus) {
                mLuckyBag.setVisibility(View.GONE);
                FrescoExtKt.setControllerDefRes(mLuckyBag, R.drawable.icon_lucky_bag_enter, 120.0F);
            } else {
                mLuckyBag.setVisibility(View.GONE);
            }
        }

        // The host seat is looked up once and kept if initData runs again.
        if (mHostMessage == null) mHostMessage = getHostMessage();

        setRoomMessage();
        setSeatData();
        setRoomSoundState();
        setCollect();
        setMineEnterRoomAnim();

        initRoomMic();
        initRoomTopic();

        initGame();

        if (mBroadCastBiz != null) mBroadCastBiz.getCurrentBroadCast();

        if (mHandler != null) {
            // The first message is posted 60 s after entry.
            mHandler.sendEmptyMessageDelayed(USER_ENTER_ROOM_ONE_MINUTE_REMIND, 60 * 1000);
        }

        TextUtils.isEmpty(HnUserControl.getInstance().getDeviceRechargeUrl());

        // Only viewers who do not follow this room get the message, 30 s after entering.
        if (!"Y".equals(mRoomBean.getUser_follow_flg()) && !meIsHost()) {
            mHandler.sendEmptyMessageDelayed(COLLECT_ROOM_HINT, 30 * 1000);
        }

        if (mRoomBean.getRed_envelope() != null) {
            setRedpacketData(mRoomBean.getRed_envelope().getData());
        }

        mRoomBiz.getActivityBanner();

        // An empty notice is replaced with the default greeting so later notice display always has
        // text.
        if (TextUtils.isEmpty(mRoomBean.getRoom_notice_word())) {
            mRoomBean.setRoom_notice_word("欢迎来到我的直播间，很高兴认识你！");
        }

        if (isFirstJoin) {

            if (meIsHost()) {
                mIvNoticeTitle.setVisibility(View.GONE);

            } else {
                mIvNoticeTitle.setVisibility(View.VISIBLE);

                if (!Hawk.contains("room_show_notice_room_id")) {

                    String room_id = Hawk.get("room_show_notice_room_id");
                    // The message is posted after 1.5 s, only when the stored room id differs from
                    // this room and the user is not a room manager.
                    if (!mRoomId.equals(room_id) && !TtRoomConstans.userIsManage(mRoomBean.getUser_role_flg())) {
                        mHandler.sendEmptyMessageDelayed(ROOM_SHOW_NOTICE_POP_AUTO, 1500);
                    }
                }
            }

        }

        if ("Y".equals(mRoomBean.getIn_room_pk_flg())) {
            //房间pk
            mRoomBiz.getRoomPKInfo(mRoomId);

        }

        // The gift manager is created lazily and only when a gift layout exists.
        if (mGiftRoomManager == null && getRoomGiftLayout() != null) {
            mGiftRoomManager = new TtRoomGiftManager(getRoomGiftLayout(), mActivity, true, true);
        }

        // 赠送礼物动画管理初始化
        if (mGiftAnimationControl == null) {
            mGiftAnimationControl = new GiftAnimationControl(mGiftFrame1, mGiftFrame2);
            mGiftAnimationControl.setGiftAnimationEndListener(new GiftAnimationEndListener() {
                @Override
                public void endAnimation(GiftModel gift) {

                    // Only gifts with an entity and the animation flag get the animation and a
                    // public-chat line.
                    if (gift != null && gift.getEntity() != null) {
                        if (gift.isHaveAnim()) {
                            showGiftAnim(gift.getEntity(), gift.getEntity().getUser_list(),
                                    gift.getEntity().getFuser(), gift.getEntity().getGift_id(), gift.getEntity().getGift_logo(),
                                    gift.getEntity().getGift_name(), gift.getEntity().getGift_source(), gift.getEntity().getGift_mp4_source(), gift.getEntity().getSpecial_gift_json_url(),gift.getEntity().getSingle_duration());

                            // A non-empty treasure name marks a treasure gift. It becomes item
                            // type 17 with treasure fields, while other gifts become type 6
                            // carrying the intimacy text.
                            if (!TextUtils.isEmpty(gift.getEntity().getTreasure_name())) {
                                // 如果是藏宝阁礼物
                                addPublicChatData(new HnRoomPublicChatBean.Builder().setItemType(HnRoomPublicChatBean.MSG_SEND_TREASURE_OPEN)
                                        .setUserId(gift.getEntity().getFuser().getUser_id())
                                        .setUserName(gift.getEntity().getFuser().getUser_nickname())
                                        .setUserSex(gift.getEntity().getFuser().getUser_gender())
                                        .setUserMicId(gift.getOtherId()).setUserMicName(gift.getOtherName())
                                        .setGiftLogo(gift.getGiftPic())
                                        .setGiftNumber("" + gift.getGiftCuont())
                                        .setGiftName(gift.getEntity().getGift_name())
                                        .setTreasureIcon(gift.getEntity().getTreasure_icon())
                                        .setTreasureNum(gift.getEntity().getTreasure_number())
                                        .setTreasureName(gift.getEntity().getTreasure_name()).build(), null);
                            } else {
                                addPublicChatData(new HnRoomPublicChatBean.Builder().setItemType(HnRoomPublicChatBean.MSG_SEND_GIFT)
                                        .setContent(gift.getIntimacy_relation())
                                        .setUserId(gift.getEntity().getFuser().getUser_id())
                                        .setUserName(gift.getEntity().getFuser().getUser_nickname())
                                        .setUserSex(gift.getEntity().getFuser().getUser_gender())
                                        .setUserMicId(gift.getOtherId()).setUserMicName(gift.getOtherName())
                                        .setGiftNumber("" + gift.getGiftCuont()).setGiftLogo(gift.getEntity().getGift_logo()).setGiftName(gift.getEntity().getGift_name()).build(), null);
                            }
                        }
                    }
                }
            });
        }

        //处理第一次进入房间
        if (isFirstJoin) {
            // The say-hi runs after say_hi_stay_duration seconds, for example 5 gives 5000 ms.
            // Multiplying by 1000L keeps the delay in long arithmetic.
            mKeyBoardLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The delayed task can fire after the user has left, so it stops when the
                    // activity is gone or finishing.
                    if (getActivity() == null || getActivity().isFinishing()) return;

                    List<HnRoomSayHiBean> sayList = new ArrayList<>();
                    if (mHostMessage != null && mHostMessage.haveUser()) {
                        if (!HnUserControl.getInstance().isMe(mHostMessage.getUser_id())) {
                            sayList.add(new HnRoomSayHiBean(mHostMessage.getUser_id(), mHostMessage.getUser_gender()));
                        }
                    }

                    // Mic seat users are collected after the host, skipping empty seats and the
                    // current user.
                    for (HnMicSeatVacancy vacancy : getMicSeatUserData()) {
                        if (vacancy.getSeat() != null && vacancy.getSeat().haveUser()) {
                            if (!HnUserControl.getInstance().isMe(vacancy.getSeat().getUser_id())) {
                                sayList.add(new HnRoomSayHiBean(vacancy.getSeat().getUser_id(), vacancy.getSeat().getUser_gender()));
                            }
                        }
                    }

                    // Nothing is sent when no other user is on the host seat or a mic seat.
                    if (sayList.size() == 0) return;

                    // Gson is created on first use and reused afterwards.
                    if (mGson == null) mGson = new Gson();
                    HnUserControl.getInstance().sayHi("say_hi_type_enter_room", "", "", mGson.toJson(sayList));
                    sayList.clear();
                }

            }, mRoomBean.getSay_hi_stay_duration() * 1000L);
        }


        //公屏上的提示语
        if (isFirstJoin && mRoomBiz != null && !TextUtils.isEmpty(mRoomId)) {
            addPublicChatSysData(isFirstJoin);
        }

    }


    private void getFansGroupInfo() {
        // Fans group info is requested only when the room owner's info is present, using the
        // owner's user id.
        if (mFansBiz != null && mRoomBean != null && mRoomBean.getRoom_owner_info() != null) {
            mFansBiz.getFansGroupInfo(mRoomBean.getRoom_owner_info().getUser_id());
        }
    }

    private void initGame() {
        if (mRoomBean != null && "Y".equals(mRoomBean.getRoom_game_flg())) {
            // 游戏功能打开
            mIvPlayGame.setVisibility(View.GONE);
        } else {
            mIvPlayGame.setVisibility(View.GONE);
        }
    }

    private void initRoomTopic() {
        // Any exception during topic setup is printed and swallowed, so the rest of initData still
        // runs.
        try {
            // When there is no topic, or its status is "N", only a host who is on live sees the
            // topic card entry.
            if (mRoomBean == null || mRoomBean.getRoom_topic() == null || "N".equals(mRoomBean.getRoom_topic().getRoom_topic_status())) {
                boolean showTopicView = false;
                if (meIsHost()) {
                    showTopicView = isOnLive();
                }
                ExtKt.visible(ivTopicCard, showTopicView);
            } else {
                // One model is built per topic. All of them share the room topic's user avatar and
                // wait count, and entries with a null topic or user are skipped.
                if (mRoomBean.getRoom_topic().getTopic() != null && mRoomBean.getRoom_topic().getTopic().size() > 0) {
                    for (int i = 0; i < mRoomBean.getRoom_topic().getTopic().size(); i++) {
                        TtEnterRoomMessageModel.DBean.RoomTopicBean.TopicBean topic = mRoomBean.getRoom_topic().getTopic().get(i);
                        TtEnterRoomMessageModel.DBean.RoomTopicBean.UserBean user = mRoomBean.getRoom_topic().getUser();
                        if (topic != null && user != null) {
                            mTopicData.add(new HnRoomTopicRebindModel(user.getUser_avatar(), topic.getRoom_topic_category_title(), topic.getRoom_topic_content(), mRoomBean.getRoom_topic().getWait_chat_count()));
                        }
                    }
                }
                ExtKt.visible(ivTopicCard, isOnLive());
                changeToTopicView();
            }

            // The close and next handlers are attached only for the host or room managers. Other
            // users get no click action on these buttons.
            if (meIsHost() || TtRoomConstans.userIsManage(mRoomBean.getUser_role_flg())) {
                ExtKt.onClick(tvCloseTopic, 1000L, new Function1<TextView, Unit>() {
                    @Override
                    public Unit invoke(TextView textView) {
                        closeTopic();
                        return null;
                    }
                });
                ExtKt.onClick(tvTopicNext, 1000L, new Function1<TextView, Unit>() {
                    @Override
                    public Unit invoke(TextView textView) {
                        nextTopic();
                        return null;
                    }
                });
            }

            setTopicCard(mCurrentTopicPosition);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更改房间话题
     */
    private synchronized void setTopicCard(int position) {
        if (position >= mTopicData.size() || mActivity == null) return;
        if (llTopicCardRoot == null || tvCloseTopic == null || tvTopicNext == null || ivUserHeader == null) return;

        llTopicCardRoot.setBackgroundResource(R.drawable.bg_topic_blue_full);

        if (meIsHost()) {
            ExtKt.visible(tvCloseTopic, true);
            // setCompoundDrawables draws a drawable using its own bounds, so the bounds must be
            // set to the minimum size first or the icon will not show. The icon goes in the top
            // slot, above the text.
            Drawable drawable = getResources().getDrawable(R.drawable.icon_topic_next);
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvTopicNext.setCompoundDrawables(null, drawable, null, null);
            }
        } else {
            ExtKt.visible(tvCloseTopic, false);
            // Non-host users see the next-topic text with no icon.
            tvTopicNext.setCompoundDrawables(null, null, null, null);
        }

        FrescoExtKt.setControllerDefStatic(ivUserHeader, mTopicData.get(position).getHeaderUrl());

        // The category is prefixed with "#", so "Music" shows as "#Music". The wait count shows
        // as, for example, "3条待聊".
        tvTopicCategory.setText("#" + mTopicData.get(position).getCategoryName());
        tvTopicContent.setText(mTopicData.get(position).getContent());
        tvTopicNext.setText(mTopicData.get(position).getWaitNum() + "条待聊");
    }
    /**
     * 是否是主播
     */
    private synchronized boolean meIsHost() {
        // False when the room data or owner info is missing, so a half-loaded room is treated as a
        // guest.
        return mRoomBean != null && mRoomBean.getRoom_owner_info() != null && HnUserControl.getInstance().isMe(mRoomBean.getRoom_owner_info().getUser_id());
    }

    /**
     * 重置所有话题信息
     */
    private synchronized void resetTopicCard() {
        // The topic index resets even if the card views are not built yet. The header needs room
        // owner info when they are.
        mCurrentTopicPosition = 0;
        if (mActivity != null && ivUserHeader != null) {
            FrescoExtKt.setControllerDefStatic(ivUserHeader, mRoomBean.getRoom_owner_info().getUser_avatar());
            tvTopicCategory.setText("");
            tvTopicContent.setText("");
            tvTopicNext.setText("");
        }
    }

    /**
     * 切换下一个话题
     */
    private void nextTopic() {
        if (mTopicBiz == null) {
            mTopicBiz = new HnRoomTopicBiz();
        }
        // The biz object is created lazily and shared by next and close.
        mTopicBiz.nextRoomTopic(mRoomId, new BaseRequestStateListener() {
            @Override
            public void requesting() {
            }

            @Override
            public void requestSuccess(String type, String message, Object data) {
                // A success toast appears only when the activity is alive, the fragment is
                // attached and the server message is non-empty.
                if (mActivity != null && !mActivity.isFinishing() && LiveRoomFragment.this.isAdded() && !TextUtils.isEmpty(message)) {
                    HnToastUtils.showCenterToast(message);
                }
            }

            @Override
            public void requestFail(String type, int code, String message) {
                // A failure toast shows the message whenever the screen is still alive, even if
                // the message is empty.
                if (mActivity != null && !mActivity.isFinishing() && LiveRoomFragment.this.isAdded()) {
                    HnToastUtils.showCenterToast(message);
                }
            }
        });
    }

    /**
     * 关闭话题
     */
    private void closeTopic() {
        if (mTopicBiz == null) {
            mTopicBiz = new HnRoomTopicBiz();
        }
        mTopicBiz.closeRoomTopic(mRoomId, new BaseRequestStateListener() {
            @Override
            public void requesting() {
            }

            @Override
            public void requestSuccess(String type, String message, Object data) {
                if (mActivity != null && !mActivity.isFinishing() && LiveRoomFragment.this.isAdded() && !TextUtils.isEmpty(message)) {
                    HnToastUtils.showCenterToast(message);
                }
            }

            @Override
            public void requestFail(String type, int code, String message) {
                if (mActivity != null && !mActivity.isFinishing() && LiveRoomFragment.this.isAdded()) {
                    HnToastUtils.showCenterToast(message);
                }
            }
        });
    }

    //遍布View的转换,根据不同状态要特殊处理
    private synchronized void resetViewParams() {
        HnLogUtils.e("", "个播房：resetViewParams ----------------------");
        // Does nothing until every bound view and the room data exist. Every branch below
        // dereferences them.
        if (rlUnLiveHostView == null || flBroadCast == null || mRecyclerMsg == null || tvFansGroup == null || mIvImgCover == null || tvLiveRoomName == null || tvLiveNow == null || mRoomBean == null) {
            return;
        }
        RelativeLayout.LayoutParams layoutParamsBroadCast = (RelativeLayout.LayoutParams) flBroadCast.getLayoutParams();
        RelativeLayout.LayoutParams layoutParamsPublicChat = (RelativeLayout.LayoutParams) mRecyclerMsg.getLayoutParams();

        if (isOnLive) {
            //主播或嘉宾开播时的样式
            if (tvFansGroup.getVisibility() == View.GONE) {
                tvFansGroup.setVisibility(View.VISIBLE);
            }
            if (rlUnLiveHostView.getVisibility() == View.VISIBLE) {
                rlUnLiveHostView.setVisibility(View.GONE);
            }
            if (flPkAndTopic.getVisibility() == View.VISIBLE) {
                HnLogUtils.e("", "个播房：有pk或者话题卡");
                if (flBroadCast.getVisibility() == View.VISIBLE) {
                    HnLogUtils.e("", "个播房：有全服广播");
                    layoutParamsBroadCast.addRule(RelativeLayout.BELOW, R.id.flPkAndTopic);
                    layoutParamsPublicChat.addRule(RelativeLayout.BELOW, R.id.flBroadCast);
                } else {
                    HnLogUtils.e("", "个播房：没有全服广播");
                    layoutParamsPublicChat.addRule(RelativeLayout.BELOW, R.id.flPkAndTopic);
                }
            } else {
                HnLogUtils.e("", "个播房：没有pk或者话题卡");
                if (flBroadCast.getVisibility() == View.VISIBLE) {
                    HnLogUtils.e("", "个播房：有全服广播");
                    layoutParamsBroadCast.addRule(RelativeLayout.BELOW, R.id.mFrameMicSeat);
                    layoutParamsPublicChat.addRule(RelativeLayout.BELOW, R.id.flBroadCast);
                } else {
                    HnLogUtils.e("", "个播房：没有全服广播");
                    layoutParamsPublicChat.addRule(RelativeLayout.BELOW, R.id.mFrameMicSeat);
                }
            }
            // This overrides the broadcast anchor set above. addRule with the same verb replaces
            // the earlier anchor, so this check decides where the broadcast sits.
            if (checkPkAndTopicStatus() != STATUS_BOTH_NO_HAVE) {
                HnLogUtils.e("", "个播房：pk和话题卡都有");
                layoutParamsBroadCast.addRule(RelativeLayout.BELOW, R.id.flPkAndTopic);
            } else {
                HnLogUtils.e("", "个播房：pk和话题卡都没有");
                layoutParamsBroadCast.addRule(RelativeLayout.BELOW, R.id.mFrameMicSeat);
            }


        } else {
            HnLogUtils.e("", "个播房：未开播");
            //个播房主播没有开播时的样式
            if (flPkAndTopic.getVisibility() == View.VISIBLE) {
                flPkAndTopic.setVisibility(View.GONE);
            }
            try {
                Fragment mPkFrameLayout = getChildFragmentManager().findFragmentByTag("mPkFrameLayout");
                if (mPkFrameLayout != null) {
                    getChildFragmentManager().beginTransaction().remove(mPkFrameLayout);
                }
                if (mPkFragment != null) {
                    mPkFragment = null;
                }
            } catch (Exception e) {

            }
            if (flBroadCast.getVisibility() == View.VISIBLE) {
                flBroadCast.setVisibility(View.GONE);
            }
            try {
                Fragment broadCastFragment = getChildFragmentManager().findFragmentByTag("broadCastFragment");
                if (broadCastFragment != null) {
                    getChildFragmentManager().beginTransaction().remove(broadCastFragment);
                }
                if (mRoomBroadCastFragment != null) {
                    mRoomBroadCastFragment = null;
                }
            } catch (Exception e) {

            }

            if (tvFansGroup.getVisibility() == View.VISIBLE) {
                tvFansGroup.setVisibility(View.GONE);
            }
            if (rlUnLiveHostView.getVisibility() == View.GONE) {
                rlUnLiveHostView.setVisibility(View.VISIBLE);
            }

            FrescoExtKt.setControllerDefUrl(mIvImgCover, mRoomBean.getRoom_cover(), 120.0F);
            if (TextUtils.isEmpty(mRoomBean.getRoom_name())) {
                // An empty room name falls back to the owner's nickname plus the "的直播间" suffix.
                // Owner info must be non-null here.
                tvLiveRoomName.setText(mRoomBean.getRoom_owner_info().getUser_nickname() + "的直播间");
            } else {
                tvLiveRoomName.setText(mRoomBean.getRoom_name());
            }
            ExtKt.visible(tvLiveNow, meIsHost());
            // When not live, chat hangs below the offline host card instead of the mic seat frame.
            layoutParamsPublicChat.addRule(RelativeLayout.BELOW, R.id.rlUnLiveHostView);

        }

        flBroadCast.setLayoutParams(layoutParamsBroadCast);
        mRecyclerMsg.setLayoutParams(layoutParamsPublicChat);
        try {
            if (mRecyclerMsg != null) {
                // Jumps to the newest message only when the user has not scrolled by hand and the
                // list can still scroll further down.
                if (!mRecyclerMsgScroll && mRecyclerMsg.canScrollVertically(1)) {
                    mRecyclerMsg.scrollToPosition(mPublicChatAdapter.getDefItemCount() - 1);
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * 移除一些公共的View
     */
    private void removeAllCommonChildView() {
        if (flPkAndTopic != null && flPkAndTopic.getChildCount() > 0) {
            flPkAndTopic.removeAllViews();
        }

    }

    /**
     * 切换成话题的View
     */
    private void changeToTopicView() {
        // mTopicView is reused, so it has to be detached before addTopicView adds it again.
        // Android throws if a view that already has a parent is added.
        removeAllCommonChildView();

        Fragment mPkFrameLayout = getChildFragmentManager().findFragmentByTag("mPkFrameLayout");
        if (mPkFrameLayout != null) {
            getChildFragmentManager().beginTransaction().remove(mPkFrameLayout);
        }
        if (mPkFragment != null) {
            mPkFragment = null;
        }
        if (flPkAndTopic != null) {
            // mTopicData must be non-null before this runs. An empty list hides the card area.
            if (mTopicData.size() > 0) {
                addTopicView();
            } else {
                flPkAndTopic.setVisibility(View.GONE);
            }

        }
        // Re-anchors the broadcast and chat views, because the card area may have changed
        // visibility.
        resetViewParams();
    }

    /**
     * 添加话题View
     */
    private void addTopicView() {
        if (flPkAndTopic == null) {
            return;
        }
        // The topic view is built once and kept for later switches.
        if (mTopicView == null) {
            initTopicView();
        }
        mTopicView.setVisibility(View.VISIBLE);
        flPkAndTopic.setVisibility(View.VISIBLE);
        flPkAndTopic.addView(mTopicView);
    }

    public void setIvMicGone() {
        if (mIvSoundEffect != null)
            mIvSoundEffect.setVisibility(View.GONE);

        if (ivEmotion != null)
            ivEmotion.setVisibility(View.GONE);
    }

    private void showOnSeatBottomView(boolean show) {
        if (ivEmotion != null) {
            ivEmotion.setVisibility(show ? View.VISIBLE : View.GONE);
        }
        if (mIvSoundEffect != null) {
            mIvSoundEffect.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 初始化麦克风
     */
    private void initRoomMic() {
        if (isOnLive) {
            if (meIsHost()) {
                showOnSeatBottomView(true);
                // The icon reflects the local mic switch: closed-mic art when MINE_MIC_OPEN is
                // false.
                mIvSoundEffect.setImageDrawable(ContextCompat.getDrawable(mActivity, !MINE_MIC_OPEN ? R.drawable.icon_room_close_mic : R.drawable.icon_room_mic));
            } else {
                // Guests get seat controls only while seated. Outside a LiveRoomActivity nothing
                // changes.
                if (getActivity() != null && getActivity() instanceof LiveRoomActivity) {
                    if (((LiveRoomActivity) getActivity()).getIsMeOnSeat()) {
                        showOnSeatBottomView(true);
                        mIvSoundEffect.setImageDrawable(ContextCompat.getDrawable(mActivity, !MINE_MIC_OPEN ? R.drawable.icon_room_close_mic : R.drawable.icon_room_mic));
                    } else {
                        showOnSeatBottomView(false);
                    }
                }
            }
        } else {
            showOnSeatBottomView(false);
        }
    }

    /**
     * 刷新房间内金币榜总和
     */
    public void setRoomCoinRank(String result) {
        // An empty result leaves the previous total on screen.
        if (tvGoldRank == null || TextUtils.isEmpty(result)) {
            return;
        }
        tvGoldRank.setText(result + "");
    }

    private TtEnterRoomMessageModel.DBean.RoomSeatBean getHostMessage() {
        if (getActivity()!=null&&getActivity() instanceof LiveRoomActivity){
            return ((LiveRoomActivity) getActivity()).getHostMessage();
        }
        return null;
    }


    /**
     * 刷新走马灯信息（房间内贡献值）
     */
    private synchronized void updataMarqueeData(){
        // mRoomBean must be non-null. An empty total skips the update instead of showing a
        // formatted zero.
        if (!TextUtils.isEmpty(mRoomBean.getRoom_total_rich())) {
            updateRoomContribution(HnUtils.setTwoPoints(mRoomBean.getRoom_total_rich()));//房间内贡献值
        }
    }

    /**
     * 初始化坐麦View
     */
    private synchronized void initMicSeatFragment() {
        mSeatFragment = LiveNormalMicSeatFragment.newInstance(mRoomId, mRoomBean,isFirstJoin,meIsHost());


        // commitAllowingStateLoss avoids an exception when this runs after state is saved, at the
        // cost of the transaction possibly being lost on restore.
        getChildFragmentManager().beginTransaction().replace(R.id.mFrameMicSeat, mSeatFragment, "seatFragment").commitAllowingStateLoss();

        // Registering the controller right after commit works because the fragment object exists
        // before the transaction runs.
        mSeatFragment.setMicSeatController(this);

    }

    /**
     * 改变模式
     */
    private synchronized void changeRoomMicSeatMode(String type) {
        if (getActivity() == null) {
            return;
        }
        try {
            List<HnMicSeatVacancy> mMicSeatUserData = getMicSeatUserData();
            for (int i = 0; i < mMicSeatUserData.size(); i++) {
                // Room seat index 0 is never overwritten here. Mic seat entry i goes into room
                // seat i+1, and the bound check keeps set() inside the existing list.
                if (mMicSeatUserData.get(i).getSeat() != null && (i + 1) < mRoomBean.getRoom_seat().size()) {
                    // Each copied seat has its hat flag reset to "0" before it is written back
                    // into the room data.
                    mMicSeatUserData.get(i).getSeat().setUser_hat_flg("0");
                    mRoomBean.getRoom_seat().set(i + 1, mMicSeatUserData.get(i).getSeat());
                }
            }

        } catch (Exception e) {
        }

        if (mRoomBean != null) {
            // Switching mode clears the room step and its duration, so the seat fragment sees no
            // running stage.
            mRoomBean.setRoom_step("0");
            mRoomBean.setRoom_step_duration(0);

        }

        if (mRoomBean.getRoom_seat() != null) {
            // Pads the seat list to 10 entries: i runs from size-1 to 8, adding 10-size seats, so
            // a list of 3 gets 7 more. A list already at 10 or longer gets none, and an empty list
            // gets 10.
            for (int i = mRoomBean.getRoom_seat().size() - 1; i < 9; i++) {
                mRoomBean.getRoom_seat().add(new TtEnterRoomMessageModel.DBean.RoomSeatBean());
            }
            // Order rooms get one seat beyond the 10, so a list of 3 ends with 11 entries.
            if (TtRoomConstans.ROOM_CATE_ORDER.equals(mRoomBean.getRoom_category())) {
                mRoomBean.getRoom_seat().add(new TtEnterRoomMessageModel.DBean.RoomSeatBean());
            }
        }

        HnBaseMicSeatFragment seatFragment = mSeatFragment;
        if (seatFragment != null) {
            // Drops any earlier controller before this fragment registers again, so exactly one
            // controller stays attached.
            seatFragment.removeMicSeatController();
            mSeatFragment.setMicSeatController(this);
        }

        setSeatData();

    }
    private synchronized void showNoticePop(View anchor, boolean show) {
        if (mPopWindow == null) {
            // The popup is created once. The notice title and text are read fresh on every show.
            mPopWindow = new HnLiveRoomNoticePop(mActivity);
        }
        mPopWindow.showUp(anchor, mRoomBean.getRoom_notice_title(), mRoomBean.getRoom_notice_word(), show);
    }

    //判断是否展示开播状态
    private boolean isOnLive() {
        // Reports not live when not hosted by a LiveRoomActivity.
        if (getActivity() != null && getActivity() instanceof LiveRoomActivity) {
            return ((LiveRoomActivity) getActivity()).isHostOnLive();
        }
        return false;
    }

    private synchronized void initOther() {
        if (getSVGASpeak() != null) {
            mPortraitAnimator = new HnSpeakHaloAnimator(getActivity(), getSVGASpeak());
        }

        //输入文字框
        initInputDiaolog();

        //是否展开直播间礼物的动画
        mRoomAnimOpen = HnPrefUtils.getBoolean("ROOM_ANIM_OPEN", true);
        if (mRoomAnimOpen) {
            if (getRoomGiftLayout() != null)
                getRoomGiftLayout().setVisibility(View.VISIBLE);
            if (getActivity() != null) {
                ((LiveRoomActivity) getActivity()).showBigGift(true);
            }
        } else {
            if (getRoomGiftLayout() != null)
                getRoomGiftLayout().setVisibility(View.GONE);
            if (getActivity() != null) {
                ((LiveRoomActivity) getActivity()).showBigGift(false);
            }
        }

        // The field must be assigned before changeOnLiveStatus, because resetViewParams reads the
        // field and not the method.
        isOnLive = isOnLive();
        changeOnLiveStatus(isOnLive);

        // Runs after the live state is applied, so seat handling sees the current state.
        enterRoomMicHaveUser();

    }

    //根据开播状态切换顶部View的显示
    public void changeOnLiveStatus(boolean result) {
        if (getActivity() == null) {
            return;
        }
        if (mLlTop == null) {
            return;
        }
        //改变View类型
        resetViewParams();
        if (meIsHost()) {
            if (result) {//开播
                if (mLlTop.getVisibility() == View.GONE) {
                    mLlTop.setVisibility(View.VISIBLE);
                }
                if (mIvNoticeTitle.getVisibility() == View.GONE) {
                    mIvNoticeTitle.setVisibility(View.VISIBLE);
                }
                //本场收益和收益详情按钮
                if (hivEarning.getVisibility() == View.GONE) {
                    hivEarning.setVisibility(View.VISIBLE);
                }
                if (mIvNoticeTitle.getVisibility() == View.VISIBLE) {
                    mIvNoticeTitle.setVisibility(View.GONE);
                }
                if (mIvShareMusic.getVisibility() == View.GONE) {
                    mIvShareMusic.setVisibility(View.VISIBLE);
                }
            } else {//未开播
                // An offline host sees no top bar at all.
                if (mLlTop.getVisibility() == View.VISIBLE) {
                    mLlTop.setVisibility(View.GONE);
                }
            }
        } else {
            if (mLlTop.getVisibility() == View.GONE) {
                mLlTop.setVisibility(View.VISIBLE);
            }
            if (mIvNoticeTitle.getVisibility() == View.GONE) {
                mIvNoticeTitle.setVisibility(View.VISIBLE);
            }
            if (hivEarning.getVisibility() == View.VISIBLE) {
                hivEarning.setVisibility(View.GONE);
            }
            if (mIvShareMusic.getVisibility() == View.VISIBLE) {
                mIvShareMusic.setVisibility(View.GONE);
            }
        }
    }

    private synchronized void setSvgaSpeakHalo(SVGAImageView svga, String haloUrl, boolean isLlow) {
        try {
            // Any running halo animation is stopped and cleared before a new one loads, so two
            // animations never overlap.
            if (getSVGASpeak() != null) {
                getSVGASpeak().stopAnimation(true);
                getSVGASpeak().clearAnimation();
            }
            // The bundled default halo is used when no URL is given or when isLlow is false. A URL
            // is honoured only when both hold.
            if (TextUtils.isEmpty(haloUrl) || !isLlow) {
                HnWriteLogSDCard.writeLog("个播房缓存", "svga文件：主持默认光波");
                SVGAUtilKt.loadSVGAFromAssets("def_speak_halo.svga", entity -> {
                    // The load result arrives through a callback, so the target view is checked
                    // again before use.
                    if (svga != null) {
                        svga.setVideoItem(entity);
                    }
                    return null;
                }, () -> null);
            } else {
                SVGALoadUtilKt.loadSVGAWithCache(haloUrl, entity -> {
                    if (svga != null) {
                        svga.setVideoItem(entity);
                    }
                    return null;
                }, () -> null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private synchronized void initInputDiaolog() {
        mInputDialog = HnInputTextDialog.newInstance()
                .setOnInputTextSendListener(new HnOnInputTextSendListener() {
                    @Override
                    public void onTextSend(String msg, boolean isBarrageFast, boolean isArc) {
                        if (getActivity() == null) {
                            return;
                        }
                        if (TextUtils.isEmpty(mRoomId)) {
                            return;
                        }
                        if (TextUtils.isEmpty(msg)) {
                            return;
                        }
                        if (mRoomBiz != null) {
                            mRoomBiz.sendRoomPubMsg(mRoomId, msg, isBarrageFast, new BaseRequestStateListener() {
                                @Override
                                public void requestSuccess(String tag, String message, Object data) {
                                    // The activity may have finished while the request was
                                    // pending, so the result is dropped in that case.
                                    if (mActivity != null && !mActivity.isFinishing() && mRoomBiz != null) {
                                        mActivity.done();
                                        TtRoomSendMessageModel sendMessageModel = (TtRoomSendMessageModel) data;
                                        // Push data is forwarded only when the host activity is a
                                        // LiveRoomActivity and the response carries it.
                                        if (sendMessageModel.getD() != null && sendMessageModel.getD().getMsg_push_data() != null && getActivity() instanceof LiveRoomActivity) {
                                            ((LiveRoomActivity) getActivity()).matchImMessage(sendMessageModel.getD().getMsg_push_data());
                                        }
                                    }
                                }

                                @Override
                                public void requestFail(String tag, int errorCode, String errorMsg) {
                                    if (mActivity != null && !mActivity.isFinishing()) {
                                        mActivity.done();
                                        // For this error code the rejected text is echoed locally
                                        // as a type-4 item flagged forbidden, carrying the
                                        // server's message, instead of a toast. Nothing is shown
                                        // when no user info is cached.
                                        if (errorCode == 10089) {
                                            if (HnUserControl.getInstance().getUserInfo() != null) {
                                                addPublicChatData(new HnRoomPublicChatBean.Builder()
                                                        .setItemType(HnRoomPublicChatBean.MSG_NOMAL_MSG)
                                                        .setIsForbidden(true)
                                                        .setForbiddenMsg(errorMsg)
                                                        .setContent(msg)
                                                        .setUserId(HnUserControl.getInstance().getUserId())
                                                        .setUserName(HnUserControl.getInstance().getUserName())
                                                        .setUserAvater(HnUserControl.getInstance().getUserAvatar())
                                                        .setUserTitleSource(HnUserControl.getInstance().getUserInfo().getUser_title_source())
                                                        .setUserSex(HnUserControl.getInstance().getUserInfo().getUser_gender())
                                                        .setUserRichLv(HnUserControl.getInstance().getUserInfo().getUser_rich_level())
                                                        .setUserShowNew(HnUserControl.getInstance().getUserInfo().getUserShowNew())
                                                        .setUserNumber(HnUserControl.getInstance().getUserInfo().getUser_number())
                                                        .setUserCharmLv(HnUserControl.getInstance().getUserInfo().getUser_charm_level())
                                                        .setUserNobilitySource(HnUserControl.getInstance().getUserInfo().getUser_nobility_source())
                                                        .setUser_agent_category(HnUserControl.getInstance().getUserInfo().getUser_agent_category())
                                                        .build(), null);
                                            }
                                        } else {
                                            HnToastUtils.showToastShort(errorMsg);
                                        }
                                    }
                                }

                                @Override
                                public void requesting() {
                                }
                            });
                        }
                    }

                    @Override
                    public void onTextMsg(String msg) {
                        // Typing makes the chat list visible again in case it was hidden.
                        if (mRecyclerMsg != null) {
                            mRecyclerMsg.setVisibility(View.VISIBLE);
                        }
                    }
                })
                .setHintText(HnUiUtils.getString(R.string.please_input_chat_room), false);
        // Requires mRoomBean to be set before the dialog is built.
        mInputDialog.setFastChatData(mRoomBean.getFast_chat());
    }

    private synchronized void showFirstRecharge() {
        // The guards run before the timestamp is written, so a skipped attempt does not use up the
        // day's showing.
        if (TextUtils.isEmpty(HnUserControl.getInstance().getDeviceRechargeUrl())) {
            return;
        }
        if (DataTimeUtils.IsToday(HnPrefUtils.getLong("FIRST_RECHARGE_ACTIVITY", 0))) {
            return;
        }
        if (mActivity == null) {
            return;
        }
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (mRoomBean == null) {
            return;
        }
        // Stores the show time in seconds before showing. The IsToday check above reads it back on
        // later calls.
        HnPrefUtils.setLong("FIRST_RECHARGE_ACTIVITY", System.currentTimeMillis() / 1000);
        HnFirstRechargeNewDialog.newInstance().show(getChildFragmentManager(), "");
    }

    private synchronized void setMineEnterRoomAnim() {
        try {
            // A missing "join" argument counts as a join. If no arguments bundle exists, the
            // exception is caught and no enter info is requested.
            boolean is_join = getArguments().getBoolean("join", true);
            if (is_join) {
                mRoomBiz.getRoomEnterInfo(mRoomId, mRoomBean.getInviteUserId());
            }
        } catch (Exception e) {

        }
    }

    public TtEnterRoomMessageModel.DBean getRoomBean() {
        return mRoomBean;
    }

    /**
     * isNeedSys adds the system notice and msg_show as type-1 items, skipping empty ones.
     */
    private void addPublicChatSysData(boolean isNeedSys) {
        if (isNeedSys) {
            if (!TextUtils.isEmpty(mRoomBean.getSystem_notice())) {
                mPublicData.add(new HnRoomPublicChatBean.Builder().setItemType(HnRoomPublicChatBean.MSG_NOTICE)
                        .setContent(mRoomBean.getSystem_notice()).build());
            }
            if (!TextUtils.isEmpty(mRoomBean.getMsg_show())) {
                mPublicData.add(new HnRoomPublicChatBean.Builder().setItemType(HnRoomPublicChatBean.MSG_NOTICE)
                        .setContent(mRoomBean.getMsg_show()).build());
            }
        }
        if (isFirstJoin) {
            // Adds a welcome item only when the room has no welcome word. A room that has its own
            // welcome word gets no type-22 item here.
            if (TextUtils.isEmpty(mRoomBean.getRoom_welcome_word())) {
                if (TextUtils.isEmpty(mRoomBean.getRoom_welcome_word().trim())
                        && !TextUtils.isEmpty(mRoomBean.getRoom_notice_word())) {
                    // Copies the notice word into the room bean's welcome word, so later reads of
                    // the bean see it as the welcome word.
                    mRoomBean.setRoom_welcome_word(mRoomBean.getRoom_notice_word());
                    mPublicData.add(new HnRoomPublicChatBean.Builder().setItemType(HnRoomPublicChatBean.MSG_LIVE_ROOM_TOPIC)
                            .setContent(mRoomBean.getRoom_welcome_word()).build());
                } else {
                    // Falls back to a fixed greeting when neither a welcome word nor a notice word
                    // is set.
                    mPublicData.add(new HnRoomPublicChatBean.Builder().setItemType(HnRoomPublicChatBean.MSG_LIVE_ROOM_TOPIC)
                            .setContent("欢迎来到我的直播间，很高兴认识你！").build());
                }
            }
        }
        // On first join a type-2 item states the mic mode. Only "free" counts as free mic, and any
        // other value reads as queued mic.
        if (isFirstJoin) {
            mPublicData.add(new HnRoomPublicChatBean.Builder().setItemType(HnRoomPublicChatBean.MSG_SYSTEM)
                    .setContent("free".equals(mRoomBean.getRoom_live_model()) ? "当前房间为自由麦模式" : "当前房间为排麦模式")
                    .build());
        }
    }

    private synchronized void initAdapter() {
        // A first join drops the cached chat. A re-entry restores the cached messages into
        // mPublicData before the adapter is built on it.
        if (isFirstJoin) { //清空公告缓存
            HnRoomPublicChatUtils.getInstance().clearPublicData();
        } else { //获取公告缓存
            mPublicData.addAll(HnRoomPublicChatUtils.getInstance().getPublicData());
        }
        ExtKt.cancelTwinkle(mRecyclerMsg);
        mRecyclerMsg.setLayoutManager(new HnLinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        mRecyclerMsg.addItemDecoration(new HnSpacesLinearDecoration(HnDimenUtil.dp2px(mActivity, 8)));

        // The adapter is built on mPublicData, so mPublicData must already exist here.
        mPublicChatAdapter = new HnRoomPublicChatAdapter(mPublicData);
        mPublicChatAdapter.setNowRoomId(mRoomId);
        mRecyclerMsg.setAdapter(mPublicChatAdapter);
        mPublicChatAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Positions at or beyond getDefItemCount are ignored.
            if (position >= mPublicChatAdapter.getDefItemCount()) {
                return;
            }
            switch (view.getId()) {
                case R.id.mTvSendName:
                    HnUserHomeActivity.luncher(mActivity, mPublicChatAdapter.getItem(position).getUserId());
                    break;
                case R.id.mTvIncomeName:
                    HnUserHomeActivity.luncher(mActivity, mPublicChatAdapter.getItem(position).getUserMicId());
                    break;
                case R.id.llPkInviteRoot:
                    showPkInviteDialog();
                    break;
                case R.id.mTvFollowHost:
                    // Follows only if neither the room bean nor this chat item already marks the
                    // host as followed.
                    if ("Y".equals(mRoomBean.getUser_follow_flg())) {
                        return;
                    }

                    if (mPublicData.get(position).isFollowFlg()) {

                        return;
                    }
                    if (getActivity() != null && getActivity() instanceof LiveRoomActivity) {
                        ((LiveRoomActivity) getActivity()).followHost();
                    }
                    break;
                case R.id.mTvCollectRoom:
                    if ("Y".equals(mRoomBean.getCollect_flg())) {
                        return;
                    }
                    setCollect(mRoomBean.getCollect_flg());
                    break;
                case R.id.mTvToSeatHint:
                    // Inviting someone from the hint item is limited to the host, and only while
                    // live. Everyone else returns here.
                    if (!showCanClickTouch()) {
                        return;
                    }
                    if (meIsHost()) {
                        if (!isOnLive) {
                            return;
                        }
                    } else {
                        return;
                    }
                    // Passes -1 together with the list position of the tapped item.
                    mRoomBiz.setRoomInviteUserMic(mRoomId, mPublicData.get(position).getUserId(), -1, position);
                    break;
                default:
                    break;
            }
        });
        mPublicChatAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (position < 0 || position >= mPublicChatAdapter.getDefItemCount()) {
                return;
            }
            // Types 8 and 9 deliberately swallow clicks. Any type not listed opens the sender's
            // user dialog when a user id is present.
            if (8 == mPublicChatAdapter.getItem(position).getItemType()) { //此类型不响应点击

            } else if (14 == mPublicChatAdapter.getItem(position).getItemType()) {
                LyRedpacketDetailActivity.Companion.luncher(mActivity, mPublicChatAdapter.getItem(position).getRepacketId(),
                        mPublicChatAdapter.getItem(position).getUserMicAvatar(),
                        mPublicChatAdapter.getItem(position).getUserMicName(),
                        mPublicChatAdapter.getItem(position).getContent());
            } else if (16 == mPublicChatAdapter.getItem(position).getItemType()) {
                // A room jump is ignored when there is no current room id or when it targets this
                // same room.
                if (TextUtils.isEmpty(mRoomId) || mRoomId.equals(mPublicChatAdapter.getItem(position).getRoomId())) { //当前已经在房间
                    return;
                }
                // Switching rooms is refused while this user hosts or is live.
                if (meIsHost() || isOnLive) { //主持在直播
                    HnToastUtils.showCenterToast("您当前正在直播哦~");
                } else {
                    HnRoomEnterActivity.luncher(getActivity(), mPublicChatAdapter.getItem(position).getRoomId(), false, "", mPublicChatAdapter.getItem(position).getUserId());
                }
            } else if (15 == mPublicChatAdapter.getItem(position).getItemType()) {
                if (!TextUtils.isEmpty(mPublicChatAdapter.getItem(position).getUserId())) {
                    showUserDialog(mPublicChatAdapter.getItem(position).getUserId());
                }
            } else if (13 == mPublicChatAdapter.getItem(position).getItemType()) {
                // Only "normal" and "repeatGet" packets go straight to the detail page. Every
                // other type, including "over", reopens the open dialog.
                if ("normal".equals(mPublicChatAdapter.getItem(position).getRepacketType()) ||
                        "repeatGet".equals(mPublicChatAdapter.getItem(position).getRepacketType())) { //直接查看红包详情
                    LyRedpacketDetailActivity.Companion.luncher(mActivity,
                            mPublicChatAdapter.getItem(position).getRepacketId(),
                            mPublicChatAdapter.getItem(position).getUserAvater(),
                            mPublicChatAdapter.getItem(position).getUserName(),
                            mPublicChatAdapter.getItem(position).getContent());
                } else { //打开拆红包弹窗
                    HnRoomPublicChatBean chatBean = mPublicChatAdapter.getItem(position);
                    HnEnterRoomRedpacketBean.DataBean redpacket = new HnEnterRoomRedpacketBean.DataBean();
                    redpacket.setRoom_id(mRoomId);
                    redpacket.setContent(chatBean.getContent());
                    redpacket.setDuraiont_time("0");
                    redpacket.setUser_id(chatBean.getUserId());
                    redpacket.setUser_avatar(chatBean.getUserAvater());
                    redpacket.setUser_nickname(chatBean.getUserName());
                    redpacket.setT_id(chatBean.getRepacketId());
                    redpacket.setGet_type("room");
                    redpacket.setRedpacketType(chatBean.getRepacketType());
                    redpacket.setRedpacketMsg(chatBean.getRedpacketMsg());
                    LyRedpacketOpenDialog.Companion.newInstance(redpacket)
                            .setOnNewRedpacketListener(new LyRedpacketOpenDialog.OnNewRedpacketListener() {
                                @Override
                                public void newRedpacket(LyOpenModel.DBean.NextRedEnvelopeBean data, String redpacketType, String redpacketMsg) {
                                    chatBean.setRedpacketMsg(redpacketMsg);
                                    // Remaps the type returned by the dialog. "repeatGet" becomes
                                    // "normal" and "return" becomes "over", so a later tap on a
                                    // "normal" item opens the detail page instead of this dialog.
                                    switch (redpacketType) {
                                        case "repeatGet":
                                            chatBean.setRepacketType("normal");
                                            break;
                                        case "return":
                                            chatBean.setRepacketType("over");
                                            break;
                                        default:
                                            chatBean.setRepacketType(redpacketType);
                                            break;
                                    }
                                    // The item is located again by indexOf on the adapter data,
                                    // because earlier items may have been trimmed since the tap.
                                    mPublicChatAdapter.notifyItemChanged(mPublicChatAdapter.getData().indexOf(chatBean));
                                }
                            })
                            .show(mActivity.getSupportFragmentManager(), "");
                }
            } else if (9 == mPublicChatAdapter.getItem(position).getItemType()) { //此类型不响应点击

            } else {
                if (TextUtils.isEmpty(mPublicChatAdapter.getItem(position).getUserId())) {
                    return;
                }
                showUserDialog(mPublicChatAdapter.getItem(position).getUserId());
            }
        });
        mRecyclerMsg.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mRecyclerMsgScroll = true;
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // Lifting the finger clears the scroll flag only when nothing is left below. A
                    // release mid-list keeps new messages counted.
                    if (mRecyclerMsg != null && !mRecyclerMsg.canScrollVertically(1)) {
                        mRecyclerMsgScroll = false;
                    }
                    break;
                case MotionEvent.ACTION_MOVE: // 移动中
                    mRecyclerMsgScroll = true;
                    break;
                default:
                    break;
            }
            // Returns false so the RecyclerView still receives and handles the touch itself.
            return false;
        });
        mRecyclerMsg.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Resets the new-message hint only when the list sits at the bottom and can still
                // scroll up. A list too short to scroll never passes this check.
                if (recyclerView.canScrollVertically(-1) && !recyclerView.canScrollVertically(1)) {
                    if (mRbHintNewMsg != null) {
                        mRbHintNewMsg.setVisibility(View.GONE);
                    }
                    mRecyclerMsgScroll = false;
                    mRecyclerMsgNewNum = 0;
                }
            }
        });
        setNewMsgGone();
        // Incoming messages go through this buffer with a delay of 400 and are added to the list
        // in onPoll.
        msgBuffer = new HnRoomMessageBuffer.Builder()
                .setDelayTime(400)
                .bindListener(new OnBufferMessagePollListener() {
                    @Override
                    public void onPoll(HnRoomMessageBuffer.MessageBundle messageBundle) {
                        if (mRecyclerMsg == null) {
                            return;
                        }
                        if (messageBundle == null) {
                            return;
                        }
                        if (mPublicChatAdapter == null) {
                            return;
                        }
                        // Posting defers the adapter change to the view's message queue, so the
                        // list is always changed on the UI thread, whichever thread delivers the
                        // poll.
                        mRecyclerMsg.post(() -> {
                            // Only the single oldest item is removed per poll, and before adding.
                            // A bundle carrying a list can leave the count above 80.
                            if (mPublicChatAdapter.getItemCount() > 80) {
                                mPublicChatAdapter.removeAt(0);
                            }
                            if (messageBundle.bean != null) {
                                mPublicChatAdapter.addData(messageBundle.bean);
                                // Single messages of type 18 are shown but not broadcast on
                                // EventBus. List bundles are always broadcast.
                                if (18 != messageBundle.bean.getItemType()) {
                                    EventBus.getDefault().post(messageBundle.bean);
                                }
                            } else if (messageBundle.list != null && messageBundle.list.size() > 0) {
                                mPublicChatAdapter.addData(messageBundle.list);
                                EventBus.getDefault().post(messageBundle.list);
                            }
                            // While the user is scrolling, each poll shows the hint and bumps the
                            // counter by one per bundle, not per message. Otherwise the hint is
                            // hidden.
                            if (mRecyclerMsgScroll) {
                                if (mRbHintNewMsg != null) {
                                    mRbHintNewMsg.setVisibility(View.VISIBLE);
                                    ++mRecyclerMsgNewNum;
                                    mRbHintNewMsg.setText(mRecyclerMsgNewNum + "条新消息");
                                }
                            } else {
                                setNewMsgGone();
                            }
                        });
                    }
                }).build();
    }

    /**
     * 设置轮播图
     */
    private synchronized void setBanner() {
        // mBannerData must be non-null. An empty list hides the banner.
        if (mBannerData.size() == 0) {
            mBannerActivity.setVisibility(View.GONE);
        } else {
            mBannerActivity.setVisibility(View.VISIBLE);
            // A single page does not auto-turn.
            if (mBannerData.size() < 2) {
                mBannerActivity.stopTurning();
            } else {
                mBannerActivity.startTurning();
            }
            mBannerActivity.setPages(new CBViewHolderCreator() {
                                         @Override
                                         public HnBannerRoomHolderView createHolder(View itemView) {
                                             return new HnBannerRoomHolderView(itemView);
                                         }

                                         @Override
                                         public int getLayoutId() {
                                             return R.layout.banner_layout_room;
                                         }

                                     }, mBannerData).setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL, 0)
                    .setPageIndicator(new int[]{R.drawable.indicator_point_unselect_room, R.drawable.indicator_point_select_room})
                    .setOnItemClickListener(position -> {
                        // The click may arrive after the data shrank or the fragment detached, so
                        // the position and host are checked first.
                        if (getActivity() == null || position >= mBannerData.size()) {
                            return;
                        }
                        // Only category "1" with a non-empty target opens a web page. Other clicks
                        // do nothing.
                        if ("1".equals(mBannerData.get(position).getActivity_target_category_id()) && !TextUtils.isEmpty(mBannerData.get(position).getActivity_target_info())){
                            HnWebActivity.luncher(mActivity,mBannerData.get(position).getActivity_name(),mBannerData.get(position).getActivity_target_info(),"activity",mBannerData.get(position).getActivity_id(),mBannerData.get(position).getShare_flg());
                        }
                    });
        }
    }



    /**
     * 显示个人信息弹框
     */
    public synchronized void showUserDialog(String userId) {
        // The public entry never offers the select-blind option.
        showUserDialog(userId, false);
    }

    private synchronized void showUserDialog(String userId, boolean showSelectBlind) {
        if (getActivity() == null || mActivity == null) return;
        // showDoing is paired with done() on both the success and the error path, so the loading
        // state always ends.
        mActivity.showDoing("", null);
        HnUserControl.getInstance().getRoomUserCardMessage(userId, mRoomId, new HnUserControl.OnUserFollowListener() {
            @Override
            public void onSuccess(String targetUserId, String msg, Object data) {
                // The reply can come back after the fragment detached, so the host is checked
                // again.
                if (getActivity() == null || mActivity == null) return;
                mActivity.done();
                // This locks the anonymous listener, not the fragment.
                synchronized (this) {
                    HnLiveRoomUserMsgDialog dialog = HnLiveRoomUserMsgDialog.newInstance((TtUserMessageDialogModel.DBean) data,
                            userId, mRoomId,true, showSelectBlind,
                            getMineMicSeatPosition(), meIsHost(), isOnLive
                    );
                    dialog.setOnUserMsgClickListener((type, value) -> {
                        if ("atUser".equals(type)) {
                            // The input dialog is created lazily before it gets the "@" hint.
                            if (mInputDialog == null) {
                                initInputDiaolog();
                            }
                            mInputDialog.setHintText("@" + value, true);
                            showInputMsgDialog();
                        }
                    });
                    dialog.setOnFollowListener(new HnLiveRoomUserMsgDialog.OnFollowListener() {
                        @Override
                        public void success(String userId) {

                        }

                        @Override
                        public void fail() {

                        }
                    });
                    dialog.show(mActivity.getSupportFragmentManager(), "userMessageDialog");
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (getActivity() == null || mActivity == null) return;
                mActivity.done();
                HnToastUtils.showToastShort(msg);

            }
        });


    }

    //显示cp弹框
    public synchronized void showCpUserDialog(String userId) {
        if (getActivity() == null || mActivity == null) return;
        mActivity.showDoing("", null);
        HnUserControl.getInstance().getRoomUserCardMessage(userId, mRoomId, new HnUserControl.OnUserFollowListener() {
            @Override
            public void onSuccess(String targetUserId, String msg, Object data) {
                if (getActivity() == null || mActivity == null) return;
                mActivity.done();
                synchronized (this) {
                    // This matches the personal card dialog, except select-blind is off and a
                    // trailing true flag is passed.
                    HnLiveRoomUserMsgDialog dialog = HnLiveRoomUserMsgDialog.newInstance((TtUserMessageDialogModel.DBean) data,
                            userId, mRoomId,true, false,
                            getMineMicSeatPosition(), meIsHost(), isOnLive,true
                    );
                    dialog.setOnUserMsgClickListener((type, value) -> {
                        if ("atUser".equals(type)) {
                            if (mInputDialog == null) {
                                initInputDiaolog();
                            }
                            mInputDialog.setHintText("@" + value, true);
                            showInputMsgDialog();
                        }
                    });
                    dialog.setOnFollowListener(new HnLiveRoomUserMsgDialog.OnFollowListener() {
                        @Override
                        public void success(String userId) {

                        }

                        @Override
                        public void fail() {

                        }
                    });
                    dialog.show(mActivity.getSupportFragmentManager(), "userMessageDialog");
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (getActivity() == null || mActivity == null) return;
                mActivity.done();
                HnToastUtils.showToastShort(msg);

            }
        });

    }



    /**
     * 添加到公共消息列表
     * 有可能是多条数据
     *
     * @param bean
     */



    private synchronized void addPublicChatData(HnRoomPublicChatBean bean, List<HnRoomPublicChatBean> beanList) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (bean != null) {

            // Messages with no user id skip the buffer and show at once. Messages from a user go
            // through msgBuffer and are dropped if the buffer is null.
            if (TextUtils.isEmpty(bean.getUserId())) {
                addPublicChatData(bean);

            } else {
                if (msgBuffer != null) {
                    msgBuffer.addDataToBuffer(bean);
                }
            }

        } else if (beanList != null && beanList.size() > 0) {

            // Only the first element's type decides the route for the whole batch. These types go
            // straight into the list, and every other batch waits in msgBuffer.
            if (beanList.get(0).getItemType() == HnRoomPublicChatBean.MSG_SEND_GIFT
                    || beanList.get(0).getItemType() == HnRoomPublicChatBean.MSG_SEND_TREASURE_OPEN

                    || beanList.get(0).getItemType() == HnRoomPublicChatBean.MSG_ROOM_SEND_TREASURE || beanList.get(0).getItemType() == HnRoomPublicChatBean.MSG_ROOM_TURNTABLE
                    || beanList.get(0).getItemType() == HnRoomPublicChatBean.MSG_EGG_HAMMER
                    || beanList.get(0).getItemType() == HnRoomPublicChatBean.MSG_OVERALL_GIFT) {
                addPublicChatData(beanList);
            } else {
                if (msgBuffer != null) {
                    msgBuffer.addDataToBuffer(beanList);
                }
            }
        }
    }

    /**
     * 添加聊天内容
     *
     * @param bean
     */
    @SuppressLint("SetTextI18n")
    private synchronized void addPublicChatData(HnRoomPublicChatBean bean) {
        if (bean == null || mPublicChatAdapter == null) {
            return;
        }

        // Only one oldest item is trimmed, and only when the count is above 80. With single adds
        // the list peaks at 81: 81 becomes 80, then the add makes 81 again.
        if (mPublicChatAdapter != null && mPublicChatAdapter.getItemCount() > 80) {
            mPublicChatAdapter.removeAt(0);
        }

        if (mPublicChatAdapter != null) {
            mPublicChatAdapter.setNowRoomId( mRoomId);
            mPublicChatAdapter.addData(bean);
        }


        // While the user is scrolled up, arrivals raise the new-message count. Otherwise the list
        // jumps to the bottom.
        if (mRecyclerMsgScroll) {
            //玩家主动上划聊天区域：有人说话则提示 “X条新消息数”
            if (mRbHintNewMsg != null) {
                mRbHintNewMsg.setVisibility(View.VISIBLE);
                mRecyclerMsgNewNum++;
                mRbHintNewMsg.setText(mRecyclerMsgNewNum + "条新消息");
            }

        } else {
            //刚进房间或快速滑到最底部时，聊天框直接跳到最底部
            setNewMsgGone();
        }
        // Type 18 and forbidden messages are kept out of the EventBus. The batch overload posts
        // its whole list with no such filter.
        if(18 != bean.getItemType() && !bean.isForbidden()){
            EventBus.getDefault().post(bean);
        }
    }

    /**
     * 添加聊天内容
     *
     * @param bean
     */
    @SuppressLint("SetTextI18n")
    private synchronized void addPublicChatData(List<HnRoomPublicChatBean> bean) {
        if (bean == null || bean.size() == 0) {
            return;
        }

        if (mPublicChatAdapter == null) {
            return;
        }

        // Exactly one oldest item is dropped however many arrive. A batch of 5 added to 81 items
        // leaves 85, so batches alone do not hold the list at a fixed size.
        if (mPublicChatAdapter != null && mPublicChatAdapter.getItemCount() > 80) {
            mPublicChatAdapter.removeAt(0);
        }
        if (mPublicChatAdapter != null) {
            mPublicChatAdapter.setNowRoomId( mRoomId);
            mPublicChatAdapter.addData(bean);
        }

        if (mRecyclerMsgScroll) {
            //玩家主动上划聊天区域：有人说话则提示 “X条新消息数”
            if (mRbHintNewMsg != null) {
                mRbHintNewMsg.setVisibility(View.VISIBLE);
                // A batch adds its full size to the count. For example, 3 pending plus a batch of
                // 4 shows 7.
                mRecyclerMsgNewNum += bean.size();
                mRbHintNewMsg.setText(mRecyclerMsgNewNum + "条新消息");
            }
        } else {
            //刚进房间或快速滑到最底部时，聊天框直接跳到最底部
            setNewMsgGone();
        }

        EventBus.getDefault().post(bean);
    }

    /**
     * 隐藏最新消息
     */
    @SuppressLint("SetTextI18n")
    private void setNewMsgGone() {
        // Resets both the counter and the scroll flag, so the next message scrolls to the bottom.
        mRecyclerMsgNewNum = 0;
        mRecyclerMsgScroll = false;//列表停止滚动
        if (mRbHintNewMsg != null) {
            mRbHintNewMsg.setVisibility(View.GONE);
        }
        // The list is scrolled only when it has data, so the position is never -1.
        if (mRecyclerMsg != null && !mPublicChatAdapter.getData().isEmpty())
            mRecyclerMsg.scrollToPosition(mPublicChatAdapter.getDefItemCount() - 1);
    }



    /**
     * 设置麦位数据 只分配麦位数据
     */
    private synchronized void setSeatData() {

        List<HnMicSeatVacancy> seatBeans = new ArrayList<>();

        // The own-mic view is reset before the null check, so stale state is cleared even when
        // there is no seat data.
        setRoomMineMicVisibility(false);

        if(mRoomBean == null || mRoomBean.getRoom_seat() == null){
            return;
        }

        for (int i = 0; i < mRoomBean.getRoom_seat().size(); i++) {

            // Seats numbered "0" and "9" are left out of the grid given to mSeatFragment. They are
            // still checked below for the current user's seat.
            if (!"0".equals(mRoomBean.getRoom_seat().get(i).getRoom_seat_number()) &&
                    !"9".equals(mRoomBean.getRoom_seat().get(i).getRoom_seat_number())) {
                HnMicSeatVacancy bean = new HnMicSeatVacancy(mRoomBean.getRoom_seat().get(i));
                seatBeans.add(bean);
            }
            if (HnUserControl.getInstance().isMe(mRoomBean.getRoom_seat().get(i).getUser_id())) {
                // The seat number string must be numeric, or parsing throws NumberFormatException.
                // The mic state is set again from the voice flag, and only "Y" counts as open.
                setMineSeatPostion(new Integer(mRoomBean.getRoom_seat().get(i).getRoom_seat_number()));

                if ("Y".equals(mRoomBean.getRoom_seat().get(i).getRoom_seat_voice_flg())) {//开麦
                    MINE_MIC_SERVER_OPEN = true;
                    setUpMicSeat(Integer.parseInt(mRoomBean.getRoom_seat().get(i).getRoom_seat_number()), true,false);
                } else {
                    MINE_MIC_SERVER_OPEN = false;
                    setUpMicSeat(Integer.parseInt(mRoomBean.getRoom_seat().get(i).getRoom_seat_number()), false,false);

                }

            }
        }
        if(mSeatFragment != null){
            mSeatFragment.seatMicSeatDate(seatBeans);
        }

        // setWaitMicNum reads mRoomBean without a null check. It is reached here only after the
        // guard above.
        setWaitMicNum();
    }


    /**
     * 更新房间跑马灯数据
     */
    private void setRoomMessage() {
        if (mActivity != null ) {
            if (mRoomBean != null) {
                updataMarqueeData();
            }
        }

    }
    /**
     * 心动值 是否开启心动值计时
     */
    private synchronized void setHostHeart() {
        if(mRoomBean == null){
            return;
        }
        // A seat model is created only if none exists, so a running countdown's state is kept
        // across calls.
        if (("Y".equals(mRoomBean.getRoom_heart_stat_open_flg()) || TtRoomConstans.ROOM_CATE_FRIEND.equals(mRoomBean.getRoom_category())
                || TtRoomConstans.ROOM_CATE_TEAMBATTLES.equals(mRoomBean.getRoom_category()))
                && mHostMessage == null) {
            mHostMessage = new TtEnterRoomMessageModel.DBean.RoomSeatBean();

        }

    }

    /**
     * 开启计时器 倒计时
     */
    private synchronized void startHostTimer() {
        // Any running timer is cancelled first, so two countdowns never update the same label.
        if (mHostCountDownTimer != null) {
            mHostCountDownTimer.cancel();
        }

        if (mHostMessage != null && mHostMessage.getRoom_seat_count_down_duration() > 0) {
            // The duration is in seconds and the timer ticks once a second. For example, 30
            // becomes 30000 ms.
            mHostCountDownTimer = new CountDownTimer(mHostMessage.getRoom_seat_count_down_duration() * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (mActivity == null || mActivity.isFinishing()) {
                        return;
                    }
                    if (getTvHostTimeCount() == null) {
                        return;
                    }
                    // mHostMessage may have been cleared elsewhere, so it is recreated before use.
                    if (mHostMessage == null) {
                        mHostMessage = new TtEnterRoomMessageModel.DBean.RoomSeatBean();
                    }
                    if (mHostMessage.getRoom_seat_count_down_duration() > 0) {
                        if (getTvHostTimeCount().getVisibility() != View.VISIBLE) {
                            getTvHostTimeCount().setVisibility(View.VISIBLE);
                        }
                        // The remaining whole seconds are written back so the model tracks the
                        // countdown. For example, 12500 ms stores 12.
                        mHostMessage.setRoom_seat_count_down_duration((int)(millisUntilFinished / 1000L));
                        getTvHostTimeCount().setText(millisUntilFinished / 1000L + "s");
                    } else {
                        if(mHandler != null){
                            mHandler.sendEmptyMessage(CANCLE_HOST_COUNTDOWN_TIMER);
                        }
                        mHostMessage.setRoom_seat_count_down_duration(0);
                        if (getTvHostTimeCount() != null) {
                            getTvHostTimeCount().setVisibility(View.GONE);
                        }

                    }


                }

                @Override
                public void onFinish() {
                    if (mHostMessage != null) {
                        mHostMessage.setRoom_seat_count_down_duration(0);
                    }
                    if (getTvHostTimeCount() != null) {
                        getTvHostTimeCount().setVisibility(View.GONE);

                    }

                }
            };
            mHostCountDownTimer.start();
        } else {
            if (mHostMessage != null) {
                mHostMessage.setRoom_seat_count_down_duration(0);
            }
            if (getTvHostTimeCount() != null) {
                getTvHostTimeCount().setVisibility(View.GONE);

            }
        }
    }

    /**
     * 设置排麦等待人数
     */
    private synchronized void setWaitMicNum() {
        // Requires mRoomBean and its wait count object to be non-null. Only non-"free" models show
        // a wait number.
        if(!"free".equals(mRoomBean.getRoom_live_model())){

            // A negative wait count is clamped to 0 and written back into the model, so later
            // reads see 0 too.
            if (mRoomBean.getNew_room_seat_wait_count().getOrdinary() < 0) {
                mRoomBean.getNew_room_seat_wait_count().setOrdinary(0);
            }
            if (mSeatFragment != null) {
                mSeatFragment.setWaitNumState( "" + mRoomBean.getNew_room_seat_wait_count().getOrdinary(), -1,mRoomBean.getNew_wait_location());
            }
        }
    }


    /**
     *------------------ 麦位相关--------------------
     *
     */

    public void setMineSeatPostion(int mineSeatPosition) {
        // The position is stored before the host check, so the getter stays correct while
        // detached. The cast assumes the host is LiveRoomActivity.
        this.mMineSeatPosition = mineSeatPosition;
        if (getActivity() == null) return;
        ((LiveRoomActivity) getActivity()).setMineSeatPosition(mMineSeatPosition);

    }
    public int getMineSeatPosition() {
        return this.mMineSeatPosition;
    }
    private void setShareMusicVisibility(boolean visible){
        if(mIvShareMusic != null){
            mIvShareMusic.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
    /**
     * 设置自己收藏
     */
    private void setCollect() {
        if(mRoomBean == null){
            return;
        }
        // Unlike setMineSeatPostion, this checks the host type before casting.
        if (getActivity() != null && getActivity() instanceof LiveRoomActivity) {
            ((LiveRoomActivity) getActivity()).setRoomCollect(mRoomBean.getCollect_flg());

        }
    }

    /**
     *关注状态 改变
     * @param follow_flg
     */
    public void changeFollowStatus(String follow_flg) {
        if(mRoomBean == null || mPublicChatAdapter == null || mHandler == null){
            return;
        }
        mRoomBean.setUser_follow_flg(follow_flg);
        // Every type 23 item is marked followed, whatever value follow_flg holds.
        for (int i = 0; i < mPublicChatAdapter.getDefItemCount(); i++) {
            if (23 == mPublicChatAdapter.getItem(i).getItemType()) {
                mPublicChatAdapter.getItem(i).setFollowFlg(true);
            }
        }
        if (mPublicChatAdapter != null) {
            mPublicChatAdapter.notifyDataSetChanged();
        }

        // Pending COLLECT_ROOM_HINT messages are removed once the follow state changes.
        mHandler.removeMessages(COLLECT_ROOM_HINT);

    }

    @OnClick({2131297644, 2131297610, 2131297616, 2131297924, 2131297710, 2131297510, 2131297625, 2131297699,
            2131297643, 2131298362, 2131298004, 2131299740, 2131296731, 2131296987, 2131297641, 2131299650, 2131296841,
            2131299688, 2131299614, 2131297891})
    public void onViewClicked(View view) {
        // When showCanClickTouch() returns false, every click below is dropped, including the
        // redpacket, gift and mic buttons.
        if (!showCanClickTouch())
            return;
        switch (view.getId()) {
            case R.id.ivEmotion:
                judgeLoginReconnect();
                HnRoomMicEmojiDialog.newInstance(mRoomId).show(mActivity.getSupportFragmentManager(), "micEmoji");
                break;
            case R.id.ivTopicCard:
                // A status of 1 blocks the topic list. Any other value opens it.
                if (checkPkAndTopicStatus() == STATUS_HAVE_PK) {
                    //PK
                    HnToastUtils.showCenterToast("当前正在pk中，无法开启话题");
                } else {
                    // The dialog is kept in a field and replaced on every tap.
                    hnLiveRoomTopicListDialog = HnLiveRoomTopicListDialog.newInstance(mRoomId);
                    hnLiveRoomTopicListDialog.show(getChildFragmentManager(), "topicDialog");
                }
                break;
            case R.id.mIvBossNeed:
                if (mRoomBean == null)
                    return;
                //订单模式 老板发布需求
                if (TtRoomConstans.ROOM_CATE_ORDER.equals(mRoomBean.getRoom_category())) {
                    // Only the host is warned when no boss is on the mic, meaning there is no
                    // order or it has no id.
                    if (mHostMessage != null && HnUserControl.getInstance().isMe(mHostMessage.getUser_id())) {
                        //主播点击
                        if (mOrderBean == null || !mOrderBean.haveId()) {
                            HnToastUtils.showToastShort("还没有老板上麦哦");
                        }
                    } else {
                        if (mOrderBean != null) {
                            mOrderBean.haveId();
                        }

                    }
                }
                break;
            case R.id.hivEarning:
                //房间其他收益
                HnLiveRoomGiftActivity.luncher(mActivity, mRoomId);
                break;
            case R.id.tvFansGroup:
                //粉丝团
                if (mFansBiz == null) {
                    return;
                }

                if (mRoomBean == null || mRoomBean.getRoom_owner_info() == null) {
                    return;
                }

                if (mActivity != null) {
                    // The loading state is shown before the fans-group request starts.
                    mActivity.showDoing("fansGroup", null);
                }
                getFansGroupInfo();

                break;
            case R.id.mIvPrivateMsg:
                //消息列表
                judgeLoginReconnect();
                // The unread marker is cleared when the list opens and again when it is dismissed.
                mIvPrivateMsg.setSelected(false);
                // The flag is true unless this user is the host and the room is live. The chat
                // dialog at the click handler below computes the same value as (!isOnLive ||
                // !meIsHost()), so the two dialogs always agree.
                HnRoomMsgListDialog.newInstance(!(isOnLive && meIsHost()), mRoomId)
                        .setOnItemClickListener(
                                new HnRoomMsgListDialog.OnItemClickListener() {
                                    @Override
                                    public void onClick(boolean isChat, HnMessageListDataModel.DBean.UserDialogBean bean) {
                                        if (isChat) {
                                            HnRoomMsgChatDialog.newInstance(new HnChatFriendMsgBean(
                                                    bean.getUser_id(), bean.getUser_avatar(), bean.getUser_nickname(),
                                                    bean.getUser_frame_source(), bean.getUser_bubble_info()),
                                                    bean.getUserShowNew(), mRoomId, (!isOnLive || !meIsHost()))
                                                    .show(mActivity.getSupportFragmentManager(), "msgChat");
                                        } else {
                                            HnUserHomeActivity.luncher(mActivity, bean.getUser_id());
                                        }
                                    }

                                    @Override
                                    public void onDismiss() {
                                        // The view may already be null by the time the dialog is
                                        // dismissed.
                                        if (mIvPrivateMsg != null) {
                                            mIvPrivateMsg.setSelected(false);
                                        }
                                    }
                                })
                        .show(mActivity.getSupportFragmentManager(), "msgList");

                break;
            case R.id.mIvMic:
                //打开麦克风
                AndPermission.with(getActivity())
                        .runtime()
                        .permission(Permission.Group.MICROPHONE)
                        .rationale(new RuntimeRationale())
                        .onGranted(new Action<List<String>>() {
                            @Override
                            public void onAction(List<String> permissions) {
                                // Permission results arrive later, so the fragment may have lost
                                // its activity by then.
                                if (getActivity() == null)
                                    return;
                                // The mic toggles only when the user holds a seat (position >= 0)
                                // and has not been muted by a manager. Otherwise the tap does
                                // nothing and shows no toast.
                                if (getMineSeatPosition() >= 0 && MINE_MIC_SERVER_OPEN) {
                                    if (MINE_MIC_OPEN) {
                                        // false pairs with the closed-mic toast and true with the
                                        // open-mic toast.
                                        setMicMuteState(false, true);
                                        HnToastUtils.showCenterToast("已闭麦");
                                    } else {
                                        setMicMuteState(true, true);
                                        HnToastUtils.showCenterToast("已开麦");
                                    }
                                }
                            }
                        }).onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        // Same detached-fragment check as in the granted branch.
                        if (getActivity() == null)
                            return;
                        HnCheckPermissionUtil.getInstance().showToSettingDialog(getActivity(), String.format(HnUiUtils.getString(R.string.message_permission_always_failed), TextUtils.join("\n", Permission.transformText(getContext(), permissions))));
                    }
                }).start();
                break;
            case R.id.mIvSoundEffect:
                //开闭麦
                if (getMineSeatPosition() >= 0) {
                    if (MINE_MIC_SERVER_OPEN) {
                        if (MINE_MIC_OPEN) {
                            setMicMuteState(false, true);
                            HnToastUtils.showCenterToast("已闭麦");
                        } else {
                            setMicMuteState(true, true);
                            HnToastUtils.showCenterToast("已开麦");
                        }
                        //显示开闭麦图标
                        mIvSoundEffect.setImageDrawable(ContextCompat.getDrawable(mActivity,
                                MINE_MIC_OPEN ? R.drawable.icon_room_mic : R.drawable.icon_room_close_mic));
                    } else {
                        //管理闭麦
                        HnToastUtils.showCenterToast("你已被管理闭麦");
                    }
                }
                break;
            case R.id.mIvPlayGame:
                //游戏
                HnRoomGameListDialog.newInstance(mRoomId, TtRoomConstans.userIsManage(mRoomBean.getUser_role_flg()))
                        .show(getChildFragmentManager(), "gameListDialog");
                break;
            case R.id.mIvMore:
                //更多
                showMoreDialog(TtRoomConstans.userIsManage(mRoomBean.getUser_role_flg()));
                break;
            case R.id.mIvPublicChat:
                //公屏
                if (getActivity() == null) {
                    return;
                }
                // Muted users get a tip dialog instead of the input box.
                if (((LiveRoomActivity) getActivity()).ismIsShutUp()) {
                    mActivity.setTipDialog(HnUiUtils.getString(R.string.you_have_notcan_send_chat), HnTipDialog.ICON_TYPE_FAIL);
                } else {
                    showInputMsgDialog();
                }
                break;
            case R.id.mIvGift:
                //打开礼物面板
                if (getActivity() == null) {
                    return;
                }
                ((LiveRoomActivity) getActivity()).showGiftDialog(mFreeGiftPacketPopShow);
                mFreeGiftPacketPopShow = false;
                break;
            case R.id.mLuckyBag:
                //打开幸运袋
                if (mRoomBean.getRoom_owner_info() == null) {
                    return;
                }
                HnLiveRoomLuckyBagDialog.newInstance(mRoomBean.getRoom_owner_info().getUser_id(), meIsHost())
                        .setOnClickUserHeadListener(new Function1<String, Unit>() {
                            @Override
                            public Unit invoke(String userId) {
                                showUserDialog(userId);
                                // This Kotlin Function1 is implemented in Java, and it returns
                                // null here instead of Unit.
                                return null;
                            }
                        })
                        .show(getChildFragmentManager(), "");
                break;
            case R.id.mIvNoticeTitle:
                //房间公告
                if (mRoomBean == null)
                    return;
                // The notice pop opens only when the notice text is non-empty.
                if (!TextUtils.isEmpty(mRoomBean.getRoom_notice_word()))
                    showNoticePop(view, false);
                break;
            case R.id.mRbHintNewMsg:
                //更新消息
                setNewMsgGone();
                break;
            case R.id.mIvShareMusic:
                //分享音乐
                showMusicDialog();
                break;
            case R.id.mRlAllRedpacket:
                //全服红包
                if (mRlAllRedpacket.getVisibility() != View.VISIBLE)
                    return;
                //是全服红包
                if (mRedpacketBean != null && mRedpacketBean.havaRedpacket()) {
                    // The packet is marked as server-wide before the open dialog receives it.
                    mRedpacketBean.setGet_type("all");
                    LyRedpacketOpenDialog.Companion
                            .newInstance(mRedpacketBean)
                            .setOnNewRedpacketListener(new LyRedpacketOpenDialog.OnNewRedpacketListener() {
                                @Override
                                public void newRedpacket(LyOpenModel.DBean.NextRedEnvelopeBean bean, String redpacketId, String redpacketType) {
                                    // Each next-packet callback lowers the room's redpacket count
                                    // by one. mRedpacketBean is rebuilt if it was cleared while
                                    // the dialog was open.
                                    mRoomBean.getRed_envelope().setDataCount(mRoomBean.getRed_envelope().getDataCount() - 1);
                                    if (mRedpacketBean == null)
                                        mRedpacketBean = new HnEnterRoomRedpacketBean.DataBean();
                                    if (bean != null && bean.havaRedpacket()) {
                                        mRedpacketBean.setRoom_id(bean.getRoom_id());
                                        mRedpacketBean.setContent(bean.getContent());
                                        mRedpacketBean.setDuraiont_time(bean.getDuraiont_time());
                                        mRedpacketBean.setGet_type(bean.getGet_type());
                                        mRedpacketBean.setUser_id(bean.getUser_id());
                                        mRedpacketBean.setUser_avatar(bean.getUser_avatar());
                                        mRedpacketBean.setUser_nickname(bean.getUser_nickname());
                                        mRedpacketBean.setT_id(bean.getT_id());
                                    } else {
                                        // When no further packet follows, an empty T_id is what
                                        // setRedpacketData receives.
                                        mRedpacketBean.setT_id("");
                                    }
                                    setRedpacketData(mRedpacketBean);
                                }
                            }).show(mActivity.getSupportFragmentManager(), "");
                }
                break;
            case R.id.tvLiveNow:
                //开启直播
                if (meIsHost()) {
                    // The current activity is finished and the floating window's data cleared and
                    // removed before the setup screen opens for the user's own room.
                    HnAppManager.getInstance().finishActivity(mActivity);
                    FloatingView.clearFloatData();
                    FloatingView.get().remove();
                    LiveRoomStartSetMessageActivity.luncher(mActivity, HnUserControl.getInstance().getOwnerLiveRoomId(), true);
                }
                break;
            case R.id.tvContribution:
                //打开贡献榜
                if (getActivity() == null)
                    return;
                if (getActivity() instanceof LiveRoomActivity) {
                    ((LiveRoomActivity) getActivity()).showRankDialog();
                }
                break;
            case R.id.mRlBossOrder:
                //上麦抢单
                break;
            case R.id.mTvGoOtherRoom:
                // An empty id, "0" or the current room id all mean there is no other room to jump
                // to.
                if (TextUtils.isEmpty(mNowRedpacketAllRoomId) || "0".equals(mNowRedpacketAllRoomId) || mRoomId.equals(mNowRedpacketAllRoomId)) {
                    return;
                }
                // Hosts, and anyone currently live, stay in the room and get the same toast.
                if (meIsHost()) {
                    HnToastUtils.showCenterToast("您当前正在直播哦~");
                    return;
                }
                if (isOnLive) {
                    HnToastUtils.showCenterToast("您当前正在直播哦~");
                    return;
                }
                HnRoomEnterActivity.luncher(getActivity(), mNowRedpacketAllRoomId, false, "", "");
                break;
        }
    }

    /**
     * 收藏房间
     */
    public void setCollect(final String collectType) {
        HnUserControl.getInstance().setCollectRoom(collectType, mRoomId, new HnUserControl.OnUserFollowListener() {
            @Override
            public void onSuccess(String type, String flag, Object data) {
                // The request completes asynchronously, so the fragment may be detached by the
                // time it returns.
                if (LiveRoomFragment.this.getActivity() == null)
                    return;
                // The stored collect flag is the inverse of the returned flag: "Y" stores "N", and
                // any other value stores "Y".
                if ("Y".equals(flag)) {
                    mRoomBean.setCollect_flg("N");
                } else {
                    mRoomBean.setCollect_flg("Y");
                }
                if (mHandler != null) {
                    // Pending messages with what == COLLECT_ROOM_HINT are dropped before the collect state is
                    // redrawn.
                    mHandler.removeMessages(COLLECT_ROOM_HINT);
                }
                //收藏
                setCollect();
                // Only non-owners post the event. Its value is 1 when the returned flag is "N" and
                // 0 otherwise.
                if (!TtRoomConstans.userIsOwner(mRoomBean.getUser_role_flg()))
                    EventBus.getDefault().post(new EventBusBean("N".equals(flag) ? 1 : 0, "Collect_Room_State",
                            mRoomBean));
                // Every public-chat item of type 10 gets setCollectFlg(true), whichever way the
                // toggle went.
                for (int i = 0; i < mPublicChatAdapter.getDefItemCount(); i++) {
                    if (10 == mPublicChatAdapter.getItem(i).getItemType()) {
                        mPublicChatAdapter.getItem(i).setCollectFlg(true);
                    }
                }
                if (mPublicChatAdapter != null) {
                    mPublicChatAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(int code, String error) {
                if (LiveRoomFragment.this.getActivity() == null)
                    return;
                // Error code 10031 is silent; every other error shows its message.
                if (10031 != code) {
                    HnToastUtils.showCenterToast(error);
                }
            }
        });
    }

    /**
     * After clearing, the system entries are added back so the public screen is never left empty.
     */
    private void clearPublicData() {
        mPublicChatAdapter.getData().clear();
        addPublicChatSysData(true);
        mPublicChatAdapter.notifyDataSetChanged();
    }

    /**
     * 获取粉丝团说明链接
     */
    public String getFansGroupDescUrl() {
        // Returns "" instead of null when the model, its data or the url is missing.
        if (mFansGroupInfoModel != null && mFansGroupInfoModel.getD() != null && !TextUtils.isEmpty(mFansGroupInfoModel.getD().getFans_group_desc_url())) {
            return mFansGroupInfoModel.getD().getFans_group_desc_url();
        }
        return "";
    }

    /**
     * The more-functions dialog needs room data, so nothing opens until mRoomBean has been loaded.
     */
    private void showMoreDialog(boolean roomFlag) {
        if (mRoomBean == null)
            return;

        // The PK step falls back to 0 when there is no PK fragment. This cast assumes the host
        // activity is always a LiveRoomActivity.
        HnLiveRoomMoreFunDialog.
                newInstance(mRoomId,
                        ((LiveRoomActivity) getActivity()).getIsMeOnSeat(),
                        MINE_MIC_OPEN,
                        meIsHost(), isOnLive,
                        roomFlag, mRoomBean.getRoom_welcome_word(), mRoomBean.getRoom_heart_stat_open_flg(),
                        mRoomBean.getRoom_owner_info().getUser_id(), mRoomBean.getRoom_sign_flg(), getMineMicSeatPosition(), "Y".equals(mRoomBean.getRoom_game_flg()),
                        "Y".equals(mRoomBean.getCan_pk_flg()), mPkFragment == null ? 0 : mPkFragment.getStep(),
                        mRoomBean != null && "Y".equals(mRoomBean.getRoom_game_flg()),
                        mRoomBean.getUser_role_flg(),
                        mRoomBean.getRoom_background_url(),
                        mRoomBean.getRoom_background_source())
                .setOnSmallOrAnimListener(new HnLiveRoomMoreFunDialog.OnSmallOrAnimListener() {
                    @Override
                    public void onClick(boolean open) {
                        if (open) {
                            // 如果开启礼物动画
                            if (HnPrefUtils.getBoolean("ROOM_ANIM_OPEN", true)) {
                                mRoomAnimOpen = true;

                                if (getRoomGiftLayout() != null){
                                    getRoomGiftLayout().setVisibility(View.VISIBLE);
                                }
                                    
                                if (getActivity() != null)
                                    ((LiveRoomActivity) getActivity()).showBigGift(true);
                            } else {
                                // Turning animations off hides the gift layer and also clears the
                                // queued gift data and big-gift state, so stale gifts do not
                                // replay when they are turned back on.
                                mRoomAnimOpen = false;
                                // 移出动画帧
                                if (getRoomGiftLayout() != null)
                                    getRoomGiftLayout().setVisibility(View.GONE);
                                // 清除数据
                                if (mGiftRoomManager != null)
                                    mGiftRoomManager.clear();
                                if (getActivity() != null)
                                    ((LiveRoomActivity) getActivity()).showBigGift(false);
                                if (mGiftAnimationControl != null)
                                    mGiftAnimationControl.clearData();
                            }

                        } else {
                            // A false flag means minimising the room rather than toggling
                            // animations.
                            if (getActivity() == null)
                                return;
                            ((LiveRoomActivity) getActivity()).smallRoom();
                        }
                    }

                    @Override
                    public void onMicOpenClick(int micPosition) {
       
                    }

                    @Override
                    public void onClickNotify(boolean open) {
                        if (open) {
                            // The preference is read after the dialog has changed it. If
                            // notifications are now off, anything already queued is dropped.
                            if (!HnPrefUtils.getBoolean("ROOM_NOTIFY_OPEN", true)) {
                                if (mNotifyManager != null)
                                    mNotifyManager.clearAllData();
                            }
                        }
                    }

                    @Override
                    public void onClickType(String type) {
                        // Both getActivity() and mActivity are checked because the branches below
                        // use each of them.
                        if (getActivity() == null || mActivity == null)
                            return;
                        switch (type) {
                            case "notice":
                                CommDialog.newInstance(mActivity)
                                        .setContent("每2个小时可以通知1次\n粉丝来收听直播，确认通知？")
                                        .setLeftText("取消").setRightText("立即通知")
                                        .setClickTwoListener(new CommDialog.TwoSelDialog() {
                                            @Override
                                            public void leftClick() {
                                            }

                                            @Override
                                            public void rightClick() {
                                                if (mLiveBiz != null) {

                                                    // These guards come before showDoing, so no progress
                                                    // indicator is started on a finishing activity.
                                                    if (mActivity == null)
                                                        return;
                                                    if (mActivity.isFinishing())
                                                        return;
                                                    mActivity.showDoing("notifyFans", null);
                                                    mLiveBiz.notifyFans(mRoomId, new BaseRequestStateListener() {
                                                        @Override
                                                        public void requesting() {
                                                        }

                                                        @Override
                                                        public void requestSuccess(String requestCode, String requestMsg, Object object) {

                                                            if (mActivity == null)
                                                                return;
                                                            if (mActivity.isFinishing())
                                                                return;
                                                            // done() is called on both success and failure, so
                                                            // the progress started by showDoing("notifyFans") is
                                                            // always closed once the request returns.
                                                            mActivity.done();
                                                            HnLiveRoomNotifyFansModel model = (HnLiveRoomNotifyFansModel) object;
                                                            if (model == null || model.getD() == null)
                                                                return;
                                                            // A seconds value of 0 means the fans were notified,
                                                            // and only the server message is shown. Any other
                                                            // value is the remaining wait, formatted by
                                                            // DateUtils.secondToTime for the cooldown dialog.
                                                            if (model.getD().getSeconds() == 0) {
                                                                if (!TextUtils.isEmpty(model.getD().getMsg()))
                                                                    HnToastUtils.showCenterToast(model.getD().getMsg());
                                                            } else {
                                                                CommDialog.newInstance(mActivity).setContent("暂时不可通知哦\n"
                                                                        + DateUtils.secondToTime(model.getD().getSeconds())
                                                                        + "后可再次通知粉丝")
                                                                        .setRightText("我知道了").setClickTwoListener(new CommDialog.TwoSelDialog() {
                                                                    @Override
                                                                    public void leftClick() {
                                                                    }

                                                                    @Override
                                                                    public void rightClick() {

                                                                    }
                                                                })
                                                                        .show();
                                                            }
                                                        }

                                                        @Override
                                                        public void requestFail(String type, int code, String errorMsg) {
                                                            if (mActivity == null)
                                                                return;
                                                            if (mActivity.isFinishing())
                                                                return;
                                                            mActivity.done();
                                                        }
                                                    });
                                                }
                                            }
                                        }).show();
                                break;
                            case "bg":
                                if (mRoomBean == null)
                                    return;
                                if (mRoomBean.getRoom_category() == null)
                                    return;
                                // 背景
                                HnLiveRoomBgDialog.newInstance(mRoomBean.getRoom_category(),
                                        mRoomBean.getRoom_background() - 1, mRoomBean.getRoom_background_img())
                                        .setOnViewClickListener(new HnLiveRoomBgDialog.OnViewClickListener() {
                                            @Override
                                            public void onSureClick(String bgImg) {
                                                if (mActivity == null)
                                                    return;
                                                if (mActivity.isFinishing())
                                                    return;
                                                if (mLiveBiz != null)
                                                    mLiveBiz.setLiveRoomBg(mRoomId, bgImg, null);
                                            }
                                        })
                                        .show(getChildFragmentManager(), "liveRoomChangeBgDialog");
                                break;
                            case "pk":
                                // With no PK fragment the PK entry does nothing.
                                if (mPkFragment == null)
                                    return;
                                mPkFragment.showApplyDialog();
                                break;
                            case "roomMute":
                                setRoomSoundState();
                                break;
                            case "topic":
                                // 话题
                                HnLiveRoomSetTopicDialog.newInstance(mRoomBean.getRoom_notice_word())
                                        .setOnItemClickListener(topic -> {
                                            if (mActivity == null)
                                                return;
                                            if (mActivity.isFinishing())
                                                return;
                                            if (mLiveBiz != null)
                                                mLiveBiz.setLiveRoomTopic(mRoomId, topic, new BaseRequestStateListener() {
                                                    @Override
                                                    public void requesting() {

                                                    }

                                                    @Override
                                                    public void requestSuccess(String requestCode, String requestMsg, Object object) {
                                                        HnToastUtils.showCenterToast("保存成功");
                                                    }

                                                    @Override
                                                    public void requestFail(String type, int code, String errorMsg) {
                                                        if (!TextUtils.isEmpty(errorMsg))
                                                            HnToastUtils.showCenterToast(errorMsg);
                                                    }
                                                });

                                        })
                                        .show(getChildFragmentManager(), "liveRoomTopicDialog");
                                break;
                            case "clearPublic":
                                // 清空消息
                                TtRoomSendMessageModel roomSendMessageModel = new TtRoomSendMessageModel();
                                roomSendMessageModel.setD(new TtRoomSendMessageModel.DBean());
                                HnRoomImMsgEntity addMicUserEntity = new HnRoomImMsgEntity();
                                addMicUserEntity.setType("room_clear_public");
                                HnRoomImMsgEntity.DataBean addMicUserDataBean = new HnRoomImMsgEntity.DataBean();
                                addMicUserDataBean.setRoom_id(mRoomId);
                                addMicUserEntity.setData(addMicUserDataBean);
                                roomSendMessageModel.getD().setMsg_push_data(addMicUserEntity);
                                EventBus.getDefault().post(new HnRoomPushConst("ROOM_CLEAR_PUBLIC", roomSendMessageModel));
                                break;
                            case "roomVol": {
                                showRoomVolDialog();

                                break;
                            }
                            case "roomMicEmoji":
                                // The login connection is checked before the emoji dialog opens.
                                judgeLoginReconnect();
                                HnRoomMicEmojiDialog.newInstance(mRoomId).show(mActivity.getSupportFragmentManager(), "micEmoji");
                                break;
                        }
                    }
                }).show(mActivity.getSupportFragmentManager(), "moreFun");
    }

    private void showRoomVolDialog() {
        // The volume dialog is skipped when the activity is missing or finishing.
        if (mActivity == null) {
            return;
        }
        if (mActivity.isFinishing()) {
            return;
        }

        HnRoomVolDialog.Companion.getInstance().show(getChildFragmentManager());
    }

    // Host and seated users other than the current user
    public ArrayList<TtEnterRoomMessageModel.DBean.RoomSeatBean> getMicSeatUser() {
        // This list is reused on every call and the same instance is returned, so a caller holding
        // an earlier result sees it overwritten by the next call.
        mAllMicUserData.clear();
        // A user id of "0" marks an empty seat. Empty seats and the current user are both left
        // out, and each entry is a fresh RoomSeatBean copied from the seat data.
        if (mHostMessage != null && !"0".equals(mHostMessage.getUser_id()) && !HnUserControl.getInstance().isMe(mHostMessage.getUser_id()))
            mAllMicUserData.add(new TtEnterRoomMessageModel.DBean.RoomSeatBean(mHostMessage.getUser_id(),
                    mHostMessage.getUser_avatar(),
                    mHostMessage.getUser_nickname(),
                    mHostMessage.getRoom_seat_number()));
        List<HnMicSeatVacancy> list = getMicSeatUserData();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getSeat() != null && !"0".equals(list.get(i).getSeat().getUser_id()) && !HnUserControl.getInstance().isMe(list.get(i).getSeat().getUser_id()))
                mAllMicUserData.add(new TtEnterRoomMessageModel.DBean.RoomSeatBean(list.get(i).getSeat().getUser_id(),
                        list.get(i).getSeat().getUser_avatar(),
                        list.get(i).getSeat().getUser_nickname(),
                        list.get(i).getSeat().getRoom_seat_number()));
        }
        return mAllMicUserData;
    }
    
    /**
     * Host-seat clicks are debounced first, so a rapid second tap is ignored even when the room
     * data is ready.
     */
    private void clickHostSeat() {
        if (!showCanClickTouch()) {
            return;
        }

        if (mRoomBean == null) {
            return;
        }

        if (getIvHost() == null)
            return;

        // The host entry is fetched lazily on the first click and then cached in mHostMessage.
        if (mHostMessage == null) {
            mHostMessage = getHostMessage();
        }

        if (mHostMessage == null) {
            return;
        }

        // Only the boolean differs between the two branches: false when the host is the current
        // user, true for anyone else.
        if (HnUserControl.getInstance().isMe(mHostMessage.getUser_id())) {
            showUserDialog(mHostMessage.getUser_id(), false);
        } else {
            showUserDialog(mHostMessage.getUser_id(), true);
        }
    }



    private void showInputMsgDialog() {
        // The input dialog is created on first use and then reused. It gets the current chat list
        // and whether the user sits on a mic seat (position >= 0).
        if (mInputDialog == null) {
            initInputDiaolog();
        }
        if (mPublicChatAdapter != null && mPublicChatAdapter.getData() != null) {
            mInputDialog.setMsgChatData(mPublicChatAdapter.getData());
        }
        mInputDialog.setAllRoom(getMineMicSeatPosition() >= 0, mRoomId);
        mInputDialog.show(getActivity().getSupportFragmentManager(), "roomInput");
    }

    // Debounce: ignores clicks within one second of the last accepted one
    private boolean showCanClickTouch() {
        long mNowTime = System.currentTimeMillis();

        // mClickTime starts at 0, so the first click always passes. A click within 1000 ms of the
        // last accepted click is dropped without moving the window.
        if (mNowTime - mClickTime < 1000) {
            return false;
        } else {
            mClickTime = System.currentTimeMillis();
            return true;
        }
    }

    private void setRoomSoundState() {
        // This toggles the sound. When ROOM_SOUND_OPEN is set (the default is true), the others
        // are muted, otherwise they are unmuted.
        if (HnPrefUtils.getBoolean("ROOM_SOUND_OPEN", true)) {
            setOtherMuteState(true);
        } else {
            setOtherMuteState(false);
        }
    }
    
    @Override
    public void onResume() {
        super.onResume();
  
        FrescoExtKt.setControllerDefRes(mIvGift,R.drawable.gif_room_gift_nomarl);
        startEggAnimation();
        setSoundLevelUpdate(isOnLive);
         if (mBannerActivity!=null) {
                 // The banner only auto-scrolls when it has more than one item.
                 if (mBannerData != null && mBannerData.size() > 1)
                     mBannerActivity.startTurning();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        
        // Leaving the screen stops the banner and saves the current public chat into
        // HnRoomPublicChatUtils, so the messages can be restored later.
        if (mBannerActivity != null)
            mBannerActivity.stopTurning();
        
        dismissRecommendRoomTip();
        
        finishAddPublicChatData();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Speaking-halo and seat animations are force-stopped while the fragment is not visible.
        if (mPortraitAnimator != null) {
            mPortraitAnimator.forceStop();
        }
        if (mSeatFragment != null) {
            mSeatFragment.forceStopAllAnimations();
        }
        // The locally tracked mic state is applied again when the fragment stops.
        setMineMicOpen(MINE_MIC_OPEN);
        stopEggAnimation();
        if (mBannerActivity != null)
            mBannerActivity.stopTurning();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    /**
     * Any exception while saving is swallowed, so a failed copy never breaks onPause.
     */
    public void finishAddPublicChatData() {
        try {
            if (mPublicChatAdapter != null && mPublicChatAdapter.getData() != null) {
                HnRoomPublicChatUtils.getInstance().setPublicData(mPublicChatAdapter.getData());
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The fragment unregisters from EventBus first, so no further room events arrive while its
        // data is being cleared.
        EventBus.getDefault().unregister(this);

        // 清除所有数据
        clearData();
        if (getMusicPlayer().getCurrentResource() != null)
            getMusicPlayer().getCurrentResource().setMusicState(ZegoMusicPlayContans.PAUSED);

        // The music callback is removed, so the shared player no longer calls back into this
        // destroyed fragment.
        if (mMusicManager != null) {
            mMusicManager.removeMusicPlayCallback(this);
        }

        // The chat room message listener is detached in the same teardown.
        if (mTcChatRoomListener != null) {
            mTcChatRoomListener.removeMsgListener();
        }

    }
    
    
    /**
     * Releases every effect manager, timer and the seat fragment, then nulls each field. Each
     * block checks for null first, so calling this twice is harmless, and anything used afterwards
     * has to be created again.
     */
    private void clearData() {
        if (getSVGASpeak() != null) {
            getSVGASpeak().stopAnimation(true);
            getSVGASpeak().clearAnimation();
        }
        if (null != mRedpacketAllManager) {
            mRedpacketAllManager.clearAllData();
            mRedpacketAllManager = null;
            
        }
        if (null != mEnterRoomManager) {
            mEnterRoomManager.clearAllData();
            mEnterRoomManager = null;
            
        }
        if (null != mRelationManager) {
            mRelationManager.clearAllData();
            mRelationManager = null;
        }
        if (null != mGiftRoomManager) {
            mGiftRoomManager.clearAllData();
            mGiftRoomManager = null;
        }
        if (null != mNotifyManager) {
            mNotifyManager.clearAllData();
            mNotifyManager = null;
        }
        
        if (null != mKnighthoodUpgradManager) {
            mKnighthoodUpgradManager.clearAllData();
            mKnighthoodUpgradManager = null;
            
        }
        
        if (null != mGiftAnimationControl) {
            mGiftAnimationControl.clearData();
            mGiftAnimationControl = null;
            
        }
        // Timers are cancelled so their tick and finish callbacks do not run after teardown.
        if (mHostCountDownTimer != null) {
            mHostCountDownTimer.cancel();
            mHostCountDownTimer = null;
            
        }
        if (mRedpacketCountDownTimer != null) {
            mRedpacketCountDownTimer.cancel();
            mRedpacketCountDownTimer = null;
            
        }
        
        // The seat fragment's timers are cancelled before it is removed, so none can fire against
        // a detached fragment. commitAllowingStateLoss lets the removal go through even after the
        // host has saved its state, where a plain commit would throw.
        if (null != mSeatFragment) {
            mSeatFragment.cancelAllTimers();
            getChildFragmentManager().beginTransaction().remove(mSeatFragment).commitAllowingStateLoss();
            mSeatFragment = null;
        }
        
    }
    
    @Override
    public void requesting() {
        mActivity.showDoing("", null);
    }
    
    @Override
    public void requestSuccess(String tag, String seatText, Object data) {
        // A null activity or room biz means the fragment has already been cleared, so late
        // responses are dropped. That includes skipping done(), which would otherwise touch a
        // missing activity.
        if (mActivity == null || mRoomBiz == null) {
            return;
        }
        // The progress indicator from requesting() is dismissed before any tag is handled,
        // including the early returns below.
        mActivity.done();
        if ("BroadCastCurrent".equals(tag)) {
            HnBroadCastCurrentModel model = (HnBroadCastCurrentModel) data;
            // Broadcast data is applied only when T is non-empty.
            if (model == null || model.getD() == null || TextUtils.isEmpty(model.getT())) {
                return;
            }
            updateBroadCastData(model.getD().getRow(), model.getT());
            
        } else if ("RoomChatRecord".equals(tag)) {
            HnRoomChatRecordModel model = (HnRoomChatRecordModel) data;
            if (model == null || model.getD() == null || model.getD().getList() == null || model.getD().getList().size() <= 0) {
                // An empty or missing history still adds the system entries, so the chat never
                // starts blank.
                addPublicChatSysData(isFirstJoin);
                return;
            }
            if (mPublicChatAdapter != null) {
                // The record list is reversed in place before it is buffered, so messages enter
                // the buffer in the opposite order from the server's list.
                Collections.reverse(model.getD().getList());
                // Only non-hosts have history replayed. The host still gets the system entries and
                // the scroll below.
                if (!meIsHost()) {
                    for (int i = 0; i < model.getD().getList().size(); i++) {
                        
                        HnRoomChatRecordModel.DBean.ListBean bean = model.getD().getList().get(i);
                        if (null != msgBuffer) {
                            // text message
                            if ("word".equals(bean.getChat_type())) {
                                msgBuffer.addDataToBuffer(new HnRoomPublicChatBean.Builder()
                                        .setItemType(HnRoomPublicChatBean.MSG_NOMAL_MSG)
                                        .setContent(bean.getContent())
                                        .setUserId(bean.getUser_id())
                                        .setUserName(bean.getUser_nickname())
                                        .setUserAvater(bean.getUser_avatar())
                                        .setUserTitleSource(bean.getUser_title_source())
                                        .setUserSex(bean.getUser_gender())
                                        .setUserRichLv(bean.getUser_rich_level())
                                        .setUserType(bean.getUser_role_flg())
                                        .setUserShowNew("Y".equals(bean.getUser_show_new()))
                                        .setGuardType(bean.getUser_radio_guard_top_flg())
                                        .setUserNumber(bean.getUser_number())
                                        .setUserCharmLv(bean.getUser_charm_level())
                                        .setUserNobilitySource(bean.getUser_nobility_source())
                                        .setUser_agent_category(bean.getUser_agent_category())
                                        .setFans_group_name(bean.getFans_group_name())
                                        .setFans_group_user_level(bean.getFans_group_user_level())
                                        .setIs_last_month_super_user(bean.getIs_last_month_super_user())
                                        .build());
                            } else if ("expression".equals(bean.getChat_type())) {
                                // expression message
                                msgBuffer.addDataToBuffer(new HnRoomPublicChatBean.Builder()
                                        .setItemType(HnRoomPublicChatBean.MSG_NOMAL_EMOTION_MSG)
                                        .setContent(bean.getContent())
                                        .setUserId(bean.getUser_id())
                                        .setUserName(bean.getUser_nickname())
                                        .setUserAvater(bean.getUser_avatar())
                                        .setUserTitleSource(bean.getUser_title_source())
                                        .setUserSex(bean.getUser_gender())
                                        .setUserRichLv(bean.getUser_rich_level())
                                        .setUserType(bean.getUser_role_flg())
                                        .setUserShowNew("Y".equals(bean.getUser_show_new()))
                                        .setGuardType(bean.getUser_radio_guard_top_flg())
                                        .setUserNumber(bean.getUser_number())
                                        .setUserCharmLv(bean.getUser_charm_level())
                                        .setUserNobilitySource(bean.getUser_nobility_source())
                                        .setUser_agent_category(bean.getUser_agent_category())
                                        .setFans_group_name(bean.getFans_group_name())
                                        .setFans_group_user_level(bean.getFans_group_user_level())
                                        .setIs_last_month_super_user(bean.getIs_last_month_super_user())
                                        .build());
                            }
                            
                        }
                    }
                    
                }
                addPublicChatSysData(isFirstJoin);
                try {
                    if (mRecyclerMsg != null) {
                        // Scrolls to the last item, index getDefItemCount() - 1. With 10 items
                        // that is position 9. Any exception from the scroll is swallowed.
                        if (!mPublicChatAdapter.getData().isEmpty()) {
                            mRecyclerMsg.smoothScrollToPosition(mPublicChatAdapter.getDefItemCount() - 1);
                        }
                    }
                    
                } catch (Exception e) {
                    
                }
            }
        } else if ("FansGroupInfo".equals(tag)) {
            // The model is kept even when it lacks group info. The dialogs below read from it.
            mFansGroupInfoModel = (HnFansGroupInfoModel) data;
            if (mFansGroupInfoModel != null && mFansGroupInfoModel.getD() != null && mFansGroupInfoModel.getD().getGroup_info() != null) {
                // Without owner info neither dialog can be built, so the response is dropped. The
                // free fans-group gift visibility is then left as it was.
                if (mRoomBean == null || mRoomBean.getRoom_owner_info() == null) {
                    return;
                }
                // "Y" means the current user is already in the group and gets the sign dialog. Any
                // other value opens the join dialog.
                if ("Y".equals(mFansGroupInfoModel.getD().getGroup_info().getMy_exists_flg())) {
                    HnFansGroupSignDialog.newInstance(mRoomBean.getRoom_owner_info().getUser_id(), mFansGroupInfoModel.getD().getFans_group_desc_url(), mRoomBean.getRoom_owner_info().getUser_nickname(), meIsHost()).setListener(new HnFansGroupSignDialog.OnDismissEvent() {
                        @Override
                        public void dismiss() {
                            
                        }
                    }).show(getChildFragmentManager(), "");
                } else {
                    HnFansGroupUserNotJoinDialog
                            .newInstance(mFansGroupInfoModel.getD().getGroup_info(), meIsHost(), mFansGroupInfoModel.getD().getUser_coin(), mFansGroupInfoModel.getD().getFans_group_desc_url(), mRoomBean.getRoom_owner_info().getUser_nickname())
                            .setOnJoinFansGroupListener(new HnFansGroupUserNotJoinDialog.OnJoinFansGroupListener() {
                                @Override
                                public void joinSuccess(HnFansGroupJoinModel.DBean bean) {
                                    // A successful join shows the free fans-group gift and starts
                                    // its countdown from the returned gift duration.
                                    if (mActivity != null && bean != null) {
                                        ((LiveRoomActivity) mActivity).setFreeFansGroupGiftVisible(true);
                                        ((LiveRoomActivity) mActivity).startFansGroupCountDown(bean.getGift_duration());
                                    }
                                    
                                }
                                
                                @Override
                                public void onDismiss() {
                                
                                }
                            })
                            .show(getChildFragmentManager(), "");
                }
                
            } else {
                //不在创建粉丝团房间
                ((LiveRoomActivity) mActivity).setFreeFansGroupGiftVisible(false);
            }
        } else if ("RoomEnterInfo".equals(tag)) {
            HnRoomEnterInfoModel model = (HnRoomEnterInfoModel) data;
            // Enter info is applied only when send_flgX is exactly "Y". An empty or missing flag
            // ends handling here.
            if (model == null || model.getD() == null || TextUtils.isEmpty(model.getD().getSend_flgX())) {
                
                return;
            }
            if ("Y".equals(model.getD().getSend_flgX())) {
                setRoomEnterInfo(model);
            }
        } else if ("RoomHostInviteUserMic".equals(tag)) {
            // nothing to do
        } else if ("RoomRejectHostInvite".equals(tag)) {
            TtRoomSendMessageModel model = (TtRoomSendMessageModel) data;
            if (model == null || model.getD() == null || model.getD().getMsg_push_data() == null) {
                return;
            }
            if (getActivity() instanceof LiveRoomActivity) {
                ((LiveRoomActivity) getActivity()).matchImMessage(model.getD().getMsg_push_data());
            }
        } else if ("RoomOrderChangeState".equals(tag)) {
            if (mOrderBean == null) {
                mOrderBean = new TtEnterRoomMessageModel.DBean.OrderDemandBean();
            }
            // The order id is reset to "0". A bean is created first if none exists, so later reads
            // of mOrderBean are not null.
            mOrderBean.setId("0");
        } else if ("RoomOrderSkill".equals(tag)) {
            HnRoomOrderSkillModel model = (HnRoomOrderSkillModel) data;
            if (model.getD() == null || model.getD().getList() == null || model.getD().getList().size() <= 0) {
                // An empty or missing skill list only shows a toast. Nothing else changes.
                HnToastUtils.showToastShort("暂无可派单技能");
            }
        } else if ("RoomLeaveMicSeat".equals(tag)) {
            // Here seatText carries the seat number. The down-mic state is set before the
            // seat number is parsed.
            setDownMicSeat(true);
            int seat = Integer.parseInt(seatText);
            // Seat numbers are 1-based and -1 means no seat. Seat 3 updates fragment index 2.
            if (-1 != seat) {
                if (null != mSeatFragment) {
                    
                    mSeatFragment.roomMicSeatUpOrDown(null, seat - 1, false);
                }
            }
        } else if ("RoomGotoSeat".equals(tag)) {
            TtRoomSendMessageModel model = (TtRoomSendMessageModel) data;
            if (getActivity() instanceof LiveRoomActivity) {
                ((LiveRoomActivity) getActivity()).matchImMessage(model.getD().getMsg_push_data());
            }
        } else if ("RoomMicLock".equals(tag)) {
            TtRoomMicOperateModel model = (TtRoomMicOperateModel) data;
            if (model == null || model.getD() == null) {
                return;
            }
            if (null != mSeatFragment) {
                
                // Seat numbers are converted to the fragment's 0-based index, so seat 1 locks
                // index 0.
                mSeatFragment.roomMicSeatLock(model.getD().getSeat_number() - 1, model.getD().getOpen_flg());
            }
        } else if ("RoomMicHeartCoinReset".equals(tag)) {
            try {
                int seat = Integer.parseInt(seatText);
                // Seat 0 is the host, whose heart value is kept in mHostMessage. It is created if
                // absent so the reset still reaches setHostHeart.
                if (seat == 0) {
                    if (mHostMessage == null) {
                        mHostMessage = new TtEnterRoomMessageModel.DBean.RoomSeatBean();
                    }
                    mHostMessage.setRoom_seat_heart_value("0");
                    setHostHeart();
                } else if (seat > 0) {
                    int index = seat - 1;
                    // A seat beyond the current mic-seat user list is ignored. With 8 users, seat
                    // 9 gives index 8 and is skipped.
                    if (index < getMicSeatUserData().size()) {
                        
                        if (null != mSeatFragment) {
                            
                            mSeatFragment.roomMicSeatHeartCoin(null, index, "0");
                        }
                    }
                    
                }
            } catch (Exception e) {
            
            }
        } else if ("RoomMicTimer".equals(tag)) {
            HnRoomMicTimerModel model = (HnRoomMicTimerModel) data;
            try {
                Integer.parseInt(model.getD().getSeat_number());
            } catch (Exception e) {
            
            }
        } else if ("ActivityBanner".equals(tag)) {
            HnRoomActivityBannerModel model = (HnRoomActivityBannerModel) data;
            // A missing list hides the banner. An empty list still goes to setBanner.
            if (model.getD() == null || model.getD().getList() == null) {
                if (mBannerActivity != null) {
                    mBannerActivity.setVisibility(View.GONE);
                }
                return;
            }
            // One list is reused across responses. It is cleared before the refill, so earlier
            // banners never stay behind.
            if (mBannerData == null) {
                mBannerData = new ArrayList<>();
            }
            mBannerData.clear();
            mBannerData.addAll(model.getD().getList());
            setBanner();
        } else if ("RoomSendRoomMsg".equals(tag)) {
            TtRoomSendMessageModel model = (TtRoomSendMessageModel) data;
            
            // The returned push payload is handed to the activity's IM matching only when that
            // activity is a LiveRoomActivity.
            if (model.getD() != null && model.getD().getMsg_push_data() != null && getActivity() instanceof LiveRoomActivity) {
                ((LiveRoomActivity) getActivity()).matchImMessage(model.getD().getMsg_push_data());
            }
        } else if ("RoomPKInfo".equals(tag)) {
            HnAcceptPkInviteModel model = (HnAcceptPkInviteModel) data;
            if (model.getD() == null) {
                return;
            }
            startPkMessage(model.getD());
        } else if ("NuggetInfo".equals(tag)) {
            HnNuggetInfoModel model = (HnNuggetInfoModel) data;
            if (null != model && model.getD() != null) {
                // The size argument is 1.34 times the screen width, converted from px to dp. A
                // 1080 px wide screen gives 1447.2 px before conversion.
                HnNuggetDialog.Companion.getInstance(mRoomId, HnDimenUtil.px2dip(mActivity
                        , (float) (HnSystemUtils.getScreenW(mActivity) * 1.34)), model.getD())
                        .show(mActivity.getSupportFragmentManager());
            }
        }
        
    }


    /**
     * @param roomEnterInfoModel 房间信息
     */
    private void setRoomEnterInfo(HnRoomEnterInfoModel roomEnterInfoModel) {
        if (roomEnterInfoModel != null && roomEnterInfoModel.getD() != null) {
            if (roomEnterInfoModel.getD().getMsg_push_dataX() != null) {
                try {
                    // Invite handling runs only when the "join" argument is true or absent. Any
                    // exception in this block, including missing arguments, is swallowed.
                    if (getArguments().getBoolean("join", true)) {
                        if (mActivity != null && mActivity instanceof LiveRoomActivity) {
                            ((LiveRoomActivity) mActivity).matchImMessage(roomEnterInfoModel.getD().getMsg_push_dataX());
                        }
                        if (!TextUtils.isEmpty(mRoomBean.getInviteUserId())) {
                            // The pop-up runs 1.5 s later, so the activity is checked again
                            // because it may be finishing or gone by then.
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (getActivity() != null && !getActivity().isFinishing()) {
                                        // If the inviter is the host, the pop-up is anchored on
                                        // the host avatar with direction 0. It is skipped when the
                                        // host is the current user.
                                        if (mHostMessage != null && mHostMessage.haveUser()&&mRoomBean.getInviteUserId().equals(mHostMessage.getUser_id())) {
                                            if (getIvHost() != null && !HnUserControl.getInstance().isMe(mHostMessage.getUser_id())) {
                                                showInviteUserPop(getIvHost(), 0);
                                            }
                                        } else {
                                            // Seat views are found by the key roomId + "_" +
                                            // userId. For example, room "12" and user "34" give
                                            // "12_34". If no seat matches, no pop-up is shown.
                                            HnRecomRoomViewEvent event = mSeatFragment.getRoomUserMicId(mRoomId + "_" + mRoomBean.getInviteUserId());
												if(event != null){
													// The direction is -1 for a left-side seat and 1 for
													// a right-side seat.
													showInviteUserPop(event.getView(), event.isLeft() ? -1 : 1);
												}
                                        }
                                    }
                                }
                            }, 1500);
                        }
                    }
                } catch (Exception e) {
                }
            }
        }
    }

	@Override
	public void requestFail(String requestCode, int code, String msg) {
		// If there is no activity or no biz, the failure is ignored. Otherwise done() runs for
		// every request code before the per-code handling.
		if (mActivity != null&&mRoomBiz!=null) {
			mActivity.done();
			if ("RoomHostInviteUserMic".equals(requestCode)) {
				HnToastUtils.showCenterToast(msg);
			} else if ("RoomGotoHostSeat".equals(requestCode)) {
				HnToastUtils.showCenterToast(msg);
			} else if ("RoomLeaveMicSeat".equals(requestCode)) {
				HnToastUtils.showCenterToast(msg);
			} else if ("RoomGotoSeat".equals(requestCode)) {
				// Code 10022 still counts as queued. The user is marked waiting and the ordinary
				// wait count is redrawn before the server message is toasted.
				if (10022 == code) {
					mRoomBean.setWait_flg("Y");
					if (mSeatFragment != null) {
						mSeatFragment.setWaitNumState(""+mRoomBean.getNew_room_seat_wait_count().getOrdinary(), 0, mRoomBean.getNew_wait_location());
					}
					setWaitMicNum();
				}
				HnToastUtils.showCenterToast(msg);
			} else if ("ActivityBanner".equals(requestCode)) {
				if (mBannerActivity != null) {
					mBannerActivity.setVisibility(View.GONE);
				}
			} else if ("RoomSendRoomMsg".equals(requestCode)) {
				// Code 10089 fails without a toast, and every other send-message failure is shown.
				if (code != 10089) {
					HnToastUtils.showToastShort(msg);
				}
			} else if ("RoomMicLock".equals(requestCode)) {
				HnToastUtils.showToastShort(msg);
			} else if ("RoomChatRecord".equals(requestCode)) {
				// Even if loading the history fails, the system entries are added and the list
				// scrolls to its last item. Errors from the adapter or the scroll are ignored.
				addPublicChatSysData(isFirstJoin);
				try {
					if (mRecyclerMsg != null && !mPublicChatAdapter.getData().isEmpty()) {
						mRecyclerMsg.smoothScrollToPosition(mPublicChatAdapter.getDefItemCount() - 1);
					}
				} catch (Exception e) {
				}
			} else {
				HnToastUtils.showToastShort(msg);
			}
		}
	}

	private void waitMicSeatButtonClick() {
		// In order rooms, a user whose wait location is the boss queue cannot act on the waiting
		// seat.
		if (TtRoomConstans.ROOM_CATE_ORDER.equals(mRoomBean.getRoom_category()) && TtRoomConstans.isRoomWaitBoss(mRoomBean.getNew_wait_location())) {
			//老板不能在等待麦上麦
			return;
		}
		// A value of -1 is treated as not seated and goes to the queue or seat request. Position 0
		// opens the admin queue list, position 9 does nothing, and any other seat goes to the
		// leave flow.
		if (9 == getMineSeatPosition()) {
			return;
		}
		if (-1 == getMineSeatPosition()) {
			//排麦逻辑
			if (mRoomBean.getWait_flg()) {
				HnRoomMicRankUserDialog.newInstance(mRoomId, mRoomBean.getRoom_category()).setOnItemClickListener(bean -> {
					if (bean != null) {
						if (null != mRoomBean) {
							mRoomBean.setWait_flg(bean.getMyWaitFlg());
							// The location stays "ordinary" only while the flag is on. Otherwise
							// it is cleared to null.
							mRoomBean.setNew_wait_location(mRoomBean.getWait_flg() ? "ordinary" : null);
							// The wait count is parsed from a string, so a non-numeric value
							// throws here.
							mRoomBean.getNew_room_seat_wait_count().setOrdinary(Integer.parseInt(bean.getWaitCount()));
							setWaitMicNum();
						}
					}
				}).show(mActivity.getSupportFragmentManager(), "micUserAdmin");
			} else if (TtRoomConstans.ROOM_CATE_TEAMBATTLES.equals(mRoomBean.getRoom_category())) {
				//点击等待麦,弹出队伍上麦弹窗
				HnRoomTeamApplyMicDialog.newInstance().setOnItemClickListener(new HnRoomTeamApplyMicDialog.OnItemClickListener() {
					@Override
					public void onClick(int position) {
						//队伍上麦接口请求
						mRoomBiz.setGoToSeat(mRoomId, "" + position);
					}
				}).show(mActivity.getSupportFragmentManager(), "roomTeamApply");
			} else if (TtRoomConstans.ROOM_CATE_RADIO.equals(mRoomBean.getRoom_category())) {
				//电台等待麦的逻辑
				radioGruadMic();
			} else if (TtRoomConstans.ROOM_CATE_ORDER.equals(mRoomBean.getRoom_category())) {
				// Only users with a skill may apply for a seat in order rooms. Others are sent to
				// the real-name prompt.
				if (HnUserControl.getInstance().haveSkill()) {
					HnRoomOrderPlayUserApplyOrDownDialog.newInstance(mRoomId, true).setOnDismissListener(new HnOnDialogDismissListener() {
						@Override
						public void onDismiss(HnOnDialogDismissBean seat) {
							// Closing the apply dialog marks the user as waiting in the ordinary
							// queue with the count returned by the dialog.
							mRoomBean.setNew_wait_location("ordinary");
							mRoomBean.getNew_room_seat_wait_count().setOrdinary(Integer.parseInt(seat.getWaitCount()));
							mRoomBean.setWait_flg("Y");
							if (mSeatFragment != null) {
								mSeatFragment.setWaitNumState(""+seat.getWaitCount(), 0, mRoomBean.getNew_wait_location());
							}
							setWaitMicNum();
						}
					}).show(mActivity.getSupportFragmentManager(), "");
				} else {
					showRealNameDialog();
				}
			} else {
				// Categories without their own flow request seat "-1".
				mRoomBiz.setGoToSeat(mRoomId, "-1");
			}
		} else {
			if (getMineSeatPosition() == 0) {
				//排麦列表
				HnRoomMicRankAdminDialog.newInstance(mRoomId, mRoomBean.getRoom_category()).setOnItemClickListener(bean -> {
					if (bean != null) {
						if (null != mRoomBean) {
							mRoomBean.setWait_flg("N");
							mRoomBean.setNew_wait_location(null);
							mRoomBean.getNew_room_seat_wait_count().setOrdinary(Integer.parseInt(bean.getWaitCount()));
							setWaitMicNum();
						}
					}
				}).show(mActivity.getSupportFragmentManager(), "micRankAdmin");
			} else {
				if (TtRoomConstans.ROOM_CATE_ORDER.equals(mRoomBean.getRoom_category())) {
					//申请下麦逻辑
					HnRoomOrderPlayUserApplyOrDownDialog.newInstance(mRoomId, false).setOnDismissListener(new HnOnDialogDismissListener() {
						@Override
						public void onDismiss(HnOnDialogDismissBean seat) {
							// After asking to leave, the wait location is cleared to an empty
							// string, not to null as in the admin path.
							mRoomBean.setNew_wait_location("");
							mRoomBean.getNew_room_seat_wait_count().setOrdinary(Integer.parseInt(seat.getWaitCount()));
							mRoomBean.setWait_flg("N");
							if (mSeatFragment != null) {
								mSeatFragment.setWaitNumState(""+seat.getWaitCount(), 0, mRoomBean.getNew_wait_location());
							}
							setWaitMicNum();
						}
					}).show(mActivity.getSupportFragmentManager(), "");
				} else {
					CommDialog.newInstance(mActivity).setClickListen(new CommDialog.TwoSelDialog() {
						@Override
						public void leftClick() {
						}

						@Override
						public void rightClick() {
							// Leaving from the confirmation passes -1 instead of a seat number.
							mRoomBiz.setLeaveMicSeat(mRoomId, -1);
						}
					}).setContent(HnUiUtils.getString(R.string.if_you_sure_leave_seat)).showDialog();
				}
			}
		}
	}

    /**
     * 去实名认证
     */
    private void showRealNameDialog() {
        CommDialog.newInstance(mActivity).setClickListen(new CommDialog.TwoSelDialog() {
            @Override
            public void leftClick() {

            }

            @Override
            public void rightClick() {
                // Users with flag "R" or "C" see their certification state. All others open the
                // real-name form.
                if ("R".equals(HnUserControl.getInstance().getUserInfo().getUser_certification_flg()) || "C".equals(HnUserControl.getInstance().getUserInfo().getUser_certification_flg())) {
                    openActivity(HnRealNameStateActivity.class);
                } else {
                    openActivity(HnRealNameActivity.class);
                }
            }
        }).setContent("达人资质才能上麦试音哦").setRightText(HnUiUtils.getString(R.string.to_realname)).showDialog();
    }

    /**
     * 点击等待麦
     */
    private void radioGruadMic() {
        // Without a room id, no dialog is shown.
        if (TextUtils.isEmpty(mRoomId)) {
            return;
        }
        if (mHostMessage != null && mHostMessage.haveUser()) {
            HnRoomRadioGuardMicDialog.newInstance(mRoomId, mHostMessage.getUser_id(), "-1", false).setOnRadioGuardMicClickListener(new HnRoomRadioGuardMicDialog.OnRadioGuardMicClickListener() {
                @Override
                public void onClick(int position, String type) {
                    // The host is checked again on click because the host can leave while this
                    // dialog is open. With no host, a toast is shown instead of a seat request or
                    // a guard purchase.
                    if (mHostMessage != null && mHostMessage.haveUser()) {
                        if ("Y".equals(type)) {
                            // The seat index is sent with 1 and 3 swapped, and other values pass
                            // through unchanged. For example, clicking position 1 requests seat
                            // "3", and clicking 3 requests seat "1".
                            if (position == 1) {
                                position = 3;
                            } else if (position == 3) {
                                position = 1;
                            }
                            mRoomBiz.setGoToSeat(mRoomId, "" + position);
                        } else {
                            //守护购买
                            HnRoomRadioGuardBuyDialog.newInstance(mRoomId, position, mHostMessage).setOnRadioGuardBuyClickListener(new HnRoomRadioGuardBuyDialog.OnRadioGuardBuyClickListener() {
                                @Override
                                public void onClick(int lv, String code) {
                                    if (mActivity != null && getActivity() != null && mFrameMicSeat != null) {
                                        // One success dialog is reused for every purchase, and
                                        // only the guard level changes.
                                        if (mGuardSuccessDialog == null) {
                                            mGuardSuccessDialog = HnRoomGuardSuccessDialog.newInstance();
                                        }
                                        mGuardSuccessDialog.setGuardLv(lv);
                                        mGuardSuccessDialog.show(mActivity.getSupportFragmentManager(), "guardSuccess");
                                        // The success dialog closes itself after 3 s. The activity
                                        // is checked again because it may be gone by then.
                                        mFrameMicSeat.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (mActivity != null && getActivity() != null && mGuardSuccessDialog != null) {
                                                    mGuardSuccessDialog.dismiss();
                                                }
                                            }
                                        }, 3000);
                                    }
                                }
                            }).show(mActivity.getSupportFragmentManager(), "roomRadioGuradBuy");
                        }
                    } else {
                        HnToastUtils.showToastShort(HnUiUtils.getString(R.string.room_not_host));
                    }
                }
            }).show(mActivity.getSupportFragmentManager(), "roomRadioGuradMic");
        } else {
            HnToastUtils.showToastShort(HnUiUtils.getString(R.string.room_not_host));
        }
    }

    /*************************************************************************************************************************************************************************************
     *
     * 房间基础功能操作逻辑 end
     *
     ************************************************************************************************************************************************************************************/


    /*************************************************************************************************************************************************************************************
     *
     * 麦位相关操作逻辑 start
     *
     ************************************************************************************************************************************************************************************/


    @Override
    public void clickToWaitMicSeat(boolean showHeartCoin) {
        waitMicSeatButtonClick();
    }

    @Override
    public void onGotoMicSeat(String location) {
        // Radio rooms ignore the requested location and always go through the guard dialog.
        if (null != mRoomBean && TtRoomConstans.ROOM_CATE_RADIO.equals(mRoomBean.getRoom_category())) {
            radioGruadMic();
        } else {
            if (TtRoomConstans.ROOM_CATE_ORDER.equals(mRoomBean.getRoom_category())) {
                if (HnUserControl.getInstance().haveSkill()) {
                    //申请上麦
                    HnRoomOrderPlayUserApplyOrDownDialog.newInstance(mRoomId, true).setOnDismissListener(new HnOnDialogDismissListener() {
                        @Override
                        public void onDismiss(HnOnDialogDismissBean seat) {
                            mRoomBean.setNew_wait_location("ordinary");
                            mRoomBean.getNew_room_seat_wait_count().setOrdinary(Integer.parseInt(seat.getWaitCount()));
                            mRoomBean.setWait_flg("Y");
                            if (mSeatFragment != null) {
                                mSeatFragment.setWaitNumState("" + seat.getWaitCount(), 0, mRoomBean.getNew_wait_location());
                            }
                            setWaitMicNum();
                        }
                    }).show(mActivity.getSupportFragmentManager(), "");
                } else {
                    showRealNameDialog();
                }
            } else {
                // Non-radio, non-order rooms request the tapped location directly.
                mRoomBiz.setGoToSeat(mRoomId, location);
            }
        }
    }

    @Override
    public void onSetMicTimerState(String micSeatTimerStatus, String userId, String micSeat) {
        mRoomBiz.setMicTimerState(mRoomId, micSeatTimerStatus, userId, micSeat);
    }

    @Override
    public void onSetMicHeartCoin(String location, boolean open) {
        // Only opening resets the seat's heart coin, and closing sends no request.
        if (open) {
            mRoomBiz.resetMicHeartCoin(mRoomId, location);
        }
    }

    @Override
    public void onSetRoomMicLock(String micSeatStatus, String userId) {
        mRoomBiz.setRoomMicLock(mRoomId, micSeatStatus, userId);
    }

    @Override
    public void onChangeMicSeatNumber(int micNumber, int moveMicNumber) {
        // The move always starts from the current user's own seat, and micNumber is not sent.
        mRoomBiz.setChangeMicSeat(mRoomId, getMineSeatPosition(), moveMicNumber);
    }

    @Override
    public void onLeveaMicSeat(int number) {
        mRoomBiz.setLeaveMicSeat(mRoomId, number);
    }

    @Override
    public void onShowUserMessageDialig(String userID, boolean micSeat) {
        showUserDialog(userID, micSeat);
    }

    @Override
    public int getMineMicSeatPosition() {
        return getMineSeatPosition();
    }

    @Override
    public List<HnMicSeatVacancy> getMicSeatUserData() {
        if (mSeatFragment != null) {
            return mSeatFragment.getMicSeatUserData();
        }
        // Without a seat fragment, callers get 8 empty vacancies instead of null.
        List<HnMicSeatVacancy> vacancyList = new ArrayList<>();
        for (int i=0;i < 8; i ++) {
            vacancyList.add(new HnMicSeatVacancy());
        }
        return vacancyList;
    }

    @Override
    public List<HnMicSeatLocationEntity> getMicSeatUserLocationData() {
        if (mSeatFragment != null) {
            return mSeatFragment.getMicSeatUserLocationData();
        }
        // Unlike the vacancy list, this returns null when there is no seat fragment.
        return null;
    }

    /**
     * 收到房间消息，按消息类型在主线程分发处理
     */
    @Override
    public void onReceiveMsg(int groupId, String message, V2TIMMessage model) {
        android.util.Log.d("EnterPlatformDebug", "LiveRoomFragment onReceiveMsg BUILD_MARKER_V3 entered");
        try {
            // Null or empty payloads are ignored before parsing.
            if (TextUtils.isEmpty(message)) {
                return;
            }
            // Final so the Runnable can read it; message is captured the same way.
            final String msgType;
            JSONObject jsonObject = new JSONObject(message);
            // getString throws when "type" is missing or null. That message ends in the catch and
            // is only logged.
            msgType = jsonObject.getString("type");
            android.util.Log.d("EnterPlatformDebug", "onReceiveMsg msgType=" + msgType + ",content=" + message);
            // Created lazily and reused for every later message; matchServerImOrSocketMsg shares
            // the same instance.
            if (mGson == null) {
                mGson = new Gson();
            }

            android.util.Log.d("EnterPlatformDebug", "onReceiveMsg mActivity=" + (mActivity == null ? "NULL(消息会被丢弃!)" : "not null") + ",msgType=" + msgType);
            // With no activity the message is dropped and not queued for later.
            if (mActivity != null) {
                //确保相关逻辑在主线程执行
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        android.util.Log.d("EnterPlatformDebug", "LiveRoomFragment onReceiveMsg Runnable.run() executed, msgType=" + msgType);
                        if ("red_envelope_coming".equals(msgType)) {//全麦红包
                            HnRoomImMsgEntity model = mGson.fromJson(message, HnRoomImMsgEntity.class);
                            setAllRedpacketMsg(model);

                        } else if ("privateMsg".equals(msgType)) {//有用户私聊我

                            if (mIvPrivateMsg != null) {
                                mIvPrivateMsg.setSelected(true);
                            }

                        } else if ("nobility_level_up".equals(msgType)) {//显示贵族升级动画
                            HnImKnighthoodAllBean upgradBean = mGson.fromJson(message, HnImKnighthoodAllBean.class);
                            // Built on the first level-up message and bound to mFlKninghtood;
                            // later upgrades are added to the same manager.
                            if (mKnighthoodUpgradManager == null) {
                                mKnighthoodUpgradManager = new TtKnighthoodUpgradManager(mFlKninghtood, mActivity);
                            }
                            mKnighthoodUpgradManager.addUpgradUser(upgradBean.getData());
                        } else if ("send_super_gift".equals(msgType)) {    //全麦礼物
                            HnRoomImMsgEntity model = mGson.fromJson(message, HnRoomImMsgEntity.class);
                            sendSuperGift(model);
                        } else if ("send_gift".equals(msgType) || "send_treasure_user".equals(msgType)) {  //普通礼物 普通礼物暴击
                            // The Runnable runs after posting, so the activity is checked again
                            // here. It may have finished in between.
                            if (mActivity == null || getActivity() == null || mActivity.isFinishing()) {
                                return;
                            }
                            HnRoomImGiftMsgEntity model = mGson.fromJson(message, HnRoomImGiftMsgEntity.class);
                            onReceiveGiftMsg(model);
                        } else if ("mining_dream_special_gift".equals(msgType) || "mining_lucky_special_gift".equals(msgType)) {  //梦想回馈全服通知 幸运回馈全服通知
                            if (mActivity == null || getActivity() == null || mActivity.isFinishing()) {
                                return;
                            }
                            HnNuggetPushModel model = mGson.fromJson(message, HnNuggetPushModel.class);
                            if (model != null) {
                                nuggetNotify(model.getData(), "mining_lucky_special_gift".equals(msgType));
                            }
                        } else if ("alchemy_upgrade_special_gift".equals(msgType) || "alchemy_synthesis_special_gift".equals(msgType)) {//炼金全服通知
                            if (mActivity == null || getActivity() == null || mActivity.isFinishing()) {
                                return;
                            }
                            HnRoomImMsgEntity model = mGson.fromJson(message, HnRoomImMsgEntity.class);
                            hammerEggNotify(model, true);
                        } else {

                            // Every type not matched above is parsed as HnRoomImMsgEntity and
                            // routed by its type string together with the raw JSON.
                            HnRoomImMsgEntity model = mGson.fromJson(message, HnRoomImMsgEntity.class);
                            matchImOrSocketMsg(msgType, model, message);
                        }
                    }
                });

            }
        } catch (Exception e) {
            android.util.Log.e("EnterPlatformDebug", "LiveRoomFragment onReceiveMsg exception: " + e, e);
            HnWriteLogSDCard.writeLog("LiveRoomFragment", e.toString());
        }
    }

    /**
     * Both send_gift and send_treasure_user arrive here; the type decides the treasure path in
     * giftMsgShow.
     */
    public void onReceiveGiftMsg(HnRoomImGiftMsgEntity message) {//所有礼物消息都在这走
        giftMsgShow(message.getData(), message.getType());
    }

    /**
     * 显示本房间的礼物消息：礼物动画、公屏消息、CP信息、热度与主持心动值
     */
    private synchronized void giftMsgShow(HnRoomImGiftMsgEntity.DataBean data, String type) {

        // Gift messages for another room are dropped, and so are all of them while mRoomId is
        // empty.
        if (TextUtils.isEmpty(mRoomId) || !mRoomId.equals(data.getRoom_id())) {
            return;
        }

        //不处理旧版宝箱
        if ("Y".equals(data.getOld_treasure_show())) {
            return;
        }

        // The hot value is applied only when it names this same room.
        if (data.getRoom_hot_value() != null && !TextUtils.isEmpty(data.getRoom_hot_value().getRoom_id()) && mRoomId.equals(data.getRoom_hot_value().getRoom_id())) {
            changeHomeHotValue("Y", data.getRoom_hot_value());
        }

        // Stored on the room bean so later reads see the newest top avatar.
        if (!TextUtils.isEmpty(data.getWeek_rank_top_avatar())) {
            mRoomBean.setWeek_rank_top_avatar(data.getWeek_rank_top_avatar());
        }

        if (!TextUtils.isEmpty(data.getWeek_rank_top_avatar()) && getActivity() != null && getActivity() instanceof LiveRoomActivity) {
            ((LiveRoomActivity) getActivity()).updateRankRv(data.getWeek_rank_top_avatar());
        }

        // When a message has no new_cp, this branch runs even if CP data already exists, so the
        // stored CP is replaced by an empty LikeCpBean and the CP info pushed below is cleared.
        if (mRoomBean.getLike_cp() != null && data.getNew_cp() != null) {
            if (!mRoomBean.getLike_cp().getCp_user_id().equals(data.getNew_cp().getUser_id())) {
                mRoomBean.getLike_cp().setCp_user_id(data.getNew_cp().getUser_id());
                mRoomBean.getLike_cp().setCp_user_avatar(data.getNew_cp().getUser_avatar());
            }
        } else {
            TtEnterRoomMessageModel.DBean.LikeCpBean likeCpBean = new TtEnterRoomMessageModel.DBean.LikeCpBean();
            if (data.getNew_cp() != null) {
                likeCpBean.setCp_user_id(data.getNew_cp().getUser_id());
                likeCpBean.setCp_user_avatar(data.getNew_cp().getUser_avatar());
            }
            mRoomBean.setLike_cp(likeCpBean);
        }

        // CP info is pushed on every gift message, even when it did not change.
        if (getActivity() != null && getActivity() instanceof LiveRoomActivity) {
            ((LiveRoomActivity) getActivity()).updateCpInfo(mRoomBean.getLike_cp());
        }

        ((LiveNormalMicSeatFragment) mSeatFragment).updateMicCpInfo(mRoomBean.getLike_cp().getCp_user_id());

        //礼物接收方为空
        if (data.getUser_list() == null || data.getUser_list().size() == 0) {
            // The hot value, rank avatar and CP updates above are already applied for messages
            // with no receivers. Only the animations, total rich, host heart and marquee below are
            // skipped.
            return;
        }

        // Treasure box: gifts are shown only when the box produced at least one. The public chat
        // gets a single type 33 item that lists them all.
        if ("send_treasure_user".equals(type)) {
            if (data.getGift_list() != null && !data.getGift_list().isEmpty()) {
                //显示宝箱开出的礼物
                for (HnRoomImGiftMsgEntity.DataBean.GiftBean giftBean : data.getGift_list()) {
                    // gift_number must parse as a decimal int. Every gift from the box is credited
                    // to the first receiver only.
                    mGiftAnimationControl.loadGift(GiftModel.create(giftBean.getGift_id(), giftBean.getGift_name(), Integer.parseInt(giftBean.getGift_number()), giftBean.getGift_logo(), data.getFuser().getUser_id(), data.getFuser().getUser_nickname(), data.getFuser().getUser_avatar(), data.getUser_list().get(0).getUser_nickname(), data.getUser_list().get(0).getUser_id(), data, false, true));
                    // data is shared across loop passes. The magical source is overwritten with
                    // the current gift's value just before its animation.
                    data.setGift_magical_source(giftBean.getGift_magical_source());
                    showGiftAnim(data, data.getUser_list(), data.getFuser(), giftBean.getGift_id(), giftBean.getGift_logo(), giftBean.getGift_name(), giftBean.getGift_source(),giftBean.getGift_mp4_source(), "", giftBean.getSingle_duration());
                }

                addPublicChatData(new HnRoomPublicChatBean
                        .Builder()
                        .setItemType(HnRoomPublicChatBean.MSG_ROOM_SEND_TREASURE)
                        .setUserId(data.getFuser().getUser_id())
                        .setUserName(data.getFuser().getUser_nickname())
                        .setUserSex(data.getFuser().getUser_gender())
                        .setUserMicId(data.getUser_list().get(0).getUser_id())
                        .setUserMicName(data.getUser_list().get(0).getUser_nickname())
                        .setGiftList(data.getGift_list())
                        .setTreasureIcon(data.getTreasure_icon())
                        .setTreasureNum(data.getTreasure_number())
                        .setTreasureName(data.getTreasure_name())
                        .build(), null);
            }
        } else {
            //礼物接收方只有一个
            if (data.getUser_list().size() == 1) {//单播礼物
                // A single receiver only queues the gift animation with its intimacy relation. No
                // public chat item is added on this path.
                mGiftAnimationControl.loadGift(GiftModel.create(data.getGift_id(), data.getGift_name(), Integer.parseInt(data.getGift_number()), data.getGift_logo(), data.getFuser().getUser_id(), data.getFuser().getUser_nickname(), data.getFuser().getUser_avatar(), data.getUser_list().get(0).getUser_nickname(), data.getUser_list().get(0).getUser_id(), data, true, !TextUtils.isEmpty(data.getTreasure_name()), data.getUser_list().get(0).getIntimacy_relation()));
            } else {//多播礼物
                // One shared animation covers all receivers, then each receiver gets its own
                // queued gift entry.
                showGiftAnim(data, data.getUser_list(), data.getFuser(), data.getGift_id(), data.getGift_logo(), data.getGift_name(), data.getGift_source(),data.getGift_mp4_source(), data.getSpecial_gift_json_url(), data.getSingle_duration());
                // With a treasure, chat items are batched and added once after the loop. Without
                // one, each item is added right away and the batch passed below stays empty.
                List<HnRoomPublicChatBean> packChatBeans = new ArrayList<>();
                if (!TextUtils.isEmpty(data.getTreasure_name())) {
                    for (HnRoomImGiftMsgEntity.DataBean.UserListBean userlistbean : data.getUser_list()) {
                        mGiftAnimationControl.loadGift(GiftModel.create(data.getGift_id(), data.getGift_name(), Integer.parseInt(data.getGift_number()), data.getGift_logo(), data.getFuser().getUser_id(), data.getFuser().getUser_nickname(), data.getFuser().getUser_avatar(), userlistbean.getUser_nickname(), userlistbean.getUser_id(), data, false, true, userlistbean.getIntimacy_relation()));

                        //大礼物 + 宝箱
                        packChatBeans.add(new HnRoomPublicChatBean
                                .Builder()
                                .setItemType(HnRoomPublicChatBean.MSG_SEND_TREASURE_OPEN)
                                .setUserId(data.getFuser().getUser_id())
                                .setUserName(data.getFuser().getUser_nickname())
                                .setUserSex(data.getFuser().getUser_gender())
                                .setUserMicId(userlistbean.getUser_id())
                                .setUserMicName(userlistbean.getUser_nickname())
                                .setGiftNumber(data.getGift_number())
                                .setGiftName(data.getGift_name())
                                .setGiftLogo(data.getGift_logo())
                                .setTreasureIcon(data.getTreasure_icon())
                                .setTreasureNum(data.getTreasure_number())
                                .setTreasureName(data.getTreasure_name())
                                .build());
                    }
                } else {
                    for (HnRoomImGiftMsgEntity.DataBean.UserListBean userlistbean : data.getUser_list()) {
                        mGiftAnimationControl.loadGift(GiftModel.create(data.getGift_id(), data.getGift_name(), Integer.parseInt(data.getGift_number()), data.getGift_logo(), data.getFuser().getUser_id(), data.getFuser().getUser_nickname(), data.getFuser().getUser_avatar(), userlistbean.getUser_nickname(), userlistbean.getUser_id(), data, false, false));

                        addPublicChatData(new HnRoomPublicChatBean
                                .Builder()
                                .setItemType(HnRoomPublicChatBean.MSG_SEND_GIFT)
                                .setContent(userlistbean.getIntimacy_relation())
                                .setUserId(data.getFuser().getUser_id())
                                .setUserName(data.getFuser().getUser_nickname())
                                .setUserSex(data.getFuser().getUser_gender())
                                .setUserMicId(userlistbean.getUser_id())
                                .setUserMicName(userlistbean.getUser_nickname())
                                .setGiftNumber(data.getGift_number())
                                .setGiftLogo(data.getGift_logo())
                                .setGiftName(data.getGift_name())
                                .build(), null);
                    }
                }

                // Called in both branches; in the non-treasure branch the list is empty.
                addPublicChatData(null, packChatBeans);
                packChatBeans.clear();
            }
        }
        // Total rich is taken from every gift message that has receivers.
        mRoomBean.setRoom_total_rich(data.getRoom_total_rich());
        if (data.getRoom_seat() != null && data.getRoom_seat().size() > 0) {
            //0号麦位为主持，更新主持心动值
            for (HnRoomImGiftMsgEntity.DataBean.RoomSeatBean roomSeatBean : data.getRoom_seat()) {
                // Only the first seat numbered 0 is used. room_seat_number must parse as an int.
                if (Integer.parseInt(roomSeatBean.getRoom_seat_number()) == 0) {
                    // The host bean is created on demand so the heart value is kept even before
                    // host seat data exists.
                    if (mHostMessage == null) {
                        mHostMessage = new TtEnterRoomMessageModel.DBean.RoomSeatBean();
                    }
                    mHostMessage.setRoom_seat_heart_value(roomSeatBean.getRoom_seat_heart_value());
                    setHostHeart();
                    break;
                }
            }
        }
        updataMarqueeData();
    }

    /**
     * 幸运转盘全服通知
     *
     * @param turntableRewardModel 全服通知的数据
     */
    private synchronized void turntableRewardNotify(HnRoomTurntableRewardBean.DataBean turntableRewardModel) {
        // A null payload produces neither banner nor chat item.
        if (turntableRewardModel != null) {
            initNotifyManager();
            mNotifyManager.addRoomNotify(new HnRoomNotifyBean("turntableReward", turntableRewardModel.getUser_nickname(), turntableRewardModel.getGift_name(), turntableRewardModel.getGift_logo(), turntableRewardModel.getGift_number() + ""));
            //全部公屏显示
            if (HnAppConfigUtil.isCanChowPublicSuper()) {
                List<HnRoomPublicChatBean> chatBeans = new ArrayList<>();
                chatBeans.add(new HnRoomPublicChatBean
                        .Builder()
                        .setItemType(HnRoomPublicChatBean.MSG_ROOM_TURNTABLE)
                        .setUserName(turntableRewardModel.getUser_nickname())
                        .setGiftName(turntableRewardModel.getGift_name())
                        .setGiftNumber(turntableRewardModel.getGift_number() + "")
                        .build());

                addPublicChatData(null, chatBeans);
                chatBeans.clear();
            }
        }
    }

    /**
     * 按消息类型分发服务器下发的房间消息
     *
     * @param data 房间消息
     */
    public void matchServerImOrSocketMsg(HnRoomImMsgEntity data) {
        if (mGson == null) {
            mGson = new Gson();
        }
        // Server-pushed entities are turned back into JSON so they reach the same dispatcher as IM
        // messages, which also receives the raw string.
        matchImOrSocketMsg(data.getType(), data, mGson.toJson(data));
    }

    /*** 第一次进入直播间弹框*/
    private void showFirstEnterRoomDialog(String title,String pack_name,String pack_img) {
        HnRoomFirstCardDialog.newInstance(title,pack_name,pack_img).setListener(new HnRoomFirstCardDialog.OnUseListener() {
            @Override
            public void onUse() {
                // The listener can fire after the fragment is detached, so it returns without an
                // activity.
                if (getActivity() == null) {
                    return;
                }
                //显示礼物的弹窗
                ((LiveRoomActivity) getActivity()).showGiftDialog(mFreeGiftPacketPopShow,true);
                // The free-gift prefill is passed once, then reset so later gift dialogs open
                // without it.
                mFreeGiftPacketPopShow = false;
            }

            @Override
            public void dismiss() {
                // Dismissing the dialog drops the first-entry reward data.
                hnNewUserRewardModel = null;
            }

        }).show(getChildFragmentManager(), "");
    }

    /**
     * Handles one room message, received over IM or socket, by its type.
     *
     * @param msgType the message type
     * @param entity  the parsed message
     * @param message the raw message, parsed again for types with their own model
     */
    private void matchImOrSocketMsg(String msgType, HnRoomImMsgEntity entity, Object message) {
        // Messages can arrive over both IM and socket, so handling is serialised on this
        // fragment's monitor: one message is fully applied before the next starts. Every return
        // below leaves the block and releases the lock.
        synchronized (this) {
            // Dialogs, toasts tied to the activity and finish() all need a live activity, so
            // messages arriving after it is gone or finishing are only logged.
            if (mActivity == null || getActivity() == null || mActivity.isFinishing()) {
                Log.d("EnterPlatformDebug",
                        new StringBuilder("LiveRoomFragment matchImOrSocketMsg early return, msgType=").append(msgType)
                        .append(",mActivity==null=").append(mActivity == null).append(",getActivity()==null=")
                        .append(getActivity() == null).append(",mActivity.isFinishing=")
                        .append(mActivity != null && mActivity.isFinishing()).toString());
                return;
            }
            // This type is handled before the room check and always returns. A reward notice is
            // therefore shown no matter which room it names, and never reaches the room-bound
            // branches.
            if ("newuser_reward".equals(msgType)) {
                Log.d("EnterPlatformDebug",
                        new StringBuilder("LiveRoomFragment matchImOrSocketMsg hit New_User_Into_Platform, data=")
                        .append(message)
                        .append(",getData=").append(entity.getData() == null ? "null" : "not null").append(",user_id=")
                        .append(entity.getData() == null ? "" : entity.getData().getUser_id()).append(",user_nickname=")
                        .append(entity.getData() == null ? "" : entity.getData().getUser_nickname()).toString());
                // The reward line needs a nickname. Without one the message is only logged.
                if (entity.getData() != null && !TextUtils.isEmpty(entity.getData().getUser_nickname())) {
                    addPublicChatData(new HnRoomPublicChatBean.Builder().setItemType(HnRoomPublicChatBean.MSG_ENTER_PLATFORM)
                            .setUserId(entity.getData().getUser_id()).setUserName(entity.getData().getUser_nickname())
                            .build(), null);
                    Log.d("EnterPlatformDebug",
                            "LiveRoomFragment matchImOrSocketMsg New_User_Into_Platform addPublicChatData success");
                } else {
                    Log.d("EnterPlatformDebug",
                            "LiveRoomFragment matchImOrSocketMsg New_User_Into_Platform skipped: data or user_nickname is empty");
                }
                return;
            }

            // Messages that are not bound to this room
            if ("room_system_notify".equals(msgType)) {
                // Types with their own model are parsed again from the raw message, and the Gson
                // instance is created on first use.
                if (mGson == null) {
                    mGson = new Gson();
                }
                HnRoomMsgModel model = mGson.fromJson(message.toString(), HnRoomMsgModel.class);
                if (model == null || model.getData() == null || model.getData().getContent() == null
                        || model.getData().getContent().isEmpty()
                        || TextUtils.isEmpty(model.getData().getRoom_type())) {
                    return;
                }
                // The room type decides in which rooms the notice is shown
                switch (model.getData().getRoom_type()) {
                    case "0":
                        addPublicChatData(new HnRoomPublicChatBean.Builder().setItemType(HnRoomPublicChatBean.MSG_ROOM_SYSTEM_NOTICE)
                                .setObj(model.getData().getContent()).build(), null);
                        break;
                    case "2":
                        if (mRoomBean != null && "Y".equals(mRoomBean.getIs_certification_live())) {
                            addPublicChatData(new HnRoomPublicChatBean.Builder().setItemType(HnRoomPublicChatBean.MSG_ROOM_SYSTEM_NOTICE)
                                    .setObj(model.getData().getContent()).build(), null);
                        }
                        break;
                    case "3":
                        addPublicChatData(new HnRoomPublicChatBean.Builder().setItemType(HnRoomPublicChatBean.MSG_ROOM_SYSTEM_NOTICE)
                                .setObj(model.getData().getContent()).build(), null);
                        break;
                    case "4":
                        // The room id is read from the generic entity, not from the freshly parsed
                        // model, so the entity must carry data for this case.
                        if (!TextUtils.isEmpty(mRoomId) && mRoomId.equals(entity.getData().getRoom_id())) {
                            addPublicChatData(new HnRoomPublicChatBean.Builder().setItemType(HnRoomPublicChatBean.MSG_ROOM_SYSTEM_NOTICE)
                                    .setObj(model.getData().getContent()).build(), null);
                        }
                        break;
                    default:
                        break;
                }
            } else if ("hang_up_notify".equals(msgType)) {
                // This dialog is shown only when the current user is on the host seat.
                if (entity != null && entity.getData() != null && mHostMessage != null
                        && HnUserControl.getInstance().isMe(mHostMessage.getUser_id())) {
                    CommDialog.newInstance(mActivity).setCanceledOnOutside(false)
                            .setTitleHint(entity.getData().getTitle()).setContent(entity.getData().getContent())
                            .setRightText(entity.getData().getBtn_text())
                            .setClickListen(new CommDialog.OneSelDialog() {
                                @Override
                                public void sureClick() {
                                }
                            }).show();
                }
            } else if ("live_room_hot_change".equals(msgType)) {
                // An empty rank shows fixed placeholder text instead.
                if (tvGoldRank != null) {
                    if (entity != null && entity.getData() != null
                            && !TextUtils.isEmpty(entity.getData().getRoom_rank())) {
                        tvGoldRank.setText(entity.getData().getRoom_rank());
                    } else {
                        tvGoldRank.setText("\u672a\u4e0a\u699c");
                    }
                }
            } else if ("all_platform_broadcast".equals(msgType)) {
                if (mGson == null) {
                    mGson = new Gson();
                }
                try {
                    // The broadcast needs a "data" object and a "time" string. A missing key
                    // throws, and the broadcast is dropped.
                    JSONObject object = new JSONObject(message.toString());
                    updateBroadCastData(mGson.fromJson(object.getJSONObject("data").toString(),
                            HnBroadCastModel.class), object.getString("time"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if ("fans_group_upgrade_notify".equals(msgType)) {
                if (entity != null && entity.getData() != null) {
                    HnFansGroupEntity fansEntity = new HnFansGroupEntity();
                    fansEntity.setUser_id(entity.getData().getUser_id());
                    fansEntity.setUser_avatar(entity.getData().getUser_avatar());
                    fansEntity.setUser_nickname(entity.getData().getUser_nickname());
                    fansEntity.setCurrent_level(entity.getData().getCurrent_level());
                    // This needs mRoomBean and its owner info to be set.
                    fansEntity.setRoom_owner_user_id(mRoomBean.getRoom_owner_info().getUser_id());
                    fansEntity.setMsg_type(msgType);
                    fansEntity.setNameplate_level(entity.getData().getNameplate_level());
                    if (mActivity != null) {
                        ((LiveRoomActivity) mActivity).playJoinSuccessAnim(fansEntity);
                    }
                }
            } else if ("join_fans_group_notify".equals(msgType)) {
                if (entity != null && entity.getData() != null) {
                    HnFansGroupJoinModel.DBean joinBean = new HnFansGroupJoinModel.DBean();
                    joinBean.setFans_number(entity.getData().getFans_num());
                    HnFansGroupEntity fansEntity = new HnFansGroupEntity(joinBean,
                            mRoomBean.getRoom_owner_info().getUser_id(), msgType);
                    fansEntity.setUser_avatar(entity.getData().getUser_avatar());
                    // The join model must exist before the user id can be stored on it.
                    if (fansEntity.getJoinModel() == null) {
                        fansEntity.setJoinModel(new HnFansGroupJoinModel.DBean());
                    }
                    fansEntity.getJoinModel().setUser_id(entity.getData().getUser_id());
                    if (mActivity != null) {
                        ((LiveRoomActivity) mActivity).playJoinSuccessAnim(fansEntity);
                    }
                    addPublicChatData(new HnRoomPublicChatBean.Builder().setItemType(HnRoomPublicChatBean.MSG_ROOM_JOIN_FANS_GROUP)
                            .setContent(entity.getData().getUser_nickname()).build(), null);
                }
            } else if ("first_enter_room_notify".equals(msgType)) {
                if (entity != null && entity.getData() != null) {
                    // The reward is only stored here and shown elsewhere.
                    hnNewUserRewardModel = new HnNewUserRewardModel(entity.getData().getGift_logo(),
                            entity.getData().getGift_name(), entity.getData().getGift_num());
                }
            } else if ("follow_anchor".equals(msgType)) {
                // A non-empty agent category on the sender wins over the one on the message.
                String agentCategory = entity.getData().getFuser() != null
                        && !TextUtils.isEmpty(entity.getData().getFuser().getUser_agent_category())
                        ? entity.getData().getFuser().getUser_agent_category()
                        : entity.getData().getUser_agent_category();
                addPublicChatData(new HnRoomPublicChatBean.Builder().setItemType(HnRoomPublicChatBean.MSG_FOLLOW_HOST)
                        .setContent(String.format(HnUiUtils.getString(R.string.user_live_room_follow_host),
                                entity.getData().getUser_nickname(), "", false))
                        .setUser_agent_category(agentCategory).build(), null);
            } else if ("invite_on_seat".equals(msgType)) {
                // Invite notices are shown only to the host, and only while live.
                if (meIsHost() && isOnLive) {
                    if (mGson == null) {
                        mGson = new Gson();
                    }
                    HnInviteOnSeatModel model = mGson.fromJson(message.toString(), HnInviteOnSeatModel.class);
                    if (model == null || model.getData() == null) {
                        return;
                    }
                    addPublicChatData(new HnRoomPublicChatBean.Builder().setItemType(HnRoomPublicChatBean.MSG_ONE_MINUTE_LATER_REMIND)
                            .setUserId(model.getData().getUser_id()).setUserName(model.getData().getUser_nickname())
                            .build(), null);
                }
            } else if ("select_room_topic".equals(msgType)) {
                if (mGson == null) {
                    mGson = new Gson();
                }
                HnRoomTopicEventBusBean topicBean = mGson.fromJson(message.toString(), HnRoomTopicEventBusBean.class);
                if (topicBean == null || topicBean.getData() == null || topicBean.getData().getFuser() == null
                        || topicBean.getData().getTopic() == null) {
                    return;
                }
                // Other listeners receive the topic through EventBus, tagged with this message
                // type.
                ExtKt.visible(ivTopicCard, true);
                topicBean.setType(msgType);
                EventBus.getDefault().post(topicBean);
                // An empty list means this is the first topic of the session, so the topic view is
                // built before the first entry is added. mTopicData must not be null here.
                if (mTopicData.size() <= 0) {
                    addTopicView();
                    resetViewParams();
                }
                // Every queued topic takes the wait count from the latest message, and the new
                // entry is then appended with the same count.
                for (int index = 0; index < mTopicData.size(); index++) {
                    mTopicData.get(index).setWaitNum("" + topicBean.getData().getWait_chat_count());
                }
                mTopicData.add(new HnRoomTopicRebindModel(topicBean.getData().getFuser().getUser_avatar(),
                        topicBean.getData().getTopic().getRoom_topic_category_title(),
                        topicBean.getData().getTopic().getRoom_topic_content(),
                        "" + topicBean.getData().getWait_chat_count()));
                // The card keeps showing the current position. Appending a topic does not jump to
                // it.
                setTopicCard(mCurrentTopicPosition);
            } else if ("switch_next_room_topic".equals(msgType)) {
                if (mGson == null) {
                    mGson = new Gson();
                }
                HnRoomTopicEventBusBean topicBean = mGson.fromJson(message.toString(), HnRoomTopicEventBusBean.class);
                if (topicBean == null || topicBean.getData() == null) {
                    return;
                }
                topicBean.setType(msgType);
                // The position is advanced even when the list has no entry at the new index. The
                // card is refreshed only for an index inside the list.
                if (++mCurrentTopicPosition < mTopicData.size()) {
                    mTopicData.get(mCurrentTopicPosition).setWaitNum("" + topicBean.getData().getWait_chat_count());
                    setTopicCard(mCurrentTopicPosition);
                }
            } else if ("change_room_topic_status".equals(msgType)) {
                if (mGson == null) {
                    mGson = new Gson();
                }
                HnRoomTopicEndEventBusBean endBean = mGson.fromJson(message.toString(), HnRoomTopicEndEventBusBean.class);
                if (endBean == null || endBean.getData() == null
                        || TextUtils.isEmpty(endBean.getData().getRoom_topic_status())) {
                    return;
                }
                endBean.setType(msgType);
                // Status "N" ends the topic session: the card is reset, hidden for viewers (the
                // host keeps the icon), the list is emptied, and the list dialog closed. Any other
                // status only shows the card root.
                if ("N".equals(endBean.getData().getRoom_topic_status())) {
                    resetTopicCard();
                    if (!meIsHost()) {
                        ExtKt.visible(ivTopicCard, false);
                    }
                    mTopicData.clear();
                    if (hnLiveRoomTopicListDialog != null) {
                        hnLiveRoomTopicListDialog.dismissAllowingStateLoss();
                    }
                    changeToTopicView();
                } else {
                    ExtKt.visible(llTopicCardRoot, true);
                }
            } else if ("reject_upper_seat".equals(msgType)) {
                // Only the host sees who rejected the seat invite.
                if (meIsHost()) {
                    if (mGson == null) {
                        mGson = new Gson();
                    }
                    HnLiveRoomUserRejectModel model = mGson.fromJson(message.toString(), HnLiveRoomUserRejectModel.class);
                    if (model == null || model.getData() == null
                            || TextUtils.isEmpty(model.getData().getUser_nickname())
                            || TextUtils.isEmpty(model.getData().getText())) {
                        return;
                    }
                    HnToastUtils.showCenterToast(model.getData().getUser_nickname() + model.getData().getText());
                }
            } else if ("send_pk_live_status".equals(msgType)) {
                // A live status of "N" marks the PK opponent as not live.
                if (TextUtils.isEmpty(entity.getData().getLive_status())) {
                    return;
                }
                if (mPkFragment == null) {
                    return;
                }
                mPkFragment.showUnLiveView(false, "N".equals(entity.getData().getLive_status()));
            }

            // Only a room_system message with an empty room_id is shown at this point. One that
            // carries this room's id passes the check below and is shown by the room_system
            // branch, so it is never added twice.
            if (TextUtils.isEmpty(entity.getData().getRoom_id()) && "room_system".equals(msgType)
                    && entity.getData() != null) {
                addPublicChatData(new HnRoomPublicChatBean.Builder().setItemType(HnRoomPublicChatBean.MSG_NOTICE)
                        .setContent("\u7cfb\u7edf\u901a\u77e5\uff1a" + entity.getData().getContent()).build(),
                        null);
            }

            // Messages for this room only
            if (TextUtils.isEmpty(mRoomId) || !mRoomId.equals(entity.getData().getRoom_id())) {
                return;
            }
            if ("room_clear_public".equals(msgType)) {
                clearPublicData();
                if (getActivity() instanceof LiveRoomActivity) {
                    ((LiveRoomActivity) getActivity()).clearPublicData();
                }
            } else if ("room_forbidden".equals(msgType)) {
                HnToastUtils.showCenterToast("\u8be5\u623f\u95f4\u5df2\u88ab\u5c01\u7981");
                // Only the host who is live ends the live on the server. The outcome is ignored,
                // and the exit below runs right away.
                if (meIsHost() && isOnLive) {
                    mLiveBiz.endLive(new BaseRequestStateListener() {
                        @Override
                        public void requestFail(String requestType, int code, String msg) {
                        }

                        @Override
                        public void requestSuccess(String requestType, String response, Object result) {
                        }

                        @Override
                        public void requesting() {
                        }
                    });
                }
                // Every exit path in this method follows the same order: mark the leave as
                // complete on the activity, leave the channel, then finish.
                if (getActivity() != null) {
                    ((LiveRoomActivity) getActivity()).setCompleteLeaveRoom(true);
                }
                setUserLeaveChannel();
                mActivity.finish();
            } else if ("violation_prompt".equals(msgType)) {
                // The violation prompt is shown only to users on a mic seat.
                if (getMineMicSeatPosition() >= 0) {
                    HnRoomSuperHintInputDialog.newInstance(false, entity.getData().getContent(), mRoomId,
                            mRoomBean.getRoom_number()).show(getChildFragmentManager());
                }
            } else if ("room_system".equals(msgType)) {
                if (entity.getData() != null) {
                    addPublicChatData(new HnRoomPublicChatBean.Builder().setItemType(HnRoomPublicChatBean.MSG_NOTICE)
                            .setContent("\u7cfb\u7edf\u901a\u77e5\uff1a" + entity.getData().getContent())
                            .build(), null);
                }
            } else if ("break_egg_gift".equals(msgType)) {
                if (!TextUtils.isEmpty(mRoomId)) {
                    mRoomId.equals(entity.getData().getRoom_id());
                }
            } else if ("break_special_egg_gift".equals(msgType)) {
                hammerEggNotify(entity, true);
            } else if ("turntable_reward".equals(msgType)) {
                if (mGson == null) {
                    mGson = new Gson();
                }
                HnRoomTurntableRewardBean rewardBean = mGson.fromJson(message.toString(),
                        HnRoomTurntableRewardBean.class);
                if (rewardBean == null || rewardBean.getData() == null) {
                    return;
                }
                turntableRewardNotify(rewardBean.getData());
            } else if ("add_room_seat".equals(msgType)) {
                // Seat numbers in messages are 1-based, while seat-fragment indexes are 0-based:
                // seat "3" maps to index 2. A non-numeric seat number makes Integer.parseInt
                // throw.
                if (mSeatFragment != null) {
                    mSeatFragment.roomMicSeatUpOrDown(entity,
                            Integer.parseInt(entity.getData().getSeat_number()) - 1, true);
                }
                // A user taking a seat leaves the ordinary wait queue, so its count drops by one,
                // for example 4 to 3.
                mRoomBean.getNew_room_seat_wait_count()
                        .setOrdinary(mRoomBean.getNew_room_seat_wait_count().getOrdinary() - 1);
                if (HnUserControl.getInstance().isMe(entity.getData().getFuser().getUser_id())) {
                    ((LiveRoomActivity) getActivity()).setIsMeOnSeat(true);
                    // The server's voice flag decides MINE_MIC_SERVER_OPEN. The local mic is
                    // opened only when the server allows it, and then only if MINE_MIC_OPEN is
                    // set.
                    if ("Y".equals(entity.getData().getRoom_seat_voice_flg())) {
                        MINE_MIC_SERVER_OPEN = true;
                        setUpMicSeat(Integer.parseInt(entity.getData().getSeat_number()), MINE_MIC_OPEN, false);
                    } else {
                        MINE_MIC_SERVER_OPEN = false;
                        setUpMicSeat(Integer.parseInt(entity.getData().getSeat_number()), false, false);
                    }
                    // The current user is seated now, so their own wait flag and wait position are
                    // cleared before the wait count is refreshed.
                    mRoomBean.setWait_flg("N");
                    mRoomBean.setNew_wait_location(null);
                    if (mSeatFragment != null) {
                        mSeatFragment.setWaitNumState("" + mRoomBean.getNew_room_seat_wait_count().getOrdinary(), 1,
                                mRoomBean.getNew_wait_location());
                    }
                    // The on-seat bottom controls appear only while the room is live.
                    if (isOnLive) {
                        showOnSeatBottomView(true);
                        mIvSoundEffect.setImageDrawable(ContextCompat.getDrawable(mActivity,
                                MINE_MIC_OPEN ? R.drawable.icon_room_mic : R.drawable.icon_room_close_mic));
                    } else {
                        showOnSeatBottomView(false);
                    }
                }
                // The owner's own seat changes are not announced in chat, so owner and sender ids
                // must both be present before they can be compared.
                if (mRoomBean == null || mRoomBean.getRoom_owner_info() == null
                        || TextUtils.isEmpty(mRoomBean.getRoom_owner_info().getUser_id())
                        || entity == null || entity.getData() == null || entity.getData().getFuser() == null
                        || TextUtils.isEmpty(entity.getData().getFuser().getUser_id())) {
                    return;
                }
                if (!entity.getData().getFuser().getUser_id().equals(mRoomBean.getRoom_owner_info().getUser_id())) {
                    addPublicChatData(new HnRoomPublicChatBean.Builder().setItemType(HnRoomPublicChatBean.MSG_ROOM_DOWN_OR_UP_SEAT)
                            .setUserName(entity.getData().getFuser().getUser_nickname())
                            .setContent(entity.getData().getSeat_number()).setUpSeat(true).build(), null);
                }
                // The mic frame is made visible the first time a user other than the owner takes a
                // seat.
                if (mFrameMicSeat.getVisibility() == View.GONE && !entity.getData().getFuser().getUser_id()
                        .equals(mRoomBean.getRoom_owner_info().getUser_id())) {
                    mFrameMicSeat.setVisibility(View.VISIBLE);
                }
                changeMicFragmentVisible();
                // The relation animation runs only when the message carries a relation.
                if (entity.getData() == null || entity.getData().getIntimacy_relation() == null) {
                    return;
                }
                startRelationAnim(entity.getData().getIntimacy_relation());
            } else if ("leave_room_seat".equals(msgType)) {
                if (mSeatFragment != null) {
                    mSeatFragment.roomMicSeatUpOrDown(null,
                            Integer.parseInt(entity.getData().getSeat_number()) - 1, false);
                }
                if (mRoomBean == null || mRoomBean.getRoom_owner_info() == null
                        || TextUtils.isEmpty(mRoomBean.getRoom_owner_info().getUser_id())
                        || entity == null || entity.getData() == null || entity.getData().getFuser() == null
                        || TextUtils.isEmpty(entity.getData().getFuser().getUser_id())) {
                    return;
                }
                if (!entity.getData().getFuser().getUser_id().equals(mRoomBean.getRoom_owner_info().getUser_id())) {
                    addPublicChatData(new HnRoomPublicChatBean.Builder().setItemType(HnRoomPublicChatBean.MSG_ROOM_DOWN_OR_UP_SEAT)
                            .setUserName(entity.getData().getFuser().getUser_nickname())
                            .setContent(entity.getData().getSeat_number()).setUpSeat(false).build(), null);
                }
                if (HnUserControl.getInstance().isMe(entity.getData().getFuser().getUser_id())) {
                    ((LiveRoomActivity) getActivity()).setIsMeOnSeat(false);
                    setDownMicSeat(true);
                    // After leaving a seat, a viewer loses the on-seat controls. The host keeps
                    // them, with the mic icon matching MINE_MIC_OPEN.
                    if (!meIsHost()) {
                        showOnSeatBottomView(false);
                    } else {
                        showOnSeatBottomView(true);
                        mIvSoundEffect.setImageDrawable(ContextCompat.getDrawable(mActivity,
                                MINE_MIC_OPEN ? R.drawable.icon_room_mic : R.drawable.icon_room_close_mic));
                    }
                }
                // For viewers, the mic frame is hidden again once no seat holds a user. The host
                // keeps it.
                if (!isMicHaveUser() && mFrameMicSeat.getVisibility() == View.VISIBLE && !meIsHost()) {
                    mFrameMicSeat.setVisibility(View.GONE);
                }
            } else if ("change_room_seat".equals(msgType)) {
                // Another user's move is mirrored in the seat fragment with the raw old and new
                // numbers. For the current user only their own seat position is updated.
                if (!HnUserControl.getInstance().isMe(entity.getData().getFuser().getUser_id())) {
                    int newSeat = Integer.parseInt(entity.getData().getNew_seat_number());
                    int oldSeat = Integer.parseInt(entity.getData().getOld_seat_number());
                    if (mSeatFragment != null) {
                        mSeatFragment.userChangeMicSeat(newSeat, oldSeat);
                    }
                } else {
                    setMineSeatPostion(Integer.parseInt(entity.getData().getNew_seat_number()));
                }
                addPublicChatData(new HnRoomPublicChatBean.Builder().setItemType(HnRoomPublicChatBean.MSG_SYSTEM)
                        .setContent(String.format(HnUiUtils.getString(R.string.user_go_to_number_seat),
                                entity.getData().getFuser().getUser_nickname(),
                                entity.getData().getNew_seat_number()))
                        .setUserSex(entity.getData().getFuser().getUser_gender())
                        .setUserId(entity.getData().getFuser().getUser_id()).setUserShowNew(false)
                        .build(), null);
            } else if ("update_notice".equals(msgType)) {
                mRoomBean.setRoom_notice_word(entity.getData().getRoom_notice_word());
                mRoomBean.setRoom_notice_title(entity.getData().getRoom_notice_title());
            } else if ("cancel_prohibit_talk".equals(msgType)) {
                if (HnUserControl.getInstance().isMe(entity.getData().getUser_id())) {
                    if (getActivity() != null) {
                        ((LiveRoomActivity) getActivity()).setmIsShutUp(false);
                    }
                    addPublicChatData(new HnRoomPublicChatBean.Builder().setItemType(HnRoomPublicChatBean.MSG_SYSTEM)
                            .setContent(HnUiUtils.getString(R.string.you_have_can_send_chat))
                            .setUserSex(HnUserControl.getInstance().getUserGender())
                            .setUserId(entity.getData().getUser_id()).setUserShowNew(false).build(), null);
                }
            } else if ("prohibit_talk".equals(msgType)) {
                if (HnUserControl.getInstance().isMe(entity.getData().getUser_id())) {
                    if (getActivity() != null) {
                        ((LiveRoomActivity) getActivity()).setmIsShutUp(true);
                    }
                    addPublicChatData(new HnRoomPublicChatBean.Builder().setItemType(HnRoomPublicChatBean.MSG_SYSTEM)
                            .setContent(HnUiUtils.getString(R.string.you_have_notcan_send_chat))
                            .setUserSex(HnUserControl.getInstance().getUserGender())
                            .setUserId(entity.getData().getUser_id()).setUserShowNew(false).build(), null);
                }
            } else if ("kick".equals(msgType)) {
                if (HnUserControl.getInstance().isMe(entity.getData().getUser_id())) {
                    HnToastUtils.showToastShort(entity.getMsg());
                    if (getActivity() != null) {
                        ((LiveRoomActivity) getActivity()).setCompleteLeaveRoom(true);
                    }
                    mIvSoundEffect.setImageDrawable(ContextCompat.getDrawable(mActivity,
                            MINE_MIC_OPEN ? R.drawable.icon_room_mic : R.drawable.icon_room_close_mic));
                    setUserLeaveChannel();
                    mActivity.finish();
                } else {
                    // A kicked user who was in the ordinary wait queue is removed from the count
                    // and from the seat at their number.
                    if (TtRoomConstans.ROOM_WAIT_NORMAL.equals(entity.getData().getSeat_wait_category())) {
                        mRoomBean.getNew_room_seat_wait_count()
                                .setOrdinary(mRoomBean.getNew_room_seat_wait_count().getOrdinary() - 1);
                        if (mSeatFragment != null) {
                            mSeatFragment.roomMicSeatUpOrDown(null,
                                    Integer.parseInt(entity.getData().getSeat_number()) - 1, false);
                        }
                    }
                    if (getActivity() != null) {
                        ((LiveRoomActivity) getActivity())
                                .changeRoomOnlineNum(entity.getData().getRoom_online_count());
                    }
                    mRoomBean.setRoom_online_count(entity.getData().getRoom_online_count());
                }
            } else if ("join".equals(msgType)) {
                // The sender's own agent category wins over the one on the message
                String agentCategory = entity.getData().getFuser() != null
                        && !TextUtils.isEmpty(entity.getData().getFuser().getUser_agent_category())
                        ? entity.getData().getFuser().getUser_agent_category()
                        : entity.getData().getUser_agent_category();
                if (!HnUserControl.getInstance().isMe(entity.getData().getUser_id()) && getActivity() != null) {
                    ((LiveRoomActivity) getActivity()).changeRoomOnlineNum(entity.getData().getRoom_online_count());
                }
                mRoomBean.setRoom_online_count(entity.getData().getRoom_online_count());
                if (entity.getData().getIntimacy_relation_enter_notify() != null
                        && !TextUtils.isEmpty(entity.getData().getIntimacy_relation_enter_notify().getNotify())) {
                    addPublicChatData(new HnRoomPublicChatBean.Builder().setItemType(HnRoomPublicChatBean.MSG_ROOM_RELATION_ENTER_ROOM)
                            .setObj(entity.getData().getIntimacy_relation_enter_notify()).build(), null);
                } else if (!TextUtils.isEmpty(entity.getData().getIs_all_notice())
                        && "Y".equals(entity.getData().getIs_all_notice())) {
                    addPublicChatData(new HnRoomPublicChatBean.Builder().setItemType(HnRoomPublicChatBean.MSG_ENTER_ROOM_TREAD)
                            .setContent(entity.getData().getIs_all_notice())
                            .setUserId(entity.getData().getFuser().getUser_id())
                            .setUserName(entity.getData().getFuser().getUser_nicknameLength())
                            .setUserSex(entity.getData().getFuser().getUser_gender())
                            .setUserRichLv(entity.getData().getFuser().getUser_rich_level())
                            .setUserShowNew(entity.getData().getFuser().getUserShowNew())
                            .setUserMicName(entity.getData().getInvite_user_nickname())
                            .setUserMicSex(entity.getData().getInvite_user_gender())
                            .setUser_agent_category(agentCategory).build(), null);
                } else if (!TextUtils.isEmpty(entity.getData().getInvite_user_id())
                        && !"0".equals(entity.getData().getInvite_user_id())) {
                    addPublicChatData(new HnRoomPublicChatBean.Builder().setItemType(HnRoomPublicChatBean.MSG_ENTER_ROOM_TREAD)
                            .setUserId(entity.getData().getFuser().getUser_id())
                            .setUserName(entity.getData().getFuser().getUser_nicknameLength())
                            .setUserSex(entity.getData().getFuser().getUser_gender())
                            .setUserRichLv(entity.getData().getFuser().getUser_rich_level())
                            .setUserShowNew(entity.getData().getFuser().getUserShowNew())
                            .setUserMicName(entity.getData().getInvite_user_nickname())
                            .setUserMicSex(entity.getData().getInvite_user_gender())
                            .setUser_agent_category(agentCategory).build(), null);
                } else {
                    addPublicChatData(new HnRoomPublicChatBean.Builder().setItemType(HnRoomPublicChatBean.MSG_ENTER_ROOM)
                            .setContent(entity.getData().getFuser().getUser_nicknameLength())
                            .setUserSex(entity.getData().getFuser().getUser_gender())
                            .setUserId(entity.getData().getFuser().getUser_id())
                            .setUserRichLv(entity.getData().getFuser().getUser_rich_level())
                            .setUserCharmLv(entity.getData().getFuser().getUser_charm_level())
                            .setUserShowNew(entity.getData().getFuser().getUserShowNew())
                            .setUserNobilitySource(entity.getData().getFuser().getUser_nobility_source())
                            .setEnter_room_day_number(entity.getData().getEnter_room_day_number())
                            .setUser_agent_category(agentCategory).build(), null);
                }
                // Rich users, guards and users with a mount get the entrance banner
                if (Integer.parseInt(mRoomBean.getUser_enter_room_scroll_rich_level())
                        <= Integer.parseInt(entity.getData().getFuser().getUser_rich_level())
                        || !TextUtils.isEmpty(entity.getData().getUser_radio_guard_top_flg())
                        || !TextUtils.isEmpty(entity.getData().getFuser().getUser_mount_source())) {
                    if (mEnterRoomManager == null) {
                        mEnterRoomManager = new TtEnterRoomManager(mFlEnterRoom, mActivity);
                    }
                    // The guard flag travels on the message, not on the user, so it is copied onto
                    // the user before the user is queued.
                    entity.getData().getFuser().setGuardType(entity.getData().getUser_radio_guard_top_flg());
                    mEnterRoomManager.addEnterUser(entity.getData().getFuser());
                }
                // The mount animation also depends on the room animation switch, while the banner
                // above does not.
                if (mRoomAnimOpen && getActivity() != null && entity.getData().getFuser() != null
                        && !TextUtils.isEmpty(entity.getData().getFuser().getUser_mount_source())) {
                    ((LiveRoomActivity) getActivity()).addRoomEnterMount(new HnBigGiftBean(
                            entity.getData().getFuser().getUser_id(),
                            entity.getData().getFuser().getUser_mount_source(),
                            entity.getData().getFuser().getUser_mount(),
                            entity.getData().getFuser().getUser_mount_name(),
                            entity.getData().getFuser().getUser_nicknameLength()));
                }
                // The welcome line is not shown to the room owner.
                if (entity.getData().getWelcome_user() != null
                        && !TextUtils.isEmpty(entity.getData().getWelcome_user().getUser_id())
                        && !HnUserControl.getInstance().isMe(mRoomBean.getRoom_owner_info().getUser_id())) {
                    addPublicChatData(new HnRoomPublicChatBean.Builder().setItemType(HnRoomPublicChatBean.MSG_AUTO_WELCOME)
                            .setContent(entity.getData().getFuser().getUser_nickname())
                            .setUserId(entity.getData().getWelcome_user().getUser_id())
                            .setUserName(entity.getData().getWelcome_user().getUser_nickname())
                            .setUserAvater(entity.getData().getWelcome_user().getUser_avatar())
                            .setUserTitleSource(entity.getData().getWelcome_user().getUser_title_source())
                            .setUserSex(entity.getData().getWelcome_user().getUser_gender())
                            .setUserRichLv(entity.getData().getWelcome_user().getUser_rich_level())
                            .setUserType(entity.getData().getWelcome_user().getUser_role_flg())
                            .setUserShowNew(entity.getData().getWelcome_user().getUserShowNew())
                            .setGuardType(entity.getData().getWelcome_user().getUser_radio_guard_top_flg())
                            .setUserNumber(entity.getData().getWelcome_user().getUser_number())
                            .setUserCharmLv(entity.getData().getWelcome_user().getUser_charm_level())
                            .setUserNobilitySource(entity.getData().getWelcome_user().getUser_nobility_source())
                            .setHouse(TtRoomConstans.userIsOwner(entity.getData().getWelcome_user().getUser_role_flg()))
                            .setRoomName(mRoomBean.getRoom_name())
                            .setUser_agent_category(agentCategory).build(), null);
                }
            } else if ("leave".equals(msgType)) {
                // Seat 9 is the boss seat. Leaving it only adds a chat line, and the seat grid is
                // not touched.
                if ("Y".equals(entity.getData().getSeat_flg())) {
                    if ("9".equals(entity.getData().getSeat_number())) {
                        addPublicChatData(new HnRoomPublicChatBean.Builder().setItemType(HnRoomPublicChatBean.MSG_SYSTEM)
                                .setContent(String.format(HnUiUtils.getString(R.string.user_leave_boss_seat),
                                        entity.getData().getFuser().getUser_nickname()))
                                .setUserSex(entity.getData().getFuser().getUser_gender())
                                .setUserId(entity.getData().getFuser().getUser_id())
                                .setUserShowNew(false).build(), null);
                    } else {
                        if (mSeatFragment != null) {
                            mSeatFragment.roomMicSeatUpOrDown(null,
                                    Integer.parseInt(entity.getData().getSeat_number()) - 1, false);
                        }
                        // The owner's seat leave is not announced.
                        if (mRoomBean != null && mRoomBean.getRoom_owner_info() != null
                                && !TextUtils.isEmpty(mRoomBean.getRoom_owner_info().getUser_id())
                                && entity != null && entity.getData() != null
                                && entity.getData().getFuser() != null
                                && !TextUtils.isEmpty(entity.getData().getFuser().getUser_id())
                                && !entity.getData().getFuser().getUser_id()
                                .equals(mRoomBean.getRoom_owner_info().getUser_id())) {
                            addPublicChatData(new HnRoomPublicChatBean.Builder().setItemType(HnRoomPublicChatBean.MSG_SYSTEM)
                                    .setContent(String.format(HnUiUtils.getString(R.string.user_leave_number_seat),
                                            entity.getData().getFuser().getUser_nickname(),
                                            entity.getData().getSeat_number()))
                                    .setUserSex(entity.getData().getFuser().getUser_gender())
                                    .setUserId(entity.getData().getFuser().getUser_id())
                                    .setUserShowNew(false).build(), null);
                        }
                    }
                }
                // A user leaving the wait queue lowers the boss or the ordinary count by one.
                // Listeners get event code 0 for a single leave. The clear-wait branch below uses
                // 1.
                if ("Y".equals(entity.getData().getSeat_wait_flg())) {
                    if (TtRoomConstans.ROOM_WAIT_BOSS.equals(entity.getData().getSeat_wait_category())) {
                        mRoomBean.getNew_room_seat_wait_count()
                                .setBoss(mRoomBean.getNew_room_seat_wait_count().getBoss() - 1);
                        EventBus.getDefault().post(new EventBusBean(0, "Leave_RoomWaitBossMicSeat_Num",
                                entity.getData().getFuser()));
                    } else {
                        mRoomBean.getNew_room_seat_wait_count()
                                .setOrdinary(mRoomBean.getNew_room_seat_wait_count().getOrdinary() - 1);
                        EventBus.getDefault().post(new EventBusBean(0, "Leave_RoomWaitMicSeat_Num",
                                entity.getData().getFuser()));
                    }
                    if (mSeatFragment != null) {
                        mSeatFragment.setWaitNumState("" + mRoomBean.getNew_room_seat_wait_count().getOrdinary(), -1,
                                mRoomBean.getNew_wait_location());
                    }
                    setWaitMicNum();
                }
                // When the current user is the one leaving, the activity closes and returns before
                // the online count is updated.
                if (HnUserControl.getInstance().isMe(entity.getData().getFuser().getUser_id())) {
                    if (getActivity() != null) {
                        ((LiveRoomActivity) getActivity()).setCompleteLeaveRoom(true);
                    }
                    setUserLeaveChannel();
                    mActivity.finish();
                    return;
                }
                if (getActivity() != null) {
                    ((LiveRoomActivity) getActivity()).changeRoomOnlineNum(entity.getData().getRoom_online_count());
                }
                mRoomBean.setRoom_online_count(entity.getData().getRoom_online_count());
            } else if ("update_room".equals(msgType)) {
                // A room category this client reports through isNewRoomTip makes the user leave
                // before any room field is copied.
                if (TtRoomConstans.isNewRoomTip(entity.getData().getRoom_category())) {
                    HnToastUtils.showToastShort(HnUiUtils.getString(R.string.new_room_tip_please_updata_app));
                    if (getActivity() != null) {
                        ((LiveRoomActivity) getActivity()).setCompleteLeaveRoom(true);
                    }
                    setUserLeaveChannel();
                    mActivity.finish();
                    return;
                }
                if (entity != null && entity.getData() != null && mRoomBean != null) {
                    mRoomBean.setHost_seat_effects_source(entity.getData().getHost_seat_effects_source());
                    if (mActivity != null) {
                        ((LiveRoomActivity) mActivity).updateRoomBg(entity.getData().getRoom_background_img(),
                                entity.getData().getRoom_background_source());
                    }
                }
                // The old category is captured before the fields are overwritten, so the check at
                // the end can tell whether the category changed.
                String oldRoomCategory = mRoomBean.getRoom_category();
                // The mode notice is added only when the live model changes. "free" gets one text
                // and every other value gets the other.
                if (!mRoomBean.getRoom_live_model().equals(entity.getData().getRoom_live_model())) {
                    addPublicChatData(new HnRoomPublicChatBean.Builder().setItemType(HnRoomPublicChatBean.MSG_SYSTEM)
                            .setContent("free".equals(entity.getData().getRoom_live_model())
                                    ? "\u5f53\u524d\u623f\u95f4\u4e3a\u81ea\u7531\u9ea6\u6a21\u5f0f"
                                    : "\u5f53\u524d\u623f\u95f4\u4e3a\u6392\u9ea6\u6a21\u5f0f").build(), null);
                }
                mRoomBean.setRoom_name(entity.getData().getRoom_name());
                mRoomBean.setRoom_category(entity.getData().getRoom_category());
                mRoomBean.setRoom_name(entity.getData().getRoom_name());
                mRoomBean.setRoom_cover(entity.getData().getRoom_cover());
                mRoomBean.setRoom_background(entity.getData().getRoom_background());
                mRoomBean.setRoom_live_model(entity.getData().getRoom_live_model());
                mRoomBean.setRoom_auth_flg(entity.getData().getRoom_auth_flg());
                mRoomBean.setRoom_heart_stat_open_flg(entity.getData().getRoom_heart_stat_open_flg());
                if (mSeatFragment != null) {
                    mSeatFragment.roomChangeRoomMessage(mRoomBean);
                }
                // The forbidden check runs after the new fields are copied and handed to the seat
                // fragment. The exit path then finishes the activity and returns.
                if ("Y".equals(entity.getData().getRoom_forbidden_flg())) {
                    HnToastUtils.showToastShort(HnUiUtils.getString(R.string.room_is_forbid));
                    if (getActivity() != null) {
                        ((LiveRoomActivity) getActivity()).setCompleteLeaveRoom(true);
                    }
                    setUserLeaveChannel();
                    mActivity.finish();
                    return;
                }
                // A closed room returns here for everyone, so the owner and the super admin stay
                // but skip the refreshes below as well.
                if ("N".equals(entity.getData().getRoom_open_flg())) {
                    // A closed room sends everyone out but the super admin and the owner
                    if (!TtRoomConstans.userIsSuperAdmin(mRoomBean.getUser_role_flg())
                            && !TtRoomConstans.userIsOwner(mRoomBean.getUser_role_flg())) {
                        // While the activity is resumed, the user is told through a dialog and
                        // leaves from its callback. Otherwise a toast is shown and the user leaves
                        // at once.
                        if (mActivity.mActivityOnResume) {
                            mActivity.setTipDialog(HnUiUtils.getString(R.string.room_is_close), HnTipDialog.ICON_TYPE_SUCCESS, () -> {
                                // The callback can run later, so the activity is checked again
                                // before leaving.
                                if (mActivity != null && !mActivity.isFinishing()) {
                                    if (getActivity() != null) {
                                        ((LiveRoomActivity) getActivity()).setCompleteLeaveRoom(true);
                                    }
                                    setUserLeaveChannel();
                                    mActivity.finish();
                                }
                            });
                        } else {
                            HnToastUtils.showToastShort(HnUiUtils.getString(R.string.room_is_close));
                            if (getActivity() != null) {
                                ((LiveRoomActivity) getActivity()).setCompleteLeaveRoom(true);
                            }
                            setUserLeaveChannel();
                            mActivity.finish();
                        }
                    }
                    return;
                }
                if (mSeatFragment != null) {
                    mSeatFragment.setShowHeart(entity.getData().getRoom_heart_stat_open_flg());
                }
                setHostHeart();
                setRoomMessage();
                setWaitMicNum();
                if (getActivity() != null) {
                    ((LiveRoomActivity) getActivity()).setRoomChangeTip(mRoomBean.getRoom_category());
                    ((LiveRoomActivity) getActivity()).setRoomBg(mRoomBean.getRoom_category(),
                            mRoomBean.getRoom_background());
                    ((LiveRoomActivity) getActivity()).setRoomTitlePwdIcon(mRoomBean.getRoom_auth_flg());
                    if (mRoomBean != null && mRoomBean.getRoom_owner_info() != null
                            && !TextUtils.isEmpty(mRoomBean.getRoom_owner_info().getUser_nickname())) {
                        ((LiveRoomActivity) getActivity())
                                .setRoomTitle(mRoomBean.getRoom_owner_info().getUser_nickname());
                    }
                }
                // The mic-seat layout is rebuilt only on a real category change, and it receives
                // the previous category.
                if (!oldRoomCategory.equals(mRoomBean.getRoom_category())) {
                    changeRoomMicSeatMode(oldRoomCategory);
                }
            } else if ("open_treasure".equals(msgType)) {
                List<HnRoomPublicChatBean> list = new ArrayList<>();
                // Each gift in the treasure becomes its own chat item, and all of them are added
                // in a single call.
                for (HnRoomImMsgEntity.DataBean.GiftListBean gift : entity.getData().getGift_list()) {
                    list.add(new HnRoomPublicChatBean.Builder().setItemType(HnRoomPublicChatBean.MSG_SEND_TREASURE_OPEN)
                            .setUserId(entity.getData().getFuser().getUser_id())
                            .setUserName(entity.getData().getFuser().getUser_nickname())
                            .setUserSex(entity.getData().getFuser().getUser_gender())
                            .setUserMicId(entity.getData().getFuser().getUser_id())
                            .setUserMicName(entity.getData().getFuser().getUser_nickname())
                            .setGiftNumber(gift.getGift_number()).setGiftName(gift.getGift_name())
                            .setGiftLogo(gift.getGift_logo())
                            .setTreasureIcon(entity.getData().getTreasure_icon())
                            .setTreasureNum(entity.getData().getTreasure_number())
                            .setTreasureName(entity.getData().getTreasure_name()).build());
                }
                addPublicChatData(null, list);
                list.clear();
            } else if ("clear_seat_wait".equals(msgType)) {
                // A queue clear always drops the current user's own wait state, whichever category
                // is cleared.
                mRoomBean.setWait_flg("N");
                mRoomBean.setNew_wait_location(null);
                if (TtRoomConstans.ROOM_WAIT_NORMAL.equals(entity.getData().getCategory())) {
                    mRoomBean.getNew_room_seat_wait_count().setOrdinary(0);
                    EventBus.getDefault().post(new EventBusBean(1, "Leave_RoomWaitMicSeat_Num",
                            entity.getData().getFuser()));
                } else if (TtRoomConstans.ROOM_WAIT_BOSS.equals(entity.getData().getCategory())) {
                    mRoomBean.getNew_room_seat_wait_count().setBoss(0);
                    EventBus.getDefault().post(new EventBusBean(1, "Leave_RoomWaitBossMicSeat_Num",
                            entity.getData().getFuser()));
                } else if ("all".equals(entity.getData().getCategory())) {
                    mRoomBean.getNew_room_seat_wait_count().setOrdinary(0);
                    mRoomBean.getNew_room_seat_wait_count().setBoss(0);
                    EventBus.getDefault().post(new EventBusBean(1, "Leave_RoomWaitMicSeat_Num",
                            entity.getData().getFuser()));
                }
                setWaitMicNum();
            } else if ("room_seat_voice_flg".equals(msgType)) {
                // The host and viewers map the seat number to a list index differently. For the
                // host, seat N is index N-1. Viewers search the seat list for an entry whose
                // room_seat_number matches.
                int seatIndex;
                if (meIsHost()) {
                    seatIndex = Integer.parseInt(entity.getData().getSeat_number()) - 1;
                    if (HnUserControl.getInstance().isMe(getMicSeatUserData().get(seatIndex).getSeat().getUser_id())) {
                        if ("Y".equals(entity.getData().getRoom_seat_voice_flg())) {
                            // Unmute restores the user's own choice (MINE_MIC_OPEN). Mute forces
                            // the mic closed whatever that choice is.
                            setMicMuteState(MINE_MIC_OPEN, false);
                            MINE_MIC_SERVER_OPEN = true;
                        } else {
                            setMicMuteState(false, false);
                            MINE_MIC_SERVER_OPEN = false;
                        }
                    }
                } else {
                    // -99 marks a seat that is not in the list
                    seatIndex = -99;
                    if (mSeatFragment != null && mSeatFragment.getMicSeatUserData() != null
                            && mSeatFragment.getMicSeatUserData().size() > 0) {
                        for (int index = 0; index < mSeatFragment.getMicSeatUserData().size(); index++) {
                            HnMicSeatVacancy vacancy = mSeatFragment.getMicSeatUserData().get(index);
                            if (vacancy == null || vacancy.getSeat() == null
                                    || TextUtils.isEmpty(vacancy.getSeat().getRoom_seat_number())
                                    || !vacancy.getSeat().getRoom_seat_number()
                                    .equals("" + entity.getData().getSeat_number())) {
                                continue;
                            }
                            if (HnUserControl.getInstance().isMe(getMicSeatUserData().get(index).getSeat().getUser_id())) {
                                if ("Y".equals(entity.getData().getRoom_seat_voice_flg())) {
                                    setMicMuteState(MINE_MIC_OPEN, false);
                                    MINE_MIC_SERVER_OPEN = true;
                                } else {
                                    // When the server mutes a viewer's own seat, the local mic
                                    // wish is cleared as well, so a later unmute starts closed.
                                    // The host branch above keeps MINE_MIC_OPEN, so an unmute
                                    // restores the host's previous local state.
                                    setMicMuteState(false, false);
                                    MINE_MIC_SERVER_OPEN = false;
                                    MINE_MIC_OPEN = false;
                                }
                            }
                            seatIndex = index;
                            break;
                        }
                    }
                }
                if (mSeatFragment != null) {
                    mSeatFragment.roomMicSeatVoiceChange(seatIndex, entity.getData().getRoom_seat_voice_flg(), false);
                }
            } else if ("send_room_seat_open_flg".equals(msgType)) {
                // The seat number is 1-based, as for seat up and down.
                int seatNumber = Integer.parseInt(entity.getData().getSeat_number());
                if (mSeatFragment != null) {
                    mSeatFragment.roomMicSeatLock(seatNumber - 1, entity.getData().getOpen_flg());
                }
            } else if ("send_room_chat".equals(msgType)) {
                String agentCategory = entity.getData().getFuser() != null
                        && !TextUtils.isEmpty(entity.getData().getFuser().getUser_agent_category())
                        ? entity.getData().getFuser().getUser_agent_category()
                        : entity.getData().getUser_agent_category();
                addPublicChatData(new HnRoomPublicChatBean.Builder().setItemType(HnRoomPublicChatBean.MSG_NOMAL_MSG)
                        .setContent(entity.getData().getContent())
                        .setUserId(entity.getData().getFuser().getUser_id())
                        .setUserName(entity.getData().getFuser().getUser_nickname())
                        .setUserAvater(entity.getData().getFuser().getUser_avatar())
                        .setUserTitleSource(entity.getData().getFuser().getUser_title_source())
                        .setUserSex(entity.getData().getFuser().getUser_gender())
                        .setUserRichLv(entity.getData().getFuser().getUser_rich_level())
                        .setUserType(entity.getData().getUser_role_flg())
                        .setUserShowNew(entity.getData().getFuser().getUserShowNew())
                        .setGuardType(entity.getData().getUser_radio_guard_top_flg())
                        .setUserNumber(entity.getData().getFuser().getUser_number())
                        .setUserCharmLv(entity.getData().getFuser().getUser_charm_level())
                        .setUserNobilitySource(entity.getData().getFuser().getUser_nobility_source())
                        .setColor_word(entity.getData().getColor_word())
                        .setWord_color(entity.getData().getWord_color())
                        .setFans_group_user_level(entity.getData().getFuser().getFans_group_user_level())
                        .setFans_group_name(entity.getData().getFuser().getFans_group_name())
                        .setUser_agent_category(agentCategory)
                        .setIs_last_month_super_user(entity.getData().getFuser().getIs_last_month_super_user())
                        .build(), null);
                // The room hot value is updated along with the chat line, using the message's
                // change flag.
                changeHomeHotValue(entity.getData().getChange_room_host_value_flg(),
                        entity.getData().getRoom_hot_value());
            } else if ("send_room_chat_expression".equals(msgType)) {
                String agentCategory = entity.getData().getFuser() != null
                        && !TextUtils.isEmpty(entity.getData().getFuser().getUser_agent_category())
                        ? entity.getData().getFuser().getUser_agent_category()
                        : entity.getData().getUser_agent_category();
                addPublicChatData(new HnRoomPublicChatBean.Builder().setItemType(HnRoomPublicChatBean.MSG_NOMAL_EMOTION_MSG)
                        .setContent(entity.getData().getContent())
                        .setUserId(entity.getData().getFuser().getUser_id())
                        .setUserName(entity.getData().getFuser().getUser_nickname())
                        .setUserAvater(entity.getData().getFuser().getUser_avatar())
                        .setUserTitleSource(entity.getData().getFuser().getUser_title_source())
                        .setUserSex(entity.getData().getFuser().getUser_gender())
                        .setUserRichLv(entity.getData().getFuser().getUser_rich_level())
                        .setUserType(entity.getData().getUser_role_flg())
                        .setUserShowNew(entity.getData().getFuser().getUserShowNew())
                        .setGuardType(entity.getData().getUser_radio_guard_top_flg())
                        .setUserNumber(entity.getData().getFuser().getUser_number())
                        .setUserCharmLv(entity.getData().getFuser().getUser_charm_level())
                        .setUserNobilitySource(entity.getData().getFuser().getUser_nobility_source())
                        .setFans_group_user_level(entity.getData().getFuser().getFans_group_user_level())
                        .setFans_group_name(entity.getData().getFuser().getFans_group_name())
                        .setUser_agent_category(agentCategory)
                        .setIs_last_month_super_user(entity.getData().getFuser().getIs_last_month_super_user())
                        .build(), null);
                changeHomeHotValue(entity.getData().getChange_room_host_value_flg(),
                        entity.getData().getRoom_hot_value());
            } else if ("cancel_admin".equals(msgType)) {
                if (HnUserControl.getInstance().isMe(entity.getData().getUser_id())) {
                    // The role flag is changed only when the message names the current user, while
                    // the notice goes to everyone.
                    mRoomBean.setUser_role_flg(TtRoomConstans.ROOM_ROLE_NORMAL);
                    if (getActivity() != null && getActivity() instanceof LiveRoomActivity) {
                        ((LiveRoomActivity) getActivity()).setIdAdmin(false);
                    }
                }
                addPublicChatData(new HnRoomPublicChatBean.Builder().setItemType(HnRoomPublicChatBean.MSG_SYSTEM)
                        .setContent(entity.getData().getUser_nickname()
                                + HnUiUtils.getString(R.string.cancel_username_admin))
                        .build(), null);
            } else if ("add_admin".equals(msgType)) {
                if (HnUserControl.getInstance().isMe(entity.getData().getUser_id())) {
                    mRoomBean.setUser_role_flg(TtRoomConstans.ROOM_ROLE_ADMIN);
                    if (getActivity() != null && getActivity() instanceof LiveRoomActivity) {
                        ((LiveRoomActivity) getActivity()).setIdAdmin(true);
                    }
                }
                addPublicChatData(new HnRoomPublicChatBean.Builder().setItemType(HnRoomPublicChatBean.MSG_SYSTEM)
                        .setContent(entity.getData().getUser_nickname()
                                + HnUiUtils.getString(R.string.set_username_admin))
                        .build(), null);
            } else if ("add_collect_room".equals(msgType)) {
                addPublicChatData(new HnRoomPublicChatBean.Builder().setItemType(HnRoomPublicChatBean.MSG_COLLECT_ROOM)
                        .setContent(entity.getData().getFuser().getUser_nickname())
                        .setUserSex(entity.getData().getFuser().getUser_gender())
                        .setUserId(entity.getData().getFuser().getUser_id()).setUserShowNew(false)
                        .build(), null);
            } else if ("invite_room_seat".equals(msgType)) {
                // An invite is shown only to the invited user, and only when that user has no
                // seat. An open invite dialog is replaced.
                if (HnUserControl.getInstance().isMe(entity.getData().getUser_id()) && getMineSeatPosition() < 0) {
                    if (mInviteSeatDialog != null && mInviteSeatDialog.isShowing()) {
                        mInviteSeatDialog.dismiss();
                    }
                    mInviteSeatDialog = HnRoomInviteSeatDialog.newInstance(mActivity, entity.getData().getSeat_number())
                            .setClickListen(new HnRoomInviteSeatDialog.TwoSelDialog() {
                                @Override
                                public void leftClick() {
                                    if (!LiveRoomFragment.this.showCanClickTouch()) {
                                        return;
                                    }
                                    if (LiveRoomFragment.this.mRoomBiz != null) {
                                        LiveRoomFragment.this.mRoomBiz.sendRejectToHost(LiveRoomFragment.this.mRoomId);
                                    }
                                }

                                @Override
                                public void rightClick(String seatNumber) {
                                    if (!LiveRoomFragment.this.showCanClickTouch()) {
                                        return;
                                    }
                                    // The seat position is checked again on click, because the
                                    // user may have taken a seat while the dialog was open.
                                    if (LiveRoomFragment.this.getMineSeatPosition() >= 0) {
                                        return;
                                    }
                                    // Accepting needs the room to be live. Otherwise only a toast
                                    // is shown.
                                    if (LiveRoomFragment.this.isOnLive) {
                                        LiveRoomFragment.this.mRoomBiz.setGoToSeat(LiveRoomFragment.this.mRoomId,
                                                seatNumber);
                                    } else {
                                        HnToastUtils.showBottomToast("\u5f53\u524d\u76f4\u64ad\u5df2\u7ed3\u675f~");
                                    }
                                }
                            }).setContent("\u60a8\u88ab\u4e3b\u6301\u9080\u8bf7\u4e0a\u9ea6\uff0c\u662f\u5426\u63a5\u53d7")
                            .setRightText("\u63a5\u53d7");
                    mInviteSeatDialog.setSeatNumber(entity.getData().getSeat_number());
                    mInviteSeatDialog.showDialog();
                }
            } else if ("seat_user_change_info".equals(msgType)) {
                // The outer lock on this same object is already held. Java monitors are reentrant,
                // so this block takes it again without waiting.
                synchronized (this) {
                    int seatNumber = Integer.parseInt(entity.getData().getSeat_number());
                    // Seat 0 is the host and is kept in mHostMessage. Seats 1 to 8 live in the
                    // seat grid, and any other number is ignored.
                    if (seatNumber == 0) {
                        if (mHostMessage != null
                                && mHostMessage.getUser_id().equals(entity.getData().getFuser().getUser_id())) {
                            mHostMessage.setUser_nickname(entity.getData().getFuser().getUser_nickname());
                            mHostMessage.setUser_avatar(entity.getData().getFuser().getUser_avatar());
                            mHostMessage.setUser_avatar_frame(entity.getData().getFuser().getUser_avatar_frame());
                            mHostMessage.setUser_frame_source(entity.getData().getFuser().getUser_frame_source());
                            mHostMessage.setUser_sound_wave_source(entity.getData().getFuser()
                                    .getUser_sound_wave_source());
                            if (getActivity() != null && getActivity() instanceof LiveRoomActivity) {
                                ((LiveRoomActivity) getActivity()).setHostMessage(mHostMessage);
                            }
                        }
                    } else if (seatNumber > 0 && seatNumber < 9) {
                        if (mSeatFragment != null) {
                            mSeatFragment.roomMicSeatUserMessageChange(entity, seatNumber - 1, null, null);
                        }
                    }
                }
            } else if ("send_room_seat_emoticon".equals(msgType)) {
                // The seat animation plays only when the emoji needs no download. The chat line
                // below is added either way.
                if (!HnEmojiDownManager.getInstance().isNeedDownloadEmoji(new HnEmojiEvent(
                        entity.getData().getEmoticon_id(), entity.getData().getSeat_emoticon_gif()))) {
                    int seatNumber = Integer.parseInt(entity.getData().getSeat_number());
                    if (seatNumber == 0) {
                        if (mHostMessage != null) {
                            mHostMessage.getEmojiEmojiIds().add(entity.getData().getEmoticon_id());
                            if (mHostMessage.getEmojiEmojiIds() != null
                                    && mHostMessage.getEmojiEmojiIds().size() > 0
                                    && getActivity() != null
                                    && getActivity() instanceof LiveRoomActivity) {
                                ((LiveRoomActivity) getActivity()).loadHostEmoji(mHostMessage);
                            }
                        }
                    } else if (seatNumber > 0 && seatNumber < 9 && mSeatFragment != null) {
                        // Viewers find the grid index by matching room_seat_number. The host uses
                        // seat number minus one.
                        if (!meIsHost()) {
                            if (mSeatFragment.getMicSeatUserData() == null
                                    || mSeatFragment.getMicSeatUserData().size() <= 0) {
                                return;
                            }
                            if (entity == null || entity.getData() == null) {
                                return;
                            }
                            if (TextUtils.isEmpty(entity.getData().getSeat_number())) {
                                return;
                            }
                            for (int index = 0; index < mSeatFragment.getMicSeatUserData().size(); index++) {
                                HnMicSeatVacancy vacancy = mSeatFragment.getMicSeatUserData().get(index);
                                // A malformed entry returns from the whole method, so the chat
                                // line is then not added either.
                                if (vacancy == null || vacancy.getSeat() == null) {
                                    return;
                                }
                                if (TextUtils.isEmpty(vacancy.getSeat().getRoom_seat_number())) {
                                    return;
                                }
                                if (entity.getData().getSeat_number().equals(vacancy.getSeat().getRoom_seat_number())) {
                                    mSeatFragment.roomMicSeatEmoticon(entity, index);
                                    break;
                                }
                            }
                        } else {
                            mSeatFragment.roomMicSeatEmoticon(entity, seatNumber - 1);
                        }
                    }
                }
                String agentCategory = entity.getData().getFuser() != null
                        && !TextUtils.isEmpty(entity.getData().getFuser().getUser_agent_category())
                        ? entity.getData().getFuser().getUser_agent_category()
                        : entity.getData().getUser_agent_category();
                addPublicChatData(new HnRoomPublicChatBean.Builder().setItemType(HnRoomPublicChatBean.MSG_NOMAL_EMOTION_MSG)
                        .setContent(entity.getData().getSeat_emoticon_gif())
                        .setUserId(entity.getData().getUser_id())
                        .setUserName(entity.getData().getUser_nickname())
                        .setUserAvater(entity.getData().getUser_avatar())
                        .setUserTitleSource(entity.getData().getUser_title_source())
                        .setUserSex(entity.getData().getUser_gender())
                        .setUserRichLv(entity.getData().getUser_rich_level())
                        .setUserType(entity.getData().getUser_role_flg())
                        .setUserShowNew(entity.getData().getUserShowNew())
                        .setGuardType(entity.getData().getUser_radio_guard_top_flg())
                        .setUserNumber(entity.getData().getUser_number())
                        .setUserCharmLv(entity.getData().getUser_charm_level())
                        .setUserNobilitySource(entity.getData().getUser_nobility_source())
                        .setFans_group_user_level(entity.getData().getFans_group_user_level())
                        .setFans_group_name(entity.getData().getFans_group_name())
                        .setUser_agent_category(agentCategory)
                        .setIs_last_month_super_user(entity.getData().getIs_last_month_super_user())
                        .build(), null);
            } else if ("reset_heart_value".equals(msgType)) {
                // A heart reset on seat 0 resets the host's value. Seats other than 9 reset their
                // grid entry when the index is inside the seat list.
                int seatNumber = Integer.parseInt(entity.getData().getSeat_number());
                if (seatNumber == 0) {
                    if (mHostMessage == null) {
                        mHostMessage = new TtEnterRoomMessageModel.DBean.RoomSeatBean();
                    }
                    mHostMessage.setRoom_seat_heart_value("0");
                    setHostHeart();
                } else if (9 != seatNumber && seatNumber > 0) {
                    int seatIndex = seatNumber - 1;
                    if (seatIndex < getMicSeatUserData().size() && mSeatFragment != null) {
                        mSeatFragment.roomMicSeatHeartCoin(entity, seatIndex, "0");
                        // Room categories "friend" and "team_battles" also refresh their own heart
                        // or team values with the reset.
                        if (TtRoomConstans.ROOM_CATE_FRIEND.equals(mRoomBean.getRoom_category())
                                && entity.getData().getRoom_friend_hat_info() != null) {
                            mSeatFragment.setMicSeatHeartLevel(entity.getData().getRoom_friend_hat_info());
                        }
                        if (TtRoomConstans.ROOM_CATE_TEAMBATTLES.equals(mRoomBean.getRoom_category())
                                && entity.getData().getRoom_team_battles_value() != null) {
                            mSeatFragment.teamBattlesValueChange(entity.getData().getRoom_team_battles_value());
                        }
                    }
                }
            } else if ("seat_count_down".equals(msgType)) {
                int seatNumber = Integer.parseInt(entity.getData().getSeat_number());
                // "Y" starts a countdown with the given seconds. Any other value stops it by
                // setting zero.
                if ("Y".equals(entity.getData().getCount_down_open_flg())) {
                    if (seatNumber == 0) {
                        if (mHostMessage == null) {
                            mHostMessage = new TtEnterRoomMessageModel.DBean.RoomSeatBean();
                        }
                        mHostMessage.setRoom_seat_count_down_duration(entity.getData().getCount_down_second());
                        startHostTimer();
                    } else if (seatNumber > 0) {
                        int seatIndex = seatNumber - 1;
                        if (seatIndex < getMicSeatUserData().size() && mSeatFragment != null) {
                            mSeatFragment.roomMicSearCountDown(entity.getData().getCount_down_second(), seatIndex);
                        }
                    }
                } else if (seatNumber == 0) {
                    if (mHostMessage == null) {
                        mHostMessage = new TtEnterRoomMessageModel.DBean.RoomSeatBean();
                    }
                    mHostMessage.setRoom_seat_count_down_duration(0);
                    startHostTimer();
                } else if (seatNumber > 0) {
                    int seatIndex = seatNumber - 1;
                    if (seatIndex < getMicSeatUserData().size() && mSeatFragment != null) {
                        mSeatFragment.roomMicSearCountDown(0, seatIndex);
                    }
                }
            } else if ("batch_leave_room_seat".equals(msgType)) {
                if (entity.getData().getLeave_seat_number_list() != null) {
                    for (HnRoomImMsgEntity.DataBean.LeaveSeatNumberListBean seat : entity.getData()
                            .getLeave_seat_number_list()) {
                        // Seat 0 is the host seat and seat 9 the boss seat
                        if (!"0".equals(seat.getRoom_seat_number()) && !"9".equals(seat.getRoom_seat_number())
                                && mSeatFragment != null) {
                            mSeatFragment.roomMicSeatUpOrDown(null,
                                    Integer.parseInt(seat.getRoom_seat_number()) - 1, false);
                        }
                    }
                }
                // After a batch leave, the current user's own seat state is always taken down.
                setDownMicSeat(true);
            } else if ("room_order_demand".equals(msgType)) {
                if (mOrderBean == null) {
                    mOrderBean = new TtEnterRoomMessageModel.DBean.OrderDemandBean();
                }
                // A cancelled or finished order keeps its object, but its id is set to "0". An
                // active order copies every field.
                if (!"cancel".equals(entity.getData().getState()) && !"over".equals(entity.getData().getState())) {
                    mOrderBean.setId(entity.getData().getId());
                    mOrderBean.setSkill_id(entity.getData().getSkill_id());
                    mOrderBean.setSkill_name(entity.getData().getSkill_name());
                    mOrderBean.setState(entity.getData().getState());
                    mOrderBean.setGender(entity.getData().getGender());
                    mOrderBean.setMax_price(entity.getData().getMax_price());
                    mOrderBean.setMin_price(entity.getData().getMin_price());
                    mOrderBean.setRemark(entity.getData().getRemark());
                } else {
                    mOrderBean.setId("0");
                }
            } else if ("red_envelope_change".equals(msgType)) {
                addPublicChatData(new HnRoomPublicChatBean.Builder().setItemType(HnRoomPublicChatBean.MSG_REDPACKET_GET)
                        .setUserId(entity.getData().getGet_user_id())
                        .setUserName(entity.getData().getGet_user_nickname())
                        .setUserMicId(entity.getData().getTo_user_id())
                        .setUserMicName(entity.getData().getTo_user_nickname())
                        .setUserMicAvatar(entity.getData().getTo_user_avatar())
                        .setRepacketId(entity.getData().getT_id())
                        .setRepacketType(entity.getData().getState())
                        .setContent(entity.getData().getContent()).build());
            } else if ("room_hot_change".equals(msgType) || "room_hot_result".equals(msgType)) {
                if (mRoomBean != null) {
                    // The hot-info object is created on the first hot message and updated in place
                    // afterwards.
                    if (mRoomBean.getRoom_hot_info() == null) {
                        mRoomBean.setRoom_hot_info(new TtEnterRoomMessageModel.DBean.RoomHotInfoBean(
                                entity.getData().getRank_index(), entity.getData().getHot_value()));
                    } else {
                        mRoomBean.getRoom_hot_info().setHot_value(entity.getData().getHot_value());
                        mRoomBean.getRoom_hot_info().setRank_index(entity.getData().getRank_index());
                    }
                    if (tvGoldRank != null) {
                        tvGoldRank.setText(mRoomBean.getRoomHotInfoValue());
                    }
                }
                "room_hot_result".equals(msgType);
            } else if ("start_live".equals(msgType)) {
                // When the live starts, viewers start the countdown and clear ranks. Only the host
                // forces the mic frame visible.
                isOnLive = true;
                if (getActivity() != null && getActivity() instanceof LiveRoomActivity && !meIsHost()) {
                    ((LiveRoomActivity) getActivity()).startLiveCountDown();
                    ((LiveRoomActivity) getActivity()).clearRankData();
                }
                if (meIsHost()) {
                    mFrameMicSeat.setVisibility(View.VISIBLE);
                }
                if (mPkFragment != null) {
                    mPkFragment.showUnLiveView(true, false);
                }
                resetViewParams();
                setSoundLevelUpdate(true);
            } else if ("end_live".equals(msgType)) {
                // When the live ends, the host is marked as not live and the current user as off
                // seat, and the seat and topic views are hidden.
                isOnLive = false;
                if (getActivity() != null && getActivity() instanceof LiveRoomActivity) {
                    ((LiveRoomActivity) getActivity()).closeHostObservable();
                    ((LiveRoomActivity) getActivity()).hostIsOnLive("N");
                    ((LiveRoomActivity) getActivity()).setIsMeOnSeat(false);
                    ((LiveRoomActivity) getActivity()).hideHostDisConnectPop();
                }
                if (mFrameMicSeat.getVisibility() == View.VISIBLE) {
                    mFrameMicSeat.setVisibility(View.GONE);
                }
                ExtKt.visible(llTopicCardRoot, false);
                ExtKt.visible(ivTopicCard, false);
                mHandler.removeMessages(USER_ENTER_ROOM_ONE_MINUTE_REMIND);
                if (mGson == null) {
                    mGson = new Gson();
                }
                // Viewers get recommended rooms when the live ends
                if (!meIsHost() && message != null) {
                    HnEndLiveCommondModel model = mGson.fromJson(message.toString(), HnEndLiveCommondModel.class);
                    if (model != null && model.getData() != null) {
                        LiveRoomEndLiveCommondDialog.newInstance(model.getData())
                                .show(getChildFragmentManager(), "endLiveDialogRecommond");
                    }
                }
                showOnSeatBottomView(false);
                if (mPkFragment != null) {
                    mPkFragment.showUnLiveView(true, true);
                }
                resetViewParams();
            } else if ("update_room_background".equals(msgType)) {
                if (mGson == null) {
                    mGson = new Gson();
                }
                HnLiveRoomUpdateBgModel model = mGson.fromJson(message.toString(), HnLiveRoomUpdateBgModel.class);
                if (getActivity() != null && model != null && model.getData() != null
                        && getActivity() instanceof LiveRoomActivity) {
                    // The background id must parse as an integer.
                    mRoomBean.setRoom_background(Integer.parseInt(model.getData().getBackground()));
                    ((LiveRoomActivity) getActivity()).updateRoomBg(model.getData().getRoom_background_img(),
                            model.getData().getRoom_background_source());
                }
            } else if ("live_host_leave".equals(msgType)) {
                if (!meIsHost() && getActivity() != null && getActivity() instanceof LiveRoomActivity) {
                    ((LiveRoomActivity) getActivity()).showHostDisConnectPop();
                }
            } else if ("live_host_enter".equals(msgType)) {
                if (!meIsHost() && getActivity() != null && getActivity() instanceof LiveRoomActivity) {
                    ((LiveRoomActivity) getActivity()).hideHostDisConnectPop();
                }
            } else if ("room_pk_invite".equals(msgType)) {
                addPublicChatData(new HnRoomPublicChatBean.Builder().setItemType(HnRoomPublicChatBean.MSG_ROOM_PK_INVITE)
                        .setContent(entity.getData().getPk_room_name()).build(), null);
            } else if ("room_pk_step".equals(msgType)) {
                HnRoomImPkEntity pkEntity = mGson.fromJson(message.toString(), HnRoomImPkEntity.class);
                if (pkEntity == null) {
                    return;
                }
                // A step message is accepted only when no PK is being tracked or when it carries
                // the tracked PK id. Steps for any other PK are ignored. The first accepted
                // message adopts its id.
                if (TextUtils.isEmpty(mRoomPkId) || mRoomPkId.equals(pkEntity.getData().getRoom_pk_id())) {
                    mRoomPkId = pkEntity.getData().getRoom_pk_id();
                    // Step 3 ends the PK and shows its result
                    if (HnLiveRoomPkNowFragment.PK_STEP_Finish == pkEntity.getData().getRoom_pk_step()) {
                        mRoomPkId = null;
                        TtZegoInit.getInstance().setLogoutMultiRoom(pkEntity.getData().getPk_room_id());
                        // The result dialog is built from the PK fragment's stored message,
                        // updated with the winner and follow flag from this step.
                        HnRoomImPkEntity.DataBean pkMessage = mPkFragment.getMessage();
                        pkMessage.setSuccess_room_id(pkEntity.getData().getSuccess_room_id());
                        pkMessage.setPk_room_follow_flg(pkEntity.getData().getPk_room_follow_flg());
                        HnLiveRoomPkResultDialog.newInstance(pkMessage.getSuccess_room_id(), mRoomId,
                                pkMessage.getPk_room_id(), mRoomBean.getRoom_cover())
                                .show(getChildFragmentManager(), "");
                        changeToTopicView();
                        return;
                    }
                    startPkMessage(pkEntity.getData());
                }
            } else if ("room_pk_apply_skip".equals(msgType)) {
                // A mic seat position of 0 means the current user holds the host seat, so PK
                // controls and notices go only to that user.
                if (mPkFragment != null && getMineMicSeatPosition() == 0) {
                    mPkFragment.skipStep(entity.getData().getRoom_pk_step());
                }
            } else if ("room_pk_value_change".equals(msgType)) {
                if (mPkFragment != null) {
                    mPkFragment.pkValueChange(entity.getData().getPk_value(),
                            entity.getData().getMyRoomPKValueChange());
                }
            } else if ("room_pk_invite_refuse".equals(msgType)) {
                if (getMineMicSeatPosition() == 0) {
                    HnToastUtils.showCenterToast(entity.getData().getPk_room_name()
                            + "\u5df2\u62d2\u7edd\u4f60\u7684pk\u9080\u8bf7");
                }
            } else if ("room_pk_refuse_skip".equals(msgType)) {
                if (getMineMicSeatPosition() == 0) {
                    HnToastUtils.showCenterToast("\u5bf9\u65b9\u5df2\u62d2\u7edd\u7ed3\u675f\u60e9\u7f5a\u7533\u8bf7");
                }
            } else if ("room_pk_refuse_cut_short".equals(msgType)) {
                if (getMineMicSeatPosition() == 0) {
                    if (HnLiveRoomPkNowFragment.PK_STEP_Penalty == entity.getData().getRoom_pk_step()) {
                        HnToastUtils.showCenterToast("\u5bf9\u65b9\u5df2\u62d2\u7edd\u7ed3\u675f\u60e9\u7f5a\u7533\u8bf7");
                    } else {
                        HnToastUtils.showCenterToast("\u5bf9\u65b9\u5df2\u62d2\u7edd\u7ed3\u675fpk\u7533\u8bf7");
                    }
                }
            } else if ("room_pk_cut_short".equals(msgType)) {
                if (mPkFragment != null && getMineMicSeatPosition() == 0) {
                    mPkFragment.otherShowApplyDialog();
                }
            } else if ("room_pk_voice_change".equals(msgType)) {
                HnRoomImPkEntity pkEntity = mGson.fromJson(message.toString(), HnRoomImPkEntity.class);
                if (pkEntity == null) {
                    return;
                }
                // Any flag other than "N" joins the other room's audio. "N" leaves it.
                if (!"N".equals(pkEntity.getData().getPk_voice_flg())) {
                    TtZegoInit.getInstance().setLoginMultiRoom(pkEntity.getData().getPk_room_id());
                } else {
                    TtZegoInit.getInstance().setLogoutMultiRoom(pkEntity.getData().getPk_room_id());
                }
                if (mPkFragment != null) {
                    mPkFragment.showOpenOtherSoundState(!"N".equals(pkEntity.getData().getPk_voice_flg()));
                }
            }
        }
    }

    /**
     * 通知管理类
     */
    private synchronized void initNotifyManager() {
        // The notify manager is created lazily on first use and then reused, bound to mFrameNotify
        // and the current activity.
        if (mNotifyManager == null) {
            mNotifyManager = new TtRoomNotifyManager(mFrameNotify, mActivity);
        }
    }

    /**
     * 淘金通知
     */
    private synchronized void nuggetNotify(HnNuggetPushModel.DataBean bean, boolean isLucky) {
        // The whole push is ignored when it has no sender or no gifts. Null entries inside the
        // gift list are skipped one by one.
        if (null == bean || bean.getFuser() == null || bean.getGift_list() == null || bean.getGift_list().isEmpty()) {
            return;
        }
        initNotifyManager();
        List<HnRoomPublicChatBean> chatBeanList = new ArrayList<>();
        for (HnNuggetPushModel.DataBean.GiftListBean entity : bean.getGift_list()) {
            if (null != entity) {
                // Every gift always gets a banner. The locally built public chat line below is
                // only shown if isCanChowPublicSuper allows it.
                mNotifyManager.addRoomNotify(new HnRoomNotifyBean("Notify_Nugget",
                        bean.getFuser().getUser_nickname(), entity.getGift_name(),
                        entity.getGift_coin(), entity.getGift_logo(), isLucky));
                //本地拼接公屏
                HnRoomPublicChatBean publicMag = new HnRoomPublicChatBean.Builder()
                        .setItemType(HnRoomPublicChatBean.MSG_ROOM_NUGGET)
                        .setUserName(bean.getFuser().getUser_nickname())
                        .setGiftName(entity.getGift_name())
                        .setGiftNumber("" + entity.getGift_number())
                        .setGiftCoin(entity.getGift_coin())
                        .setLuck(isLucky)
                        .build();
                chatBeanList.add(publicMag);
            }
        }
        if (HnAppConfigUtil.isCanChowPublicSuper()) {
            addPublicChatData(null, chatBeanList);
        }
        chatBeanList.clear();
    }

    /**
     * 修改房间热度值
     *
     * @param hotType 热度类型 为Y时更新
     */
    private void changeHomeHotValue(String hotType,  TtEnterRoomMessageModel.DBean.RoomHotInfoBean hotInfo) {
        // Hot info is only applied when hotType is "Y", and only once the room bean is known.
        if ("Y".equals(hotType)) {
            if (null != hotInfo && null != mRoomBean) {
                if (mRoomBean.getRoom_hot_info() == null) {
                    // A new hot info object only takes the rank and value; the countdown is set
                    // only when an existing object is updated.
                    mRoomBean.setRoom_hot_info(new TtEnterRoomMessageModel.DBean.RoomHotInfoBean(
                            hotInfo.getRank_index(), hotInfo.getHot_value()));
                } else {
                    mRoomBean.getRoom_hot_info().setHot_value(hotInfo.getHot_value());
                    mRoomBean.getRoom_hot_info().setRank_index(hotInfo.getRank_index());
                    mRoomBean.getRoom_hot_info().setCountdown(hotInfo.getCountdown());
                }
                // The label is refreshed from the room bean after the update, not straight from
                // hotInfo.
                if (null != tvGoldRank) {
                    tvGoldRank.setText(mRoomBean.getRoomHotInfoValue());
                }
            }
        }
    }

    /**
     * 显示砸蛋通知
     *
     * @param msgBean   消息实体类
     * @param isAllRoom 是否全服
     */
    private void hammerEggNotify(HnRoomImMsgEntity msgBean, boolean isAllRoom) {
        // msgBean and its data must be non-null; only a missing sender is checked here.
        if (null != msgBean.getData().getFuser()) {
            initNotifyManager();
            List<HnRoomPublicChatBean> mEggBeanList = new ArrayList<>();
            for (HnRoomImMsgEntity.DataBean.GiftListBean entity : msgBean.getData().getGift_list()) {
                // Every gift gets a banner, but only all-server eggs become public chat lines. For
                // single-room eggs, addPublicChatData still runs, with an empty list.
                mNotifyManager.addRoomNotify(new HnRoomNotifyBean(isAllRoom ? "eggAllRoom" : "eggSingleRoom",
                        msgBean.getData().getFuser().getUser_nickname(), msgBean.getData().getFuser().getUser_avatar(),
                        entity.getGift_name(), entity.getGift_logo(), entity.getGift_number(),
                        entity.getGift_coin(), true, msgBean.getData().getMsg()));
                if (isAllRoom) {//全服消息才进公屏
                    if (HnAppConfigUtil.isCanChowPublicSuper()) {
                        HnRoomPublicChatBean publicMag = new HnRoomPublicChatBean.Builder()
                                .setItemType(HnRoomPublicChatBean.MSG_EGG_HAMMER)
                                .setUserId(msgBean.getData().getFuser().getUser_id())
                                .setUserName(msgBean.getData().getFuser().getUser_nickname())
                                .setUserAvater(msgBean.getData().getFuser().getUser_avatar())
                                .setUserSex(msgBean.getData().getFuser().getUser_gender())
                                .setGiftName(entity.getGift_name())
                                .setGiftNumber(entity.getGift_number())
                                .setGiftLogo(entity.getGift_logo())
                                .setGiftCoin(entity.getGift_coin())
                                .setRoomId(msgBean.getData().getRoom_id())
                                .setMsg(msgBean.getData().getMsg())
                                .build();
                        mEggBeanList.add(publicMag);
                    }
                }
            }
            addPublicChatData(null, mEggBeanList);
            mEggBeanList.clear();
        }
    }

    /**
     * 发送礼物全服通告
     */
    private void sendSuperGift(HnRoomImMsgEntity bean) {
        // Nothing is announced when the user list is null. mRoomId must be set before this runs,
        // because it is compared with equals.
        if (bean.getData().getUser_list() != null) {
            initNotifyManager();
            List<HnRoomPublicChatBean> mEggBeanList = new ArrayList<>();
            if (!TextUtils.isEmpty(bean.getData().getTreasure_name())) {
                // 宝箱礼物 只在本房间 进行通知
                if (TextUtils.isEmpty(bean.getData().getRoom_id()) || !mRoomId.equals(bean.getData().getRoom_id())) {
                    return;
                }
                for (HnRoomImMsgEntity.DataBean.UserListBean entity : bean.getData().getUser_list()) {
                    mNotifyManager.addRoomNotify(new HnRoomNotifyBean("boxGiftRoom"
                            , bean.getData().getFuser().getUser_nickname(), bean.getData().getFuser().getUser_avatar()
                            , entity.getUser_nickname(), bean.getData().getGift_name(), bean.getData().getGift_logo()
                            , bean.getData().getGift_number(), bean.getData().getGift_coin()
                            , bean.getData().getTreasure_icon(), bean.getData().getTreasure_number()));
                    if (!mRoomId.equals(bean.getData().getRoom_id())) {
                        HnRoomPublicChatBean publicMag = new HnRoomPublicChatBean.Builder()
                                .setItemType(HnRoomPublicChatBean.MSG_SEND_TREASURE_OPEN)
                                .setUserId(bean.getData().getFuser().getUser_id())
                                .setUserName(bean.getData().getFuser().getUser_nickname())
                                .setUserSex(bean.getData().getFuser().getUser_gender())
                                .setUserMicId(entity.getUser_id())
                                .setUserMicName(entity.getUser_nickname())
                                .setContent("\u5b98\u65b9\u516c\u544a\uff1a")
                                .setGiftNumber(bean.getData().getGift_number())
                                .setGiftName(bean.getData().getGift_name())
                                .setGiftLogo(bean.getData().getGift_logo())
                                .setTreasureIcon(bean.getData().getTreasure_icon())
                                .setTreasureNum(bean.getData().getTreasure_number())
                                .setTreasureName(bean.getData().getTreasure_name())
                                .build();
                        mEggBeanList.add(publicMag);
                    }
                    // This banner is added once per user in the list, and every time it names the
                    // first listed user as the receiver.
                    mNotifyManager.addRoomNotify(new HnRoomNotifyBean("TreasureChest", bean.getData().getFuser().getUser_nickname(),
                            bean.getData().getUser_list().get(0).getUser_nickname(), bean.getData().getGift_name(),
                            bean.getData().getGift_logo(), bean.getData().getGift_number(),
                            bean.getData().getTreasure_name(), bean.getData().getTreasure_number(), 0));
                }
            } else {
                for (HnRoomImMsgEntity.DataBean.UserListBean listBean : bean.getData().getUser_list()) {
                    // Gifts sent in this room use the banner form without a room id; gifts from
                    // other rooms pass their room id along with it.
                    if (mRoomId.equals(bean.getData().getRoom_id())) {
                        mNotifyManager.addRoomNotify(new HnRoomNotifyBean("giftAllRoom"
                                , bean.getData().getFuser().getUser_nickname(), bean.getData().getFuser().getUser_avatar()
                                , listBean.getUser_nickname(), bean.getData().getGift_name(), bean.getData().getGift_logo()
                                , bean.getData().getGift_number(), bean.getData().getGift_coin(),
                                bean.getData().getSend_gift_text(), false));
                    } else {
                        mNotifyManager.addRoomNotify(new HnRoomNotifyBean("giftAllRoom"
                                , bean.getData().getFuser().getUser_nickname(), bean.getData().getFuser().getUser_avatar()
                                , listBean.getUser_nickname(), bean.getData().getGift_name(), bean.getData().getGift_logo()
                                , bean.getData().getGift_number(), bean.getData().getGift_coin(), bean.getData().getRoom_id(),
                                bean.getData().getSend_gift_text(), false));
                    }
                    // In the non-treasure case, every receiving user gets one public chat line.
                    // The lines are only shown when public super messages are enabled.
                    HnRoomPublicChatBean publicMag = new HnRoomPublicChatBean.Builder()
                            .setItemType(HnRoomPublicChatBean.MSG_OVERALL_GIFT)
                            .setUserId(bean.getData().getFuser().getUser_id())
                            .setUserName(bean.getData().getFuser().getUser_nickname())
                            .setUserSex(bean.getData().getFuser().getUser_gender())
                            .setUserMicId(listBean.getUser_id())
                            .setUserMicName(listBean.getUser_nickname())
                            .setGiftNumber(bean.getData().getGift_number())
                            .setGiftCoin(bean.getData().getGift_coin())
                            .setGiftName(bean.getData().getGift_name())
                            .setSend_gift_text(bean.getData().getSend_gift_text())
                            .build();
                    mEggBeanList.add(publicMag);
                }
            }
            if (HnAppConfigUtil.isCanChowPublicSuper()) {
                addPublicChatData(null, mEggBeanList);
            }
            mEggBeanList.clear();

        }
    }

    /**************************表情动画************************************/
    private GifImageView getHostMicEmoji() {
        // Returns null when the fragment is detached or hosted by an activity other than
        // LiveRoomActivity, so callers must null-check.
        if (getActivity() != null && getActivity() instanceof LiveRoomActivity) {
            if (((LiveRoomActivity) getActivity()).getIvMicHostEmoji() != null) {
                return ((LiveRoomActivity) getActivity()).getIvMicHostEmoji();
            }
        }
        return null;
    }

    /************
     * 上麦动画 使用SVGA
     ***********/
    private SVGAImageView getSVGASpeak() {
        if (getActivity() != null && getActivity() instanceof LiveRoomActivity) {
            if (((LiveRoomActivity) getActivity()).getSVGASpeak() != null) {
                return ((LiveRoomActivity) getActivity()).getSVGASpeak();
            }
        }
        return null;
    }

    /*************************麦位初始化*************************************/
    private FrescoImageView getIvHost() {
        if (getActivity() != null && getActivity() instanceof LiveRoomActivity) {
            if (((LiveRoomActivity) getActivity()).getIvHost() != null) {
                return ((LiveRoomActivity) getActivity()).getIvHost();
            }
        }
        return null;
    }


    private TextView getTvHostTimeCount() {
        if (getActivity() != null && getActivity() instanceof LiveRoomActivity) {
            if (((LiveRoomActivity) getActivity()).getTvHostTimeCount() != null) {
                return ((LiveRoomActivity) getActivity()).getTvHostTimeCount();
            }
        }
        return null;
    }

    private HnHeadWearContainerView getIvHeadWear() {
        if (getActivity() != null && getActivity() instanceof LiveRoomActivity) {
            if (((LiveRoomActivity) getActivity()).getIvHeadWear() != null) {
                return ((LiveRoomActivity) getActivity()).getIvHeadWear();
            }
        }
        return null;
    }

    private FrescoImageView getIvMicHostMagical() {
        if (getActivity() != null && getActivity() instanceof LiveRoomActivity) {
            if (((LiveRoomActivity) getActivity()).getIvMicHostMagical() != null) {
                return ((LiveRoomActivity) getActivity()).getIvMicHostMagical();
            }
        }
        return null;
    }

    private ImageView getIvCloseHostMic() {
        if (getActivity() != null && getActivity() instanceof LiveRoomActivity) {
            if (((LiveRoomActivity) getActivity()).getIvCloseHostMic() != null) {
                return ((LiveRoomActivity) getActivity()).getIvCloseHostMic();
            }
        }
        return null;
    }

    /**
     * 获取礼物窗口
     *
     * @return 页面
     */
    private RoomGiftLayout getRoomGiftLayout() {
        if (getActivity() != null && getActivity() instanceof LiveRoomActivity) {
            // Unlike the other host getters, this returns whatever the activity holds, which may
            // itself be null.
            return ((LiveRoomActivity) getActivity()).getRoomGiftLayout();
        }
        return null;
    }

    /**
     * 获取心动用户可上场数
     *
     * @return 数量
     */
    private int getHeartCanUseSeatNum() {
        if (getActivity() != null && getActivity() instanceof LiveRoomActivity) {
            // An empty seat count reads as 0. A non-numeric value makes parseInt throw.
            return TextUtils.isEmpty(((LiveRoomActivity) getActivity()).getCan_use_seat_count()) ? 0 :
                    Integer.parseInt(((LiveRoomActivity) getActivity()).getCan_use_seat_count());

        }
        return 0;
    }

    public void addHostCanUseSeatNum(String addCount) {
        // This only applies to the normal mic seat layout. addCount must be a decimal integer
        // string, or parseInt throws.
        if (mSeatFragment != null && mSeatFragment instanceof LiveNormalMicSeatFragment) {
            ((LiveNormalMicSeatFragment) mSeatFragment).
                    addHostMicData(Integer.parseInt(addCount));

        }
    }

    /**
     * 加载gif 表情 只显示一次
     */
    private synchronized void loadGifEmoji(final GifImageView gifImg, String emojiId, final HnGifListener gifListener) {
        try {
            // Emoji metadata is looked up in Hawk under "emoji_id_" plus the id. Any exception
            // here or later ends the method without calling the listener.
            HnEmojiDownBean emojiEntity = Hawk.get("emoji_id_" + emojiId);
            final File gifFile = new File(emojiEntity.getEmojiSourcePath());
            // A missing emoji file still reports completion straight away, so callers waiting on
            // the listener are not left hanging.
            if (!gifFile.exists()) {
                if (gifListener != null) {
                    gifListener.gifPlayComplete(gifImg, 0);
                }
                return;
            }
            final GifDrawable gifFromResource = new GifDrawable(emojiEntity.getEmojiSourcePath());
            gifImg.setVisibility(View.VISIBLE);
            gifImg.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            gifImg.setImageDrawable(gifFromResource);
            // The GIF is shown for a fixed 3000 ms. Then it is stopped, the listener is told
            // playback ended, and only then is the drawable recycled, so the listener never sees a
            // recycled drawable.
            gifImg.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (null != gifFromResource) {
                        gifFromResource.stop();
                    }
                    if (null != gifListener) {
                        gifListener.gifPlayComplete(gifImg, 0);
                    }
                    if (null != gifFromResource && !gifFromResource.isRecycled()) {
                        gifFromResource.recycle();
                    }
                }
            }, 3000);
        } catch (Exception ignored) {
        }
    }

    /********************************* 解析处理涂鸦数据 **************************************/

    /**
     * 接收 并组装数据 涂鸦数据
     *
     * @param jsonData 数据
     * @param userId   用户ID
     * @param sendBean 礼物bean
     */
    private synchronized void setScrawlGift(final String jsonData, final String userId,
                                            final HnRoomImGiftMsgEntity.DataBean sendBean) {
        // Empty scrawl JSON is ignored. A JSON null or an empty array also returns early, and
        // parse errors are swallowed by the catch below.
        if (TextUtils.isEmpty(jsonData)) {
            return;
        }
        if (mGson == null) {
            mGson = new Gson();
        }
        try {
            Type type = new TypeToken<ArrayList<HnGiftScrawlSendBean>>() {
            }.getType();
            ArrayList<HnGiftScrawlSendBean> scawls = mGson.fromJson(jsonData, type);
            if (scawls == null || scawls.size() == 0) {
                return;
            }
            final List<GraffitiPosition> mPointData = new ArrayList<>();
            final ArrayList<HnGiftScrawlSendBean> data = scawls;
            // Bitmaps for every scrawl item are fetched first; the points and the big animation
            // are built only in onSuccess, so nothing plays if loading fails.
            HnGetBitmapControl.putImgs(mActivity, data, new HnGetBitmapControl.UploadCallback() {
                @Override
                public void onSuccess(HashMap<String, Bitmap> mEmojiBitmapMap) {
                    //按本机布局宽高换算坐标
                    for (int i = 0; i < data.size(); i++) {
                        // Each point is rescaled from the sender's canvas to this screen, always
                        // using the first element's W and H as the sender's size for every point.
                        // For example, x = 150 on a sender width of 300 with mScreenW = 1080 gives
                        // 540.
                        mPointData.add(i, new GraffitiPosition(
                                (data.get(i).getX() * mScreenW / data.get(0).getW())
                                , (data.get(i).getY() * mScreenH / data.get(0).getH()),
                                new HnGiftEvent(data.get(i).getModel().getGift_id(), data.get(i).getModel().getGift_coin(),
                                        data.get(i).getModel().getGift_logo()), 0));
                    }
                    // The callback can arrive after the fragment has been detached, so the
                    // activity is checked before it is cast and handed the animation.
                    if (null != getActivity()) {
                        ((LiveRoomActivity) getActivity()).addRoomBigAnim(new HnBigGiftBean(userId, true, mPointData, mEmojiBitmapMap, sendBean));
                    }
                    // The parsed list is emptied on both success and error once it has been used;
                    // mPointData is not cleared because it is passed on in the HnBigGiftBean.
                    if (null != data) {
                        data.clear();
                    }
                }

                @Override
                public void onError(String message) {//发生错误
                    if (null != data) {
                        data.clear();
                    }
                }
            });
        } catch (Exception ignored) {
        }
    }

    private int getTopOffHeight() {
        // Falls back to 108 when no room header height has been stored.
        return HnPrefUtils.getInt("ROOM_HEAD_HEIGHT", 108);
    }


    /**
     * Gift display order: an mp4 big animation wins, then a scrawl gift, then an svga big
     * animation, and otherwise a small icon flies from the sender to each receiver. Nothing is
     * shown while mRoomAnimOpen is false, and any exception is logged and dropped.
     */
    private synchronized void showGiftAnim(HnRoomImGiftMsgEntity.DataBean data, List<HnRoomImGiftMsgEntity.DataBean.UserListBean> userListBeans, HnRoomImGiftMsgEntity.DataBean.FuserBean fuserBean, String giftName, String giftSmallImgUrl, String giftImgUrl, String giftAnimationUrl, String giftAnimationUrlMp4, String scrawlUrl, int giftUnitPrice) {
        try {
            if (mRoomAnimOpen) {
                // Only URLs ending in ".mp4" take this path. Any scrawl or svga URL in the same
                // message is then ignored.
                if (!TextUtils.isEmpty(giftAnimationUrlMp4) && giftAnimationUrlMp4.endsWith(".mp4") && getActivity() != null) {
                    HnBigGiftBean ttBigGiftBean = new HnBigGiftBean(fuserBean != null ? fuserBean.getUser_id() : "", giftName, "", giftAnimationUrl, giftImgUrl, fuserBean != null ? fuserBean.getUser_nickname() : "", "", giftUnitPrice, data);
                    ttBigGiftBean.setBigGiftUrlMp4(giftAnimationUrlMp4);
                    ((LiveRoomActivity) getActivity()).addRoomBigAnim(ttBigGiftBean);
                    return;
                }

                // This returns right after starting the request, so a failed or empty scrawl
                // response shows nothing and never falls back to svga or the small icon.
                if (!TextUtils.isEmpty(scrawlUrl) && !HnPrefUtils.getBoolean("DEVICE_NOT_REAL", false)) {
                    OkGo.get(scrawlUrl).execute(new JsonCallback<String>() {

                        @Override
                        public void onRequestSuccess(String json, String errorCode) {
                            // The response arrives later, so the fragment may have detached by
                            // then.
                            if (mActivity != null) {
                                if (!TextUtils.isEmpty(json)) {
                                    setScrawlGift(json, fuserBean.getUser_id(), data);
                                }
                            }
                        }

                        @Override
                        public void onRequestFailure(int code, String msg) {

                        }
                    });
                    return;
                }
                // 非真实设备不播放svga
                if (!TextUtils.isEmpty(giftAnimationUrl) && giftAnimationUrl.endsWith(".svga") && !HnPrefUtils.getBoolean("DEVICE_NOT_REAL", false)) {

                    if (giftAnimationUrl.endsWith(".svga") && getActivity() != null) {
                        HnBigGiftBean ttBigGiftBean = new HnBigGiftBean(fuserBean != null ? fuserBean.getUser_id() : "", giftName, "", giftAnimationUrl, giftImgUrl, fuserBean != null ? fuserBean.getUser_nickname() : "", "", giftUnitPrice, data);
                        ttBigGiftBean.setBigGiftUrlMp4(giftAnimationUrlMp4);
                        ((LiveRoomActivity) getActivity()).addRoomBigAnim(ttBigGiftBean);
                    }
                } else {
                    // This branch is also reached when an svga URL exists but DEVICE_NOT_REAL is
                    // set, so such devices get the small flying icon instead.
                    List<HnMicSeatVacancy> micSeatVacancies = getMicSeatUserData();
                    // -1/-1 means the sender has no known position. Receivers then get a -1/-1
                    // start point.
                    TtSmallRoomGiftBean sendData = new TtSmallRoomGiftBean(-1, -1);
                    // A host user_id of "0" means the host seat is empty. The sender counts as the
                    // host only when the seat is filled and the ids match; otherwise the sender is
                    // looked up among the mic seats.
                    if (mHostMessage == null || "0".equals(mHostMessage.getUser_id()) || !fuserBean.getUser_id().equals(mHostMessage.getUser_id())) {
                        if (getMicSeatUserLocationData() == null) {
                            return;
                        }
                        // The seat list and the location list must be in the same order, because
                        // index i of one is used to read the other.
                        for (int i = 0; i < micSeatVacancies.size(); i++) {
                            if (fuserBean.getUser_id().equals(micSeatVacancies.get(i).getSeat().getUser_id())) {
                                sendData.setSendX(getMicSeatUserLocationData().get(i).getX());
                                sendData.setSendY(getMicSeatUserLocationData().get(i).getY());
                                break;
                            }
                        }
                    } else {
                        sendData.setSendX(((LiveRoomActivity) getActivity()).mHostLocation[0]);
                        sendData.setSendY(((LiveRoomActivity) getActivity()).mHostLocation[1]);
                    }
                    List<TtSmallRoomGiftBean> dataList = new ArrayList<>();
                    for (HnRoomImGiftMsgEntity.DataBean.UserListBean bean : userListBeans) {
                        if (mHostMessage != null && !"0".equals(mHostMessage.getUser_id()) && bean.getUser_id().equals(mHostMessage.getUser_id())) {
                            // When the sender was not found, sendX stays at -1, so the receiver
                            // gets a -1/-1 start point instead of the sender's position.
                            if (sendData.getSendX() > 0) {
                                dataList.add(new TtSmallRoomGiftBean(giftSmallImgUrl, ((LiveRoomActivity) getActivity()).mHostLocation[0], ((LiveRoomActivity) getActivity()).mHostLocation[1], sendData.getSendX(), sendData.getSendY()));
                            } else {
                                dataList.add(new TtSmallRoomGiftBean(giftSmallImgUrl, ((LiveRoomActivity) getActivity()).mHostLocation[0], ((LiveRoomActivity) getActivity()).mHostLocation[1], -1, -1));
                            }
                            // The host receiver is handled here and must not also be matched
                            // against the mic seats.
                            continue;
                        }
                        // A missing location list aborts the whole method, so receivers already
                        // collected are not animated either.
                        if (getMicSeatUserLocationData() == null) {
                            return;
                        }
                        for (int i = 0; i < micSeatVacancies.size(); i++) {
                            if (bean.getUser_id().equals(micSeatVacancies.get(i).getSeat().getUser_id())) {
                                if (sendData.getSendX() > 0) {
                                    dataList.add(new TtSmallRoomGiftBean(giftSmallImgUrl, getMicSeatUserLocationData().get(i).getX(), getMicSeatUserLocationData().get(i).getY(), sendData.getSendX(), sendData.getSendY()));
                                } else {
                                    dataList.add(new TtSmallRoomGiftBean(giftSmallImgUrl, getMicSeatUserLocationData().get(i).getX(), getMicSeatUserLocationData().get(i).getY(), -1, -1));
                                }
                            }
                        }
                    }
                    // If no receiver matched a seat, nothing is queued.
                    if (dataList.size() > 0) {
                        mGiftRoomManager.addGiftMsg(dataList, fuserBean.getUser_id());
                    }
                }
            }
        } catch (Exception e) {
            HnLogUtils.e("");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBusData(HnRoomImGiftMsgEntity.DataBean data) {
        if (getActivity() == null) {
            return;
        }
        if (data != null && !TextUtils.isEmpty(data.getGift_magical_source())) {
            for (HnRoomImGiftMsgEntity.DataBean.UserListBean bean : data.getUser_list()) {
                // Seat number 0 is the host; mic seats are numbered from 1, and seat n maps to
                // index n-1. For a non-host the index is negated: seat 3 gives 2 for the host and
                // -2 otherwise, while seat 1 gives 0 in both cases.
                if (bean.getRoom_seat_number() == 0) {
                    if (mHostMessage != null) {
                        mHostMessage.getMagicalUrls().add(data.getGift_magical_source());
                        showMagicalGif(true);
                    }
                } else if (bean.getRoom_seat_number() > 0) {
                    if (mSeatFragment != null) {
                        if (meIsHost()) {
                            mSeatFragment.roomMicSeatMagical(data.getGift_magical_source(), bean.getRoom_seat_number() - 1);
                        } else {
                            mSeatFragment.roomMicSeatMagical(data.getGift_magical_source(), 0 - (bean.getRoom_seat_number() - 1));
                        }
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBusData(EventBusBean data) {
        if (HnConstants.EventBus.Network_Change_Hint.equals(data.getType())) {
            if (getActivity() != null) {
                ((LiveRoomActivity) getActivity()).setImConnectState(HnNetworkUtils.NetworkType.NETWORK_NO == HnNetworkUtils.getNetworkType() ? 2 : 0);
            }
        } else if ("service_game_float_screen".equals(data.getType())) {
            // The manager must exist before notices are added to it in the loop below.
            initNotifyManager();
            List<HnRoomNotifyBean> list = HnServiceGameFloatScreenMapper.map(data.getObj() != null ? data.getObj().toString() : null);
            for (HnRoomNotifyBean bean : list) {
                mNotifyManager.addRoomNotify(bean);
            }
        } else if ("room_heart_reconnect_im".equals(data.getType())) {
            judgeLoginReconnect();
        } else if ("Change_HeadWear_Success".equals(data.getType())) {
            // Mine seat position 0 is the host seat, values above 0 are mic seats with index
            // position-1, and -1 means not on mic.
            if (getMineSeatPosition() == 0) {
                mHostMessage.setUser_avatar_frame(HnUserControl.getInstance().getUserInfo().getUser_avatar_frame());
                mHostMessage.setUser_frame_source(HnUserControl.getInstance().getUserInfo().getUser_frame_source());
                if (getIvHeadWear() != null) {
                    if (!TextUtils.isEmpty(mHostMessage.getUser_frame_source())) {
                        getIvHeadWear().setVisibility(View.VISIBLE);
                        getIvHeadWear().loadUrl(mHostMessage.getUser_frame_source(), CommonUtil.getCompleteUserAvatarFrameSvga(mHostMessage.getUser_avatar_frame_svga()));
                    } else {
                        getIvHeadWear().setVisibility(View.GONE);
                        getIvHeadWear().clearFrescoCacheUrl();
                    }
                }
            }
            if (getMineSeatPosition() > 0 && mSeatFragment != null) {
                mSeatFragment.roomMicSeatUserMessageChange(null, getMineSeatPosition() - 1, HnUserControl.getInstance().getUserInfo().getUser_avatar_frame(), null);
            }
        } else if ("Change_SpeakHalo_Success".equals(data.getType())) {
            if (getMineSeatPosition() == 0) {
                if (mHostMessage != null) {
                    mHostMessage.setUser_sound_wave_source(HnUserControl.getInstance().getUserInfo().getUser_sound_wave_source());
                }
                if (getSVGASpeak() != null) {
                    setSvgaSpeakHalo(getSVGASpeak(), HnUserControl.getInstance().getUserInfo().getUser_sound_wave_source(), true);
                }
            }
            if (getMineSeatPosition() > 0 && mSeatFragment != null) {
                mSeatFragment.roomMicSeatUserMessageChange(null, getMineSeatPosition() - 1, null, HnUserControl.getInstance().getUserInfo().getUser_sound_wave_source());
            }

        } else if ("User_Not_InThisRoom".equals(data.getType())) {
            HnToastUtils.showToastShort("房间服务断开，请重新进入");
            // The room is marked as fully left before the audio channel is left and the activity
            // finishes.
            if (getActivity() != null && !getActivity().isFinishing()) {
                ((LiveRoomActivity) getActivity()).setCompleteLeaveRoom(true);
                setUserLeaveChannel();
                getActivity().finish();
            }
        } else if ("rand_reward_start".equals(data.getType())) {
            HnImMessageBean dataBean = (HnImMessageBean) data.getObj();
            // A reward id of "0" is treated the same as no reward.
            if (dataBean != null && dataBean.getData() != null && !TextUtils.isEmpty(dataBean.getData().getRand_reward_id()) && !"0".equals(dataBean.getData().getRand_reward_id())) {
                if (getActivity() != null) {
                    ((LiveRoomActivity) getActivity()).setRoomRedpacketId(dataBean.getData().getRand_reward_id(), dataBean.getData().getEnd_duration());
                }
            }
            if (dataBean != null && dataBean.getData() != null && !TextUtils.isEmpty(dataBean.getData().getMsg_show())) {
                addPublicChatData(new HnRoomPublicChatBean.Builder().setItemType(HnRoomPublicChatBean.MSG_NOTICE).setContent(dataBean.getData().getMsg_show()).build(), null);
            }
        } else if ("rand_reward_show".equals(data.getType())) {
            HnImMessageBean dataBean = (HnImMessageBean) data.getObj();
            if (dataBean != null && dataBean.getData() != null && !TextUtils.isEmpty(dataBean.getData().getMsg_show())) {
                addPublicChatData(new HnRoomPublicChatBean.Builder().setItemType(HnRoomPublicChatBean.MSG_NOTICE).setContent(dataBean.getData().getMsg_show()).build(), null);
            }
        } else if ("rand_reward_end".equals(data.getType())) {
            HnImMessageBean dataBean = (HnImMessageBean) data.getObj();
            if (dataBean != null && dataBean.getData() != null && !TextUtils.isEmpty(dataBean.getData().getMsg_show())) {
                addPublicChatData(new HnRoomPublicChatBean.Builder().setItemType(HnRoomPublicChatBean.MSG_NOTICE).setContent(dataBean.getData().getMsg_show()).build(), null);
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBusMusic(HnMusicPlayBus data) {
        // The music item's selected flag mirrors the play state. State 1 is set only when playing
        // starts and is not reset on stop.
        data.getInfo().setSelected(data.isPlay());
        mPlayMusicInfo = data.getInfo();
        mIsPlayMusic = data.isPlay();
        if (mIsPlayMusic) {
            mPlayMusicInfo.setMusicState(ZegoMusicPlayContans.PLAYING);
        }
        HnPrefUtils.setBoolean("ROOM_FLOAT_MUSIC_PLAY", mIsPlayMusic);
        // A host with the mic closed still publishes while music plays and stops publishing when
        // it stops.
        if (getMineSeatPosition() == 0 && !MINE_MIC_OPEN) {
            setMineMuteState(mIsPlayMusic);
        }
    }


    //开启扬声器声音检测
    private void setSoundLevelUpdate(boolean openRoom) {
        if (openRoom) {
            try {
                mRecommendRoomTime = System.currentTimeMillis();
                // Volume levels are reported every 400 ms. The start time is recorded first, and a
                // failure to start is ignored.
                TtZegoInit.getInstance().getZegoAudioRoom().startSoundLevelMonitor(400);
            } catch (Exception e) {
            }
        }
    }

    private void setAudioVolumeItemState(String streamID) {
        List<HnMicSeatVacancy> array = getMicSeatUserData();
        for (int i = 0; i < array.size(); i++) {
            if (array.get(i) == null || array.get(i).getSeat() == null || "0".equals(array.get(i).getSeat().getUser_id())) {
                continue;
            }
            // A stream belongs to a seat when it starts with "<roomId>_<userId>" or equals the
            // user id. Only the first matching seat is animated; seats with user "0" are empty.
            if (streamID.startsWith(mRoomId + "_" + array.get(i).getSeat().getUser_id()) || streamID.equals(array.get(i).getSeat().getUser_id())) {
                // The speaking animation runs only while the activity is resumed.
                if (mSeatFragment != null && mActivity.mActivityOnResume) {
                    mSeatFragment.startAnimations(i);
                }
                break;
            }
        }
    }

    /**
     * Host: with music playing the mic hardware follows userMicOpen, but for another user's change
     * the icon keeps showing my own mic flag. Without music, a closed own mic forces both off.
     * Mic-seat user: an open mic enables the hardware and publishes by userMicOpen, and a closed
     * mic stops publishing.
     */
    private void setMicMuteState(boolean userMicOpen, boolean mine) {
        if (mine) {
            setMineMicOpen(userMicOpen);
        }
        if (getMineSeatPosition() == 0) {
            if (mine && mIsPlayMusic) {
                setHostMuteState(userMicOpen);
                mIvMic.setSelected(userMicOpen);
            } else if (mIsPlayMusic) {
                setHostMuteState(userMicOpen);
                mIvMic.setSelected(MINE_MIC_OPEN);
            } else if (MINE_MIC_OPEN) {
                setHostMuteState(userMicOpen);
                mIvMic.setSelected(userMicOpen);
            } else {
                setHostMuteState(false);
                mIvMic.setSelected(false);
            }
        } else {
            if (MINE_MIC_OPEN) {
                setHostMuteState(true);
                setMineMuteState(userMicOpen);
                mIvMic.setSelected(userMicOpen);
            } else {
                setMineMuteState(false);
                mIvMic.setSelected(false);
            }
        }

        // The host's closed-mic marker is shown only while live with the mic closed.
        if (getMineSeatPosition() == 0) {
            if (getIvCloseHostMic() != null) {
                if (isOnLive) {
                    if (MINE_MIC_OPEN) {
                        getIvCloseHostMic().setVisibility(View.GONE);
                    } else {
                        getIvCloseHostMic().setVisibility(View.VISIBLE);
                    }
                } else {
                    getIvCloseHostMic().setVisibility(View.GONE);
                }
            }
        } else if (getMineSeatPosition() > 0 && !getMicSeatUserData().isEmpty()) {
            for (int i = 0; i < getMicSeatUserData().size(); i++) {
                // The seat number is stored as a string, so the position is compared in text form.
                if (getMicSeatUserData().get(i) != null && getMicSeatUserData().get(i).getSeat() != null && (getMineSeatPosition() + "").equals(getMicSeatUserData().get(i).getSeat().getRoom_seat_number())) {
                    if (mSeatFragment != null) {
                        mSeatFragment.roomMicSeatVoiceChange(i, MINE_MIC_OPEN ? "Y" : "N", true);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Mute state is applied only while live. The host starts publishing only when live and stops
     * otherwise.
     */
    private synchronized void setUpMicSeat(int mPostion, boolean micOpen, boolean mine) {
        setMineSeatPostion(mPostion);
        setRoomMineMicVisibility(true);
        if (isOnLive) {
            setMicMuteState(micOpen, mine);
        }
        if (getMineSeatPosition() == 0) {
            setMineMuteState(isOnLive);
        }
    }

    /**
     * Publishing stops before the seat is cleared. The position becomes -1, the mic flag is reset
     * and music is stopped and forgotten.
     */
    private synchronized void setDownMicSeat(boolean shouldUpdate) {
        setMineMuteState(false);
        setRoomMineMicVisibility(false);
        mRoomBean.setWait_flg("N");
        setUserLeaveMicSeat();
        setMineSeatPostion(-1);
        setMineMicOpen(false);
        mPlayMusicInfo = null;
        mIsPlayMusic = false;
        HnPrefUtils.setBoolean("ROOM_FLOAT_MUSIC_PLAY", false);
        mMusicManager.stop();
    }

    private void setMineMicOpen(boolean isOpen) {
        MINE_MIC_OPEN = isOpen;
        // The mic flag is also saved in prefs so it can be read outside this fragment. Leaving the
        // channel clears it.
        HnPrefUtils.setBoolean("ROOM_SAVE_NOW_MIC_OPEN", isOpen);
    }

    // 麦上用户[闭麦，开麦，下麦]
    public void setMineMuteState(boolean audioOpen) {
        if (audioOpen) {
            // The current mic flag is passed along, so the stream can be published while the mic
            // is closed.
            TtZegoInit.getInstance().startPublishingStream(mMyStreamId, MINE_MIC_OPEN, mRoomId);
        } else {
            TtZegoInit.getInstance().stopPublishingStream();
        }
    }

    // 房主[开麦，闭麦]
    private void setHostMuteState(boolean audioOpen) {
        TtZegoInit.getInstance().openMic(audioOpen);
    }

    // 听众[开麦，闭麦]
    private void setOtherMuteState(boolean audioOpen) {
        TtZegoInit.getInstance().openSpeaker(audioOpen);
    }

    // 下麦时停止推流
    public void setUserLeaveMicSeat() {
        TtZegoInit.getInstance().stopPublishingStream();
    }

    // 离开房间的所有音频流
    public void setUserLeaveChannel() {
        // Getting off the mic first stops publishing and music before the IM group and the audio
        // room are left.
        if (getMineSeatPosition() > -1) {
            setDownMicSeat(true);
        }
        if (mTcChatRoomListener != null) {
            mTcChatRoomListener.quitGroup(mRoomId);
        }
        TtZegoInit.getInstance().setUserLeaveChannel(mRoomId);
        HnPrefUtils.setBoolean("ROOM_SAVE_NOW_MIC_OPEN", false);
    }

    // 呼吸动画，可以通过调用ObjectAnimator.cancel()方法停止
    private void startShakeByPropertyAnim(View view) {
        if (view == null)
            return;
        // The scale goes 1 → 0.85 → 1 over 1800 ms and repeats forever. The reference is kept so
        // the animation can be cancelled or restarted.
        mEggAnimation = ObjectAnimator.ofPropertyValuesHolder(view, PropertyValuesHolder.ofFloat("scaleX", 1f, 0.85f, 1f), PropertyValuesHolder.ofFloat("scaleY", 1f, 0.85f, 1f));
        mEggAnimation.setDuration(1800);
        mEggAnimation.setRepeatCount(ValueAnimator.INFINITE);
        // 开始动画
        mEggAnimation.start();
    }

    private void startEggAnimation() {
        // Nothing happens until startShakeByPropertyAnim has created the animator.
        if (mEggAnimation != null) {
            mEggAnimation.start();
        }
    }

    private void stopEggAnimation() {
        if (mEggAnimation != null) {
            mEggAnimation.cancel();
        }
    }

    /** 设置引导 */
    public void showGuide() {
        // The guide is shown once per install. The "Guide_Room" flag is set here when it shows and
        // in removeGuide, and is never cleared in this class.
        if(!HnPrefUtils.getBoolean("Guide_Room", false)) {
            if (mViewChat != null) {
                // The chat area is made visible only so the guide can highlight it. Every other
                // path hides it again.
                mViewChat.setVisibility(View.VISIBLE);
            }
            mHightLight = new HighLight(mActivity)
                    .autoRemove(false)
                    .intercept(true)
                    .addHighLight(R.id.mIvNoticeTitle, R.layout.guide_room_notice, new OnBottomPosCallback(0, 0), new RectLightShape())
                    .addHighLight(R.id.mFrameMicSeat, R.layout.guide_room_micseat, new OnTopPosCallback(0, 0.6f), new RectLightShape())
                    .addHighLight(R.id.mViewChat, R.layout.guide_room_publich_chat, new OnRightPosCallback(0, 28), new RectLightShape())
                    .addHighLight(R.id.mIvGift, R.layout.guide_room_send_gift, new OnTopPosCallback(10,-6.5f), new RectLightShape())

                    .setOnRemoveCallback(new HighLightInterface.OnRemoveCallback() {
                        @Override
                        public void onRemove() {
                            // While the guide is up, the new-user reward dialog waits until the
                            // guide is removed, so the two never overlap.
                            if(hnNewUserRewardModel != null) {
                                showFirstEnterRoomDialog(hnNewUserRewardModel.getGift_logo(), hnNewUserRewardModel.getGift_name(), hnNewUserRewardModel.getGift_num());
                            }
                        }
                    });
            // The flag is written before show(), so leaving the room mid-guide still counts as
            // having seen it.
            HnPrefUtils.setBoolean("Guide_Room", true);
            mHightLight.show();
        }else{
            if (mViewChat != null) {
                mViewChat.setVisibility(View.GONE);
            }

            // Without a guide, the reward dialog shows at once. It is skipped when no reward model
            // is set.
            if(hnNewUserRewardModel != null) {
                showFirstEnterRoomDialog(hnNewUserRewardModel.getGift_logo(), hnNewUserRewardModel.getGift_name(), hnNewUserRewardModel.getGift_num());
            }
        }
    }

    /**
     * Marks the guide as seen and hides the chat area, even if the guide was never shown.
     */
    public void removeGuide(){
        HnPrefUtils.setBoolean("Guide_Room", true);
        if(mHightLight != null && mHightLight.isShowing()){
            mHightLight.remove();
        }
        if(mViewChat != null) {
            mViewChat.setVisibility(View.GONE);
        }
    }

    /**
     * Caches the shared player on first use. playMusic reads the field directly, so it does
     * nothing until this has run at least once.
     */
    private ZegoMusicPlayer getMusicPlayer(){
        if(mMusicManager == null){
            mMusicManager = ZegoMusicPlayer.getInstance();
        }
        return mMusicManager;
    }

    private void showMusicDialog() {
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        HnMusicHomeDialog.Companion.getInstance().show(getChildFragmentManager());
    }

    //音乐部分-------------------------------------------------------------------------------------
    public void playMusic(){
        if(mMusicManager == null){
            return;
        }
        // An empty playlist returns here, before the loop.
        if(mMusicManager.getPlayList().size() <= 0){
            return;
        }
        for (int i = 0; i < mMusicManager.getPlayList().size(); i++) {
            HnMediaFileInfo mediaFileInfo = mMusicManager.getPlayList().get(i);
            // Only the first selected entry matters. If the player is already playing, the loop
            // stops without switching tracks.
            if(mediaFileInfo == null || !mediaFileInfo.isSelected()){
                continue;
            }else{
                if(mMusicManager.isPlaying()){
                    break;
                }else{
                    mMusicManager.playMusicFromIndex(i);
                    // Adapter position and resource id are copied from the same entry, so the list
                    // highlight and the player stay on one track.
                    mMusicManager.setCurrentPos(mediaFileInfo.getAdapterPos());
                    mMusicManager.setCurrentResId(mediaFileInfo.getResId());
                    break;
                }
            }
        }
    }

    //----------------------音乐播放状态---------------------------------------------------------------
    @Override
    public void onMusicPlayStateChange(HnMediaFileInfo param, int lastResId, ZegoResultCode stateCode) {
        // A null state callback is ignored and keeps the last known track.
        if(param == null){
            return;
        }
        mPlayMusicInfo = param;
        // An empty or missing playlist drops the current track, even though a callback just
        // arrived.
        if (mMusicManager == null || mMusicManager.getPlayList().size() == 0  ) {
            mPlayMusicInfo = null;
        }
    }

    @Override
    public void onMusicPlayProgress(int index, long progress, long duration) {
        if (mMusicManager == null || mMusicManager.getCurrentResource() == null) {
            return;
        }
        // Tracks are matched by file path. When progress reports a different file, the current
        // track is taken from the player again.
        if (mPlayMusicInfo == null || !mPlayMusicInfo.getFilePath().equals(mMusicManager.getCurrentResource().getFilePath())) {
            mPlayMusicInfo = mMusicManager.getCurrentResource();
            if (mMusicManager == null || mMusicManager.getPlayList().size() == 0 ) {
                mPlayMusicInfo = null;
            }
        }

    }
    //    IMEVENT   im掉线重连
    private synchronized void judgeLoginReconnect(){
        // Re-joins only when IM reports it is not logged in. Passing true also re-fetches the room
        // detail and seats.
        if(HnUserControl.getInstance().isImNotLogin()){
            joinRoomGroup(true);
        }
    }

    /** 加入房间群组 isEnterRoom = 是否是进入房间 */
    private synchronized void joinRoomGroup(final boolean isEnterRoom){

        TtRoomJoinGroupUtil.getInstence().loginAndJoinRoom(mRoomId, isEnterRoom, new TtRoomJoinGroupUtil.TtRoomJoinGroupCallback() {
            @Override
            public void onSuccess(String roomId, boolean isEnterRoom) {
                // Any success resets the failure counter, so the limit of five counts consecutive
                // failures only.
                mImReconnectNum = 0;
                if(isEnterRoom){
                    OkGo.<TtEnterRoomMessageModel>post(NetConstant.setHttpUrl("/live/room/detail")).params("room_id", mRoomId).isMultipart(true).execute(new JsonCallback<TtEnterRoomMessageModel>() {
                        @Override
                        public void onRequestSuccess(TtEnterRoomMessageModel model, String errmgs) {
                            // The request can return after the fragment has left its activity. In
                            // that case the reply is dropped.
                            if(getActivity() == null){
                                return;
                            }
                            if (model.getD()!=null  && model.getD().getRoom_seat()!=null) {
                                try{
                                        // The seat list is refilled in place rather than replaced,
                                        // so mRoomBean keeps the same list object.
                                        mRoomBean.getRoom_seat().clear();
                                        mRoomBean.getRoom_seat().addAll(model.getD().getRoom_seat());
                                        setSeatData();
                                }catch (Exception e){
                                    HnLogUtils.e("ss");
                                }
                            } else {
                                // A reply without seat data is treated as the room no longer
                                // existing.
                                HnToastUtils.showToastShort("房间不存在");
                            }
                        }

                        @Override
                        public void onRequestFailure(int errorCode, String msg) {

                        }
                    });
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // The counter starts at 0 and grows by one per failure. Failures one to five show
                // state 2 (reconnecting) and the error toast. From the sixth failure on, state 1
                // (disconnected) is shown. The callback does not retry itself.
                if(mImReconnectNum >= 5) {
                    if(getActivity() != null) {
                        HnToastUtils.showToastShort("由于网络波动，房间消息服务已断开，请检测网络并重新进入房间");
                    }
                    if(getActivity() != null){
                        // 1：连接已断开
                        ((LiveRoomActivity)getActivity()).setImConnectState(1);
                    }
                }else {
                    if(getActivity() != null){
                        // 2：正在重连
                        ((LiveRoomActivity)getActivity()).setImConnectState(2);

                    }
                    mImReconnectNum++;
                    HnToastUtils.showToastShort(msg + "：" + code);
                }
            }
        });
    }

    //红包部分------------------------------------------------------------------------------------------
    private synchronized void setRedpacketData(HnEnterRoomRedpacketBean.DataBean data){
        // Red packets appear only when the room flag is exactly "Y". Any other value, including
        // null, hides the panel.
        if(!"Y".equals(mRoomBean.getRed_envelope_flg())){
            mRlAllRedpacket.setVisibility(View.GONE);
            return;
        }
        mRedpacketBean = data;
        // The panel is hidden when there is no packet data or the room's packet count is 0.
        if(mRedpacketBean == null || !mRedpacketBean.havaRedpacket() || mRoomBean.getRed_envelope().getDataCount()==0){
            mRlAllRedpacket.setVisibility(View.GONE);
        }else{
            mRlAllRedpacket.setVisibility(View.VISIBLE);
            mTvRedpacketNum.setText(mRoomBean.getRed_envelope().getRecpacketCount());
            // The duration must be a plain decimal string of seconds. Integer.parseInt throws
            // NumberFormatException on anything else, including null or an empty string.
            startRedpacketTimer(Integer.parseInt(mRedpacketBean.getDuraiont_time()));
        }
    }

    private synchronized void startRedpacketTimer(int timeLong){
        // Any running countdown is cancelled first, so only one timer ever updates the label.
        if(mRedpacketCountDownTimer != null){
            mRedpacketCountDownTimer.cancel();
        }
        if(timeLong > 0) {
            // Seconds become milliseconds with a one-second tick. For example, "180" gives 180000
            // ms and about 180 ticks.
            mRedpacketCountDownTimer = new CountDownTimer(timeLong * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Ticks can arrive after the view is released, so the label is touched only
                    // while both activity and view exist.
                    if (mActivity != null && mTvRedracketTime != null) {
                        mTvRedracketTime.setText(HnDateUtils.getMinute(millisUntilFinished / 1000));
                        if (mRedpacketBean != null) {
                            // The remaining time is stored in whole seconds. At 179500 ms left it
                            // stores 179.
                            mRedpacketBean.setResidueTime((int) (millisUntilFinished / 1000));
                        }
                    }
                }

                @Override
                public void onFinish() {
                    if (mActivity != null && mTvRedracketTime != null) {
                        mTvRedracketTime.setText("");
                        if (mRedpacketBean != null) {
                            mRedpacketBean.setResidueTime(0);
                        }
                    }
                }
            };
            mRedpacketCountDownTimer.start();
        }else{
            // A zero or negative duration starts no timer. It only clears the label and the
            // remaining time.
            if(mTvRedracketTime != null) {
                mTvRedracketTime.setText("");
            }

            if (mRedpacketBean != null) {
                mRedpacketBean.setResidueTime(0);
            }
        }
    }
    private synchronized void setAllRedpacketMsg(HnRoomImMsgEntity imMsgEntity){

        // "all" marks a room-wide red packet. Any other type is an open-box notice and is handled
        // below.
        if("all".equals(imMsgEntity.getData().getGet_type())){
            if(mRoomId.equals(imMsgEntity.getData().getRoom_id())){
                // Every room-wide packet for this room raises the count, including ones that
                // arrive while an earlier packet is still active.
                mRoomBean.getRed_envelope().setDataCount(mRoomBean.getRed_envelope().getDataCount()+1);
                if(mRedpacketBean == null){
                    mRedpacketBean = new HnEnterRoomRedpacketBean.DataBean();
                }
                // Only the first packet fills the shared bean and starts the countdown. Later ones
                // only refresh the count label, so the timer is not restarted.
                if(!mRedpacketBean.havaRedpacket()){
                    mRedpacketBean.setRoom_id(imMsgEntity.getData().getRoom_id());
                    mRedpacketBean.setContent(imMsgEntity.getData().getContent());
                    // Packets that arrive through IM always get a fixed 180-second countdown,
                    // since the message carries no duration.
                    mRedpacketBean.setDuraiont_time("180");
                    mRedpacketBean.setGet_type(imMsgEntity.getData().getGet_type());
                    mRedpacketBean.setUser_id(imMsgEntity.getData().getFuser().getUser_id());
                    mRedpacketBean.setUser_avatar(imMsgEntity.getData().getFuser().getUser_avatar());
                    mRedpacketBean.setUser_nickname(imMsgEntity.getData().getFuser().getUser_nickname());
                    mRedpacketBean.setT_id(imMsgEntity.getData().getT_id());
                    setRedpacketData(mRedpacketBean);
                }else{
                    mTvRedpacketNum.setText(mRoomBean.getRed_envelope().getRecpacketCount());
                }
                //房间公屏显示消息
                if(imMsgEntity.getData().getFuser()!=null && !TextUtils.isEmpty(imMsgEntity.getData().getFuser().getUser_agent_category())){
                    // Item type 15 is the public-chat row for a red packet in this room.
                    addPublicChatData(new HnRoomPublicChatBean.Builder()
                            .setItemType(HnRoomPublicChatBean.MSG_REDPACKET_ALL_NOTIFY)
                            .setContent(imMsgEntity.getData().getContent())
                            .setUserId(imMsgEntity.getData().getFuser().getUser_id())
                            .setUserName(imMsgEntity.getData().getFuser().getUser_nickname())
                            .setUserAvater(imMsgEntity.getData().getFuser().getUser_avatar())
                            .setUserSex(imMsgEntity.getData().getFuser().getUser_gender())
                            .setUserType(imMsgEntity.getData().getUser_role_flg())
                            .setUserShowNew(imMsgEntity.getData().getFuser().getUserShowNew())
                            .setGuardType(imMsgEntity.getData().getUser_radio_guard_top_flg())
                            .setUserRichLv(imMsgEntity.getData().getFuser().getUser_rich_level())
                            .setUserNumber(imMsgEntity.getData().getFuser().getUser_number())
                            .setUserCharmLv(imMsgEntity.getData().getFuser().getUser_charm_level())
                            .setUserNobilitySource(imMsgEntity.getData().getFuser().getUser_nobility_source())
                            .setRoomId(imMsgEntity.getData().getRoom_id())
                            .setUser_agent_category(imMsgEntity.getData().getFuser().getUser_agent_category())
                            .build(),null);
                }else{
                    addPublicChatData(new HnRoomPublicChatBean.Builder()
                            .setItemType(HnRoomPublicChatBean.MSG_REDPACKET_ALL_NOTIFY)
                            .setContent(imMsgEntity.getData().getContent())
                            .setUserId(imMsgEntity.getData().getFuser().getUser_id())
                            .setUserName(imMsgEntity.getData().getFuser().getUser_nickname())
                            .setUserAvater(imMsgEntity.getData().getFuser().getUser_avatar())
                            .setUserSex(imMsgEntity.getData().getFuser().getUser_gender())
                            .setUserType(imMsgEntity.getData().getUser_role_flg())
                            .setUserShowNew(imMsgEntity.getData().getFuser().getUserShowNew())
                            .setGuardType(imMsgEntity.getData().getUser_radio_guard_top_flg())
                            .setUserRichLv(imMsgEntity.getData().getFuser().getUser_rich_level())
                            .setUserNumber(imMsgEntity.getData().getFuser().getUser_number())
                            .setUserCharmLv(imMsgEntity.getData().getFuser().getUser_charm_level())
                            .setUserNobilitySource(imMsgEntity.getData().getFuser().getUser_nobility_source())
                            .setRoomId(imMsgEntity.getData().getRoom_id())
                            .setUser_agent_category(imMsgEntity.getData().getUser_agent_category())
                            .build(),null);
                }
            }else{//红包来自其他房间
                // For a packet from another room, its T_id is kept in mNowRedpacketAllRoomId, and
                // a type 16 row names that room.
                mNowRedpacketAllRoomId = imMsgEntity.getData().getT_id();
                addPublicChatData(new HnRoomPublicChatBean.Builder()
                        .setItemType(HnRoomPublicChatBean.MSG_REDPACKET_ALL_NOTIFY_OTHER_ROOM)
                        .setUserId(imMsgEntity.getData().getFuser().getUser_id())
                        .setUserName(imMsgEntity.getData().getFuser().getUser_nickname())
                        .setUserAvater(imMsgEntity.getData().getFuser().getUser_avatar())
                        .setRoomId(imMsgEntity.getData().getRoom_id())
                        .setRoomName(imMsgEntity.getData().getRoom_name())
                        .build(),null);
                // The cross-room banner manager is created on first use and reused for every later
                // packet.
                if(mRedpacketAllManager == null){
                    mRedpacketAllManager = new HnRedpacketAllManager(mHScrollRedpacket,mActivity);
                }
                mRedpacketAllManager.addData(imMsgEntity.getData());
            }
        }else {
            // Open-box notices from other rooms are dropped. Only this room's notices reach the
            // chat, as type 13 rows tagged "openCan".
            if(mRoomId.equals(imMsgEntity.getData().getRoom_id())) {
                //开宝箱通知，仅当前房间显示
                if(imMsgEntity.getData().getFuser()!=null && !TextUtils.isEmpty(imMsgEntity.getData().getFuser().getUser_agent_category())){
                    addPublicChatData(new HnRoomPublicChatBean.Builder()
                            .setItemType(HnRoomPublicChatBean.MSG_REDPACKET_OPEN)
                            .setContent(imMsgEntity.getData().getContent())
                            .setRepacketId(imMsgEntity.getData().getT_id())
                            .setRepacketType("openCan")
                            .setUserId(imMsgEntity.getData().getFuser().getUser_id())
                            .setUserName(imMsgEntity.getData().getFuser().getUser_nickname())
                            .setUserAvater(imMsgEntity.getData().getFuser().getUser_avatar())
                            .setUserSex(imMsgEntity.getData().getFuser().getUser_gender())
                            .setUserRichLv(imMsgEntity.getData().getFuser().getUser_rich_level())
                            .setUserType(imMsgEntity.getData().getUser_role_flg())
                            .setUserShowNew(imMsgEntity.getData().getFuser().getUserShowNew())
                            .setGuardType(imMsgEntity.getData().getUser_radio_guard_top_flg())
                            .setUserNumber(imMsgEntity.getData().getFuser().getUser_number())
                            .setUserCharmLv(imMsgEntity.getData().getFuser().getUser_charm_level())
                            .setUserNobilitySource(imMsgEntity.getData().getFuser().getUser_nobility_source())
                            .setUser_agent_category(imMsgEntity.getData().getFuser().getUser_agent_category())
                            .build(),null);
                }else{
                    addPublicChatData(new HnRoomPublicChatBean.Builder()
                            .setItemType(HnRoomPublicChatBean.MSG_REDPACKET_OPEN)
                            .setContent(imMsgEntity.getData().getContent())
                            .setRepacketId(imMsgEntity.getData().getT_id())
                            .setRepacketType("openCan")
                            .setUserId(imMsgEntity.getData().getFuser().getUser_id())
                            .setUserName(imMsgEntity.getData().getFuser().getUser_nickname())
                            .setUserAvater(imMsgEntity.getData().getFuser().getUser_avatar())
                            .setUserSex(imMsgEntity.getData().getFuser().getUser_gender())
                            .setUserRichLv(imMsgEntity.getData().getFuser().getUser_rich_level())
                            .setUserType(imMsgEntity.getData().getUser_role_flg())
                            .setUserShowNew(imMsgEntity.getData().getFuser().getUserShowNew())
                            .setGuardType(imMsgEntity.getData().getUser_radio_guard_top_flg())
                            .setUserNumber(imMsgEntity.getData().getFuser().getUser_number())
                            .setUserCharmLv(imMsgEntity.getData().getFuser().getUser_charm_level())
                            .setUserNobilitySource(imMsgEntity.getData().getFuser().getUser_nobility_source())
                            .setUser_agent_category(imMsgEntity.getData().getUser_agent_category())
                            .build(),null);
                }
            }
        }
    }

    /**
     * 显示推荐房间的tips
     */
    private synchronized void showRecommendRoomPop(View v, boolean isLeft) {
        if (v == null) {
            return;
        }
        // Any open tip is closed first, so at most one recommend tip exists at a time.
        dismissRecommendRoomTip();
        if (mBannerRecommRoomData.size() < 1) {
            return;
        }
        // Drops any pending RECOMMEND_ROOM_DIALOG_DISMISS message before a new tip is built, so only the delay scheduled
        // below is pending for the current tip.
        mHandler.removeMessages(RECOMMEND_ROOM_DIALOG_DISMISS);
        mRecommendRoomPop = new TransformersTip(v, R.layout.pop_recommend_room) {

            private ConvenientBanner mBannerRoom;

            @Override
            protected void initView(View inflate) {
                mBannerRoom = (ConvenientBanner) inflate.findViewById(R.id.mBannerRoom);
                setRecommendRoomBanner(mBannerRoom);
            }
        }
                .setBgColor(Color.parseColor("#ffffffff"))
                .setArrowHeightDp(6)
                .setRadiusDp(6)
                .setTipGravity(isLeft ? TransformersTip.TO_TOP | TransformersTip.ALIGN_RIGHT : TransformersTip.TO_BOTTOM | TransformersTip.ALIGN_RIGHT)
                .setTipOffsetXDp(isLeft ? -10 : 10)
                .setTipOffsetYDp(0)
                .setArrowOffsetXDp(isLeft ? 32 : -32)
                .setArrowOffsetYDp(0)
                .setArrowGravity(isLeft ? TransformersTip.TO_TOP | TransformersTip.ALIGN_LEFT : TransformersTip.TO_BOTTOM | TransformersTip.ALIGN_LEFT)
                .setShadowSizeDp(6)
                .setBackgroundDimEnabled(false)
                .setDismissOnTouchOutside(true)
                .show();

        int delayMillis = 4000;
        //主要看推荐人数，如果只有一个推荐，展现4秒，两个及以上，每个推荐2秒（最多28秒）
        if (mBannerRecommRoomData.size() != 1) {
            // Worked example: 1 room stays 4000 ms (set above), 3 rooms give (3+1)*2000 = 8000 ms,
            // and 15 rooms give 15*2000 = 30000, which reaches the 30000 threshold, so 28000 ms.
            // The list is never empty here because of the size check above.
            delayMillis = ((mBannerRecommRoomData.size() * 2000 >= 30000) ? 28000 : ((mBannerRecommRoomData.size() + 1) * 2000));
        }
        mHandler.sendEmptyMessageDelayed(RECOMMEND_ROOM_DIALOG_DISMISS, delayMillis);
    }

    /**
     * 关闭tips
     */
    private void dismissRecommendRoomTip() {
        try {
            if (mRecommendRoomPop != null) {
                // The banner's auto-turn is stopped before the tip is dismissed. Any exception
                // during teardown is ignored and leaves the reference as it was.
                ConvenientBanner mBannerRoom = mRecommendRoomPop.getContentView().findViewById(R.id.mBannerRoom);
                mBannerRoom.stopTurning();
                mRecommendRoomPop.dismissTip();
                mRecommendRoomPop = null;
            }
        } catch (Exception e) {
        }
    }

    private synchronized void setRecommendRoomBanner(final ConvenientBanner mBanner) {
        // With fewer than 2 rooms there is nothing to rotate, so auto-turning is stopped.
        if (mBannerRecommRoomData.size() < 2) {
            mBanner.stopTurning();
        } else {
            mBanner.startTurning();
        }
        mBanner.setPages(
                new CBViewHolderCreator() {
                    @Override
                    public HnBannerRecomRoomHolderView createHolder(View itemView) {
                        return new HnBannerRecomRoomHolderView(itemView);
                    }

                    @Override
                    public int getLayoutId() {
                        return R.layout.banner_layout_recommend_room;
                    }
                }, mBannerRecommRoomData)
                .setOnItemClickListener(position -> {
                    if (getActivity() == null) {
                        return;
                    }
                    // A later response can refill the list while the tip is still open, so a stale
                    // position is ignored instead of indexing past the end.
                    if (position >= mBannerRecommRoomData.size()) {
                        return;
                    }
                    //和当前房间是同一房间
                    if (TextUtils.isEmpty(mRoomId) || mRoomId.equals(mBannerRecommRoomData.get(position).getRoom_id())) {
                        return;
                    }
                    // The host, or a user who is live, is not sent to another room.
                    if (meIsHost() || isOnLive) {
                        HnToastUtils.showCenterToast("您当前正在直播哦~");
                        return;
                    }
                    HnRoomEnterActivity.luncher(mActivity, mBannerRecommRoomData.get(position).getRoom_id(), false, "", "");
                });
    }

    private void getRecommendRoomUserId(String clickUserId) {
        if (!isVisibleToUser) {
            return;
        }
        if (mRoomBean == null) {
            return;
        }
        if (!"Y".equals(mRoomBean.getTop_recommend_room_flg())) {
            return;
        }
        // Throttles lookups to one per 30 seconds. mRecommendRoomTime starts at 0, so the first
        // click always passes.
        if (System.currentTimeMillis() - mRecommendRoomTime <= 30000) {
            return;
        }
        if (mSeatFragment == null) {
            return;
        }
        // The timestamp is taken before the seat lookup, so a click that resolves to no seat still
        // uses up the 30-second window.
        mRecommendRoomTime = System.currentTimeMillis();
        HnRecomRoomViewEvent recomRoomViewEvent = mSeatFragment.getRoomUserMicId(clickUserId);
        if (recomRoomViewEvent == null) {
            return;
        }
        getRecommendRoom(recomRoomViewEvent);
    }

    private void getRecommendRoom(HnRecomRoomViewEvent recomRoomViewEvent) {
        HnHashMap<String, Object> map = new HnHashMap<>();
        map.put("to_user_id", recomRoomViewEvent.getUserId());
        OkGo.<HnRecommendRoomModel>post(NetConstant.setHttpUrl("/user/Organization/userRoomList"))
                .params(map)
                .isMultipart(true)
                .execute(new JsonCallback<HnRecommendRoomModel>() {
                    @Override
                    public void onRequestSuccess(HnRecommendRoomModel data, String msg) {
                        if (getActivity() == null) {
                            return;
                        }
                        // An empty or missing result leaves the previous list untouched and shows
                        // no tip.
                        if (data.getD() == null || data.getD().getList() == null || data.getD().getList().size() == 0) {
                            return;
                        }
                        if (mBannerRecommRoomData == null) {
                            mBannerRecommRoomData = new ArrayList<>();
                        }
                        // The list is cleared and refilled in place rather than replaced, because
                        // the banner was handed this same list object in setPages and the click
                        // handler reads from it by position.
                        mBannerRecommRoomData.clear();
                        mBannerRecommRoomData.addAll(data.getD().getList());
                        showRecommendRoomPop(recomRoomViewEvent.getView(), recomRoomViewEvent.isLeft());
                    }

                    @Override
                    public void onRequestFailure(int code, String msg) {
                    }
                });
    }

    /**
     * 关闭tips
     */
    private void dismissFreeGiftPacketTip() {
        try {
            if (mFreeGiftPacketPop != null) {
                mFreeGiftPacketPop.dismissTip();
                mFreeGiftPacketPop = null;
            }
        } catch (Exception e) {
        }
    }

    public void showFreeGiftPacketPop() {
        dismissFreeGiftPacketTip();
        mFreeGiftPacketPopShow = true;
        mFreeGiftPacketPop = new TransformersTip(mIvGift, R.layout.pop_free_gift_packet_hint) {

            @Override
            protected void initView(View inflate) {
            }
        }
                .setBgColor(Color.parseColor("#ffffffff"))
                .setArrowHeightDp(6)
                .setRadiusDp(6)
                .setTipGravity(TransformersTip.TO_BOTTOM | TransformersTip.ALIGN_LEFT)
                .setTipOffsetXDp(10)
                .setTipOffsetYDp(0)
                .setArrowOffsetXDp(-16)
                .setArrowOffsetYDp(0)
                .setArrowGravity(TransformersTip.TO_BOTTOM | TransformersTip.ALIGN_RIGHT)
                .setShadowSizeDp(6)
                .setBackgroundDimEnabled(false)
                .setDismissOnTouchOutside(true)
                .show();
    }

    /**
     * 关闭tips
     */
    private void dismissFreeGiftHotTip() {
        try {
            if (mFreeGiftHotPop != null) {
                mFreeGiftHotPop.dismissTip();
                mFreeGiftHotPop = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * 关闭tips
     */
    private void dismissInviteUserTip() {
        try {
            if (mInviteUserPop != null) {
                mInviteUserPop.dismissTip();
                mInviteUserPop = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * 显示邀请用户的tips
     */
    private void showInviteUserPop(View v, int index) {
        if (v == null) {
            return;
        }
        dismissInviteUserTip();
        // Same pattern as the recommend tip: only one pending INVITE_USER_DIALOG_DISMISS message, rescheduled for 3000
        // ms below.
        mHandler.removeMessages(INVITE_USER_DIALOG_DISMISS);
        mInviteUserPop = new TransformersTip(v, R.layout.pop_invite_user_in_room) {

            @Override
            protected void initView(View inflate) {
            }
        }
                .setBgColor(ContextCompat.getColor(mActivity, R.color.main_color_theme))
                .setArrowHeightDp(6)
                .setRadiusDp(4)
                .setTipGravity(index == 0 ? TransformersTip.CENTER_VERTICAL | TransformersTip.ALIGN_RIGHT : (index == -1 ? TransformersTip.TO_TOP | TransformersTip.ALIGN_LEFT : TransformersTip.TO_BOTTOM | TransformersTip.ALIGN_LEFT))
                .setTipOffsetXDp(0)
                .setTipOffsetYDp(index == 0 ? -10 : 6)
                .setArrowOffsetXDp(index == 0 ? 0 : (index == -1 ? 16 : -16))
                .setArrowOffsetYDp(0)
                .setArrowGravity(index == 0 ? TransformersTip.CENTER_VERTICAL | TransformersTip.ALIGN_LEFT : (index == -1 ? TransformersTip.TO_TOP | TransformersTip.ALIGN_RIGHT : TransformersTip.TO_BOTTOM | TransformersTip.ALIGN_RIGHT))
                .setShadowSizeDp(0)
                .setBackgroundDimEnabled(false)
                .setDismissOnTouchOutside(true)
                .show();
        mHandler.sendEmptyMessageDelayed(INVITE_USER_DIALOG_DISMISS, 3000);
    }
    private synchronized void showMagicalGif(boolean isMessage) {
        if (getActivity() == null) {
            return;
        }
        String url = null;
        if (isMessage) {
            if (getIvMicHostMagical() == null) {
                return;
            }
            if (mHostMessage == null) {
                return;
            }
            if (TextUtils.isEmpty(mHostMessage.getUser_id())) {
                return;
            }
            if (mHostMessage.getMagicalUrls().size() == 0) {
                return;
            }
            //是否正在显示
            if (getIvMicHostMagical().getVisibility() == View.VISIBLE) {
                return;
            }
            // Each URL is taken off the front of the host's queue, so every GIF plays once. While
            // one is showing, later calls return early, and onStop starts the next.
            url = mHostMessage.getMagicalUrls().get(0);
            if (mHostMessage.getMagicalUrls().size() > 0) {
                mHostMessage.getMagicalUrls().remove(0);
            }
        }
        if (TextUtils.isEmpty(url) || getActivity() == null) {
            return;
        }
        if (getIvMicHostMagical() == null) {
            return;
        }
        FrescoConfig.showGifOnce(getIvMicHostMagical(), url, new FrescoGifListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onStop() {
                if (getActivity() == null) {
                    return;
                }
                if (isMessage) {
                    if (getIvMicHostMagical() != null) {
                        getIvMicHostMagical().setVisibility(View.GONE);
                    }
                }

                if (mHostMessage == null) {
                    return;
                }
                if (TextUtils.isEmpty(mHostMessage.getUser_id())) {
                    return;
                }
                if (mHostMessage.getMagicalUrls().size() == 0) {
                    return;
                }
                // Chains through the remaining queued URLs one at a time, stopping once the queue
                // is empty or the host message has no user id.
                showMagicalGif(isMessage);
            }
        });
    }

    private boolean isMicHaveUser() {
        if (mSeatFragment == null) {
            return false;
        }
        if (mSeatFragment.getMicSeatUserData() == null || mSeatFragment.getMicSeatUserData().size() <= 0) {
            return false;
        }
        for (HnMicSeatVacancy seatData : mSeatFragment.getMicSeatUserData()) {
            // True as soon as any seat reports a user; seats with no seat data are skipped.
            if (seatData.getSeat() != null && seatData.getSeat().haveUser()) {
                return true;
            }
        }
        return false;
    }

    private void changeMicFragmentVisible() {
        if (mFrameMicSeat == null) {
            return;
        }
        // The host sees the seat panel only while live. Everyone else sees it only while some seat
        // has a user.
        if (meIsHost()) {
            mFrameMicSeat.setVisibility(isOnLive ? View.VISIBLE : View.GONE);
        } else {
            boolean haveUser = isMicHaveUser();
            mFrameMicSeat.setVisibility(haveUser ? View.VISIBLE : View.GONE);
            if (!haveUser) {
                return;
            }
            if (mSeatFragment == null) {
                return;
            }
            if (mSeatFragment instanceof LiveNormalMicSeatFragment) {
                ((LiveNormalMicSeatFragment) mSeatFragment).hideOtherMic();
            }
        }
    }

    public void hostShouldOpenMic() {
        if (mFrameMicSeat == null) {
            return;
        }
        if (isOnLive) {
            setMicMuteState(true, true);
            mFrameMicSeat.setVisibility(View.VISIBLE);
        } else {
            mFrameMicSeat.setVisibility(View.GONE);
        }
    }

    //如果主播在线 默认显示 否则隐藏 如果有用户显示
    private void enterRoomMicHaveUser() {
        if (!meIsHost()) {
            if (mRoomBean == null) {
                return;
            }
            if (mRoomBean.getRoom_seat() == null) {
                return;
            }
            if (mRoomBean.getRoom_seat().size() <= 0) {
                return;
            }
            // The first seat with a user, other than seat "0", decides visibility and ends the
            // loop. A user_id of "0" marks an empty seat, and the panel is hidden if it was
            // showing.
            for (TtEnterRoomMessageModel.DBean.RoomSeatBean seatBean : mRoomBean.getRoom_seat()) {
                if (TextUtils.isEmpty(seatBean.getUser_id())) {
                    continue;
                }
                //麦位置为空表示不存在
                if (TextUtils.isEmpty(seatBean.getRoom_seat_number())) {
                    continue;
                }
                //麦位置为0表示主播位置
                if ("0".equals(seatBean.getRoom_seat_number())) {
                    continue;
                }
                //主要查看有无用户上麦的情况
                if (!"0".equals(seatBean.getUser_id())) {
                    if (mFrameMicSeat != null) {
                        if (isOnLive) {
                            mFrameMicSeat.setVisibility(View.VISIBLE);
                        } else {
                            mFrameMicSeat.setVisibility(View.GONE);
                        }
                    }
                    break;
                } else {
                    //原来已经显示，再次隐藏
                    if (mFrameMicSeat != null) {
                        if (mFrameMicSeat.getVisibility() == View.VISIBLE) {
                            mFrameMicSeat.setVisibility(View.GONE);
                        }
                    }
                }
            }
        } else {
            if (isOnLive) {
                mFrameMicSeat.setVisibility(View.VISIBLE);
            } else {
                mFrameMicSeat.setVisibility(View.GONE);
            }
        }
    }
    private void startPkMessage(HnRoomImPkEntity.DataBean data) {
        mRoomPkId = data.getRoom_pk_id();
        // The first PK message clears the container and creates the PK fragment; later messages
        // only update the existing one. Missing owner info is passed as empty strings.
        if (mPkFragment == null) {
            removeAllCommonChildView();
            mPkFragment = HnLiveRoomPkNowFragment.newInstence(data, mHostMessage, mRoomId,
                    mRoomBean.getRoom_owner_info() == null ? "": mRoomBean.getRoom_owner_info().getUser_nickname(),
                    mRoomBean.getRoom_owner_info() == null ? "": mRoomBean.getRoom_owner_info().getUser_avatar(),isOnLive());
            HnLogUtils.e("", "个播房：开始PK");
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.flPkAndTopic, mPkFragment, "mPkFrameLayout")
                    .commitAllowingStateLoss();
            //重置view的显示/隐藏
            resetViewParams();
        } else {
            mPkFragment.setMessage(data);
        }
        // Runs only when the container is first made visible, so the extra room login happens once
        // per PK, and is skipped when pk_voice_flg is "N".
        if (flPkAndTopic.getVisibility() != View.VISIBLE) {
            flPkAndTopic.setVisibility(View.VISIBLE);
            resetViewParams();

            if (!"N".equals(data.getPk_voice_flg())){
                TtZegoInit.getInstance().setLoginMultiRoom(data.getPk_room_id());
            }

        }
        // Both overlays are refreshed on every PK message, whether new or updated.
        if (mPkFragment != null) {
            mPkFragment.showUnLiveView(true, !isOnLive());
            mPkFragment.showUnLiveView(false, "N".equals(data.getPk_live_status()));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void agreePkInvite(HnAcceptPkInviteModel event) {
        startPkMessage(event.getD());
    }

    private void showPkInviteDialog() {
        //不在0号麦位 不做处理
        if (getMineMicSeatPosition() != 0) {
            return;
        }
        // The invite counter is reset before the PK check, so it is cleared even when the dialog
        // is refused.
        mRoomPkInviteNum = 0;
        if (checkPkAndTopicStatus() == STATUS_HAVE_PK) {
            HnToastUtils.showCenterToast(R.string.now_in_pk_please_finish_this_pk);
            return;
        }
        HnLiveRoomPkDialog
                .newInstance(true, mRoomId)
                .show(getFragmentManager(), "pkDialogShow");
    }

    /**
     * Returns 0 for nothing shown, 1 for a PK in progress and 2 for a topic card. The PK fragment
     * is checked before the child view, so a PK always reports 1.
     */
    private int checkPkAndTopicStatus() {
        if (flPkAndTopic == null || flPkAndTopic.getVisibility() == View.GONE) {
            HnLogUtils.e("", "个播房：checkPkAndTopicStatus：aaaa0");
            return STATUS_BOTH_NO_HAVE;
        }
        if (mPkFragment != null) {
            HnLogUtils.e("", "个播房：checkPkAndTopicStatus：1");
            return STATUS_HAVE_PK;
        }
        if (flPkAndTopic.getChildCount() <= 0) {
            HnLogUtils.e("", "个播房：checkPkAndTopicStatus：0");
            return STATUS_BOTH_NO_HAVE;
        }
        if (flPkAndTopic.getChildAt(0).getId() == R.id.llTopicCardRoot) {
            HnLogUtils.e("", "个播房：checkPkAndTopicStatus：2");
            return STATUS_HAVE_TOPIC;
        }
        HnLogUtils.e("", "个播房：checkPkAndTopicStatus：bbb0");
        return STATUS_BOTH_NO_HAVE;
    }



    private synchronized void updateBroadCastData(HnBroadCastModel model, String nowTime) {
        // Market builds never show broadcasts.
        if (HnAppConfigUtil.isMarket()){
            return;
        }
        if (model == null) {
            return;
        }
        if (TextUtils.isEmpty(model.getUser_id())) {
            return;
        }
        if (TextUtils.isEmpty(nowTime)) {
            return;
        }
        long nowTimeLong;
        // A send_time, duration or nowTime that is not a number throws here and is swallowed by
        // the catch, so that broadcast is simply not shown.
        try {
            long createTimeLong = Long.parseLong(model.getSend_time());
            nowTimeLong = Long.parseLong(nowTime);
            long durationLong = Long.parseLong(model.getDuration());
            //当前时间大于创建时间+持续时间，过期广播
            if (nowTimeLong >= createTimeLong + durationLong) {
                return;
            }
            if (mRoomBroadCastFragment == null) {
                mRoomBroadCastFragment = HnRoomBroadCastFragment.Companion.newInstance(model, nowTimeLong);
                // The host flag is set only when the fragment is first created; later broadcasts
                // reuse it without recomputing it.
                mRoomBroadCastFragment.setLiveHost(isOnLive && 0 == getMineMicSeatPosition());
                getChildFragmentManager().beginTransaction()
                        .replace(R.id.flBroadCast, mRoomBroadCastFragment, "broadCastFragment")
                        .commitAllowingStateLoss();
            } else {
                mRoomBroadCastFragment.updateData(model, nowTimeLong);
            }
            // The room id is pushed on every update, including the first.
            mRoomBroadCastFragment.setMCurrentRoomId(mRoomId);
            flBroadCast.setVisibility(View.VISIBLE);
            resetViewParams();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onGroupDelete(String groupId) {

    }

    @Override
    public void onJoinGroupCallback(int code, String msg) {


    }
    
    @Override
    public void onMusicSeekTo(long progrees) {

    }

    public void resetMarginTop(int marginTop){
        // Before the views are bound nothing is done, not even the gift setup.
        if(rlRoot == null){
            return;
        }
        // Only the top is padded; left, right and bottom padding are reset to zero.
        rlRoot.setPadding(0,marginTop,0,0);
        if (mIvShareMusic != null){
            // Position and size are read in the layout callback because they reflect the new top
            // padding only after the next layout pass.
            mIvShareMusic.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    int[]  locations = new int[2];
                    mIvShareMusic.getLocationOnScreen(locations);
                    HnGuideModel hnGuideModel = new HnGuideModel(2, locations, mIvShareMusic.getHeight(), mIvShareMusic.getWidth());
                    EventBus.getDefault().post(new HnGuideEventBusBean(hnGuideModel));
                    // Detach after the first callback so the guide event is posted once per call;
                    // left attached, every later layout pass would post it again.
                    mIvShareMusic.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }

        if (getRoomGiftLayout() != null){
            getRoomGiftLayout().setTopHeight(marginTop);
        }

        // Built only once, and only when the gift layout exists; later calls just update its top
        // height.
        if (mGiftRoomManager == null && getRoomGiftLayout() != null) {
            mGiftRoomManager = new TtRoomGiftManager(getRoomGiftLayout(), mActivity, true , true);
        }
    }
    
    /**
     * 开始关系动画
     *
     * @param bean
     */
    private void startRelationAnim(HnRoomIntimacyRelationModel bean) {
        if (mFlRelationRoom == null || bean == null || mActivity == null) {
            return;
        }

        // Created on the first animation and reused for later ones.
        if (mRelationManager == null) {
            mRelationManager = new HnRoomRelationManager(mActivity, mFlRelationRoom);
        }
        mRelationManager.addAnim(bean);
    }    
    
    /**
     * 房间禁言
     * @param bean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void roomMsgForbiddenAdd(RoomMsgSendModel bean) {
        // Events without an inner message are dropped.
        if (bean == null || bean.getBean() == null) {
            return;
        }
        addPublicChatData(bean.getBean());
    }

    @Override
    public void onChangeTvGoMicAndNumBackground(int number) {

    }

    /**
     * 控制房间底部麦序自己的麦序是否隐藏
     *
     * @param visibility ：true:隐藏
     */
    private void setRoomMineMicVisibility(boolean visibility) {

    }

    @Override
    public void onSoundEffectStart(HnMediaFileInfo neteaseMusicInfo) {

    }

    @Override
    public int getContentViewId() {
        return com.bellenor.pangdaxingqiu.R.layout.fragment_live_room;
    }
}
