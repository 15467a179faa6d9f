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
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import com.hn.library.control.HnUserControl;
import com.hn.library.livedatabus.LiveDataBus;
import com.hn.library.utils.HnDimenUtil;
import com.hn.library.utils.HnLogUtils;
import com.hn.library.utils.HnPrefUtils;
import com.hn.library.utils.HnSystemUtils;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.ViewColor;
import com.orhanobut.hawk.Hawk;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.room.TtZegoInit;
import im.zego.zegoexpress.constants.ZegoPublisherState;
import im.zego.zegoexpress.constants.ZegoRoomState;
import im.zego.zegoexpress.constants.ZegoUpdateType;
import im.zego.zegoexpress.entity.ZegoStream;
import java.util.HashMap;
import java.util.Map;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import android.util.Log;
import android.view.ViewTreeObserver;
import com.hn.library.base.BaseActivity;
import com.hn.library.dialog.TxBaseDialogCallBack;
import com.hn.library.ext.ExtKt;
import com.hn.library.fresco.FrescoExtKt;
import com.seldarel.bean.HnRoomSayHiBean;
import com.bellenor.pangdaxingqiu.room.TtRoomConstans;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomActivity;
import com.bellenor.pangdaxingqiu.room.entity.HnMicSeatVacancy;
import com.bellenor.pangdaxingqiu.room.game.HnRoomGameEnterDialog;
import com.bellenor.pangdaxingqiu.room.game.alchemical.HnRoomAlchemicalDialog;
import com.bellenor.pangdaxingqiu.room.game.hualuoshuijia.HnHuaLuoShuiJiaDialog;
import com.bellenor.pangdaxingqiu.room.game.turntable.HnTurntableDialog;
import com.bellenor.pangdaxingqiu.room.game.turntable.duobao.DuoBaoFragment;
import com.bellenor.pangdaxingqiu.ui.eggfrenzy.dialog.HnEggFrenzyDialog;
import com.bellenor.pangdaxingqiu.ui.gift.anim.GiftAnimationEndListener;
import com.bellenor.pangdaxingqiu.ui.gift.anim.GiftModel;
import com.hn.library.ext.RxJavaExtKt;
import com.hn.library.ext.SVGALoadUtilKt;
import com.hn.library.svga.SVGAUtilKt;
import com.hn.library.utils.DataTimeUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.writelog.HnWriteLogSDCard;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.bellenor.pangdaxingqiu.room.fragment.micseat.HnBlindDateMicSeatFragment;
import com.bellenor.pangdaxingqiu.room.fragment.micseat.HnCircleMicSeatFragment;
import com.bellenor.pangdaxingqiu.room.fragment.micseat.HnNormalMicSeatFragment;
import com.bellenor.pangdaxingqiu.room.fragment.micseat.HnOrderMicSeatFragment;
import com.bellenor.pangdaxingqiu.room.fragment.micseat.HnRadioMicSeatFragment;
import com.bellenor.pangdaxingqiu.room.fragment.micseat.HnTeamMicSeatFragment;
import com.bellenor.pangdaxingqiu.room.model.TtRoomSendMessageModel;
import com.bellenor.pangdaxingqiu.ui.account.dailog.HnFirstRechargeNewDialog;
import com.bellenor.pangdaxingqiu.ui.inputdialog.HnOnInputTextSendListener;
import java.util.concurrent.TimeUnit;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import android.view.MotionEvent;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.example.redpacketlibrary.activity.LyRedpacketDetailActivity;
import com.example.redpacketlibrary.bean.LyOpenModel;
import com.example.redpacketlibrary.dialog.LyRedpacketOpenDialog;
import com.hn.library.banner.convenientbanner.holder.CBViewHolderCreator;
import com.hn.library.recycler.HnLinearLayoutManager;
import com.hn.library.recycler.HnSpacesLinearDecoration;
import com.seldarel.model.TtUserMessageDialogModel;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomEnterActivity;
import com.bellenor.pangdaxingqiu.room.dialog.HnRoomUserMsgDialog;
import com.bellenor.pangdaxingqiu.room.utils.HnRoomPublicChatUtils;
import com.bellenor.pangdaxingqiu.room.utils.OnBufferMessagePollListener;
import com.bellenor.pangdaxingqiu.ui.userhome.activity.HnUserHomeActivity;
import com.bellenor.pangdaxingqiu.ui.web.HnWebActivity;
import com.bellenor.pangdaxingqiu.widget.HnBannerRoomHolderView;
import org.jetbrains.annotations.NotNull;
import androidx.core.content.ContextCompat;
import com.hn.library.utils.HnUtils;
import com.seldarel.event.EventBusBean;
import com.bellenor.pangdaxingqiu.utils.CommonUtil;
import butterknife.OnClick;
import com.hn.library.permission.HnCheckPermissionUtil;
import com.hn.library.permission.RuntimeRationale;
import com.seldarel.bean.HnChatFriendMsgBean;
import com.seldarel.model.HnMessageListDataModel;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomGiftActivity;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomGuardRankActivity;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomNoticeSetActivity;
import com.bellenor.pangdaxingqiu.room.dialog.mic.HnRoomMicEmojiDialog;
import com.bellenor.pangdaxingqiu.room.dialog.msg.HnRoomMsgChatDialog;
import com.bellenor.pangdaxingqiu.room.dialog.msg.HnRoomMsgListDialog;
import com.bellenor.pangdaxingqiu.room.dialog.pk.HnRoomPkDialog;
import com.bellenor.pangdaxingqiu.room.dialog.roomhotrank.HnRoomFreeGiftRankDialog;
import com.hn.library.dialog.CommDialog;
import com.seldarel.event.HnRoomPushConst;
import com.bellenor.pangdaxingqiu.room.dialog.HnRoomCamptionDialog;
import com.bellenor.pangdaxingqiu.room.dialog.HnRoomMoreFunDialog;
import com.bellenor.pangdaxingqiu.room.dialog.HnRoomSoundEffectDialog;
import com.bellenor.pangdaxingqiu.room.dialog.HnRoomVolDialog;
import com.bellenor.pangdaxingqiu.room.dialog.mic.HnRoomHostMicOperateDialog;
import com.bellenor.pangdaxingqiu.room.dialog.mic.HnRoomMicTimerDialog;
import com.bellenor.pangdaxingqiu.room.entity.HnRoomImMsgEntity;
import com.bellenor.pangdaxingqiu.ui.music.dialog.HnMusicHomeDialog;
import com.seldarel.model.HnBroadCastCurrentModel;
import com.seldarel.model.HnRoomCamptionModel;
import com.seldarel.model.HnRoomChatRecordModel;
import com.seldarel.model.HnRoomMicTimerModel;
import com.seldarel.model.HnRoomOrderSkillModel;
import com.seldarel.model.HnRoomPubMsgModle;
import com.seldarel.model.HnStringModel;
import com.bellenor.pangdaxingqiu.room.dialog.order.HnRoomOrderInputMessageDialog;
import com.bellenor.pangdaxingqiu.room.game.nugget.HnNuggetDialog;
import com.bellenor.pangdaxingqiu.room.game.nugget.model.HnNuggetInfoModel;
import com.bellenor.pangdaxingqiu.room.model.HnAcceptPkInviteModel;
import com.bellenor.pangdaxingqiu.room.model.HnRoomEnterInfoModel;
import com.bellenor.pangdaxingqiu.room.model.HnSeatOperationModel;
import com.bellenor.pangdaxingqiu.room.model.TtRoomMicOperateModel;
import java.util.Collections;
import com.hn.library.dialogDismissLis.HnOnDialogDismissBean;
import com.hn.library.dialogDismissLis.HnOnDialogDismissListener;
import com.seldarel.event.HnRecomRoomViewEvent;
import com.seldarel.model.HnRoomIntimacyRelationModel;
import com.bellenor.pangdaxingqiu.room.dialog.mic.HnRoomMicRankAdminDialog;
import com.bellenor.pangdaxingqiu.room.dialog.mic.HnRoomMicRankUserDialog;
import com.bellenor.pangdaxingqiu.room.dialog.order.HnRoomOrderPlayUserApplyOrDownDialog;
import com.bellenor.pangdaxingqiu.room.dialog.radio.HnRoomRadioGuardBuyDialog;
import com.bellenor.pangdaxingqiu.room.dialog.radio.HnRoomRadioGuardMicDialog;
import com.bellenor.pangdaxingqiu.room.dialog.team.HnRoomTeamApplyMicDialog;
import com.bellenor.pangdaxingqiu.room.entity.HnMicSeatLocationEntity;
import com.bellenor.pangdaxingqiu.ui.setting.activity.HnRealNameActivity;
import com.bellenor.pangdaxingqiu.ui.setting.activity.HnRealNameStateActivity;
import com.bellenor.pangdaxingqiu.ui.skillauth.activity.HnSkillAuthChooseSkillActivity;
import com.seldarel.bean.HnImKnighthoodAllBean;
import com.seldarel.model.HnRoomCamptionNotiyModel;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.bellenor.pangdaxingqiu.room.entity.HnRoomHuaLuoShuiJiaRewardBean;
import com.bellenor.pangdaxingqiu.room.entity.HnRoomImGiftMsgEntity;
import com.bellenor.pangdaxingqiu.room.entity.HnRoomNotifyBean;
import com.bellenor.pangdaxingqiu.room.entity.HnRoomTurntableRewardBean;
import com.bellenor.pangdaxingqiu.room.game.nugget.model.HnNuggetPushModel;
import com.hn.library.control.HnAppConfigUtil;
import com.seldarel.model.HnBroadCastModel;
import com.seldarel.event.HnEmojiEvent;
import com.seldarel.model.HnRoomMsgModel;
import com.dalriro.manager.HnEmojiDownManager;
import com.bellenor.pangdaxingqiu.live.dialog.pk.HnLiveRoomPkResultDialog;
import com.bellenor.pangdaxingqiu.room.dialog.HnRoomBlindFailDialog;
import com.bellenor.pangdaxingqiu.room.dialog.HnRoomSuperHintInputDialog;
import com.bellenor.pangdaxingqiu.room.dialog.pk.HnRoomPkRewardDialog;
import com.bellenor.pangdaxingqiu.room.dialog.team.HnRoomTeamDogfallDialog;
import com.bellenor.pangdaxingqiu.room.dialog.team.HnRoomTeamWinDialog;
import com.bellenor.pangdaxingqiu.room.entity.HnBlindAnimBean;
import com.bellenor.pangdaxingqiu.room.entity.HnRoomImPkEntity;
import com.bellenor.pangdaxingqiu.room.model.pk.HnRoomPkRewardModel;
import com.bellenor.pangdaxingqiu.ui.gift.biganim.HnBigGiftBean;
import android.graphics.Bitmap;
import com.google.gson.reflect.TypeToken;
import com.seldarel.bean.HnEmojiDownBean;
import com.seldarel.bean.HnGiftScrawlSendBean;
import com.seldarel.event.HnGiftEvent;
import com.bellenor.pangdaxingqiu.room.manager.HnGetBitmapControl;
import com.bellenor.pangdaxingqiu.room.manager.HnGifListener;
import com.bellenor.pangdaxingqiu.ui.gift.biganim.scrawl.GraffitiPosition;
import java.io.File;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import pl.droidsonroids.gif.GifDrawable;
import com.hn.library.config.HnConstants;
import com.hn.library.network.HnNetworkUtils;
import com.hn.library.okgocallback.JsonCallback;
import com.lzy.okgo.OkGo;
import com.seldarel.bean.HnImMessageBean;
import com.bellenor.pangdaxingqiu.room.entity.TtSmallRoomGiftBean;
import com.bellenor.pangdaxingqiu.room.music.HnMusicPlayBus;
import com.bellenor.pangdaxingqiu.room.utils.HnServiceGameFloatScreenMapper;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import com.hn.library.config.NetConstant;
import com.hn.library.userguide.newbieguide.NewbieGuide;
import com.hn.library.userguide.newbieguide.listener.OnLayoutInflatedListener;
import com.hn.library.userguide.newbieguide.model.GuideHighLight;
import com.hn.library.userguide.newbieguide.model.GuidePage;
import com.bellenor.pangdaxingqiu.room.dialog.HnRoomGuideDialog;
import com.bellenor.pangdaxingqiu.room.music.util.ZegoResultCode;
import com.bellenor.pangdaxingqiu.room.utils.TtRoomJoinGroupUtil;
import com.bellenor.pangdaxingqiu.room.dialog.order.HnRoomOrderBossApplyMicDialog;
import com.bellenor.pangdaxingqiu.room.dialog.order.HnRoomOrderBossApplyOrDownDialog;
import android.graphics.Color;
import com.hn.library.utils.HnDateUtils;
import com.bellenor.pangdaxingqiu.room.dialog.mic.HnRoomMicOperateDialog;
import com.bellenor.pangdaxingqiu.widget.HnBannerRecomRoomHolderView;
import android.content.Context;
import com.hn.library.banner.mzbanner.holder.MZViewHolder;
import com.hn.library.dialog.HnTipDialog;
import com.hn.library.fresco.FrescoConfig;
import com.hn.library.fresco.FrescoGifListener;
import com.hn.library.okgocallback.HnHashMap;
import com.hn.library.view.edit.HnSkinTextView;
import com.bellenor.pangdaxingqiu.room.dialog.HnRoomFirstCardDialog;
import com.bellenor.pangdaxingqiu.room.model.RoomMsgSendModel;
import com.bellenor.pangdaxingqiu.room.music.util.ZegoMusicPlayContans;
import com.bellenor.pangdaxingqiu.widget.HnPileView;
import java.util.Arrays;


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
     * Bound to view123456, an empty view that setBossMessage shows instead of mRlBossSeat in
     * rooms that are neither order nor circle rooms.
     */
    @BindView(com.bellenor.pangdaxingqiu.R.id.view123456)
    View mBossSeatPlaceholder;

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
    private float mScreenW = 0;
    private float mScreenH = 0;
    private HnRoomNoticePop mPopWindow;
    /*我的麦克风是否开启*/
    private boolean MINE_MIC_OPEN = false;
    private boolean MINE_MIC_SERVER_OPEN = true;
    private int mMineSeatPosition = -1;
    private HnBaseMicSeatFragment mSeatFragment;
    private String mMyStreamId;
    private int mRestartPublishStreamNum;

    private GiftAnimationControl mGiftAnimationControl;
    private HnMediaFileInfo mPlayMusicInfo;
    private boolean mIsPlayMusic = false;
    private ZegoMusicPlayer mMusicManager;
    /**
     * 消息列表是否自动滚动
     */
    private boolean mRecyclerMsgScroll = false;
    /**
     * 滚动新消息数量
     */
    private int mRecyclerMsgNewNum = 0;

    /**
     * A single Gson instance can be reused for every parse. Gson keeps no per-call state and can
     * be shared across threads.
     */
    private Gson mGson;
    /**
     * 是否第一次进入房间
     */
    private boolean isFirstJoin = true;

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
    private long mClickTime = 0;
    /*房间特效播放*/
    private boolean mRoomAnimOpen = true;
    /**
     * IM重连次数
     */
    private int mImReconnectNum = 0;
    /**
     * 当前开启红包特效的房间ID
     */
    private String mNowRedpacketAllRoomId = "";

    private HnRoomInviteSeatDialog mInviteSeatDialog;
    /*我是否在座位上*/
    private boolean isMeOnSeat = false;

    private HnEnterRoomRedpacketBean.DataBean mRedpacketBean;

    private HnInputTextDialog mInputDialog;
    /*当前等待pk的人数*/
    private int mRoomPkInviteNum = 0;

    @BindView(com.bellenor.pangdaxingqiu.R.id.mRlGoMic)
    LinearLayout mRlGoMic;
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
                            .setItemType(HnRoomPublicChatBean.MSG_COLLECT_ROOM_HINT).setCollectFlg(false).build(), null);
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
                                .setItemType(HnRoomPublicChatBean.MSG_HINT_TO_SEAT).build(), null);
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
    /*设置麦位最新数据，用于进房设置声浪。*/
    private ArrayList<TtEnterRoomMessageModel.DBean.RoomSeatBean> mAllMicUserData = new ArrayList<>();

    private String mRoomPkId;


    private ObjectAnimator mEggAnimation;
    /*免费礼物弹窗是否显示*/
    private boolean mFreeGiftPacketPopShow = false;

    private TransformersTip mFreeGiftHotPop;
    private TransformersTip mFreeGiftPacketPop;

    private TransformersTip mRecommendRoomPop;
    private long mRecommendRoomTime = 0;
    private HnRoomGuardSuccessDialog mGuardSuccessDialog;
    /**
     * 收藏房间提示消息次数
     */
    private int COLLECT_ROOM_HINT_NUM = 0;

    private HnBroadCastBiz mBroadCastBiz;
    private TransformersTip mInviteUserPop;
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

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Order matters: the seat fragment must exist before its controller is set. The music
        // callback is registered before initData so no early event is missed. mRoomBean must
        // already be set here, because it is read below without a null check.
        super.onViewCreated(view, savedInstanceState);
        initMicSeatFragment();
        mSeatFragment.setMicSeatController(this);
        //初始化背景音乐
        mMusicManager = ZegoMusicPlayer.getInstance();
        mMusicManager.addMusicPlayCallback(this);
        mMusicManager.initData();

        //上一次是否开启麦克风
        MINE_MIC_OPEN = HnPrefUtils.getBoolean("ROOM_SAVE_NOW_MIC_OPEN", false);
        // Restores the mic state saved on the last visit. It is off when nothing was ever saved.
        setMineMicOpen(MINE_MIC_OPEN);
        //返回房间时的背景音乐状态
        mIsPlayMusic = HnPrefUtils.getBoolean("ROOM_FLOAT_MUSIC_PLAY", false);
        //点单信息
        mOrderBean = mRoomBean.getOrder_demand();

        // Keeps the chat list already gathered if the view is created again.
        if (mPublicData == null)
            mPublicData = new ArrayList<>();
        joinRoomGroup(false);
        initAdapter();
        initOther();
        FrescoExtKt.setControllerDefRes(mIvPkInvite, R.drawable.gif_room_pk_inviet_hint, 30.0F);
        if (tvRoomHotValue != null) {
            // The hot value shows only when the party flag is exactly "Y". Any other value, null
            // included, hides it.
            if ("Y".equals(mRoomBean.getRoom_party_flg())) {
                tvRoomHotValue.setVisibility(View.VISIBLE);
                tvRoomHotValue.setText(mRoomBean.getRoomHotInfoValue());
            } else {
                tvRoomHotValue.setVisibility(View.GONE);
            }
        }
        if (ivGameEnter != null) {
            if (mRoomBean != null && "Y".equals(mRoomBean.getEgg_open_flg())) {
                ivGameEnter.setVisibility(View.VISIBLE);
                BaseActivity activity = mActivity;
            } else {
                ivGameEnter.setVisibility(View.GONE);
            }
            // Clicks closer together than 1000 ms are dropped, so one tap opens one dialog.
            ExtKt.onClick(ivGameEnter, 1000L, aVoid -> {
                if (mRoomBean == null) return null;
                HnRoomGameEnterDialog.Companion.getInstance(mRoomId,
                        mRoomBean.getGame_status().eggsGameSwitchOpen(),
                        mRoomBean.getGame_status().turntableGameSwitchOpen(),
                        mRoomBean.getGame_status().miningGameSwitchOpen(), true)
                        .setCallBack(new TxBaseDialogCallBack() {
                            @Override
                            public void callBack(String callType, String callValue, Object object) {
                                // The dialog can call back after the activity has started
                                // finishing. Such events are ignored.
                                if (mActivity != null && !mActivity.isFinishing()) {
                                    Log.d("数据请求", "event:" + callType);
                                    switch (callType) {
                                        case "EVENT_NUGGET":
                                            if (!TextUtils.isEmpty(mRoomId)) {
                                                if (mActivity != null) {
                                                    mActivity.showDoing("", null);
                                                }
                                                mNuggetBiz.getNuggetInfo(mRoomId);
                                            }
                                            break;
                                        case "EVENT_EGG":
                                            judgeLoginReconnect();
                                            // The login check runs before the egg dialog opens.
                                            HnEggFrenzyDialog.newInstance(mRoomId).show(mActivity.getSupportFragmentManager(), "eggFrenzy");
                                            break;
                                        case "EVENT_TURNABLE":
                                            // Dialogs shown with the child fragment manager belong
                                            // to this fragment. Those shown with the activity's
                                            // manager belong to the activity.
                                            HnTurntableDialog.Companion.getInstance(mRoomId).show(getChildFragmentManager());
                                            break;
                                        case "EVENT_ALCHEMICAL":
                                            HnRoomAlchemicalDialog.Companion.getInstance(mRoomId).show(mActivity.getSupportFragmentManager());
                                            break;
                                        case "EVENT_HUALUOSHUIJIA":
                                            HnHuaLuoShuiJiaDialog.Companion.getInstance(mRoomId).show(getChildFragmentManager());
                                            break;
                                        case "EVENT_DuoBao":
                                            Log.d("数据请求", "event2222:" + callType);
                                            DuoBaoFragment.Companion.getInstance(mRoomId).show(getChildFragmentManager());
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            }
                        }).show(getChildFragmentManager());
                return null;
            });
        }
        initHostBgSvga();
    }

    @Override
    protected void initData() {
        // With no room data or no seat list, the room is marked fully left so the next entry
        // reloads it. Then the channel is left and the screen closes, and nothing below runs.
        if (mRoomBean == null || mRoomBean.getRoom_seat() == null) { // 如果该房间不存在，下一次进入房间刷新状态
            if (getActivity() != null) {
                HnRoomActivity mRoomActivity = (HnRoomActivity) getActivity();
                mRoomActivity.setCompleteLeaveRoom(true);
            }
            setUserLeaveChannel();
            mActivity.finish();
            return;
        }
        if (isOrderOrCircle()) { // 神秘人
            // The boss seat is the last entry of room_seat, and the host seat is entry 0. The list
            // must hold at least one entry.
            setBossMessage(mRoomBean.getRoom_seat().get(mRoomBean.getRoom_seat().size() - 1));
        } else {
            mRlBossOrder.setVisibility(View.GONE);
        }
        setSeatData();
        setWaitMicNum();
        setRoomSoundState();
        setCollect();
        setMineEnterRoomAnim();
        // 设置厅主头部
        setHostMessage(mRoomBean.getRoom_seat().get(0), true);
        setRoomMessage();
        if (mBroadCastBiz != null) {
            mBroadCastBiz.getCurrentBroadCast();
        }

        // 遍历麦位信息判断自己是否麦上
        for (int i = 0; i < mRoomBean.getRoom_seat().size(); i++) {
            TtEnterRoomMessageModel.DBean.RoomSeatBean bean = mRoomBean.getRoom_seat().get(i);
            if (bean != null && !TextUtils.isEmpty(bean.getUser_id()) && HnUserControl.getInstance().isMe(bean.getUser_id())) {
                isMeOnSeat = true; //自己麦上
                break;
            }
        }
        // The host array is made before layout. The boss array is made inside its listener, so it
        // stays null until the first layout pass.
        mHostLocation = new int[2];
        mIvHost.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                try {
                    mIvHost.getLocationOnScreen(mHostLocation);
                    // Screen y minus the status bar height gives a y inside this layout. For
                    // example, 300 on screen with a 72 px bar gives 228.
                    mHostLocation[1] = mHostLocation[1] - mStatusBarHeight;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The listener removes itself, so each position is taken once. Later layout
                // changes do not update it.
                mIvHost.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        mIvBossHead.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                try {
                    mBossLocation = new int[2];
                    mIvBossHead.getLocationOnScreen(mBossLocation);
                    mBossLocation[1] = mBossLocation[1] - mStatusBarHeight;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mIvBossHead.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        // 新用户指引
        mKeyBoardLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null) {
                    return;
                }
                if (TtRoomConstans.ROOM_CATE_NORMAL.equals(mRoomBean.getRoom_category())) { //普通
                    showNormalGuide();
                } else if (TtRoomConstans.ROOM_CATE_ORDER.equals(mRoomBean.getRoom_category())) { // 神秘人
                    showOrderGuide();
                }
            }
        }, 800);
        TextUtils.isEmpty(HnUserControl.getInstance().getDeviceRechargeUrl());
        // Rooms the user has not collected get message COLLECT_ROOM_HINT after 30 seconds.
        if (!"Y".equals(mRoomBean.getCollect_flg())) {
            // 非收藏房间延时发送消息
            mHandler.sendEmptyMessageDelayed(COLLECT_ROOM_HINT, 30000);
        }
        if (mRoomBean.getRed_envelope() != null)
            setRedpacketData(mRoomBean.getRed_envelope().getData());
        mRoomBiz.getActivityBanner();
        // Runs only on the first join. Message ROOM_SHOW_NOTICE_POP_AUTO goes out after 1.5 s, unless this room id is
        // the one stored under "room_show_notice_room_id" or the user has a manager role. Message
        // ROOM_TO_SEAT_AUTO always goes out after 20 s.
        if (isFirstJoin) {
            mIvNoticeTitle.setVisibility(View.VISIBLE);
            // 判断是否显示开播提醒文字
            if (!(Hawk.contains("room_show_notice_room_id") && mRoomId.equals(Hawk.get("room_show_notice_room_id"))) && !TtRoomConstans.userIsManage(mRoomBean.getUser_role_flg())) {
                mHandler.sendEmptyMessageDelayed(ROOM_SHOW_NOTICE_POP_AUTO, 1500);
            }
            mHandler.sendEmptyMessageDelayed(ROOM_TO_SEAT_AUTO, 20000);
        }
        // The notice title is shown on every call, not only on the first join.
        mIvNoticeTitle.setVisibility(View.VISIBLE);
        // The gift manager and animation control are built once and reused when initData runs
        // again.
        if (mGiftRoomManager == null) {
            mGiftRoomManager = new TtRoomGiftManager(mRoomGiftLayout, mActivity, true, false);
        }
        if (mGiftAnimationControl == null) {
            mGiftAnimationControl = new GiftAnimationControl(mGiftFrame1, mGiftFrame2);
            mGiftAnimationControl.setGiftAnimationEndListener(new GiftAnimationEndListener() {
                @Override
                public void endAnimation(GiftModel mGiftModel) {
                    // Nothing is added to chat for a model with no entity or no animation. A
                    // treasure name makes a type 17 treasure line. Otherwise a type 6 gift line
                    // carries the intimacy text.
                    if (mGiftModel != null && mGiftModel.getEntity() != null && mGiftModel.isHaveAnim()) {
                        showGiftAnim(mGiftModel.getEntity(), mGiftModel.getEntity().getUser_list(), mGiftModel.getEntity().getFuser(), mGiftModel.getEntity().getGift_id(),
                                mGiftModel.getEntity().getGift_logo(), mGiftModel.getEntity().getGift_name(), mGiftModel.getEntity().getGift_source(), mGiftModel.getEntity().getGift_mp4_source(), mGiftModel.getEntity().getSpecial_gift_json_url(), mGiftModel.getEntity().getSingle_duration());
                        if (!TextUtils.isEmpty(mGiftModel.getEntity().getTreasure_name()))
                            addPublicChatData(new HnRoomPublicChatBean.Builder()
                                    .setItemType(HnRoomPublicChatBean.MSG_SEND_TREASURE_OPEN)
                                    .setUserId(mGiftModel.getEntity().getFuser().getUser_id())
                                    .setUserName(mGiftModel.getEntity().getFuser().getUser_nickname())
                                    .setUserSex(mGiftModel.getEntity().getFuser().getUser_gender())
                                    .setUserMicId(mGiftModel.getOtherId())
                                    .setUserMicName(mGiftModel.getOtherName())
                                    .setGiftLogo(mGiftModel.getEntity().getGift_logo())
                                    .setGiftNumber(mGiftModel.getGiftCuont() + "")
                                    .setGiftName(mGiftModel.getEntity().getGift_name())
                                    .setTreasureIcon(mGiftModel.getEntity().getTreasure_icon())
                                    .setTreasureNum(mGiftModel.getEntity().getTreasure_number())
                                    .setTreasureName(mGiftModel.getEntity().getTreasure_name())
                                    .build(), null);
                        else
                            addPublicChatData(new HnRoomPublicChatBean.Builder()
                                    .setItemType(HnRoomPublicChatBean.MSG_SEND_GIFT)
                                    .setContent(mGiftModel.getIntimacy_relation())
                                    .setUserId(mGiftModel.getEntity().getFuser().getUser_id())
                                    .setUserName(mGiftModel.getEntity().getFuser().getUser_nickname())
                                    .setUserSex(mGiftModel.getEntity().getFuser().getUser_gender())
                                    .setUserMicId(mGiftModel.getOtherId())
                                    .setUserMicName(mGiftModel.getOtherName())
                                    .setGiftNumber(mGiftModel.getGiftCuont() + "")
                                    .setGiftLogo(mGiftModel.getEntity().getGift_logo())
                                    .setGiftName(mGiftModel.getEntity().getGift_name())
                                    .build(), null);
                    }
                }
            });
        }

        // 获取pk状态
        if ("Y".equals(mRoomBean.getIn_room_pk_flg()))
            mRoomBiz.getRoomPKInfo(mRoomId);
        // The delay is in seconds, turned into milliseconds as a long. For example, 5 gives 5000
        // ms, and large values cannot overflow an int.
        if (isFirstJoin) {
            // 做这个判断保证该段代码只在每次进入房间时执行
            mKeyBoardLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    List<HnRoomSayHiBean> mSayHiList = new ArrayList<>();
                    // The host and every seated user are greeted, but never the current user.
                    if (mHostMessage != null && mHostMessage.haveUser() && !HnUserControl.getInstance().isMe(mHostMessage.getUser_id())) {
                        mSayHiList.add(new HnRoomSayHiBean(mHostMessage.getUser_id(), mHostMessage.getUser_gender()));
                    }
                    for (HnMicSeatVacancy item : getMicSeatUserData()) {
                        if (item.getSeat() != null && item.getSeat().haveUser() && !HnUserControl.getInstance().isMe(item.getSeat().getUser_id()))
                            mSayHiList.add(new HnRoomSayHiBean(item.getSeat().getUser_id(), item.getSeat().getUser_gender()));
                    }
                    // Nothing is sent when no one else is seated.
                    if (mSayHiList.size() == 0) {
                        return;
                    }
                    // One Gson is made on first use and then reused.
                    if (mGson == null) {
                        mGson = new Gson();
                    }
                    HnUserControl.getInstance().sayHi("say_hi_type_enter_room", "", "", mGson.toJson(mSayHiList));
                    mSayHiList.clear();
                }
            }, mRoomBean.getSay_hi_stay_duration() * 1000L);
        }
        // The system chat entry is added only on the first join, with a room biz and a room id.
        if (isFirstJoin && mRoomBiz != null && !TextUtils.isEmpty(mRoomId))
            addPublicChatSysData(isFirstJoin);
    }

    /**
     * Does nothing before the views are bound. The root's parent must give RelativeLayout params,
     * or the cast fails.
     */
    public void resetMarginTop(int margin) {
        if (rlRoot == null) {
            return;
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlRoot.getLayoutParams();
        layoutParams.topMargin = margin;
        rlRoot.setLayoutParams(layoutParams);
    }

    /**
     * 刷新跑马灯数据
     */
    private synchronized void updataMarqueeData() {
        // Passes the room's total rich value to the hosting room activity.
        if (getActivity() != null && getActivity() instanceof HnRoomActivity) {
            ((HnRoomActivity) getActivity()).setRoomCoinRank(mRoomBean.getRoom_total_rich());
        }
        if (mIvGruadRank != null) {
            // The guard rank shows only in "radio" rooms with a seated host. In every other case
            // it is hidden.
            if (TtRoomConstans.ROOM_CATE_RADIO.equals(mRoomBean.getRoom_category()) && mHostMessage != null && mHostMessage.haveUser()) {
                mIvGruadRank.setVisibility(View.VISIBLE);
                return;
            }
            mIvGruadRank.setVisibility(View.GONE);
        }
    }

    private synchronized void initMicSeatFragment() {
        // equals is called on the literal, so a null or unknown category falls through to the
        // normal seat fragment.
        if (TtRoomConstans.ROOM_CATE_TEAMBATTLES.equals(mRoomBean.getRoom_category())) {
            mSeatFragment = HnTeamMicSeatFragment.newInstance(mRoomId, mRoomBean, isFirstJoin);
        } else if (TtRoomConstans.ROOM_CATE_FRIEND.equals(mRoomBean.getRoom_category())) {
            mSeatFragment = HnBlindDateMicSeatFragment.newInstance(mRoomId, mRoomBean, isFirstJoin);
        } else if (TtRoomConstans.ROOM_CATE_RADIO.equals(mRoomBean.getRoom_category())) {
            mSeatFragment = HnRadioMicSeatFragment.newInstance(mRoomId, mRoomBean, isFirstJoin);
        } else if (TtRoomConstans.ROOM_CATE_ORDER.equals(mRoomBean.getRoom_category())) {
            mSeatFragment = HnOrderMicSeatFragment.newInstance(mRoomId, mRoomBean, isFirstJoin);
        } else if (TtRoomConstans.ROOM_SMALL_CIRCLE.equals(mRoomBean.getRoom_category())) {
            mSeatFragment = HnCircleMicSeatFragment.newInstance(mRoomId, mRoomBean, isFirstJoin);
        } else {
            mSeatFragment = HnNormalMicSeatFragment.newInstance(mRoomId, mRoomBean, isFirstJoin);
        }
        // Always uses the tag "seatFragment" in mFrameMicSeat. commitAllowingStateLoss lets the
        // swap run after state is saved without throwing, though the change may not survive a
        // state restore.
        getChildFragmentManager().beginTransaction().replace(R.id.mFrameMicSeat, mSeatFragment, "seatFragment").commitAllowingStateLoss();
    }

    private synchronized void changeRoomMicSeatMode(String mode) {
        if (getActivity() == null) {
            return;
        }

        // Any exception while copying seats is swallowed, so the mode switch still continues with
        // whatever seat data the bean holds.
        try {
            List<HnMicSeatVacancy> seatContainers = getMicSeatUserData();
            for (int i = 0; i < seatContainers.size(); i++) {
                if (seatContainers.get(i).getSeat() != null) {
                    // Seat container i maps to room_seat index i + 1. Only positions that already
                    // exist are overwritten, because set() never grows the list.
                    if (i + 1 < mRoomBean.getRoom_seat().size()) {
                        // The hat flag is cleared on each copied seat before it is written back
                        // into the room bean the new fragment is built from.
                        seatContainers.get(i).getSeat().setUser_hat_flg("0");
                        mRoomBean.getRoom_seat().set(i + 1, seatContainers.get(i).getSeat());
                    }
                }
            }
        } catch (Exception ex) {

        }

        if (mRoomBean != null) {
            mRoomBean.setRoom_step("0");
            mRoomBean.setRoom_step_duration(0);
        }

        if (mRoomBean.getRoom_seat() != null) {
            // Pads the seat list to 10 entries: the loop adds 10 - size items, so 5 grows to 10, 1
            // grows to 10, and 10 or more is left unchanged.
            for (int i = mRoomBean.getRoom_seat().size() - 1; i < 9; i++) {
                mRoomBean.getRoom_seat().add(new TtEnterRoomMessageModel.DBean.RoomSeatBean());
            }
            // Order rooms get one extra entry after the padding, so a list of 10 or fewer ends
            // with 11. It is appended on every call, whatever the current size.
            if (TtRoomConstans.ROOM_CATE_ORDER.equals(mRoomBean.getRoom_category())) {
                mRoomBean.getRoom_seat().add(new TtEnterRoomMessageModel.DBean.RoomSeatBean());
            }
        }

        // The outgoing fragment is detached from this controller before the swap, so it no longer
        // calls back here.
        if (mSeatFragment != null){
            mSeatFragment.removeMicSeatController();
        }
        if (TtRoomConstans.ROOM_CATE_TEAMBATTLES.equals(mRoomBean.getRoom_category())) {
            HnTeamMicSeatFragment fragment = HnTeamMicSeatFragment.newInstance(mRoomId, mRoomBean, isFirstJoin);
            getChildFragmentManager().beginTransaction().replace(R.id.mFrameMicSeat, fragment, "seatFragment").commitAllowingStateLoss();
            mSeatFragment = fragment;
        } else if (TtRoomConstans.ROOM_CATE_FRIEND.equals(mRoomBean.getRoom_category())) {
            HnBlindDateMicSeatFragment fragment = HnBlindDateMicSeatFragment.newInstance(mRoomId, mRoomBean, isFirstJoin);
            getChildFragmentManager().beginTransaction().replace(R.id.mFrameMicSeat, fragment, "seatFragment").commitAllowingStateLoss();
            mSeatFragment = fragment;
        } else if (TtRoomConstans.ROOM_CATE_RADIO.equals(mRoomBean.getRoom_category())) {
            HnRadioMicSeatFragment fragment = HnRadioMicSeatFragment.newInstance(mRoomId, mRoomBean, isFirstJoin);
            getChildFragmentManager().beginTransaction().replace(R.id.mFrameMicSeat, fragment, "seatFragment").commitAllowingStateLoss();
            mSeatFragment = fragment;
        } else if (TtRoomConstans.ROOM_CATE_ORDER.equals(mRoomBean.getRoom_category())) {
            HnOrderMicSeatFragment fragment = HnOrderMicSeatFragment.newInstance(mRoomId, mRoomBean, isFirstJoin);
            getChildFragmentManager().beginTransaction().replace(R.id.mFrameMicSeat, fragment, "seatFragment").commitAllowingStateLoss();
            mSeatFragment = fragment;
        } else if (mode.equals(TtRoomConstans.ROOM_CATE_TEAMBATTLES) || mode.equals(TtRoomConstans.ROOM_CATE_ORDER) || mode.equals(TtRoomConstans.ROOM_CATE_FRIEND) || mode.equals(TtRoomConstans.ROOM_CATE_RADIO)) {
            // 从特殊模式切回普通模式
            HnNormalMicSeatFragment fragment = HnNormalMicSeatFragment.newInstance(mRoomId, mRoomBean, isFirstJoin);
            getChildFragmentManager().beginTransaction().replace(R.id.mFrameMicSeat, fragment, "seatFragment").commitAllowingStateLoss();
            mSeatFragment = fragment;
        }
        // Reattaches the controller removed above, including on a kept fragment. mSeatFragment
        // must be non-null by this point.
        mSeatFragment.setMicSeatController(this);

        setSeatData();

    }


    /**
     * 显示房间公告弹窗
     */
    private synchronized void showNoticePop(View target, boolean is_show_work) {
        // Created once and reused, with the current notice title and word passed on each show.
        if (mPopWindow == null) {
            mPopWindow = new HnRoomNoticePop(mActivity);

        }
        mPopWindow.showUp(target, mRoomBean.getRoom_notice_title(), mRoomBean.getRoom_notice_word(), is_show_work);
    }

    private synchronized void initOther() {
        mPortraitAnimator = new HnSpeakHaloAnimator(getActivity(), mSVGASpeak);
        mPortraitBossAnimator = new HnSpeakHaloAnimator(getActivity(), mSVGABossSpeak);
        initInputDiaolog();


        // Defaults to true when the preference is unset. The cast assumes the host activity is
        // HnRoomActivity.
        if (HnPrefUtils.getBoolean("ROOM_ANIM_OPEN", true)) {
            mRoomAnimOpen = true;
            mRoomGiftLayout.setVisibility(View.VISIBLE);
            if (getActivity() != null) {
                ((HnRoomActivity) getActivity()).showBigGift(true);
            }
        } else {
            mRoomAnimOpen = false;
            mRoomGiftLayout.setVisibility(View.GONE);
            if (getActivity() != null) {
                ((HnRoomActivity) getActivity()).showBigGift(false);
            }
        }

        setCamptionData(mRoomBean.getNaming_user());

    }

    /**
     * 设置说话光环动画，无地址时使用默认光环
     */
    private synchronized void setSvgaSpeakHalo(SVGAImageView svga, String strUrl, boolean is_menber_svga) {
        try {
            // Always stops mSVGASpeak, even when the target view is the boss halo.
            if (mSVGASpeak != null) {
                mSVGASpeak.stopAnimation(true);
                mSVGASpeak.clearAnimation();
            }
            // The member halo is used only when a URL is present and the flag is set. Otherwise
            // the default halo is loaded from assets.
            if (!TextUtils.isEmpty(strUrl) && is_menber_svga) {
                SVGALoadUtilKt.loadSVGAWithCache(strUrl, new Function1<SVGAVideoEntity, Unit>() {
                    @Override
                    public Unit invoke(SVGAVideoEntity entity) {
                        if (svga != null) {
                            svga.setVideoItem(entity);
                        }
                        return null;
                    }
                }, () -> {
                    return null;
                });
            } else {
                HnWriteLogSDCard.writeLog("\u6d3e\u5bf9\u623f\u7f13\u5b58", "svga\u6587\u4ef6\uff1a\u4e3b\u6301\u9ed8\u8ba4\u5149\u6ce2");
                SVGAUtilKt.loadSVGAFromAssets("def_speak_halo.svga", new Function1<SVGAVideoEntity, Unit>() {
                    @Override
                    public Unit invoke(SVGAVideoEntity entity) {
                        if (svga != null) {
                            svga.setVideoItem(entity);
                        }
                        return null;
                    }
                }, () -> {
                    return null;
                });
            }

        } catch (Exception ex) {
            ex.printStackTrace();

        }
    }


    /**
     * 初始化聊天输入框
     */
    private synchronized void initInputDiaolog() {
        mInputDialog = HnInputTextDialog.newInstance().setOnInputTextSendListener(new HnOnInputTextSendListener() {
            @Override
            public void onTextMsg(String text) {

            }

            @Override
            public void onTextSend(String msg, boolean tdEvent, boolean isEmotion) {
                // A send is dropped with no activity, no room id, or empty text.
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
                    mRoomBiz.sendRoomPubMsg(mRoomId, msg, tdEvent, new BaseRequestStateListener() {
                        @Override
                        public void requestSuccess(String type, String retDesc, Object tData) {
                            // The reply may arrive after the screen has closed. In that case it is
                            // dropped, and done() is not called.
                            if (mActivity == null || mActivity.isFinishing()) {
                                return;
                            }
                            if (mRoomBiz == null) {
                                return;
                            }
                            mActivity.done();
                            // Assumes tData is a TtRoomSendMessageModel. The pushed message data
                            // goes through the activity's IM matching.
                            TtRoomSendMessageModel model = (TtRoomSendMessageModel) tData;
                            if (model.getD() != null && model.getD().getMsg_push_data() != null) {
                                if (getActivity() instanceof HnRoomActivity) {
                                    ((HnRoomActivity) getActivity()).matchImMessage(model.getD().getMsg_push_data());
                                }
                            }
                        }

                        @Override
                        public void requestFail(String type, int retNo, String retDesc) {
                            if (mActivity == null || mActivity.isFinishing()) {
                                return;
                            }
                            mActivity.done();
                            if (retNo == 10089) {//被禁言之后，本地显示一条后台提示消息
                                // With no user info, nothing is shown at all, neither the local
                                // message nor a toast.
                                if (HnUserControl.getInstance().getUserInfo() == null) {
                                    return;
                                }
                                HnRoomPublicChatBean chatBean = new HnRoomPublicChatBean.Builder()
                                        .setItemType(HnRoomPublicChatBean.MSG_NOMAL_MSG)
                                        .setIsForbidden(true)
                                        .setForbiddenMsg(retDesc)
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
                                        .build();
                                // The muted message is added locally as item type 4 and returns
                                // early, so no toast is shown.
                                addPublicChatData(chatBean, null);
                                return;
                            }
                            HnToastUtils.showToastShort(retDesc);
                        }

                        @Override
                        public void requesting() {

                        }
                    });
                }


            }
        }).setHintText(HnUiUtils.getString(R.string.please_input_chat_room), false);
        // Needs mRoomBean set before the input dialog is initialised.
        mInputDialog.setFastChatData(mRoomBean.getFast_chat());
    }


    private synchronized void showFirstRecharge() {
        if (TextUtils.isEmpty(HnUserControl.getInstance().getDeviceRechargeUrl())) {
            return;
        }
        //首先判断当前有没有弹过，如果这次弹出就不再弹了
        long lastShowFirstRechargeTime = HnPrefUtils.getLong("FIRST_RECHARGE_ACTIVITY", 0);
        if (DataTimeUtils.IsToday(lastShowFirstRechargeTime)) {
            return;
        }
        if (mActivity == null || getActivity() == null || getActivity().isFinishing() || mRoomBean == null) {
            return;
        }
        // Stored in seconds, not milliseconds, so 1500 ms becomes 1. Every reader of this key must
        // use the same unit.
        long times = System.currentTimeMillis() / 1000;
        // Written before the dialog is shown, so a failed show still counts as shown for the day.
        HnPrefUtils.setLong("FIRST_RECHARGE_ACTIVITY", times);
        HnFirstRechargeNewDialog.newInstance().show(getChildFragmentManager(), "");
    }


    public TtEnterRoomMessageModel.DBean getRoomBean() {
        return mRoomBean;
    }

    public String getHostUserId() {
        // Returns "" rather than null when no host seat is known.
        if (mHostMessage != null) {
            return mHostMessage.getUser_id();
        } else {
            return "";

        }
    }

    /**
     * Adds nothing unless this is the first join. Items are added in this order: system notice,
     * msg_show, welcome word, mic mode.
     */
    private void addPublicChatSysData(boolean is_first_join) {
        if (is_first_join) {
            if (!TextUtils.isEmpty(mRoomBean.getSystem_notice())) {
                //系统推送
                mPublicData.add(new HnRoomPublicChatBean.Builder().setItemType(HnRoomPublicChatBean.MSG_NOTICE).setContent(mRoomBean.getSystem_notice()).build());
            }

            if (!TextUtils.isEmpty(mRoomBean.getMsg_show())) {
                //系统推送
                mPublicData.add(new HnRoomPublicChatBean.Builder().setItemType(HnRoomPublicChatBean.MSG_NOTICE).setContent(mRoomBean.getMsg_show()).build());
            }

            // The welcome line is added only if it is non-blank after trimming.
            if (!TextUtils.isEmpty(mRoomBean.getRoom_welcome_word())
                    && !TextUtils.isEmpty(mRoomBean.getRoom_welcome_word().trim())) {
                //欢迎语
                mPublicData.add(new HnRoomPublicChatBean.Builder().setItemType(HnRoomPublicChatBean.MSG_WELCOME_WORD).setContent(mRoomBean.getRoom_welcome_word()).build());
            }


            // Always added on first join. "free" gives the free-mic text, and any other value,
            // null included, gives the queue text.
            mPublicData.add(new HnRoomPublicChatBean.Builder().setItemType(HnRoomPublicChatBean.MSG_SYSTEM).setContent("free".equals(mRoomBean.getRoom_live_model()) ? "当前房间为自由麦模式" : "当前房间为排麦模式").build());
        }
    }

    private void loadTestLoopData() {
        // Each tick pushes the same two chat items into msgBuffer. Completion does nothing.
        RxJavaExtKt.startCountDown(1L, 10000L, new Function1<Long, Unit>() {
            @Override
            public Unit invoke(Long aLong) {
                HnRoomPublicChatBean roomPublicChatBean = new HnRoomPublicChatBean.Builder()
                        .setItemType(HnRoomPublicChatBean.MSG_NOMAL_MSG)
                        .setUserId("2940084").setUserNumber("999114").setUserAvater("https://images.example/image/2022/02/07/1644223042367.png")
                        .setUserMicName("DEMO_USER")
                        .setUserSex("female").setContent("感谢咱们小美小可爱111111")
                        .setUserRichLv("37").setUserCharmLv("41").setFans_group_user_level("3")
                        .setUserNobilitySource("https://images.example/image/20211110/1636535233875665.png")
                        .setIs_last_month_super_user("N")
                        .setUserShowNew(false)
                        .build();

                HnRoomPublicChatBean roomPublicChatBean1 = new HnRoomPublicChatBean.Builder()
                        .setItemType(HnRoomPublicChatBean.MSG_NOMAL_MSG)
                        .setUserId("2940084").setUserNumber("999114").setUserAvater("https://images.example/image/2022/02/07/1644223042367.png")
                        .setUserMicName("DEMO_USER")
                        .setUserSex("female").setContent("感谢咱们小美小可爱2222222")
                        .setUserRichLv("37").setUserCharmLv("41").setFans_group_user_level("3")
                        .setUserNobilitySource("https://images.example/image/20211110/1636535233875665.png")
                        .setIs_last_month_super_user("N")
                        .setUserShowNew(false)
                        .build();

                msgBuffer.addDataToBuffer(roomPublicChatBean);
                msgBuffer.addDataToBuffer(roomPublicChatBean1);
                return null;
            }
        }, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                return null;
            }
        }, TimeUnit.SECONDS);
    }

    /**
     * Must run after mPublicData and mRoomId are set, because the adapter wraps that list and
     * stores the room id.
     */
    private synchronized void initAdapter() {
        HnLogUtils.e("", "\u6d3e\u5bf9\u623f\uff1ainitAdapter -> isFirstJoin \uff1a" + isFirstJoin);
        // On a first join the shared cache is cleared. Otherwise its messages are copied into
        // mPublicData, which must already be non-null.
        if (isFirstJoin) {
            HnRoomPublicChatUtils.getInstance().clearPublicData();
        } else {
            HnLogUtils.e("", "\u6d3e\u5bf9\u623f\uff1ainitAdapter \uff1aaddAll:" + HnRoomPublicChatUtils.getInstance().getPublicData());
            mPublicData.addAll(HnRoomPublicChatUtils.getInstance().getPublicData());
        }
        //解决添加的View会闪动的问题
        ExtKt.cancelTwinkle(mRecyclerMsg);
        mRecyclerMsg.setLayoutManager(new HnLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRecyclerMsg.addItemDecoration(new HnSpacesLinearDecoration(HnDimenUtil.dp2px(mActivity, 8)));
        mPublicChatAdapter = new HnRoomPublicChatAdapter(mPublicData);
        mPublicChatAdapter.setNowRoomId(mRoomId);
        mRecyclerMsg.setAdapter(mPublicChatAdapter);
        mPublicChatAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Taps at or beyond the data count are ignored, so getItem is only called with a valid
            // data index.
            if (position >= mPublicChatAdapter.getDefItemCount()) {
                return;
            }
            switch (view.getId()) {
                case R.id.mTvIncomeName: {
                    HnUserHomeActivity.luncher(mActivity, mPublicChatAdapter.getItem(position).getUserMicId());
                }
                break;
                case R.id.mTvSendName: {
                    HnUserHomeActivity.luncher(mActivity, mPublicChatAdapter.getItem(position).getUserId());
                }
                break;
                case R.id.mTvToSeatHint: {
                    // A non-negative seat position means the user already holds a seat, and -1
                    // asks for any free seat.
                    if (getMineMicSeatPosition() >= 0) {
                        HnToastUtils.showCenterToast("\u60a8\u5df2\u7ecf\u5728\u9ea6\u4f4d\u4e0a\u4e86~");
                    } else if (mRoomBean.getWait_flg()) {
                        HnToastUtils.showCenterToast("\u60a8\u5df2\u7ecf\u5728\u7b49\u5f85\u4f4d\u4e86\u54e6~");
                    } else {
                        onGotoMicSeat("-1");
                    }
                }
                break;
                case R.id.mTvCollectRoom: {
                    // A room already marked "Y" is not toggled again from the chat.
                    if (TextUtils.equals("Y", mRoomBean.getCollect_flg())) {
                        return;
                    }
                    setCollect(mRoomBean.getCollect_flg());
                }
                break;
                case R.id.llPkInviteRoot:{
                    showPkInviteDialog();
                }
                break;
                default:
            }
        });

        mPublicChatAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Type 8 items never react to a tap.
            if (position < 0 || position >= mPublicChatAdapter.getDefItemCount()
                    || HnRoomPublicChatBean.MSG_OVERALL_GIFT == mPublicChatAdapter.getItem(position).getItemType()) {
                return;
            }
            if (HnRoomPublicChatBean.MSG_REDPACKET_GET == mPublicChatAdapter.getItem(position).getItemType()) {
                LyRedpacketDetailActivity.Companion.luncher(mActivity, mPublicChatAdapter.getItem(position).getRepacketId(), mPublicChatAdapter.getItem(position).getUserMicAvatar(),
                        mPublicChatAdapter.getItem(position).getUserMicName(), mPublicChatAdapter.getItem(position).getContent());

            } else if (HnRoomPublicChatBean.MSG_REDPACKET_ALL_NOTIFY_OTHER_ROOM == mPublicChatAdapter.getItem(position).getItemType()) {
                // A room entry opens only when the current room id is known and differs from the
                // item's, so tapping a link to this room does nothing.
                if (!TextUtils.isEmpty(mRoomId) && !mRoomId.equals(mPublicChatAdapter.getItem(position).getRoomId())) {
                    HnRoomEnterActivity.luncher(getActivity(), mPublicChatAdapter.getItem(position).getRoomId(), false, "",
                            mPublicChatAdapter.getItem(position).getUserId());
                }
            } else if (HnRoomPublicChatBean.MSG_REDPACKET_ALL_NOTIFY == mPublicChatAdapter.getItem(position).getItemType()) {
                if (!TextUtils.isEmpty(mPublicChatAdapter.getItem(position).getUserId())) {
                    showUserDialog(mPublicChatAdapter.getItem(position).getUserId());
                }
            } else if (HnRoomPublicChatBean.MSG_REDPACKET_OPEN == mPublicChatAdapter.getItem(position).getItemType()) {
                // These two types open the detail screen. Every other red-packet type opens the
                // claim dialog built from the chat bean.
                if ("normal".equals(mPublicChatAdapter.getItem(position).getRepacketType()) || "repeatGet".equals(mPublicChatAdapter.getItem(position).getRepacketType())) {
                    LyRedpacketDetailActivity.Companion.luncher(mActivity, mPublicChatAdapter.getItem(position).getRepacketId(), mPublicChatAdapter.getItem(position).getUserAvater(),
                            mPublicChatAdapter.getItem(position).getUserName(), mPublicChatAdapter.getItem(position).getContent());
                } else {
                    HnRoomPublicChatBean chatBean = mPublicChatAdapter.getItem(position);
                    HnEnterRoomRedpacketBean.DataBean dataBean = new HnEnterRoomRedpacketBean.DataBean();
                    dataBean.setRoom_id(mRoomId);
                    dataBean.setContent(chatBean.getContent());
                    // The duration is fixed at "0" for packets opened from the chat list.
                    dataBean.setDuraiont_time("0");
                    dataBean.setUser_id(chatBean.getUserId());
                    dataBean.setUser_avatar(chatBean.getUserAvater());
                    dataBean.setUser_nickname(chatBean.getUserName());
                    dataBean.setT_id(chatBean.getRepacketId());
                    dataBean.setGet_type("room");
                    dataBean.setRedpacketType(chatBean.getRepacketType());
                    dataBean.setRedpacketMsg(chatBean.getRedpacketMsg());
                    LyRedpacketOpenDialog.Companion.newInstance(dataBean)
                            .setOnNewRedpacketListener(new LyRedpacketOpenDialog.OnNewRedpacketListener() {
                                @Override
                                public void newRedpacket(@Nullable LyOpenModel.DBean.NextRedEnvelopeBean bean, @NotNull String type, @NotNull String msg) {
                                    chatBean.setRedpacketMsg(msg);
                                    // Both normal and repeatGet collapse to normal and return
                                    // becomes over. Any other type is stored as given, so the next
                                    // tap routes by it.
                                    switch (type) {
                                        case "normal":
                                        case "repeatGet":
                                            chatBean.setRepacketType("normal");
                                            break;
                                        case "return":
                                            chatBean.setRepacketType("over");
                                            break;
                                        default:
                                            chatBean.setRepacketType(type);
                                            break;

                                    }
                                    // Looks the bean up again instead of reusing the tapped
                                    // position, because the list trims its head while the dialog
                                    // is open and positions shift.
                                    mPublicChatAdapter.notifyItemChanged(mPublicChatAdapter.getData().indexOf(chatBean));
                                }
                            })
                            .show(mActivity.getSupportFragmentManager(), "");
                }
            } else if (HnRoomPublicChatBean.MSG_EGG_HAMMER != mPublicChatAdapter.getItem(position).getItemType()
                    && !TextUtils.isEmpty(mPublicChatAdapter.getItem(position).getUserId())) {
                showUserDialog(mPublicChatAdapter.getItem(position).getUserId());
            }
        });

        mRecyclerMsg.setOnTouchListener((view, motionEvent) -> {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mRecyclerMsgScroll = true;
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // Manual-scroll mode ends on release only if the list is already at the
                    // bottom. Otherwise new messages keep counting instead of jumping the view.
                    if (mRecyclerMsg != null && !mRecyclerMsg.canScrollVertically(1)) {
                        mRecyclerMsgScroll = false;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    mRecyclerMsgScroll = true;
                    break;
                default:
            }
            // Returning false lets the RecyclerView still receive the touch and scroll normally.
            return false;
        });
        mRecyclerMsg.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull @NotNull RecyclerView recyclerView, int newState) {
                //松手后 recyclerView 处于 idle （空闲不动）状态，状态值为 0
                mMsgAllowScrolling = newState == RecyclerView.SCROLL_STATE_IDLE;
            }

            @Override
            public void onScrolled(@NonNull @NotNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Any movement clears the idle flag. Only the next idle state change sets it
                // again.
                if (mMsgAllowScrolling) {
                    mMsgAllowScrolling = false;
                }
                // Requires that the list can scroll up, so a list too short to scroll never resets
                // the hint here.
                if (recyclerView.canScrollVertically(-1) && !recyclerView.canScrollVertically(1)) {
                    //拉到底部了
                    if (mRbHintNewMsg != null) {
                        mRbHintNewMsg.setVisibility(View.GONE);
                    }
                    mRecyclerMsgScroll = false;
                    mRecyclerMsgNewNum = 0;
                }
            }
        });
        setNewMsgGone(true);
        // Buffered messages reach onPoll in bundles. A bundle holds either a single bean or a
        // list, and the bean takes precedence when both are set.
        msgBuffer = new HnRoomMessageBuffer.Builder().setDelayTime(400).bindListener(new OnBufferMessagePollListener() {
            @Override
            public void onPoll(HnRoomMessageBuffer.MessageBundle messageBundle) {
                if (mRecyclerMsg == null || messageBundle == null || mPublicChatAdapter == null) {
                    return;
                }
                //切到主线程更新RecyclerView
                mRecyclerMsg.post(() -> {
                    // Removes only one item per poll, so the list stays near 80 for single beans
                    // but grows past it when a batch arrives. For example, 81 items plus a list of
                    // 5 leaves 85.
                    if (mPublicChatAdapter.getDefItemCount() > 80) {
                        mPublicChatAdapter.removeAt(0);
                    }
                    if (messageBundle.bean != null) {
                        mPublicChatAdapter.addData(messageBundle.bean);
                        // Type 18 beans are shown but never posted on the EventBus.
                        if (18 != messageBundle.bean.getItemType()) {
                            EventBus.getDefault().post(messageBundle.bean);
                        }
                    } else if (messageBundle.list != null && messageBundle.list.size() > 0) {
                        mPublicChatAdapter.addData(messageBundle.list);
                        EventBus.getDefault().post(messageBundle.list);
                    }
                    // The counter grows by one per poll, not per message, so a bundle of 3
                    // messages still adds 1 to the hint.
                    if (mRecyclerMsgScroll) {
                        if (mRbHintNewMsg != null) {
                            mRbHintNewMsg.setVisibility(View.VISIBLE);
                            mRecyclerMsgNewNum++;
                            mRbHintNewMsg.setText(mRecyclerMsgNewNum + "\u6761\u65b0\u6d88\u606f");
                        }
                    } else {
                        setNewMsgGone(false);
                    }
                });
            }
        }).build();
    }

    private synchronized void setBanner() {
        // An empty banner list hides the banner and installs no pages.
        if (mBannerData.size() == 0) {
            mBannerActivity.setVisibility(View.GONE);
            return;
        }
        mBannerActivity.setVisibility(View.VISIBLE);
        // A single page is kept still, and two or more pages rotate.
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
                    // Guards against a stale position after mBannerData shrinks.
                    if (getActivity() == null || position >= mBannerData.size()) {
                        return;
                    }
                    if ("1".equals(mBannerData.get(position).getActivity_target_category_id()) && !TextUtils.isEmpty(mBannerData.get(position).getActivity_target_info()))  //1为WEB链接
                        HnWebActivity.luncher(mActivity, mBannerData.get(position).getActivity_name(), mBannerData.get(position).getActivity_target_info(), "activity",
                                mBannerData.get(position).getActivity_id(), mBannerData.get(position).getShare_flg());
                });
    }

    public synchronized void showUserDialog(String userId) {
        // Taps are dropped while showCanClickTouch reports false.
        if (!showCanClickTouch()) {
            return;
        }
        showUserDialog(userId, false);
    }

    private synchronized void showUserDialog(String userId, boolean isBlind) {
        if (getActivity() == null || mActivity == null) {
            return;
        }

        // Each request shows the progress state and clears it in both callbacks. The callbacks
        // return early, without clearing it, once the activity is gone.
        mActivity.showDoing("", null);
        HnUserControl.getInstance(
        ).getRoomUserCardMessage(userId, mRoomId, new HnUserControl.OnUserFollowListener() {
            @Override
            public void onSuccess(String targetUserId, String msg, Object object) {
                if (getActivity() == null || mActivity == null) {
                    return;
                }
                mActivity.done();
                // Inside the listener, this is the listener object, so this block does not share
                // the lock of the fragment's synchronized methods.
                synchronized (this) {
                    HnRoomUserMsgDialog.newInstance((TtUserMessageDialogModel.DBean) object, userId, mRoomId,
                            true, isBlind, getMineMicSeatPosition())
                            .setOnUserMsgClickListener((actionType, userName) -> {
                                if ("atUser".equals(actionType)) {
                                    // The input dialog is created on first use only.
                                    if (mInputDialog == null) {
                                        initInputDiaolog();
                                    }
                                    mInputDialog.setHintText("@" + userName, true);
                                    showInputMsgDialog(true);
                                } else if ("downMicMine".equals(actionType)) {
                                    mRlGoMic.setVisibility(View.VISIBLE);
                                    if (mActivity != null) {
                                        // Only this dialog path resets the host background. The PK
                                        // variant leaves it as is.
                                        updateHostBgSvga(null);
                                    }
                                    // -1 marks the user as off the mic, matching the check in the
                                    // seat-hint tap.
                                    mMineSeatPosition = -1;
                                    if (mSeatFragment != null && mSeatFragment instanceof HnOrderMicSeatFragment) {
                                        ((HnOrderMicSeatFragment) mSeatFragment).changeOrderBossHeader();
                                    }
                                }
                            })
                            .show(mActivity.getSupportFragmentManager(), "userMessageDialog");
                }

            }

            @Override
            public void onError(int code, String error) {
                if (getActivity() == null || mActivity == null) {
                    return;
                }
                mActivity.done();
                HnToastUtils.showToastShort(error);
            }
        });
    }

    /**
     * pk对战时展示的用户弹框
     */
    public synchronized void showUserDialogInPk(String userId, boolean isOtherRoom) {
        // Same click gate as showUserDialog. It also passes whether the user belongs to the
        // opposing room.
        if (!showCanClickTouch()) {
            return;
        }
        showUserDialog(userId, false, isOtherRoom);
    }

    private synchronized void showUserDialog(String userId, boolean isBlind, boolean isOtherRoom) {
        if (getActivity() == null || mActivity == null) {
            return;
        }

        mActivity.showDoing("", null);
        HnUserControl.getInstance(
        ).getRoomUserCardMessage(userId, mRoomId, new HnUserControl.OnUserFollowListener() {
            @Override
            public void onSuccess(String targetUserId, String msg, Object object) {
                if (getActivity() == null || mActivity == null) {
                    return;
                }
                mActivity.done();
                synchronized (this) {
                    HnRoomUserMsgDialog.newInstance((TtUserMessageDialogModel.DBean) object, userId, mRoomId,
                            true, isBlind, getMineMicSeatPosition(), isOtherRoom)
                            .setOnUserMsgClickListener((actionType, userName) -> {
                                if ("atUser".equals(actionType)) {
                                    if (mInputDialog == null) {
                                        initInputDiaolog();
                                    }
                                    mInputDialog.setHintText("@" + userName, true);
                                    showInputMsgDialog(true);
                                } else if ("downMicMine".equals(actionType)) {
                                    mRlGoMic.setVisibility(View.VISIBLE);
                                    mMineSeatPosition = -1;
                                    if (mSeatFragment != null && mSeatFragment instanceof HnOrderMicSeatFragment) {
                                        ((HnOrderMicSeatFragment) mSeatFragment).changeOrderBossHeader();
                                    }
                                }
                            })
                            .show(mActivity.getSupportFragmentManager(), "userMessageDialog");
                }

            }

            @Override
            public void onError(int code, String error) {
                if (getActivity() == null || mActivity == null) {
                    return;
                }
                mActivity.done();
                HnToastUtils.showToastShort(error);
            }
        });
    }

    /**
     * Entry point for incoming chat. It drops everything once the activity is gone or finishing.
     */
    private synchronized void addPublicChatData(HnRoomPublicChatBean bean, List<HnRoomPublicChatBean> beanList) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (bean != null) {
            // Beans without a user id bypass the buffer and show at once. Those with one wait for
            // the buffer's 400 ms poll.
            if (TextUtils.isEmpty(bean.getUserId())) {
                addPublicChatData(bean);
            } else {
                if (msgBuffer != null) {
                    msgBuffer.addDataToBuffer(bean);
                }
            }
        } else if (beanList != null && beanList.size() > 0) {
            // Only the first element's type decides whether the whole list skips the buffer, so
            // mixed lists follow their first item.
            if (beanList.get(0).getItemType() == HnRoomPublicChatBean.MSG_SEND_GIFT
                    || beanList.get(0).getItemType() == HnRoomPublicChatBean.MSG_SEND_TREASURE_OPEN
                    || beanList.get(0).getItemType() == HnRoomPublicChatBean.MSG_ROOM_SEND_TREASURE
                    || beanList.get(0).getItemType() == HnRoomPublicChatBean.MSG_ROOM_TURNTABLE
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
     * Adds one bean straight to the list on the calling thread, outside the buffer.
     */
    private synchronized void addPublicChatData(HnRoomPublicChatBean bean) {
        if (bean == null || mPublicChatAdapter == null) {
            return;
        }

        // Same trim as the buffered path: one removal per call keeps the list at about 81 items
        // when beans arrive one at a time.
        if (mPublicChatAdapter.getDefItemCount() > 80) {
            mPublicChatAdapter.removeAt(0);
        }
        if (mPublicChatAdapter != null) {
            // The room id is refreshed on every add so items are rendered against the current
            // room.
            mPublicChatAdapter.setNowRoomId(mRoomId);
            mPublicChatAdapter.addData(bean);
        }
        // While the user is reading older messages, the view is not moved. Only the hint count
        // grows.
        if (mRecyclerMsgScroll) {
            if (mRbHintNewMsg != null) {
                mRbHintNewMsg.setVisibility(View.VISIBLE);
                mRecyclerMsgNewNum++;
                mRbHintNewMsg.setText(mRecyclerMsgNewNum + "\u6761\u65b0\u6d88\u606f");
            }

        } else {
            setNewMsgGone(false);
        }

        // Forbidden beans and type 18 beans are shown but not broadcast on the EventBus.
        if (HnRoomPublicChatBean.MSG_HINT_TO_SEAT != bean.getItemType() && !bean.isForbidden()) {
            EventBus.getDefault().post(bean);
        }

    }


    /**
     * 新增公聊数据
     */
    private synchronized void addPublicChatData(List<HnRoomPublicChatBean> chatBeans) {
        if (chatBeans == null || chatBeans.size() == 0) {
            return;
        }

        if (mPublicChatAdapter == null) {
            return;
        }

        // Trims only one oldest entry per call once more than 80 items are held. For example, at
        // 81 items, adding a batch of 3 leaves 83.
        if (mPublicChatAdapter != null && mPublicChatAdapter.getDefItemCount() > 80) {
            mPublicChatAdapter.removeAt(0);
        }

        if (mPublicChatAdapter != null) {
            mPublicChatAdapter.setNowRoomId(mRoomId);
            mPublicChatAdapter.addData(chatBeans);
        }

        // While the user has scrolled away, the list keeps its position and the unread count
        // builds up on the hint button. For example, batches of 2 then 3 show "5条新消息". Otherwise
        // the hint is reset and the list may scroll to the bottom.
        if (mRecyclerMsgScroll) {
            if (mRbHintNewMsg != null) {
                mRbHintNewMsg.setVisibility(View.VISIBLE);

                mRecyclerMsgNewNum = mRecyclerMsgNewNum + chatBeans.size();
                mRbHintNewMsg.setText(mRecyclerMsgNewNum + "条新消息");
            }
        } else {
            setNewMsgGone(false);
        }


        // Posted only after the adapter holds the batch, and subscribers receive the same list
        // object that was added.
        EventBus.getDefault().post(chatBeans);
    }

    /**
     * Clears the unread counter and the scroll flag and hides the hint. It scrolls to the last
     * item only on first join, when mMsgAllowScrolling is set, or when the caller passes true.
     */
    private void setNewMsgGone(boolean allowScrolling) {

        mRecyclerMsgNewNum = 0;
        mRecyclerMsgScroll = false;
        if (mRbHintNewMsg != null) {
            mRbHintNewMsg.setVisibility(View.GONE);
        }
        if (mRecyclerMsg == null) {
            return;
        }
        if (isFirstJoin || mMsgAllowScrolling || allowScrolling) {
            // An empty list is skipped because the target position would be -1.
            if (!mPublicChatAdapter.getData().isEmpty()) {
                mRecyclerMsg.smoothScrollToPosition(mPublicChatAdapter.getDefItemCount() - 1);
            }
        }
    }

    /**
     * 设置麦位数据
     */
    private synchronized void setSeatData() {

        List<HnMicSeatVacancy> vacancies = new ArrayList<>();
        // Runs before the null check, so it happens even when there is no seat data.
        setRoomMineMicVisibility(false);
        if (mRoomBean == null || mRoomBean.getRoom_seat() == null) {
            return;
        }
        for (int i = 0; i < mRoomBean.getRoom_seat().size(); i++) {
            // In "circle" rooms no seat becomes a vacancy; in other rooms seats "0" and "9" are
            // left out.
            if (!TtRoomConstans.ROOM_SMALL_CIRCLE.equals(mRoomBean.getRoom_category()) && !"0".equals(mRoomBean.getRoom_seat().get(i).getRoom_seat_number()) && !"9".equals(mRoomBean.getRoom_seat().get(i).getRoom_seat_number())) {
                vacancies.add(new HnMicSeatVacancy(mRoomBean.getRoom_seat().get(i)));
            }
            // For the seat held by the current user, the seat number is recorded and the server
            // voice flag "Y" is mirrored into MINE_MIC_SERVER_OPEN. The seat number must be a
            // numeric string, otherwise parsing throws NumberFormatException.
            if (HnUserControl.getInstance().isMe(mRoomBean.getRoom_seat().get(i).getUser_id())) {
                setMineSeatPostion(new Integer(mRoomBean.getRoom_seat().get(i).getRoom_seat_number()));
                if ("Y".equals(mRoomBean.getRoom_seat().get(i).getRoom_seat_voice_flg())) {
                    MINE_MIC_SERVER_OPEN = true;
                    setUpMicSeat(Integer.parseInt(mRoomBean.getRoom_seat().get(i).getRoom_seat_number()), true, false);
                } else {
                    MINE_MIC_SERVER_OPEN = false;
                    setUpMicSeat(Integer.parseInt(mRoomBean.getRoom_seat().get(i).getRoom_seat_number()), false, false);
                }
            }
        }
        // The list is passed even when empty, so the seat fragment can show no vacancies.
        if (mSeatFragment != null) {
            mSeatFragment.seatMicSeatDate(vacancies);
        }
    }

    private void setRoomMessage() {
        if (mActivity == null || mRoomBean == null) {
            return;
        }
        //设置轮播公告
        updataMarqueeData();
    }

    /**
     * 设置房主信息
     */
    private synchronized void setHostMessage(TtEnterRoomMessageModel.DBean.RoomSeatBean hostMessage) {
        setHostMessage(hostMessage, false);
    }

    /**
     * 设置房主信息，anchor 为 true 且本人是房主时同步开麦状态
     */
    private synchronized void setHostMessage(TtEnterRoomMessageModel.DBean.RoomSeatBean hostMessage, boolean anchor) {
        // Stored before the view checks, so the timer and heart code read the latest host data
        // even when views are not bound.
        this.mHostMessage = hostMessage;
        if (mActivity == null || mIvHost == null) {
            return;
        }
        // A user id of "0" is treated as an empty host seat.
        if (mHostMessage != null && !"0".equals(mHostMessage.getUser_id())) {
            FrescoExtKt.setControllerRoomHead(mIvHost, mHostMessage.getUser_avatar());
            if ("Y".equals(mHostMessage.getIs_last_month_super_user())) {
                mTvName.setTextColor(ContextCompat.getColor(mActivity, R.color.super_rich_in_room));
            } else {
                mTvName.setTextColor(ContextCompat.getColor(mActivity, R.color.comm_text_color_white));
            }
            mTvName.setText(mHostMessage.getUser_nickname());
            mSVGASpeak.setVisibility(View.VISIBLE);
            mTvHostType.setVisibility(View.GONE);
            setSvgaSpeakHalo(mSVGASpeak, mHostMessage.getUser_sound_wave_source(), true);

            if (TextUtils.isEmpty(mHostMessage.getUser_frame_source()) && TextUtils.isEmpty(mHostMessage.getUser_avatar_frame_svga())) {
                mIvHeadWear.setVisibility(View.GONE);
                mIvHeadWear.clearFrescoCacheUrl();
            } else {
                mIvHeadWear.setVisibility(View.VISIBLE);
                mIvHeadWear.loadUrl(mHostMessage.getUser_frame_source(),
                        CommonUtil.getCompleteUserAvatarFrameSvga(mHostMessage.getUser_avatar_frame_svga()));
            }

            // Only when anchor is true and the host is the current user. On first join the mic is
            // forced open; on re-entry the last local MINE_MIC_OPEN state is restored.
            if (HnUserControl.getInstance().isMe(mHostMessage.getUser_id()) && anchor) {
                MINE_MIC_SERVER_OPEN = true;
                if (isFirstJoin) {
                    //第一次进来房主开麦
                    setMineMicOpen(true);
                    setUpMicSeat(0, true, false);
                } else {
                    //重进房间需要拿上一次的数据 不能暴力开麦!
                    setMineMicOpen(MINE_MIC_OPEN);
                    setUpMicSeat(0, MINE_MIC_OPEN, false);
                }
            }
        } else {
            mIvHost.setImageResource(R.drawable.icon_room_mic_anchor);
            mTvName.setTextColor(ContextCompat.getColor(mActivity, R.color.comm_text_color_white));
            mTvName.setText(HnUiUtils.getString(R.string.now_no_host));
            mIvMicHostEmoji.setVisibility(View.GONE);
            mHostMessage.getEmojiEmojiIds().clear();
            mHostMessage.getMagicalUrls().clear();

            mSVGASpeak.setVisibility(View.GONE);
            mTvHostType.setVisibility(View.VISIBLE);
            mSVGASpeak.stopAnimation(true);
            mSVGASpeak.clearAnimation();
            mIvHeadWear.setVisibility(View.GONE);
            mSVGASpeak.clear();
            FrescoExtKt.clearCacheUrl(mIvHost);
            mIvHeadWear.clearFrescoCacheUrl();
        }

        // These run in both branches, so wait counts, timer, heart and boss-order row follow every
        // host change.
        setWaitMicNum();//设置等待上麦数量显示

        setWaitBossMicNum();//设置等待上麦数量显示

        startHostTimer();

        setHostHeart();

        setBossOrderShow();
    }

    /**
     * 房主爱心
     */
    private synchronized void setHostHeart() {
        if (mRoomBean == null || mTvHostHeart == null) {
            return;
        }

        // The heart is shown when the flag is "Y" or the category is friend or team_battles. A
        // blank bean is assigned when mHostMessage is null so the value can be read.
        if ("Y".equals(mRoomBean.getRoom_heart_stat_open_flg()) || TtRoomConstans.ROOM_CATE_FRIEND.equals(mRoomBean.getRoom_category())
                || TtRoomConstans.ROOM_CATE_TEAMBATTLES.equals(mRoomBean.getRoom_category())) {
            mTvHostHeart.setVisibility(View.VISIBLE);
            if (mHostMessage == null) {
                mHostMessage = new TtEnterRoomMessageModel.DBean.RoomSeatBean();
            }
            mTvHostHeart.setText(HnUtils.setRoomMicHeart("" + mHostMessage.getRoom_seat_heart_value()));

        } else {
            mTvHostHeart.setVisibility(View.GONE);
        }
    }

    private synchronized void startHostTimer() {
        // Cancelling first keeps a single timer writing to the label.
        if (mHostCountDownTimer != null) {
            mHostCountDownTimer.cancel();
        }
        if (mHostMessage != null && mHostMessage.getRoom_seat_count_down_duration() > 0) {
            // The duration is in seconds and becomes milliseconds with a one-second tick. For
            // example, 30 gives a 30000 ms timer.
            mHostCountDownTimer = new CountDownTimer(mHostMessage.getRoom_seat_count_down_duration() * 1000, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    // Ticks are ignored once the activity is finishing or the label is unbound.
                    if (mActivity != null && !mActivity.isFinishing() && mTvHostTimeCount != null) {
                        if (mHostMessage == null) {
                            mHostMessage = new TtEnterRoomMessageModel.DBean.RoomSeatBean();
                        }
                        if (mHostMessage.getRoom_seat_count_down_duration() > 0) {
                            if (mTvHostTimeCount.getVisibility() != View.VISIBLE) {
                                mTvHostTimeCount.setVisibility(View.VISIBLE);
                            }
                            // Remaining seconds are written back, so a later startHostTimer call
                            // resumes from what is left rather than the original duration.
                            mHostMessage.setRoom_seat_count_down_duration((int) (millisUntilFinished / 1000));
                            mTvHostTimeCount.setText(millisUntilFinished / 1000 + "s");
                        } else {
                            // Reached when the duration was set to 0 elsewhere while the timer
                            // still runs. Message CANCLE_HOST_COUNTDOWN_TIMER goes to mHandler and the label is hidden.
                            if (HnRoomFragment.this.mHandler != null) {
                                HnRoomFragment.this.mHandler.sendEmptyMessage(CANCLE_HOST_COUNTDOWN_TIMER);
                            }
                            mHostMessage.setRoom_seat_count_down_duration(0);
                            if (mTvHostTimeCount != null) {
                                mTvHostTimeCount.setVisibility(View.GONE);
                            }
                        }
                    }
                }

                @Override
                public void onFinish() {
                    if (mHostMessage != null) {
                        mHostMessage.setRoom_seat_count_down_duration(0);
                    }
                    if (mTvHostTimeCount != null) {
                        mTvHostTimeCount.setVisibility(View.GONE);
                    }
                }

            }.start();
        } else {
            if (mHostMessage != null) {
                mHostMessage.setRoom_seat_count_down_duration(0);
            }
            mTvHostTimeCount.setVisibility(View.GONE);
        }
    }

    /**
     * 设置等待上麦人数
     */
    private synchronized void setWaitMicNum() {

        // In the "free" live model only the button text is switched, from
        // getMineMicSeatPosition(); all the rest is skipped.
        if ("free".equals(mRoomBean.getRoom_live_model())) {
            //自由麦的
            if (getMineMicSeatPosition() >= 0) {
                if (mTvGoMic != null) {
                    mTvGoMic.setText("下麦");
                }
            } else {
                if (mTvGoMic != null) {
                    mTvGoMic.setText("上麦");
                }
            }
            return;
        }

        if (mRlGoMic != null) {
            // Seat 9 hides the go-mic row. Seat 0 or 9 shows the boss-order row only in "order"
            // rooms.
            if (9 == getMineSeatPosition()) {
                mRlGoMic.setVisibility(View.GONE);
            } else {
                mRlGoMic.setVisibility(View.VISIBLE);
            }
        }

        if (mRlBossOrder != null) {
            if (getMineSeatPosition() == 0 || 9 == getMineSeatPosition()) {
                if (TtRoomConstans.ROOM_CATE_ORDER.equals(mRoomBean.getRoom_category())) {
                    mRlBossOrder.setVisibility(View.VISIBLE);
                } else {
                    mRlBossOrder.setVisibility(View.GONE);
                }
            } else {
                mRlBossOrder.setVisibility(View.GONE);
            }
        }

        // A negative ordinary wait count is clamped to 0 before it is shown.
        if (mRoomBean.getNew_room_seat_wait_count().getOrdinary() < 0) {
            mRoomBean.getNew_room_seat_wait_count().setOrdinary(0);
        }

        if (TtRoomConstans.ROOM_CATE_ORDER.equals(mRoomBean.getRoom_category())) {
            if (mTvGoMic != null) {
                mTvGoMic.setText("试音");
            }
        } else {
            if (mTvGoMic != null) {
                mTvGoMic.setText("上麦");
            }
        }

        if (mSeatFragment != null) {
            mSeatFragment.setWaitNumState(mRoomBean.getNew_room_seat_wait_count().getOrdinary() + "", -1, mRoomBean.getNew_wait_location());//方法放置坑位后等待人数
        }
        if (mTvGoMicUserNum == null) {
            return;
        }
        // The host on seat 0 always sees the normal wait count. Others see it only when
        // isRoomWaitNormal holds. Any seat above 0 other than 9 gets "下麦", replacing the "试音"/"上麦"
        // text set above, so this must stay after that step.
        if (getMineSeatPosition() == 0) {
            mTvGoMicUserNum.setText(mRoomBean.getNew_room_seat_wait_count().getNormalWaitNum());
            mTvGoMicUserNum.setVisibility(View.VISIBLE);
        } else {
            if (TtRoomConstans.isRoomWaitNormal(mRoomBean.getNew_wait_location())) {
                mTvGoMicUserNum.setVisibility(View.VISIBLE);

                mTvGoMicUserNum.setText(mRoomBean.getNew_room_seat_wait_count().getNormalWaitNum());
            } else if (getMineSeatPosition() > 0 && 9 != getMineSeatPosition()) {

                mTvGoMicUserNum.setVisibility(View.GONE);
                if (mTvGoMic != null) {
                    mTvGoMic.setText("下麦");
                }
            } else {
                mTvGoMicUserNum.setVisibility(View.GONE);
            }
        }
    } //我的麦位置

    /**
     * 同步我的麦位置
     */
    private void setMineSeatPostion(int mineSeatPosition) {
        // The field is updated before the activity check, so getMineSeatPosition stays current
        // even when detached.
        mMineSeatPosition = mineSeatPosition;
        if (getActivity() == null) {
            return;
        }
        ((HnRoomActivity) getActivity()).setMineSeatPosition(mMineSeatPosition);
        // The header changes only for seat 0 in an "order" room whose seat fragment is
        // HnOrderMicSeatFragment.
        if (mSeatFragment != null && mineSeatPosition == 0) {//当前房主是自己
            if (mRoomBean != null) {
                if (mSeatFragment instanceof HnOrderMicSeatFragment && TtRoomConstans.ROOM_CATE_ORDER.equals(mRoomBean.getRoom_category())) {//如果是本人当主播，动更改本主播的视图
                    ((HnOrderMicSeatFragment) mSeatFragment).changeOrderBossHeader();
                }
            }
        }
    }

    /**
     * 我的麦位置
     */
    public int getMineSeatPosition() {
        return mMineSeatPosition;
    }


    /**
     * 设置分享音乐显示
     */
    private void setShareMusicVisibility(boolean visibility) {
        if (mIvShareMusic != null) {
            mIvShareMusic.setVisibility(visibility ? View.VISIBLE : View.GONE);
        }
    }

    private void setCollect() {
        if (mRoomBean == null) {
            return;
        }
        if (getActivity() != null && getActivity() instanceof HnRoomActivity) {
            ((HnRoomActivity) getActivity()).setRoomCollect(mRoomBean.getCollect_flg());
        }
    }

    /**
     * 设置是否收藏
     */
    public void setCollect(String collect) {
        HnUserControl.getInstance().setCollectRoom(collect, mRoomId, new HnUserControl.OnUserFollowListener() {
            @Override
            public void onSuccess(String roomId, String result, Object obj) {
                // Callbacks arriving after the fragment is detached are dropped.
                if (getActivity() == null) {
                    return;
                }
                // The local flag is set opposite to result: "Y" stores "N" and any other value
                // stores "Y".
                if ("Y".equals(result)) {
                    mRoomBean.setCollect_flg("N");
                } else {
                    mRoomBean.setCollect_flg("Y");
                }

                // Pending COLLECT_ROOM_HINT messages are removed before the collect state is refreshed.
                if (mHandler != null) {
                    mHandler.removeMessages(COLLECT_ROOM_HINT);
                }

                setCollect();

                // Only non-owners post the event, with 1 when result is "N" and 0 otherwise.
                if (!TtRoomConstans.userIsOwner(mRoomBean.getUser_role_flg())) {
                    EventBus.getDefault().post(new EventBusBean("N".equals(result) ? 1 : 0, "Collect_Room_State", mRoomBean));
                }

                for (int i = 0; i < mPublicChatAdapter.getData().size(); i++) {
                    // Every item of type 10 gets setCollectFlg(true), then the whole list is
                    // redrawn.
                    if (HnRoomPublicChatBean.MSG_COLLECT_ROOM_HINT == mPublicChatAdapter.getItem(i).getItemType()) {

                        mPublicChatAdapter.getItem(i).setCollectFlg(true);
                    }
                }
                if (mPublicChatAdapter != null) {
                    mPublicChatAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                if (getActivity() == null) {
                    return;
                }
                // Error code 10031 shows no toast; every other error shows the server message.
                if (10031 != errorCode) {
                    HnToastUtils.showCenterToast(errorMessage);
                }
            }
        });
    }

    private void showPkInviteDialog() {
        // Only the user on seat position 0 or a user whose role counts as owner may handle PK
        // invites; everyone else returns here with the badge left as it is.
        if (getMineMicSeatPosition() != 0 && !TtRoomConstans.userIsOwner(mRoomBean.getUser_role_flg())) {
            return;
        }
        // The invite badge and counter are cleared before the in-progress check, so even a
        // rejected attempt consumes the pending invites.
        mIvPkInvite.setVisibility(View.GONE);
        mTvPkInviteNum.setVisibility(View.GONE);
        mRoomPkInviteNum = 0;
        // A visible PK frame means a PK is running, so no second PK dialog is opened.
        if (mFramePk.getVisibility() == View.VISIBLE) {
            HnToastUtils.showCenterToast(R.string.now_in_pk_please_finish_this_pk);
            return;
        }

        HnRoomPkDialog.newInstance(true, mRoomId).show(getFragmentManager(), "pkDialogShow");
    }

    @OnClick({2131297644, 2131297610, 2131297616, 2131298033, 2131297924, 2131297527, 2131297510, 2131297552,
            2131297625, 2131297699, 2131297643, 2131298362, 2131297515, 2131297454, 2131298012, 2131298004, 2131296744,
            2131297639, 2131299874, 2131296841})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.hslCamption:
                //点击冠名
                if (!TtRoomConstans.ROOM_ROLE_NORMAL.equals(mRoomBean.getUser_role_flg())) {
                    if (!showCanClickTouch()) {
                        return;
                    }
                    showCamptionDialog();
                } else {
                    if (camptionBean == null) {
                        HnToastUtils.showCenterToast("暂无冠名");
                        return;
                    }
                    showUserDialog(camptionBean.getUser_id());
                }
                break;
            case R.id.ivEmotion:
                if (!showCanClickTouch()) {
                    return;
                }
                //点击表情包
                judgeLoginReconnect();
                HnRoomMicEmojiDialog.newInstance(mRoomId).show(mActivity.getSupportFragmentManager(), "micEmoji");
                break;
            case R.id.mIvBossHead:
                if (mRoomBean == null) {
                    return;
                }
                clickBossSeat();
                break;
            case R.id.mIvBossNeed:
                if (!showCanClickTouch()) {
                    return;
                }
                bossNeedClick();
                break;
            case R.id.mIvGift:
                if (getActivity() == null) {
                    return;
                }
                if (!showCanClickTouch()) {
                    return;
                }
                //点击礼物弹窗
                ((HnRoomActivity) getActivity()).showGiftDialog(mFreeGiftPacketPopShow);
                // The free-gift hint is shown only on the first gift dialog opened after the flag
                // is set, since it is consumed here.
                mFreeGiftPacketPopShow = false;
                break;
            case R.id.mIvGiftLog:
                //点击礼物记录
                HnRoomGiftActivity.luncher(mActivity, mRoomId);
                break;
            case R.id.mIvGruadRank:
                //点击守护排行
                if (mHostMessage == null || !mHostMessage.haveUser()) {
                    return;
                }
                HnRoomGuardRankActivity.luncher(mActivity, mRoomId, mHostMessage, mRoomBean.getRoom_total_radio_guard());
                break;
            case R.id.mIvHost:
                if (mRoomBean == null) {
                    return;
                }
                clickHostSeat();
                break;
            case R.id.mIvMic:
                if (!showCanClickTouch()) {
                    return;
                }
                //点击开关麦
                AndPermission.with(getActivity())
                        .runtime()
                        .permission(Permission.Group.MICROPHONE)
                        .rationale(new RuntimeRationale())
                        .onGranted(new Action<List<String>>() {
                            @Override
                            public void onAction(List<String> data) {
                                // The permission callback can arrive after the fragment has left
                                // its activity, so nothing is done then.
                                if (getActivity() == null) {
                                    return;
                                }
                                // Toggling only applies while the user is on a mic seat; otherwise
                                // the grant is silently ignored.
                                if (getMineSeatPosition() >= 0) {
                                    // When MINE_MIC_SERVER_OPEN is false the user was muted by a
                                    // manager and cannot reopen the mic locally.
                                    if (MINE_MIC_SERVER_OPEN) {
                                        if (MINE_MIC_OPEN) {
                                            setMicMuteState(false, true);
                                            HnToastUtils.showCenterToast("已闭麦");
                                        } else {
                                            setMicMuteState(true, true);
                                            HnToastUtils.showCenterToast("已开麦");
                                        }
                                    } else {
                                        HnToastUtils.showCenterToast("你已被管理闭麦");
                                    }
                                }
                            }
                        })
                        .onDenied(new Action<List<String>>() {
                            @Override
                            public void onAction(List<String> permissions) {
                                if (getActivity() == null) {
                                    return;
                                }
                                HnCheckPermissionUtil.getInstance().showToSettingDialog(getActivity()
                                        , String.format(HnUiUtils.getString(R.string.message_permission_always_failed)
                                                , TextUtils.join("\n", Permission.transformText(getActivity(), permissions))));
                            }
                        })
                        .start();
                break;
            case R.id.mIvMore:
                //点击更多
                showMoreFunDialog();
                break;

            case R.id.mIvNoticeTitle:
                //点击通知
                if (mRoomBean == null) {
                    return;
                }
                // Managers open the notice editor with the current title and text. Other users get
                // a popup only when there is notice text to show.
                if (TtRoomConstans.userIsManage(mRoomBean.getUser_role_flg())) {
                    HnRoomNoticeSetActivity.luncher(mActivity, mRoomId,mRoomBean.getRoom_notice_title(), mRoomBean.getRoom_notice_word());
                } else {
                    if (!TextUtils.isEmpty(mRoomBean.getRoom_notice_word())) {
                        showNoticePop(view, false);
                    }
                }
                break;
            case R.id.mIvPkInvite:
                //点击PK
                showPkInviteDialog();
                break;
            case R.id.mIvPrivateMsg:
                if (!showCanClickTouch()) {
                    return;
                }
                judgeLoginReconnect();
                //点击私信
                mIvPrivateMsg.setSelected(false);
                HnRoomMsgListDialog.newInstance(true,mRoomId).setOnItemClickListener(new HnRoomMsgListDialog.OnItemClickListener() {
                    @Override
                    public void onClick(boolean isChat, HnMessageListDataModel.DBean.UserDialogBean bean) {
                        if (isChat) {
                            //私信列表进私信聊天
                            HnRoomMsgChatDialog.newInstance(new HnChatFriendMsgBean(bean.getUser_id()
                                    , bean.getUser_avatar()
                                    , bean.getUser_nickname(),bean.getUser_frame_source(),bean.getUser_bubble_info()), bean.getUserShowNew(), mRoomId, true)
                                    .show(mActivity.getSupportFragmentManager(), "msgChat");
                        } else {
                            //私信列表进个人中心
                            HnUserHomeActivity.luncher(mActivity, bean.getUser_id());
                        }
                    }

                    @Override
                    public void onDismiss() {
                        // The dialog may be dismissed after the views were unbound, hence the null
                        // check.
                        if (mIvPrivateMsg != null) {
                            mIvPrivateMsg.setSelected(false);
                        }
                    }
                }).show(mActivity.getSupportFragmentManager(), "msgList");
                break;
            case R.id.mIvPublicChat:
                //点击公屏聊天
                if (getActivity() == null) {
                    return;
                }
                // A shut-up user gets a tip dialog instead of the input box.
                if (((HnRoomActivity) getActivity()).ismIsShutUp()) {
                    mActivity.setTipDialog(HnUiUtils.getString(R.string.you_have_notcan_send_chat), HnTipDialog.ICON_TYPE_FAIL);
                } else {
                    showInputMsgDialog(false);
                }
                break;
            case R.id.mIvShareMusic:
                //点击音乐播放
                showMusicPlayDialog();
                break;
            case R.id.mRbHintNewMsg:
                //点击公屏聊天消息展示
                setNewMsgGone(true);
                break;
            case R.id.mRlAllRedpacket:
                //点击红包雨
                if (mRlAllRedpacket.getVisibility() != View.VISIBLE) {
                    return;
                }
                if (mRedpacketBean == null || !mRedpacketBean.havaRedpacket()) {
                    return;
                }
                // The type is forced to "all" before opening, because this entry only handles the
                // room-wide red packet rain.
                mRedpacketBean.setGet_type("all");
                LyRedpacketOpenDialog.Companion.newInstance(mRedpacketBean).setOnNewRedpacketListener(new LyRedpacketOpenDialog.OnNewRedpacketListener() {
                    @Override
                    public void newRedpacket(LyOpenModel.DBean.NextRedEnvelopeBean nextRedBean, String type, String other_room_id) {
                        // One packet has been opened, so the room's remaining count drops by one
                        // before the next packet is loaded.
                        mRoomBean.getRed_envelope().setDataCount(mRoomBean.getRed_envelope().getDataCount() - 1);
                        if (mRedpacketBean == null) {
                            mRedpacketBean = new HnEnterRoomRedpacketBean.DataBean();
                        }
                        // When a next packet exists, its fields are copied onto the current bean.
                        // Otherwise only t_id is blanked, and the other fields keep the previous
                        // packet's values.
                        if (nextRedBean != null && nextRedBean.havaRedpacket()) {
                            mRedpacketBean.setRoom_id(nextRedBean.getRoom_id());
                            mRedpacketBean.setContent(nextRedBean.getContent());
                            mRedpacketBean.setDuraiont_time(nextRedBean.getDuraiont_time());
                            mRedpacketBean.setGet_type(nextRedBean.getGet_type());
                            mRedpacketBean.setUser_id(nextRedBean.getUser_id());
                            mRedpacketBean.setUser_avatar(nextRedBean.getUser_avatar());
                            mRedpacketBean.setUser_nickname(nextRedBean.getUser_nickname());
                            mRedpacketBean.setT_id(nextRedBean.getT_id());
                        } else {
                            mRedpacketBean.setT_id("");
                        }
                        // The bean is pushed back to the view in both branches, so the display
                        // always reflects the outcome.
                        setRedpacketData(mRedpacketBean);
                    }
                }).show(mActivity.getSupportFragmentManager(), "");
                break;
            case R.id.mRlBossOrder:
                if (mRoomBean == null) {
                    return;
                }
                if (!showCanClickTouch()) {
                    return;
                }
                //boss接单
                clickBossApply();
                break;
            case R.id.mRlGoMic:
                if (!showCanClickTouch()) {
                    return;
                }
                // 下麦或点击上麦
                if ("free".equals(mRoomBean.getRoom_live_model())) {
                    if (getMineMicSeatPosition() >= 0) {
                        // -1 is passed as the seat argument when leaving from this button.
                        mRoomBiz.setLeaveMicSeat(mRoomId, -1);
                    } else {
                        String pos = getRandomMicPos();
                        // "-1" from getRandomMicPos means every seat is taken.
                        if ("-1".equals(pos)) {
                            HnToastUtils.showCenterToast("当前麦位已满");
                            return;
                        }
                        onGotoMicSeat(pos);
                    }
                } else {
                    waitMicSeatButtonClick();//麦位按钮点击事件
                }
                break;
            case R.id.mTvGoOtherRoom:
                if (!showCanClickTouch()) {
                    return;
                }
                //进入其他直播间
                if (!TextUtils.isEmpty(mNowRedpacketAllRoomId) && !"0".equals(mNowRedpacketAllRoomId) && !mRoomId.equals(mNowRedpacketAllRoomId)) {
                    HnRoomEnterActivity.luncher(getActivity(), mNowRedpacketAllRoomId, false, "","");
                }
                break;
            case R.id.tvRoomHotValue:
                if (showCanClickTouch()) {
                    HnRoomFreeGiftRankDialog.getInstance(mRoomId).setOnEnterOtherRoomListener(new HnRoomFreeGiftRankDialog.OnEnterOtherRoomListener() {
                        @Override
                        public void onEnter(String roomId) {
                            // Same guard as the red packet jump: an empty id or the current room
                            // id opens nothing.
                            if (!TextUtils.isEmpty(roomId) && !mRoomId.equals(roomId)) {
                                HnRoomEnterActivity.luncher(mActivity, roomId, false, "",null);
                            }
                        }
                    }).show(mActivity.getSupportFragmentManager(), "freeGiftRank");
                }
                break;
            default:
                break;
        }
    }

    /**
     * boss位点击事件
     */
    public void bossNeedClick() {
        //点击订单技能
        if (mRoomBean == null) {
            // Order handling only exists in rooms whose category is "order".
            return;
        }
        if (!TtRoomConstans.ROOM_CATE_ORDER.equals(mRoomBean.getRoom_category())) {
            return;
        }
        //我是主持人
        if (mHostMessage != null && HnUserControl.getInstance().isMe(mHostMessage.getUser_id())) {
            // The host sees the current order when one has an id, or otherwise loads the skill
            // list to start taking orders. Other users can only view an existing order.
            if (mOrderBean != null && mOrderBean.haveId()) {
                //我有订单
                showBossOrderMessage();
            } else {
                //我要开始接单（显示技能界面）
                if (mBossMessage != null && mBossMessage.haveUser()) {
                    mRoomBiz.getOrderSkillList();
                } else {
                    mRoomBiz.getOrderSkillList();
                }
            }
        } else {
            //我是其他用户
            if (mOrderBean != null && mOrderBean.haveId()) {
                //我有订单
                showBossOrderMessage();
            }
        }
    }

    private void clearPublicData() {
        // The adapter is notified after the list is cleared and the system message is re-added,
        // so the screen never shows stale rows and draws the new ones.
        mPublicChatAdapter.getData().clear();
        addPublicChatSysData(true);
        mPublicChatAdapter.notifyDataSetChanged();
    }

    /**
     * One-second debounce shared by every caller, so a tap on one button also blocks the others.
     * Only an accepted tap moves mClickTime: with a tap accepted at 0 ms, a call at 900 ms is
     * refused and one at 1000 ms is accepted.
     */
    private boolean showCanClickTouch() {
        if (System.currentTimeMillis() - mClickTime < 1000) {
            return false;
        }
        mClickTime = System.currentTimeMillis();
        return true;
    }

    /**
     * 房间功能弹框
     */
    private void showMoreFunDialog() {
        // Showing a dialog on a finishing activity would fail, so the menu is skipped.
        if (mActivity == null || mActivity.isFinishing()) return;
        // The PK step is 0 when no PK fragment exists, and PK and game are enabled only by the
        // flag "Y".
        HnRoomMoreFunDialog.newInstance(mRoomId,
                TtRoomConstans.userIsManage(mRoomBean.getUser_role_flg()),
                mRoomBean.getRoom_welcome_word(), mRoomBean.getRoom_heart_stat_open_flg(),
                mRoomBean.getRoom_owner_info().getUser_id(), mRoomBean.getRoom_sign_flg(),
                getMineMicSeatPosition(), mRoomBean.getUser_role_flg(),
                mPkFragment == null ? 0 : mPkFragment.getStep(), "Y".equals(mRoomBean.getCan_pk_flg()), mRoomBean != null && "Y".equals(mRoomBean.getRoom_game_flg()),
                mRoomBean.getRoom_background_img(), mRoomBean.getRoom_background_source())
                .setOnSmallOrAnimListener(new HnRoomMoreFunDialog.OnSmallOrAnimListener() {
                    @Override
                    public void onClickNotify(boolean open) {
                        // Only an "open" event with ROOM_NOTIFY_OPEN stored as false (it defaults
                        // to true) clears the notify animations on the host activity.
                        if (open) {
                            if (!HnPrefUtils.getBoolean("ROOM_NOTIFY_OPEN", true)) {
                                if (getActivity() != null && getActivity() instanceof HnRoomActivity) {
                                    ((HnRoomActivity) getActivity()).clearRoomNotifyAnim();
                                }
                            }
                        }
                    }

                    @Override
                    public void onClickType(String type) {
                        // Both activity references are checked, because the cases below use
                        // mActivity and getActivity interchangeably.
                        if (getActivity() == null || mActivity == null) return;
                        switch (type) {
                            case "roomMute"://房间静音
                                setRoomSoundState();
                                break;
                            case "roomMicEmoji"://表情
                                judgeLoginReconnect();
                                HnRoomMicEmojiDialog
                                        .newInstance(mRoomId)
                                        .show(mActivity.getSupportFragmentManager(), "micEmoji");
                                break;
                            case "roomVol"://音量
                                showRoomVolDialog();
                                break;
                            case "soundEff"://音效
                                // A refused tap returns from onClickType entirely, so no dialog is
                                // shown.
                                if (!showCanClickTouch()) {
                                    return;
                                }
                                HnRoomSoundEffectDialog
                                        .newInstance(mRoomId)
                                        .show(getFragmentManager(), "");
                                break;
                            case "clearHeart"://清空心动值
                                CommDialog
                                        .newInstance(mActivity)
                                        .setContent("是否一键清空心动值")
                                        .setRightText("确认")
                                        .setLeftText("取消")
                                        .setClickTwoListener(new CommDialog.TwoSelDialog() {
                                            @Override
                                            public void leftClick() {

                                            }

                                            @Override
                                            public void rightClick() {
                                                if (mRoomBiz != null) {
                                                    // "-1" is passed for the clear-all prompt, while the
                                                    // host seat menu at 367 passes "0".
                                                    mRoomBiz.resetMicHeartCoin(mRoomId, "-1");
                                                }
                                            }
                                        })
                                        .setTitleHint("清空心动值")
                                        .show();
                                break;
                            case "clearPublic"://清空公屏
                                // The clear request is wrapped in the same nesting as a pushed
                                // room message: model, d, msg_push_data, type room_clear_public,
                                // room id. It is then handed to HnRoomPushConst subscribers on
                                // EventBus instead of being acted on here. setD must run before
                                // getD at 184 so there is a DBean to fill.
                                TtRoomSendMessageModel sendMsgModel = new TtRoomSendMessageModel();
                                sendMsgModel.setD(new TtRoomSendMessageModel.DBean());

                                HnRoomImMsgEntity msgEntityBean = new HnRoomImMsgEntity();
                                msgEntityBean.setType("room_clear_public");

                                HnRoomImMsgEntity.DataBean dataBean = new HnRoomImMsgEntity.DataBean();
                                dataBean.setRoom_id(mRoomId);
                                msgEntityBean.setData(dataBean);

                                sendMsgModel.getD().setMsg_push_data(msgEntityBean);
                                EventBus.getDefault().post(new HnRoomPushConst("ROOM_CLEAR_PUBLIC", sendMsgModel));
                                break;
                            case "pk"://Pk
                                // Without a PK fragment the menu item does nothing.
                                if (mPkFragment == null) return;
                                mPkFragment.showApplyDialog();
                                break;
                            default:
                                break;
                        }
                    }

                    @Override
                    public void onClick(boolean open) {
                        // open=true means the animation switch changed, and the stored
                        // ROOM_ANIM_OPEN flag decides which way. open=false means the room is
                        // being minimised.
                        if (open) {
                            if (HnPrefUtils.getBoolean("ROOM_ANIM_OPEN", true)) {
                                mRoomAnimOpen = true;
                                mRoomGiftLayout.setVisibility(View.VISIBLE);
                                if (getActivity() != null) {
                                    ((HnRoomActivity) getActivity()).showBigGift(true);
                                }
                                if (mSeatFragment != null) {
                                    mSeatFragment.openHeadSvga(true);
                                }

                            } else {
                                // Turning animations off also drops queued gift animations in the
                                // gift manager and the animation control, so they do not play
                                // later.
                                mRoomAnimOpen = false;
                                mRoomGiftLayout.setVisibility(View.GONE);
                                if (mGiftRoomManager != null)
                                    mGiftRoomManager.clear();
                                if (getActivity() != null) {
                                    ((HnRoomActivity) getActivity()).showBigGift(false);
                                }
                                if (mGiftAnimationControl != null) {
                                    mGiftAnimationControl.clearData();
                                }
                                if (mSeatFragment != null) {
                                    mSeatFragment.openHeadSvga(false);
                                }

                            }
                        } else {
                            if (getActivity() == null) return;
                            ((HnRoomActivity) getActivity()).smallRoom();
                        }
                    }
                })
                .show(mActivity.getSupportFragmentManager(), "moreFun");
    }

    private void showRoomVolDialog() {
        if (mActivity == null || mActivity.isFinishing()) return;
        HnRoomVolDialog.Companion.getInstance().show(getChildFragmentManager());
    }

    /**
     * Created once on first use and cached from then on.
     */
    private ZegoMusicPlayer getMusicPlayer() {
        if (mMusicManager == null) {
            mMusicManager = ZegoMusicPlayer.getInstance();
        }
        return mMusicManager;
    }

    //设置点歌
    private void showMusicPlayDialog() {
        if (!showCanClickTouch()) {
            return;
        }
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        HnMusicHomeDialog.Companion.getInstance().show(getChildFragmentManager());
    }

    private void showCamptionDialog() {
        HnRoomCamptionDialog.newInstance(mRoomId)
                .setOnCamptionListener(new HnRoomCamptionDialog.OnCamptionListener() {
                    @Override
                    public void onSureClick() {

                    }
                })
                .show(getChildFragmentManager(), "camptionDialog");
    }

    /**
     * Rebuilds mAllMicUserData in place and returns that same list, so a list a caller kept from
     * an earlier call changes under it. The method is synchronized so two rebuilds cannot
     * interleave their clear and add calls. The order is the host, then each occupied seat, then
     * the boss seat. Empty seats and the current user are skipped, and each entry is a new
     * RoomSeatBean holding only id, avatar, nickname and seat number.
     */
    public synchronized ArrayList<TtEnterRoomMessageModel.DBean.RoomSeatBean> getMicSeatUser() {
        mAllMicUserData.clear();
        if (mHostMessage != null && mHostMessage.haveUser()
                && !HnUserControl.getInstance().isMe(mHostMessage.getUser_id())) {
            mAllMicUserData.add(new TtEnterRoomMessageModel.DBean.RoomSeatBean(mHostMessage.getUser_id(), mHostMessage.getUser_avatar(),
                    mHostMessage.getUser_nickname(), mHostMessage.getRoom_seat_number()));
        }
        List<HnMicSeatVacancy> micSeatUserData = getMicSeatUserData();
        for (int i = 0; i < micSeatUserData.size(); i++) {
            if (micSeatUserData.get(i).getSeat() != null && micSeatUserData.get(i).getSeat().haveUser()
                    && !HnUserControl.getInstance().isMe(micSeatUserData.get(i).getSeat().getUser_id())) {
                mAllMicUserData.add(new TtEnterRoomMessageModel.DBean.RoomSeatBean(micSeatUserData.get(i).getSeat().getUser_id(),
                        micSeatUserData.get(i).getSeat().getUser_avatar(), micSeatUserData.get(i).getSeat().getUser_nickname(),
                        micSeatUserData.get(i).getSeat().getRoom_seat_number()));
            }
        }
        // The boss seat is listed only when the room category is known and is not "order".
        if (mRoomBean != null && mRoomBean.getRoom_category() != null && !TtRoomConstans.ROOM_CATE_ORDER.equals(mRoomBean.getRoom_category())) {
            if (mBossMessage != null && mBossMessage.haveUser()
                    && !HnUserControl.getInstance().isMe(mBossMessage.getUser_id())) {
                mAllMicUserData.add(new TtEnterRoomMessageModel.DBean.RoomSeatBean(mBossMessage.getUser_id(), mBossMessage.getUser_avatar(),
                        mBossMessage.getUser_nickname(), mBossMessage.getRoom_seat_number()));
            }
        }
        return mAllMicUserData;
    }

    private void clickHostSeat() {
        if (mRoomBean == null) return;
        // A missing host record or a user_id of "0" both count as an empty host seat.
        if (mHostMessage == null || "0".equals(mHostMessage.getUser_id())) {
            if (!showCanClickTouch()) {
                return;
            }
            if (TtRoomConstans.userIsManage(mRoomBean.getUser_role_flg())) {
                CommDialog
                        .newInstance(mActivity)
                        .setClickListen(new CommDialog.TwoSelDialog() {
                            @Override
                            public void leftClick() {
                            }

                            @Override
                            public void rightClick() {
                                // -1 means the user is on no seat, so they go straight to the host
                                // seat. Otherwise they first leave their current seat with the
                                // flag set to true. The dialog text at 317 uses the same test, but
                                // that test runs when the dialog is built, while this one runs on
                                // confirm.
                                if (getMineSeatPosition() == -1) {
                                    mRoomBiz.setGoToHostSeat(mRoomId);
                                } else {
                                    mRoomBiz.setLeaveMicSeat(mRoomId, getMineSeatPosition(), true);
                                }
                            }
                        })
                        .setContent(HnUiUtils.getString(getMineSeatPosition() == -1 ?
                                R.string.if_you_sure_goto_host_seat :
                                R.string.if_you_sure_leave_to_host_seat))
                        .showDialog();
            } else {
                HnToastUtils.showCenterToast(HnUiUtils.getString(R.string.you_is_user_not_have_host_permission));
            }
        } else {
            if (HnUserControl.getInstance().isMe(mHostMessage.getUser_id())) {
                showUserDialog(mHostMessage.getUser_id());
            } else if (TtRoomConstans.userIsOwner(mRoomBean.getUser_role_flg())) {
                showUserDialog(mHostMessage.getUser_id());
            } else {
                showUserDialog(mHostMessage.getUser_id());
            }
        }
    }

    /**
     * Needs mRoomBean and mHostMessage set and the activity attached, since all three are used
     * without a check.
     */
    private void clickMineHost() {
        HnRoomHostMicOperateDialog
                .newInstance(mRoomBean.getRoom_heart_stat_open_flg(), mHostMessage.getRoom_seat_count_down_duration())
                .setOnItemClickListener(new HnRoomHostMicOperateDialog.OnItemClickListener() {
                    @Override
                    public void onDownHostMic() {
                        CommDialog.newInstance(mActivity)
                                .setClickListen(new CommDialog.TwoSelDialog() {
                                    @Override
                                    public void leftClick() {

                                    }

                                    @Override
                                    public void rightClick() {
                                        // Seat 0 is the host seat here, the same number the
                                        // heartbeat reset at 367 and the timer calls pass.
                                        mRoomBiz.setLeaveMicSeat(mRoomId, 0);
                                    }
                                })
                                .setContent(HnUiUtils.getString(
                                        R.string.if_you_sure_leave_host_seat))
                                .showDialog();
                    }

                    @Override
                    public void onClearHeartbeat() {
                        CommDialog.newInstance(getActivity()).setClickListen(new CommDialog.TwoSelDialog() {
                            @Override
                            public void leftClick() {
                            }

                            @Override
                            public void rightClick() {
                                mRoomBiz.resetMicHeartCoin(mRoomId, "0");
                            }
                        }).setContent(getString(R.string.sure_clear_mic_heartbeat))
                                .showDialog();
                    }

                    @Override
                    public void onTimer(boolean isSet) {
                        if (isSet) {
                            HnRoomMicTimerDialog.newInstance()
                                    .setOnItemTimeClickListener(new HnRoomMicTimerDialog.OnItemTimeClickListener() {
                                        @Override
                                        public void onClick(int position, String content) {
                                            // Only the chosen text is sent as the duration, and
                                            // position is not used. Cancelling at 384 sends "0"
                                            // with "N".
                                            mRoomBiz.setMicTimerState(mRoomId, "0", content, "Y");
                                        }
                                    }).show(mActivity.getSupportFragmentManager(), "timer");
                        } else {
                            mRoomBiz.setMicTimerState(mRoomId, "0", "0", "N");
                        }
                    }
                })
                .show(mActivity.getSupportFragmentManager(), "hostMicOperate");
    }

    /**
     * other=true bypasses the shared tap debounce, and other=false is subject to it.
     */
    private void showInputMsgDialog(boolean other) {
        if (!other) {
            if (!showCanClickTouch()) {
                return;
            }
        }
        // The input dialog is built lazily once, but the chat list and seat state are handed to it
        // on every show.
        if (mInputDialog == null) {
            initInputDiaolog();
        }
        if (mPublicChatAdapter != null) {
            if (mPublicChatAdapter.getData() != null) {
                mInputDialog.setMsgChatData(mPublicChatAdapter.getData());
            }
        }
        // true when the user holds a mic seat, meaning a position of 0 or more.
        mInputDialog.setAllRoom(getMineMicSeatPosition() >= 0, mRoomId);
        // Needs the fragment attached, since getActivity is used unchecked.
        mInputDialog.show(getActivity().getSupportFragmentManager(), "roomInput");
    }

    /**
     * Passes true to setOtherMuteState when ROOM_SOUND_OPEN is on or unset, and false otherwise.
     */
    private void setRoomSoundState() {
        if (HnPrefUtils.getBoolean("ROOM_SOUND_OPEN", true)) {
            setOtherMuteState(true);
        } else {
            setOtherMuteState(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets the gift icon to its default drawable and restarts the egg animation and sound
        // level updates that onStop and onPause halt.
        FrescoExtKt.setControllerDefRes(mIvGift, R.drawable.gif_room_gift_nomarl);
        startEggAnimation();
        setSoundLevelUpdate(true);
        // Rotation starts only with two or more banners, because a single banner has nothing to
        // turn to.
        if (mBannerActivity != null && mBannerData != null && mBannerData.size() > 1) {
            mBannerActivity.startTurning();
        }
    }

    @Override
    public void onPause() {
        // Saves the current public chat list to HnRoomPublicChatUtils each time the fragment
        // leaves the foreground.
        super.onPause();
        if (mBannerActivity != null) {
            mBannerActivity.stopTurning();
        }
        dismissRecommendRoomTip();
        finishAddPublicChatData();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Halo and seat animations are force-stopped once the fragment is no longer visible.
        if (null != mPortraitAnimator) {
            mPortraitAnimator.forceStop();
        }
        if (null != mPortraitBossAnimator) {
            mPortraitBossAnimator.forceStop();
        }
        if (null != mSeatFragment) {
            mSeatFragment.forceStopAllAnimations();
        }

        // Reapplies the stored mic state MINE_MIC_OPEN, which starts out false.
        setMineMicOpen(MINE_MIC_OPEN);

        stopEggAnimation();
        if (mBannerActivity != null) {
            mBannerActivity.stopTurning();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Copies the adapter's chat list into the shared HnRoomPublicChatUtils holder. Any exception
     * is caught and dropped, so onPause always finishes.
     */
    public void finishAddPublicChatData() {
        try {
            if (mPublicChatAdapter != null && mPublicChatAdapter.getData() != null) {
                HnLogUtils.e("", "派对房：finishAddPublicChatData ：" + mPublicChatAdapter.getData().size());
                HnRoomPublicChatUtils.getInstance().setPublicData(mPublicChatAdapter.getData());
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (msgBuffer != null)
            msgBuffer.release();
        // EventBus holds a reference to this fragment until it is unregistered, so the destroyed
        // fragment would otherwise keep receiving events.
        EventBus.getDefault().unregister(this);
        clearData();
        if (mMusicManager != null)
            mMusicManager.removeMusicPlayCallback(this);
        if (mTcChatRoomListener != null)
            mTcChatRoomListener.removeMsgListener();
    }

    // Stops animations and releases the room's managers, timers and seat fragment.
    private void clearData() {
        // The bound views can still be null here, so each one is checked before its animation is
        // stopped.
        if (mSVGABossSpeak != null) {
            mSVGABossSpeak.stopAnimation(true);
            mSVGABossSpeak.clearAnimation();
        }
        if (mSVGASpeak != null) {
            mSVGASpeak.stopAnimation(true);
            mSVGASpeak.clearAnimation();
        }
        if (mRedpacketAllManager != null) {
            mRedpacketAllManager.clearAllData();
            // Each reference is nulled after clearing, so a second call to clearData skips it
            // instead of clearing twice.
            mRedpacketAllManager = null;
        }
        if (mEnterRoomManager != null) {
            mEnterRoomManager.clearAllData();
            mEnterRoomManager = null;
        }
        if (mRelationManager != null) {
            mRelationManager.clearAllData();
            mRelationManager = null;
        }
        if (mGiftRoomManager != null) {
            mGiftRoomManager.clearAllData();
            mGiftRoomManager = null;
        }
        if (mKnighthoodUpgradManager != null) {
            mKnighthoodUpgradManager.clearAllData();
            mKnighthoodUpgradManager = null;
        }
        if (mGiftAnimationControl != null) {
            mGiftAnimationControl.clearData();
            mGiftAnimationControl = null;
        }
        // Cancelling stops further onTick/onFinish callbacks from reaching this fragment after
        // teardown.
        if (mHostCountDownTimer != null) {
            mHostCountDownTimer.cancel();
            mHostCountDownTimer = null;
        }
        if (mBossCountDownTimer != null) {
            mBossCountDownTimer.cancel();
            mBossCountDownTimer = null;
        }
        if (mRedpacketCountDownTimer != null) {
            mRedpacketCountDownTimer.cancel();
            mRedpacketCountDownTimer = null;
        }
        if (mSeatFragment != null) {
            // The seat fragment's timers are cancelled before it is removed and dropped.
            mSeatFragment.cancelAllTimers();
            // commitAllowingStateLoss is used because this runs during onDestroy, which can come
            // after onSaveInstanceState; a plain commit() would then throw IllegalStateException.
            getChildFragmentManager().beginTransaction().remove(mSeatFragment).commitAllowingStateLoss();
            mSeatFragment = null;
        }
    }

    private void upOrDownMicChangeTeamStepName() {
        // This is a no-op once clearData has run, because the seat fragment is null from then on.
        if (mSeatFragment != null) {
            mSeatFragment.teamBattlesSetStepName();
        }
    }

    @Override
    public void requesting() {
        mActivity.showDoing("",null);
    }


    /**
     * Dispatches on the request type. Each branch casts object to the model for that type, and the
     * seat branches also read point.
     */
    @Override
    public void requestSuccess(String type, String point, Object object) {
        // Nothing runs without a host activity or a room biz.
        if (null == mActivity || null == mRoomBiz) {
            return;
        }
        // done() runs before dispatch, so the loading state ends for every type, including
        // branches that return early.
        mActivity.done();
        if ("BroadCastCurrent".equals(type)) {
            HnBroadCastCurrentModel mBackModle = (HnBroadCastCurrentModel) object;
            if (mBackModle == null || mBackModle.getD() == null) {
                return;
            }
            // Both D and a non-empty T are required, because T is passed on with the row.
            if (TextUtils.isEmpty(mBackModle.getT())) {
                return;
            }
            updateBroadCastData(mBackModle.getD().getRow(), mBackModle.getT());
        } else if ("RoomChatRecord".equals(type)) {  //房间-公屏记录
            HnRoomChatRecordModel chatRecordModel = (HnRoomChatRecordModel) object;
            // An absent or empty history still adds the system tip, so the public screen is not
            // left blank.
            if (chatRecordModel == null ||
                    chatRecordModel.getD() == null
                    || chatRecordModel.getD().getList() == null
                    || chatRecordModel.getD().getList().size() <= 0) { //服务器没有记录
                addPublicChatSysData(isFirstJoin);//添加系统提示
                return;
            }
            // History is dropped when the adapter does not exist yet.
            if (mPublicChatAdapter == null) {
                return;
            }
            //倒转记录顺序后加入缓冲区
            Collections.reverse(chatRecordModel.getD().getList());
            HnRoomChatRecordModel.DBean.ListBean listBean;
            for (int i = 0; i < chatRecordModel.getD().getList().size(); i++) {
                listBean = chatRecordModel.getD().getList().get(i);
                // Without a buffer every record is skipped. Only "word" (item type 4) and
                // "expression" (item type 24) records are kept, and any other chat type is
                // dropped. The two builders differ only in item type.
                if (msgBuffer != null) {
                    if ("word".equals(listBean.getChat_type())) {
                        msgBuffer.addDataToBuffer(new HnRoomPublicChatBean.Builder()
                                .setItemType(HnRoomPublicChatBean.MSG_NOMAL_MSG)
                                .setContent(listBean.getContent())
                                .setUserId(listBean.getUser_id())
                                .setUserName(listBean.getUser_nickname())
                                .setUserAvater(listBean.getUser_avatar())
                                .setUserTitleSource(listBean.getUser_title_source())
                                .setUserSex(listBean.getUser_gender())
                                .setUserRichLv(listBean.getUser_rich_level())
                                .setUserType(listBean.getUser_role_flg())
                                .setUserShowNew("Y".equals(listBean.getUser_show_new()))
                                .setGuardType(listBean.getUser_radio_guard_top_flg())
                                .setUserNumber(listBean.getUser_number())
                                .setUserCharmLv(listBean.getUser_charm_level())
                                .setUserNobilitySource(listBean.getUser_nobility_source())
                                .setUser_agent_category(listBean.getUser_agent_category())
                                .setIs_last_month_super_user(listBean.getIs_last_month_super_user())
                                .build());
                    } else if ("expression".equals(listBean.getChat_type())) {
                        msgBuffer.addDataToBuffer(new HnRoomPublicChatBean.Builder()
                                .setItemType(HnRoomPublicChatBean.MSG_NOMAL_EMOTION_MSG)
                                .setContent(listBean.getContent())
                                .setUserId(listBean.getUser_id())
                                .setUserName(listBean.getUser_nickname())
                                .setUserAvater(listBean.getUser_avatar())
                                .setUserTitleSource(listBean.getUser_title_source())
                                .setUserSex(listBean.getUser_gender())
                                .setUserRichLv(listBean.getUser_rich_level())
                                .setUserType(listBean.getUser_role_flg())
                                .setUserShowNew("Y".equals(listBean.getUser_show_new()))
                                .setGuardType(listBean.getUser_radio_guard_top_flg())
                                .setUserNumber(listBean.getUser_number())
                                .setUserCharmLv(listBean.getUser_charm_level())
                                .setUserNobilitySource(listBean.getUser_nobility_source())
                                .setUser_agent_category(listBean.getUser_agent_category())
                                .setIs_last_month_super_user(listBean.getIs_last_month_super_user())
                                .build());
                    }
                }
            }
            // The system tip is added after the history, so it follows the loaded records.
            addPublicChatSysData(isFirstJoin);//添加系统提示
            try {
                // The isEmpty check keeps the scroll target from being -1. Any scroll failure is
                // ignored.
                if (mRecyclerMsg != null && !mPublicChatAdapter.getData().isEmpty()) {
                    mRecyclerMsg.smoothScrollToPosition(mPublicChatAdapter.getDefItemCount() - 1);
                }
            } catch (Exception ex) {
                // 滚动失败时忽略
            }
        } else if ("RoomPubMsg".equals(type)) { //房间内-公屏数据
            HnRoomPubMsgModle roomPubMsgModle = (HnRoomPubMsgModle) object;
            if (roomPubMsgModle == null || roomPubMsgModle.getD() == null) {
                return;
            }
            roomPubMsgModle.getD().getList();

        } else if ("RoomEnterInfo".equals(type)) { //进入房间信息
            HnRoomEnterInfoModel enterInfoModel = (HnRoomEnterInfoModel) object;
            if (enterInfoModel == null || enterInfoModel.getD() == null) {
                return;
            }
            // Only send_flgX equal to "Y" applies the enter info. Empty or any other value is
            // ignored.
            if (TextUtils.isEmpty(enterInfoModel.getD().getSend_flgX())) {
                return;
            }
            if ("Y".equals(enterInfoModel.getD().getSend_flgX())) {
                setRoomEnterInfo(enterInfoModel);
            }
        } else if ("RoomOrderChangeState".equals(type)) {
            // A missing order bean is created so setBossOrderShow always has one to read. The tip
            // popup is closed before the boss order view is redrawn.
            if (null == mOrderBean) {
                mOrderBean = new TtEnterRoomMessageModel.DBean.OrderDemandBean();
            }
            mOrderBean.setId("0");
            if (null != mBossOrderPop) {
                mBossOrderPop.dismissTip();
            }
            setBossOrderShow();
        } else if ("RoomOrderSkill".equals(type)) {
            HnRoomOrderSkillModel orderSkillModel = (HnRoomOrderSkillModel) object;
            // With no dispatchable skills, only a toast is shown and no dialog opens.
            if (orderSkillModel.getD() == null || orderSkillModel.getD().getList() == null || orderSkillModel.getD().getList().isEmpty()) {
                HnToastUtils.showToastShort("暂无可派单技能");
                return;
            }
            // The dialog reads the boss seat's user id, so mBossMessage must already be set.
            HnRoomOrderInputMessageDialog
                    .newInstance(mBossMessage.getUser_id(), mRoomId, orderSkillModel.getD().getList(), mOrderBean)
                    .show(mActivity.getSupportFragmentManager(), "");
        } else if ("RoomGotoHostSeat".equals(type)) { //房间--主持上麦
            // The host seat is filled from the local user's profile instead of waiting for a push.
            // Seat "0" matches leave type 0 below, and the voice flag and the own mic start open.
            mRlGoMic.setVisibility(View.GONE);
            HnStringModel stringModel = (HnStringModel) object;
            mRoomBean.getNew_room_seat_wait_count().setOrdinary(stringModel.getD().getNew_wait_count().getOrdinary());
            mRoomBean.setRoom_total_radio_guard(stringModel.getD().getRoom_total_radio_guard());
            if (mHostMessage == null) {
                mHostMessage = new TtEnterRoomMessageModel.DBean.RoomSeatBean();
            }
            mHostMessage.setRoom_seat_number("0");
            mHostMessage.setUser_id(HnUserControl.getInstance().getUserId());
            mHostMessage.setUser_avatar(HnUserControl.getInstance().getUserAvatar());
            mHostMessage.setUser_nickname(HnUserControl.getInstance().getUserName());
            mHostMessage.setRoom_seat_voice_flg("Y");
            mHostMessage.setUser_avatar_frame(HnUserControl.getInstance().getUserInfo().getUser_avatar_frame());
            mHostMessage.setUser_avatar_frame_svga(HnUserControl.getInstance().getUserInfo().getUser_avatar_frame_svga());
            mHostMessage.setUser_frame_source(HnUserControl.getInstance().getUserInfo().getUser_frame_source());
            mHostMessage.setUser_sound_wave_source(HnUserControl.getInstance().getUserInfo().getUser_sound_wave_source());
            setMineMicOpen(true);
            setHostMessage(mHostMessage, true);

            // Only the order-room seat fragment has a boss header to refresh.
            if (mSeatFragment != null && mRoomBean != null && TtRoomConstans.ROOM_CATE_ORDER.equals(mRoomBean.getRoom_category())) {
                if (mSeatFragment instanceof HnOrderMicSeatFragment) {
                    HnOrderMicSeatFragment orderMicSeatFragment = (HnOrderMicSeatFragment) mSeatFragment;
                    orderMicSeatFragment.changeOrderBossHeader();
                }
            }
            // The PK view is told that the current user is now the host.
            if (null != mPkFragment) {
                mPkFragment.setHostId(HnUserControl.getInstance().getUserId(), true);
            }
            return;
        } else if ("RoomLeaveMicSeat".equals(type)) { //下麦
            // Leaving a seat shows the go-to-mic button again and stops the host background
            // animation.
            mRlGoMic.setVisibility(View.VISIBLE);
            if (mActivity != null) {//下麦停止背景动画
                updateHostBgSvga(null);
            }
            setDownMicSeat(true);

            // point carries the seat code. 0 is the host seat, 9 is the boss seat, and -1 skips
            // the seat-list update. Any other value is a 1-based seat number passed to the seat
            // fragment as a 0-based index, so 3 becomes index 2. A non-numeric point throws
            // NumberFormatException out of this method.
            int leaveType = Integer.parseInt(point);
            if (0 == leaveType) { //主持麦下麦
                if (null != mPkFragment) {
                    mPkFragment.setHostId("", true);
                }
                if (mHostMessage == null) {
                    mHostMessage = new TtEnterRoomMessageModel.DBean.RoomSeatBean();
                }
                mHostMessage.setRoom_seat_number("0");
                // The fields are reset rather than nulling the bean, so setHostMessage still
                // receives an object. The mute overlay is hidden and the speaking halo is stopped.
                mHostMessage.setUser_id("0");
                mHostMessage.setUser_avatar("");
                mHostMessage.setUser_nickname("");
                mHostMessage.setUser_avatar_frame("0");
                mHostMessage.setUser_frame_source(null);
                mHostMessage.setUser_sound_wave_source("");

                mIvCloseHostMic.setVisibility(View.GONE);
                mHostMessage.setIs_last_month_super_user("");
                setHostMessage(mHostMessage, true);
                if (null != mPortraitAnimator) {
                    mPortraitAnimator.forceStop();
                }
            } else if (9 == leaveType) { //老板麦下麦
                // The boss seat is reset the same way as the host seat, with seat number "9", and
                // its overlay and halo are cleared.
                if (mBossMessage == null) {
                    mBossMessage = new TtEnterRoomMessageModel.DBean.RoomSeatBean();
                }
                mBossMessage.setRoom_seat_number("9");
                mBossMessage.setUser_id("0");
                mBossMessage.setUser_avatar("");
                mBossMessage.setUser_nickname("");
                mBossMessage.setUser_avatar_frame("0");
                mBossMessage.setUser_frame_source(null);
                mBossMessage.setUser_sound_wave_source("");

                mIvBossCloseMic.setVisibility(View.GONE);
                mBossMessage.setIs_last_month_super_user("");
                setBossMessage(mBossMessage);

                if (null != mPortraitBossAnimator) {
                    mPortraitBossAnimator.forceStop();
                }
            } else if (-1 != leaveType) {
                if (mSeatFragment != null) {
                    mSeatFragment.roomMicSeatUpOrDown(null, leaveType - 1, false);
                }
            }
            // Only the "free" model resets the button text and isMeOnSeat. Other models keep both
            // as they were.
            if ("free".equals(mRoomBean.getRoom_live_model())) {
                mTvGoMic.setText("上麦");
                isMeOnSeat = false;
            }
            if (mSeatFragment != null && mRoomBean != null && TtRoomConstans.ROOM_CATE_ORDER.equals(mRoomBean.getRoom_category())) {
                if (mSeatFragment instanceof HnOrderMicSeatFragment) {
                    HnOrderMicSeatFragment orderMicSeatFragment = (HnOrderMicSeatFragment) mSeatFragment;
                    orderMicSeatFragment.changeOrderBossHeader();
                }
            }
            // object is unboxed as a boolean; true asks the server for the host seat right after
            // leaving. A null or non-Boolean object ends up in the catch block and is only logged.
            try {
                boolean isGoToHost = (boolean) object;
                if (isGoToHost) {
                    mRoomBiz.setGoToHostSeat(mRoomId);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if ("RoomGotoSeat".equals(type)) { //房间内-上麦
            TtRoomSendMessageModel roomSendMessageModel = (TtRoomSendMessageModel) object;
            // The push data is handed to the activity before the live-model check, so it is
            // matched even when the response carries no live model.
            if (getActivity() instanceof HnRoomActivity) {
                ((HnRoomActivity) getActivity()).matchImMessage(roomSendMessageModel.getD().getMsg_push_data());
            }
            if (TextUtils.isEmpty(roomSendMessageModel.getD().getLive_model())) {
                return;
            }
            mRoomBean.setRoom_live_model(roomSendMessageModel.getD().getLive_model());

            // The user may take a seat directly only in three cases: an admin in a "normal" room,
            // an "add_room_seat" push, or auth_can_enter_seat set to "Y". Otherwise, in any model
            // other than "free", the user is put in the ordinary wait queue and is not seated.
            boolean isAbleUpMic = TtRoomConstans.userIsAdmin(mRoomBean.getUser_role_flg())
                    && TtRoomConstans.ROOM_CATE_NORMAL.equals(mRoomBean.getRoom_category());
            if (null != roomSendMessageModel.getD().getMsg_push_data() &&
                    "add_room_seat".equals(roomSendMessageModel.getD().getMsg_push_data().getType())) {
                isAbleUpMic = true;
            }

            if ("Y".equals(roomSendMessageModel.getD().getAuth_can_enter_seat())) {
                isAbleUpMic = true;
            }

            //排麦
            if (!"free".equals(roomSendMessageModel.getD().getLive_model()) && !isAbleUpMic) {
                // The queue state is written to the room bean before the seat fragment and the
                // wait counter are redrawn from it.
                mRoomBean.setNew_wait_location("ordinary");
                mRoomBean.getNew_room_seat_wait_count().setOrdinary(roomSendMessageModel.getD().getNew_wait_count().getOrdinary());
                mRoomBean.setWait_flg("Y");
                if (mSeatFragment != null) {
                    mSeatFragment.setWaitNumState(roomSendMessageModel.getD().getNew_wait_count().getOrdinary() + "",
                            0, mRoomBean.getNew_wait_location());
                }
                setWaitMicNum();
                return;
            }

            // The server's mic permission is kept apart from the user's own toggle. setUpMicSeat
            // below receives the user's toggle, MINE_MIC_OPEN.
            if ("Y".equals(roomSendMessageModel.getD().getSeat_voice_flg())) { //打开麦权限
                MINE_MIC_SERVER_OPEN = true;
            } else {
                MINE_MIC_SERVER_OPEN = false;
            }

            // A saved seat number from the response takes priority over point. Either value must
            // parse as an int.
            if (!TextUtils.isEmpty(roomSendMessageModel.getD().getSave_seat_number())) {
                setUpMicSeat(Integer.parseInt(roomSendMessageModel.getD().getSave_seat_number()), MINE_MIC_OPEN, false);
                mRoomBean.setRoom_live_model(roomSendMessageModel.getD().getLive_model());
            } else {
                setUpMicSeat(Integer.parseInt(point), MINE_MIC_OPEN, false);
            }
            mTvGoMic.setText("下麦");
            isMeOnSeat = true;
        } else if ("RoomChangeMicSeat".equals(type)) { //麦上换麦
            HnSeatOperationModel seatOperationModel = (HnSeatOperationModel) object;
            // Only the "free" model refreshes the server mic flag on a seat change; other models
            // keep the previous value.
            if ("free".equals(seatOperationModel.getD().getLive_model())) {
                if ("Y".equals(seatOperationModel.getD().getSeat_voice_flg())) { //打开麦权限
                    MINE_MIC_SERVER_OPEN = true;
                } else {
                    MINE_MIC_SERVER_OPEN = false;
                }
            }

            // The old seat comes from the response and the new one from point. The own position is
            // set to the old seat before the seat fragment moves the user. Afterwards the own mic
            // is switched off and the mute state is redrawn.
            int oldMicPosion = Integer.parseInt(seatOperationModel.getD().getSave_seat_number());
            int newMicPosion = Integer.parseInt(point);
            setMineSeatPostion(oldMicPosion);

            if (null != mSeatFragment) {
                mSeatFragment.userChangeMicSeat(oldMicPosion, newMicPosion);
            }
            setMineMicOpen(false);
            setMicMuteState(false, false); //更新开关麦状态
        } else if ("RoomMicLock".equals(type)) { //麦位加锁
            TtRoomMicOperateModel mMicOperateModel = (TtRoomMicOperateModel) object;
            if (null != mMicOperateModel && mMicOperateModel.getD() != null) {
                if (mSeatFragment != null) {
                    // seat_number is 1-based and the seat fragment takes a 0-based index, so seat
                    // 1 locks index 0.
                    mSeatFragment.roomMicSeatLock(mMicOperateModel.getD().getSeat_number() - 1, mMicOperateModel.getD().getOpen_flg());
                }
            }
        } else if ("RoomMicHeartCoinReset".equals(type)) {//麦位心动币清零
            TtRoomSendMessageModel roomSendMessageModel = (TtRoomSendMessageModel) object;
            if (getActivity() instanceof HnRoomActivity) {
                ((HnRoomActivity) getActivity()).matchImMessage(roomSendMessageModel.getD().getMsg_push_data());
            }
        } else if ("RoomMicTimer".equals(type)) {//麦位计时
            HnRoomMicTimerModel roomMicTimerModel = (HnRoomMicTimerModel) object;
            try {
                Integer.parseInt(roomMicTimerModel.getD().getSeat_number());
            } catch (Exception ex) {
            }
        } else if ("ActivityBanner".equals(type)) {//获取房间内活动banner
            HnRoomActivityBannerModel bannerModel = (HnRoomActivityBannerModel) object;
            // A missing list hides the banner. An empty list is not hidden and is passed on to
            // setBanner.
            if (bannerModel.getD() == null || bannerModel.getD().getList() == null) {
                if (mBannerActivity != null) {
                    mBannerActivity.setVisibility(View.GONE);
                }
                return;
            }
            if (null == mBannerData) {
                mBannerData = new ArrayList<>();
            }
            // The banner data is replaced, not appended, on each response.
            mBannerData.clear();
            mBannerData.addAll(bannerModel.getD().getList());
            setBanner();
        } else if ("PartyRoomCamption".equals(type)) {
            HnRoomCamptionModel camptionModel = (HnRoomCamptionModel) object;
            if (camptionModel == null) {
                return;
            }
            if (camptionModel.getD() == null) {
                return;
            }
        } else if ("RoomPKInfo".equals(type)) {
            HnAcceptPkInviteModel inviteModel = (HnAcceptPkInviteModel) object;
            if (inviteModel.getD() == null) {
                return;
            }
            startPkMessage(inviteModel.getD());

        } else if ("RoomSendRoomMsg".equals(type)) { //房间全服飘屏
            TtRoomSendMessageModel roomScreenMsgModel = (TtRoomSendMessageModel) object;
            if (getActivity() instanceof HnRoomActivity) {
                ((HnRoomActivity) getActivity()).matchImMessage(roomScreenMsgModel.getD().getMsg_push_data());
            }
        } else if ("NuggetInfo".equals(type)) { //金蛋信息
            HnNuggetInfoModel infoModel = (HnNuggetInfoModel) object;
            if (infoModel == null || infoModel.getD() == null) {
                return;
            }
            // The dialog height is 1.34 times the screen width, converted to dp. A width of 1080
            // px gives 1447.2 px before conversion.
            float height = (float) (HnSystemUtils.getScreenW(mActivity) * 1.34);
            HnNuggetDialog
                    .Companion
                    .getInstance(mRoomId, HnDimenUtil.px2dip(mActivity, height), infoModel.getD())
                    .show(mActivity.getSupportFragmentManager());
        }
    }

    //关系值
    private void startRelationAnim(HnRoomIntimacyRelationModel mRelationModel) {
        // Nothing is drawn unless the container, the model and the activity are all present.
        if (null == mFlRelationRoom || null == mRelationModel || null == mActivity) {
            return;
        }
        // The manager is created once on the first relation event and reused for all later ones.
        if (null == mRelationManager) {
            mRelationManager = new HnRoomRelationManager(mActivity, mFlRelationRoom);
        }
        mRelationManager.addAnim(mRelationModel);
    }

    //展示进入房间信息
    private void setRoomEnterInfo(HnRoomEnterInfoModel mRoomEnterInfoModel) {
        if (null != mRoomEnterInfoModel && null != mRoomEnterInfoModel.getD() && null != mRoomEnterInfoModel.getD().getMsg_push_dataX()) {
            // Any exception here is swallowed, so a failure only means the IM match and the invite
            // popup are skipped.
            try {
                // A missing "join" argument counts as joining.
                boolean isJoin = getArguments().getBoolean("join", true);
                if (isJoin) {
                    // The IM message is matched only when the host activity is a HnRoomActivity.
                    if (null != mActivity && mActivity instanceof HnRoomActivity) {
                        ((HnRoomActivity) mActivity).matchImMessage(mRoomEnterInfoModel.getD().getMsg_push_dataX());
                    }
                    if (!TextUtils.isEmpty(mRoomBean.getInviteUserId())) {
                        // The invite popup is shown 1500 ms after the enter info arrives. The
                        // runnable checks the activity again because the room may have been closed
                        // during the delay. The host head is matched first, then the boss head,
                        // then the mic seats.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (null == getActivity() || getActivity().isFinishing()) {
                                    return;
                                }
                                if (mHostMessage != null && mHostMessage.haveUser() && mRoomBean.getInviteUserId().equals(mHostMessage.getUser_id())) {
                                    showInviteUserPop(mIvHost, 0);
                                } else if (mBossMessage != null && mBossMessage.haveUser() && mRoomBean.getInviteUserId().equals(mBossMessage.getUser_id())) {
                                    showInviteUserPop(mIvBossHead, 0);
                                } else {
                                    // Seat views are looked up by room id and user id joined with
                                    // an underscore, so room "12" and invited user "34" give the
                                    // key "12_34".
                                    HnRecomRoomViewEvent mView = mSeatFragment.getRoomUserMicId(mRoomId + "_" + mRoomBean.getInviteUserId());
                                    if (null != mView) {
                                        // The popup offset is -1 for a seat drawn on the left and
                                        // 1 otherwise; the host and boss heads always pass 0.
                                        showInviteUserPop(mView.getView(), mView.isLeft() ? -1 : 1);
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

    @Override
    public void requestFail(String function, int retCode, String retMsg) {
        // Failures that arrive after the activity or biz object is gone are ignored.
        if (null == mActivity || null == mRoomBiz) {
            return;
        }
        mActivity.done();
        if ("RoomGotoHostSeat".equals(function)) {
            HnToastUtils.showCenterToast(retMsg);
        } else if ("RoomLeaveMicSeat".equals(function)) {//下麦
            HnToastUtils.showCenterToast(retMsg);
        } else if ("RoomGotoSeat".equals(function)) {
            // The server says the user is already queued, so the local state is marked as waiting
            // and the queue count is redrawn to match, before the toast is shown.
            if (10022 == retCode) { //已经在队列中
                mRoomBean.setWait_flg("Y");
                if (null != mSeatFragment) {
                    mSeatFragment.setWaitNumState(mRoomBean.getNew_room_seat_wait_count().getOrdinary() + "", 0, mRoomBean.getNew_wait_location());
                }
                setWaitMicNum();
            }
            HnToastUtils.showCenterToast(retMsg);
        } else if ("ActivityBanner".equals(function)) {
            // A failed banner request hides the banner instead of showing an error.
            if (null != mBannerActivity) {
                mBannerActivity.setVisibility(View.GONE);
            }
        } else if ("RoomSendRoomMsg".equals(function)) {
            HnToastUtils.showToastShort(retMsg);
        } else if ("RoomMicLock".equals(function)) {
            HnToastUtils.showToastShort(retMsg);
        } else if (!"RoomPKInfo".equals(function)) {
            HnToastUtils.showToastShort(retMsg);
        }
    }


    //等待麦的状态
    private void waitMicSeatButtonClick() {
        // In an order room whose wait location is the boss slot, or at seat position 9, the wait
        // button does nothing.
        if (TtRoomConstans.ROOM_CATE_ORDER.equals(mRoomBean.getRoom_category()) && TtRoomConstans.isRoomWaitBoss(mRoomBean.getNew_wait_location())) {
            return;
        } else if (9 == getMineSeatPosition()) {
            return;
        }
        // At position -1 the user can apply or view the queue, position 0 opens the admin queue
        // dialog, and any other position offers leaving the seat.
        if (-1 == getMineSeatPosition()) {
            if (mRoomBean.getWait_flg()) {
                HnRoomMicRankUserDialog.newInstance(mRoomId, mRoomBean.getRoom_category())
                        .setOnItemClickListener(bean -> {
                            if (null != bean && null != mRoomBean) {
                                mRoomBean.setWait_flg(bean.getMyWaitFlg());
                                // The wait location is "ordinary" while the user is still queued
                                // and null once they are not.
                                mRoomBean.setNew_wait_location(mRoomBean.getWait_flg() ? "ordinary" : null);
                                // The dialog's wait count must be a decimal integer string, or
                                // parseInt throws out of this listener.
                                mRoomBean.getNew_room_seat_wait_count().setOrdinary(Integer.parseInt(bean.getWaitCount()));
                                setWaitMicNum();
                            }
                        }).show(mActivity.getSupportFragmentManager(), "micUserAdmin");
            } else {
                // Team battle rooms send the chosen team flag as the seat number. Radio and order
                // rooms use their own flows, and every other category requests seat "-1".
                if (TtRoomConstans.ROOM_CATE_TEAMBATTLES.equals(mRoomBean.getRoom_category())) {
                    HnRoomTeamApplyMicDialog.newInstance()
                            .setOnItemClickListener(new HnRoomTeamApplyMicDialog.OnItemClickListener() {
                                @Override
                                public void onClick(int teamFlg) {
                                    mRoomBiz.setGoToSeat(mRoomId, teamFlg + "");
                                }
                            }).show(mActivity.getSupportFragmentManager(), "roomTeamApply");
                } else if (TtRoomConstans.ROOM_CATE_RADIO.equals(mRoomBean.getRoom_category())) {//电台房
                    radioGruadMic();
                } else if (TtRoomConstans.ROOM_CATE_ORDER.equals(mRoomBean.getRoom_category())) {
                    // An order room requires a skill before applying. Without one, the user is
                    // sent to certification instead.
                    if (!HnUserControl.getInstance().haveSkill()) {//未认证
                        showRealNameDialog();
                    } else {
                        HnRoomOrderPlayUserApplyOrDownDialog.newInstance(mRoomId, true)
                                .setOnDismissListener(new HnOnDialogDismissListener() {
                                    @Override
                                    public void onDismiss(HnOnDialogDismissBean bean) {
                                        // Applying in an order room puts the user in the ordinary
                                        // queue with the count returned by the dialog, then
                                        // redraws the wait button.
                                        mRoomBean.setNew_wait_location("ordinary");
                                        mRoomBean.getNew_room_seat_wait_count().setOrdinary(Integer.parseInt(bean.getWaitCount()));
                                        mRoomBean.setWait_flg("Y");
                                        if (null != mSeatFragment) {
                                            mSeatFragment.setWaitNumState(bean.getWaitCount() + "", 0, mRoomBean.getNew_wait_location());
                                        }
                                        setWaitMicNum();
                                    }
                                })
                                .show(mActivity.getSupportFragmentManager(), "");
                    }
                } else {
                    mRoomBiz.setGoToSeat(mRoomId, "-1");
                }
            }
        } else if (getMineSeatPosition() == 0) {
            HnRoomMicRankAdminDialog.newInstance(mRoomId, mRoomBean.getRoom_category()).setOnItemClickListener(bean -> {
                if (null != bean && null != mRoomBean) {
                    mRoomBean.setWait_flg("N");
                    mRoomBean.setNew_wait_location(null);
                    mRoomBean.getNew_room_seat_wait_count().setOrdinary(Integer.parseInt(bean.getWaitCount()));
                    setWaitMicNum();
                }
            }).show(mActivity.getSupportFragmentManager(), "micRankAdmin");
        } else {
            if (TtRoomConstans.ROOM_CATE_ORDER.equals(mRoomBean.getRoom_category())) {
                HnRoomOrderPlayUserApplyOrDownDialog.newInstance(mRoomId, false)//true 申请陪玩
                        .setOnDismissListener(new HnOnDialogDismissListener() {
                            @Override
                            public void onDismiss(HnOnDialogDismissBean bean) {
                                // Leaving the order queue clears the wait location and flag and
                                // keeps the count returned by the dialog.
                                mRoomBean.setNew_wait_location("");
                                mRoomBean.getNew_room_seat_wait_count().setOrdinary(Integer.parseInt(bean.getWaitCount()));
                                mRoomBean.setWait_flg("N");
                                if (null != mSeatFragment) {
                                    mSeatFragment.setWaitNumState(bean.getWaitCount() + "", 0, mRoomBean.getNew_wait_location());
                                }
                                setWaitMicNum();
                            }
                        })
                        .show(mActivity.getSupportFragmentManager(), "");
            } else { //普通用户
                CommDialog.newInstance(mActivity).setClickListen(new CommDialog.TwoSelDialog() {
                    @Override
                    public void leftClick() {

                    }

                    @Override
                    public void rightClick() {
                        // Leaving by the confirm dialog passes -1 as the seat.
                        mRoomBiz.setLeaveMicSeat(mRoomId, -1);
                    }
                }).setContent(HnUiUtils.getString(R.string.if_you_sure_leave_seat)).showDialog();
            }
        }
    }

    //申请陪玩的时候实名
    private void showRealNameDialog() {
        CommDialog.newInstance(mActivity).setClickListen(new CommDialog.TwoSelDialog() {
            @Override
            public void leftClick() {

            }

            @Override
            public void rightClick() {
                // A passed certification leads to the skill choice. The states "R" and "C" open
                // the status page, and any other state opens the real-name form.
                if (HnUserControl.getInstance().isCertificationPass()) {
                    HnSkillAuthChooseSkillActivity.luncher(mActivity);
                } else if ("R".equals(HnUserControl.getInstance().getUserInfo().getUser_certification_flg())
                        || "C".equals(HnUserControl.getInstance().getUserInfo().getUser_certification_flg())) {
                    openActivity(HnRealNameStateActivity.class);
                } else {
                    openActivity(HnRealNameActivity.class);
                }
            }
        }).setContent("达人资质才能上麦试音哦")
                .setRightText(HnUiUtils.getString(R.string.to_realname))
                .showDialog();
    }

    //电台上麦
    private void radioGruadMic() {
        if (TextUtils.isEmpty(mRoomId)) {
            return;
        }
        // Radio seats are tied to the current host's guard, so no dialog opens when the host seat
        // is empty.
        if (null == mHostMessage || !mHostMessage.haveUser()) {
            HnToastUtils.showToastShort(HnUiUtils.getString(R.string.room_not_host));
            return;
        }
        HnRoomRadioGuardMicDialog.newInstance(mRoomId, mHostMessage.getUser_id(), "-1", false)
                .setOnRadioGuardMicClickListener(new HnRoomRadioGuardMicDialog.OnRadioGuardMicClickListener() {
                    @Override
                    public void onClick(int flg, String guardFlag) {
                        // The host is checked again because the host may have left while the guard
                        // dialog was open.
                        if (null == mHostMessage || !mHostMessage.haveUser()) {
                            HnToastUtils.showToastShort(HnUiUtils.getString(R.string.room_not_host));
                            return;
                        }
                        if ("Y".equals(guardFlag)) {
                            if (1 == flg) {
                                // Guard holders send the seat flag with 1 and 3 swapped, so a
                                // choice of 1 is requested as 3 and a choice of 3 as 1; any other
                                // flag is sent unchanged.
                                flg = 3;
                            } else if (3 == flg) {
                                flg = 1;
                            }
                            mRoomBiz.setGoToSeat(mRoomId, flg + "");
                        } else {
                            HnRoomRadioGuardBuyDialog.newInstance(mRoomId, flg, mHostMessage).setOnRadioGuardBuyClickListener(new HnRoomRadioGuardBuyDialog.OnRadioGuardBuyClickListener() {
                                @Override
                                public void onClick(int type, String gurdFlag) {
                                    if (null == mActivity || null == getActivity() || null == mFrameMicSeat) {
                                        return;
                                    }
                                    // One success dialog is created lazily and reused for every
                                    // later guard purchase.
                                    if (null == mGuardSuccessDialog) {
                                        mGuardSuccessDialog = HnRoomGuardSuccessDialog.newInstance();
                                    }
                                    mGuardSuccessDialog.setGuardLv(type);
                                    mGuardSuccessDialog.show(mActivity.getSupportFragmentManager(), "guardSuccess");
                                    // The success dialog closes itself after 3000 ms. The runnable
                                    // rechecks the activity and the dialog, since the screen may
                                    // be gone by then.
                                    mFrameMicSeat.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (null == mActivity || null == getActivity() || null == mGuardSuccessDialog) {
                                                return;
                                            }
                                            mGuardSuccessDialog.dismiss();
                                        }
                                    }, 3000);
                                }
                            }).show(mActivity.getSupportFragmentManager(), "roomRadioGuradBuy");

                        }
                    }
                })
                .show(mActivity.getSupportFragmentManager(), "roomRadioGuradMic");
    }

    @Override
    public void clickToWaitMicSeat(boolean isMainUp) {
        waitMicSeatButtonClick();
    }

    @Override
    public void onGotoMicSeat(String seatNo) {
        // Radio rooms go through the guard flow, and order rooms open the apply dialog; any other
        // room requests the seat number that was tapped.
        if (null != mRoomBean && TtRoomConstans.ROOM_CATE_RADIO.equals(mRoomBean.getRoom_category())) {//电台房
            radioGruadMic();
        } else if (TtRoomConstans.ROOM_CATE_ORDER.equals(mRoomBean.getRoom_category())) {
            HnRoomOrderPlayUserApplyOrDownDialog.newInstance(mRoomId, true).setOnDismissListener(new HnOnDialogDismissListener() {
                @Override
                public void onDismiss(HnOnDialogDismissBean bean) {
                    mRoomBean.setNew_wait_location("ordinary");
                    mRoomBean.getNew_room_seat_wait_count().setOrdinary(Integer.parseInt(bean.getWaitCount()));
                    mRoomBean.setWait_flg("Y");
                    if (null != mSeatFragment) {
                        mSeatFragment.setWaitNumState(bean.getWaitCount() + "", 0, mRoomBean.getNew_wait_location());
                    }
                    setWaitMicNum();
                }
            }).show(mActivity.getSupportFragmentManager(), "");
        } else {
            mRoomBiz.setGoToSeat(mRoomId, seatNo);
        }
    }

    @Override
    public void onSetMicTimerState(String seatNumber, String countDownSecond, String openFlg) {
        mRoomBiz.setMicTimerState(mRoomId, seatNumber, countDownSecond, openFlg);
    }

    @Override
    public void onSetMicHeartCoin(String seatNumber, boolean isReset) {
        // Only a reset sends a request; when isReset is false nothing happens.
        if (isReset)
            mRoomBiz.resetMicHeartCoin(mRoomId, seatNumber);
    }

    @Override
    public void onSetRoomMicLock(String seatNum, String flg) {
        mRoomBiz.setRoomMicLock(mRoomId, seatNum, flg);
    }

    @Override
    public void onChangeMicSeatNumber(int oldSeatNumber, int newSeatNumber) {
        // The user's own current seat position is sent as the seat being moved from.
        mRoomBiz.setChangeMicSeat(mRoomId, getMineSeatPosition(), newSeatNumber);
    }

    @Override
    public void onLeveaMicSeat(int position) {
        mRoomBiz.setLeaveMicSeat(mRoomId, position);
    }

    @Override
    public void onShowUserMessageDialig(String userId, boolean isAdmin) {
        showUserDialog(userId, isAdmin);
    }

    @Override
    public int getMineMicSeatPosition() {
        return getMineSeatPosition();
    }

    @Override
    public List<HnMicSeatVacancy> getMicSeatUserData() {
        // Without a seat fragment, a new list of eight empty vacancies is returned on each call,
        // so callers always see eight seats.
        return mSeatFragment != null ? mSeatFragment.getMicSeatUserData() : new ArrayList<HnMicSeatVacancy>() {
            {
                for (int i = 0; i < 8; i++) add(new HnMicSeatVacancy());
            }
        };
    }

    @Override
    public List<HnMicSeatLocationEntity> getMicSeatUserLocationData() {
        // Returns null when no seat fragment is attached.
        return mSeatFragment != null ? mSeatFragment.getMicSeatUserLocationData() : null;
    }




    @Override
    public void onReceiveMsg(int apiCode, String message, V2TIMMessage msg) {
Log.d("EnterPlatformDebug","HnRoomFragment onReceiveMsg BUILD_MARKER_V3 entered");
        try {
            if (TextUtils.isEmpty(message)) {
                return;
            }
            JSONObject jsonObject = new JSONObject(message);
            // getString throws when "type" is missing, so the message goes to the catch below and
            // is dropped.
            String msgType = jsonObject.getString("type");
Log.d("EnterPlatformDebug","HnRoomFragment onReceiveMsg msgType="+msgType+",content="+message);
            // Created here, before posting, so the Runnable always finds a non-null mGson.
            if(mGson==null){
                mGson = new Gson();
            }
Log.d("EnterPlatformDebug","HnRoomFragment onReceiveMsg mActivity="+(mActivity==null?"NULL(消息会被丢弃!)":"not null")+",msgType="+msgType);
            if (mActivity != null) {
                // The surrounding try/catch only covers parsing and the type lookup. Anything
                // run() throws happens later on the UI thread, outside it. When mActivity is null
                // the message is dropped.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
Log.d("EnterPlatformDebug","HnRoomFragment onReceiveMsg Runnable.run() executed, msgType="+msgType);
                        if ("red_envelope_coming".equals(msgType)) {
                            HnRoomImMsgEntity hnRoomImMsgEntity=mGson.fromJson(message, HnRoomImMsgEntity.class);
                            setAllRedpacketMsg(hnRoomImMsgEntity);
                        } else if ("privateMsg".equals(msgType)) {
                            if (mIvPrivateMsg != null) {
                                mIvPrivateMsg.setSelected(true);
                            }
                        } else if (("nobility_level_up").equals(msgType)) {//升级成功
                            //展示升级动画
                            HnImKnighthoodAllBean hnImKnighthoodAllBean= mGson.fromJson(message, HnImKnighthoodAllBean.class);
                            if(mKnighthoodUpgradManager==null){
                                mKnighthoodUpgradManager = new TtKnighthoodUpgradManager(mFlKninghtood,mActivity);
                            }
                            mKnighthoodUpgradManager.addUpgradUser(hnImKnighthoodAllBean.getData());
                        }  else if ("send_super_gift".equals(msgType)) {
                            HnRoomImMsgEntity hnRoomImMsgEntity=mGson.fromJson(message, HnRoomImMsgEntity.class);
                            sendSuperGift(hnRoomImMsgEntity);
                        }else if(("break_egg_gift".equals(msgType)||"break_special_egg_gift".equals(msgType))){
                            //砸蛋
                            HnRoomImMsgEntity hnRoomImMsgEntity=mGson.fromJson(message, HnRoomImMsgEntity.class);
                            // Plain egg results are shown only for the current room; special egg
                            // results are shown without a room check.
                            if(("break_egg_gift".equals(msgType))){
                                if(!TextUtils.isEmpty(mRoomId)&&mRoomId.equals(hnRoomImMsgEntity.getData().getRoom_id())){
                                    hammerEggNotify(hnRoomImMsgEntity,false);
                                }
                            }else{
                                hammerEggNotify(hnRoomImMsgEntity,true);
                            }
                        }
                        // This is a new if, not part of the chain above. A type already handled
                        // there (red envelope, privateMsg, nobility_level_up, send_super_gift, the
                        // egg types) matches nothing here, so it also falls into the final else
                        // and reaches matchImOrSocketMsg.
                        if ("room_naming".equals(msgType)) {
                            //冠名更新
                            HnRoomCamptionNotiyModel camptionModel = mGson.fromJson(message, HnRoomCamptionNotiyModel.class);
                            // A return inside run() only ends this Runnable, so no later branch
                            // runs for this message.
                            if (camptionModel == null || camptionModel.getData() == null) {
                                return;
                            }
                            // Copies the notification into a NamingUserBean so the same
                            // setCamptionData path handles it.
                            TtEnterRoomMessageModel.DBean.NamingUserBean camptionNewBean=new TtEnterRoomMessageModel.DBean.NamingUserBean();
                            camptionNewBean.setRoom_id(camptionModel.getData().getRoom_id());
                            camptionNewBean.setUser_avatar(camptionModel.getData().getUser_avatar());
                            camptionNewBean.setUser_id(camptionModel.getData().getUser_id());
                            camptionNewBean.setUser_nickname(camptionModel.getData().getUser_nickname());
                            camptionNewBean.setUser_number(camptionModel.getData().getUser_number());
                            setCamptionData(camptionNewBean);
                        } else if ("turntable_reward".equals(msgType)) {
                            //转盘
                            HnRoomTurntableRewardBean turntableRewardBean = mGson.fromJson(message, HnRoomTurntableRewardBean.class);
                            if (turntableRewardBean == null || turntableRewardBean.getData() == null) {
                                return;
                            }
                            turntableRewardNotify(turntableRewardBean.getData());
                        } else if ("desc_reward".equals(msgType)) {
                            //滑落水饺
                            HnRoomHuaLuoShuiJiaRewardBean huaLuoShuiJiaRewardBean = mGson.fromJson(message, HnRoomHuaLuoShuiJiaRewardBean.class);
                            if (huaLuoShuiJiaRewardBean == null || huaLuoShuiJiaRewardBean.getData() == null) {
                                return;
                            }
                            huaLuoShuiJiaRewardNotify(huaLuoShuiJiaRewardBean.getData());
                        } else if(("send_gift".equals(msgType)||"send_treasure_user".equals(msgType))){
                            // Gift messages are dropped once the activity is gone or finishing.
                            if (mActivity != null && getActivity() != null && !mActivity.isFinishing()) {
                                //发送礼物
                                HnRoomImGiftMsgEntity hnRoomImGiftMsgEntity =mGson.fromJson(message, HnRoomImGiftMsgEntity.class);
                                onReceiveGiftMsg(hnRoomImGiftMsgEntity);
                            }
                        }else if ("mining_dream_special_gift".equals(msgType) || "mining_lucky_special_gift".equals(msgType)) {
                            if (mActivity == null || getActivity() == null || mActivity.isFinishing()) {
                                return;
                            }
                            //矿工梦想房
                            HnNuggetPushModel hnNuggetPushModel = mGson.fromJson(message, HnNuggetPushModel.class);
                            if (hnNuggetPushModel != null) {
                                // The flag is true only for mining_lucky_special_gift.
                                nuggetNotify(hnNuggetPushModel.getData(), "mining_lucky_special_gift".equals(msgType) ? true : false);
                            }
                        }else if ("alchemy_upgrade_special_gift".equals(msgType) || ("alchemy_synthesis_special_gift".equals(msgType))){
                            if (mActivity == null || getActivity() == null || mActivity.isFinishing()) {
                                return;
                            }
                            HnRoomImMsgEntity hnRoomImMsgEntity = mGson.fromJson(message, HnRoomImMsgEntity.class);
                            // Alchemy results reuse the special-egg display, with no room check.
                            hammerEggNotify(hnRoomImMsgEntity, true);
                        }else{
Log.d("EnterPlatformDebug","HnRoomFragment onReceiveMsg reached final else, msgType="+msgType);
                            HnRoomImMsgEntity hnRoomImMsgEntity = mGson.fromJson(message, HnRoomImMsgEntity.class);
Log.d("EnterPlatformDebug","HnRoomFragment onReceiveMsg fromJson done, entity==null="+(hnRoomImMsgEntity==null)+",msgType="+msgType);
                            matchImOrSocketMsg(msgType, hnRoomImMsgEntity, message);
Log.d("EnterPlatformDebug","HnRoomFragment onReceiveMsg matchImOrSocketMsg call returned, msgType="+msgType);
                        }
                    }
                });
            }
        } catch (Exception e) {
Log.e("EnterPlatformDebug","HnRoomFragment onReceiveMsg exception: "+e,e);
            HnWriteLogSDCard.writeLog("派对房消息分配", e.toString(), null);
        } catch (Throwable e) {
Log.e("EnterPlatformDebug","HnRoomFragment onReceiveMsg Throwable(非Exception): "+e,e);
        }
    }


    public void onReceiveGiftMsg(HnRoomImGiftMsgEntity hnRoomImGiftMsgEntity) {
        giftMsgShow(hnRoomImGiftMsgEntity.getData(), hnRoomImGiftMsgEntity.getType());
    }

    /**
     * Everything here applies only when mRoomId is set and equals the message's room_id. Messages
     * for other rooms are ignored entirely.
     */
    private void giftMsgShow(final HnRoomImGiftMsgEntity.DataBean dataBean,String type){
        if(!TextUtils.isEmpty(mRoomId)&&mRoomId.equals(dataBean.getRoom_id())) {
            if ("Y".equals(dataBean.getOld_treasure_show())) {
                //弹窗礼物  不进行展示
                return;
            }
            if (dataBean.getRoom_hot_value() != null&&!TextUtils.isEmpty(dataBean.getRoom_hot_value().getRoom_id())&&mRoomId.equals(dataBean.getRoom_hot_value().getRoom_id())
                    &&!TextUtils.isEmpty(dataBean.getRoom_hot_value().getRank_index())&&!TextUtils.isEmpty(dataBean.getRoom_hot_value().getHot_value())) {
                changeHomeHotValue("Y", dataBean.getRoom_hot_value());
            }
            // The animation, jackpot, rank, seat-heart, battle and marquee updates below all sit
            // inside this check. A message with a null or empty user_list changes nothing but the
            // hot value.
            if (dataBean.getUser_list() != null && !dataBean.getUser_list().isEmpty()) {
                if ("send_treasure_user".equals(type)) {
                    //藏宝阁
                    if (dataBean.getGift_list() != null && !dataBean.getGift_list().isEmpty()) {
                        //展示礼物动画
                        for (HnRoomImGiftMsgEntity.DataBean.GiftBean giftBean : dataBean.getGift_list()) {
                            // Each treasure gift is credited to the first recipient only.
                            // gift_number must be a decimal integer string, or parseInt throws.
                            mGiftAnimationControl.loadGift(GiftModel.create(
                                    giftBean.getGift_id(),
                                    giftBean.getGift_name(),
                                    Integer.parseInt(giftBean.getGift_number()),
                                    giftBean.getGift_logo(),
                                    dataBean.getFuser().getUser_id(),
                                    dataBean.getFuser().getUser_nickname(),
                                    dataBean.getFuser().getUser_avatar(),
                                    dataBean.getUser_list().get(0).getUser_nickname(),
                                    dataBean.getUser_list().get(0).getUser_id(),
                                    dataBean,
                                    false,
                                    true
                            ));
                            // dataBean is shared across loop passes. The magical source is set
                            // just before showGiftAnim so that call sees this gift's value, and
                            // the last gift's value stays on dataBean afterwards.
                            dataBean.setGift_magical_source(giftBean.getGift_magical_source());
                            showGiftAnim(dataBean, dataBean.getUser_list(),
                                    dataBean.getFuser(), giftBean.getGift_id(),
                                    giftBean.getGift_logo(),
                                    giftBean.getGift_name(),
                                    giftBean.getGift_source(),
                                    giftBean.getGift_mp4_source(),
                                    "",
                                    giftBean.getSingle_duration()
                            );
                        }
                        // One public-chat entry covers the whole gift list, added after all
                        // animations are queued.
                        addPublicChatData(new HnRoomPublicChatBean.Builder()//道具小窗显示内容
                                .setItemType(HnRoomPublicChatBean.MSG_ROOM_SEND_TREASURE)//道具类型
                                .setUserId(dataBean.getFuser().getUser_id())
                                .setUserName(dataBean.getFuser().getUser_nickname())
                                .setUserSex(dataBean.getFuser().getUser_gender())
                                .setUserMicId(dataBean.getUser_list().get(0).getUser_id())
                                .setUserMicName(dataBean.getUser_list().get(0).getUser_nickname())
                                .setGiftList(dataBean.getGift_list())//道具
                                .setTreasureIcon(dataBean.getTreasure_icon())//道具图标
                                .setTreasureNum(dataBean.getTreasure_number())//道具数量
                                .setTreasureName(dataBean.getTreasure_name()) //道具名称
                                .build(), null);

                    }
                } else {
                    // A single recipient gets only the queued animation. No showGiftAnim call and
                    // no public-chat entry are made on this path.
                    if (dataBean.getUser_list().size() == 1) {
                        //如果送给单人
                        mGiftAnimationControl.loadGift(GiftModel.create(
                                dataBean.getGift_id(),
                                dataBean.getGift_name(),
                                Integer.parseInt(dataBean.getGift_number()),
                                dataBean.getGift_logo(),
                                dataBean.getFuser().getUser_id(),
                                dataBean.getFuser().getUser_nickname(),
                                dataBean.getFuser().getUser_avatar(),
                                dataBean.getUser_list().get(0).getUser_nickname(),
                                dataBean.getUser_list().get(0).getUser_id(),
                                dataBean,
                                true,
                                TextUtils.isEmpty(dataBean.getTreasure_name()) ? false : true,
                                dataBean.getUser_list().get(0).getIntimacy_relation()
                        ));
                    } else {
                        // Several recipients share one showGiftAnim call, then each gets its own
                        // queued animation below.
                        showGiftAnim(dataBean, dataBean.getUser_list(),
                                dataBean.getFuser(), dataBean.getGift_id(),
                                dataBean.getGift_logo(),
                                dataBean.getGift_name(),
                                dataBean.getGift_source(),
                                dataBean.getGift_mp4_source(),
                                dataBean.getSpecial_gift_json_url(),
                                dataBean.getSingle_duration()
                        );
                        // Collects treasure entries so they reach the public chat in one call at
                        // the end. For ordinary gifts it stays empty, and entries are added one by
                        // one below.
                        List<HnRoomPublicChatBean> list = new ArrayList<>();
                        if (!TextUtils.isEmpty(dataBean.getTreasure_name())) {
                            //展示的道具礼物动态效果
                            for (HnRoomImGiftMsgEntity.DataBean.UserListBean userListBean : dataBean.getUser_list()) {
                                mGiftAnimationControl.loadGift(GiftModel.create(
                                        dataBean.getGift_id(),
                                        dataBean.getGift_name(),
                                        Integer.parseInt(dataBean.getGift_number()),
                                        dataBean.getGift_logo(),
                                        dataBean.getFuser().getUser_id(),
                                        dataBean.getFuser().getUser_nickname(),
                                        dataBean.getFuser().getUser_avatar(),
                                        userListBean.getUser_nickname(),
                                        userListBean.getUser_id(),
                                        dataBean,
                                        false,
                                        true
                                ));

                                list.add(new HnRoomPublicChatBean.Builder()//公屏消息
                                        .setItemType(HnRoomPublicChatBean.MSG_SEND_TREASURE_OPEN)//礼物类型
                                        .setUserId(dataBean.getFuser().getUser_id())
                                        .setUserName(dataBean.getFuser().getUser_nickname())
                                        .setUserSex(dataBean.getFuser().getUser_gender())
                                        .setUserMicId(userListBean.getUser_id())
                                        .setUserMicName(userListBean.getUser_nickname())
                                        .setGiftNumber(dataBean.getGift_number())//礼物数量
                                        .setGiftName(dataBean.getGift_name())//礼物名称
                                        .setGiftLogo(dataBean.getGift_logo())//礼物图标
                                        .setTreasureIcon(dataBean.getTreasure_icon())//道具图标
                                        .setTreasureNum(dataBean.getTreasure_number())//道具数量
                                        .setTreasureName(dataBean.getTreasure_name()) //道具名称
                                        .build());
                            }
                        } else {
                            //无道具礼物公屏显示
                            for (HnRoomImGiftMsgEntity.DataBean.UserListBean userListBean : dataBean.getUser_list()) {
                                mGiftAnimationControl.loadGift(GiftModel.create(
                                        dataBean.getGift_id(),
                                        dataBean.getGift_name(),
                                        Integer.parseInt(dataBean.getGift_number()),
                                        dataBean.getGift_logo(),
                                        dataBean.getFuser().getUser_id(),
                                        dataBean.getFuser().getUser_nickname(),
                                        dataBean.getFuser().getUser_avatar(),
                                        userListBean.getUser_nickname(),
                                        userListBean.getUser_id(),
                                        dataBean,
                                        false,
                                        false,
                                        userListBean.getIntimacy_relation()
                                ));
                                // Ordinary gifts post one entry per recipient immediately, with
                                // the intimacy relation as content.
                                addPublicChatData(new HnRoomPublicChatBean.Builder()
                                        .setItemType(HnRoomPublicChatBean.MSG_SEND_GIFT)
                                        .setContent(userListBean.getIntimacy_relation())
                                        .setUserId(dataBean.getFuser().getUser_id())
                                        .setUserName(dataBean.getFuser().getUser_nickname())
                                        .setUserSex(dataBean.getFuser().getUser_gender())
                                        .setUserMicId(userListBean.getUser_id())
                                        .setUserMicName(userListBean.getUser_nickname())
                                        .setGiftNumber(dataBean.getGift_number())
                                        .setGiftLogo(dataBean.getGift_logo())
                                        .setGiftName(dataBean.getGift_name())
                                        .build(), null);
                            }
                        }
                        // Called even when list is empty; the list is cleared afterwards.
                        addPublicChatData(null, list);
                        list.clear();
                    }
                }
                //奖池
                mRoomBean.setRoom_total_rich(dataBean.getRoom_total_rich());
                // An empty avatar keeps the previous value, so the header rank shows the last
                // known avatar.
                if (!TextUtils.isEmpty(dataBean.getWeek_rank_top_avatar())) {
                    mRoomBean.setWeek_rank_top_avatar(dataBean.getWeek_rank_top_avatar());
                }
                if (mActivity != null && mRoomBean != null) {
                    ((HnRoomActivity) mActivity).updateHeadRank(mRoomBean.getWeek_rank_top_avatar());
                }
                //展示座位心动值 room_seat_heart_value
                if (dataBean.getRoom_seat() != null && dataBean.getRoom_seat().size() > 0) {
                    for (HnRoomImGiftMsgEntity.DataBean.RoomSeatBean roomSeatBean : dataBean.getRoom_seat()) {
                        // Seat number "0" is the host seat, and room_seat_number must parse as an
                        // integer. Only the first match updates mHostMessage, which is created on
                        // first use.
                        if (Integer.parseInt(roomSeatBean.getRoom_seat_number()) == 0) {
                            if (mHostMessage == null) {
                                mHostMessage = new TtEnterRoomMessageModel.DBean.RoomSeatBean();
                            }
                            mHostMessage.setRoom_seat_heart_value(roomSeatBean.getRoom_seat_heart_value());
                            setHostHeart();
                            break;
                        }
                    }
                    // Runs once for the whole message, after the host heart value is set.
                    if (null != mSeatFragment) {
                        mSeatFragment.roomMicSeatHeartCoinGift(dataBean, -1, "0");
                    }
                }
                //更新赛况数据
                if (TtRoomConstans.ROOM_CATE_TEAMBATTLES.equals(mRoomBean.getRoom_category())) {
                    // Battle and hat values apply only in rooms of the matching category, and only
                    // when the message carries them.
                    if ((mSeatFragment != null) && (dataBean.getRoom_team_battles_value() != null)) {
                        mSeatFragment.teamBattlesValueChange(dataBean.getRoom_team_battles_value());
                    }
                }
                if (TtRoomConstans.ROOM_CATE_FRIEND.equals(mRoomBean.getRoom_category())) {
                    if ((mSeatFragment != null) && (dataBean.getRoom_friend_hat_info() != null)) {
                        mSeatFragment.setMicSeatHeartLevel(dataBean.getRoom_friend_hat_info());
                    }
                }
                updataMarqueeData();
            }
        }
    }

    /**
     * A null bean or empty user id leaves the current display unchanged.
     */
    private void setCamptionData(TtEnterRoomMessageModel.DBean.NamingUserBean mBean) {
        if (null == mBean) {
            return;
        }
        if (TextUtils.isEmpty(mBean.getUser_id())) {
            return;
        }

        // "0" means nobody holds the naming, so the avatar is hidden and camptionBean is cleared.
        if ("0".equals(mBean.getUser_id())) {
            //无冠名
            mIvComption.setVisibility(View.GONE);
            tvNoCamption.setText("暂无冠名");
            camptionBean = null;
        } else {
            FrescoExtKt.setControllerDefStatic(mIvComption, mBean.getUser_avatar());
            mIvComption.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(mBean.getUser_nickname())) {
                // Keeps the first three chars and always appends the ellipsis, e.g. "abcdef" gives
                // "abc...冠名" and "ab" gives "ab...冠名". An empty nickname leaves the previous text
                // in place.
                if (mBean.getUser_nickname().length() >= 3) {
                    tvNoCamption.setText(mBean.getUser_nickname().substring(0, 3) + "...冠名");
                } else {
                    tvNoCamption.setText(mBean.getUser_nickname() + "...冠名");
                }
            }
            // camptionBean tracks the holder currently displayed, and is null when there is none.
            camptionBean = mBean;

        }
    }

    private void addNotifyAnim(HnRoomNotifyBean bean) {
        // The notification animation is on by default; only an explicit false under
        // ROOM_NOTIFY_OPEN suppresses it.
        if (!HnPrefUtils.getBoolean("ROOM_NOTIFY_OPEN", true)) {
            return;
        }
        // Forwarded only when the host activity is an HnRoomActivity; otherwise the bean is
        // dropped.
        if (getActivity() != null && getActivity() instanceof HnRoomActivity) {
            ((HnRoomActivity) getActivity()).addRoomNotifyAnim(bean);
        }
    }


    /**
     * 更新房间全服广播
     */
    private synchronized void updateBroadCastData(HnBroadCastModel broadCastModel, String server_time) {
        // Market builds never show the server-wide broadcast, so nothing below runs for them.
        if (HnAppConfigUtil.isMarket()) {
            return;
        }
        try {
            // A broadcast needs a sender id and the current server time. Without either it is
            // ignored.
            if (broadCastModel != null && !TextUtils.isEmpty(broadCastModel.getUser_id())) {
                if (!TextUtils.isEmpty(server_time)) {
                    // If any of these three strings fails to parse, the catch below drops the
                    // broadcast silently.
                    long send_time = Long.parseLong(broadCastModel.getSend_time());//消息空投时间
                    long ser_time = Long.parseLong(server_time);//当前时间
                    long duration = Long.parseLong(broadCastModel.getDuration());//广播时长
                    //过期的广播不处理
                    if (ser_time >= send_time + duration) {
                        HnLogUtils.e("", "房间全服广播：ser_time="+ser_time+",send_time="+send_time+",Long.parseLong(model.getDuration())="+Long.parseLong(broadCastModel.getDuration()));
                        return;
                    }
                    // Only one child fragment is ever created. Later broadcasts reuse it through
                    // updateData.
                    if (mRoomBroadCastFragment == null) {
                        mRoomBroadCastFragment = HnRoomBroadCastFragment.Companion.newInstance(broadCastModel,ser_time);
                        mRoomBroadCastFragment.setLiveHost(false);
                        // This commit still goes through after the state has been saved, but the
                        // transaction can be lost if the fragment is restored.
                        getChildFragmentManager().beginTransaction().replace(R.id.flBroadCast, mRoomBroadCastFragment,"broadCastFragment").commitAllowingStateLoss();
                    } else {
                        mRoomBroadCastFragment.updateData(broadCastModel,ser_time);
                    }
                    mRoomBroadCastFragment.setMCurrentRoomId(mRoomId);
                    // The container must be visible before resetViewParams, because that method
                    // chooses its layout from this visibility.
                    flBroadCast.setVisibility(View.VISIBLE);
                    resetViewParams();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 移动消息列表位置
     */
    private synchronized void resetViewParams() {
        // Leave quietly when views are not bound yet or the fragment has no activity.
        if (mFramePk == null || flBroadCast == null || mRecyclerMsg == null || mActivity == null) {
            return;
        }

        RelativeLayout.LayoutParams paramsAction = (RelativeLayout.LayoutParams) flBroadCast.getLayoutParams();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRecyclerMsg.getLayoutParams();
        RelativeLayout.LayoutParams pkParams = (RelativeLayout.LayoutParams) mFramePk.getLayoutParams();

        paramsAction.leftMargin = HnUtils.dip2px(mActivity, 16f);
        paramsAction.rightMargin = HnUtils.dip2px(mActivity, 75f);

        // The message list is anchored below the lowest visible block: the broadcast if shown,
        // otherwise the PK frame, otherwise the mic seats.
        if (mFramePk.getVisibility() == android.view.View.VISIBLE) {
            pkParams.addRule(RelativeLayout.BELOW, R.id.mFrameMicSeat);
            if (flBroadCast.getVisibility() == android.view.View.VISIBLE) {
                paramsAction.topMargin = HnUtils.dip2px(mActivity, 52f);
                layoutParams.addRule(RelativeLayout.BELOW, R.id.flBroadCast);
            } else {
                paramsAction.topMargin = HnUtils.dip2px(mActivity, 8f);
                layoutParams.addRule(RelativeLayout.BELOW, R.id.flPk);
            }
        } else {
            if (flBroadCast.getVisibility() == android.view.View.VISIBLE) {
                paramsAction.topMargin = HnUtils.dip2px(mActivity, 16f);
                paramsAction.addRule(RelativeLayout.BELOW, R.id.mFrameMicSeat);
                layoutParams.addRule(RelativeLayout.BELOW, R.id.flBroadCast);
            } else {
                paramsAction.topMargin = HnUtils.dip2px(mActivity, 8f);
                layoutParams.addRule(RelativeLayout.BELOW, R.id.mFrameMicSeat);
            }
        }

        flBroadCast.setLayoutParams(paramsAction);
        mRecyclerMsg.setLayoutParams(layoutParams);
        mFramePk.setLayoutParams(pkParams);
        try {
            // Jump to the newest message only when the user is not scrolling and the list is not
            // already at the bottom. Errors here are swallowed.
            if (mRecyclerMsg != null && !mRecyclerMsgScroll && mRecyclerMsg.canScrollVertically(1)) {
                mRecyclerMsg.scrollToPosition(mPublicChatAdapter.getDefItemCount() - 1);
            }
        }catch (Exception e){}
    }

    private synchronized void setMineEnterRoomAnim() {
        try {
            // A missing "join" argument counts as true. A null argument bundle or room bean is
            // caught and ignored.
            if (getArguments().getBoolean("join",true)) {
                mRoomBiz.getRoomEnterInfo(mRoomId, mRoomBean.getInviteUserId());
            }
        } catch (Exception e) {

        }
    }

    public void matchServerImOrSocketMsg(HnRoomImMsgEntity msgEntity) {
        if(mGson == null){
            mGson = new Gson();
        }
        // The entity is serialized back to JSON so it can go through the same handler as raw IM or
        // socket messages.
        matchImOrSocketMsg(msgEntity.getType(), msgEntity, mGson.toJson(msgEntity));
    }

    /**
     * Routes an incoming IM/socket room message to the matching UI and state updates.
     */
    private void matchImOrSocketMsg(String id, HnRoomImMsgEntity msgEntity, Object msgContent) {
        // Handling runs in two stages. The first chain of message types applies no room filter.
        // The second chain runs only when the message's room_id equals mRoomId. Unless a branch
        // returns early, a message goes through both stages.
        Log.d("EnterPlatformDebug", "HnRoomFragment matchImOrSocketMsg BUILD_MARKER_V3 entered, msgType=" + id);
        // Once the hosting activity is gone or finishing, no message is handled at all. Every
        // branch below touches views or dialogs.
        if (mActivity == null || getActivity() == null || mActivity.isFinishing()) {
            Log.d("EnterPlatformDebug", "HnRoomFragment matchImOrSocketMsg early return, msgType=" + id + ",mActivity==null=" + (mActivity == null) + ",getActivity()==null=" + (getActivity() == null) + ",mActivity.isFinishing=" + (mActivity != null && mActivity.isFinishing()));
            return;
        }
        if ("newuser_reward".equals(id)) {
            Log.d("EnterPlatformDebug", "HnRoomFragment matchImOrSocketMsg hit New_User_Into_Platform, data=" + msgContent + ",getData=" + (msgEntity.getData() == null ? "null" : "not null") + ",user_id=" + (msgEntity.getData() == null ? "" : msgEntity.getData().getUser_id()) + ",user_nickname=" + (msgEntity.getData() == null ? "" : msgEntity.getData().getUser_nickname()));
            // A reward without a nickname would produce an empty chat line, so it is skipped.
            if (msgEntity.getData() == null || TextUtils.isEmpty(msgEntity.getData().getUser_nickname())) {
                Log.d("EnterPlatformDebug", "HnRoomFragment matchImOrSocketMsg New_User_Into_Platform skipped: data or user_nickname is empty");
                return;
            }
            addPublicChatData(new HnRoomPublicChatBean.Builder().setItemType(HnRoomPublicChatBean.MSG_ENTER_PLATFORM)
                    .setUserId(msgEntity.getData().getUser_id())
                    .setUserName(msgEntity.getData().getUser_nickname())
                    .build(), null);
            Log.d("EnterPlatformDebug", "HnRoomFragment matchImOrSocketMsg New_User_Into_Platform addPublicChatData success");
            // This return keeps the reward line out of the room-scoped handling below.
            return;
        } else if ("room_system_notify".equals(id)) {
            // A single Gson instance is created on first use and shared by all branches.
            if (mGson == null) {
                mGson = new Gson();
            }
            // Gson leaves missing fields null, so the checks below guard each level before the
            // content is used.
            HnRoomMsgModel roomMsgModel = mGson.fromJson(msgContent.toString(), HnRoomMsgModel.class);
            if (roomMsgModel == null || roomMsgModel.getData() == null
                    || roomMsgModel.getData().getContent() == null || roomMsgModel.getData().getContent().isEmpty()) {
                return;
            }
            // A notice without a room_type is dropped, as is any type other than "0", "1" or "4".
            if (TextUtils.isEmpty(roomMsgModel.getData().getRoom_type())) {
                return;
            }
            switch (roomMsgModel.getData().getRoom_type()) {
                case "0":
                    addPublicChatData(new HnRoomPublicChatBean.Builder()
                            .setItemType(HnRoomPublicChatBean.MSG_ROOM_SYSTEM_NOTICE)
                            .setObj(roomMsgModel.getData().getContent())
                            .build(), null);
                    break;
                case "4":
                    // Type "4" notices are shown only in the room named by the message's room_id.
                    // Types "0" and "1" are shown in every room.
                    if (!TextUtils.isEmpty(mRoomId) && mRoomId.equals(msgEntity.getData().getRoom_id())) {
                        addPublicChatData(new HnRoomPublicChatBean.Builder()
                                .setItemType(HnRoomPublicChatBean.MSG_ROOM_SYSTEM_NOTICE)
                                .setObj(roomMsgModel.getData().getContent())
                                .build(), null);
                    }
                    break;
                case "1":
                    addPublicChatData(new HnRoomPublicChatBean.Builder()
                            .setItemType(HnRoomPublicChatBean.MSG_ROOM_SYSTEM_NOTICE)
                            .setObj(roomMsgModel.getData().getContent())
                            .build(), null);
                    break;
                default:
                    break;
            }
        } else if ("all_platform_broadcast".equals(id)) {
            if (mGson == null) {
                mGson = new Gson();
            }
            try {
                // The broadcast needs a "data" object and a "time" string. If either is missing,
                // JSONException is caught below and the broadcast is dropped.
                JSONObject jsonObject = new JSONObject(msgContent.toString());
                updateBroadCastData(mGson.fromJson(jsonObject.getJSONObject("data")
                        .toString(), HnBroadCastModel.class), jsonObject.getString("time"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("hang_up_notify".equals(id)) {
            // The hang-up dialog is shown only to the user who currently holds the host seat.
            if (msgEntity != null && msgEntity.getData() != null
                    && mHostMessage != null && HnUserControl.getInstance().isMe(mHostMessage.getUser_id())) {
                CommDialog.newInstance(mActivity)
                        .setCanceledOnOutside(false)
                        .setTitleHint(msgEntity.getData().getTitle())
                        .setContent(msgEntity.getData().getContent())
                        .setRightText(msgEntity.getData().getBtn_text())
                        .setClickListen(new CommDialog.OneSelDialog() {
                            @Override
                            public void sureClick() {

                            }
                        }).show();
            }
        } else if ("first_enter_room_notify".equals(id)) {
            if (msgEntity != null) {
                msgEntity.getData();
            }
        } else if ("send_pk_reward_notify".equals(id)) {
            if (mGson == null) {
                mGson = new Gson();
            }
            HnRoomPkRewardModel rewardModel = mGson.fromJson(msgContent.toString(), HnRoomPkRewardModel.class);
            // A reward message with no gifts is ignored, so any list already set on the PK view
            // stays.
            if (rewardModel == null || rewardModel.getData() == null || rewardModel.getData().getGift_list() == null || rewardModel.getData().getGift_list().size() <= 0) {
                return;
            }
            if (mPkFragment != null) {
                mPkFragment.setmRewardList(rewardModel.getData().getGift_list());
            }
        }

        //系统
        if (TextUtils.isEmpty(msgEntity.getData().getRoom_id())) {
            // A room_system message with no room_id is shown as a global system notice. One whose
            // room_id matches this room is handled again in the room-scoped chain. Both cases
            // cannot happen for the same message, because an empty room_id never equals a
            // non-empty mRoomId.
            if ("room_system".equals(id) && msgEntity.getData() != null) {
                addPublicChatData(new HnRoomPublicChatBean.Builder()
                        .setItemType(HnRoomPublicChatBean.MSG_NOTICE)
                        .setContent("系统通知：" + msgEntity.getData().getContent()).build(), null);
            }
        }
        // Only messages for this room reach the handlers below. If mRoomId is empty, every
        // room-scoped message is ignored.
        if (!TextUtils.isEmpty(mRoomId) && mRoomId.equals(msgEntity.getData().getRoom_id())) {
            if ("room_clear_public".equals(id)) {
                clearPublicData();
                if (getActivity() instanceof HnRoomActivity) {
                    ((HnRoomActivity)getActivity()).clearPublicData();
                }
            } else if ("violation_prompt".equals(id)) {
                // The violation dialog is shown only to users who hold a seat (position 0 or
                // above).
                if (getMineMicSeatPosition() >= 0) {
                    HnRoomSuperHintInputDialog.newInstance(false, msgEntity.getData().getContent(), mRoomId, mRoomBean.getRoom_number())
                            .show(getChildFragmentManager());
                }
            } else if ("room_system".equals(id)) {
                if (msgEntity.getData() != null) {
                    addPublicChatData(new HnRoomPublicChatBean.Builder()
                            .setItemType(HnRoomPublicChatBean.MSG_NOTICE)
                            .setContent("系统通知：" + msgEntity.getData().getContent()).build(), null);
                }
            } else if ("add_room_seat".equals(id)) {
                HnWriteLogSDCard.writeLog("派对房消息分配-" + id, msgContent.toString(), null);
                // Seat "0" is compared as a string. Only ordinary seats go through
                // Integer.parseInt.
                if ("0".equals(msgEntity.getData().getSeat_number())) {
                    //主持位置(0 代表主持位置)
                    if (msgEntity != null && msgEntity.getData() != null) {
                        // The host background and effect sources are stored and redrawn only when
                        // room data is loaded.
                        if (mRoomBean != null) {
                            mRoomBean.setHost_seat_effects_source(msgEntity.getData().getHost_seat_effects_source());
                            mRoomBean.setRoom_background_img(msgEntity.getData().getRoom_background_img());
                            mRoomBean.setHost_seat_effects_source(msgEntity.getData().getRoom_background_source());
                            if (mActivity != null) {
                                updateHostBgSvga(msgEntity.getData().getRoom_background_img(), msgEntity.getData().getRoom_background_source(),
                                        msgEntity.getData().getHost_seat_effects_source());
                            }
                        }
                    }

                    // If the current user held seat 0 and someone else now takes it, the current
                    // user is taken off the mic and the waiting count is refreshed.
                    if (getMineSeatPosition() == 0) {
                        if (!HnUserControl.getInstance().isMe(msgEntity.getData().getFuser().getUser_id())) {
                            setDownMicSeat(true);
                            setWaitMicNum();
                        }
                        if (mIvCloseHostMic != null) {
                            mIvCloseHostMic.setVisibility(View.GONE);
                        }
                    }
                    mRoomBean.setRoom_total_radio_guard(msgEntity.getData().getRoom_total_radio_guard());
                    // The host bean is created on first use, then filled in place with the new
                    // host's profile.
                    if (mHostMessage == null) {
                        mHostMessage = new TtEnterRoomMessageModel.DBean.RoomSeatBean();
                    }
                    mHostMessage.setRoom_seat_number("0");
                    mHostMessage.setUser_id(msgEntity.getData().getFuser().getUser_id());
                    mHostMessage.setUser_avatar(msgEntity.getData().getFuser().getUser_avatar());
                    mHostMessage.setUser_nickname(msgEntity.getData().getFuser().getUser_nickname());
                    mHostMessage.setRoom_seat_voice_flg("Y");//主持默认有声音
                    mHostMessage.setUser_avatar_frame(msgEntity.getData().getFuser().getUser_avatar_frame());
                    mHostMessage.setUser_frame_source(msgEntity.getData().getFuser().getUser_frame_source());
                    mHostMessage.setUser_sound_wave_source(msgEntity.getData().getFuser().getUser_sound_wave_source());
                    mHostMessage.setIs_last_month_super_user(msgEntity.getData().getFuser().getIs_last_month_super_user());
                    setHostMessage(mHostMessage);
                    addPublicChatData(new HnRoomPublicChatBean.Builder()
                            .setItemType(HnRoomPublicChatBean.MSG_ROOM_DOWN_OR_UP_SEAT)
                            .setUserName(msgEntity.getData().getFuser().getUser_nickname())
                            .setContent(msgEntity.getData().getSeat_number())
                            .setUpSeat(true)
                            .build(), null);
                } else if ("9".equals(msgEntity.getData().getSeat_number())) {
                    //老板位置(9 代表老板位置)
                    if (mBossMessage == null) {
                        mBossMessage = new TtEnterRoomMessageModel.DBean.RoomSeatBean();
                    }
                    // When the current user takes the boss seat, their own waiting state is
                    // cleared: the flag goes to "N" and no queue location is kept.
                    if (HnUserControl.getInstance().isMe(msgEntity.getData().getFuser().getUser_id())) {
                        mRoomBean.setWait_flg("N");
                        mRoomBean.setNew_wait_location(null);
                    }
                    mBossMessage.setRoom_seat_number("9");
                    mBossMessage.setUser_id(msgEntity.getData().getFuser().getUser_id());
                    mBossMessage.setUser_avatar(msgEntity.getData().getFuser().getUser_avatar());
                    mBossMessage.setUser_nickname(msgEntity.getData().getFuser().getUser_nickname());
                    mBossMessage.setRoom_seat_voice_flg(msgEntity.getData().getRoom_seat_voice_flg());
                    mBossMessage.setUser_avatar_frame(msgEntity.getData().getFuser().getUser_avatar_frame());
                    mBossMessage.setUser_frame_source(msgEntity.getData().getFuser().getUser_frame_source());
                    mBossMessage.setUser_sound_wave_source(msgEntity.getData().getFuser().getUser_sound_wave_source());
                    mBossMessage.setIs_last_month_super_user(msgEntity.getData().getFuser().getIs_last_month_super_user());
                    setBossMessage(mBossMessage);
                    addPublicChatData(new HnRoomPublicChatBean.Builder()
                            .setItemType(HnRoomPublicChatBean.MSG_ROOM_DOWN_OR_UP_SEAT)
                            .setUserName(msgEntity.getData().getFuser().getUser_nickname())
                            .setContent(msgEntity.getData().getSeat_number())
                            .setUpSeat(true)
                            .build(), null);

                    // Only in "circle" rooms does taking the boss seat refresh the ordinary
                    // waiting count.
                    if (mRoomBean != null && TtRoomConstans.ROOM_SMALL_CIRCLE.equals(mRoomBean.getRoom_category())) {
                        setWaitMicNum();
                    }
                } else {
                    if (mSeatFragment != null) {
                        // Ordinary seats are addressed by zero-based index: seat "3" becomes index
                        // 2. Integer.parseInt throws if seat_number is not numeric, and nothing
                        // here catches it.
                        mSeatFragment.roomMicSeatUpOrDown(msgEntity, Integer.parseInt(msgEntity.getData().getSeat_number()) - 1, true);
                    }
                    // An "active" take leaves the wait queue alone. Any other take is treated as
                    // someone leaving the ordinary wait queue: its count drops by one and the
                    // leave event is posted.
                    if ("active".equals(msgEntity.getData().getAction_flg())) {
                        if (HnUserControl.getInstance().isMe(msgEntity.getData().getFuser().getUser_id())) {
                            setUpMicSeat(Integer.parseInt(msgEntity.getData().getSeat_number()), MINE_MIC_OPEN, false);
                            // In free-mic rooms the same button is used to leave the seat, so its
                            // text and isMeOnSeat change here.
                            if ("free".equals(mRoomBean.getRoom_live_model())) {
                                mTvGoMic.setText("下麦");
                                isMeOnSeat = true;
                            }
                        }
                    } else {
                        mRoomBean.getNew_room_seat_wait_count().setOrdinary(mRoomBean.getNew_room_seat_wait_count().getOrdinary() - 1);
                        if (HnUserControl.getInstance().isMe(msgEntity.getData().getFuser().getUser_id())) {
                            // The server's voice flag caps the local preference. With "Y" the seat
                            // opens using MINE_MIC_OPEN. With anything else the mic is forced
                            // closed, whatever the user chose.
                            if ("Y".equals(msgEntity.getData().getRoom_seat_voice_flg())) {
                                MINE_MIC_SERVER_OPEN = true;
                                setUpMicSeat(Integer.parseInt(msgEntity.getData().getSeat_number()), MINE_MIC_OPEN, false);
                            } else {
                                MINE_MIC_SERVER_OPEN = false;
                                setUpMicSeat(Integer.parseInt(msgEntity.getData().getSeat_number()), false, false);
                            }
                            // Moving from the queue onto a seat clears the user's waiting state.
                            // The seat fragment then gets the already-decremented ordinary count.
                            mRoomBean.setWait_flg("N");
                            mRoomBean.setNew_wait_location(null);
                            if (mSeatFragment != null) {
                                mSeatFragment.setWaitNumState(mRoomBean.getNew_room_seat_wait_count().getOrdinary() + "", 1, mRoomBean.getNew_wait_location());
                            }
                        }
                        // The leave event is posted for every take that comes from the queue, not
                        // only the current user's.
                        EventBus.getDefault().post(new EventBusBean(0, "Leave_RoomWaitMicSeat_Num", msgEntity.getData().getFuser()));
                        setWaitMicNum();
                    }
                    addPublicChatData(new HnRoomPublicChatBean.Builder()
                            .setItemType(HnRoomPublicChatBean.MSG_ROOM_DOWN_OR_UP_SEAT)
                            .setUserName(msgEntity.getData().getFuser().getUser_nickname())
                            .setContent(msgEntity.getData().getSeat_number())
                            .setUpSeat(true)
                            .build(), null);
                }
                // This return ends the whole handler. Nothing follows the seat branches, so only
                // the relation animation is skipped.
                if (msgEntity.getData() == null || msgEntity.getData().getIntimacy_relation() == null) {
                    return;
                }
                startRelationAnim(msgEntity.getData().getIntimacy_relation());
            } else if ("leave_room_seat".equals(id)) {//离开坐席
                if ("0".equals(msgEntity.getData().getSeat_number())) {
                    //主持位置(0 代表主持位置)
                    if (msgEntity != null && msgEntity.getData() != null) {
                        if (mRoomBean != null) {
                            mRoomBean.setHost_seat_effects_source(msgEntity.getData().getHost_seat_effects_source());
                            mRoomBean.setRoom_background_img(msgEntity.getData().getRoom_background_img());
                            mRoomBean.setHost_seat_effects_source(msgEntity.getData().getRoom_background_source());
                            if (mActivity != null) {
                                updateHostBgSvga(msgEntity.getData().getRoom_background_img(), msgEntity.getData().getRoom_background_source(),
                                        msgEntity.getData().getHost_seat_effects_source());
                            }
                        }
                    }
                    // The host bean is reset in place instead of replaced, so any holder of the
                    // reference sees the empty seat.
                    if (mHostMessage == null) {
                        mHostMessage = new TtEnterRoomMessageModel.DBean.RoomSeatBean();
                    }
                    mHostMessage.setRoom_seat_number("0");
                    // A vacated seat is kept as a bean with user_id "0", empty name and avatar,
                    // rather than as null. This lets later code, such as the seat_user_change_info
                    // handler, call getUser_id().equals(...) on it.
                    mHostMessage.setUser_id("0");
                    mHostMessage.setUser_avatar("");
                    mHostMessage.setUser_nickname("");
                    mHostMessage.setUser_avatar_frame("0");
                    mHostMessage.setUser_frame_source(null);
                    mHostMessage.setIs_last_month_super_user("");
                    if (mIvCloseHostMic != null) {
                        mIvCloseHostMic.setVisibility(View.GONE);
                    }
                    if (mPortraitAnimator != null) {
                        mPortraitAnimator.forceStop();
                    }
                    // The host portrait animation is stopped before the seat is redrawn as empty.
                    setHostMessage(mHostMessage);
                    if (mPkFragment != null) {
                        // The PK view is told that the host id is now empty.
                        mPkFragment.setHostId("", true);
                    }

                    addPublicChatData(new HnRoomPublicChatBean.Builder()
                            .setItemType(HnRoomPublicChatBean.MSG_ROOM_DOWN_OR_UP_SEAT)
                            .setUserName(msgEntity.getData().getFuser().getUser_nickname())
                            .setContent(msgEntity.getData().getSeat_number())
                            .setUpSeat(false)
                            .build(), null);
                } else if ("9".equals(msgEntity.getData().getSeat_number())) {
                    //老板位置(9 代表老板位置)
                    if (mBossMessage == null) {
                        mBossMessage = new TtEnterRoomMessageModel.DBean.RoomSeatBean();
                    }
                    mBossMessage.setRoom_seat_number("9");
                    mBossMessage.setUser_id("0");
                    mBossMessage.setUser_avatar("");
                    mBossMessage.setUser_nickname("");
                    mBossMessage.setUser_avatar_frame("0");
                    mBossMessage.setUser_frame_source(null);
                    if (mIvBossCloseMic != null) {
                        mIvBossCloseMic.setVisibility(View.GONE);
                    }
                    if (mPortraitBossAnimator != null) {
                        mPortraitBossAnimator.forceStop();
                    }
                    mBossMessage.setIs_last_month_super_user("");
                    setBossMessage(mBossMessage);
                    addPublicChatData(new HnRoomPublicChatBean.Builder()
                            .setItemType(HnRoomPublicChatBean.MSG_ROOM_DOWN_OR_UP_SEAT)
                            .setUserName(msgEntity.getData().getFuser().getUser_nickname())
                            .setContent(msgEntity.getData().getSeat_number())
                            .setUpSeat(false)
                            .build(), null);
                } else {
                    if (mSeatFragment != null) {
                        mSeatFragment.roomMicSeatUpOrDown(null, Integer.parseInt(msgEntity.getData().getSeat_number()) - 1, false);
                    }
                    addPublicChatData(new HnRoomPublicChatBean.Builder()
                            .setItemType(HnRoomPublicChatBean.MSG_ROOM_DOWN_OR_UP_SEAT)
                            .setUserName(msgEntity.getData().getFuser().getUser_nickname())
                            .setContent(msgEntity.getData().getSeat_number())
                            .setUpSeat(false)
                            .build(), null);
                }
                // This applies to whichever seat was left. After it, both the ordinary and boss
                // waiting counts are redrawn.
                if (HnUserControl.getInstance().isMe(msgEntity.getData().getFuser().getUser_id())) {
                    setDownMicSeat(true);
                }
                setWaitMicNum();
                setWaitBossMicNum();
            } else if ("change_room_seat".equals(id)) {
                // Seat 9 is the boss seat, so leaving it clears the boss display. For other users,
                // both seat numbers go to the seat fragment as sent, without the minus-one
                // conversion used elsewhere.
                int old_seat_number = Integer.parseInt(msgEntity.getData().getOld_seat_number());
                // Seat 9 is compared as an int here because old_seat_number has already been
                // parsed.
                if (9 == old_seat_number) {
                    setBossMessage(null);
                }
                if (!HnUserControl.getInstance().isMe(msgEntity.getData().getFuser().getUser_id())) {
                    int new_seat_number = Integer.parseInt(msgEntity.getData().getNew_seat_number());
                    if (mSeatFragment != null) {
                        mSeatFragment.userChangeMicSeat(new_seat_number, old_seat_number);
                    }
                } else {
                    // When the current user moved, only the local position is updated here. The
                    // seat fragment is not told directly.
                    setMineSeatPostion(Integer.parseInt(msgEntity.getData().getNew_seat_number()));
                }
                addPublicChatData(new HnRoomPublicChatBean.Builder()
                        .setItemType(HnRoomPublicChatBean.MSG_SYSTEM)
                        .setContent(String.format(HnUiUtils.getString(R.string.user_go_to_number_seat), msgEntity.getData().getFuser().getUser_nickname(), msgEntity.getData().getNew_seat_number()))
                        .setUserSex(msgEntity.getData().getFuser().getUser_gender())
                        .setUserId(msgEntity.getData().getFuser().getUser_id())
                        .setUserShowNew(false)
                        .build(), null);
            } else if ("update_notice".equals(id)) {
                mRoomBean.setRoom_notice_word(msgEntity.getData().getRoom_notice_word());
                mRoomBean.setRoom_notice_title(msgEntity.getData().getRoom_notice_title());
            } else if ("cancel_prohibit_talk".equals(id)) {
                if (HnUserControl.getInstance().isMe(msgEntity.getData().getUser_id())) {
                    if (getActivity() != null) {
                        ((HnRoomActivity) getActivity()).setmIsShutUp(false);
                    }
                    addPublicChatData(new HnRoomPublicChatBean.Builder()
                            .setItemType(HnRoomPublicChatBean.MSG_SYSTEM)
                            .setContent(HnUiUtils.getString(R.string.you_have_can_send_chat))
                            .setUserSex(HnUserControl.getInstance().getUserGender())
                            .setUserId(msgEntity.getData().getUser_id())
                            .setUserShowNew(false)
                            .build(), null);
                }
            } else if ("prohibit_talk".equals(id)) {
                if (HnUserControl.getInstance().isMe(msgEntity.getData().getUser_id())) {
                    if (getActivity() != null) {
                        ((HnRoomActivity) getActivity()).setmIsShutUp(true);
                    }
                    addPublicChatData(new HnRoomPublicChatBean.Builder()
                            .setItemType(HnRoomPublicChatBean.MSG_SYSTEM)
                            .setContent(HnUiUtils.getString(R.string.you_have_notcan_send_chat))
                            .setUserSex(HnUserControl.getInstance().getUserGender())
                            .setUserId(msgEntity.getData().getUser_id())
                            .setUserShowNew(false)
                            .build(), null);
                }
            } else if ("kick".equals(id)) {
                // The activity is marked as fully left before the channel is left and the activity
                // finished.
                if (HnUserControl.getInstance().isMe(msgEntity.getData().getUser_id())) {
                    HnToastUtils.showToastShort(msgEntity.getMsg());
                    if (getActivity() != null) {
                        ((HnRoomActivity) getActivity()).setCompleteLeaveRoom(true);
                    }
                    setUserLeaveChannel();
                    mActivity.finish();
                } else {
                    // A kicked user is cleared from a seat only when seat_flg is "Y". Chat lines
                    // in this path always carry the sex value "female", not the user's own.
                    if ("Y".equals(msgEntity.getData().getSeat_flg())) {
                        if ("0".equals(msgEntity.getData().getSeat_number())) {
                            if (mHostMessage == null) {
                                mHostMessage = new TtEnterRoomMessageModel.DBean.RoomSeatBean();
                            }
                            mHostMessage.setRoom_seat_number("0");
                            mHostMessage.setUser_id("0");
                            mHostMessage.setUser_avatar("");
                            mHostMessage.setUser_nickname("");
                            mHostMessage.setUser_avatar_frame("0");
                            mHostMessage.setUser_frame_source(null);
                            if (mPortraitAnimator != null) {
                                mPortraitAnimator.forceStop();
                            }
                            mHostMessage.setIs_last_month_super_user("");
                            setHostMessage(mHostMessage);
                            if (mPkFragment != null) {
                                mPkFragment.setHostId("", true);
                            }
                            addPublicChatData(new HnRoomPublicChatBean.Builder()
                                    .setItemType(HnRoomPublicChatBean.MSG_SYSTEM)
                                    .setContent(String.format(HnUiUtils.getString(R.string.user_leave_host_seat), msgEntity.getData().getUser_nickname()))
                                    .setUserSex("female")
                                    .setUserId(msgEntity.getData().getUser_id())
                                    .setUserShowNew(false)
                                    .build(), null);
                        } else if ("9".equals(msgEntity.getData().getSeat_number())) {
                            if (mBossMessage == null) {
                                mBossMessage = new TtEnterRoomMessageModel.DBean.RoomSeatBean();
                            }
                            mBossMessage.setRoom_seat_number("9");
                            mBossMessage.setUser_id("0");
                            mBossMessage.setUser_avatar("");
                            mBossMessage.setUser_nickname("");
                            mBossMessage.setUser_avatar_frame("0");
                            mBossMessage.setUser_frame_source(null);
                            if (mPortraitBossAnimator != null) {
                                mPortraitBossAnimator.forceStop();
                            }
                            mBossMessage.setIs_last_month_super_user("");
                            setBossMessage(mBossMessage);
                            addPublicChatData(new HnRoomPublicChatBean.Builder()
                                    .setItemType(HnRoomPublicChatBean.MSG_SYSTEM)
                                    .setContent(String.format(HnUiUtils.getString(R.string.user_leave_boss_seat), msgEntity.getData().getUser_nickname()))
                                    .setUserSex("female")
                                    .setUserId(msgEntity.getData().getUser_id())
                                    .setUserShowNew(false)
                                    .build(), null);
                        } else {
                            if (mSeatFragment != null) {
                                mSeatFragment.roomMicSeatUpOrDown(null, Integer.parseInt(msgEntity.getData().getSeat_number()) - 1, false);
                            }
                            addPublicChatData(new HnRoomPublicChatBean.Builder()
                                    .setItemType(HnRoomPublicChatBean.MSG_SYSTEM)
                                    .setContent(String.format(HnUiUtils.getString(R.string.user_leave_number_seat), msgEntity.getData().getUser_nickname(), msgEntity.getData().getSeat_number()))
                                    .setUserSex("female")
                                    .setUserId(msgEntity.getData().getUser_id())
                                    .setUserShowNew(false)
                                    .build(), null);
                        }
                    }
                    // A kicked or leaving user in the queue lowers one count. "boss" lowers the
                    // boss count; any other category lowers the ordinary count.
                    if ("Y".equals(msgEntity.getData().getSeat_wait_flg())) {
                        if (TtRoomConstans.ROOM_WAIT_BOSS.equals(msgEntity.getData().getSeat_wait_category())) {
                            mRoomBean.getNew_room_seat_wait_count().setBoss(mRoomBean.getNew_room_seat_wait_count().getBoss() - 1);
                        } else {
                            mRoomBean.getNew_room_seat_wait_count().setOrdinary(mRoomBean.getNew_room_seat_wait_count().getOrdinary() - 1);
                        }
                        if (mSeatFragment != null) {
                            mSeatFragment.setWaitNumState(mRoomBean.getNew_room_seat_wait_count().getOrdinary() + "", -1, mRoomBean.getNew_wait_location());
                        }
                        setWaitMicNum();
                        setWaitBossMicNum();
                    }
                    // The online count changes only for other users' kicks. A kicked current user
                    // leaves the room above.
                    if (getActivity() != null) {
                        ((HnRoomActivity) getActivity()).changeRoomOnlineNum(msgEntity.getData().getRoom_online_count());
                    }
                    mRoomBean.setRoom_online_count(msgEntity.getData().getRoom_online_count());
                }
            } else if ("join".equals(id)) {//直播间加入
                // The activity's online counter is updated only for other users' joins. The stored
                // count in mRoomBean is updated for every join.
                if (!HnUserControl.getInstance().isMe(msgEntity.getData().getUser_id())) {
                    if (getActivity() != null) {
                        ((HnRoomActivity) getActivity()).changeRoomOnlineNum(msgEntity.getData().getRoom_online_count());
                    }
                }
                mRoomBean.setRoom_online_count(msgEntity.getData().getRoom_online_count());

                // Exactly one entry line is added per join. The intimacy notice has priority, then
                // an all-notice of "Y", then a join through an inviter other than "0", and
                // otherwise a plain entry line.
                if (msgEntity.getData().getIntimacy_relation_enter_notify() != null && !TextUtils.isEmpty(msgEntity.getData().getIntimacy_relation_enter_notify().getNotify())) {
                    addPublicChatData(new HnRoomPublicChatBean.Builder()
                            .setItemType(HnRoomPublicChatBean.MSG_ROOM_RELATION_ENTER_ROOM)
                            .setObj(msgEntity.getData().getIntimacy_relation_enter_notify())
                            .build(), null);
                } else if (!TextUtils.isEmpty(msgEntity.getData().getIs_all_notice()) && "Y".equals(msgEntity.getData().getIs_all_notice())) {
                    // The two builders differ only in where user_agent_category comes from. If
                    // fuser carries one it is used; otherwise the value on the data object is
                    // used.
                    if (msgEntity.getData().getFuser() != null && !TextUtils.isEmpty(msgEntity.getData().getFuser().getUser_agent_category())) {
                        addPublicChatData(new HnRoomPublicChatBean.Builder()
                                .setItemType(HnRoomPublicChatBean.MSG_ENTER_ROOM_TREAD)
                                .setContent(msgEntity.getData().getIs_all_notice())
                                .setUserId(msgEntity.getData().getFuser().getUser_id())
                                .setUserName(msgEntity.getData().getFuser().getUser_nicknameLength())
                                .setUserSex(msgEntity.getData().getFuser().getUser_gender())
                                .setUserRichLv(msgEntity.getData().getFuser().getUser_rich_level())
                                .setUserShowNew(msgEntity.getData().getFuser().getUserShowNew())
                                .setUserMicName(msgEntity.getData().getInvite_user_nickname())
                                .setUserMicSex(msgEntity.getData().getInvite_user_gender())
                                .setUser_agent_category(msgEntity.getData().getFuser().getUser_agent_category())
                                .build(), null);

                    } else {
                        addPublicChatData(new HnRoomPublicChatBean.Builder()
                                .setItemType(HnRoomPublicChatBean.MSG_ENTER_ROOM_TREAD)
                                .setContent(msgEntity.getData().getIs_all_notice())
                                .setUserId(msgEntity.getData().getFuser().getUser_id())
                                .setUserName(msgEntity.getData().getFuser().getUser_nicknameLength())
                                .setUserSex(msgEntity.getData().getFuser().getUser_gender())
                                .setUserRichLv(msgEntity.getData().getFuser().getUser_rich_level())
                                .setUserShowNew(msgEntity.getData().getFuser().getUserShowNew())
                                .setUserMicName(msgEntity.getData().getInvite_user_nickname())
                                .setUserMicSex(msgEntity.getData().getInvite_user_gender())
                                .setUser_agent_category(msgEntity.getData().getUser_agent_category())
                                .build(), null);
                    }
                } else if (!TextUtils.isEmpty(msgEntity.getData().getInvite_user_id()) && !"0".equals(msgEntity.getData().getInvite_user_id())) {
                    // Same split as above: agent category from fuser if present, else from the
                    // data object.
                    if (msgEntity.getData().getFuser() != null && !TextUtils.isEmpty(msgEntity.getData().getFuser().getUser_agent_category())) {
                        addPublicChatData(new HnRoomPublicChatBean.Builder()
                                .setItemType(HnRoomPublicChatBean.MSG_ENTER_ROOM_TREAD)
                                .setUserId(msgEntity.getData().getFuser().getUser_id())
                                .setUserName(msgEntity.getData().getFuser().getUser_nicknameLength())
                                .setUserSex(msgEntity.getData().getFuser().getUser_gender())
                                .setUserRichLv(msgEntity.getData().getFuser().getUser_rich_level())
                                .setUserShowNew(msgEntity.getData().getFuser().getUserShowNew())
                                .setUserMicName(msgEntity.getData().getInvite_user_nickname())
                                .setUserMicSex(msgEntity.getData().getInvite_user_gender())
                                .setUser_agent_category(msgEntity.getData().getFuser().getUser_agent_category())
                                .build(), null);
                    } else {
                        addPublicChatData(new HnRoomPublicChatBean.Builder()
                                .setItemType(HnRoomPublicChatBean.MSG_ENTER_ROOM_TREAD)
                                .setUserId(msgEntity.getData().getFuser().getUser_id())
                                .setUserName(msgEntity.getData().getFuser().getUser_nicknameLength())
                                .setUserSex(msgEntity.getData().getFuser().getUser_gender())
                                .setUserRichLv(msgEntity.getData().getFuser().getUser_rich_level())
                                .setUserShowNew(msgEntity.getData().getFuser().getUserShowNew())
                                .setUserMicName(msgEntity.getData().getInvite_user_nickname())
                                .setUserMicSex(msgEntity.getData().getInvite_user_gender())
                                .setUser_agent_category(msgEntity.getData().getUser_agent_category())
                                .build(), null);
                    }
                } else {
                    // Same split as above for the plain entry line.
                    if (msgEntity.getData().getFuser() != null && !TextUtils.isEmpty(msgEntity.getData().getFuser().getUser_agent_category())) {
                        addPublicChatData(new HnRoomPublicChatBean.Builder()
                                .setItemType(HnRoomPublicChatBean.MSG_ENTER_ROOM)
                                .setContent(msgEntity.getData().getFuser().getUser_nicknameLength())
                                .setUserSex(msgEntity.getData().getFuser().getUser_gender())
                                .setUserId(msgEntity.getData().getFuser().getUser_id())
                                .setUserRichLv(msgEntity.getData().getFuser().getUser_rich_level())
                                .setUserCharmLv(msgEntity.getData().getFuser().getUser_charm_level())
                                .setUserShowNew(msgEntity.getData().getFuser().getUserShowNew())
                                .setUserNobilitySource(msgEntity.getData().getFuser().getUser_nobility_source())
                                .setEnter_room_day_number(msgEntity.getData().getEnter_room_day_number())
                                .setUser_agent_category(msgEntity.getData().getFuser().getUser_agent_category())
                                .build(), null);
                    } else {
                        addPublicChatData(new HnRoomPublicChatBean.Builder()
                                .setItemType(HnRoomPublicChatBean.MSG_ENTER_ROOM)
                                .setContent(msgEntity.getData().getFuser().getUser_nicknameLength())
                                .setUserSex(msgEntity.getData().getFuser().getUser_gender())
                                .setUserId(msgEntity.getData().getFuser().getUser_id())
                                .setUserRichLv(msgEntity.getData().getFuser().getUser_rich_level())
                                .setUserCharmLv(msgEntity.getData().getFuser().getUser_charm_level())
                                .setUserShowNew(msgEntity.getData().getFuser().getUserShowNew())
                                .setUserNobilitySource(msgEntity.getData().getFuser().getUser_nobility_source())
                                .setEnter_room_day_number(msgEntity.getData().getEnter_room_day_number())
                                .setUser_agent_category(msgEntity.getData().getUser_agent_category())
                                .build(), null);
                    }
                }
                //富豪等级达到设定值、有守护或有坐骑时展示进场动画
                if (Integer.parseInt(mRoomBean.getUser_enter_room_scroll_rich_level()) <= Integer.parseInt(msgEntity.getData().getFuser().getUser_rich_level()) ||
                        !TextUtils.isEmpty(msgEntity.getData().getUser_radio_guard_top_flg()) || !TextUtils.isEmpty(msgEntity.getData().getFuser().getUser_mount_source())) {
                    // The entry-animation manager is created on the first join that qualifies, and
                    // is bound to mFlEnterRoom from then on.
                    if (mEnterRoomManager == null) {
                        mEnterRoomManager = new TtEnterRoomManager(mFlEnterRoom, mActivity);
                    }
                    // The guard flag is copied onto fuser before queueing, because only fuser is
                    // handed to the manager.
                    msgEntity.getData().getFuser().setGuardType(msgEntity.getData().getUser_radio_guard_top_flg());
                    mEnterRoomManager.addEnterUser(msgEntity.getData().getFuser());
                }
                // Mount animations are sent to the activity only while mRoomAnimOpen is set. Users
                // without a mount source are skipped.
                if (mRoomAnimOpen) {
                    //广播坐骑信息
                    if (getActivity() != null && msgEntity.getData().getFuser() != null && !TextUtils.isEmpty(msgEntity.getData().getFuser().getUser_mount_source())) {
                        ((HnRoomActivity) getActivity()).addRoomEnterMount(new HnBigGiftBean(
                                msgEntity.getData().getFuser().getUser_id(),
                                msgEntity.getData().getFuser().getUser_mount_source(),
                                msgEntity.getData().getFuser().getUser_mount(),
                                msgEntity.getData().getFuser().getUser_mount_name(),
                                msgEntity.getData().getFuser().getUser_nicknameLength()));
                    }
                }
                // Welcome lines are never shown to the room owner, and only when the welcome user
                // has an id.
                if (msgEntity.getData().getWelcome_user() != null && !TextUtils.isEmpty(msgEntity.getData().getWelcome_user().getUser_id()) && !HnUserControl.getInstance().isMe(mRoomBean.getRoom_owner_info().getUser_id())) {
                    // Same agent-category split: from fuser when present, else from the data
                    // object.
                    if (msgEntity.getData().getFuser() != null && !TextUtils.isEmpty(msgEntity.getData().getFuser().getUser_agent_category())) {
                        addPublicChatData(new HnRoomPublicChatBean.Builder()
                                .setItemType(HnRoomPublicChatBean.MSG_AUTO_WELCOME)
                                .setContent(msgEntity.getData().getFuser().getUser_nickname())
                                .setUserId(msgEntity.getData().getWelcome_user().getUser_id())
                                .setUserName(msgEntity.getData().getWelcome_user().getUser_nickname())
                                .setUserAvater(msgEntity.getData().getWelcome_user().getUser_avatar())
                                .setUserTitleSource(msgEntity.getData().getWelcome_user().getUser_title_source())
                                .setUserSex(msgEntity.getData().getWelcome_user().getUser_gender())
                                .setUserRichLv(msgEntity.getData().getWelcome_user().getUser_rich_level())
                                .setUserType(msgEntity.getData().getWelcome_user().getUser_role_flg())
                                .setUserShowNew(msgEntity.getData().getWelcome_user().getUserShowNew())
                                .setGuardType(msgEntity.getData().getWelcome_user().getUser_radio_guard_top_flg())
                                .setUserNumber(msgEntity.getData().getWelcome_user().getUser_number())
                                .setUserCharmLv(msgEntity.getData().getWelcome_user().getUser_charm_level())
                                .setUserNobilitySource(msgEntity.getData().getWelcome_user().getUser_nobility_source())
                                .setHouse(TtRoomConstans.userIsOwner(msgEntity.getData().getWelcome_user().getUser_role_flg()))
                                .setRoomName(mRoomBean.getRoom_name())
                                .setUser_agent_category(msgEntity.getData().getFuser().getUser_agent_category())
                                .build(), null);
                    } else {
                        addPublicChatData(new HnRoomPublicChatBean.Builder()
                                .setItemType(HnRoomPublicChatBean.MSG_AUTO_WELCOME)
                                .setContent(msgEntity.getData().getFuser().getUser_nickname())
                                .setUserId(msgEntity.getData().getWelcome_user().getUser_id())
                                .setUserName(msgEntity.getData().getWelcome_user().getUser_nickname())
                                .setUserAvater(msgEntity.getData().getWelcome_user().getUser_avatar())
                                .setUserTitleSource(msgEntity.getData().getWelcome_user().getUser_title_source())
                                .setUserSex(msgEntity.getData().getWelcome_user().getUser_gender())
                                .setUserRichLv(msgEntity.getData().getWelcome_user().getUser_rich_level())
                                .setUserType(msgEntity.getData().getWelcome_user().getUser_role_flg())
                                .setUserShowNew(msgEntity.getData().getWelcome_user().getUserShowNew())
                                .setGuardType(msgEntity.getData().getWelcome_user().getUser_radio_guard_top_flg())
                                .setUserNumber(msgEntity.getData().getWelcome_user().getUser_number())
                                .setUserCharmLv(msgEntity.getData().getWelcome_user().getUser_charm_level())
                                .setUserNobilitySource(msgEntity.getData().getWelcome_user().getUser_nobility_source())
                                .setHouse(TtRoomConstans.userIsOwner(msgEntity.getData().getWelcome_user().getUser_role_flg()))
                                .setRoomName(mRoomBean.getRoom_name())
                                .setUser_agent_category(msgEntity.getData().getUser_agent_category())
                                .build(), null);
                    }
                }
            } else if ("leave".equals(id)) {//直播间退出
                // Leave works like kick, but it uses fuser's nickname, gender and id instead of
                // fixed values.
                if ("Y".equals(msgEntity.getData().getSeat_flg())) {
                    if ("0".equals(msgEntity.getData().getSeat_number())) {
                        if (mHostMessage == null) {
                            mHostMessage = new TtEnterRoomMessageModel.DBean.RoomSeatBean();
                        }
                        mHostMessage.setRoom_seat_number("0");
                        mHostMessage.setUser_id("0");
                        mHostMessage.setUser_avatar("");
                        mHostMessage.setUser_nickname("");
                        mHostMessage.setUser_avatar_frame("0");
                        mHostMessage.setUser_frame_source(null);
                        if (mPortraitAnimator != null) {
                            mPortraitAnimator.forceStop();
                        }
                        mHostMessage.setIs_last_month_super_user("");
                        setHostMessage(mHostMessage);
                        addPublicChatData(new HnRoomPublicChatBean.Builder()
                                .setItemType(HnRoomPublicChatBean.MSG_SYSTEM)
                                .setContent(String.format(HnUiUtils.getString(R.string.user_leave_host_seat), msgEntity.getData().getFuser().getUser_nickname()))
                                .setUserSex(msgEntity.getData().getFuser().getUser_gender())
                                .setUserId(msgEntity.getData().getFuser().getUser_id())
                                .setUserShowNew(false)
                                .build(), null);
                        // When the host leaves, the host background effect is cleared, but only
                        // while the activity is still alive.
                        if (mActivity != null && !mActivity.isFinishing()) {
                            updateHostBgSvga(null);
                        }
                    } else if ("9".equals(msgEntity.getData().getSeat_number())) {
                        if (mBossMessage == null) {
                            mBossMessage = new TtEnterRoomMessageModel.DBean.RoomSeatBean();
                        }
                        mBossMessage.setRoom_seat_number("9");
                        mBossMessage.setUser_id("0");
                        mBossMessage.setUser_avatar("");
                        mBossMessage.setUser_nickname("");
                        mBossMessage.setUser_avatar_frame("0");
                        mBossMessage.setUser_frame_source(null);
                        if (mPortraitBossAnimator != null) {
                            mPortraitBossAnimator.forceStop();
                        }
                        mBossMessage.setIs_last_month_super_user("");
                        setBossMessage(mBossMessage);
                        addPublicChatData(new HnRoomPublicChatBean.Builder()
                                .setItemType(HnRoomPublicChatBean.MSG_SYSTEM)
                                .setContent(String.format(HnUiUtils.getString(R.string.user_leave_boss_seat), msgEntity.getData().getFuser().getUser_nickname()))
                                .setUserSex(msgEntity.getData().getFuser().getUser_gender())
                                .setUserId(msgEntity.getData().getFuser().getUser_id())
                                .setUserShowNew(false)
                                .build(), null);
                    } else {
                        if (mSeatFragment != null) {
                            mSeatFragment.roomMicSeatUpOrDown(null, Integer.parseInt(msgEntity.getData().getSeat_number()) - 1, false);
                        }
                        addPublicChatData(new HnRoomPublicChatBean.Builder()
                                .setItemType(HnRoomPublicChatBean.MSG_SYSTEM)
                                .setContent(String.format(HnUiUtils.getString(R.string.user_leave_number_seat), msgEntity.getData().getFuser().getUser_nickname(), msgEntity.getData().getSeat_number()))
                                .setUserSex(msgEntity.getData().getFuser().getUser_gender())
                                .setUserId(msgEntity.getData().getFuser().getUser_id())
                                .setUserShowNew(false)
                                .build(), null);
                    }
                }
                // Leaving the room while in the queue lowers the matching count and posts the
                // matching leave event.
                if ("Y".equals(msgEntity.getData().getSeat_wait_flg())) {
                    if (TtRoomConstans.ROOM_WAIT_BOSS.equals(msgEntity.getData().getSeat_wait_category())) {
                        mRoomBean.getNew_room_seat_wait_count().setBoss(mRoomBean.getNew_room_seat_wait_count().getBoss() - 1);
                        EventBus.getDefault().post(new EventBusBean(0, "Leave_RoomWaitBossMicSeat_Num", msgEntity.getData().getFuser()));
                    } else {
                        mRoomBean.getNew_room_seat_wait_count().setOrdinary(mRoomBean.getNew_room_seat_wait_count().getOrdinary() - 1);
                        EventBus.getDefault().post(new EventBusBean(0, "Leave_RoomWaitMicSeat_Num", msgEntity.getData().getFuser()));
                    }
                    if (mSeatFragment != null) {
                        mSeatFragment.setWaitNumState(mRoomBean.getNew_room_seat_wait_count().getOrdinary() + "", -1, mRoomBean.getNew_wait_location());
                    }
                    setWaitMicNum();
                    setWaitBossMicNum();
                }
                // If the current user is the one leaving, the screen closes. Otherwise only the
                // online count changes.
                if (HnUserControl.getInstance().isMe(msgEntity.getData().getFuser().getUser_id())) {
                    if (getActivity() != null) {
                        ((HnRoomActivity) getActivity()).setCompleteLeaveRoom(true);
                    }
                    setUserLeaveChannel();
                    mActivity.finish();
                } else {
                    if (getActivity() != null) {
                        ((HnRoomActivity) getActivity()).changeRoomOnlineNum(msgEntity.getData().getRoom_online_count());
                    }
                    mRoomBean.setRoom_online_count(msgEntity.getData().getRoom_online_count());
                }
            } else if ("update_room".equals(id)) {
                //修改房间信息
                if (TtRoomConstans.isNewRoomTip(msgEntity.getData().getRoom_category())) {
                    // When TtRoomConstans.isNewRoomTip accepts the new category, the user gets the
                    // tip and leaves. None of the update is applied.
                    HnToastUtils.showToastShort(HnUiUtils.getString(R.string.new_room_tip_please_updata_app));
                    if (getActivity() != null) {
                        ((HnRoomActivity) getActivity()).setCompleteLeaveRoom(true);
                    }
                    setUserLeaveChannel();
                    mActivity.finish();
                    return;
                }
                // The host background is refreshed only when both the message data and the room
                // bean are present.
                if (msgEntity.getData() != null && mRoomBean != null) {
                    mRoomBean.setHost_seat_effects_source(msgEntity.getData().getHost_seat_effects_source());
                    if (mActivity != null) {
                        updateHostBgSvga(msgEntity.getData().getRoom_background_img(), msgEntity.getData().getRoom_background_source(),
                                msgEntity.getData().getHost_seat_effects_source());
                    }
                }
                // The old category is saved before mRoomBean is overwritten, so a category change
                // can be detected at the end of this branch.
                String room_category = mRoomBean.getRoom_category();
                // The mode notice is posted only when the live model changes. The stored mRoomBean
                // model must be non-null for this comparison.
                if (!mRoomBean.getRoom_live_model().equals(msgEntity.getData().getRoom_live_model())) {
                    addPublicChatData(new HnRoomPublicChatBean.Builder()
                            .setItemType(HnRoomPublicChatBean.MSG_SYSTEM)
                            .setContent("free".equals(msgEntity.getData().getRoom_live_model())
                                    ? "当前房间为自由麦模式" : "当前房间为排麦模式")
                            .build(), null);
                }
                mRoomBean.setRoom_name(msgEntity.getData().getRoom_name());
                mRoomBean.setRoom_category(msgEntity.getData().getRoom_category());
                mRoomBean.setRoom_name(msgEntity.getData().getRoom_name());

                mRoomBean.setRoom_cover(msgEntity.getData().getRoom_cover());
                mRoomBean.setRoom_background(msgEntity.getData().getRoom_background());
                mRoomBean.setRoom_live_model(msgEntity.getData().getRoom_live_model());

                mRoomBean.setRoom_auth_flg(msgEntity.getData().getRoom_auth_flg());
                mRoomBean.setRoom_heart_stat_open_flg(msgEntity.getData().getRoom_heart_stat_open_flg());
                if (mSeatFragment != null) {
                    mSeatFragment.roomChangeRoomMessage(mRoomBean);
                }
                // The new room fields are stored and pushed to the seat fragment before the
                // forbidden and closed checks. Those checks then leave the room.
                if ("Y".equals(msgEntity.getData().getRoom_forbidden_flg())) {
                    //房间被封,提示并退出当前房间
                    HnToastUtils.showToastShort(HnUiUtils.getString(R.string.room_is_forbid));
                    if (getActivity() != null) {
                        ((HnRoomActivity) getActivity()).setCompleteLeaveRoom(true);
                    }
                    setUserLeaveChannel();
                    mActivity.finish();
                    return;
                }
                if ("N".equals(msgEntity.getData().getRoom_open_flg())) {
                    //房间关闭
                    if ((TtRoomConstans.userIsSuperAdmin(mRoomBean.getUser_role_flg()) || TtRoomConstans.userIsOwner(mRoomBean.getUser_role_flg()))) {
                        return;
                    }
                    // If the activity is resumed, the user must confirm a dialog before leaving.
                    // If not, a toast is shown and the room is left at once.
                    if (mActivity.mActivityOnResume) {
                        mActivity.setTipDialog(HnUiUtils.getString(R.string.room_is_close), HnTipDialog.ICON_TYPE_SUCCESS, () -> {
                            // The dialog callback can run later, so the activity is checked again
                            // before leaving.
                            if (mActivity != null && !mActivity.isFinishing()) {
                                if (getActivity() != null) {
                                    ((HnRoomActivity) getActivity()).setCompleteLeaveRoom(true);
                                }
                                setUserLeaveChannel();
                                mActivity.finish();
                            }
                        });
                    } else {
                        HnToastUtils.showToastShort(HnUiUtils.getString(R.string.room_is_close));
                        if (getActivity() != null) {
                            ((HnRoomActivity) getActivity()).setCompleteLeaveRoom(true);
                        }
                        setUserLeaveChannel();
                        mActivity.finish();
                    }
                    return;
                }
                if (mSeatFragment != null) {
                    mSeatFragment.setShowHeart(msgEntity.getData().getRoom_heart_stat_open_flg());
                }
                setHostHeart();
                setRoomMessage();
                setWaitMicNum();
                setWaitBossMicNum();
                if (getActivity() != null) {
                    ((HnRoomActivity) getActivity()).setRoomChangeTip(mRoomBean.getRoom_category());
                    ((HnRoomActivity) getActivity()).setRoomTitle(mRoomBean.getRoom_name());
                    ((HnRoomActivity) getActivity()).setRoomTitlePwdIcon(mRoomBean.getRoom_auth_flg());
                }
                // A radio room has only the host seat in use. Anyone not on seat 0 is taken off
                // the mic, and the seat fragment gets index -1.
                if (TtRoomConstans.ROOM_CATE_RADIO.equals(mRoomBean.getRoom_category())) {
                    if (getMineSeatPosition() != 0) {
                        setDownMicSeat(true);
                    }
                    if (mSeatFragment != null) {
                        mSeatFragment.roomMicSeatUpOrDown(null, -1, false);
                    }
                }
                // The seat layout is rebuilt only when the category actually changed. The boss
                // seat is redrawn afterwards.
                if (!room_category.equals(mRoomBean.getRoom_category())) {
                    changeRoomMicSeatMode(room_category);
                    if (mBossMessage != null) mBossMessage.setIs_last_month_super_user("");
                    setBossMessage(mBossMessage);
                }
            } else if ("open_treasure".equals(id)) {
                //宝箱中奖
                List<HnRoomPublicChatBean> mData = new ArrayList<>();
                // One chat item is built per prize gift. All of them are added in a single batch
                // call.
                for (HnRoomImMsgEntity.DataBean.GiftListBean listBean : msgEntity.getData().getGift_list()) {
                    mData.add(new HnRoomPublicChatBean.Builder()
                            .setItemType(HnRoomPublicChatBean.MSG_SEND_TREASURE_OPEN)
                            .setUserId(msgEntity.getData().getFuser().getUser_id())
                            .setUserName(msgEntity.getData().getFuser().getUser_nickname())
                            .setUserSex(msgEntity.getData().getFuser().getUser_gender())
                            .setUserMicId(msgEntity.getData().getFuser().getUser_id())
                            .setUserMicName(msgEntity.getData().getFuser().getUser_nickname())
                            .setGiftNumber(listBean.getGift_number())
                            .setGiftLogo(listBean.getGift_logo())
                            .setGiftName(listBean.getGift_name())
                            .setTreasureIcon(msgEntity.getData().getTreasure_icon())
                            .setTreasureNum(msgEntity.getData().getTreasure_number())
                            .setTreasureName(msgEntity.getData().getTreasure_name())
                            .build());
                }
                addPublicChatData(null, mData);
                mData.clear();
            } else if ("enter_seat_wait".equals(id)) {//排麦坐席等待
                // Wait counts are overwritten with the server's totals, not incremented.
                mRoomBean.getNew_room_seat_wait_count().setOrdinary(msgEntity.getData().getNew_wait_count().getOrdinary());
                mRoomBean.getNew_room_seat_wait_count().setBoss(msgEntity.getData().getNew_wait_count().getBoss());
                if (HnUserControl.getInstance().isMe(msgEntity.getData().getUser_id())) {
                    // Joining the queue means the user holds no seat, so the local position
                    // becomes -1.
                    setMineSeatPostion(-1);
                    mRoomBean.setWait_flg("Y");
                    // A wait_number of 9 selects the boss queue. Any other value selects the
                    // ordinary queue.
                    if (9 == msgEntity.getData().getWait_number()) {
                        mRoomBean.setNew_wait_location("boss");
                        mRoomBean.getNew_room_seat_wait_count().setBoss(msgEntity.getData().getNew_wait_count().getBoss());
                    } else {
                        mRoomBean.getNew_room_seat_wait_count().setOrdinary(msgEntity.getData().getNew_wait_count().getOrdinary());
                        mRoomBean.setNew_wait_location("ordinary");
                        if (mSeatFragment != null) {
                            mSeatFragment.setWaitNumState(mRoomBean.getNew_room_seat_wait_count().getOrdinary() + "", 0, mRoomBean.getNew_wait_location());
                        }
                    }
                }
                // Only the counter for the queue that changed is redrawn, and only its matching
                // add event is posted.
                if (9 == msgEntity.getData().getWait_number()) {
                    setWaitBossMicNum();
                    EventBus.getDefault().post(new EventBusBean(0, "Add_RoomWaitBossMicSeat_Num", msgEntity.getData().getFuser()));
                } else {
                    setWaitMicNum();
                    EventBus.getDefault().post(new EventBusBean(0, "Add_RoomWaitMicSeat_Num", msgEntity.getData().getFuser()));
                }
            } else if ("leave_seat_wait".equals(id)) {//离开排麦等待
                mRoomBean.getNew_room_seat_wait_count().setOrdinary(msgEntity.getData().getNew_wait_count().getOrdinary());
                mRoomBean.getNew_room_seat_wait_count().setBoss(msgEntity.getData().getNew_wait_count().getBoss());
                // The host (position 0) keeps their state when this arrives. Other users reset
                // their own queue state only when the message is about them.
                if (getMineSeatPosition() != 0) {
                    if (HnUserControl.getInstance().isMe(msgEntity.getData().getUser_id())) {
                        mRoomBean.setWait_flg("N");
                        mRoomBean.setNew_wait_location(null);
                        setMineSeatPostion(-1);
                        if (mSeatFragment != null) {
                            mSeatFragment.setWaitNumState(msgEntity.getData().getNew_wait_count().getOrdinary() + "",
                                    1, mRoomBean.getNew_wait_location());
                        }
                    }
                }
                mRoomBean.getNew_room_seat_wait_count().setBoss(msgEntity.getData().getNew_wait_count().getBoss());
                mRoomBean.getNew_room_seat_wait_count().setOrdinary(msgEntity.getData().getNew_wait_count().getOrdinary());

                // Both leave events are posted and both counters redrawn, whichever queue was
                // left.
                EventBus.getDefault().post(new EventBusBean(0, "Leave_RoomWaitBossMicSeat_Num", msgEntity.getData().getFuser()));
                setWaitBossMicNum();
                EventBus.getDefault().post(new EventBusBean(0, "Leave_RoomWaitMicSeat_Num", msgEntity.getData().getFuser()));
                setWaitMicNum();
            } else if ("clear_seat_wait".equals(id)) {//清除排麦队列
                mRoomBean.setWait_flg("N");
                mRoomBean.setNew_wait_location(null);

                // "ordinary", "boss" and "all" zero the matching counts. Any other category only
                // clears the local waiting flag, and the counters are still redrawn below.
                if (TtRoomConstans.ROOM_WAIT_NORMAL.equals(msgEntity.getData().getCategory())) {
                    mRoomBean.getNew_room_seat_wait_count().setOrdinary(0);
                    EventBus.getDefault().post(new EventBusBean(1, "Leave_RoomWaitMicSeat_Num", msgEntity.getData().getFuser()));
                } else if (TtRoomConstans.ROOM_WAIT_BOSS.equals(msgEntity.getData().getCategory())) {
                    mRoomBean.getNew_room_seat_wait_count().setBoss(0);
                    EventBus.getDefault().post(new EventBusBean(1, "Leave_RoomWaitBossMicSeat_Num", msgEntity.getData().getFuser()));
                } else if ("all".equals(msgEntity.getData().getCategory())) {
                    mRoomBean.getNew_room_seat_wait_count().setOrdinary(0);
                    mRoomBean.getNew_room_seat_wait_count().setBoss(0);
                    EventBus.getDefault().post(new EventBusBean(1, "Leave_RoomWaitMicSeat_Num", msgEntity.getData().getFuser()));
                }
                setWaitMicNum();
                setWaitBossMicNum();
            } else if ("room_seat_voice_flg".equals(id)) {//坐席静音/关闭静音
                // Seat numbers are one-based here: seat 9 gives index 8. The list lookup needs tag
                // to be a valid index into getMicSeatUserData(), so seat_number must be at least 1
                // and within that list.
                int tag = Integer.parseInt(msgEntity.getData().getSeat_number()) - 1;
                if (HnUserControl.getInstance().isMe(getMicSeatUserData().get(tag).getSeat().getUser_id())) {
                    if ("Y".equals(msgEntity.getData().getRoom_seat_voice_flg())) {
                        // A "Y" unmute restores the user's own choice in MINE_MIC_OPEN rather than
                        // forcing the mic on. "N" always mutes.
                        setMicMuteState(MINE_MIC_OPEN, false);
                        MINE_MIC_SERVER_OPEN = true;
                    } else {
                        setMicMuteState(false, false);
                        MINE_MIC_SERVER_OPEN = false;
                    }
                }
                // The boss seat's muted icon is controlled directly here. The seat fragment only
                // handles the other seats.
                if ("9".equals(msgEntity.getData().getSeat_number())) {
                    if ("Y".equals(msgEntity.getData().getRoom_seat_voice_flg())) {
                        mIvBossCloseMic.setVisibility(View.GONE);
                    } else {
                        mIvBossCloseMic.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (mSeatFragment != null) {
                        mSeatFragment.roomMicSeatVoiceChange(tag, msgEntity.getData().getRoom_seat_voice_flg(), false);
                    }
                }
            } else if ("send_room_seat_open_flg".equals(id)) {//坐席锁麦/开麦
                // Unlike the voice branch, seat 9 here is not turned into an index. It updates the
                // boss bean directly.
                int tag = Integer.parseInt(msgEntity.getData().getSeat_number());
                if (9 == tag) {
                    if (mBossMessage != null) {
                        mBossMessage.setRoom_seat_open_flg(msgEntity.getData().getOpen_flg());
                        mBossMessage.setIs_last_month_super_user(msgEntity.getData().getFuser().getIs_last_month_super_user());
                        setBossMessage(mBossMessage);
                    }
                } else {
                    // Seats other than 9 become zero-based. Seat 0 gives -1 and is skipped by the
                    // check below.
                    tag -= 1;
                    if (tag >= 0) {
                        if (mSeatFragment != null) {
                            mSeatFragment.roomMicSeatLock(tag, msgEntity.getData().getOpen_flg());
                        }
                    }
                }
            } else if ("send_room_chat".equals(id)) {//公屏文字消息
                if (msgEntity.getData().getFuser() != null && !TextUtils.isEmpty(msgEntity.getData().getFuser().getUser_agent_category())) {
                    addPublicChatData(new HnRoomPublicChatBean.Builder()
                            .setItemType(HnRoomPublicChatBean.MSG_NOMAL_MSG)
                            .setContent(msgEntity.getData().getContent())
                            .setUserId(msgEntity.getData().getFuser().getUser_id())
                            .setUserName(msgEntity.getData().getFuser().getUser_nickname())
                            .setUserAvater(msgEntity.getData().getFuser().getUser_avatar())
                            .setUserTitleSource(msgEntity.getData().getFuser().getUser_title_source())
                            .setUserSex(msgEntity.getData().getFuser().getUser_gender())
                            .setUserRichLv(msgEntity.getData().getFuser().getUser_rich_level())
                            .setUserType(msgEntity.getData().getUser_role_flg())
                            .setUserShowNew(msgEntity.getData().getFuser().getUserShowNew())
                            .setGuardType(msgEntity.getData().getUser_radio_guard_top_flg())
                            .setUserNumber(msgEntity.getData().getFuser().getUser_number())
                            .setUserCharmLv(msgEntity.getData().getFuser().getUser_charm_level())
                            .setUserNobilitySource(msgEntity.getData().getFuser().getUser_nobility_source())
                            .setColor_word(msgEntity.getData().getColor_word())
                            .setWord_color(msgEntity.getData().getWord_color())
                            .setUser_agent_category(msgEntity.getData().getFuser().getUser_agent_category())
                            .setIs_last_month_super_user(msgEntity.getData().getFuser().getIs_last_month_super_user())
                            .build(), null);
                } else {
                    addPublicChatData(new HnRoomPublicChatBean.Builder()
                            .setItemType(HnRoomPublicChatBean.MSG_NOMAL_MSG)
                            .setContent(msgEntity.getData().getContent())
                            .setUserId(msgEntity.getData().getFuser().getUser_id())
                            .setUserName(msgEntity.getData().getFuser().getUser_nickname())
                            .setUserAvater(msgEntity.getData().getFuser().getUser_avatar())
                            .setUserTitleSource(msgEntity.getData().getFuser().getUser_title_source())
                            .setUserSex(msgEntity.getData().getFuser().getUser_gender())
                            .setUserRichLv(msgEntity.getData().getFuser().getUser_rich_level())
                            .setUserType(msgEntity.getData().getUser_role_flg())
                            .setUserShowNew(msgEntity.getData().getFuser().getUserShowNew())
                            .setGuardType(msgEntity.getData().getUser_radio_guard_top_flg())
                            .setUserNumber(msgEntity.getData().getFuser().getUser_number())
                            .setUserCharmLv(msgEntity.getData().getFuser().getUser_charm_level())
                            .setUserNobilitySource(msgEntity.getData().getFuser().getUser_nobility_source())
                            .setColor_word(msgEntity.getData().getColor_word())
                            .setWord_color(msgEntity.getData().getWord_color())
                            .setUser_agent_category(msgEntity.getData().getUser_agent_category())
                            .setIs_last_month_super_user(msgEntity.getData().getFuser().getIs_last_month_super_user())
                            .build(), null);
                }
                // The hot value changes only when the message's flag says it should. That is
                // decided by changeHomeHotValue.
                changeHomeHotValue(msgEntity.getData().getChange_room_host_value_flg(), msgEntity.getData().getRoom_hot_value());
            } else if ("send_room_chat_expression".equals(id)) {//公屏表情消息
                if (msgEntity.getData().getFuser() != null && !TextUtils.isEmpty(msgEntity.getData().getFuser().getUser_agent_category())) {
                    addPublicChatData(new HnRoomPublicChatBean.Builder()
                            .setItemType(HnRoomPublicChatBean.MSG_NOMAL_EMOTION_MSG)
                            .setContent(msgEntity.getData().getContent())
                            .setUserId(msgEntity.getData().getFuser().getUser_id())
                            .setUserName(msgEntity.getData().getFuser().getUser_nickname())
                            .setUserAvater(msgEntity.getData().getFuser().getUser_avatar())
                            .setUserTitleSource(msgEntity.getData().getFuser().getUser_title_source())
                            .setUserSex(msgEntity.getData().getFuser().getUser_gender())
                            .setUserRichLv(msgEntity.getData().getFuser().getUser_rich_level())
                            .setUserType(msgEntity.getData().getUser_role_flg())
                            .setUserShowNew(msgEntity.getData().getFuser().getUserShowNew())
                            .setGuardType(msgEntity.getData().getUser_radio_guard_top_flg())
                            .setUserNumber(msgEntity.getData().getFuser().getUser_number())
                            .setUserCharmLv(msgEntity.getData().getFuser().getUser_charm_level())
                            .setUserNobilitySource(msgEntity.getData().getFuser().getUser_nobility_source())
                            .setUser_agent_category(msgEntity.getData().getFuser().getUser_agent_category())
                            .setIs_last_month_super_user(msgEntity.getData().getFuser().getIs_last_month_super_user())
                            .build(), null);
                } else {
                    addPublicChatData(new HnRoomPublicChatBean.Builder()
                            .setItemType(HnRoomPublicChatBean.MSG_NOMAL_EMOTION_MSG)
                            .setContent(msgEntity.getData().getContent())
                            .setUserId(msgEntity.getData().getFuser().getUser_id())
                            .setUserName(msgEntity.getData().getFuser().getUser_nickname())
                            .setUserAvater(msgEntity.getData().getFuser().getUser_avatar())
                            .setUserTitleSource(msgEntity.getData().getFuser().getUser_title_source())
                            .setUserSex(msgEntity.getData().getFuser().getUser_gender())
                            .setUserRichLv(msgEntity.getData().getFuser().getUser_rich_level())
                            .setUserType(msgEntity.getData().getUser_role_flg())
                            .setUserShowNew(msgEntity.getData().getFuser().getUserShowNew())
                            .setGuardType(msgEntity.getData().getUser_radio_guard_top_flg())
                            .setUserNumber(msgEntity.getData().getFuser().getUser_number())
                            .setUserCharmLv(msgEntity.getData().getFuser().getUser_charm_level())
                            .setUserNobilitySource(msgEntity.getData().getFuser().getUser_nobility_source())
                            .setUser_agent_category(msgEntity.getData().getUser_agent_category())
                            .setIs_last_month_super_user(msgEntity.getData().getFuser().getIs_last_month_super_user())
                            .build(), null);
                }
                changeHomeHotValue(msgEntity.getData().getChange_room_host_value_flg(), msgEntity.getData().getRoom_hot_value());

            } else if ("cancel_admin".equals(id)) {
                //被取消管理
                if (HnUserControl.getInstance().isMe(msgEntity.getData().getUser_id())) {
                    // The role stored on mRoomBean changes only for the current user. The chat
                    // notice is posted for anyone.
                    mRoomBean.setUser_role_flg(TtRoomConstans.ROOM_ROLE_NORMAL);
                    if (getActivity() != null && getActivity() instanceof HnRoomActivity) {
                        ((HnRoomActivity) getActivity()).setIdAdmin(false);
                    }
                }
                addPublicChatData(new HnRoomPublicChatBean.Builder()
                        .setItemType(HnRoomPublicChatBean.MSG_SYSTEM)
                        .setContent(msgEntity.getData().getUser_nickname() + HnUiUtils.getString(R.string.cancel_username_admin))
                        .build(), null);
            } else if ("add_admin".equals(id)) {
                //被设为管理
                if (HnUserControl.getInstance().isMe(msgEntity.getData().getUser_id())) {
                    mRoomBean.setUser_role_flg(TtRoomConstans.ROOM_ROLE_ADMIN);
                    if (getActivity() != null && getActivity() instanceof HnRoomActivity) {
                        ((HnRoomActivity) getActivity()).setIdAdmin(true);
                    }
                }
                addPublicChatData(new HnRoomPublicChatBean.Builder()
                        .setItemType(HnRoomPublicChatBean.MSG_SYSTEM)
                        .setContent(msgEntity.getData().getUser_nickname() + HnUiUtils.getString(R.string.set_username_admin))
                        .build(), null);
            } else if ("add_collect_room".equals(id)) {
                //收藏房间
                addPublicChatData(new HnRoomPublicChatBean.Builder()
                        .setItemType(HnRoomPublicChatBean.MSG_COLLECT_ROOM)
                        .setContent(msgEntity.getData().getFuser().getUser_nickname())
                        .setUserSex(msgEntity.getData().getFuser().getUser_gender())
                        .setUserId(msgEntity.getData().getFuser().getUser_id())
                        .setUserShowNew(false)
                        .build(), null);
            } else if ("invite_room_seat".equals(id)) {
                //邀请上麦
                if (HnUserControl.getInstance().isMe(msgEntity.getData().getUser_id())) {
                    // An invite is shown only to a user who is not on a seat.
                    if (getMineSeatPosition() < 0) {
                        if (mInviteSeatDialog == null) {
                            mInviteSeatDialog = HnRoomInviteSeatDialog.newInstance(mActivity, msgEntity.getData().getSeat_number())
                                    .setClickListen(new HnRoomInviteSeatDialog.TwoSelDialog() {
                                        @Override
                                        public void rightClick(String seatNumber) {
                                            // The user can answer after the state has changed, so
                                            // the click checks touch availability and seat
                                            // position again before requesting the seat.
                                            if (!showCanClickTouch()) return;
                                            if (getMineSeatPosition() >= 0) return;
                                            mRoomBiz.setGoToSeat(mRoomId, seatNumber);
                                        }

                                        @Override
                                        public void leftClick() {

                                        }
                                    }).setContent("您被主持邀请上麦，是否接受")
                                    .setRightText("接受");
                        }
                        // The dialog is reused for every invite. An open one is closed and
                        // reopened with the newest seat number.
                        if (mInviteSeatDialog.isShowing()) {
                            mInviteSeatDialog.dismiss();
                        }
                        mInviteSeatDialog.setSeatNumber(msgEntity.getData().getSeat_number());
                        mInviteSeatDialog.showDialog();
                    }
                }
            } else if ("seat_user_change_info".equals(id)) {//更新用户头像名称
                synchronized (this) {
                    int sort = Integer.parseInt(msgEntity.getData().getSeat_number());
                    if (sort == 0) {
                        // Profile changes apply only if the same user still holds the seat, so
                        // late updates after a seat change are dropped. A vacated seat holds
                        // user_id "0", so getUser_id() is never null after a leave.
                        if (mHostMessage != null && mHostMessage.getUser_id().equals(msgEntity.getData().getFuser().getUser_id())) {
                            mHostMessage.setUser_nickname(msgEntity.getData().getFuser().getUser_nickname());
                            mHostMessage.setUser_avatar(msgEntity.getData().getFuser().getUser_avatar());
                            mHostMessage.setUser_avatar_frame(msgEntity.getData().getFuser().getUser_avatar_frame());
                            mHostMessage.setUser_frame_source(msgEntity.getData().getFuser().getUser_frame_source());
                            mHostMessage.setUser_sound_wave_source(msgEntity.getData().getFuser().getUser_sound_wave_source());
                            mHostMessage.setIs_last_month_super_user(msgEntity.getData().getFuser().getIs_last_month_super_user());
                            setHostMessage(mHostMessage);
                        }
                    } else if (9 == sort) {
                        if (mBossMessage != null && mBossMessage.getUser_id().equals(msgEntity.getData().getFuser().getUser_id())) {
                            mBossMessage.setUser_nickname(msgEntity.getData().getFuser().getUser_nickname());
                            mBossMessage.setUser_avatar(msgEntity.getData().getFuser().getUser_avatar());
                            mBossMessage.setUser_avatar_frame(msgEntity.getData().getFuser().getUser_avatar_frame());
                            mBossMessage.setUser_frame_source(msgEntity.getData().getFuser().getUser_frame_source());
                            mBossMessage.setUser_sound_wave_source(msgEntity.getData().getFuser().getUser_sound_wave_source());
                            mBossMessage.setIs_last_month_super_user(msgEntity.getData().getFuser().getIs_last_month_super_user());
                            setBossMessage(mBossMessage);
                        }
                    } else if (sort > 0 && sort < 9) {
                        if (mSeatFragment != null) {
                            mSeatFragment.roomMicSeatUserMessageChange(msgEntity, sort - 1, null, null);
                        }
                    }
                }
            } else if ("send_room_seat_emoticon".equals(id)) {//坐席表情
                // Seat emoticons are animated only when no download is needed. The chat line below
                // is added either way.
                if (!HnEmojiDownManager.getInstance().isNeedDownloadEmoji(new HnEmojiEvent(msgEntity.getData().getEmoticon_id(), msgEntity.getData().getSeat_emoticon_gif()))) {
                    // Seat 0 and seat 9 use their own GIF views. Seats 1 to 8 go to the seat
                    // fragment.
                    int sort = Integer.parseInt(msgEntity.getData().getSeat_number());
                    if (sort == 0) {
                        if (mHostMessage != null) {
                            // Ids are queued on the seat bean. The loader starts only if the GIF
                            // view is not already showing one, so a running emoji is not
                            // restarted.
                            mHostMessage.getEmojiEmojiIds().add(msgEntity.getData().getEmoticon_id());
                            if (mHostMessage.getEmojiEmojiIds() != null && mHostMessage.getEmojiEmojiIds().size() > 0 && mIvMicHostEmoji.getVisibility() != View.VISIBLE) {
                                loadHostEmoji();
                            }
                        }
                    } else if (9 == sort) {
                        if (mBossMessage != null) {
                            mBossMessage.getEmojiEmojiIds().add(msgEntity.getData().getEmoticon_id());
                            if (mBossMessage.getEmojiEmojiIds() != null && mBossMessage.getEmojiEmojiIds().size() > 0 && mIvBossMicEmoji.getVisibility() != View.VISIBLE) {
                                loadBossEmoji();
                            }
                        }
                    } else if (sort > 0 && sort < 9) {
                        if (mSeatFragment != null) {
                            mSeatFragment.roomMicSeatEmoticon(msgEntity, sort - 1);
                        }
                    }
                }
                // Same agent-category split as in the chat branches: from fuser when present, else
                // from the data object.
                if (msgEntity.getData().getFuser() != null && !TextUtils.isEmpty(msgEntity.getData().getFuser().getUser_agent_category())) {
                    addPublicChatData(new HnRoomPublicChatBean.Builder()
                            .setItemType(HnRoomPublicChatBean.MSG_NOMAL_EMOTION_MSG)
                            .setContent(msgEntity.getData().getSeat_emoticon_gif())
                            .setUserId(msgEntity.getData().getUser_id())
                            .setUserName(msgEntity.getData().getUser_nickname())
                            .setUserAvater(msgEntity.getData().getUser_avatar())
                            .setUserTitleSource(msgEntity.getData().getUser_title_source())
                            .setUserSex(msgEntity.getData().getUser_gender())
                            .setUserRichLv(msgEntity.getData().getUser_rich_level())
                            .setUserType(msgEntity.getData().getUser_role_flg())
                            .setUserShowNew(msgEntity.getData().getUserShowNew())
                            .setGuardType(msgEntity.getData().getUser_radio_guard_top_flg())
                            .setUserNumber(msgEntity.getData().getUser_number())
                            .setUserCharmLv(msgEntity.getData().getUser_charm_level())
                            .setUserNobilitySource(msgEntity.getData().getUser_nobility_source())
                            .setFans_group_user_level(msgEntity.getData().getFans_group_user_level())
                            .setFans_group_name(msgEntity.getData().getFans_group_name())
                            .setUser_agent_category(msgEntity.getData().getFuser().getUser_agent_category())
                            .setIs_last_month_super_user(msgEntity.getData().getIs_last_month_super_user())
                            .build(), null);
                } else {
                    addPublicChatData(new HnRoomPublicChatBean.Builder()
                            .setItemType(HnRoomPublicChatBean.MSG_NOMAL_EMOTION_MSG)
                            .setContent(msgEntity.getData().getSeat_emoticon_gif())
                            .setUserId(msgEntity.getData().getUser_id())
                            .setUserName(msgEntity.getData().getUser_nickname())
                            .setUserAvater(msgEntity.getData().getUser_avatar())
                            .setUserTitleSource(msgEntity.getData().getUser_title_source())
                            .setUserSex(msgEntity.getData().getUser_gender())
                            .setUserRichLv(msgEntity.getData().getUser_rich_level())
                            .setUserType(msgEntity.getData().getUser_role_flg())
                            .setUserShowNew(msgEntity.getData().getUserShowNew())
                            .setGuardType(msgEntity.getData().getUser_radio_guard_top_flg())
                            .setUserNumber(msgEntity.getData().getUser_number())
                            .setUserCharmLv(msgEntity.getData().getUser_charm_level())
                            .setUserNobilitySource(msgEntity.getData().getUser_nobility_source())
                            .setFans_group_user_level(msgEntity.getData().getFans_group_user_level())
                            .setFans_group_name(msgEntity.getData().getFans_group_name())
                            .setUser_agent_category(msgEntity.getData().getUser_agent_category())
                            .setIs_last_month_super_user(msgEntity.getData().getIs_last_month_super_user())
                            .build(), null);
                }
            } else if ("reset_heart_value".equals(id)) {
                // Seat 9 has no heart value to reset, so that case does nothing.
                int sort = Integer.parseInt(msgEntity.getData().getSeat_number());
                if (sort == 0) {
                    if (mHostMessage == null) {
                        mHostMessage = new TtEnterRoomMessageModel.DBean.RoomSeatBean();
                    }
                    mHostMessage.setRoom_seat_heart_value("0");
                    setHostHeart();
                } else if (9 == sort) {

                } else if (-1 == sort) {//reset_heart_value 会传-1,需要清除所有甜心值图表
                    if (mHostMessage == null) {
                        mHostMessage = new TtEnterRoomMessageModel.DBean.RoomSeatBean();
                    }
                    mHostMessage.setRoom_seat_heart_value("0");
                    setHostHeart();
                    // Each seat in the seat fragment's list is reset to "0", in addition to the
                    // host.
                    if (mSeatFragment != null && mSeatFragment.getMicSeatUserData() != null && !mSeatFragment.getMicSeatUserData().isEmpty()) {
                        for (int i = 0; i < mSeatFragment.getMicSeatUserData().size(); i++) {
                            mSeatFragment.roomMicSeatHeartCoin(msgEntity, i, "0");
                        }
                    }
                } else if (sort > 0) {
                    sort -= 1;
                    // The seat is reset only if its index is inside the current seat list. For
                    // example, seat 5 becomes index 4 and needs a list of at least 5.
                    if (sort < getMicSeatUserData().size()) {
                        if (mSeatFragment != null) {
                            mSeatFragment.roomMicSeatHeartCoin(msgEntity, sort, "0");
                            // "friend" and "team_battles" rooms also refresh their extra seat data
                            // from the same message, if present.
                            if (TtRoomConstans.ROOM_CATE_FRIEND.equals(mRoomBean.getRoom_category())) {
                                if (msgEntity.getData().getRoom_friend_hat_info() != null) {
                                    mSeatFragment.setMicSeatHeartLevel(msgEntity.getData().getRoom_friend_hat_info());
                                }
                            }
                            if (TtRoomConstans.ROOM_CATE_TEAMBATTLES.equals(mRoomBean.getRoom_category())) {
                                if (msgEntity.getData().getRoom_team_battles_value() != null) {
                                    mSeatFragment.teamBattlesValueChange(msgEntity.getData().getRoom_team_battles_value());
                                }
                            }
                        }
                    }
                }
            } else if ("seat_count_down".equals(id)) {//坐席倒计时 count_down_open_flg Y N（打开，关闭）
                int sort = Integer.parseInt(msgEntity.getData().getSeat_number());
                // Only "Y" starts a countdown. Any other value takes the same path with a duration
                // of 0.
                if ("Y".equals(msgEntity.getData().getCount_down_open_flg())) {
                    if (sort == 0) {
                        if (mHostMessage == null) {
                            mHostMessage = new TtEnterRoomMessageModel.DBean.RoomSeatBean();
                        }
                        mHostMessage.setRoom_seat_count_down_duration(msgEntity.getData().getCount_down_second());
                        startHostTimer();
                    } else if (sort == 9) {
                        if (mBossMessage == null) {
                            mBossMessage = new TtEnterRoomMessageModel.DBean.RoomSeatBean();
                        }
                        mBossMessage.setRoom_seat_count_down_duration(msgEntity.getData().getCount_down_second());
                        startBossTimer();
                    } else if (sort > 0) {
                        sort -= 1;
                        if (sort < getMicSeatUserData().size()) {
                            if (mSeatFragment != null) {
                                mSeatFragment.roomMicSearCountDown(msgEntity.getData().getCount_down_second(), sort);
                            }
                        }
                    }
                } else {
                    // Closing a countdown sets the duration to 0 and goes through the same start
                    // path.
                    if (sort == 0) {
                        if (mHostMessage == null) {
                            mHostMessage = new TtEnterRoomMessageModel.DBean.RoomSeatBean();
                        }
                        mHostMessage.setRoom_seat_count_down_duration(0);
                        startHostTimer();
                    } else if (sort == 9) {
                        if (mBossMessage == null) {
                            mBossMessage = new TtEnterRoomMessageModel.DBean.RoomSeatBean();
                        }
                        mBossMessage.setRoom_seat_count_down_duration(0);
                        startBossTimer();
                    } else if (sort > 0) {
                        sort -= 1;
                        if (sort < getMicSeatUserData().size()) {
                            if (mSeatFragment != null) {
                                mSeatFragment.roomMicSearCountDown(0, sort);
                            }
                        }
                    }
                }
            } else if ("next_room_step".equals(id)) {//next_room_step
                // The step is parsed as an int for the seat fragment but compared as the string
                // "0" below.
                if (mSeatFragment != null) {
                    mSeatFragment.setBlindStep(Integer.parseInt(msgEntity.getData().getRoom_step()));
                }
                if ("0".equals(msgEntity.getData().getRoom_step())) {
                    if (mHostMessage == null) {
                        mHostMessage = new TtEnterRoomMessageModel.DBean.RoomSeatBean();
                    }
                    mHostMessage.setRoom_seat_heart_value("0");//每轮结束需要将主持的甜心值设成0
                    setHostHeart();
                }
            } else if ("select_like_user".equals(id)) {//选择喜欢的人
                if (mSeatFragment != null) {
                    mSeatFragment.setSelectLoveUser(msgEntity.getData().getSeat_number(), msgEntity.getData().getLike_seat_number());
                }
            } else if ("friend_finish".equals(id)) {//盲盒交友结束
                if (mSeatFragment != null) {
                    mSeatFragment.setSelectLoveUserFinish(msgEntity);
                }
                // The match result needs at least 4 seat positions. With fewer, only the seat
                // fragment is updated.
                if (getMicSeatUserLocationData() == null || getMicSeatUserLocationData().size() < 4) return;
                if (msgEntity.getData().getSuccess_list() == null || msgEntity.getData().getSuccess_list().size() < 1) {
                    HnRoomBlindFailDialog.newInstance().show(mActivity.getSupportFragmentManager(), "blindFail");
                } else {
                    // Seat numbers in the success list are one-based. A pair on seats "2" and "5"
                    // reads location indexes 1 and 4.
                    for (HnRoomImMsgEntity.DataBean.SuccessListBean successListBean : msgEntity.getData().getSuccess_list()) {
                        if (getActivity() != null) {
                            ((HnRoomActivity) getActivity()).addRoomBlindSuccessAnim(new HnBlindAnimBean(successListBean, getMicSeatUserLocationData().get(Integer.parseInt(successListBean.getFirst_room_seat_number()) - 1), getMicSeatUserLocationData().get(Integer.parseInt(successListBean.getSecond_room_seat_number()) - 1)));
                        }
                    }
                }
            } else if ("team_battles_finish".equals(id)) {//组队血战结束
                if (mSeatFragment != null) {
                    mSeatFragment.teamBattlesFinish(msgEntity);

                }
                // "draw" shows the tie dialog. Any other result flag shows the win dialog with
                // that flag.
                if ("draw".equals(msgEntity.getData().getResult_flg())) {
                    HnRoomTeamDogfallDialog.newInstance().showDialog(mActivity.getSupportFragmentManager(), "teamDogfall");
                } else {
                    HnRoomTeamWinDialog.newInstance(msgEntity.getData().getSuccess_team(), msgEntity.getData().getResult_flg()).showDialog(mActivity.getSupportFragmentManager(), "teamWin");
                }
            } else if ("batch_leave_room_seat".equals(id)) {//腾麦
                // A null list skips the per-seat resets.
                if (msgEntity.getData().getLeave_seat_number_list() != null) {
                    for (HnRoomImMsgEntity.DataBean.LeaveSeatNumberListBean leaveSeatBean : msgEntity.getData().getLeave_seat_number_list()) {
                        if ("0".equals(leaveSeatBean.getRoom_seat_number())) {
                            if (mHostMessage == null) {
                                mHostMessage = new TtEnterRoomMessageModel.DBean.RoomSeatBean();
                            }
                            mHostMessage.setRoom_seat_number("0");
                            mHostMessage.setUser_id("0");
                            mHostMessage.setUser_avatar("");
                            mHostMessage.setUser_nickname("");
                            mHostMessage.setUser_avatar_frame("0");
                            mHostMessage.setUser_frame_source(null);
                            if (mPortraitAnimator != null) {
                                mPortraitAnimator.forceStop();
                            }
                            mHostMessage.setIs_last_month_super_user("");
                            setHostMessage(mHostMessage);
                        } else if ("9".equals(leaveSeatBean.getRoom_seat_number())) {
                            if (mBossMessage == null) {
                                mBossMessage = new TtEnterRoomMessageModel.DBean.RoomSeatBean();
                            }
                            mBossMessage.setRoom_seat_number("9");
                            mBossMessage.setUser_id("0");
                            mBossMessage.setUser_avatar("");
                            mBossMessage.setUser_nickname("");
                            mBossMessage.setUser_avatar_frame("0");
                            mBossMessage.setUser_frame_source(null);
                            if (mPortraitBossAnimator != null) {
                                mPortraitBossAnimator.forceStop();
                            }
                            mBossMessage.setIs_last_month_super_user("");
                            setBossMessage(mBossMessage);
                        } else {
                            if (mSeatFragment != null) {
                                mSeatFragment.roomMicSeatUpOrDown(null, Integer.parseInt(leaveSeatBean.getRoom_seat_number()) - 1, false);
                            }
                        }
                    }
                }
                // This runs for every batch leave, whether or not the current user is in the list,
                // and also when the list is null.
                setDownMicSeat(true);
            } else if ("buy_radio_guard".equals(id)) {//购买守护通知
                // The guard total is stored before the marquee is refreshed, so the marquee reads
                // the new value.
                mRoomBean.setRoom_total_radio_guard(msgEntity.getData().getRoom_total_radio_guard());
                updataMarqueeData();
                if (msgEntity.getData().getFuser() != null) {
                    addPublicChatData(new HnRoomPublicChatBean.Builder()
                            .setItemType(HnRoomPublicChatBean.MSG_RADIO_GUARD)
                            .setUserId(msgEntity.getData().getFuser().getUser_id())
                            .setUserName(msgEntity.getData().getFuser().getUser_nickname())
                            .setUserMicId(msgEntity.getData().getGuard_user_id())
                            .setUserMicName(msgEntity.getData().getGuard_user_nickname())
                            .setGuardType(msgEntity.getData().getGuard_category())
                            .build(), null);
                }
            } else if ("room_order_demand".equals(id)) {   //个人推单通知
                // The order bean is created on the first order message and reused afterwards.
                if (mOrderBean == null) {
                    mOrderBean = new TtEnterRoomMessageModel.DBean.OrderDemandBean();
                }
                // "cancel" and "over" both mark the order as gone by setting id "0". Any other
                // state copies the full order and shows it.
                if ("cancel".equals(msgEntity.getData().getState()) || "over".equals(msgEntity.getData().getState())) {
                    mOrderBean.setId("0");
                    if (mBossOrderPop != null) {
                        mBossOrderPop.dismissTip();
                    }
                    setBossOrderShow();
                } else {
                    mOrderBean.setId(msgEntity.getData().getId());
                    mOrderBean.setSkill_id(msgEntity.getData().getSkill_id());
                    mOrderBean.setSkill_name(msgEntity.getData().getSkill_name());
                    mOrderBean.setState(msgEntity.getData().getState());
                    mOrderBean.setGender(msgEntity.getData().getGender());
                    mOrderBean.setMax_price(msgEntity.getData().getMax_price());
                    mOrderBean.setMin_price(msgEntity.getData().getMin_price());
                    mOrderBean.setRemark(msgEntity.getData().getRemark());
                    mOrderBean.setAccompany_type(msgEntity.getData().getAccompany_type());
                    mOrderBean.setSkill_unit(msgEntity.getData().getSkill_unit());
                    setBossOrderShow();
                    showBossOrderMessage();
                }
            } else if ("red_envelope_change".equals(id)) {   //红包状态变化
                // This call uses the single-argument addPublicChatData, unlike every other branch.
                addPublicChatData(new HnRoomPublicChatBean.Builder()
                        .setItemType(HnRoomPublicChatBean.MSG_REDPACKET_GET)
                        .setUserId(msgEntity.getData().getGet_user_id())        //领取人ID
                        .setUserName(msgEntity.getData().getGet_user_nickname())//领取人昵称
                        .setUserMicId(msgEntity.getData().getTo_user_id())       //发红包ID
                        .setUserMicName(msgEntity.getData().getTo_user_nickname())//发红包者昵称
                        .setUserMicAvatar(msgEntity.getData().getTo_user_avatar()) //发红包者头像
                        .setRepacketId(msgEntity.getData().getT_id())
                        .setRepacketType(msgEntity.getData().getState())
                        .setContent(msgEntity.getData().getContent())
                        .build());
            } else if ("room_hot_change".equals(id) || "room_hot_result".equals(id)) {
                //头顶热度信息
                if (mRoomBean != null) {
                    // Hot info is created on the first update and changed in place afterwards.
                    if (mRoomBean.getRoom_hot_info() == null) {
                        mRoomBean.setRoom_hot_info(new TtEnterRoomMessageModel.DBean.RoomHotInfoBean(msgEntity.getData().getRank_index(), msgEntity.getData().getHot_value()));
                    } else {
                        mRoomBean.getRoom_hot_info().setHot_value(msgEntity.getData().getHot_value());
                        mRoomBean.getRoom_hot_info().setRank_index(msgEntity.getData().getRank_index());
                    }
                    if (tvRoomHotValue != null) {
                        tvRoomHotValue.setText(mRoomBean.getRoomHotInfoValue());
                    }
                }
                // Both hot messages update the header. Only the result message also opens the
                // popup.
                if ("room_hot_result".equals(id)) {
                    //热度结果
                    showFreeGiftHotPop(msgEntity.getData());
                }
            } else if ("room_pk_invite".equals(id)) {
                //收到主播Pk邀请
                showPkInviteNum(true);
                addPublicChatData(new HnRoomPublicChatBean.Builder()
                        .setItemType(HnRoomPublicChatBean.MSG_ROOM_PK_INVITE)
                        .setContent(msgEntity.getData().getPk_room_name())
                        .build(), null);
            } else if ("room_pk_step".equals(id)) {
                // The whole raw payload is parsed again as a PK entity. A null result drops the
                // message.
                HnRoomImPkEntity imPkEntity = mGson.fromJson(msgContent.toString(), HnRoomImPkEntity.class);
                if (imPkEntity == null) {
                    return;
                }
                //PK房间id
                if (!TextUtils.isEmpty(mRoomPkId) && !mRoomPkId.equals(imPkEntity.getData().getRoom_pk_id())) {
                    return;
                }
                // The PK id is recorded on every accepted step, so later steps are matched against
                // it.
                mRoomPkId = imPkEntity.getData().getRoom_pk_id();
                // Step 3 ends the PK. The order matters. The PK id is cleared so the next PK is
                // accepted. The other room's audio is left. The result message and the reward list
                // are read from mPkFragment before the field is set to null.
                if (HnPkNowFragment.PK_STEP_Finish == imPkEntity.getData().getRoom_pk_step()) {
                    mRoomPkId = null;
                    //退出互动房间
                    TtZegoInit.getInstance().setLogoutMultiRoom(imPkEntity.getData().getPk_room_id());
                    // The result dialog needs the final message with the winner and follow flag,
                    // so they are written into the fragment's message before it is dropped.
                    HnRoomImPkEntity.DataBean pkMessage = mPkFragment.getMessage();
                    pkMessage.setSuccess_room_id(imPkEntity.getData().getSuccess_room_id());
                    pkMessage.setPk_room_follow_flg(imPkEntity.getData().getPk_room_follow_flg());
                    List rewardListBeans = mPkFragment.getmRewardList();
                    //结束pk
                    try {
                        if (mPkFragment != null && getChildFragmentManager().findFragmentByTag("mPkFrameLayout") != null) {
                            getChildFragmentManager().beginTransaction().remove(mPkFragment);
                        }
                        mPkFragment = null;
                    } catch (Exception e) {
                    }
                    // The PK views are removed and the layout restored before the result dialog
                    // opens.
                    removePkView();
                    resetViewParams();
                    HnLiveRoomPkResultDialog.newInstance(pkMessage.getSuccess_room_id(), mRoomId, pkMessage.getPk_room_id(), mRoomBean.getRoom_cover()).setOnPkResultDismiss(new HnLiveRoomPkResultDialog.OnPkResultDismiss() {
                        @Override
                        public void dismiss() {
                            // The reward dialog opens only after the result dialog is dismissed.
                            // It uses the list captured before mPkFragment was dropped, and only
                            // if that list is non-empty.
                            if (rewardListBeans != null && !rewardListBeans.isEmpty()) {
                                HnRoomPkRewardDialog.newInstance(rewardListBeans).show(getChildFragmentManager(), "pkRewardDialog");
                            }
                        }
                    }).show(getChildFragmentManager(), "");
                } else {
                    // Every step other than 3 is handed to startPkMessage with the parsed data.
                    startPkMessage(imPkEntity.getData());
                }
            } else if ("room_pk_apply_skip".equals(id)) {
                // Without a PK view there is nothing to skip, so the message is dropped.
                if (mPkFragment == null) {
                    return;
                }
                // Only the host (position 0) acts on PK skip requests, refusals and cut-short
                // requests.
                if (getMineMicSeatPosition() == 0) {
                    mPkFragment.skipStep(msgEntity.getData().getRoom_pk_step());
                }
            } else if ("room_pk_value_change".equals(id)) {
                //进度
                if (mPkFragment != null) {
                    mPkFragment.pkValueChange(msgEntity.getData().getPk_value(), msgEntity.getData().getMyRoomPKValueChange());
                    // The sender avatar goes to this room's side when the change is for this room,
                    // and to the other side otherwise.
                    if (msgEntity.getData().getMyRoomPKValueChange()) {
                        mPkFragment.updateConsumeAvatar(msgEntity.getData().getSend_gift_avatar(), null);
                    } else {
                        mPkFragment.updateConsumeAvatar(null, msgEntity.getData().getSend_gift_avatar());
                    }
                }
            } else if ("room_pk_invite_refuse".equals(id)) {
                //pk拒绝
                if (getMineMicSeatPosition() == 0) {
                    HnToastUtils.showCenterToast(msgEntity.getData().getPk_room_name() + "已拒绝你的pk邀请");
                }
            } else if ("room_pk_refuse_skip".equals(id)) {
                if (getMineMicSeatPosition() == 0) {
                    HnToastUtils.showCenterToast("对方已拒绝结束惩罚申请");
                }
            } else if ("room_pk_refuse_cut_short".equals(id)) {
                if (getMineMicSeatPosition() == 0) {
                    // A refusal in step 2 is about ending the penalty. In any other step it is
                    // about ending the PK.
                    if (HnPkNowFragment.PK_STEP_Penalty == msgEntity.getData().getRoom_pk_step()) {
                        HnToastUtils.showCenterToast("对方已拒绝结束惩罚申请");
                    } else {
                        HnToastUtils.showCenterToast("对方已拒绝结束pk申请");
                    }
                }
            } else if ("room_pk_cut_short".equals(id)) {
                //中间显示去pk
                if (mPkFragment == null) {
                    return;
                }
                if (getMineMicSeatPosition() == 0) {
                    mPkFragment.otherShowApplyDialog();
                }
            } else if ("room_pk_voice_change".equals(id)) {             //开放对方音量，多人房开关信道 开启true
                HnRoomImPkEntity imPkEntity = mGson.fromJson(msgContent.toString(), HnRoomImPkEntity.class);
                if (imPkEntity == null) {
                    return;
                }
                // Any value other than "N" joins the other room's audio; "N" leaves it. The PK
                // view shows the same state.
                if (!"N".equals(imPkEntity.getData().getPk_voice_flg())) {
                    TtZegoInit.getInstance().setLoginMultiRoom(imPkEntity.getData().getPk_room_id());
                } else {
                    TtZegoInit.getInstance().setLogoutMultiRoom(imPkEntity.getData().getPk_room_id());
                }
                // The sound state is updated only if a PK view exists. The audio join or leave
                // above happens either way.
                if (mPkFragment != null) {
                    mPkFragment.showOpenOtherSoundState(!"N".equals(imPkEntity.getData().getPk_voice_flg()));
                }
            }
        }
    }





    /**
     * Empty values are ignored so the last shown value stays. The view is null when not bound.
     */
    public void changeRoomHotValue(String homeValue) {

        if (tvRoomHotValue != null && !TextUtils.isEmpty(homeValue)) {
            tvRoomHotValue.setText("" + homeValue);
        }
    }

    /**
     * Applies only when the server marks the value as updated with "Y". The hot info is created if
     * absent, otherwise updated in place so other holders see the new values.
     */
    private void changeHomeHotValue(String is_update, TtEnterRoomMessageModel.DBean.RoomHotInfoBean hotInfoBean) {
        if ("Y".equals(is_update) && hotInfoBean != null && mRoomBean != null) {
            if (mRoomBean.getRoom_hot_info() == null) {
                mRoomBean.setRoom_hot_info(new TtEnterRoomMessageModel.DBean.RoomHotInfoBean
                        (hotInfoBean.getRank_index(), hotInfoBean.getHot_value()));
            } else {
                mRoomBean.getRoom_hot_info().setHot_value(hotInfoBean.getHot_value());
                mRoomBean.getRoom_hot_info().setRank_index(hotInfoBean.getRank_index());
            }
            if (tvRoomHotValue != null) {
                tvRoomHotValue.setText(mRoomBean.getRoomHotInfoValue());
            }
        }
    }

    /**
     * Delivered on the main thread, since it changes views. Accepting an invite starts the PK and
     * removes one invite from the badge.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void agreePkInvite(HnAcceptPkInviteModel model) {
        startPkMessage(model.getD());
        showPkInviteNum(false);
    }

    /**
     * The PK fragment is created once and reused; later messages only update it through
     * setMessage. It reads the room name and cover, so mRoomBean must be set.
     */
    private void startPkMessage(HnRoomImPkEntity.DataBean dataBean) {
        mRoomPkId = dataBean.getRoom_pk_id();
        if (mPkFragment == null) {
            mPkFragment = HnPkNowFragment.newInstence(dataBean, mHostMessage,
                    mRoomId, mRoomBean.getRoom_name(), mRoomBean.getRoom_cover());
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.flPk, mPkFragment, "mPkFrameLayout")
                    .commitAllowingStateLoss();
        } else {
            mPkFragment.setMessage(dataBean);
        }
        // The layout reset and the multi-room login run only when the frame goes from hidden to
        // visible, so repeated PK messages do not log in again.
        if (mFramePk.getVisibility() != View.VISIBLE) {
            mFramePk.setVisibility(View.VISIBLE);
            resetViewParams();
            // Only the exact flag "N" skips joining the other room's audio. Any other value,
            // including null, joins it.
            if (!"N".equals(dataBean.getPk_voice_flg())) {
                TtZegoInit.getInstance().setLoginMultiRoom(dataBean.getPk_room_id());
            }
        }
    }

    /**
     * Only the frame is hidden; the fragment stays attached. The next PK message therefore reuses
     * it and runs the first-show steps again.
     */
    private void removePkView() {
        if (mFramePk.getVisibility() == View.VISIBLE) {
            mFramePk.setVisibility(View.GONE);
        }
    }

    /**
     * Heart steps are dropped while no PK is on screen.
     */
    public void setPKStepChange(int heartStep) {
        if (mPkFragment != null && mFramePk != null) {
            if (mFramePk.getVisibility() == View.VISIBLE) {
                mPkFragment.setHeartStep(heartStep);
            }
        }
    }

    /**
     * When adding, the stored count is raised by one and shown, and a negative count is first reset
     * to zero, so it never shows less than 1.
     */
    private void showPkInviteNum(boolean isAdd) {
        if (isAdd) {
            if (mIvPkInvite != null) {
                mIvPkInvite.setVisibility(View.VISIBLE);
            }
            if (mRoomPkInviteNum < 0) {
                mRoomPkInviteNum = 0;
            }
            if (mTvPkInviteNum != null) {
                mTvPkInviteNum.setVisibility(View.VISIBLE);
                mTvPkInviteNum.setText(++mRoomPkInviteNum + "");
            }
            return;
        }
        if (mTvPkInviteNum != null) {
            // When removing, the count is decremented. Going below zero resets it to 0 and hides
            // both the badge and the icon. Example: 2 becomes 1 and shows "1"; 0 becomes -1, is
            // reset to 0 and hides.
            if (--mRoomPkInviteNum < 0) {
                mRoomPkInviteNum = 0;
                mTvPkInviteNum.setVisibility(View.GONE);
                mIvPkInvite.setVisibility(View.GONE);
            } else {
                mIvPkInvite.setVisibility(View.VISIBLE);
                mTvPkInviteNum.setVisibility(View.VISIBLE);
                mTvPkInviteNum.setText(mRoomPkInviteNum + "");
            }
        }
    }

    /**
     * Each non-null gift gets one notify animation and one public chat row of type 30. Animations
     * always play; the chat rows are posted only when the public screen is enabled.
     */
    private synchronized void nuggetNotify(HnNuggetPushModel.DataBean dataBean, boolean isLuck) {
        if (dataBean != null && dataBean.getFuser() != null) {
            if (dataBean.getGift_list() != null && !dataBean.getGift_list().isEmpty()) {
                List<HnRoomPublicChatBean> lsData = new ArrayList<>();
                for (HnNuggetPushModel.DataBean.GiftListBean giftListBean : dataBean.getGift_list()) {
                    if (giftListBean != null) {
                        addNotifyAnim(new HnRoomNotifyBean("Notify_Nugget", dataBean.getFuser().getUser_nickname(),
                                giftListBean.getGift_name(), giftListBean.getGift_coin(),
                                giftListBean.getGift_logo(), isLuck));
                        lsData.add(new HnRoomPublicChatBean.Builder().setItemType(HnRoomPublicChatBean.MSG_ROOM_NUGGET)
                                .setUserName(dataBean.getFuser().getUser_nickname())
                                .setGiftName(giftListBean.getGift_name())
                                .setGiftNumber("" + giftListBean.getGift_number())
                                .setGiftCoin(giftListBean.getGift_coin())
                                .setLuck(isLuck).build());
                    }
                }
                if (HnAppConfigUtil.isCanChowPublicSuper()) {
                    addPublicChatData(null, lsData);
                }
                lsData.clear();
            }
        }
    }

    /**
     * One notify animation and, when the public screen is enabled, one chat row of type 26.
     */
    private synchronized void turntableRewardNotify(HnRoomTurntableRewardBean.DataBean dataBean) {
        if (dataBean != null) {
            addNotifyAnim(new HnRoomNotifyBean("turntableReward", dataBean.getUser_nickname(),
                    dataBean.getGift_name(), dataBean.getGift_logo(), "" + dataBean.getGift_number()));
            if (HnAppConfigUtil.isCanChowPublicSuper()) {//是否显示公屏
                List<HnRoomPublicChatBean> lsData = new ArrayList<>();
                lsData.add(new HnRoomPublicChatBean.Builder().setItemType(HnRoomPublicChatBean.MSG_ROOM_TURNTABLE)
                        .setUserName(dataBean.getUser_nickname())
                        .setGiftName(dataBean.getGift_name())
                        .setGiftNumber("" + dataBean.getGift_number()).build());
                addPublicChatData(null, lsData);
                lsData.clear();
            }

        }
    }

    /**
     * Same as the turntable notice, but with chat row type 35.
     */
    private synchronized void huaLuoShuiJiaRewardNotify(HnRoomHuaLuoShuiJiaRewardBean.DataBean dataBean) {
        if (dataBean != null) {
            addNotifyAnim(new HnRoomNotifyBean("huaLuoShuiJiaReward", dataBean.getUser_nickname(),
                    dataBean.getGift_name(), dataBean.getGift_logo(), "" + dataBean.getGift_number()));
            if (HnAppConfigUtil.isCanChowPublicSuper()) {//是否显示公屏
                List<HnRoomPublicChatBean> lsData = new ArrayList<>();
                lsData.add(new HnRoomPublicChatBean.Builder().setItemType(HnRoomPublicChatBean.MSG_ROOM_HUALUOSHUIJIA)
                        .setUserName(dataBean.getUser_nickname())
                        .setGiftName(dataBean.getGift_name())
                        .setGiftNumber(dataBean.getGift_number() + "").build());
                addPublicChatData(null, lsData);
                lsData.clear();
            }

        }
    }

    //砸蛋消息
    private void hammerEggNotify(HnRoomImMsgEntity imGiftEntity, boolean isAllRoom) {
        // Runs only for whole-site egg messages that carry a sender. Each gift plays its own
        // animation.
        if (isAllRoom && imGiftEntity.getData().getFuser() != null) {
            List<HnRoomPublicChatBean> lsData = new ArrayList<>();
            HnRoomNotifyBean notifyBean;
            for (HnRoomImMsgEntity.DataBean.GiftListBean giftListBean :
                    imGiftEntity.getData().getGift_list()) {
                notifyBean = new HnRoomNotifyBean(isAllRoom ? "eggAllRoom" :
                        "eggSingleRoom", imGiftEntity.getData().getFuser().getUser_nickname(),
                        imGiftEntity.getData().getFuser().getUser_avatar(),
                        giftListBean.getGift_name(), giftListBean.getGift_logo(),
                        giftListBean.getGift_number(), giftListBean.getGift_coin(),
                        true, imGiftEntity.getData().getMsg());
                addNotifyAnim(notifyBean);
                if (HnAppConfigUtil.isCanChowPublicSuper()) {//是否显示公屏
                    lsData.add(new HnRoomPublicChatBean.Builder().setItemType(HnRoomPublicChatBean.MSG_EGG_HAMMER)
                            .setUserId(imGiftEntity.getData().getFuser().getUser_id())
                            .setUserName(imGiftEntity.getData().getFuser().getUser_nickname())
                            .setUserAvater(imGiftEntity.getData().getFuser().getUser_avatar())
                            .setUserSex(imGiftEntity.getData().getFuser().getUser_gender())
                            .setGiftName(giftListBean.getGift_name())
                            .setGiftNumber(giftListBean.getGift_number())
                            .setGiftLogo(giftListBean.getGift_logo())
                            .setGiftCoin(giftListBean.getGift_coin())
                            .setRoomId(imGiftEntity.getData().getRoom_id())
                            .setMsg(imGiftEntity.getData().getMsg())
                            .build());
                }
            }
            // Posted even when the public screen is disabled, in which case the list is empty.
            addPublicChatData(null, lsData);
            lsData.clear();
        }
    }

    /**
     * The sender is expected whenever a recipient list is present, and mRoomId must be non-null
     * for the room comparisons.
     */
    private void sendSuperGift(HnRoomImMsgEntity imGiftEntity) {
        if (imGiftEntity.getData().getUser_list() != null) {
            List<HnRoomPublicChatBean> lsData = new ArrayList<>();
            // A treasure name marks a treasure-box gift. Each recipient gets two animations, a box
            // one and a treasure-chest one.
            if (!TextUtils.isEmpty(imGiftEntity.getData().getTreasure_name())) {
                for (HnRoomImMsgEntity.DataBean.UserListBean userListBean :
                        imGiftEntity.getData().getUser_list()) {
                    //宝箱礼物动画
                    addNotifyAnim(new HnRoomNotifyBean("boxGiftRoom",
                            imGiftEntity.getData().getFuser().getUser_nickname(),
                            imGiftEntity.getData().getFuser().getUser_avatar(),
                            userListBean.getUser_nickname(),
                            imGiftEntity.getData().getGift_name(),
                            imGiftEntity.getData().getGift_logo(),
                            imGiftEntity.getData().getGift_number(), imGiftEntity.getData().getGift_coin(),
                            imGiftEntity.getData().getTreasure_icon(),
                            imGiftEntity.getData().getTreasure_number()));
                    // A box gift from another room gets an announcement row of type 17. The
                    // current room gets no row here.
                    if (!mRoomId.equals(imGiftEntity.getData().getRoom_id())) {
                        lsData.add(new HnRoomPublicChatBean.Builder().setItemType(HnRoomPublicChatBean.MSG_SEND_TREASURE_OPEN)
                                .setUserId(imGiftEntity.getData().getFuser().getUser_id())
                                .setUserName(imGiftEntity.getData().getFuser().getUser_nickname())
                                .setUserSex(imGiftEntity.getData().getFuser().getUser_gender())
                                .setUserMicId(userListBean.getUser_id())
                                .setUserMicName(userListBean.getUser_nickname())
                                .setContent("官方公告：")
                                .setGiftNumber(imGiftEntity.getData().getGift_number())
                                .setGiftLogo(imGiftEntity.getData().getGift_logo())
                                .setGiftName(imGiftEntity.getData().getGift_name())
                                .setTreasureIcon(imGiftEntity.getData().getTreasure_icon())
                                .setTreasureNum(imGiftEntity.getData().getTreasure_number())
                                .setTreasureName(imGiftEntity.getData().getTreasure_name())
                                .build());
                    }
                    addNotifyAnim(new HnRoomNotifyBean("TreasureChest",
                            imGiftEntity.getData().getFuser().getUser_nickname(),
                            userListBean.getUser_nickname(),
                            imGiftEntity.getData().getGift_name(),
                            imGiftEntity.getData().getGift_logo(),
                            imGiftEntity.getData().getGift_number(),
                            imGiftEntity.getData().getTreasure_name(),
                            imGiftEntity.getData().getTreasure_number(), 0));
                }
            } else {
                for (HnRoomImMsgEntity.DataBean.UserListBean userListBean :
                        imGiftEntity.getData().getUser_list()) {
                    // A gift in the current room plays without a room id; one from another room
                    // carries its room id.
                    if (mRoomId.equals(imGiftEntity.getData().getRoom_id())) {
                        addNotifyAnim(new HnRoomNotifyBean("giftAllRoom",
                                imGiftEntity.getData().getFuser().getUser_nickname(),
                                imGiftEntity.getData().getFuser().getUser_avatar(),
                                userListBean.getUser_nickname(),
                                imGiftEntity.getData().getGift_name(),
                                imGiftEntity.getData().getGift_logo(),
                                imGiftEntity.getData().getGift_number(), imGiftEntity.getData().getGift_coin(),
                                imGiftEntity.getData().getSend_gift_text(), false));
                    } else {
                        addNotifyAnim(new HnRoomNotifyBean("giftAllRoom",
                                imGiftEntity.getData().getFuser().getUser_nickname(),
                                imGiftEntity.getData().getFuser().getUser_avatar(),
                                userListBean.getUser_nickname(),
                                imGiftEntity.getData().getGift_name(),
                                imGiftEntity.getData().getGift_logo(),
                                imGiftEntity.getData().getGift_number(), imGiftEntity.getData().getGift_coin(),
                                imGiftEntity.getData().getRoom_id(),
                                imGiftEntity.getData().getSend_gift_text(), false));
                    }
                    // A plain gift adds a chat row of type 8 for each recipient, whatever its
                    // room.
                    lsData.add(new HnRoomPublicChatBean.Builder().setItemType(HnRoomPublicChatBean.MSG_OVERALL_GIFT)
                            .setUserId(imGiftEntity.getData().getFuser().getUser_id())
                            .setUserName(imGiftEntity.getData().getFuser().getUser_nickname())
                            .setUserSex(imGiftEntity.getData().getFuser().getUser_gender())
                            .setUserMicId(userListBean.getUser_id())
                            .setUserMicName(userListBean.getUser_nickname())
                            .setGiftNumber(imGiftEntity.getData().getGift_number())
                            .setGiftCoin(imGiftEntity.getData().getGift_coin())
                            .setGiftName(imGiftEntity.getData().getGift_name())
                            .setSend_gift_text(imGiftEntity.getData().getSend_gift_text())
                            .build());
                }
            }
            if (HnAppConfigUtil.isCanChowPublicSuper()) {
                addPublicChatData(null, lsData);
            }
            lsData.clear();
        }
    }

    //麦位emoji播放
    private void loadHostEmoji() {
        // Plays the host seat's queued emojis one at a time, head first. The queue must be
        // non-empty and the seat must have a user id.
        if (mHostMessage != null && !TextUtils.isEmpty(mHostMessage.getUser_id())
                && mHostMessage.getEmojiEmojiIds().size() != 0) {
            loadGifEmoji(mIvMicHostEmoji, mHostMessage.getEmojiEmojiIds().get(0), new HnGifListener() {
                @Override
                public void gifPlayComplete(GifImageView mGifImageView, int isTransfer) {
                    if (mIvMicHostEmoji != null) {
                        mIvMicHostEmoji.setVisibility(View.GONE);
                    }
                    // If the seat has emptied during playback, the queue is left as is and the
                    // chain stops.
                    if (!mHostMessage.haveUser()) return;
                    if (mHostMessage.getEmojiEmojiIds().size() > 0) {
                        // Only after the head is removed does the recursion start the next one.
                        // Removing it later would replay the same emoji forever.
                        mHostMessage.getEmojiEmojiIds().remove(0);
                    }
                    if (mHostMessage.getEmojiEmojiIds() != null && mHostMessage.getEmojiEmojiIds().size() > 0)
                        loadHostEmoji();
                }
            });
        }
    }

    //麦位emoji播放
    private void loadBossEmoji() {
        // Same queue handling as the host seat, for the boss seat and its own view.
        if (mBossMessage != null && !TextUtils.isEmpty(mBossMessage.getUser_id())
                && mBossMessage.getEmojiEmojiIds().size() != 0) {
            loadGifEmoji(mIvBossMicEmoji, mBossMessage.getEmojiEmojiIds().get(0), new HnGifListener() {
                @Override
                public void gifPlayComplete(GifImageView mGifImageView, int isTransfer) {
                    if (mIvBossMicEmoji != null) {
                        mIvBossMicEmoji.setVisibility(View.GONE);
                    }
                    if (!mBossMessage.haveUser()) return;
                    if (mBossMessage.getEmojiEmojiIds().size() > 0) {
                        mBossMessage.getEmojiEmojiIds().remove(0);
                    }
                    if (mBossMessage.getEmojiEmojiIds() != null && mBossMessage.getEmojiEmojiIds().size() > 0)
                        loadBossEmoji();
                }
            });
        }
    }

    /**
     * Plays one cached emoji GIF for a fixed 3000 ms and then reports completion. The file path
     * comes from the Hawk entry under "emoji_id_" plus the id.
     */
    private synchronized void loadGifEmoji(GifImageView mGifEmoji, String keyId, HnGifListener gifListener) {
        try {
            HnEmojiDownBean emojiDownBean = (HnEmojiDownBean) Hawk.get("emoji_id_" + keyId);
            File saveImgFile = new File(emojiDownBean.getEmojiSourcePath());
            // If the file is missing, completion is reported at once so the caller's queue still
            // moves on to the next emoji.
            if (!saveImgFile.exists()) {
                if (gifListener != null) {
                    gifListener.gifPlayComplete(mGifEmoji, 0);
                }
                return;
            }
            final GifDrawable gifFromResource = new GifDrawable(emojiDownBean.getEmojiSourcePath());
            mGifEmoji.setVisibility(View.VISIBLE);
            mGifEmoji.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            //设置Gif资源
            mGifEmoji.setImageDrawable(gifFromResource);
            // Playback is not tied to the GIF's own length: after 3000 ms it is stopped and the
            // listener is told, whatever the frame count.
            mGifEmoji.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (gifFromResource != null) {
                        gifFromResource.stop();
                    }
                    if (gifListener != null) {
                        gifListener.gifPlayComplete(mGifEmoji, 0);
                    }
                    if (gifFromResource != null && gifFromResource.isRecycled()) {
                        gifFromResource.recycle();
                    }
                }
            }, 3000);
        } catch (Exception e) {
        }
    }

    //打赏可涂鸦礼物
    private synchronized void setScrawlGift(String mess_data, String userId, HnRoomImGiftMsgEntity.DataBean mImGiftBean) {
        if (TextUtils.isEmpty(mess_data)) return;
        if (mGson == null) mGson = new Gson();
        try {
            // A payload that is malformed, null or empty ends the method with no animation. Parse
            // errors are ignored by the catch below.
            ArrayList<HnGiftScrawlSendBean> data = mGson.fromJson(mess_data, new TypeToken<ArrayList<HnGiftScrawlSendBean>>() {
            }.getType());
            if (data == null || data.size() == 0) return;
            final List<GraffitiPosition> mPointData = new ArrayList<>();
            // The points are built only after every gift image has loaded, so the animation gets
            // its points and bitmaps together. The parsed list is cleared on both success and
            // error.
            HnGetBitmapControl.putImgs(mActivity, data, new HnGetBitmapControl.UploadCallback() {
                @Override
                public void onSuccess(HashMap<String, Bitmap> background) {
                    for (int i = 0; i < data.size(); i++) {
                        // Each point is scaled from the sender's canvas to this screen, and the
                        // first item's canvas size is used for every point. Example: x 100 on a
                        // canvas 500 wide becomes 100 * 1080 / 500 = 216 on a screen 1080 wide.
                        mPointData.add(i, new GraffitiPosition(data.get(i).getX() * mScreenW / data.get(0).getW(),
                                data.get(i).getY() * mScreenH / data.get(0).getH(),
                                new HnGiftEvent(data.get(i).getModel().getGift_id(), data.get(i).getModel().getGift_coin(),
                                        data.get(i).getModel().getGift_logo()), 0));
                    }
                    if (getActivity() != null) {
                        ((HnRoomActivity) getActivity()).addRoomBigAnim(new HnBigGiftBean(userId, true, mPointData, background, mImGiftBean));
                    }
                    if (data != null) {
                        data.clear();
                    }
                }

                @Override
                public void onError(String error) {
                    if (data != null) {
                        data.clear();
                    }
                }
            });
        } catch (Exception ignored) {
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBusData(EventBusBean bean){
        if(HnConstants.EventBus.Network_Change_Hint.equals(bean.getType())){
            if(getActivity() != null){
                ((HnRoomActivity)getActivity()).setImConnectState(HnNetworkUtils.NetworkType.NETWORK_NO == HnNetworkUtils.getNetworkType() ? 2 : 0);
            }
        }else if("service_game_float_screen".equals(bean.getType())){
            // A missing payload is passed on as null.
            List<HnRoomNotifyBean> roomNotifyList = HnServiceGameFloatScreenMapper.map(bean.getObj() != null ? bean.getObj().toString() : null);
            for (HnRoomNotifyBean roomNotifyBean : roomNotifyList){
                addNotifyAnim(roomNotifyBean);
            }
        }else if("room_heart_reconnect_im".equals(bean.getType())) {
            judgeLoginReconnect();
        }else if("Change_HeadWear_Success".equals(bean.getType())) {
            if (getMineSeatPosition() == 0) {
                mHostMessage.setUser_avatar_frame(HnUserControl.getInstance().getUserInfo().getUser_avatar_frame());
                mHostMessage.setUser_frame_source(HnUserControl.getInstance().getUserInfo().getUser_frame_source());
                mHostMessage.setUser_avatar_frame_svga(HnUserControl.getInstance().getUserInfo().getUser_avatar_frame_svga());
                if (mIvHeadWear != null){
                    if (TextUtils.isEmpty(mHostMessage.getUser_frame_source()) && TextUtils.isEmpty(mHostMessage.getUser_avatar_frame_svga())) {
                        mIvHeadWear.setVisibility(View.GONE);
                        mIvHeadWear.clearFrescoCacheUrl();
                    }else {
                        mIvHeadWear.setVisibility(View.VISIBLE);
                        mIvHeadWear.loadUrl(mHostMessage.getUser_frame_source(), CommonUtil.getCompleteUserAvatarFrameSvga(mHostMessage.getUser_avatar_frame_svga()));
                    }
                }
            }
            // This else branch also runs for seat 0 and for positions below 0. The > 0 check below
            // limits it to seats 1..8, which map to mic seat index seat - 1.
            if (getMineSeatPosition() == 9) {
                // No boss data ends the whole handler.
                if (mBossMessage == null){return;}
                mBossMessage.setUser_avatar_frame(HnUserControl.getInstance().getUserInfo().getUser_avatar_frame());
                mBossMessage.setUser_frame_source(HnUserControl.getInstance().getUserInfo().getUser_frame_source());
                if (mIvBossHeadWear != null){
                    if (TextUtils.isEmpty(mBossMessage.getUser_frame_source()) && TextUtils.isEmpty(mBossMessage.getUser_avatar_frame_svga())) {
                        mIvBossHeadWear.setVisibility(View.GONE);
                        mIvBossHeadWear.clearFrescoCacheUrl();
                    }else {
                        mIvBossHeadWear.setVisibility(View.VISIBLE);
                        mIvBossHeadWear.loadUrl(mBossMessage.getUser_frame_source(),mBossMessage.getUser_avatar_frame_svga());
                    }
                }
            } else {
                if (getMineSeatPosition() > 0) {
                    if (mSeatFragment != null){
                        mSeatFragment.roomMicSeatUserMessageChange(null, getMineSeatPosition() - 1, HnUserControl.getInstance().getUserInfo().getUser_avatar_frame(), null);
                    }
                }
            }
        }else if("Change_SpeakHalo_Success".equals(bean.getType())) {
            if (getMineSeatPosition() == 0) {
                if (mHostMessage != null){
                    mHostMessage.setUser_sound_wave_source(HnUserControl.getInstance().getUserInfo().getUser_sound_wave_source());
                }
                // The halo is applied to the view even when mHostMessage is null.
                setSvgaSpeakHalo(mSVGASpeak, HnUserControl.getInstance().getUserInfo().getUser_sound_wave_source(), true);
            }
            if (getMineSeatPosition() == 9) {
                if (mBossMessage != null){
                    mBossMessage.setUser_sound_wave_source(HnUserControl.getInstance().getUserInfo().getUser_sound_wave_source());
                }
                setSvgaSpeakHalo(mSVGABossSpeak, HnUserControl.getInstance().getUserInfo().getUser_sound_wave_source(), true);
            } else {
                if (getMineSeatPosition() > 0) {
                    if (mSeatFragment != null){
                        mSeatFragment.roomMicSeatUserMessageChange(null, getMineSeatPosition() - 1, null, HnUserControl.getInstance().getUserInfo().getUser_sound_wave_source());
                    }
                }
            }
        }else if("User_Not_InThisRoom".equals(bean.getType())) {
            // The toast is shown before the activity check, so it appears even while the activity
            // is finishing.
            HnToastUtils.showToastShort("房间服务断开，请重新进入！！");
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            ((HnRoomActivity)getActivity()).setCompleteLeaveRoom(true);
            setUserLeaveChannel();
            getActivity().finish();
        }else if("rand_reward_start".equals(bean.getType())) {
            HnImMessageBean messageBean = (HnImMessageBean) bean.getObj();
            // An empty or "0" reward id means there is no red packet, so the activity is only told
            // about real ids.
            if (messageBean != null && messageBean.getData() != null && !TextUtils.isEmpty(messageBean.getData().getRand_reward_id()) && !"0".equals(messageBean.getData().getRand_reward_id()) && getActivity() != null) {
                ((HnRoomActivity)getActivity()).setRoomRedpacketId(messageBean.getData().getRand_reward_id(), messageBean.getData().getEnd_duration());
            }
            if (messageBean != null && messageBean.getData() != null && !TextUtils.isEmpty(messageBean.getData().getMsg_show())) {
                HnRoomPublicChatBean entity = new HnRoomPublicChatBean.Builder()
                        .setItemType(HnRoomPublicChatBean.MSG_NOTICE)
                        .setContent(messageBean.getData().getMsg_show())
                        .build();
                addPublicChatData(entity, null);
            }
        }else if("rand_reward_show".equals(bean.getType())) {
            HnImMessageBean messageBean = (HnImMessageBean) bean.getObj();
            if (messageBean != null && messageBean.getData() != null && !TextUtils.isEmpty(messageBean.getData().getMsg_show())) {
                HnRoomPublicChatBean entity = new HnRoomPublicChatBean.Builder()
                        .setItemType(HnRoomPublicChatBean.MSG_NOTICE)
                        .setContent(messageBean.getData().getMsg_show())
                        .build();
                addPublicChatData(entity, null);
            }
        }else if("rand_reward_end".equals(bean.getType())) {
            HnImMessageBean messageBean = (HnImMessageBean) bean.getObj();
            if (messageBean != null && messageBean.getData() != null && !TextUtils.isEmpty(messageBean.getData().getMsg_show())) {
                HnRoomPublicChatBean entity = new HnRoomPublicChatBean.Builder()
                        .setItemType(HnRoomPublicChatBean.MSG_NOTICE)
                        .setContent(messageBean.getData().getMsg_show())
                        .build();
                addPublicChatData(entity, null);
            }
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBusData(HnRoomImGiftMsgEntity.DataBean bean){
        // Gifts without a magical source are ignored. Every listed receiver gets the same source.
        if(getActivity() == null || bean == null || TextUtils.isEmpty(bean.getGift_magical_source())){return;}
        // seat 0 is the host, seat 9 the boss, other seats map to mic seat index - 1
        for(HnRoomImGiftMsgEntity.DataBean.UserListBean userListBean : bean.getUser_list()){
            if(userListBean.getRoom_seat_number() == 0){
                if (mHostMessage != null) {
                    mHostMessage.getMagicalUrls().add(bean.getGift_magical_source());
                    showMagicalGif(true);
                }
            }else if (userListBean.getRoom_seat_number() == 9) {
                if (mBossMessage != null){
                    mBossMessage.getMagicalUrls().add(bean.getGift_magical_source());
                    showMagicalGif(false);
                }
            } else {
                if (userListBean.getRoom_seat_number() > 0) {
                    if (mSeatFragment != null){
                        mSeatFragment.roomMicSeatMagical(bean.getGift_magical_source(),userListBean.getRoom_seat_number() - 1);
                    }
                }
            }
        }
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBusMusic(HnMusicPlayBus bus){
        // The music state is set to 1 only on play. Stopping leaves it as it was and only clears
        // the selected flag.
        bus.getInfo().setSelected(bus.isPlay());
        mPlayMusicInfo = bus.getInfo();
        if ((mIsPlayMusic = bus.isPlay()))
            mPlayMusicInfo.setMusicState(ZegoMusicPlayContans.PLAYING);
        //记录是否播放音乐
        HnPrefUtils.setBoolean("ROOM_FLOAT_MUSIC_PLAY", mIsPlayMusic);
        // While the host's own mic is closed, setMineMuteState follows the music flag: true when
        // music starts, false when it stops.
        if (getMineSeatPosition() == 0 && !MINE_MIC_OPEN) {
            setMineMuteState(mIsPlayMusic);
        }
    }
    
    /**
     * Sets the mute state and mic icon for the user's current seat. When isServerMic is true,
     * MINE_MIC_OPEN is updated first, so every branch below reads the new value.
     */
    private void setMicMuteState(boolean isOpen, boolean isServerMic) {
        if (isServerMic) {
            setMineMicOpen(isOpen);
        }
        if (getMineSeatPosition() == 0) {
            // Host table: server change with music gives isOpen. Music without a server change
            // gives isOpen, but the icon shows MINE_MIC_OPEN. Mic open without music gives isOpen.
            // Otherwise both are forced to false.
            if (isServerMic && mIsPlayMusic) {
                setHostMuteState(isOpen);
                mIvMic.setSelected(isOpen);
            } else if(mIsPlayMusic){
                setHostMuteState(isOpen);
                mIvMic.setSelected(MINE_MIC_OPEN);
            } else if (MINE_MIC_OPEN) {
                setHostMuteState(isOpen);
                mIvMic.setSelected(isOpen);
            } else {
                setHostMuteState(false);
                mIvMic.setSelected(false);
            }
        } else {
            // Off the host seat, an open mic sets host mute to true and own mute to isOpen. A
            // closed mic forces own mute to false.
            if (MINE_MIC_OPEN) {
                setHostMuteState(true);
                setMineMuteState(isOpen);
                mIvMic.setSelected(isOpen);
            } else {
                setMineMuteState(false);
                mIvMic.setSelected(false);
            }
        }

        // The close-mic badge is shown exactly when MINE_MIC_OPEN is false.
        if (getMineSeatPosition() == 0) {
            if (MINE_MIC_OPEN) {
                mIvCloseHostMic.setVisibility(View.GONE);
            } else {
                mIvCloseHostMic.setVisibility(View.VISIBLE);
            }
        } else if (getMineSeatPosition() == 9) {
            if (MINE_MIC_OPEN) {
                mIvBossCloseMic.setVisibility(View.GONE);
            } else {
                mIvBossCloseMic.setVisibility(View.VISIBLE);
            }
        } else {
            if (getMineSeatPosition() > 0) {
                // The seat must fall inside the mic seat list. For example, seat 5 uses index 4
                // and needs at least 5 entries, otherwise nothing is updated.
                if (getMineSeatPosition() - 1 >= getMicSeatUserData().size()) {
                    return;
                }
                if (mSeatFragment != null){
                    mSeatFragment.roomMicSeatVoiceChange(getMineSeatPosition() - 1, MINE_MIC_OPEN ? "Y" : "N", true);
                }
            }
        }
    }

    /**
     * The seat position is stored first because every later step reads getMineSeatPosition().
     */
    private synchronized void setUpMicSeat(int seat, boolean isOpen, boolean isServerMic) {
        setMineSeatPostion(seat);
        setRoomMineMicVisibility(true);
        setShareMusicVisibility(true);
        setMicMuteState(isOpen, isServerMic);
        upOrDownMicChangeTeamStepName();

        // For the host, setMineMuteState(true) is the final call, made after the mic state has
        // been applied.
        if (getMineSeatPosition() == 0) {
            setMineMuteState(true);
        }
    }
    
    /**
     * Only starts monitoring. Passing false does nothing here.
     */
    private void setSoundLevelUpdate(boolean isOpen){
        if(isOpen){
            try {
                mRecommendRoomTime = System.currentTimeMillis();
                TtZegoInit.getInstance().getZegoAudioRoom().startSoundLevelMonitor(400);
            }catch (Exception e){}
        }
    }

    // ==========动画效果跑起来==================
    private synchronized void showGiftAnim(HnRoomImGiftMsgEntity.DataBean giftImMsgBean, List<HnRoomImGiftMsgEntity.DataBean.UserListBean> userListBeans, HnRoomImGiftMsgEntity.DataBean.FuserBean mFUserBean, String giftMsg, String giftName, String localImage, String svgaUrl, String mp4Url, String giftUrlJson, int vipId) {
        // Paths are tried in order: mp4 big animation, then drawn gift from JSON, then a small
        // flying gift for any non-.svga url (including an empty one), then the .svga big
        // animation.
        try {
            // With room animations off, no gift animation of any kind is shown.
            if(!mRoomAnimOpen){return;}
            if(!TextUtils.isEmpty(mp4Url) && mp4Url.endsWith(".mp4") && getActivity() != null){
                HnBigGiftBean mHnBigGiftBean = new HnBigGiftBean((mFUserBean != null ? mFUserBean.getUser_id() : ""), giftMsg, "", svgaUrl,
                        localImage, (mFUserBean != null ? mFUserBean.getUser_nickname() : ""), "", vipId,giftImMsgBean);
                mHnBigGiftBean.setBigGiftUrlMp4(mp4Url);
                ((HnRoomActivity) getActivity()).addRoomBigAnim(mHnBigGiftBean);
            }else if (!TextUtils.isEmpty(giftUrlJson) && !HnPrefUtils.getBoolean("DEVICE_NOT_REAL", false)){
                 OkGo.get(giftUrlJson)
                         .execute(new JsonCallback<String>() {
                            @Override
                             public void onRequestSuccess(String s, String msg) {
                                // The response is dropped if the fragment has no activity or the
                                // body is empty.
                                if (mActivity == null || TextUtils.isEmpty(s)) {
                                    return;
                                }
                                setScrawlGift(s, mFUserBean.getUser_id(), giftImMsgBean);
                            }
                            @Override
                            public void onRequestFailure(int errCode, String msg) {}
                        });
            }else if (TextUtils.isEmpty(svgaUrl) || !svgaUrl.endsWith(".svga")){
                List<HnMicSeatVacancy> micSeatVacancyList = getMicSeatUserData();
                // (-1, -1) marks an unknown sender position. Later checks treat any x <= 0 as
                // unknown.
                TtSmallRoomGiftBean sendPosition = new TtSmallRoomGiftBean(-1, -1);
                // A seat whose user id is "0" is treated as empty and never matches a sender or
                // receiver.
                if (mHostMessage != null && !"0".equals(mHostMessage.getUser_id()) && mFUserBean.getUser_id().equals(mHostMessage.getUser_id())) {
                    sendPosition.setSendX(mHostLocation[0]);
                    sendPosition.setSendY(mHostLocation[1]);
                } else if (mBossMessage != null && !"0".equals(mBossMessage.getUser_id()) && mFUserBean.getUser_id().equals(mBossMessage.getUser_id())) {
                    sendPosition.setSendX(mBossLocation[0]);
                    sendPosition.setSendY(mBossLocation[1]);
                } else {
                    // Without seat locations, no small gift is shown at all.
                    if (getMicSeatUserLocationData() == null){return;}
                    // Seat i in micSeatVacancyList and in the location list are taken to be the
                    // same seat.
                    for(int i= 0;i <micSeatVacancyList.size();i++){
                        if(mFUserBean.getUser_id().equals(micSeatVacancyList.get(i).getSeat().getUser_id())){
                            sendPosition.setSendX(getMicSeatUserLocationData().get(i).getX());
                            sendPosition.setSendY(getMicSeatUserLocationData().get(i).getY());
                            break;
                        }
                    }
                }
                // Each receiver gets a path from its seat to the sender's seat. It gets a path
                // with no start point when the sender's seat is unknown.
                List<TtSmallRoomGiftBean> roomGiftBeen = new ArrayList<>();
                for(HnRoomImGiftMsgEntity.DataBean.UserListBean userListBean : userListBeans){
                    if (mHostMessage != null && !"0".equals(mHostMessage.getUser_id()) && userListBean.getUser_id().equals(mHostMessage.getUser_id())) {
                        if (sendPosition.getSendX() > 0) {
                            roomGiftBeen.add(new TtSmallRoomGiftBean(giftName, mHostLocation[0], mHostLocation[1], sendPosition.getSendX(), sendPosition.getSendY()));
                        } else {
                            roomGiftBeen.add(new TtSmallRoomGiftBean(giftName, mHostLocation[0], mHostLocation[1], -1, -1));
                        }
                    } else if (mBossMessage != null && !"0".equals(mBossMessage.getUser_id()) && userListBean.getUser_id().equals(mBossMessage.getUser_id())) {
                        if (sendPosition.getSendX() > 0) {
                            roomGiftBeen.add(new TtSmallRoomGiftBean(giftName, mBossLocation[0], mBossLocation[1], sendPosition.getSendX(), sendPosition.getSendY()));
                        } else {
                            roomGiftBeen.add(new TtSmallRoomGiftBean(giftName, mBossLocation[0], mBossLocation[1], -1, -1));
                        }
                    } else {
                        if (getMicSeatUserLocationData() == null){return;}
                        for (int i = 0; i < micSeatVacancyList.size(); i++) {
                            // There is no break here, so a user found on more than one seat gets
                            // one entry per seat.
                            if (userListBean.getUser_id().equals(micSeatVacancyList.get(i).getSeat().getUser_id())) {
                                if (sendPosition.getSendX() > 0) {
                                    roomGiftBeen.add(new TtSmallRoomGiftBean(giftName, getMicSeatUserLocationData().get(i).getX(), getMicSeatUserLocationData().get(i).getY(), sendPosition.getSendX(), sendPosition.getSendY()));
                                } else {
                                    roomGiftBeen.add(new TtSmallRoomGiftBean(giftName, getMicSeatUserLocationData().get(i).getX(), getMicSeatUserLocationData().get(i).getY(), -1, -1));
                                }
                            }
                        }
                    }
                }
                // Nothing is queued when no receiver was found on any seat.
                if(roomGiftBeen.size() > 0){
                    mGiftRoomManager.addGiftMsg(roomGiftBeen, mFUserBean.getUser_id());
                }
            }else if(svgaUrl.endsWith(".svga") && getActivity() != null){
                HnBigGiftBean mHnBigGiftBean = new HnBigGiftBean((mFUserBean != null ? mFUserBean.getUser_id() : ""), giftMsg, "", svgaUrl,
                        localImage, (mFUserBean != null ? mFUserBean.getUser_nickname() : ""), "", vipId,giftImMsgBean);
                mHnBigGiftBean.setBigGiftUrlMp4(mp4Url);
                ((HnRoomActivity) getActivity()).addRoomBigAnim(mHnBigGiftBean);
            }
        }catch (Exception e){
            HnLogUtils.e("");
        }
    }

    /**
     * Keeps the field and the saved "ROOM_SAVE_NOW_MIC_OPEN" value in step. Change MINE_MIC_OPEN
     * only through here.
     */
    private void setMineMicOpen(boolean isOpen) {
        MINE_MIC_OPEN = isOpen;
        HnPrefUtils.setBoolean("ROOM_SAVE_NOW_MIC_OPEN",MINE_MIC_OPEN);
    }

    /**
     * The views may already be unbound, so each one is checked before use.
     */
    private void setRoomMineMicVisibility(boolean isVisible){
        if(mIvMic!=null){
            mIvMic.setVisibility(isVisible? View.VISIBLE:View.GONE);
        }
        if(ivEmotion!=null){
            ivEmotion.setVisibility(isVisible? View.VISIBLE:View.GONE);
        }
    }
    /**
     * 设置麦上人的闭麦状态
     */
    public void setMineMuteState(boolean isOpen) {
        if(isOpen) {
            // The current MINE_MIC_OPEN value is passed, so the mic state at publish start follows
            // the last setMineMicOpen call.
            TtZegoInit.getInstance().startPublishingStream(mMyStreamId,MINE_MIC_OPEN,mRoomId);
        }else {
            TtZegoInit.getInstance().stopPublishingStream();
        }
    }

    /**
     * 设置自己是否开麦
     */
    private void setHostMuteState(boolean isOpen) {
       // true turns on the local microphone, false turns it off. This does not touch the published
       // stream.
       if(isOpen){
           TtZegoInit.getInstance().openMic(true);
       }else {
           TtZegoInit.getInstance().openMic(false);
       }
    }

    /**
     * 设置听众的声音
     */
    private void setOtherMuteState(boolean isOpen) {
        // Controls playback of other users' audio.
        TtZegoInit.getInstance().openSpeaker(isOpen);
    }

    /**
     * 下麦
     */
    public void setUserLeaveMicSeat() {
        TtZegoInit.getInstance().stopPublishingStream();
    }

    public void setUserLeaveChannel() {
        // A seat position of -1 means not on a seat. The seat is left first, so publishing and
        // music stop before the group is quit and the channel is left.
        if(getMineSeatPosition()>-1) {
            setDownMicSeat(true);
        }
        if(mTcChatRoomListener != null){
            mTcChatRoomListener.quitGroup(mRoomId);
        }
        ZegoMusicPlayer.getInstance().stop();
        TtZegoInit.getInstance().setUserLeaveChannel(mRoomId);
        // Leaving the room always clears the saved mic flag, whatever MINE_MIC_OPEN holds.
        HnPrefUtils.setBoolean("ROOM_SAVE_NOW_MIC_OPEN", false);
    }
    private void startShakeByPropertyAnim(View view) {
        if(view==null){
            return;
        }
        // Scales from 1.0 down to 0.85 and back over 1800 ms. With INFINITE repeat it pulses until
        // stopEggAnimation cancels it.
        mEggAnimation = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat("scaleX",1.0f,0.85f,1.0f),
                PropertyValuesHolder.ofFloat("scaleY",1.0f,0.85f,1.0f));
        mEggAnimation.setDuration(1800);
        // Each call builds a new animator and stores it, so start and stop act on the latest one.
        mEggAnimation.setRepeatCount(ValueAnimator.INFINITE);
        mEggAnimation.start();
    }

    private void startEggAnimation(){
        if(mEggAnimation!=null){
            mEggAnimation.start();
        }
    }
    private void stopEggAnimation(){
        if(mEggAnimation!=null){
            mEggAnimation.cancel();
        }
    }

    public void showOrderGuide(){
        if(mIvHost==null){
            return;
        }
        // Both showOrderGuide and showNormalGuide check and write "Guide_Room_Normal", so
        // whichever shows first suppresses the other for good.
        if(Hawk.contains("Guide_Room_Normal")){
            return;
        }
        // Runs after 500 ms. The fragment may have lost its activity by then, hence the check
        // inside.
        mIvHost.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(mActivity==null){
                    return;
                }
                // The flag is written inside the delayed task, before show(). If the activity is
                // gone after 500 ms, the guide is offered again next time. If show() throws, the
                // guide is not retried.
                Hawk.put("Guide_Room_Normal",true);
                try {
                    // Three pages: host, public chat, then gift. Each skip button removes the
                    // whole guide, not just the current page.
                    mGuideController = NewbieGuide.with(mActivity)
                            .setLabel("guideRoomNormal")
                            .alwaysShow(false)
                            .addGuidePage(GuidePage.newInstance()
                                    .setEverywhereCancelable(true)
                                    .addHighLight(mIvHost, GuideHighLight.Shape.CIRCLE, HnUtils.dip2px(mActivity,6),0)
                                    .setLayoutRes(R.layout.layout_guide_room_order)
                                    .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                                        @Override
                                        public void onLayoutInflated(View view, Controller controller) {
                                            if(view==null){
                                                return;
                                            }
                                            view.findViewById(R.id.ivSkip).setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    if(mGuideController!=null) {
                                                        mGuideController.remove();
                                                    }
                                                }
                                            });
                                        }
                                    }))
                            .addGuidePage(GuidePage.newInstance()
                                    .setEverywhereCancelable(true)
                                    .addHighLight(mIvPublicChat, GuideHighLight.Shape.ROUND_RECTANGLE
                                            , HnUtils.dip2px(mActivity, 1), HnUtils.dip2px(mActivity, 17))
                                    .setLayoutRes(R.layout.layout_guide_room_step_2)
                                    .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                                        @Override
                                        public void onLayoutInflated(View view, Controller controller) {
                                            if(view==null){
                                                return;
                                            }
                                            view.findViewById(R.id.ivGuideRoomSkip2).setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    if(mGuideController!=null) {
                                                        mGuideController.remove();
                                                    }
                                                }
                                            });
                                        }
                                    }))
                            .addGuidePage(GuidePage.newInstance()
                                    .setEverywhereCancelable(true)
                                    .addHighLight(mIvGift, GuideHighLight.Shape.CIRCLE,HnUtils.dip2px(mActivity,2),0)
                                    .setLayoutRes(R.layout.layout_guide_room_step_3))
                            .show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        },500);
    }


    /**
     * Same pages as showOrderGuide, except the first page's layout. Skipping on page two may also
     * open the notice dialog.
     */
    public void showNormalGuide(){
        if(mIvHost==null){
            return;
        }
        if(Hawk.contains("Guide_Room_Normal")){
            return;
        }
        mIvHost.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(mActivity==null){
                    return;
                }
                Hawk.put("Guide_Room_Normal",true);
                try {
                    mGuideController = NewbieGuide.with(mActivity)
                            .setLabel("guideRoomNormal")
                            .alwaysShow(false)
                            .addGuidePage(GuidePage.newInstance()
                                    .setEverywhereCancelable(true)
                                    .addHighLight(mIvHost, GuideHighLight.Shape.CIRCLE,HnUtils.dip2px(mActivity,6),0)
                                    .setLayoutRes(R.layout.layout_guide_room_step_1)
                                    .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                                        @Override
                                        public void onLayoutInflated(View view, Controller controller) {
                                            if(view==null){
                                                return;
                                            }
                                            view.findViewById(R.id.ivGuideRoomSkip1).setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    if(mGuideController!=null) {
                                                        mGuideController.remove();
                                                    }
                                                }
                                            });
                                        }
                                    }))
                            .addGuidePage(GuidePage.newInstance()
                                    .setEverywhereCancelable(true)
                                    .addHighLight(mIvPublicChat, GuideHighLight.Shape.ROUND_RECTANGLE
                                            , HnUtils.dip2px(mActivity, 1), HnUtils.dip2px(mActivity, 17))
                                    .setLayoutRes(R.layout.layout_guide_room_step_2)
                                    .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                                        @Override
                                        public void onLayoutInflated(View view, Controller controller) {
                                            if(view==null){
                                                return;
                                            }
                                            view.findViewById(R.id.ivGuideRoomSkip2).setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    if(mGuideController!=null) {
                                                        mGuideController.remove();
                                                    }
                                                    //未在本房间展示过通告时打开官方通告弹窗
                                                    if(isFirstJoin && !Hawk.contains("room_show_notice_room_id") || !mRoomId.equals(Hawk.get("room_show_notice_room_id"))) {
                                                        //如果是管理不需要判断打开官方通告弹窗
                                                        if (!TtRoomConstans.userIsManage(mRoomBean.getUser_role_flg())) {
                                                            mHandler.sendEmptyMessage(ROOM_SHOW_NOTICE_POP_AUTO);
                                                        }
                                                    }
                                                }
                                            });
                                        }
                                    }))
                            .addGuidePage(GuidePage.newInstance()
                                    .setEverywhereCancelable(true)
                                    .addHighLight(mIvGift, GuideHighLight.Shape.CIRCLE,HnUtils.dip2px(mActivity,2),0)
                                    .setLayoutRes(R.layout.layout_guide_room_step_3))
                            .show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        },500);
    }
    public void showPkGuide() {
        // Needs the room's PK flag to be exactly "Y" and "Guide_Room_Pk" to be unset. This method
        // never writes that flag itself.
        if (mRoomBean != null && "Y".equals(mRoomBean.getCan_pk_flg())
                && !HnPrefUtils.getBoolean("Guide_Room_Pk",false)) {
            mIvMore.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                //测量控件位置与尺寸
                @Override
                public void onGlobalLayout() {
                    int[] location =new int[2];
                    mIvMore.getLocationOnScreen(location);
                    // The listener is removed on its first call, so one showPkGuide call opens at
                    // most one dialog. The screen position and size come from that measured layout
                    // pass.
                    mIvMore.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    HnRoomGuideDialog.newInstance(location, mIvMore.getHeight(),mIvMore.getWidth())
                            .setOnClickListener(new HnRoomGuideDialog.OnClickListener() {
                                @Override
                                public void itemClick() {
                                    showMoreFunDialog();
                                }

                            }).show(getChildFragmentManager(),"roomGuideDialog");
                }
            });
        }
    }

    /**
     * 音乐操作回调监听
     */

    @Override
    public void onMusicPlayStateChange(HnMediaFileInfo file, int state, ZegoResultCode code) {
        if(file==null){
            return;
        }
        mPlayMusicInfo = file;
        // With no player or an empty playlist, mPlayMusicInfo is kept null, even right after a
        // state change.
        if(mMusicManager==null || mMusicManager.getPlayList().size() == 0) {
            mPlayMusicInfo=null;
        }
    }

    @Override
    public void onMusicPlayProgress(int totalTime, long progress, long currentTime) {
        if(mMusicManager!=null && mMusicManager.getCurrentResource()!=null){
            // The current track is only replaced when the file path differs, so a playing resource
            // needs a non-null path.
            if(mPlayMusicInfo==null || !mPlayMusicInfo.getFilePath().equals(mMusicManager.getCurrentResource().getFilePath())){
                mPlayMusicInfo = mMusicManager.getCurrentResource();
                if(mMusicManager!=null) {
                    // An empty playlist clears the info again, same as in onMusicPlayStateChange.
                    if (mMusicManager.getPlayList().size() == 0) {
                        mPlayMusicInfo=null;
                    }
                }
            }
        }
    }



    /**
     * 判断登录后重连IM房间群组
     */
    private synchronized void judgeLoginReconnect() {
        // Rejoins only while IM is logged out, and passes reconnect=true so a successful join
        // refreshes the seats.
        if (HnUserControl.getInstance().isImNotLogin()) {
            joinRoomGroup(true);
        }
    }

    //群组相关
    private synchronized void joinRoomGroup(boolean isReconnect) {
        // synchronized covers only starting the join. The callbacks below run later, outside that
        // lock.
        TtRoomJoinGroupUtil.getInstence().loginAndJoinRoom(mRoomId, isReconnect, new TtRoomJoinGroupUtil.TtRoomJoinGroupCallback() {

            @Override
            public void onSuccess(String isSameChat,boolean reconnect) {
                if (getActivity() != null) {
                    ((HnRoomActivity) getActivity()).setImConnectState(0);
                }
                // State 0 and a zero counter after any successful join.
                mImReconnectNum=0;
                //重连后刷新麦位信息
                if(reconnect) {
                    // After a reconnect, seat data is fetched again. The seat list is cleared and
                    // refilled in place, so anything holding mRoomBean's list sees the new seats.
                    // Then the seats and the waiting count are redrawn.
                    OkGo.<TtEnterRoomMessageModel>post(NetConstant.setHttpUrl("/live/room/detail"))
                            .params("room_id", mRoomId)
                            .isMultipart(true)
                            .execute(new JsonCallback<TtEnterRoomMessageModel>() {
                                @Override
                                public void onRequestSuccess(TtEnterRoomMessageModel model, String msg) {
                                    if(getActivity()==null){
                                        return;
                                    }
                                    // A missing d or room_seat is treated as the room no longer
                                    // existing. Errors while redrawing are only logged.
                                    if (model.getD() != null && model.getD().getRoom_seat()!=null){
                                        try{
                                            mRoomBean.getRoom_seat().clear();
                                            mRoomBean.getRoom_seat().addAll(model.getD().getRoom_seat());
                                            setSeatData();
                                            setWaitMicNum();
                                        }catch (Exception e){
                                            HnLogUtils.e("ss");
                                        }
                                    } else {
                                        HnToastUtils.showToastShort("房间不存在");
                                    }
                                }

                                @Override
                                public void onRequestFailure(int code, String msg) {

                                }
                            });
                }
            }

            @Override
            public void onFailure(int errorCode, String err) {
                // Failures are counted per callback. Counts 0 to 4 set state 2 and increment, so
                // the first five failures show the raw error. The sixth failure, with the count at
                // 5, sets state 1 and shows the disconnect toast. Only a successful join resets
                // the counter.
                if (mImReconnectNum >= 5) {
                    if (getActivity() != null) {
                        HnToastUtils.showToastShort("由于网络波动，房间消息服务已断开，请检测网络并重新进入房间");
                    }
                    if (getActivity() != null) {
                        ((HnRoomActivity) getActivity()).setImConnectState(1);
                    }
                } else {
                    if (getActivity() != null) {
                        ((HnRoomActivity) getActivity()).setImConnectState(2);
                    }
                    mImReconnectNum++;
                    HnToastUtils.showToastShort(err + "：" + errorCode);
                }
            }
        });
    }

    /**
     * 抽取下麦与关闭语音聊天室代码
     */
    private synchronized void setDownMicSeat(boolean isQuit){
        // Publishing stops first, then the UI is hidden and the state reset. MINE_MIC_OPEN is
        // cleared only after the stream is stopped. mRoomBean and mMusicManager must already be
        // set, or this throws.
        setMineMuteState(false);
        setRoomMineMicVisibility(false);
        setShareMusicVisibility(false);
        mRoomBean.setWait_flg("N");
        setUserLeaveMicSeat();
        setMineSeatPostion(-1);
        setMineMicOpen(false);
        mPlayMusicInfo = null;
        mIsPlayMusic = false;
        //结束音乐播放
        HnPrefUtils.setBoolean("ROOM_FLOAT_MUSIC_PLAY",false);
        mMusicManager.stop();
        upOrDownMicChangeTeamStepName();
    }

    private boolean isOrderOrCircle(){
        if(mRoomBean==null){
            return false;
        }
        // Only the categories "order" and "circle" count. With no room data this is false.
        return TtRoomConstans.ROOM_CATE_ORDER.equals(mRoomBean.getRoom_category()) || TtRoomConstans.ROOM_SMALL_CIRCLE.equals(mRoomBean.getRoom_category());
    }

    //设置老板信息
    private synchronized void setBossMessage(TtEnterRoomMessageModel.DBean.RoomSeatBean message) {
        if (!isOrderOrCircle()) {
            mBossSeatPlaceholder.setVisibility(View.VISIBLE);
            mRlBossSeat.setVisibility(View.GONE);
            return;
        } else {
            mBossSeatPlaceholder.setVisibility(View.GONE);
            mRlBossSeat.setVisibility(View.VISIBLE);
        }
        // A null message becomes a placeholder with user id "0", so the code below always works on
        // a non-null object.
        if (null == message) {
            message = new TtEnterRoomMessageModel.DBean.RoomSeatBean();
            message.setUser_id("0");
        }
        mBossMessage = message;
        if (mActivity != null && mIvBossHead != null) {
            if (!mBossMessage.haveUser()) {
                // For an empty seat, the open flag "N" picks the not-open icon; any other value,
                // including null, picks the waiting icon.
                if (mBossMessage != null && !"N".equals(mBossMessage.getRoom_seat_open_flg())) {
                    FrescoExtKt.setControllerDefRes(mIvBossHead, R.drawable.icon_room_mic_user_end);
                } else {
                    FrescoExtKt.setControllerDefRes(mIvBossHead, R.drawable.icon_room_no_open_mic_end);
                }
                mTvBossMicName.setTextColor(ContextCompat.getColor(mActivity, R.color.comm_text_color_white));
                mTvBossMicName.setText("\u7b49\u5f85\u4e0a\u9ea6");
                mIvBossMicEmoji.setVisibility(View.GONE);
                // These lists are cleared on the stored object itself, so emoji and magic effects
                // do not carry over.
                mBossMessage.getEmojiEmojiIds().clear();
                mBossMessage.getMagicalUrls().clear();
                mIvBossHeadWear.setVisibility(View.GONE);
                mIvBossCloseMic.setVisibility(View.GONE);
                mTvBossType.setVisibility(View.VISIBLE);
                mSVGABossSpeak.setVisibility(View.GONE);
                mSVGABossSpeak.stopAnimation(true);
                mSVGABossSpeak.clearAnimation();
                mSVGABossSpeak.clear();
                FrescoExtKt.clearCacheUrl(mIvBossHead);
                mIvBossHeadWear.clearFrescoCacheUrl();
            } else {
                FrescoExtKt.setControllerRoomHead(mIvBossHead, mBossMessage.getUser_avatar());
                if ("Y".equals(mBossMessage.getIs_last_month_super_user())) {
                    mTvBossMicName.setTextColor(ContextCompat.getColor(mActivity, R.color.super_rich_in_room));
                } else {
                    mTvBossMicName.setTextColor(ContextCompat.getColor(mActivity, R.color.comm_text_color_white));
                }
                mTvBossMicName.setText(mBossMessage.getUser_nickname());
                setSvgaSpeakHalo(mSVGABossSpeak, mBossMessage.getUser_sound_wave_source(), true);
                mSVGABossSpeak.setVisibility(View.VISIBLE);
                mTvBossType.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(mBossMessage.getUser_frame_source())
                        || !TextUtils.isEmpty(mBossMessage.getUser_avatar_frame_svga())) {
                    mIvBossHeadWear.setVisibility(View.VISIBLE);
                    mIvBossHeadWear.loadUrl(mBossMessage.getUser_frame_source(),
                            mBossMessage.getUser_avatar_frame_svga());
                } else {
                    mIvBossHeadWear.setVisibility(View.GONE);
                    mIvBossHeadWear.clearFrescoCacheUrl();
                }
                // Only when the current user holds the seat: a server flag other than "Y" forces
                // the local mic state closed, while "Y" keeps MINE_MIC_OPEN.
                if (HnUserControl.getInstance().isMe(mBossMessage.getUser_id())) {
                    if ("Y".equals(mBossMessage.getRoom_seat_voice_flg())) {
                        MINE_MIC_SERVER_OPEN = true;
                        setUpMicSeat(9, MINE_MIC_OPEN, false);
                    } else {
                        MINE_MIC_SERVER_OPEN = false;
                        setUpMicSeat(9, false, false);
                    }
                }
                // The closed-mic icon shows when the voice flag is not "Y". With "Y" it shows only
                // for the current user when the saved ROOM_SAVE_NOW_MIC_OPEN preference is false.
                if ("Y".equals(mBossMessage.getRoom_seat_voice_flg())) {
                    if (HnPrefUtils.getBoolean("ROOM_SAVE_NOW_MIC_OPEN", false)
                            || !HnUserControl.getInstance().isMe(mBossMessage.getUser_id())) {
                        mIvBossCloseMic.setVisibility(View.GONE);
                    } else {
                        mIvBossCloseMic.setVisibility(View.VISIBLE);
                    }
                } else {
                    mIvBossCloseMic.setVisibility(View.VISIBLE);
                }
            }
            // Runs for both the empty and the occupied seat, so the order row, queue count and
            // countdown always match the new message.
            setBossOrderShow();
            setWaitBossMicNum();
            startBossTimer();
        }
    }

    private synchronized void setWaitBossMicNum() {
        if (mRoomBean == null || mRlBossOrder == null
                || mActivity == null) {
            return;
        }
        // The order row exists only for the "order" category and is hidden for all others.
        if (!TtRoomConstans.ROOM_CATE_ORDER.equals(mRoomBean.getRoom_category())) {
            mRlBossOrder.setVisibility(View.GONE);
            return;
        }
        mRlBossOrder.setVisibility(View.VISIBLE);
        mTvGoBossMic.setText("\u70b9\u5355");
        // Position 0 is checked before the boss-wait state and before 9, so it always shows the
        // boss wait count.
        if (getMineSeatPosition() == 0) {
            mTvBossUserNum.setText(mRoomBean.getNew_room_seat_wait_count().getBossWaitNum());
            mTvBossUserNum.setVisibility(View.VISIBLE);
        } else if (TtRoomConstans.isRoomWaitBoss(mRoomBean.getNew_wait_location())) {
            mTvBossUserNum.setVisibility(View.VISIBLE);
            mTvBossUserNum.setText(mRoomBean.getNew_room_seat_wait_count().getBossWaitNum());
        } else if (getMineSeatPosition() == 9) {
            mTvBossUserNum.setVisibility(View.GONE);
            mTvGoBossMic.setText("\u4e0b\u9ea6");
        } else {
            mTvBossUserNum.setVisibility(View.GONE);
        }
        if (mRlGoMic != null) {
            // Seat 9 hides the go-to-mic row; every other position shows it.
            if (9 == getMineSeatPosition()) {
                //是老板麦位
                mRlGoMic.setVisibility(View.GONE);
            } else {
                mRlGoMic.setVisibility(View.VISIBLE);
            }
        }
    }

    public synchronized void setBossOrderShow() {
        if (mIvBossNeed == null || mSeatFragment == null) {
            return;
        }
        // Skill port is on while there is no order with an id and off once one exists; other
        // categories are left untouched.
        if (mRoomBean != null && TtRoomConstans.ROOM_CATE_ORDER.equals(mRoomBean.getRoom_category())) {
            if (mOrderBean == null || !mOrderBean.haveId()) {
                if (mSeatFragment instanceof HnOrderMicSeatFragment) {
                    ((HnOrderMicSeatFragment) mSeatFragment).setOrderSkillPort(true);
                }
            } else {
                if (mSeatFragment instanceof HnOrderMicSeatFragment) {
                    ((HnOrderMicSeatFragment) mSeatFragment).setOrderSkillPort(false);
                }
            }
        }
    }

    public void orderCancel() {
        if (mActivity == null) {
            return;
        }
        // Without an order id there is nothing to act on, so no dialog is shown.
        if (mOrderBean == null || !mOrderBean.haveId()) {
            return;
        }
        CommDialog.newInstance(mActivity)
                .setClickListen(new CommDialog.TwoSelDialog() {
            @Override
            public void rightClick() {
                // mOrderBean is read at click time, so the id sent is the one current when the
                // dialog is confirmed.
                mRoomBiz.changeOrderState(mRoomId, mOrderBean.getId(), "cancel");
            }

            @Override
            public void leftClick() {

            }
        })
                .setContent("\u786e\u8ba4\u53d6\u6d88\u6d3e\u5355?")
                .showDialog();
    }

    public void orderComplete() {
        if (mActivity == null) {
            return;
        }
        if (mOrderBean == null || !mOrderBean.haveId()) {
            return;
        }
        CommDialog.newInstance(mActivity)
                .setClickListen(new CommDialog.TwoSelDialog() {
            @Override
            public void rightClick() {
                mRoomBiz.changeOrderState(mRoomId, mOrderBean.getId(), "over");
            }

            @Override
            public void leftClick() {

            }
        })
                .setContent("\u786e\u8ba4\u5b8c\u6210\u6d3e\u5355?")
                .showDialog();
    }

    public void orderEdit() {
        // Fetches the skill list only when an order with an id exists.
        if (mRoomBiz != null && mOrderBean != null && mOrderBean.haveId()) {
            mRoomBiz.getOrderSkillList();
        }
    }

    private synchronized void showBossOrderMessage() {
        if (mOrderBean == null || !mOrderBean.haveId()) {
            return;
        }
        if (mSeatFragment == null) {
            return;
        }
        if (mSeatFragment instanceof HnOrderMicSeatFragment) {
            ((HnOrderMicSeatFragment) mSeatFragment).setBossNeedInfo(mOrderBean);
        }
    }

    private synchronized void startBossTimer() {
        // Cancel first so at most one countdown runs and an old one cannot write into the new
        // message.
        if (mBossCountDownTimer != null) {
            mBossCountDownTimer.cancel();
        }
        if (mBossMessage != null && mBossMessage.getRoom_seat_count_down_duration() > 0) {
            // Duration is in seconds with one tick per second; 30 gives a 30000 ms timer, and a
            // tick with 12400 ms left writes 12 and shows "12s".
            mBossCountDownTimer = new CountDownTimer(mBossMessage.getRoom_seat_count_down_duration() * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (mActivity != null && !mActivity.isFinishing() && mTvBossTimeCount != null) {
                        if (mBossMessage == null) {
                            mBossMessage = new TtEnterRoomMessageModel.DBean.RoomSeatBean();
                        }
                        // Each tick writes the remaining seconds back into the message, so it
                        // holds the time left. The else branch runs once that stored value is 0,
                        // for example after a tick with under 1000 ms left or when the message was
                        // replaced.
                        if (mBossMessage.getRoom_seat_count_down_duration() > 0) {
                            if (mTvBossTimeCount.getVisibility() != View.VISIBLE) {
                                mTvBossTimeCount.setVisibility(View.VISIBLE);
                            }
                            mBossMessage.setRoom_seat_count_down_duration((int) (millisUntilFinished / 1000));
                            mTvBossTimeCount.setText(millisUntilFinished / 1000 + "s");
                        } else {
                            if (mHandler != null) {
                                mHandler.sendEmptyMessage(CANCLE_BOSS_COUNTDOWN_TIMER);
                            }
                            mBossMessage.setRoom_seat_count_down_duration(0);
                            if (mTvBossTimeCount != null) {
                                mTvBossTimeCount.setVisibility(View.GONE);
                            }
                        }
                    }
                }

                @Override
                public void onFinish() {
                    // Zeroing the stored duration keeps a later startBossTimer on the same message
                    // from starting again.
                    if (mBossMessage != null) {
                        mBossMessage.setRoom_seat_count_down_duration(0);
                    }
                    if (mTvBossTimeCount != null) {
                        mTvBossTimeCount.setVisibility(View.GONE);
                    }
                }
            };
            mBossCountDownTimer.start();
        } else {
            if (mBossMessage != null) {
                mBossMessage.setRoom_seat_count_down_duration(0);
            }
            mTvBossTimeCount.setVisibility(View.GONE);
        }
    }

    //用户点击了申请老板的位置
    public synchronized void clickBossApply() {
        // Ignored without room data or while the user waits in the normal queue.
        if (mRoomBean == null || TtRoomConstans.isRoomWaitNormal(mRoomBean.getNew_wait_location())) {
            return;
        }
        // Position -1 opens one of two dialogs, chosen by the wait flag. Position 0 always opens
        // the apply dialog in its other mode.
        if (-1 == getMineSeatPosition()) {
            //选择申请老板的模式
            if (mRoomBean.getWait_flg()) {
                HnRoomOrderBossApplyMicDialog.newInstance(mRoomId, false).setOnItemClickListener(new HnOnDialogDismissListener() {
                    @Override
                    public void onDismiss(HnOnDialogDismissBean bean) {
                        if (bean != null && mRoomBean != null) {
                            // Each dismiss copies the wait flag back, sets the wait location to
                            // "boss" or null, and stores the boss count. getWaitCount must be a
                            // decimal integer string, or parseInt throws NumberFormatException.
                            mRoomBean.setWait_flg(bean.getMyWaitFlg());
                            mRoomBean.setNew_wait_location(mRoomBean.getWait_flg() ? "boss" : null);
                            mRoomBean.getNew_room_seat_wait_count().setBoss(Integer.parseInt(bean.getWaitCount()));
                            setWaitBossMicNum();
                        }
                    }
                }).show(mActivity.getSupportFragmentManager(), "BossApply");
            } else {
                HnRoomOrderBossApplyOrDownDialog.newInstance(mRoomId, true).setOnDismissListener(new HnOnDialogDismissListener() {
                    @Override
                    public void onDismiss(HnOnDialogDismissBean bean) {
                        if (bean != null && mRoomBean != null) {
                            mRoomBean.setWait_flg(bean.getMyWaitFlg());
                            mRoomBean.setNew_wait_location(mRoomBean.getWait_flg() ? "boss" : null);
                            mRoomBean.getNew_room_seat_wait_count().setBoss(Integer.parseInt(bean.getWaitCount()));
                            setWaitBossMicNum();
                        }
                    }
                }).show(mActivity.getSupportFragmentManager(), "BossApply");
            }
        } else if (0 == getMineSeatPosition()) {
            HnRoomOrderBossApplyMicDialog.newInstance(mRoomId, true).setOnItemClickListener(new HnOnDialogDismissListener() {
                @Override
                public void onDismiss(HnOnDialogDismissBean bean) {
                    if (bean != null && mRoomBean != null) {
                        mRoomBean.setWait_flg(bean.getMyWaitFlg());
                        mRoomBean.setNew_wait_location(mRoomBean.getWait_flg() ? "boss" : null);
                        mRoomBean.getNew_room_seat_wait_count().setBoss(Integer.parseInt(bean.getWaitCount()));
                        setWaitBossMicNum();
                    }
                }
            }).show(mActivity.getSupportFragmentManager(), "BossApply");
        } else if (getMineMicSeatPosition() == 9) {
            //我在老板麦位,选择下麦
            HnRoomOrderBossApplyOrDownDialog.newInstance(mRoomId, false).setOnDismissListener(new HnOnDialogDismissListener() {
                @Override
                public void onDismiss(HnOnDialogDismissBean bean) {
                    if (bean != null && mRoomBean != null) {
                        mRoomBean.setWait_flg(bean.getMyWaitFlg());
                        // This path updates the wait flag and location but leaves the boss wait
                        // count as it was.
                        mRoomBean.setNew_wait_location(mRoomBean.getWait_flg() ? "boss" : null);
                        setWaitBossMicNum();
                    }
                }
            }).show(mActivity.getSupportFragmentManager(), "BossApply");
        }
    }

    /**
     * Boss点击事件
     */
    private synchronized void clickBossSeat() {
        // Nothing happens without room data or when the wait-location check passes.
        if (mRoomBean == null || TtRoomConstans.isRoomWaitNormal(mRoomBean.getNew_wait_location())) {
            return;
        }
        // An occupied boss seat always opens that user's dialog, before the touch check below.
        if (mBossMessage.haveUser()) {
            showUserDialog(mBossMessage.getUser_id());
        } else {
            if (!showCanClickTouch()) {
                return;
            }
            // -1 from getMineSeatPosition leads to applying for the seat and 0 to operating it.
            // Any other position does nothing.
            if (-1 == getMineSeatPosition()) {
                // A seat whose open flag is "N" cannot be applied for.
                if ("N".equals(mBossMessage.getRoom_seat_open_flg())) {
                    return;
                }
                // The wait flag picks the dialog. When set, the apply dialog opens with false.
                // Otherwise the apply-or-down dialog opens with true.
                if (mRoomBean.getWait_flg()) {
                    HnRoomOrderBossApplyMicDialog.newInstance(mRoomId, false).setOnItemClickListener(new HnOnDialogDismissListener() {
                        @Override
                        public void onDismiss(HnOnDialogDismissBean dataBean) {
                            if (dataBean != null && mRoomBean != null) {
                                // The wait flag is stored first because the wait location is
                                // derived from it: "boss" when waiting, null otherwise.
                                mRoomBean.setWait_flg(dataBean.getMyWaitFlg());
                                mRoomBean.setNew_wait_location(mRoomBean.getWait_flg() ? "boss" : null);
                                // getWaitCount must be a decimal integer string or parseInt
                                // throws. The count is stored before setWaitBossMicNum so the
                                // refresh shows it.
                                mRoomBean.getNew_room_seat_wait_count().setBoss(Integer.parseInt(dataBean.getWaitCount()));
                                setWaitBossMicNum();
                            }
                        }
                    }).show(mActivity.getSupportFragmentManager(), "BossApply");
                } else {
                    HnRoomOrderBossApplyOrDownDialog.newInstance(mRoomId, true).setOnDismissListener(new HnOnDialogDismissListener() {
                        @Override
                        public void onDismiss(HnOnDialogDismissBean dataBean) {
                            if (dataBean != null && mRoomBean != null) {
                                // Same update order as the other dismiss callback: flag, then
                                // location, then count, then refresh.
                                mRoomBean.setWait_flg(dataBean.getMyWaitFlg());
                                mRoomBean.setNew_wait_location(mRoomBean.getWait_flg() ? "boss" : null);
                                mRoomBean.getNew_room_seat_wait_count().setBoss(Integer.parseInt(dataBean.getWaitCount()));
                                setWaitBossMicNum();
                            }
                        }
                    }).show(mActivity.getSupportFragmentManager(), "BossApply");
                }
            } else if (getMineSeatPosition() == 0) {
                //自己运营权限操作麦
                HnRoomMicOperateDialog.newInstance(
                        mBossMessage.getRoom_seat_open_flg(),
                        mRoomBean.getRoom_heart_stat_open_flg(),
                        mBossMessage.getRoom_seat_count_down_duration())
                        .setOnItemClickListener(new HnRoomMicOperateDialog.OnItemClickListener() {
                            @Override
                            public void onTimer(boolean isTimerState) {
                                //点击定时
                                if (isTimerState) {
                                    HnRoomMicTimerDialog.newInstance().setOnItemTimeClickListener(new HnRoomMicTimerDialog.OnItemTimeClickListener() {
                                        @Override
                                        public void onClick(int position, String seconds) {
                                            //选择了定时，上传时间，开启状态
                                            onSetMicTimerState(mBossMessage.getRoom_seat_number(), seconds, "Y");
                                        }
                                    }).show(mActivity.getSupportFragmentManager(), "timer");
                                } else {
                                    //取消定时
                                    onSetMicTimerState(mBossMessage.getRoom_seat_number(), "0", "N");
                                }
                            }

                            @Override
                            public void onClearHeartbeat() {
                                //清空麦上心动值
                                CommDialog.newInstance(getActivity()).setClickListen(new CommDialog.TwoSelDialog() {
                                    @Override
                                    public void rightClick() {
                                        // The heartbeat value is cleared only after the right
                                        // button confirms. The left button does nothing.
                                        onSetMicHeartCoin(mBossMessage.getRoom_seat_number(), true);
                                    }

                                    @Override
                                    public void leftClick() {
                                    }
                                }).setContent(getString(R.string.sure_clear_mic_heartbeat)).showDialog();
                            }

                            @Override
                            public void onClick(boolean upMic, boolean isLocking) {
                                //点击上麦或锁麦
                                if (upMic) {
                                    if (isLocking) {
                                        //公屏锁麦
                                        CommDialog.newInstance(mActivity).setClickListen(new CommDialog.TwoSelDialog() {
                                            @Override
                                            public void rightClick() {
                                                // Locking asks for confirmation first. Unlocking
                                                // below is sent at once.
                                                onSetRoomMicLock("9", "Y");
                                            }

                                            @Override
                                            public void leftClick() {
                                            }
                                        }).setContent(HnUiUtils.getString(R.string.sure_open_this_mic_lock)).showDialog();
                                    } else {
                                        //公屏解锁麦
                                        onSetRoomMicLock("9", "N");
                                    }
                                } else {
                                    // Leaving the seat reuses the apply dialog with true, and
                                    // updates the wait state the same way on dismiss.
                                    HnRoomOrderBossApplyMicDialog.newInstance(mRoomId, true).setOnItemClickListener(new HnOnDialogDismissListener() {
                                        @Override
                                        public void onDismiss(HnOnDialogDismissBean dataBean) {
                                            if (dataBean != null && mRoomBean != null) {
                                                mRoomBean.setWait_flg(dataBean.getMyWaitFlg());
                                                mRoomBean.setNew_wait_location(mRoomBean.getWait_flg() ? "boss" : null);
                                                mRoomBean.getNew_room_seat_wait_count().setBoss(Integer.parseInt(dataBean.getWaitCount()));
                                                setWaitBossMicNum();
                                            }
                                        }
                                    }).show(mActivity.getSupportFragmentManager(), "BossApply");
                                }

                            }
                        })
                        .show(mActivity.getSupportFragmentManager(), "micOperate");
            }
        }
    }

    /**
     * 显示红包数据
     */
    private synchronized void setRedpacketData(HnEnterRoomRedpacketBean.DataBean redpacketBean) {
        // A room without the "Y" flag hides the strip and returns before storing the bean, so
        // mRedpacketBean keeps its earlier value. mRoomBean must be non-null here.
        if (!"Y".equals(mRoomBean.getRed_envelope_flg())) {
            mRlAllRedpacket.setVisibility(View.GONE);
            return;
        }
        mRedpacketBean = redpacketBean;
        // Shown only when the bean is non-null, reports a packet and the room count is nonzero.
        // Otherwise the strip is hidden.
        if (mRedpacketBean != null && mRedpacketBean.havaRedpacket() && mRoomBean.getRed_envelope().getDataCount() != 0) {
            mRlAllRedpacket.setVisibility(View.VISIBLE);
            mTvRedpacketNum.setText(mRoomBean.getRed_envelope().getRecpacketCount());
            // duraiont_time must be a decimal integer string in seconds, or parseInt throws
            // NumberFormatException.
            startRedpacketTimer(Integer.parseInt(mRedpacketBean.getDuraiont_time()));
        } else {
            mRlAllRedpacket.setVisibility(View.GONE);
        }
    }

    /**
     * 开始倒计时
     */
    private synchronized void startRedpacketTimer(int seconds) {
        // An older timer is cancelled first so two timers never write the same text view, even
        // when the new duration is zero.
        if (mRedpacketCountDownTimer != null) {
            mRedpacketCountDownTimer.cancel();
        }
        if (seconds > 0) {
            // Both arguments are milliseconds: the duration is in seconds and ticks come every 1000 ms,
            // so "180" runs 180000 ms. The product is int arithmetic, so seconds must stay at or
            // below 2147483 to fit.
            mRedpacketCountDownTimer = new CountDownTimer(seconds * 1000, 1000) {//总时长,每隔多少毫秒执行一次
                @Override
                public void onTick(long millisUntilFinished) {
                    // Callbacks can arrive after the activity or view is gone. They are skipped
                    // then, leaving the residue time as last set.
                    if (mActivity == null || mTvRedracketTime == null) {
                        return;
                    }
                    // Milliseconds are truncated to whole seconds, e.g. 179500 becomes 179.
                    mTvRedracketTime.setText(HnDateUtils.getMinute(millisUntilFinished / 1000));
                    if (mRedpacketBean != null) {
                        mRedpacketBean.setResidueTime((int) (millisUntilFinished / 1000));
                    }
                }

                @Override
                public void onFinish() {
                    if (mActivity == null || mTvRedracketTime == null) {
                        return;
                    }
                    mTvRedracketTime.setText("");
                    if (mRedpacketBean != null) {
                        mRedpacketBean.setResidueTime(0);
                    }
                }
            };
            mRedpacketCountDownTimer.start();
        } else {
            if (mTvRedracketTime != null) {
                mTvRedracketTime.setText("");
            }
            if (mRedpacketBean != null) {
                mRedpacketBean.setResidueTime(0);
            }
        }

    }

    /**
     * 添加全房间红包
     */
    private synchronized void setAllRedpacketMsg(HnRoomImMsgEntity mHnRoomIMMsgBean) {
        // "all" packets for this room raise the room count. "all" packets from another room go to
        // the scrolling strip instead.
        if ("all".equals(mHnRoomIMMsgBean.getData().getGet_type())) {//全房间红包
            if (mRoomId.equals(mHnRoomIMMsgBean.getData().getRoom_id())) {
                mRoomBean.getRed_envelope().setDataCount((mRoomBean.getRed_envelope().getDataCount() + 1));
                if (mRedpacketBean == null) {
                    mRedpacketBean = new HnEnterRoomRedpacketBean.DataBean();
                }
                // Only the first packet fills the bean, with a fixed 180 s duration, and starts
                // the display and timer. Later ones just refresh the count text.
                if (!mRedpacketBean.havaRedpacket()) {
                    mRedpacketBean.setRoom_id(mHnRoomIMMsgBean.getData().getRoom_id());
                    mRedpacketBean.setContent(mHnRoomIMMsgBean.getData().getContent());
                    mRedpacketBean.setDuraiont_time("180");
                    mRedpacketBean.setGet_type(mHnRoomIMMsgBean.getData().getGet_type());
                    mRedpacketBean.setUser_id(mHnRoomIMMsgBean.getData().getFuser().getUser_id());
                    mRedpacketBean.setUser_avatar(mHnRoomIMMsgBean.getData().getFuser().getUser_avatar());
                    mRedpacketBean.setUser_nickname(mHnRoomIMMsgBean.getData().getFuser().getUser_nickname());
                    mRedpacketBean.setT_id(mHnRoomIMMsgBean.getData().getT_id());
                    setRedpacketData(mRedpacketBean);
                } else {
                    mTvRedpacketNum.setText(mRoomBean.getRed_envelope().getRecpacketCount());
                }
                // Both branches post the same chat item. Only the source of the agent category
                // differs: the sender's, when it is non-empty, or else the message's own.
                if (mHnRoomIMMsgBean.getData().getFuser() != null && !TextUtils.isEmpty(mHnRoomIMMsgBean.getData().getFuser().getUser_agent_category())) {
                    addPublicChatData(new HnRoomPublicChatBean.Builder()
                            .setItemType(HnRoomPublicChatBean.MSG_REDPACKET_ALL_NOTIFY)
                            .setContent(mHnRoomIMMsgBean.getData().getContent())
                            .setUserId(mHnRoomIMMsgBean.getData().getFuser().getUser_id())
                            .setUserName(mHnRoomIMMsgBean.getData().getFuser().getUser_nickname())
                            .setUserAvater(mHnRoomIMMsgBean.getData().getFuser().getUser_avatar())
                            .setUserSex(mHnRoomIMMsgBean.getData().getFuser().getUser_gender())
                            .setUserType(mHnRoomIMMsgBean.getData().getUser_role_flg())
                            .setUserShowNew(mHnRoomIMMsgBean.getData().getFuser().getUserShowNew())
                            .setGuardType(mHnRoomIMMsgBean.getData().getUser_radio_guard_top_flg())
                            .setUserRichLv(mHnRoomIMMsgBean.getData().getFuser().getUser_rich_level())
                            .setUserNumber(mHnRoomIMMsgBean.getData().getFuser().getUser_number())
                            .setUserCharmLv(mHnRoomIMMsgBean.getData().getFuser().getUser_charm_level())
                            .setUserNobilitySource(mHnRoomIMMsgBean.getData().getFuser().getUser_nobility_source())
                            .setRoomId(mHnRoomIMMsgBean.getData().getRoom_id())
                            .setUser_agent_category(mHnRoomIMMsgBean.getData().getFuser().getUser_agent_category())
                            .build(), null);
                } else {
                    addPublicChatData(new HnRoomPublicChatBean.Builder()
                            .setItemType(HnRoomPublicChatBean.MSG_REDPACKET_ALL_NOTIFY)
                            .setContent(mHnRoomIMMsgBean.getData().getContent())
                            .setUserId(mHnRoomIMMsgBean.getData().getFuser().getUser_id())
                            .setUserName(mHnRoomIMMsgBean.getData().getFuser().getUser_nickname())
                            .setUserAvater(mHnRoomIMMsgBean.getData().getFuser().getUser_avatar())
                            .setUserSex(mHnRoomIMMsgBean.getData().getFuser().getUser_gender())
                            .setUserType(mHnRoomIMMsgBean.getData().getUser_role_flg())
                            .setUserShowNew(mHnRoomIMMsgBean.getData().getFuser().getUserShowNew())
                            .setGuardType(mHnRoomIMMsgBean.getData().getUser_radio_guard_top_flg())
                            .setUserRichLv(mHnRoomIMMsgBean.getData().getFuser().getUser_rich_level())
                            .setUserNumber(mHnRoomIMMsgBean.getData().getFuser().getUser_number())
                            .setUserCharmLv(mHnRoomIMMsgBean.getData().getFuser().getUser_charm_level())
                            .setUserNobilitySource(mHnRoomIMMsgBean.getData().getFuser().getUser_nobility_source())
                            .setRoomId(mHnRoomIMMsgBean.getData().getRoom_id())
                            .setUser_agent_category(mHnRoomIMMsgBean.getData().getUser_agent_category())
                            .build(), null);
                }
            } else {
                // Keeps the id of the latest packet from another room.
                mNowRedpacketAllRoomId = mHnRoomIMMsgBean.getData().getT_id();
                addPublicChatData(new HnRoomPublicChatBean.Builder()
                        .setItemType(HnRoomPublicChatBean.MSG_REDPACKET_ALL_NOTIFY_OTHER_ROOM)
                        .setUserId(mHnRoomIMMsgBean.getData().getFuser().getUser_id())
                        .setUserName(mHnRoomIMMsgBean.getData().getFuser().getUser_nickname())
                        .setUserAvater(mHnRoomIMMsgBean.getData().getFuser().getUser_avatar())
                        .setRoomId(mHnRoomIMMsgBean.getData().getRoom_id())
                        .setRoomName(mHnRoomIMMsgBean.getData().getRoom_name())
                        .build(), null);
                // The strip manager is created on the first packet from another room and reused
                // after that.
                if (mRedpacketAllManager == null) {
                    mRedpacketAllManager = new HnRedpacketAllManager(mHScrollRedpacket, mActivity);
                }
                mRedpacketAllManager.addData(mHnRoomIMMsgBean.getData());
            }
        } else {//房间红包
            // Plain room packets for any other room are ignored.
            if (mRoomId.equals(mHnRoomIMMsgBean.getData().getRoom_id())) {
                if (mHnRoomIMMsgBean.getData().getFuser() != null && !TextUtils.isEmpty(mHnRoomIMMsgBean.getData().getFuser().getUser_agent_category())) {
                    addPublicChatData(new HnRoomPublicChatBean.Builder()
                            .setItemType(HnRoomPublicChatBean.MSG_REDPACKET_OPEN)
                            .setContent(mHnRoomIMMsgBean.getData().getContent())
                            .setRepacketId(mHnRoomIMMsgBean.getData().getT_id())
                            .setRepacketType("openCan")
                            .setUserId(mHnRoomIMMsgBean.getData().getFuser().getUser_id())
                            .setUserName(mHnRoomIMMsgBean.getData().getFuser().getUser_nickname())
                            .setUserAvater(mHnRoomIMMsgBean.getData().getFuser().getUser_avatar())
                            .setUserSex(mHnRoomIMMsgBean.getData().getFuser().getUser_gender())
                            .setUserRichLv(mHnRoomIMMsgBean.getData().getFuser().getUser_rich_level())
                            .setUserType(mHnRoomIMMsgBean.getData().getUser_role_flg())
                            .setUserShowNew(mHnRoomIMMsgBean.getData().getFuser().getUserShowNew())
                            .setGuardType(mHnRoomIMMsgBean.getData().getUser_radio_guard_top_flg())
                            .setUserNumber(mHnRoomIMMsgBean.getData().getFuser().getUser_number())
                            .setUserCharmLv(mHnRoomIMMsgBean.getData().getFuser().getUser_charm_level())
                            .setUserNobilitySource(mHnRoomIMMsgBean.getData().getFuser().getUser_nobility_source())
                            .setUser_agent_category(mHnRoomIMMsgBean.getData().getFuser().getUser_agent_category())
                            .build(), null);
                } else {
                    addPublicChatData(new HnRoomPublicChatBean.Builder()
                            .setItemType(HnRoomPublicChatBean.MSG_REDPACKET_OPEN)
                            .setContent(mHnRoomIMMsgBean.getData().getContent())
                            .setRepacketId(mHnRoomIMMsgBean.getData().getT_id())
                            .setRepacketType("openCan")
                            .setUserId(mHnRoomIMMsgBean.getData().getFuser().getUser_id())
                            .setUserName(mHnRoomIMMsgBean.getData().getFuser().getUser_nickname())
                            .setUserAvater(mHnRoomIMMsgBean.getData().getFuser().getUser_avatar())
                            .setUserSex(mHnRoomIMMsgBean.getData().getFuser().getUser_gender())
                            .setUserRichLv(mHnRoomIMMsgBean.getData().getFuser().getUser_rich_level())
                            .setUserType(mHnRoomIMMsgBean.getData().getUser_role_flg())
                            .setUserShowNew(mHnRoomIMMsgBean.getData().getFuser().getUserShowNew())
                            .setGuardType(mHnRoomIMMsgBean.getData().getUser_radio_guard_top_flg())
                            .setUserNumber(mHnRoomIMMsgBean.getData().getFuser().getUser_number())
                            .setUserCharmLv(mHnRoomIMMsgBean.getData().getFuser().getUser_charm_level())
                            .setUserNobilitySource(mHnRoomIMMsgBean.getData().getFuser().getUser_nobility_source())
                            .setUser_agent_category(mHnRoomIMMsgBean.getData().getUser_agent_category())
                            .build(), null);
                }
            }
        }
    }

    /**
     * 推荐房间
     */
    private synchronized void showRecommendRoomPop(View anchor, boolean atBottom) {
        // The previous pop is dismissed and its banner stopped before anything else, so an empty
        // list still closes the old pop before returning.
        dismissRecommendRoomTip();
        if (mBannerRecommRoomData.size() < 1) {
            return;
        }
        // Drops any pending message with this code before a new one is posted below, so only the
        // newest pop has a delayed message waiting.
        mHandler.removeMessages(RECOMMEND_ROOM_DIALOG_DISMISS);
        // The banner is set up inside initView, so the room list must be filled before show() is
        // called.
        mRecommendRoomPop = new TransformersTip(anchor, R.layout.pop_recommend_room) {
            public ConvenientBanner mBannerRoom;

            @Override
            protected void initView(View contentView) {
                mBannerRoom = contentView.findViewById(R.id.mBannerRoom);
                setRecommendRoomBanner(mBannerRoom);
            }
        }
                .setBgColor(Color.parseColor("#ffffffff"))//设置气泡背景色
                .setArrowHeightDp(6)//箭头高度，不为0才有效
                .setRadiusDp(6)  //气泡角圆角
                .setTipGravity(atBottom ? TransformersTip.TO_TOP | TransformersTip.ALIGN_RIGHT : TransformersTip.TO_BOTTOM | TransformersTip.ALIGN_RIGHT)//主要是通过这个来标记气泡是显示在左边还是右边
                .setTipOffsetXDp(atBottom ? -10 : 10)//气泡x方向偏移量
                .setTipOffsetYDp(0)//气泡y方向偏移量
                .setArrowOffsetXDp(atBottom ? 32 : -32)//箭头x方向偏移量，不为0才有效
                .setArrowOffsetYDp(0)//箭头y方向偏移量，不为0才有效
                .setArrowGravity(atBottom ? TransformersTip.TO_TOP | TransformersTip.ALIGN_LEFT : TransformersTip.TO_BOTTOM | TransformersTip.ALIGN_LEFT)//箭头在气泡的方位，不为None，并且箭头高度不为0才有效
                .setShadowSizeDp(6)//阴影尺寸设置，建议和气泡圆角大小一致
                .setBackgroundDimEnabled(false)//设置透明当前弹窗背景色
                .setDismissOnTouchOutside(true)//是否可以点击外部消失
                .show();

        // Delay before the same message code fires, picked from the banner size: 1 item gives 4000
        // ms, 2 to 14 items give (n + 1) * 2000 (3 items give 8000, 14 give 30000), and 15 or more
        // give 28000.
        mHandler.sendEmptyMessageDelayed(RECOMMEND_ROOM_DIALOG_DISMISS,
                mBannerRecommRoomData.size() == 1 ? 4000 :
                        (mBannerRecommRoomData.size() * 2000 >= 30000 ? 28000 :
                                ((mBannerRecommRoomData.size() + 1) * 2000)));
    }

    private void dismissRecommendRoomTip() {
        // Every exception while closing is swallowed. Clearing the field afterwards makes a
        // repeated call a no-op.
        try {
            if (mRecommendRoomPop != null) {
                ConvenientBanner banner = mRecommendRoomPop.getContentView().findViewById(R.id.mBannerRoom);
                banner.stopTurning();
                mRecommendRoomPop.dismissTip();
                mRecommendRoomPop = null;
            }
        } catch (Exception e) {

        }
    }

    private synchronized void setRecommendRoomBanner(ConvenientBanner banner) {
        // With fewer than 2 rooms the banner does not auto-turn, since there is nothing to page
        // to.
        if (mBannerRecommRoomData.size() < 2) {
            banner.stopTurning();
        } else {
            banner.startTurning();
        }
        banner.setPages(new CBViewHolderCreator() {
            @Override
            public HnBannerRecomRoomHolderView createHolder(View itemView) {
                return new HnBannerRecomRoomHolderView(itemView);
            }

            @Override
            public int getLayoutId() {
                return R.layout.banner_layout_recommend_room;
            }
        }, mBannerRecommRoomData).setOnItemClickListener(position -> {
            // The check runs at tap time against the same list given to setPages, so an
            // out-of-range position never reaches get().
            if (getActivity() == null || position >= mBannerRecommRoomData.size()) {
                return;
            }
            // No navigation when the current room id is empty or the tapped room is the one
            // already open.
            if (TextUtils.isEmpty(mRoomId) || mRoomId.equals(mBannerRecommRoomData.get(position).getRoom_id())) {
                return;
            }
            HnRoomEnterActivity.luncher(mActivity, mBannerRecommRoomData.get(position).getRoom_id(), false, "", "");
        });
    }

    /**
     * Throttled lookup. It runs only while the fragment is visible, the room flag is "Y", more
     * than 30000 ms have passed since the last request, and a seat fragment exists.
     */
    private void getRecommendRoomUserId(String userId) {
        if (!isVisibleToUser) {
            return;
        }
        if (mRoomBean != null && ("Y".equals(mRoomBean.getTop_recommend_room_flg())) &&
                System.currentTimeMillis() - mRecommendRoomTime > 30000 && mSeatFragment != null) {
            // The timestamp is stored before the lookup, so a null event still uses up the 30 s
            // window.
            mRecommendRoomTime = System.currentTimeMillis();
            HnRecomRoomViewEvent mRecomRoomViewEvent = mSeatFragment.getRoomUserMicId(userId);
            if (mRecomRoomViewEvent != null) {
                getRecommendRoom(mRecomRoomViewEvent);
            }
        }
    }

    /**
     * 获取推荐轮播
     *
     */
    private void getRecommendRoom(HnRecomRoomViewEvent event) {
        HnHashMap hnHashMap = new HnHashMap();
        hnHashMap.put("to_user_id", event.getUserId());
        OkGo.<HnRecommendRoomModel>post(NetConstant.setHttpUrl("/user/Organization/userRoomList"))
                .params(hnHashMap).isMultipart(true)
                .execute(new JsonCallback<HnRecommendRoomModel>() {
                    @Override
                    public void onRequestSuccess(HnRecommendRoomModel data, String timestamp) {
                        // The response can arrive after the fragment has left its activity, so
                        // nothing is shown then.
                        if (getActivity() == null) return;
                        // A missing or empty list keeps the previous banner data and shows no
                        // popup.
                        if (data.getD() == null || data.getD().getList() == null || data.getD().getList().size() == 0) {
                            return;
                        }
                        if (mBannerRecommRoomData == null) {
                            mBannerRecommRoomData = new ArrayList<>();
                        }
                        // The single list instance is emptied and refilled, so it holds only the
                        // latest response.
                        mBannerRecommRoomData.clear();
                        mBannerRecommRoomData.addAll(data.getD().getList());


                        // The popup is shown only after the data is in place, at the view and side
                        // carried by the event.
                        showRecommendRoomPop(event.getView(), event.isLeft());
                    }

                    @Override
                    public void onRequestFailure(int code, String msg) {

                    }
                });
    }

    class HnBannerRankViewHolder implements MZViewHolder<String> {
        private LinearLayout mLl1;
        private TextView mTvFreeGiftRank;
        private HnPileView mRecyclerRank;
        private boolean isfirst = true;

        @Override
        public View createView(Context context) {
            View view = LayoutInflater.from(context).inflate(R.layout.room_banner_rank_viewholder, null);
            mLl1 = view.findViewById(R.id.mLl1);
            mTvFreeGiftRank = view.findViewById(R.id.mTvFreeGiftRank);
            mRecyclerRank = view.findViewById(R.id.mRecyclerRank);
            return view;
        }

        @Override
        public void onBind(Context context, int position, String data) {
            // Even positions show the weekly top avatars and odd positions show the room hot
            // value. For example, position 5 gives index 1, the text page.
            int index = position % 2;
            switch (index) {
                case 0:
                    mLl1.setVisibility(View.VISIBLE);
                    mTvFreeGiftRank.setVisibility(View.GONE);
                    // The pile is reloaded only when the comma-separated string differs from what
                    // it already holds, so rebinding the same page does not reload images. For
                    // example, "a,b" splits into two urls.
                    if (!TextUtils.isEmpty(mRoomBean.getWeek_rank_top_avatar())
                            && !mRoomBean.getWeek_rank_top_avatar().equals(mRecyclerRank.getData())) {
                        mRecyclerRank.setUrls(Arrays.asList(mRoomBean.getWeek_rank_top_avatar().split(",")));
                        break;
                    }
                    // When the room has no avatars but the pile still holds old ones, the pile is
                    // cleared so stale avatars do not stay.
                    if (!TextUtils.isEmpty(mRecyclerRank.getData())) {
                        mRecyclerRank.clearData();
                        break;
                    }
                    // The first bind with nothing to show clears the pile once. Later binds in
                    // that state do nothing.
                    if (isfirst) {
                        isfirst = false;
                        mRecyclerRank.clearData();
                    }
                    break;
                case 1:
                    mLl1.setVisibility(View.GONE);
                    mTvFreeGiftRank.setVisibility(View.VISIBLE);
                    mTvFreeGiftRank.setText(mRoomBean.getRoomHotInfoValue());
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * 关闭当前流领取的提示
     */
    private void dismissFreeGiftPacketTip() {
        // Errors from dismissing are swallowed. The field is set to null only after dismissTip
        // returns.
        try {
            if (mFreeGiftPacketPop != null) {
                mFreeGiftPacketPop.dismissTip();
                mFreeGiftPacketPop = null;
            }
        } catch (Exception ignored) {

        }

    }

    /**
     * 当前流领取的提示
     */
    public void showFreeGiftPacketPop() {
        // Any earlier gift-packet tip is closed first so at most one is open. The flag set next is
        // later passed to the gift dialog.
        dismissFreeGiftPacketTip();
        mFreeGiftPacketPopShow = true;
        mFreeGiftPacketPop = new TransformersTip(mIvGift, R.layout.pop_free_gift_packet_hint) {
            @Override
            protected void initView(View popView) {
            }
        }.setBgColor(Color.parseColor("#ffffffff"))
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
     * 关闭礼物热度的提示
     */
    private void dismissFreeGiftHotTip() {
        try {
            if (mFreeGiftHotPop != null) {
                mFreeGiftHotPop.dismissTip();
                mFreeGiftHotPop = null;
            }
        } catch (Exception ignored) {

        }


    }

    public void showFreeGiftHotPop(final HnRoomImMsgEntity.DataBean entity) {
        // Any open hot tip is closed and its pending delayed message removed before a new tip is
        // shown, so the 3500 ms delay always restarts from this call.
        dismissFreeGiftHotTip();
        mHandler.removeMessages(FREE_GIFT_RANK_HOT_RESULT);
        mFreeGiftHotPop = new TransformersTip(tvRoomHotValue, R.layout.pop_free_gift_hot) {
            private HnSkinTextView mTvRankState;

            @Override
            protected void initView(View popView) {
                TextView mTvRank = popView.findViewById(R.id.mTvRank);
                mTvRank.setText("获得名次：" + entity.getRank_index());
                TextView mTvHot = popView.findViewById(R.id.mTvHot);
                mTvHot.setText("总热度：" + entity.getHot_value());

                mTvRankState = (HnSkinTextView) popView.findViewById(R.id.mTvRankState);
                // The colour and arrow follow the sign of the rank change: positive goes up, zero
                // stays level, negative goes down.
                if (entity.getChange_number() > 0) {
                    mTvRankState.setTextColor(0xFFFF6B64);
                    mTvRankState.setRightDrawable(R.drawable.icon_free_gift_rank_up);
                } else if (entity.getChange_number() == 0) {
                    mTvRankState.setTextColor(ContextCompat.getColor(mActivity, R.color.comm_text_color_black_s));
                    mTvRankState.setRightDrawable(R.drawable.icon_free_gift_rank_balance);
                } else {
                    if (entity.getChange_number() < 0) {
                        mTvRankState.setTextColor(0xFF29EB80);
                        mTvRankState.setRightDrawable(R.drawable.icon_free_gift_rank_down);
                    }
                }

            }
        }.setBgColor(Color.parseColor("#00000000"))
                .setArrowHeightDp(0)
                .setRadiusDp(0)
                .setTipGravity(TransformersTip.TO_BOTTOM | TransformersTip.ALIGN_RIGHT)
                .setTipOffsetXDp(20)
                .setTipOffsetYDp(10)
                .setArrowOffsetXDp(-16)
                .setArrowOffsetYDp(0)
                .setArrowGravity(TransformersTip.TO_BOTTOM | TransformersTip.ALIGN_RIGHT)
                .setShadowSizeDp(0)
                .setBackgroundDimEnabled(false)
                .setDismissOnTouchOutside(true)
                .show();
        mHandler.sendEmptyMessageDelayed(FREE_GIFT_RANK_HOT_RESULT, 3500);
    }

    /**
     * 关闭邀请上麦的提示
     */
    private void dismissInviteUserTip() {
        try {
            if (mInviteUserPop != null) {
                mInviteUserPop.dismissTip();
                mInviteUserPop = null;
            }
        } catch (Exception ignored) {

        }

    }

    /**
     * 邀请上麦的提示
     *
     * @param anchorView View
     * @param gravity    提示位置：0、-1 或其他
     */
    private void showInviteUserPop(View anchorView, int gravity) {
        dismissInviteUserTip();
        // The pending delayed message for this tip is dropped and posted again after show, so only
        // one is ever queued and the 3000 ms delay restarts on each call.
        mHandler.removeMessages(INVITE_USER_DIALOG_DISMISS);
        mInviteUserPop = new TransformersTip(anchorView, R.layout.pop_invite_user_in_room) {
            @Override
            protected void initView(View popView) {
            }
        }.setBgColor(ContextCompat.getColor(mActivity, R.color.main_color_theme))
                .setArrowHeightDp(6)
                .setRadiusDp(4)
                .setTipGravity(gravity == 0 ? TransformersTip.CENTER_VERTICAL | TransformersTip.ALIGN_LEFT : gravity == -1 ? TransformersTip.TO_TOP | TransformersTip.ALIGN_LEFT : TransformersTip.TO_BOTTOM | TransformersTip.ALIGN_LEFT)
                .setTipOffsetXDp(0)
                .setTipOffsetYDp(gravity == 0 ? -10 : 6)
                .setArrowOffsetXDp(gravity == 0 ? 0 : (gravity == -1 ? 16 : -16))
                .setArrowOffsetYDp(0)
                .setArrowGravity(gravity == 0 ? TransformersTip.CENTER_VERTICAL | TransformersTip.ALIGN_RIGHT : (gravity == -1 ? TransformersTip.TO_TOP | TransformersTip.ALIGN_RIGHT : TransformersTip.TO_BOTTOM | TransformersTip.ALIGN_RIGHT))
                .setShadowSizeDp(0)
                .setBackgroundDimEnabled(false)
                .setDismissOnTouchOutside(true)
                .show();
        mHandler.sendEmptyMessageDelayed(INVITE_USER_DIALOG_DISMISS, 3000);
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_room;
    }

    @Override
    public void onChangeTvGoMicAndNumBackground(int num) {

    }

    /**
     * 播放音效
     */
    @Override
    public void onSoundEffectStart(HnMediaFileInfo info) {
    }

    @Override
    public void onMusicSeekTo(long timestamp) {
    }

    /**
     * Plays one queued gif per call for the host or boss seat. Each url is taken from the head of
     * that seat's list and removed before playback, and onStop calls back in, so urls play one at
     * a time in arrival order until the list is empty.
     */
    private synchronized void showMagicalGif(boolean isHost) {
        if (getActivity() == null) return;
        String url;
        if (isHost) {
            if (mIvMicHostMagical == null || mHostMessage == null || TextUtils.isEmpty(mHostMessage.getUser_id())
                    || mHostMessage.getMagicalUrls().size() == 0) {
                return;
            }
            // A visible view means a gif is still playing. The url stays queued and is picked up
            // when that playback stops.
            if (mIvMicHostMagical.getVisibility() == View.VISIBLE) {
                return;
            }
            url = mHostMessage.getMagicalUrls().get(0);

            if (mHostMessage.getMagicalUrls().size() > 0) {
                mHostMessage.getMagicalUrls().remove(0);
            }
        } else {
            if (mIvBossMicMagical == null || mBossMessage == null || TextUtils.isEmpty(mBossMessage.getUser_id())
                    || mBossMessage.getMagicalUrls().size() == 0) {
                return;
            }
            if (mIvBossMicMagical.getVisibility() == View.VISIBLE) {
                return;
            }
            url = mBossMessage.getMagicalUrls().get(0);

            if (mBossMessage.getMagicalUrls().size() > 0) {
                mBossMessage.getMagicalUrls().remove(0);
            }
        }
        if (TextUtils.isEmpty(url)) return;
        if (getActivity() == null) return;
        FrescoConfig.showGifOnce(isHost ? mIvMicHostMagical : mIvBossMicMagical, url, new FrescoGifListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onStop() {
                // The view is hidden before the recursive call so the visibility check at the top
                // lets the next url through.
                if (getActivity() == null) return;
                if (isHost) {
                    if (mIvMicHostMagical != null) mIvMicHostMagical.setVisibility(View.GONE);
                } else {
                    if (mIvBossMicMagical != null) mIvBossMicMagical.setVisibility(View.GONE);
                }
                if (isHost) {
                    if (mHostMessage == null || TextUtils.isEmpty(mHostMessage.getUser_id()) || mHostMessage.getMagicalUrls().size() == 0) {
                        return;
                    }
                    showMagicalGif(isHost);
                } else {
                    if (mBossMessage == null || TextUtils.isEmpty(mBossMessage.getUser_id()) || mBossMessage.getMagicalUrls().size() == 0) {
                        return;
                    }
                    showMagicalGif(isHost);
                }
            }
        });
    }

    /**
     * 获取随机麦序号
     */
    private String getRandomMicPos() {
        // The candidate list is rebuilt on every call from the current seats. Circle rooms check
        // only the first five seats, other rooms check all. A seat counts when it is present, has
        // no user, has a number other than "0" and an open flag other than "N".
        randomMic.clear();

        if (TtRoomConstans.ROOM_SMALL_CIRCLE.equals(mRoomBean.getRoom_category())) {
            for (int i = 0; i < 5; i++) {
                if (mRoomBean.getRoom_seat().get(i) != null && !mRoomBean.getRoom_seat().get(i).haveUser()
                        && !"0".equals(mRoomBean.getRoom_seat().get(i).getRoom_seat_number())
                        && !"N".equals(mRoomBean.getRoom_seat().get(i).getRoom_seat_open_flg())) {
                    randomMic.add(mRoomBean.getRoom_seat().get(i).getRoom_seat_number());
                }
            }
        } else {
            for (int i = 0; i < mRoomBean.getRoom_seat().size(); i++) {
                if (mRoomBean.getRoom_seat().get(i) != null && !mRoomBean.getRoom_seat().get(i).haveUser()
                        && !String.valueOf(0).equals(mRoomBean.getRoom_seat().get(i).getRoom_seat_number())
                        && !"N".equals(mRoomBean.getRoom_seat().get(i).getRoom_seat_open_flg())
                        && !"N".equals(mRoomBean.getRoom_seat().get(i).getRoom_seat_open_flg())) {
                    randomMic.add(mRoomBean.getRoom_seat().get(i).getRoom_seat_number());
                }
            }
        }
        HnLogUtils.e("所有麦位：", "randomMic：" + randomMic.toString());
        // "-1" is returned when no seat qualifies.
        if (randomMic.size() <= 0) return "-1";
        // Math.random is in [0, 1), so the index lies in [0, size). For example, size 3 and 0.7
        // give index 2.
        int randomIndex = (int) (Math.random() * randomMic.size());//获取随机数  [0,len)
        HnLogUtils.e("随机生成麦位：", "result mic：" + randomMic.get(randomIndex));
        return randomMic.get(randomIndex) == null ? "-1" : randomMic.get(randomIndex);
    }

    @Override
    public void onJoinGroupCallback(int code, String msg) {

    }

    @Override
    public void onGroupDelete(String groupId) {

    }

    private void setAudioVolumeItemState(String userId) {
        List<HnMicSeatVacancy> micSeatUserData = getMicSeatUserData();

        for (int i = 0; i < micSeatUserData.size(); i++) {
            if (micSeatUserData.get(i) == null || micSeatUserData.get(i).getSeat() == null) {
                continue;
            }
            if ("0".equals(micSeatUserData.get(i).getSeat().getUser_id())) {
                continue;
            }

            // The user id is matched either as room id, underscore, user id or as the bare user
            // id. For example, room "12" and user "34" match "12_34" or "34".
            if (userId.equals(mRoomId + "_" + micSeatUserData.get(i).getSeat().getUser_id()) ||
                    userId.equals(micSeatUserData.get(i).getSeat().getUser_id())) {
                // The animation starts only while the activity is resumed, but the loop stops at
                // the first matching seat either way.
                if (mSeatFragment != null && mActivity.mActivityOnResume) {
                    mSeatFragment.startAnimations(i);
                }
                break;
            }
        }
    }

    /**
     * 引导领取大礼物
     */
    private void showFirstEnterRoomDialog(String title, String text, String coin) {
        HnRoomFirstCardDialog.newInstance(title, text, coin)
                .setListener(new HnRoomFirstCardDialog.OnUseListener() {
                    @Override
                    public void onUse() {
                        if (getActivity() == null) return;
                        ((HnRoomActivity) getActivity()).showGiftDialog(mFreeGiftPacketPopShow, true);
                        mFreeGiftPacketPopShow = false;
                    }

                    @Override
                    public void dismiss() {
                    }
                })
                .show(getChildFragmentManager(), "");
    }

    public void initHostBgSvga() {
        // Order rooms never get a host seat background.
        if (mRoomBean == null) return;
        if (TtRoomConstans.ROOM_CATE_ORDER.equals(mRoomBean.getRoom_category())) return;
        if (!TextUtils.isEmpty(mRoomBean.getHost_seat_effects_source())) {
            // Type 100 routes the loaded entity to the host background view. The source string is
            // passed as both key and value.
            passCacheLoad(TYPE_CACHE_HOST_WEAR, mRoomBean.getHost_seat_effects_source(), mRoomBean.getHost_seat_effects_source(), null);
        } else {
            if (mSVGARoomHostBg != null) {
                mSVGARoomHostBg.clear();
                mSVGARoomHostBg.setVisibility(View.INVISIBLE);
            }
        }


    }

    public void passCacheLoad(int type, String key, String value, OnCacheLoadCallBack callBack) {
        SVGALoadUtilKt.loadSVGAWithCache(value, new Function1<SVGAVideoEntity, Unit>() {
            @Override
            public Unit invoke(SVGAVideoEntity entity) {
                // Only types 100 and 200 use the loaded entity. Any other type loads the file and
                // drops the result.
                switch (type) {
                    case TYPE_CACHE_HOST_WEAR:
                        if (mSVGARoomHostBg != null) {
                            mSVGARoomHostBg.setVisibility(View.VISIBLE);
                            mSVGARoomHostBg.setVideoItem(entity);
                            mSVGARoomHostBg.startAnimation();
                        }
                        break;
                    case TYPE_CACHE_HOST_SPEAK:
                        // Type 200 hands the entity to the caller and does nothing when no
                        // callback is given.
                        if (callBack != null) {
                            callBack.callback(entity);
                        }
                        break;
                }
                return null;
            }
        }, () -> null);
    }

    public interface OnCacheLoadCallBack {
        void callback(SVGAVideoEntity entity);
    }

    public void updateHostBgSvga(String value) {
        if (mRoomBean == null || mSVGARoomHostBg == null) return;
        // The new source is stored before reloading because initHostBgSvga reads it from
        // mRoomBean. An empty value clears and hides the view instead.
        mRoomBean.setHost_seat_effects_source(value);
        if (TextUtils.isEmpty(value)) {
            mSVGARoomHostBg.clear();
            mSVGARoomHostBg.setVisibility(View.INVISIBLE);
        } else {
            initHostBgSvga();
        }
    }

    public void updateHostBgSvga(String url, String key, String value) {
        if (mRoomBean == null || mSVGARoomHostBg == null) return;
        mRoomBean.setHost_seat_effects_source(value);
        if (TextUtils.isEmpty(value)) {
            mSVGARoomHostBg.clear();
            mSVGARoomHostBg.setVisibility(View.INVISIBLE);
        } else {
            initHostBgSvga();
        }

        // The background url and key are stored on the room bean before the activity is told, so
        // setRoomBg below reads the updated bean.
        mRoomBean.setRoom_background_img(url);
        mRoomBean.setRoom_background_source(key);
        ((HnRoomActivity)mActivity).updateRoomBg(url, key);
        ((HnRoomActivity)mActivity).setRoomBg(mRoomBean.getRoom_category(), mRoomBean.getRoom_background());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void roomMsgForbiddenAdd(RoomMsgSendModel model) {
        // A null model or a model without a bean is ignored.
        if (model != null && model.getBean() != null) {
            addPublicChatData(model.getBean());
        }
    }
}
