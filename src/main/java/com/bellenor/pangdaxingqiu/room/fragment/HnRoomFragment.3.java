package com.bellenor.pangdaxingqiu.room.fragment;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.google.gson.Gson;
import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseFragment;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.control.HnUserControl;
import com.hn.library.dialog.TxBaseDialogCallBack;
import com.hn.library.ext.ExtKt;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.im.TCChatRoomMgr;
import com.hn.library.utils.HnPrefUtils;
import com.orhanobut.hawk.Hawk;
import com.seldarel.bean.HnRoomSayHiBean;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.biz.HnBroadCastBiz;
import com.bellenor.pangdaxingqiu.biz.HnNuggetBiz;
import com.bellenor.pangdaxingqiu.biz.HnRoomBiz;
import com.bellenor.pangdaxingqiu.room.TtRoomConstans;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomActivity;
import com.bellenor.pangdaxingqiu.room.entity.HnMicSeatVacancy;
import com.bellenor.pangdaxingqiu.room.entity.HnRoomPublicChatBean;
import com.bellenor.pangdaxingqiu.room.fragment.micseat.HnBaseMicSeatFragment;
import com.bellenor.pangdaxingqiu.room.fragment.micseat.HnMicSeatController;
import com.bellenor.pangdaxingqiu.room.game.HnRoomGameEnterDialog;
import com.bellenor.pangdaxingqiu.room.game.alchemical.HnRoomAlchemicalDialog;
import com.bellenor.pangdaxingqiu.room.game.hualuoshuijia.HnHuaLuoShuiJiaDialog;
import com.bellenor.pangdaxingqiu.room.game.turntable.HnTurntableDialog;
import com.bellenor.pangdaxingqiu.room.game.turntable.duobao.DuoBaoFragment;
import com.bellenor.pangdaxingqiu.room.manager.TtRoomGiftManager;
import com.bellenor.pangdaxingqiu.room.model.TtEnterRoomMessageModel;
import com.bellenor.pangdaxingqiu.room.music.util.ZegoMusicPlayCallback;
import com.bellenor.pangdaxingqiu.room.music.util.ZegoMusicPlayer;
import com.bellenor.pangdaxingqiu.room.view.RoomGiftLayout;
import com.bellenor.pangdaxingqiu.ui.eggfrenzy.dialog.HnEggFrenzyDialog;
import com.bellenor.pangdaxingqiu.ui.gift.anim.GiftAnimationControl;
import com.bellenor.pangdaxingqiu.ui.gift.anim.GiftAnimationEndListener;
import com.bellenor.pangdaxingqiu.ui.gift.anim.GiftFrameLayout;
import com.bellenor.pangdaxingqiu.ui.gift.anim.GiftModel;
import java.util.ArrayList;
import java.util.List;

/**
 * Room screen fragment. It receives chat room events, acts as the controller for the mic seat
 * fragment and listens to the background music player.
 */
public class HnRoomFragment extends BaseFragment implements BaseRequestStateListener, TCChatRoomMgr.TCChatRoomListener, HnMicSeatController, ZegoMusicPlayCallback {

    @BindView(R.id.mIvNoticeTitle)
    TextView mIvNoticeTitle;
    @BindView(R.id.mIvHost)
    FrescoImageView mIvHost;
    @BindView(R.id.mIvBossHead)
    FrescoImageView mIvBossHead;
    @BindView(R.id.mRlBossOrder)
    LinearLayout mRlBossOrder;
    @BindView(R.id.mIvGruadRank)
    TextView mIvGruadRank;
    @BindView(R.id.mIvPkInvite)
    FrescoImageView mIvPkInvite;
    @BindView(R.id.tvRoomHotValue)
    TextView tvRoomHotValue;
    @BindView(R.id.ivGameEnter)
    ImageView ivGameEnter;
    @BindView(R.id.mRoomGiftLayout)
    RoomGiftLayout mRoomGiftLayout;
    @BindView(R.id.mKeyBoardLayout)
    RelativeLayout mKeyBoardLayout;
    @BindView(R.id.mGiftFrame1)
    GiftFrameLayout mGiftFrame1;
    @BindView(R.id.mGiftFrame2)
    GiftFrameLayout mGiftFrame2;
    @BindView(R.id.rlRoot)
    RelativeLayout rlRoot;

    private TtRoomGiftManager mGiftRoomManager;
    private HnBaseMicSeatFragment mSeatFragment;

    /**
     * 麦上声音开启状态
     */
    private boolean MINE_MIC_OPEN;
    /**
     * 进入房间时是否需要播放背景音乐
     */
    private boolean mIsPlayMusic;
    /**
     * 房间Biz
     */
    private HnRoomBiz mRoomBiz;
    /**
     * 广播Biz
     */
    private HnBroadCastBiz mBroadCastBiz;
    private Handler mHandler;

    private String mRoomId;
    private boolean isFirstJoin;
    private List<HnRoomPublicChatBean> mPublicData;
    private TtEnterRoomMessageModel.DBean mRoomBean;
    /**
     * 神秘人点单
     */
    private TtEnterRoomMessageModel.DBean.OrderDemandBean mOrderBean;
    /**
     * 背景音乐播放类
     */
    private ZegoMusicPlayer mMusicManager;
    /**
     * 金块
     */
    private HnNuggetBiz mNuggetBiz;

    private TtEnterRoomMessageModel.DBean.RoomSeatBean mHostMessage;
    private Gson mGson;
    /**
     * 自己是否在麦上
     */
    private boolean isMeOnSeat;

    private int mStatusBarHeight;
    private GiftAnimationControl mGiftAnimationControl;
    /**
     * 厅主头像坐标位置
     */
    private int[] mHostLocation;
    /**
     * 神秘人头像坐标位置
     */
    private int[] mBossLocation;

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
                if ("normal".equals(mRoomBean.getRoom_category())) { //普通
                    showNormalGuide();
                } else if ("order".equals(mRoomBean.getRoom_category())) { // 神秘人
                    showOrderGuide();
                }
            }
        }, 800);
        TextUtils.isEmpty(HnUserControl.getInstance().getDeviceRechargeUrl());
        // Rooms the user has not collected get message 65570 after 30 seconds.
        if (!"Y".equals(mRoomBean.getCollect_flg())) {
            // 非收藏房间延时发送消息
            mHandler.sendEmptyMessageDelayed(65570, 30000);
        }
        if (mRoomBean.getRed_envelope() != null)
            setRedpacketData(mRoomBean.getRed_envelope().getData());
        mRoomBiz.getActivityBanner();
        // Runs only on the first join. Message 65574 goes out after 1.5 s, unless this room id is
        // the one stored under "room_show_notice_room_id" or the user has a manager role. Message
        // 65575 always goes out after 20 s.
        if (isFirstJoin) {
            mIvNoticeTitle.setVisibility(View.VISIBLE);
            // 判断是否显示开播提醒文字
            if (!(Hawk.contains("room_show_notice_room_id") && mRoomId.equals(Hawk.get("room_show_notice_room_id"))) && !TtRoomConstans.userIsManage(mRoomBean.getUser_role_flg())) {
                mHandler.sendEmptyMessageDelayed(65574, 1500);
            }
            mHandler.sendEmptyMessageDelayed(65575, 20000);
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
                                    .setItemType(17)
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
                                    .setItemType(6)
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
            if ("radio".equals(mRoomBean.getRoom_category()) && mHostMessage != null && mHostMessage.haveUser()) {
                mIvGruadRank.setVisibility(View.VISIBLE);
                return;
            }
            mIvGruadRank.setVisibility(View.GONE);
        }
    }
}
