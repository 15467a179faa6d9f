/*
 * Runs one party voice room screen. It reads the room data from the launching Intent and builds a
 * three-page ViewPager whose middle page, HnRoomFragment at index 1, carries most room logic; many
 * methods here cast mFragments.get(1) to that type. It also builds a locked side drawer with menu
 * actions and a list of other rooms. It layers overlay effects on top: big-gift videos, blind and
 * notify queues, entry mounts, a timed red packet and a free-gift countdown. A heartbeat runs
 * while the screen is resumed, over the websocket when one exists and over HTTP otherwise. Leaving
 * either ends the session (exitRoom, then leaveActivityRoom) or shrinks it into a FloatingView
 * (smallRoom, back key, onPause).
 */
package com.bellenor.pangdaxingqiu.room.activity;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.coorchice.library.SuperTextView;
import com.google.gson.Gson;
import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.base.adapter.BaseViewHolder;
import com.hn.library.base.adapter.CommRecyclerAdapter;
import com.hn.library.config.NetConstant;
import com.hn.library.control.HnUserControl;
import com.hn.library.dialog.CommDialog;
import com.hn.library.ext.VAPLoadUtilKt;
import com.hn.library.ext.VideoInfo;
import com.hn.library.ext.ViewExtKt;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.glide.GlideCacheUtil;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.okgocallback.HnHashMap;
import com.hn.library.okgocallback.JsonCallback;
import com.hn.library.recycler.HnLinearLayoutManager;
import com.hn.library.svga.SVGAUtilKt;
import com.hn.library.utils.HnDateUtils;
import com.hn.library.utils.HnDimenUtil;
import com.hn.library.utils.HnLogUtils;
import com.hn.library.utils.HnPrefUtils;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.checkEmulator.HnEmulatorCheckUtil;
import com.hn.library.view.edit.HnSkinTextView;
import com.hn.library.websocket.WebSocketHandler;
import com.hn.library.websocket.model.WebSocketSendModel;
import com.hn.library.writelog.HnWriteLogSDCard;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.orhanobut.hawk.Hawk;
import com.calnotix.chatui.enity.MessageInfo;
import com.calnotix.chatui.imsdk.ChatSendMessageUtil;
import com.seldarel.bean.HnRoomFloatBean;
import com.seldarel.bean.HnRoomSetBean;
import com.seldarel.event.EventBusBean;
import com.seldarel.event.HnRoomPushConst;
import com.seldarel.model.HnGetRedpacketModel;
import com.seldarel.model.HnRoomExitModel;
import com.seldarel.model.HnRoomHeartBeatModel;
import com.seldarel.model.HnRoomPartyRandomModel;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qgame.animplayer.AnimConfig;
import com.tencent.qgame.animplayer.AnimView;
import com.tencent.qgame.animplayer.inter.IAnimListener;
import com.tencent.qgame.animplayer.util.ScaleType;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.biz.HnRoomBiz;
import com.bellenor.pangdaxingqiu.floatingview.FloatingView;
import com.bellenor.pangdaxingqiu.room.TtRoomConstans;
import com.bellenor.pangdaxingqiu.room.adapter.HnRoomDrawerAdapter;
import com.bellenor.pangdaxingqiu.room.adapter.HnRoomDrawerRoomAdapter;
import com.bellenor.pangdaxingqiu.room.dialog.HnRoomSealRoomDialog;
import com.bellenor.pangdaxingqiu.room.dialog.HnRoomShareAndOtherDialog;
import com.bellenor.pangdaxingqiu.room.dialog.HnRoomSuperHintInputDialog;
import com.bellenor.pangdaxingqiu.room.dialog.appredpacket.HnRoomRedpacketOpenFailDialog;
import com.bellenor.pangdaxingqiu.room.dialog.appredpacket.HnRoomRedpacketOpenSuccessDialog;
import com.bellenor.pangdaxingqiu.room.entity.HnBlindAnimBean;
import com.bellenor.pangdaxingqiu.room.entity.HnRoomImGiftMsgEntity;
import com.bellenor.pangdaxingqiu.room.entity.HnRoomImMsgEntity;
import com.bellenor.pangdaxingqiu.room.entity.HnRoomNotifyBean;
import com.bellenor.pangdaxingqiu.room.fragment.HnRoomChatFragment;
import com.bellenor.pangdaxingqiu.room.fragment.HnRoomFragment;
import com.bellenor.pangdaxingqiu.room.fragment.HnRoomUserParentFragment;
import com.bellenor.pangdaxingqiu.room.manager.TtRoomBlindAnimManager;
import com.bellenor.pangdaxingqiu.room.manager.TtRoomMountManager;
import com.bellenor.pangdaxingqiu.room.manager.TtRoomNotifyManager;
import com.bellenor.pangdaxingqiu.room.model.TtEnterRoomMessageModel;
import com.bellenor.pangdaxingqiu.room.model.TtRoomSendMessageModel;
import com.bellenor.pangdaxingqiu.room.utils.TtRoomRecoveryUtil;
import com.bellenor.pangdaxingqiu.room.view.HnMoveLinerLayout;
import com.bellenor.pangdaxingqiu.room.view.RoomBlindAnimLayout;
import com.bellenor.pangdaxingqiu.track.HnTracking;
import com.bellenor.pangdaxingqiu.ui.eggfrenzy.model.HnEggHammerModel;
import com.bellenor.pangdaxingqiu.ui.gift.HnSendGiftModel;
import com.bellenor.pangdaxingqiu.ui.gift.biganim.BigGiftActionManager;
import com.bellenor.pangdaxingqiu.ui.gift.biganim.BigGiftChannel;
import com.bellenor.pangdaxingqiu.ui.gift.biganim.HnBigGiftBean;
import com.bellenor.pangdaxingqiu.ui.gift.biganim.HnBigGiftVideoBeanWrapper;
import com.bellenor.pangdaxingqiu.ui.gift.dialog.HnGiftDialog;
import com.bellenor.pangdaxingqiu.ui.userrank.activity.HnRoomRankActivity;
import com.bellenor.pangdaxingqiu.utils.MyCountDownTimer;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Also acts as the BaseRequestStateListener for HnRoomBiz, so results of the random-room request
 * come back through requestSuccess and requestFail below. It is registered on EventBus for gift,
 * push and heartbeat events, and the subscriber methods check the room id where a payload carries
 * one.
 */
public class HnRoomActivity extends BaseActivity implements BaseRequestStateListener {

    /**
     * Holds the three room pages; the index order set up in initViewPager is relied on throughout
     * the class.
     */
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;
    /**
     * Opened only from code through the mIvMore button, because initDrawer locks it closed against
     * swipe gestures.
     */
    @BindView(R.id.drawerLayout)
    DrawerLayout drawerLayout;
    /**
     * Inflated lazily in initDrawer; the drawer's two RecyclerViews are looked up from the
     * inflated root, not bound here.
     */
    @BindView(R.id.drawerStub)
    ViewStub mDrawerStub;

    @BindView(R.id.mViewTop)
    View mViewTop;

    /**
     * Small status dot whose solid colour setImConnectState picks from a numeric IM connection
     * state.
     */
    @BindView(R.id.mIvImConnectState)
    SuperTextView mIvImConnectState;

    @BindView(R.id.mTvCollect)
    TextView mTvCollect;
    @BindView(R.id.mTvRoomCoinRank)
    TextView mTvRoomCoinRank;

    @BindView(R.id.mIvRoomBg)
    ImageView mIvRoomBg;
    /**
     * Animated background that is paused and resumed around lifecycle calls, tracked by
     * mSvgaAnimPause.
     */
    @BindView(R.id.mSVGARoomBg)
    SVGAImageView mSVGARoomBg;

    /**
     * Channel view driven by mBigGiftActionManager once addRoomBigAnim first runs.
     */
    @BindView(R.id.mBigGift)
    BigGiftChannel mBigGift;
    /**
     * Plays the red packet intro animation; when it finishes, the clickable packet view is placed
     * inside mFlRedPacket.
     */
    @BindView(R.id.mSVGARedPacket)
    SVGAImageView mSVGARedPacket;
    @BindView(R.id.mFlRedPacket)
    FrameLayout mFlRedPacket;
    @BindView(R.id.mIvFreeGiftAnim)
    ImageView mIvFreeGiftAnim;
    @BindView(R.id.mTvFreeGiftTime)
    TextView mTvFreeGiftTime;
    @BindView(R.id.mFlMount)
    FrameLayout mFlMount;


    @BindView(R.id.mTvName)
    HnSkinTextView mTvName;
    @BindView(R.id.mTvRoomId)
    TextView mTvRoomId;
    @BindView(R.id.mTvOnlineNum)
    TextView mTvOnlineNum;

    @BindView(R.id.mRoomBlindAnimLayout)
    RoomBlindAnimLayout mRoomBlindAnimLayout;
    @BindView(R.id.mFrameNotify)
    FrameLayout mFrameNotify;
    @BindView(R.id.mLlFreeGift)
    HnMoveLinerLayout mLlFreeGift;
    @BindView(R.id.rvRankHead)
    RecyclerView rvRankHead;


    /**
     * Video player for big-gift MP4 effects started from playRoomBigGiftVideoAnim.
     */
    @BindView(R.id.mPlayerView)
    AnimView mPlayerView;

    /**
     * Room data passed in the launch Intent; many methods return early when it is null, and
     * initViewPager finishes the activity in that case.
     */
    private TtEnterRoomMessageModel.DBean mRoomBean;
    private HnRoomDrawerAdapter mDrawerAdapter;
    private HnRoomDrawerRoomAdapter mDrawerRoomAdapter;
    /**
     * Backing list handed to the drawer room adapter; click handlers bound-check positions against
     * it before reading a room id.
     */
    private List<HnRoomPartyRandomModel.DBean.ListBean> mDrawerRoomList = new ArrayList<>();
    private HnRoomBiz mRoomBiz;
    private String mRoomId;
    private String trackConst;
    /**
     * Avatar URLs of the top-three contributors, padded to exactly three entries by checkHeadData
     * so the three fixed rows can always index it.
     */
    private List<String> mHeadData = new ArrayList<>();
    private CommRecyclerAdapter mHeadAdapter;
    private UMShareAPI mShareAPI = null;
    private ShareAction mShareAction;
    /**
     * Seat index of the current user, or -1 when not seated; index 0 is treated as the host seat
     * by getMineIsHostSeat.
     */
    private int mMineSeatPosition = -1;
    private List<Fragment> mFragments = new ArrayList<>();
    private TtRoomBlindAnimManager mRoomBlindAnimManager;
    private BigGiftActionManager mBigGiftActionManager;
    private TtRoomNotifyManager mNotifyManager;
    private TtRoomMountManager mMountManager;
    /**
     * True once the user really leaves, which stops showFloatView from creating a floating window
     * and makes onDestroyEvent clear the floating data.
     */
    private boolean mCompleteLeaveRoom = false;
    /**
     * Whether this launch is a first entry into the room; taken from the "join" extra, which
     * defaults to true when absent.
     */
    private boolean mIsJoin = true;
    private boolean mIsShutUp = false;
    /**
     * Set when the background SVGA is stopped by onStopEvent so onResume knows to restart it.
     */
    private boolean mSvgaAnimPause = false;
    private Random mRandom;
    /**
     * Set from the heartbeat's heart_gift_flg and by the free-gift countdown reaching zero;
     * cleared after a successful claim.
     */
    private boolean mCanGetFreeGift = false;
    /**
     * Timestamp of the last accepted click for showCanClickTouch's one-second throttle.
     */
    private long mClickTime = 0;

    /**
     * Convenience overload that always marks the launch as a first join.
     */
    public static void actionStart(Activity activity, String trackConst, String room_id, TtEnterRoomMessageModel.DBean bean) {
        actionStart(activity, trackConst, room_id, bean, true);
    }

    /**
     * Passes room id, room data, tracking key and join flag as extras, then posts
     * "Close_SetRoomMessageActivity" on EventBus so a listening screen can close itself after the
     * room opens.
     */
    public static void actionStart(Activity activity, String trackConst, String room_id, TtEnterRoomMessageModel.DBean bean, boolean isFirstJoin) {

        activity.startActivity(new Intent(activity, HnRoomActivity.class)
                .putExtra("roomId", room_id)
                .putExtra("bean", bean)
                .putExtra("trackConst", trackConst)
                .putExtra("join", isFirstJoin));
        EventBus.getDefault().post(new EventBusBean(0, "Close_SetRoomMessageActivity", null));
    }

    /**
     * Same as actionStart but without a tracking key, so onCreateNew skips page tracking for
     * launches from here.
     */
    public static void luncher(Activity mContext, String roomId, TtEnterRoomMessageModel.DBean bean) {
        luncher(mContext, roomId, bean, true);
    }

    /**
     * Identical extras to actionStart minus "trackConst"; also posts the close event after
     * starting the room.
     */
    public static void luncher(Activity activity, String room_id, TtEnterRoomMessageModel.DBean bean, boolean isFirstJoin) {
        activity.startActivity(new Intent(activity, HnRoomActivity.class)
                .putExtra("roomId", room_id)
                .putExtra("bean", bean)
                .putExtra("join", isFirstJoin));
        EventBus.getDefault().post(new EventBusBean(0, "Close_SetRoomMessageActivity", null));
    }

    /**
     * Only defers to the base class; a new Intent does not reload the room, so the original extras
     * stay in use.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_room;
    }

    /**
     * Runs the setup in order: recovery check, EventBus registration, window flags, reading
     * extras, tracking, header sizing, then drawer and pages. initViewPager must run after the
     * extras are read because it needs mRoomBean and mRoomId.
     */
    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        // A recreate after the system killed the process is redirected to a normal launch and this
        // instance finishes at once, so none of the setup below runs for it.
        if (TtRoomRecoveryUtil.isAbnormalRecreate(savedInstanceState)) {
            TtRoomRecoveryUtil.redirectToNormalLaunch(this);
            finish();
            return;
        }
        // Guards against a second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Frees Glide's in-memory images before loading the heavy room UI; onDestroyEvent does the
        // same on the way out.
        GlideCacheUtil.getInstance().clearImageMemoryCache(this);
        //保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setImmersionStatue();

        setSwipeBackEnable(false);
        setShowTitleBar(false);
        // Drops any cached gift list so the gift dialog fetches fresh data for this room.
        Hawk.delete("gift_list_data");

        // Share objects kept for the invite dialog; onActivityResult forwards results to
        // UMShareAPI so share callbacks complete.
        mShareAPI = UMShareAPI.get(this);
        mShareAction = new ShareAction(this);

        // Extras read here are the only source of room identity for the rest of the lifecycle.
        mRoomId = getIntent().getStringExtra("roomId");
        mIsJoin = getIntent().getBooleanExtra("join", true);
        mRoomBean = getIntent().getParcelableExtra("bean");
        trackConst = getIntent().getStringExtra("trackConst");

        mRoomBiz = new HnRoomBiz(this);
        mRoomBiz.setListener(this);

        // Page tracking starts only for first joins that came with a tracking key, so launches
        // through luncher or re-entries are not counted. A fresh random string from HnTracking is
        // kept with the tracking key.
        if (mIsJoin && !TextUtils.isEmpty(trackConst)) {
            random = HnTracking.INSTANCE.getRandomStr();
            HnTracking.INSTANCE.onPageStart(trackConst, random);
        }

        // addRelateStatusBar returns the status-bar offset applied to the top view. Adding the 44
        // dp title bar gives the full header height, which is saved to preferences and passed to
        // every page so its content starts below the header.
        int margin = addRelateStatusBar(mViewTop);
        HnPrefUtils.setInt("ROOM_HEAD_HEIGHT", margin + HnDimenUtil.dp2px(this, 44));


        // The drawer is set up before the pages, but both depend on mRoomBean, and initDrawer
        // silently skips setup when it is null.
        initDrawer();

        initViewPager(margin + HnDimenUtil.dp2px(this, 44));

    }

    //控制点击快慢的敏感度
    private boolean showCanClickTouch() {
        // Rejects any click within 1000 ms of the last accepted one. The drawer menu and the more
        // button share mClickTime, so a tap on one also blocks the other for that second.
        if (System.currentTimeMillis() - mClickTime < 1000) {
            return false;
        }
        mClickTime = System.currentTimeMillis();
        return true;
    }

    /**
     * Does nothing without a drawer or room data. Otherwise it locks the drawer, refreshes the
     * room list each time the drawer closes, and inflates the stub the first time.
     */
    private void initDrawer() {
        if (drawerLayout == null || mRoomBean == null) {
            return;
        }
        // LOCK_MODE_LOCKED_CLOSED stops edge swipes from opening the drawer; openDrawer called
        // from code still works.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
            }

            // Each close re-requests random rooms, so the list is fresh the next time the drawer
            // opens; the result arrives in requestSuccess.
            @Override
            public void onDrawerClosed(View drawerView) {
                if (mRoomBiz != null) {
                    mRoomBiz.getPartyRandomRoom();
                }
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });

        //初始化侧滑栏布局
        if (ViewExtKt.haveNotInflated(mDrawerStub)) {
            // Checking haveNotInflated first matters because a ViewStub can be inflated only once;
            // a second inflate would throw.
            View drawerRoot = mDrawerStub.inflate();
            if (drawerRoot != null) {
                rvMore = drawerRoot.findViewById(R.id.rvMore);
                rvMoreRoom = drawerRoot.findViewById(R.id.rvMoreRoom);

                initMoreMenu();
                initMoreRoom();
            }
        }

    }

    private RecyclerView rvMoreRoom;

    /**
     * Builds the other-rooms list once, then requests data every time it is called. The adapter is
     * created only if absent, so repeated calls do not reset listeners or the empty view.
     */
    private void initMoreRoom() {
        if (rvMoreRoom == null) {
            return;
        }

        rvMoreRoom.setLayoutManager(new HnLinearLayoutManager(this));

        if (mDrawerRoomAdapter == null) {
            mDrawerRoomAdapter = new HnRoomDrawerRoomAdapter(mDrawerRoomList);

            // A tap on the current room just closes the drawer. Any other room opens
            // HnRoomEnterActivity with that room id, so this screen is not reused for the new
            // room.
            mDrawerRoomAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                    // isFinishing is checked because a tap can land while the activity is closing;
                    // the bounds check guards against positions that are stale after the list was
                    // replaced.
                    if (isFinishing() || position < 0 || position >= mDrawerRoomList.size()) {
                        return;
                    }
                    if (!TextUtils.isEmpty(mRoomId) &&
                            mRoomId.equals(mDrawerRoomList.get(position).getRoom_id()) && drawerLayout != null) {
                        drawerLayout.closeDrawer(Gravity.END, true);
                        return;
                    }
                    HnRoomEnterActivity.luncher(HnRoomActivity.this, mDrawerRoomList.get(position).getRoom_id(), false, "", null);
                }
            });
            // Separate click path from inner views of an item, with the same rules as the item
            // click; unlike it, no isFinishing check is made.
            mDrawerRoomAdapter.setOnRvClickListener(new HnRoomDrawerRoomAdapter.OnRvClickListener() {
                @Override
                public void onClick(int position) {
                    if (position >= mDrawerRoomList.size() || position < 0) {
                        return;
                    }
                    if (!TextUtils.isEmpty(mRoomId) &&
                            mRoomId.equals(mDrawerRoomList.get(position).getRoom_id()) && drawerLayout != null) {
                        drawerLayout.closeDrawer(Gravity.END, true);
                        return;
                    }
                    HnRoomEnterActivity.luncher(HnRoomActivity.this, mDrawerRoomList.get(position).getRoom_id(), false, "", null);
                }
            });


            // The empty view shows a fixed "no hot rooms" message while the list is empty, for
            // example before the first request returns or when the server sends an empty list.
            View emptyView = View.inflate(this, R.layout.empty_data_layout, null);
            HnLoadingLayout mLoadting = emptyView.findViewById(R.id.mLoading);
            mLoadting.setStatus(HnLoadingLayout.Empty);
            mLoadting.setEmptyText("暂时没有热门房间哦~");
            mDrawerRoomAdapter.setEmptyView(emptyView);
            rvMoreRoom.setAdapter(mDrawerRoomAdapter);
        }

        // The fetched list is applied in requestSuccess under the type "RoomPartyRandom".
        if (mRoomBiz != null) {
            mRoomBiz.getPartyRandomRoom();
        }

    }

    private RecyclerView rvMore;

    /**
     * Fills a four-column grid with four actions for everyone and three more for super admins.
     * Each item carries a DRAWER_* type string that the click switch dispatches on.
     */
    private void initMoreMenu() {
        if (rvMore == null) {
            return;
        }
        rvMore.setLayoutManager(new GridLayoutManager(this, 4));
        rvMore.setHasFixedSize(true);
        // Items are added only on first creation, so calling this again does not duplicate menu
        // entries.
        if (mDrawerAdapter == null) {
            mDrawerAdapter = new HnRoomDrawerAdapter();
            mDrawerAdapter.addData(new HnRoomSetBean(R.drawable.icon_room_drawer_exit, "退出房间", DRAWER_EXIT));
            mDrawerAdapter.addData(new HnRoomSetBean(R.drawable.icon_room_drawer_expand, "收起房间", DRAWER_EXPAND));
            mDrawerAdapter.addData(new HnRoomSetBean(R.drawable.icon_room_drawer_report, "举报房间", DRAWER_REPORT));
            mDrawerAdapter.addData(new HnRoomSetBean(R.drawable.icon_room_drawer_invite, "邀请好友", DRAWER_INVITE));

            // Remind, seal and violation hint are shown only when the room role flag marks a super
            // admin; the role is read once, at menu creation.
            if (mRoomBean != null && TtRoomConstans.userIsSuperAdmin(mRoomBean.getUser_role_flg())) {
                mDrawerAdapter.addData(new HnRoomSetBean(R.drawable.icon_room_drawer_remind, "主播提醒", DRAWER_REMIND));
                mDrawerAdapter.addData(new HnRoomSetBean(R.drawable.icon_room_drawer_lock, "封禁房间", DRAWER_LOCK));
                mDrawerAdapter.addData(new HnRoomSetBean(R.drawable.icon_room_drawer_wg, "违规提示", DRAWER_WEIGUI));
            }
        }
        rvMore.setAdapter(mDrawerAdapter);
        mDrawerAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Throttled through showCanClickTouch so a double tap cannot, for example, fire
                // two exit requests.
                if (!showCanClickTouch()) {
                    return;
                }

                if (position < 0 || mDrawerAdapter == null || position >= mDrawerAdapter.getData().size()) {
                    return;
                }
                // Dispatch is by the type string stored in HnRoomSetBean, so the order of items in
                // the grid does not affect behaviour.
                switch (mDrawerAdapter.getData().get(position).getType()) {
                    case DRAWER_EXIT:
                        exitRoom();
                        break;
                    case DRAWER_EXPAND:
                        smallRoom();
                        break;
                    case DRAWER_REPORT:
                        // Report needs the owner's nickname, so it does nothing when owner info is
                        // missing.
                        if (mRoomBean != null && mRoomBean.getRoom_owner_info() != null) {
                            HnRoomReportActivity.luncher(HnRoomActivity.this, mRoomId, mRoomBean.getRoom_owner_info().getUser_nickname(), true);
                        }
                        break;
                    case DRAWER_INVITE:
                        showInviteDialog();
                        break;
                    case DRAWER_REMIND:
                        suspendRemind();
                        break;
                    case DRAWER_LOCK:
                        HnRoomSealRoomDialog.newInstance(mRoomId).show(getSupportFragmentManager(), "seal");
                        break;
                    case DRAWER_WEIGUI:
                        HnRoomSuperHintInputDialog.newInstance(true, "", mRoomId, "").show(getSupportFragmentManager());
                        break;
                }
            }
        });
    }


    /**
     * Asks for confirmation and then sends a host-idle reminder for the host user id reported by
     * the main room page. It quietly returns when no host id is available.
     */
    private void suspendRemind() {
        if (mFragments.size() < 1) {
            return;
        }
        // Index 1 of mFragments is the HnRoomFragment added in initViewPager.
        HnRoomFragment mHomRoomFragment = (HnRoomFragment) mFragments.get(1);
        String host_id = mHomRoomFragment.getHostUserId();

        if (isFinishing() || TextUtils.isEmpty(host_id)) {
            return;
        }
        CommDialog.newInstance(this)
                .setContent("是否提醒挂播行为？")
                .setClickListen(new CommDialog.TwoSelDialog() {
                    @Override
                    public void rightClick() {
                        if (mRoomBiz != null) {
                            // Uses its own listener instead of the activity, so the result does
                            // not pass through requestSuccess; it only shows a toast and ignores
                            // responses after finishing.
                            mRoomBiz.sendSuspendNotify(host_id, new BaseRequestStateListener() {
                                @Override
                                public void requestSuccess(String type, String msg, Object data) {
                                    if (isFinishing()) {
                                        return;
                                    }
                                    HnToastUtils.showBottomToast("提醒成功");
                                }

                                @Override
                                public void requestFail(String type, int code, String msg) {
                                    if (isFinishing()) {
                                        return;
                                    }
                                    if (!TextUtils.isEmpty(msg)) {
                                        HnToastUtils.showBottomToast(msg);
                                    }
                                }

                                @Override
                                public void requesting() {

                                }
                            });
                        }
                    }

                    @Override
                    public void leftClick() {

                    }
                }).show();
    }

    /**
     * Opens the share-and-more dialog with room, owner, role, share data and host id. Its leave
     * callback exits the same way exitRoom does, and its seal callback opens the seal dialog.
     */
    private void showInviteDialog() {
        if (mRoomBean != null && mFragments.size() >= 1 && mRoomBean.getRoom_owner_info() != null) {

            HnRoomFragment mHomRoomFragment = (HnRoomFragment) mFragments.get(1);
            String host_id = mHomRoomFragment.getHostUserId();
            HnRoomShareAndOtherDialog.newInstance(mShareAction, mRoomId, mRoomBean.getRoom_owner_info().getUser_nickname(), mRoomBean.getUser_role_flg(), mRoomBean.getShare(), host_id)
                    .setOnLeaveRoomListener(new HnRoomShareAndOtherDialog.OnLeaveRoomListener() {
                        @Override
                        public void leaveRoom(HnRoomExitModel bean) {
                            leaveActivityRoom();
                            // After leaving, a prompt activity is shown only when the server
                            // returns a room id and is_notify equals "Y".
                            if (bean.getD() != null && !TextUtils.isEmpty(bean.getD().getRoom_id()) && "Y".equals(bean.getD().getIs_notify())) {
                                HnRoomExitCollectActivity.luncher(HnRoomActivity.this, bean.getD().getRoom_id(), bean.getD().getRoom_name(), bean.getD().getRoom_cover());
                            }
                        }

                        @Override
                        public void sealRoom() {
                            HnRoomSealRoomDialog.newInstance(mRoomId).show(getSupportFragmentManager(), "seal");
                        }
                    })
                    .show(getSupportFragmentManager(), "shareAndOther");
        }
    }

    /**
     * Asks the server to leave the room first; the screen closes only on success, and a failure
     * only shows the server message.
     */
    private void exitRoom() {
        mRoomBiz.leaveRoom(mRoomId, new BaseRequestStateListener() {
            @Override
            public void requestSuccess(String type, String msg, Object data) {
                if (isFinishing()) {
                    return;
                }
                HnRoomExitModel model = ((HnRoomExitModel) data);
                leaveActivityRoom();
                // The exit-collect prompt opens after this activity has started finishing, so it
                // appears as the next screen.
                if (model.getD() != null && !TextUtils.isEmpty(model.getD().getRoom_id()) && "Y".equals(model.getD().getIs_notify())) {
                    HnRoomExitCollectActivity.luncher(HnRoomActivity.this, model.getD().getRoom_id(), model.getD().getRoom_name(), model.getD().getRoom_cover());
                }
            }

            @Override
            public void requestFail(String type, int code, String msg) {
                if (isFinishing()) {
                    return;
                }
                HnToastUtils.showBottomToast(msg);
            }

            @Override
            public void requesting() {

            }
        });
    }

    /**
     * Creates the three pages in a fixed order: users at 0, main room at 1, chat at 2. Other
     * methods cast by these indices, so the order must not change.
     */
    private void initViewPager(int tabMarginTop) {
        // Without room data there is nothing to show, so the activity finishes instead of building
        // empty pages.
        if (mRoomBean == null) {
            finish();
            return;
        }
        mFragments.clear();

        // An empty or "0" room id from the Intent falls back to the id inside the room data; for
        // example actionStart(..., "0", bean) uses bean's room id.
        if (TextUtils.isEmpty(mRoomId) || "0".equals(mRoomId)) {
            mRoomId = mRoomBean.getRoom_id();
        }
        // The join flag is stored on the bean before it is handed to the pages, so they can read
        // it from there as well as from their own argument.
        mRoomBean.setFirstJoin(mIsJoin);
        mFragments.add(HnRoomUserParentFragment.newInstance(mRoomId, mRoomBean));
        mFragments.add(HnRoomFragment.newInstance(mRoomId, mRoomBean, mIsJoin));
        mFragments.add(HnRoomChatFragment.newInstance(mRoomId, mRoomBean, mIsJoin));

        // The adapter reads mFragments, so the list must be filled before this call.
        mViewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager()));
        // A limit of 3 keeps all pages created while the user swipes, so the casts on mFragments
        // always hit live fragments and page state is not rebuilt.
        mViewPager.setOffscreenPageLimit(3);
        // Opens on the main room page, not on the user list at index 0.
        mViewPager.setCurrentItem(1);

        // All three pages get the same header offset computed in onCreateNew.
        if (mFragments.size() > 2) {
            ((HnRoomUserParentFragment) mFragments.get(0)).resetMarginTop(tabMarginTop);
            ((HnRoomFragment) mFragments.get(1)).resetMarginTop(tabMarginTop);
            ((HnRoomChatFragment) mFragments.get(2)).resetMarginTop(tabMarginTop);
        }
    }

    /**
     * Called by the base activity after onCreateNew. It prepares the reusable red packet view, the
     * SVGA callback, the connection dot, the room header, the emulator flag, the background and
     * the rank avatars.
     */
    @Override
    public void getInitData() {
        // One red packet view is inflated and reused for every round; redpacketAnimFinish re-adds
        // it to mFlRedPacket each time.
        mRedpacketView = View.inflate(this, R.layout.layout_redpacket, null);
        mIvRedpacket = mRedpacketView.findViewById(R.id.mIvRedpacket);
        mTvRedpacketCount = mRedpacketView.findViewById(R.id.mTvRedpacketCount);
        mIvRedpacketAnim = mRedpacketView.findViewById(R.id.mIvRedpacketAnim);
        // The packet can be claimed only once per round. The icon is disabled until the request
        // returns, and the disappear timer is cancelled so the packet does not vanish mid-request.
        mIvRedpacket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIvRedpacket != null) {
                    mIvRedpacket.setEnabled(false);
                }
                if (mTimeCount != null) {
                    mTimeCount.cancel();
                    mTimeCount = null;
                }
                getRedpacket();
            }
        });

        initSvgaAnim();

        // State 0 is set on entry; the heartbeat switches to state 2 when IM is not logged in.
        setImConnectState(0);

        //房间详情设置
        setRoomMessage();

        // Records in preferences that the device looks like an emulator; the flag is only set
        // here, never cleared.
        if (HnEmulatorCheckUtil.getSingleInstance().readSysProperty(this)) {
            HnPrefUtils.setBoolean("DEVICE_NOT_REAL", true);
        }

        //进入房间时立即展示红包动画
        if (mRoomBean != null && "0".equals(mRoomBean.getRand_reward_start_duration())) {
            // A start delay of "0" means the red packet intro plays as soon as the room opens;
            // otherwise it waits for setRoomRedpacketId.
            startSvgaAnim();
        }
        if (mRoomBean != null) {
            // Draws the background from the image and source already stored in mRoomBean.
            setRoomBg(mRoomBean.getRoom_category(), mRoomBean.getRoom_background());
        }
        initTopHeadRv();
    }

    /**
     * Builds the three-slot top-contributor strip from the comma-separated avatar field. It
     * returns without an adapter when the field is null or empty, which also makes later
     * updateHeadRank calls do nothing.
     */
    private void initTopHeadRv() {
        if (mRoomBean == null || mRoomBean.getWeek_rank_top_avatar() == null || TextUtils.isEmpty(mRoomBean.getWeek_rank_top_avatar())
                || rvRankHead == null) {
            return;
        }
        if (mHeadData == null) {
            return;
        }
        mHeadData.clear();
        // Splitting "a,b" gives two entries; checkHeadData pads it to ["a","b",""] so slot 3 shows
        // its placeholder.
        mHeadData.addAll(Arrays.asList(mRoomBean.getWeek_rank_top_avatar().split(",")));
        checkHeadData();

        (mHeadAdapter = new CommRecyclerAdapter() {
            @Override
            protected int getLayoutID(int viewType) {
                return R.layout.adapter_room_top_head_item;
            }

            @Override
            protected void onBindView(BaseViewHolder holder, int pos) {

                // Entries beyond index 2 are never bound because getItemCount is fixed at 3; this
                // check guards the case where the list is shorter than three.
                if (pos >= mHeadData.size()) {
                    return;
                }
                ImageView ivRoomRankBorder = holder.getView(R.id.ivRoomRankBorder);
                FrescoImageView ivRoomRankHead = holder.getView(R.id.ivRoomRankHead);
                // Each slot has its own rank frame, and an empty URL shows that slot's placeholder
                // image instead of an avatar.
                switch (pos) {
                    case 0:
                        //设置边框背景图
                        ivRoomRankBorder.setImageResource(R.drawable.icon_room_party_rank_1);
                        //设置头像图
                        if (TextUtils.isEmpty(mHeadData.get(pos))) {
                            FrescoExtKt.setControllerDefRes(ivRoomRankHead, R.drawable.icon_room_party_rank_seat_1);
                        } else {
                            FrescoExtKt.setControllerDefStatic(ivRoomRankHead, mHeadData.get(pos));
                        }
                        break;
                    case 1:
                        //设置边框背景图
                        ivRoomRankBorder.setImageResource(R.drawable.icon_room_party_rank_2);
                        //设置头像图
                        if (TextUtils.isEmpty(mHeadData.get(pos))) {
                            FrescoExtKt.setControllerDefRes(ivRoomRankHead, R.drawable.icon_room_party_rank_seat_2);
                        } else {
                            FrescoExtKt.setControllerDefStatic(ivRoomRankHead, mHeadData.get(pos));
                        }
                        break;
                    case 2:
                        //设置边框背景图
                        ivRoomRankBorder.setImageResource(R.drawable.icon_room_party_rank_3);
                        //设置头像图
                        if (TextUtils.isEmpty(mHeadData.get(pos))) {
                            FrescoExtKt.setControllerDefRes(ivRoomRankHead, R.drawable.icon_room_party_rank_seat_3);
                        } else {
                            FrescoExtKt.setControllerDefStatic(ivRoomRankHead, mHeadData.get(pos));
                        }
                        break;
                }
            }

            @Override
            public int getItemCount() {
                return 3;
            }
        }).setOnItemClickListener(new com.hn.library.base.adapter.OnItemClickListener() {
            // Any slot opens the room rank list; the tapped position is not used.
            @Override
            public void onItemClick(int position) {
                HnRoomRankActivity.luncher(HnRoomActivity.this,mRoomId);
            }
        });
        rvRankHead.setHasFixedSize(true);
        rvRankHead.setLayoutManager(new HnLinearLayoutManager(this, HnLinearLayoutManager.HORIZONTAL, false));
        rvRankHead.setAdapter(mHeadAdapter);
    }

    /**
     * Replaces the avatars from a new comma list, for example "x,y,z,w" shows x, y and z. An empty
     * string is ignored so the current avatars stay.
     */
    public void updateHeadRank(String top3Rank) {
        if (mHeadAdapter == null || mHeadData == null || TextUtils.isEmpty(top3Rank)) {
            return;
        }
        mHeadData.clear();
        mHeadData.addAll(Arrays.asList(top3Rank.split(",")));
        checkHeadData();
        mHeadAdapter.notifyDataSetChanged();
    }

    /**
     * Pads the list with empty strings up to three entries; lists already holding three or more
     * are left unchanged.
     */
    private void checkHeadData() {
        if (mHeadData == null) {
            return;
        }
        if (mHeadData.size() == 0) {
            mHeadData.add("");
            mHeadData.add("");
            mHeadData.add("");
        } else if (mHeadData.size() == 1) {
            mHeadData.add("");
            mHeadData.add("");
        } else if (mHeadData.size() == 2) {
            mHeadData.add("");
        }
    }

    /**
     * Views inside mRedpacketView, looked up once in getInitData and touched by the click handler,
     * the countdown and the claim request.
     */
    private View mRedpacketView;
    private ImageView mIvRedpacket;
    private ImageView mIvRedpacketAnim;
    private SuperTextView mTvRedpacketCount;

    /**
     * Stores the collect flag on the room data. "Y" hides the collect button; any other value only
     * clears its selected state and does not make a hidden button visible again.
     */
    public void setRoomCollect(String flg) {
        if (mRoomBean != null) {
            mRoomBean.setCollect_flg(flg);
        }
        if (mTvCollect != null) {
            if ("Y".equals(flg)) {
                mTvCollect.setVisibility(View.GONE);
            }
            mTvCollect.setSelected("Y".equals(flg));
        }
    }

    /**
     * The label is prefixed with a fixed text and the rank string as given, for example "12" shows
     * "贡献 12".
     */
    public void setRoomCoinRank(String rank) {
        if (mTvRoomCoinRank != null) {
            mTvRoomCoinRank.setText("贡献 " + rank);
        }
    }

    /**
     * Time of the last gift dialog opening; both showGiftDialog overloads share it, so either call
     * blocks the other for 1200 ms.
     */
    private long mClickShowGiftTime = 0;

    /**
     * Opens the gift dialog for the seated users reported by the main room page. Calls within 1200
     * ms of the last opening are ignored to prevent duplicate dialogs.
     */
    public void showGiftDialog(boolean isNormal) {
        if (System.currentTimeMillis() - mClickShowGiftTime < 1200) {
            return;
        }
        mClickShowGiftTime = System.currentTimeMillis();
        HnGiftDialog.newInstance(mRoomId, null, null, null,
                        ((HnRoomFragment) mFragments.get(1)).getMicSeatUser(),
                        "SendRoomMic", false, true,
                        mRoomBean.getRed_envelope_flg(), isNormal)
                .show(getSupportFragmentManager(), "gift");
    }

    /**
     * Same as the other overload but passes an extra true flag to HnGiftDialog; the isSuper
     * argument itself is not read.
     */
    public void showGiftDialog(boolean isNormal, boolean isSuper) {
        if (System.currentTimeMillis() - mClickShowGiftTime < 1200) {
            return;
        }
        mClickShowGiftTime = System.currentTimeMillis();
        HnGiftDialog.newInstance(mRoomId, null, null, null,
                        ((HnRoomFragment) mFragments.get(1)).getMicSeatUser(),
                        "SendRoomMic", false, true,
                        mRoomBean.getRed_envelope_flg(), isNormal, true)
                .show(getSupportFragmentManager(), "gift");
    }

    /**
     * Delegates to the main room page, and only when all three pages exist and index 1 really is
     * HnRoomFragment; an empty user id is ignored.
     */
    public void showUserDialog(String userId,boolean isPk) {
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        if (mFragments.size() > 2) {
            if (mFragments.get(1) instanceof HnRoomFragment) {
                final HnRoomFragment mHomRoomFragment = (HnRoomFragment) mFragments.get(1);
                mHomRoomFragment.showUserDialogInPk(userId,isPk);
            }
        }
    }

    /**
     * Can be called from any thread; the colour change is posted to the UI thread. Each of the
     * states 0, 1 and 2 maps to one solid colour, and any other value leaves the colour as it was.
     */
    public void setImConnectState(int state) {
        if (mIvImConnectState == null) {
            return;
        }
        // The view is checked again inside the runnable because it may run after teardown has
        // released the view.
        runOnUiThread(() -> {
            if (mIvImConnectState == null) {
                return;
            }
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
     * Seat index 0 is the host seat; the default of -1 means the user holds no seat.
     */
    public boolean getMineIsHostSeat() {
        return mMineSeatPosition == 0;
    }

    public void setMineSeatPosition(int minePosition) {
        this.mMineSeatPosition = minePosition;
    }

    public void setCompleteLeaveRoom(boolean completeLeave) {
        mCompleteLeaveRoom = completeLeave;
    }

    /**
     * 更新背景
     */
    public void updateRoomBg(String bg, String source) {
        // Only stores the new image and source; nothing is redrawn until setRoomBg is called.
        if (mRoomBean == null) {
            return;
        }
        mRoomBean.setRoom_background_img(bg);
        mRoomBean.setRoom_background_source(source);
    }

    /**
     * 房间背景设置
     */
    public void setRoomBg(String category, int background) {
        // Renders from room_background_img and room_background_source, not from the two arguments,
        // so updateRoomBg must be called first for a changed background to show.
        if (mRoomBean != null) {
            mRoomBean.setRoom_category(category);
            mRoomBean.setRoom_background(background);
            TtRoomConstans.setRoomBg(mIvRoomBg, mSVGARoomBg, mRoomBean.getRoom_background_img(), mRoomBean.getRoom_background_source());
        }
    }

    public void setRoomTitle(String title) {
        if (mTvName != null) {
            mTvName.setText(title);
            // Selected state is set after the text, which marquee-style text views require before
            // they scroll.
            mTvName.setSelected(true);
        }
    }

    /**
     * The manager is created lazily on the first blind animation and bound to its layout; later
     * calls only queue the item.
     */
    public void addRoomBlindSuccessAnim(HnBlindAnimBean danmu) {
        if (mRoomBlindAnimManager == null) {
            mRoomBlindAnimManager = new TtRoomBlindAnimManager();
            mRoomBlindAnimLayout.setDanAction(mRoomBlindAnimManager);
            mRoomBlindAnimManager.addChannel(mRoomBlindAnimLayout);
        }
        mRoomBlindAnimManager.addDanmu(danmu);
    }

    /**
     * Lazily creates the big-gift queue and binds it to the channel view together with the current
     * room id. onDestroyEvent nulls the manager, so a later call would build a fresh one.
     */
    public void addRoomBigAnim(HnBigGiftBean danmu) {
        if (mBigGiftActionManager == null) {
            mBigGiftActionManager = new BigGiftActionManager();
            mBigGift.setDanAction(mBigGiftActionManager);
            mBigGift.setCurrentRoomId(mRoomId);
            mBigGiftActionManager.addChannel(mBigGift);
        }
        mBigGiftActionManager.addDanmu(danmu);
    }

    /**
     * The notify manager is created on first use and then queues each bean for display in
     * mFrameNotify.
     */
    public void addRoomNotifyAnim(HnRoomNotifyBean bean) {
        if (mNotifyManager == null) {
            mNotifyManager = new TtRoomNotifyManager(mFrameNotify, this);
        }
        mNotifyManager.addRoomNotify(bean);
    }

    public void clearRoomNotifyAnim() {
        if (mNotifyManager != null) {
            mNotifyManager.clearAllData();
        }
    }

    /**
     * Runs on an EventBus background thread and ignores wrappers for other rooms, wrappers without
     * a bean and statuses other than START. END or ERROR is posted back on EventBus so the sender
     * can move on to its next item.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void playRoomBigGiftVideoAnim(HnBigGiftVideoBeanWrapper bigGiftVideoBeanWrapper) {
        if (null == bigGiftVideoBeanWrapper) {
            return;
        }
        if (!bigGiftVideoBeanWrapper.getRoomId().equals(mRoomId)) {
            return;
        }
        if (null == bigGiftVideoBeanWrapper.getBean()) {
            return;
        }
        if (bigGiftVideoBeanWrapper.getStatus() == HnBigGiftVideoBeanWrapper.STATUS.START) {
            HnBigGiftBean mEntity = bigGiftVideoBeanWrapper.getBean();
            mPlayerView.setScaleType(ScaleType.FIT_CENTER);
            mPlayerView.enableVersion1(true);
            // The single-duration value picks a player video mode: 1 gives 1, 2 gives 3, 3 gives 2
            // and 4 gives 4. Any other value keeps the mode from the previous play.
            switch (bigGiftVideoBeanWrapper.getBean().getSingleDuration()) {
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
                public void onVideoStart() {

                }

                @Override
                public void onVideoRender(int frameIndex, AnimConfig config) {

                }

                @Override
                public void onVideoComplete() {

                }

                // Once playback is torn down, the cached MP4 whose path was stored on the bean is
                // deleted before END is posted, so finished gift files do not pile up.
                @Override
                public void onVideoDestroy() {
                    HnLogUtils.d("Anim", " onVideoDestroy");
                    if (null != mEntity && !TextUtils.isEmpty(mEntity.getSvgaGiftCachePath())) {
                        String svgaGiftCachePath = mEntity.getSvgaGiftCachePath();
                        File file = new File(svgaGiftCachePath);
                        if (file.exists()) {
                            file.delete();
                            HnLogUtils.e("mp4文件删除");
                        }
                    }
                    EventBus.getDefault().post(new HnBigGiftVideoBeanWrapper(mEntity, HnBigGiftVideoBeanWrapper.STATUS.END, bigGiftVideoBeanWrapper.getRoomId()));
                }

                // Returning true accepts the parsed config as is.
                @Override
                public boolean onVideoConfigReady(AnimConfig config) {

                    return true;
                }

                // Playback errors post ERROR rather than END.
                @Override
                public void onFailed(int errorType, String errorMsg) {
                    EventBus.getDefault().post(new HnBigGiftVideoBeanWrapper(mEntity, HnBigGiftVideoBeanWrapper.STATUS.ERROR, bigGiftVideoBeanWrapper.getRoomId()));
                }
            });
            // The MP4 is fetched or read from cache first. On success playback starts and the file
            // path is kept on the bean for deletion in onVideoDestroy; if the file cannot be
            // obtained, ERROR is posted.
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
                    EventBus.getDefault().post(new HnBigGiftVideoBeanWrapper(mEntity, HnBigGiftVideoBeanWrapper.STATUS.ERROR, bigGiftVideoBeanWrapper.getRoomId()));
                    return null;
                }
            });
        }
    }

    /**
     * Lazily creates the mount manager on mFlMount and queues an entry mount effect.
     */
    public void addRoomEnterMount(HnBigGiftBean danmu) {
        if (mMountManager == null) {
            mMountManager = new TtRoomMountManager(mFlMount, this);
        }
        mMountManager.addMount(danmu);
    }

    /**
     * Switches the stored role between admin and normal and tells the user-list page at index 0.
     */
    public void setIdAdmin(boolean isadmin) {
        mRoomBean.setUser_role_flg(isadmin ? TtRoomConstans.ROOM_ROLE_ADMIN : TtRoomConstans.ROOM_ROLE_NORMAL);
        ((HnRoomUserParentFragment) mFragments.get(0)).setIdAdmin(isadmin);
    }

    /**
     * Shows or hides the big-gift channel. Hiding also drops every queued big gift and queued
     * entry mount, so they are discarded, not deferred.
     */
    public void showBigGift(boolean isShow) {
        if (!isFinishing() && null != mBigGift) {
            mBigGift.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
        if (!isShow) {
            if (null != mBigGiftActionManager) {
                mBigGiftActionManager.clearAll();
            }
        }
        //是否屏蔽座驾进入
        if (!isShow) {
            if (null != mMountManager) {
                mMountManager.clear();
            }
        }
    }

    /**
     * Fills the header from mRoomBean: name, number, online count and the password lock icon.
     * Skipped once the activity is finishing.
     */
    private void setRoomMessage() {
        if (isFinishing()) {
            return;
        }
        if (mRoomBean != null) {
            mTvName.setText(mRoomBean.getRoom_name());
            mTvName.setSelected(true);
            // Concatenating with "" converts the number to text without treating it as a string
            // resource id.
            mTvRoomId.setText("" + mRoomBean.getRoom_number());
            mTvOnlineNum.setText("" + mRoomBean.getRoom_online_count());
            setRoomTip();
            setRoomTitlePwdIcon(mRoomBean.getRoom_auth_flg());
        }
    }

    /**
     * Reads the room data held by the main room page, which may differ from mRoomBean after the
     * page updates its own copy.
     */
    private TtEnterRoomMessageModel.DBean getRoomBean() {
        return ((HnRoomFragment) mFragments.get(1)).getRoomBean();
    }


    /**
     * "Y" shows a lock icon at the end of the online count; any other value, null included,
     * removes every compound drawable.
     */
    public void setRoomTitlePwdIcon(String isPassword) {
        if (mTvOnlineNum == null) {
            return;
        }
        if ("Y".equals(isPassword)) {
            mTvOnlineNum.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.drawable.icon_room_lock, 0);
        } else {
            mTvOnlineNum.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    public void setRoomChangeTip(String category) {
        if (isFinishing()) {
            return;
        }
        if (mRoomBean != null) {
            mRoomBean.setRoom_category(category);
            setRoomTip();
        }
    }

    /**
     * Stores and shows the online count. A failed store is ignored, and the label then shows
     * whatever count the bean holds.
     */
    public void changeRoomOnlineNum(int num) {
        try {
            mRoomBean.setRoom_online_count(num);
        } catch (Exception ignored) {
        }
        if (mTvOnlineNum != null) {
            mTvOnlineNum.setText("" + mRoomBean.getRoom_online_count());
        }
    }

    /**
     * A value that is not a number, for example "abc", throws in parseInt; the catch keeps the old
     * count, which is then shown again.
     */
    public void changeRoomOnlineNum(String num) {
        try {
            mRoomBean.setRoom_online_count(Integer.parseInt(num));
        } catch (Exception ignored) {
        }
        if (mTvOnlineNum != null) {
            mTvOnlineNum.setText("" + mRoomBean.getRoom_online_count());
        }
    }

    private void setRoomTip() {
    }

    public boolean ismIsShutUp() {
        return mIsShutUp;
    }

    public void setmIsShutUp(boolean mIsShutUp) {
        this.mIsShutUp = mIsShutUp;
    }

    /**
     * Back shrinks the room into a floating window. More opens the drawer, throttled and only with
     * room data. Collect hands the current flag to the main room page. Rank opens the room rank
     * list.
     */
    @OnClick({R.id.mIvBack, R.id.mIvMore, R.id.mTvCollect, R.id.mTvRoomCoinRank})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mIvBack: {
                smallRoom();
                break;
            }
            case R.id.mIvMore: {
                if (!showCanClickTouch()) {
                    return;
                }
                if (mRoomBean == null) {
                    return;
                }
                if (drawerLayout != null) {
                    drawerLayout.openDrawer(Gravity.END, true);
                }
                break;
            }
            // The main room page performs the collect request using the current flag;
            // setRoomCollect updates the button later.
            case R.id.mTvCollect: {
                ((HnRoomFragment) mFragments.get(1)).setCollect(mRoomBean.getCollect_flg());
                break;
            }
            case R.id.mTvRoomCoinRank: {
                HnRoomRankActivity.luncher(HnRoomActivity.this,mRoomId);
                break;
            }
        }
    }

    /**
     * Marks the leave as final, tells the main room page to leave its channel and finishes. The
     * flag stops onPause from opening a floating window and lets onDestroyEvent clear float data.
     */
    private void leaveActivityRoom() {
        if (isFinishing()) {
            return;
        }
        setCompleteLeaveRoom(true);
        // The emptiness check guards only the empty case; the call reads index 1.
        if (!mFragments.isEmpty()) {
            ((HnRoomFragment) mFragments.get(1)).setUserLeaveChannel();
        }
        finish();
    }

    /**
     * Clears the final-leave flag so showFloatView is not blocked, then shows the floating window
     * and finishes this screen.
     */
    public void smallRoom() {
        setCompleteLeaveRoom(false);
        showFloatView(true);
    }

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
     * Returning to the room removes any floating window and restarts the heartbeat through
     * closeFloatView. It resumes a paused background animation and records this room as the
     * current one in Hawk.
     */
    @Override
    protected void onResume() {
        super.onResume();
        closeFloatView();

        // Restarts only a visible background; the flag stays set if the view is hidden, so a later
        // resume can still restart it.
        if (mSvgaAnimPause) {
            if (mSVGARoomBg != null && mSVGARoomBg.getVisibility() == View.VISIBLE) {
                mSvgaAnimPause = false;
                mSVGARoomBg.startAnimation();
            }

        }
        if (mRoomBean != null) {
            Hawk.put("ROOM_NOW_BEAN", new HnRoomFloatBean(mRoomId, "party"));
        }
    }


    /**
     * While finishing, playback and resources are torn down here rather than waiting for
     * onDestroy. Otherwise, for example when another screen covers the room, a floating window is
     * shown without finishing, and onResume removes it again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (isFinishing()) {
            onStopEvent();
            onDestroyEvent();
        } else {
            showFloatView(false);
        }
    }

    /**
     * Pauses the visible background SVGA and records that it was paused.
     */
    private void onStopEvent() {
        if (mSVGARoomBg != null && mSVGARoomBg.getVisibility() == View.VISIBLE) {
            mSvgaAnimPause = true;
            mSVGARoomBg.stopAnimation();
        }
    }

    /**
     * Unregisters only if still registered, since onDestroyEvent may already have done it; stops
     * the heartbeat and drops background drawables.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        closeHeartBeatObservable();

        if (mIvRoomBg != null) {
            mIvRoomBg.setImageDrawable(null);

        }
        if (mSVGARoomBg != null && mSVGARoomBg.getVisibility() == View.VISIBLE) {
            mSVGARoomBg.stopAnimation(true);
            mSVGARoomBg.clearAnimation();
            mSVGARoomBg.clear();
        }
    }

    /**
     * Final teardown used when the activity finishes. It stops timers, animations and queues, and
     * nulls the managers so no pending effect touches the released views.
     */
    private void onDestroyEvent() {
        // Called from onPause while finishing, before onDestroy; onDestroy checks the registration
        // again before its own unregister.
        EventBus.getDefault().unregister(this);

        closeHeartBeatObservable();
        closeFreeGiftCountDown();

        if (mAnimation != null) {
            mAnimation.cancel();
        }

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
            mSVGARedPacket.clear();
        }

        if (null != mRoomBlindAnimManager) {
            mRoomBlindAnimManager.clearAll();
            mRoomBlindAnimManager = null;
        }
        if (null != mBigGiftActionManager) {
            mBigGiftActionManager.clearAll(true);
            mBigGiftActionManager = null;
        }

        if (null != mNotifyManager) {
            mNotifyManager.clearAllData();
            mNotifyManager = null;
        }

        if (null != mMountManager) {
            mMountManager.clearAllData();
            mMountManager = null;
        }

        // Floating data is cleared only for a real exit; after smallRoom the data must survive for
        // the floating window.
        if (mCompleteLeaveRoom) {
            FloatingView.clearFloatData();
        }

        //清除内存中缓存的图片
        GlideCacheUtil.getInstance().clearImageMemoryCache(this);
    }

    /**
     * Used on resume: clears any stored floating data, starts the heartbeat and removes the
     * floating window so the room is never shown twice.
     */
    private void closeFloatView() {
        FloatingView.clearFloatData();
        startHeartBeat();
        FloatingView.get().remove();
    }

    /**
     * Does nothing after a final leave, or when Hawk holds "ROOM_FLOAT_SERVICE_BEAN". Otherwise it
     * stores the floating data, stops this screen's heartbeat and adds the floating window;
     * finish=true also closes the activity.
     */
    private void showFloatView(boolean finish) {
        if (mCompleteLeaveRoom || Hawk.contains("ROOM_FLOAT_SERVICE_BEAN")) {
            return;
        }

        // Reads mRoomBean directly, so this path expects room data to be present.
        HnRoomFloatBean serviceBean = new HnRoomFloatBean(mRoomId, mRoomBean.getRoom_cover(), "party", mRoomBean.getUser_role_flg());
        serviceBean.setHostIsLive(false);
        FloatingView.setFloatData(serviceBean);
        // The heartbeat stops here; onResume starts it again through closeFloatView when the room
        // comes back to the foreground.
        closeHeartBeatObservable();
        FloatingView.get().add(mRoomId);
        FloatingView.get().setData(serviceBean);
        if (finish) {
            finish();
        }
    }

    /**
     * Subscription of the heartbeat timer; startHeartBeat disposes any previous one so only one
     * timer runs.
     */
    private Disposable mChatObservable;
    /**
     * True while no HTTP heartbeat is in flight; heartBeat clears it before sending and the
     * callbacks set it again, so requests never overlap.
     */
    private boolean mHeartIsSmooth = true;
    /**
     * Type keys stored in each drawer menu item and matched by the click switch in initMoreMenu.
     */
    private final String DRAWER_EXIT = "DRAWER_EXIT";
    private final String DRAWER_EXPAND = "DRAWER_EXPAND";
    private final String DRAWER_REPORT = "DRAWER_REPORT";
    private final String DRAWER_INVITE = "DRAWER_INVITE";
    private final String DRAWER_REMIND = "DRAWER_REMIND";
    private final String DRAWER_LOCK = "DRAWER_LOCK";
    private final String DRAWER_WEIGUI = "DRAWER_WEIGUI";
    /**
     * Created lazily and shared by the heartbeat, group sends and egg-break handling.
     */
    private Gson mGson;

    /**
     * Emits after 5 seconds and then every 10 seconds. Tick aLong counts from 0, so tick 0 is at 5
     * s and tick 3 at 35 s.
     */
    public void startHeartBeat() {
        mHeartIsSmooth = true;
        if (null != mChatObservable) {
            mChatObservable.dispose();
        }
        mChatObservable = Observable.interval(5, 10, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    // Ticks may still arrive while the activity finishes, so they are dropped at
                    // that point.
                    if (isFinishing()) {
                        return;
                    }

                    HnWriteLogSDCard.writeLog(TAG, "派对房心跳：" + aLong, null);
                    // Clears the Fresco cache every 1200 ticks, for example at tick 1200, about
                    // 12005 seconds in; tick 0 is skipped.
                    if (aLong != 0 && aLong % (60 * 20) == 0) {
                        FrescoExtKt.clearCacheAll();
                    }
                    // Uses the websocket when connected and the HTTP heartbeat otherwise. The last
                    // argument is true only for ticks 0 to 2, the first three beats.
                    if (WebSocketHandler.getInstance().haveWebSocket()) {
                        if (mGson==null) {
                            mGson = new Gson();
                        }
                        WebSocketHandler.getInstance().sendRoomHeart("派对房心跳",
                                mGson.toJson(new WebSocketSendModel("room_heartbeat",new WebSocketSendModel.PBean(mRoomId))),  aLong < 3);
                    } else {
                        heartBeat();
                    }
                });
    }

    /**
     * Disposes the timer and cancels any HTTP heartbeat tagged with TAG.
     */
    public void closeHeartBeatObservable() {
        if (mChatObservable != null) {
            mChatObservable.dispose();
        }
        OkGo.getInstance().cancelTag(TAG);
    }

    /**
     * Sends one HTTP heartbeat at a time. A tick arriving while a request is still in flight is
     * skipped. The response is passed to heartBeatSuccess with this room's id filled in.
     */
    private void heartBeat() {
        if (!mHeartIsSmooth) {
            return;
        }
        mHeartIsSmooth = false;
        // Cancels any earlier request with the same tag before starting a new one.
        OkGo.getInstance().cancelTag(TAG);
        HnWriteLogSDCard.writeLog(TAG, "派对房心跳：start", null);

        // retryCount(0) so a slow or failed heartbeat is not repeated; the next tick sends a fresh
        // one.
        PostRequest<HnRoomHeartBeatModel> mRequest = OkGo.<HnRoomHeartBeatModel>post(NetConstant.setHttpUrl("/live/room/heartbeat"))
                .params("room_id", mRoomId)
                .retryCount(0)
                .tag(TAG)
                .isMultipart(true);
        mRequest.execute(new JsonCallback<HnRoomHeartBeatModel>() {
            @Override
            public void onRequestSuccess(HnRoomHeartBeatModel bean, String msg) {
                mHeartIsSmooth = true;
                HnLogUtils.e("heartBeat", "派对房success");
                if (bean != null) {
                    if (bean.getD() != null) {
                        bean.getD().setRoom_id(mRoomId);
                    }
                    heartBeatSuccess(bean.getD());
                }
            }

            @Override
            public void onRequestFailure(int code, String mes) {
                // Failure only re-arms the in-flight flag; nothing else on screen changes.
                mHeartIsSmooth = true;
            }
        });
    }

    /**
     * Also an EventBus subscriber on the main thread, so heartbeats from other sources reach it
     * too. Data for another room, or without a room id, is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void heartBeatSuccess(final HnRoomHeartBeatModel.DBean d) {
        if (d == null || !mRoomId.equals(d.getRoom_id())) {
            return;
        }
        // When IM is not logged in, the dot shows state 2 and a reconnect request for this room is
        // posted on EventBus.
        if (HnUserControl.getInstance().isImNotLogin()) {
            setImConnectState(2);
            EventBus.getDefault().post(new EventBusBean(0, "room_heart_reconnect_im", mRoomId));
        }
        // The flag follows each heartbeat, so a "Y" can enable the free gift before the local
        // countdown ends.
        if ("Y".equals(d.getHeart_gift_flg())) {
            mCanGetFreeGift = true;
        } else {
            mCanGetFreeGift = false;
        }

        // Negative PK steps are ignored; only values of 0 or more are forwarded to the main room
        // page.
        if (mFragments.size() > 1 && d.getPk_step() >= 0) {
            if (mFragments.get(1) instanceof HnRoomFragment) {
                ((HnRoomFragment) mFragments.get(1)).setPKStepChange(d.getPk_step());
            }
        }

        if (!TextUtils.isEmpty(d.getLive_hot_rank()) && mFragments.size() > 1) {
            ((HnRoomFragment) mFragments.get(1)).changeRoomHotValue(d.getLive_hot_rank());
        }
    }

    /**
     * Back closes an open drawer first; otherwise the room shrinks into a floating window and
     * finishes. Back never reaches super.onKeyDown, so the default back handling there is
     * bypassed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.END)) {
                drawerLayout.closeDrawer(Gravity.END, true);
            } else {
                showFloatView(true);
            }
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Serves pages straight from mFragments.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            // Fixed at 3, matching the three pages added in initViewPager.
            return 3;
        }
    }

    /**
     * When the red packet intro ends, the clickable packet is shown through redpacketAnimFinish.
     */
    private void initSvgaAnim() {
        mSVGARedPacket.setCallback(new SVGACallback() {
            @Override
            public void onFinished() {
                redpacketAnimFinish();
            }

            @Override
            public void onPause() {

            }

            @Override
            public void onRepeat() {

            }

            @Override
            public void onStep(int frame, double percentage) {

            }
        });
    }

    /**
     * Resets the intro animation, then plays it only when the room has a red packet id other than
     * empty or "0"; otherwise the packet area is hidden and emptied.
     */
    private void startSvgaAnim() {
        if (mSVGARedPacket != null) {
            mSVGARedPacket.stopAnimation(true);
            mSVGARedPacket.clearAnimation();
        }
        // Reads mRoomBean directly, so callers check it first; getInitData and setRoomRedpacketId
        // both do.
        if (TextUtils.isEmpty(mRoomBean.getRand_reward_id()) || "0".equals(mRoomBean.getRand_reward_id()) || mSVGARedPacket == null) {
            if (mSVGARedPacket != null) {
                mSVGARedPacket.setVisibility(View.GONE);
            }
            mFlRedPacket.removeAllViews();
            mFlRedPacket.setVisibility(View.GONE);
            return;
        }

        if (mSVGARedPacket != null) {
            mSVGARedPacket.setVisibility(View.VISIBLE);

            // The loop count is 1 or 2.
            mSVGARedPacket.setLoops(new Random().nextInt(2) + 1);

            // Any packet view left from a previous round is removed before the new intro plays.
            mFlRedPacket.removeAllViews();
            // Loading runs asynchronously; the result is applied only if the activity is still
            // alive. A load failure skips the intro and goes straight to showing the packet.
            SVGAUtilKt.loadSVGAFromAssets( "redpacket.svga", new Function1<SVGAVideoEntity, Unit>() {
                @Override
                public Unit invoke(SVGAVideoEntity svgaVideoEntity) {
                    if (!isFinishing()&&mSVGARedPacket!=null) {
                        mSVGARedPacket.setVideoItem(svgaVideoEntity);
                        mSVGARedPacket.startAnimation();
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

    /**
     * Places the packet at a random spot, starts its spinning glow and starts a countdown after
     * which it disappears.
     */
    private void redpacketAnimFinish() {
        if (isFinishing()) {
            return;
        }
        if (mSVGARedPacket != null) {
            mSVGARedPacket.setVisibility(View.GONE);
            mSVGARedPacket.stopAnimation(true);
            mSVGARedPacket.clearAnimation();
        }

        // Returning here leaves the intro stopped but shows no packet.
        if (mFlRedPacket == null) {
            return;
        }

        if (mRandom == null) {
            mRandom = new Random();
        }
        // The random offset ranges from 0 up to, but not including, screen size minus 140 dp, so
        // the 140 dp square stays on screen. For example, on a 1080 px wide screen where 140 dp is
        // 420 px, X falls in 0 to 659.
        mRedpacketView.setX(mRandom.nextInt(HnDimenUtil.getScreenWidth(this) - HnDimenUtil.dp2px(this, 140)));
        mRedpacketView.setY(mRandom.nextInt(HnDimenUtil.getScreenHeight(this) - HnDimenUtil.dp2px(this, 140)));
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(HnDimenUtil.dp2px(this, 140), HnDimenUtil.dp2px(this, 140));
        // The reused view is added without first being removed; startSvgaAnim and the countdown's
        // onFinish empty mFlRedPacket between rounds.
        mFlRedPacket.addView(mRedpacketView, layoutParams);

        startRedpacketAnim();

        // The countdown uses the server duration only if it parses and lies from 10 to 200
        // seconds. For example "30" gives 30 s, while "5", "500", empty or "abc" all give 100 s.
        try {
            if (!TextUtils.isEmpty(mRoomBean.getRand_reward_end_duration())
                    && Integer.parseInt(mRoomBean.getRand_reward_end_duration()) >= 10 && Integer.parseInt(mRoomBean.getRand_reward_end_duration()) <= 200) {
                initCountDownTimer(Integer.parseInt(mRoomBean.getRand_reward_end_duration()));
            } else {
                initCountDownTimer(100);
            }
        } catch (Exception e) {
            initCountDownTimer(100);
        }
    }

    /**
     * Created once and reused for every round of the packet glow.
     */
    private RotateAnimation mRotateAnim;

    /**
     * Spins the glow one full turn around its centre every 2000 ms, at constant speed, until the
     * view is removed.
     */
    private void startRedpacketAnim() {
        if (mIvRedpacketAnim == null) {
            return;
        }
        if (mRotateAnim == null) {
            mRotateAnim = new RotateAnimation(0f, 360f, //起始角度，终点角度
                    Animation.RELATIVE_TO_SELF, 0.5f, //横向定位
                    Animation.RELATIVE_TO_SELF, 0.5f);//纵向定位
            mRotateAnim.setFillAfter(true);
            mRotateAnim.setDuration(2000);
            mRotateAnim.setRepeatCount(Animation.INFINITE);
            mRotateAnim.setInterpolator(new LinearInterpolator());
        }

        mIvRedpacketAnim.startAnimation(mRotateAnim);
    }

    /**
     * Called when a new red packet round is announced: stores its id and disappear time in
     * seconds, then restarts the intro.
     */
    public void setRoomRedpacketId(String rand_reward_id, int countdown) {
        if (isFinishing()) {
            return;
        }

        if (mRoomBean == null) {
            return;
        }
        // The countdown is stored as text, for example 60 becomes "60", so redpacketAnimFinish
        // parses it like the value from the room data.
        mRoomBean.setRand_reward_id(rand_reward_id);
        mRoomBean.setRand_reward_end_duration(countdown + "");
        startSvgaAnim();
    }

    /**
     * At most one timer runs: initCountDownTimer and the packet click cancel and null it before
     * replacing it.
     */
    private TimeCount mTimeCount;

    /**
     * Ticks once a second and shows the whole seconds left. When it ends, the packet and its intro
     * are removed.
     */
    class TimeCount extends MyCountDownTimer {
        public TimeCount(long millisInFuture) {
            super(millisInFuture, 1000);// 参数依次为总时长,和计时的时间间隔
        }

        /**
         * Integer division floors, so 29999 ms left shows "29s 后消失".
         */
        @Override
        public void onTick(long millisUntilFinished) {
            if (mTvRedpacketCount != null) {
                mTvRedpacketCount.setText(millisUntilFinished / 1000 + "s 后消失");
            }
        }

        /**
         * Expiry removes the unclaimed packet, the same cleanup that a claim does.
         */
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

    /**
     * Converts seconds to milliseconds, for example 30 becomes 30000, cancels any running timer
     * and starts a new one. The packet area is made visible here.
     */
    private void initCountDownTimer(int end_duration) {
        int millisInFuture = end_duration * 1000;
        if (mTimeCount != null) {
            mTimeCount.cancel();
            mTimeCount = null;
        }
        mFlRedPacket.setVisibility(View.VISIBLE);
        mTimeCount = new TimeCount(millisInFuture);
        mTimeCount.start();
    }

    /**
     * Claims the current red packet on the server with the room id and packet id stored in
     * mRoomBean.
     */
    private void getRedpacket() {
        if (mRoomBean == null) {
            return;
        }
        // The request is not tagged, so closeHeartBeatObservable's cancelTag does not cancel it.
        OkGo.<HnGetRedpacketModel>post(NetConstant.setHttpUrl("/room/randreward/getReward"))
                .params("room_id", mRoomId)
                .params("rand_reward_id", mRoomBean.getRand_reward_id())
                .execute(new JsonCallback<HnGetRedpacketModel>() {
                    // On success the packet is removed, a "rand_reward_click" event is posted, and
                    // a result dialog is shown: success when data is present, failure otherwise.
                    @Override
                    public void onRequestSuccess(HnGetRedpacketModel bean, String msg) {
                        if (isFinishing()) {
                            return;
                        }

                        if (mIvRedpacket != null) {
                            mIvRedpacket.setEnabled(true);
                        }

                        if (mFlRedPacket != null) {
                            mFlRedPacket.removeAllViews();
                            mFlRedPacket.setVisibility(View.GONE);
                        }
                        EventBus.getDefault().post(new EventBusBean(0, "rand_reward_click", null));
                        if (bean.getD() != null) {
                            HnRoomRedpacketOpenSuccessDialog.getInstance(bean.getD()).show(getSupportFragmentManager(), "redpacketOpenSuccess");
                        } else {
                            HnRoomRedpacketOpenFailDialog.getInstance().show(getSupportFragmentManager(), "redpacketOpenFail");
                        }
                    }

                    // Every failure re-enables the icon. Code 10095 only shows the server message
                    // and keeps the packet on screen, now without a running timer because the
                    // click cancelled it. Other codes remove the packet and show the failure
                    // dialog.
                    @Override
                    public void onRequestFailure(int code, String mes) {
                        if (isFinishing()) {
                            return;
                        }

                        if (mIvRedpacket != null) {
                            mIvRedpacket.setEnabled(true);
                        }

                        if (10095 == code) {
                            HnToastUtils.showCenterToast(mes);
                        } else {
                            if (mFlRedPacket != null) {
                                mFlRedPacket.removeAllViews();
                                mFlRedPacket.setVisibility(View.GONE);
                            }
                            EventBus.getDefault().post(new EventBusBean(0, "rand_reward_click", null));
                            HnRoomRedpacketOpenFailDialog.getInstance().show(getSupportFragmentManager(), "redpacketOpenFail");
                        }
                    }
                });
    }

    /**
     * Shake animation of the free-gift icon, built once by startShakeByPropertyAnim and cancelled
     * after a claim and during teardown.
     */
    private ObjectAnimator mAnimation;

    /**
     * Claims the free gift. On success it stops the shake, starts the next countdown from the
     * server's duration and, on the first claim ever on this device, asks the main room page to
     * show a hint.
     */
    private void getFreeGift() {
        HnHashMap mParams = new HnHashMap();
        mParams.put("room_id", mRoomId);
        PostRequest<HnRoomHeartBeatModel> mRequest = OkGo.<HnRoomHeartBeatModel>post(NetConstant.setHttpUrl("/live/room/getHeartGift"))
                .params(mParams)
                .isMultipart(true);
        mRequest.execute(new JsonCallback<HnRoomHeartBeatModel>() {
            @Override
            public void onRequestSuccess(HnRoomHeartBeatModel bean, String msg) {
                if (isFinishing()) {
                    return;
                }

                HnToastUtils.showCenterToast("领取成功");
                mCanGetFreeGift = false;
                // Cancelling stops the shake where it is, so the next line rotates the icon back
                // to 0 over 60 ms.
                if (mAnimation != null) {
                    mAnimation.cancel();
                }
                mIvFreeGiftAnim.animate().rotation(0.0F).setDuration(60).start();
                startFreeGiftCountDown(bean.getD().getHeart_gift_duration());
                // The "freeGiftGet" key in Hawk makes the hint show only once per install.
                if (!Hawk.contains("freeGiftGet") || !Hawk.get("freeGiftGet", false)) {
                    Hawk.put("freeGiftGet", true);
                    ((HnRoomFragment) mFragments.get(1)).showFreeGiftPacketPop();
                }
            }

            @Override
            public void onRequestFailure(int code, String mes) {
                if (isFinishing()) {
                    return;
                }

                HnToastUtils.showCenterToast(mes);
            }
        });
    }

    /**
     * Shows a frame animation and counts down once a second from time seconds, switching to the
     * claimable state at zero. A time of 0 or less makes the gift claimable at once.
     */
    private void startFreeGiftCountDown(int time) {
        // Disposes a running countdown so two timers never write the label.
        if (null != mFreeGiftObservable) {
            mFreeGiftObservable.dispose();
        }

        if (time <= 0) {
            canGiveFreeGift();
            return;
        }

        mIvFreeGiftAnim.setImageResource(R.drawable.anim_room_free_gift);
        AnimationDrawable mAnimationDrawable = (AnimationDrawable) mIvFreeGiftAnim.getDrawable();
        mAnimationDrawable.start();

        // Tick 0 fires immediately, so the label shows the full time at once. For time = 3 the
        // ticks show 3, 2 and 1, and tick 3 makes the gift claimable.
        mFreeGiftObservable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    if (isFinishing()) {
                        return;
                    }

                    // aLong grows by one each second, so time - aLong is the number of seconds
                    // left.
                    if (time - aLong > 0) {
                        mTvFreeGiftTime.setText(HnDateUtils.getMinute(time - aLong));
                    } else {
                        mCanGetFreeGift = true;
                        canGiveFreeGift();
                    }
                });
    }

    /**
     * Stops the countdown, shows the claimable label and icon, and starts the shake loop.
     */
    private void canGiveFreeGift() {
        if (isFinishing() || mTvFreeGiftTime == null) {
            return;
        }

        closeFreeGiftCountDown();
        mTvFreeGiftTime.setText("可领取");
        mIvFreeGiftAnim.setImageResource(R.drawable.icon_room_free_gift);
        // The animator is created only once and reused for later claimable rounds.
        if (mAnimation == null) {
            startShakeByPropertyAnim(mIvFreeGiftAnim);
        }
        mAnimation.start();
    }

    private Disposable mFreeGiftObservable;

    /**
     * Disposal is idempotent, so this may be called whether or not a countdown is running.
     */
    private void closeFreeGiftCountDown() {
        if (null != mFreeGiftObservable) {
            mFreeGiftObservable.dispose();
        }
    }

    /**
     * Builds an endless 3000 ms rotation shake with no null view allowed.
     */
    private void startShakeByPropertyAnim(View view) {
        if (view == null) {
            return;
        }
        // Rotation swings between -10 and 10 degrees at every tenth of the cycle, which is every
        // 300 ms, and starts and ends at 0 so each loop joins smoothly.
        mAnimation = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofKeyframe(View.ROTATION,
                        Keyframe.ofFloat(0f, 0),
                        Keyframe.ofFloat(.1f, -10),
                        Keyframe.ofFloat(.2f, 10),
                        Keyframe.ofFloat(.3f, -10),
                        Keyframe.ofFloat(.4f, 10),
                        Keyframe.ofFloat(.5f, -10),
                        Keyframe.ofFloat(.6f, 10),
                        Keyframe.ofFloat(.7f, -10),
                        Keyframe.ofFloat(.8f, 10),
                        Keyframe.ofFloat(.9f, -10),
                        Keyframe.ofFloat(1f, 0)
                ));
        mAnimation.setDuration(3000);
        mAnimation.setRepeatCount(ValueAnimator.INFINITE);
    }

    /**
     * Applies a server push to the main room page first, so the local user sees it immediately,
     * then relays the same message to the room's IM group.
     */
    public void matchImMessage(HnRoomImMsgEntity msg) {
        if (null == msg || msg.getData() == null) {
            return;
        }

        // The size check keeps the cast to index 1 from running before the pages exist; the group
        // send still happens.
        if (mFragments.size() >= 2) {
            ((HnRoomFragment) mFragments.get(1)).matchServerImOrSocketMsg(msg);
        }

        sendGroupMsg(msg);
    }

    /**
     * 将消息序列化后发送到房间群组
     */
    private void sendGroupMsg(final Object object) {
        if (null == mGson) {
            mGson = new Gson();
        }
        String json = mGson.toJson(object);
        HnWriteLogSDCard.writeLog("派对房推送消息", json);
        // The IM group id is the room id. Success is only logged and failure is ignored, so a lost
        // relay is not retried.
        ChatSendMessageUtil.getInstence().sendGroupMessage(mRoomId, json, new ChatSendMessageUtil.OnMessageSendListener() {
            @Override
            public void onSuccess(MessageInfo messageInfo, V2TIMMessage v2TIMMessage, String msg) {
                HnWriteLogSDCard.writeLog("派对房sendGroupMsg", "matchImMessage---发送消息成功");
            }

            @Override
            public void onFailure(int code, String desc, V2TIMMessage v2TIMMessage, MessageInfo messageInfo, boolean isForbidinTextMsg) {
            }
        });
    }

    /**
     * Last gift message built by sendGift; it is overwritten for each entry.
     */
    private HnRoomImGiftMsgEntity item;

    /**
     * Handles a gift-send result on the main thread. Only the first non-empty kind is used: a
     * prepared message, then per-user treasure entries, then per-gift entries. Each message is
     * shown locally and relayed to the group.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendGift(HnSendGiftModel data) {
        if (null == data || data.getD() == null) {
            return;
        }
        // A prepared push message is used as is, and the two list branches below are skipped.
        if (null != data.getD().getMsg_push_data() && data.getD().getMsg_push_data().getData() != null) {
            if (mFragments.size() >= 2) {
                ((HnRoomFragment) mFragments.get(1)).onReceiveGiftMsg(data.getD().getMsg_push_data());
            }

            sendGroupMsg(data.getD().getMsg_push_data());
        } else if (null != data.getD().getPush_data_user() && !data.getD().getPush_data_user().isEmpty()) {
            // Each treasure entry is wrapped with the type "send_treasure_user"; a null entry ends
            // the whole method, so later entries are neither shown nor sent.
            for (HnRoomImGiftMsgEntity.DataBean dataBean : data.getD().getPush_data_user()) {
                if (null == dataBean) {
                    return;
                }

                item = new HnRoomImGiftMsgEntity("send_treasure_user", dataBean);
                if (mFragments.size() >= 2) {
                    ((HnRoomFragment) mFragments.get(1)).onReceiveGiftMsg(item);
                }

                sendGroupMsg(item);
            }
        } else if (null != data.getD().getPush_data() && !data.getD().getPush_data().isEmpty()) {
            // Each entry is wrapped with the type "send_gift"; a null entry stops processing at
            // that point, just as in the branch above.
            for (HnRoomImGiftMsgEntity.DataBean dataBean : data.getD().getPush_data()) {
                if (null == dataBean) {
                    return;
                }
                item = new HnRoomImGiftMsgEntity("send_gift", dataBean);
                if (mFragments.size() >= 2) {
                    ((HnRoomFragment) mFragments.get(1)).onReceiveGiftMsg(item);
                }

                sendGroupMsg(item);
            }
        }
    }

    /**
     * Handles pushes on the main thread. An egg-break result is given to the main room page as
     * JSON with type 0 and relayed to the group. Any other payload is treated as a
     * TtRoomSendMessageModel and goes through matchImMessage.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void resetHeartValue(HnRoomPushConst msg) {
        if (null == msg || msg.getData() == null) {
            return;
        }
        // Egg-break results need their own branch because their data type differs; the early
        // return keeps them from reaching the cast below.
        if ("ROOM_EGG_BREAK".equals(msg.getType())) {
            HnEggHammerModel bean = (HnEggHammerModel) msg.getData();
            if (bean != null && bean.getD() != null && bean.getD().getMsg_push_data() != null) {
                if (mFragments.size() >= 2) {
                    if (null == mGson) {
                        mGson = new Gson();
                    }
                    ((HnRoomFragment) mFragments.get(1)).onReceiveMsg(0, mGson.toJson(bean.getD().getMsg_push_data()), null);
                }
                sendGroupMsg(bean.getD().getMsg_push_data());
            }
            return;
        }
        TtRoomSendMessageModel bean = (TtRoomSendMessageModel) msg.getData();
        if (bean != null && bean.getD() != null && bean.getD().getMsg_push_data() != null) {
            matchImMessage(bean.getD().getMsg_push_data());
        }
    }

    /**
     * No loading state is shown for HnRoomBiz requests.
     */
    @Override
    public void requesting() {

    }

    /**
     * Receives HnRoomBiz results. Only "RoomPartyRandom" is handled, and a valid list replaces the
     * drawer room list.
     */
    @Override
    public void requestSuccess(String type, String message, Object json) {
        if (isFinishing() || mRoomBiz == null) {
            return;
        }
        if ("RoomPartyRandom".equals(type)) {
            HnRoomPartyRandomModel model = (HnRoomPartyRandomModel) json;
            if (model != null && model.getD() != null && model.getD().getList() != null && mDrawerRoomAdapter != null) {
                mDrawerRoomAdapter.setList(model.getD().getList());
            }
        }
    }

    /**
     * Only a failed random-room request shows its message, and only when the message is non-empty;
     * other request types are ignored.
     */
    @Override
    public void requestFail(String type, int code, String message) {
        if (isFinishing() || mRoomBiz == null) {
            return;
        }
        if ("RoomPartyRandom".equals(type)) {
            if (!TextUtils.isEmpty(message)) {
                HnToastUtils.showBottomToast(message);
            }
        }
    }

    /**
     * Forwards to the chat page at index 2, only after all three pages exist.
     */
    public void clearPublicData() {
        if (mFragments.size() >= 3) {
            ((HnRoomChatFragment) mFragments.get(2)).clearPublicData();
        }
    }

    /**
     * Empty click handler; tapping the view it is bound to does nothing.
     */
    public void clickKnown(View view) {

    }
}
