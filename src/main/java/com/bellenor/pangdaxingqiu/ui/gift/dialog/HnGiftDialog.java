/*
 * Bottom-sheet gift picker: the user chooses a gift from server-driven category tabs or from a
 * backpack grid, sets a quantity and recipients, and sends it through HnGiftBiz. HnGiftBiz reports
 * back through requestSuccess and requestFail, keyed by tag strings such as "GiftData", "GiftSend"
 * and "GiftBackpack". The send mode passed in the arguments (plain user, community user, room user
 * or checked mic seats) decides which room id and recipient ids go into each request. Gift
 * selection arrives as HnGiftEvent over EventBus, so the dialog registers in onCreate and
 * unregisters in onDestroy. A combo send runs a two-second TimeCount that each tap restarts; when
 * it runs out, the combo view is hidden and the dialog closes.
 */
package com.bellenor.pangdaxingqiu.ui.gift.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.example.redpacketlibrary.activity.LyRedpackSendPriActivity;
import com.example.redpacketlibrary.activity.LyRedpacketSendActivity;
import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.control.HnAppConfigUtil;
import com.hn.library.control.HnUserControl;
import com.hn.library.dialog.CommDialog;
import com.hn.library.dialog.TxBaseDialogCallBack;
import com.hn.library.ext.ExtKt;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.livedatabus.LiveDataBus;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.network.HnNetworkUtils;
import com.hn.library.progressbar.progress.MagicProgressCircle;
import com.hn.library.recycler.HnGridLayoutManager;
import com.hn.library.recycler.HnLinearLayoutManager;
import com.hn.library.tab.SlidingTabLayout;
import com.hn.library.tab.listener.OnTabSelectListener;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.utils.HnUtils;
import com.hn.library.view.edit.HnSkinTextView;
import com.hn.library.writelog.HnWriteLogSDCard;
import com.orhanobut.hawk.Hawk;
import com.seldarel.bean.HnGiftSendSucceccBean;
import com.seldarel.bean.HnTabCateBean;
import com.seldarel.event.EventBusBean;
import com.seldarel.event.HnGiftEvent;
import com.seldarel.model.HnFansGroupUserLevelModel;
import com.seldarel.model.HnGiftBackpackModel;
import com.seldarel.model.HnGiftListModel;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.biz.HnFansGroupBiz;
import com.bellenor.pangdaxingqiu.room.adapter.HnRoomMicGiftAdapter;
import com.bellenor.pangdaxingqiu.room.model.TtEnterRoomMessageModel;
import com.bellenor.pangdaxingqiu.ui.account.activity.HnMyDotActivity;
import com.bellenor.pangdaxingqiu.ui.account.activity.HnRechargeCoinActivity;
import com.bellenor.pangdaxingqiu.ui.bindphone.activity.HnBindPhoneHintActivity;
import com.bellenor.pangdaxingqiu.ui.gift.HnGiftBiz;
import com.bellenor.pangdaxingqiu.ui.gift.HnGiftWallEvent;
import com.bellenor.pangdaxingqiu.ui.gift.HnOnSendGiftListener;
import com.bellenor.pangdaxingqiu.ui.gift.HnSendGiftModel;
import com.bellenor.pangdaxingqiu.ui.gift.adapter.HnGiftBackpackAdapter;
import com.bellenor.pangdaxingqiu.ui.gift.adapter.HnMicPersonAdapter;
import com.bellenor.pangdaxingqiu.ui.gift.adapter.HnRecyclerIndicatorAdapter;
import com.bellenor.pangdaxingqiu.ui.gift.fragment.HnGiftPagerFragment;
import com.bellenor.pangdaxingqiu.ui.relationship.HnRelationShipSelectDialog;
import com.bellenor.pangdaxingqiu.ui.user.activity.HnMineSignAndTaskActivity;
import com.bellenor.pangdaxingqiu.utils.MyCountDownTimer;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 礼物弹框
 */
public class HnGiftDialog extends AppCompatDialogFragment implements BaseRequestStateListener {
    /**
     * Send-mode values carried in the "sendType" argument; toSendGift branches on
     * SendUserCommunity, SendRoomUser and SendRoomMic, and any other value takes the plain-user
     * branch, which sends no room id.
     */
    public static final String SendUser = "SendUser";//个人
    public static final String SendUserCommunity = "SendUserCommunity";
    public static final String SendRoomUser = "SendRoomUser";//房间个人
    public static final String SendRoomMic = "SendRoomMic";//房间麦位
    /**
     * Gift type and tag strings: GIFT_Treasure gifts pass the send-to-self checks, GIFT_Wall
     * changes how the hint text is formatted, and GIFT_Gift is the fixed tag used by show().
     */
    public static final String GIFT_Title = "title";
    public static final String GIFT_Gift = "gift";
    public static final String GIFT_Treasure = "treasure";
    public static final String GIFT_Wall = "wall";
    public static final String GIFT_Redpacket = "red_envelope";
    /**
     * Gift id that, once selected, opens a red-packet send screen instead of sending anything; see
     * onGiftEventHandle.
     */
    public static final String RedpacketId = "-100";
    @BindView(R.id.mRlTop)
    RelativeLayout mRlTop;
    @BindView(R.id.mIvUserHead)
    FrescoImageView mIvUserHead;
    @BindView(R.id.mTvUserName)
    TextView mTvUserName;

    /**
     * 礼物处理
     */
    private HnGiftBiz mGiftBiz;
    /**
     * 粉丝团处理
     */
    private HnFansGroupBiz mFansGroupBiz;
    /**
     * 房间ID（打赏文章时为打赏文章ID）
     */
    private String mRoomOrPostId;
    /**
     * 用户id
     */
    private String mUserId;
    /**
     * 用户名称
     */
    private String mUserName;
    /**
     * 用户头像url
     */
    private String mUserAvater;
    /**
     * 红包标识 Y N
     */
    private String mRedpacketFlg = "N";
    /**
     * 显示model
     * SendUser 个人
     * SendUserCommunity 社区个人
     * SendRoomUser 房间个人
     * SendRoomMic 房间麦位
     */
    private String mSendType = SendUser;
    /**
     * 全局（直播间）显示
     */
    private boolean mPublicChat = false;
    /**
     * 是否在直播间
     */
    private boolean mInRoom = false;
    /**
     * 麦序
     */
    private ArrayList<TtEnterRoomMessageModel.DBean.RoomSeatBean> mMicData = new ArrayList<>();
    /**
     * Seat entry for the current user, built lazily in addMeToMicListForBackpack and reused on
     * every later visit to the backpack in mic mode.
     */
    private TtEnterRoomMessageModel.DBean.RoomSeatBean mMeMicBean;
    /**
     * True only while mMeMicBean is inside mMicData; it stops a second insertion and tells
     * removeMeFromMicListForBackpack whether there is anything to take out.
     */
    private boolean mMeAddedToMicList = false;
    /**
     * Created only in SendRoomMic mode, so it stays null in the other modes, and
     * addMeToMicListForBackpack checks for that.
     */
    private HnRoomMicGiftAdapter mMicAdapter;
    /**
     * 数量选择弹窗
     */
    private HnGiftSendNumPopWindow mNumPopWindow;
    /**
     * 已选中的礼物Event
     */
    private HnGiftEvent mSelectGift;
    /**
     * 已选中的礼物SendNum
     * 点击右下角箭头选择数量
     */
    private long mSendNum = 1;
    /**
     * 根据选择送出人数
     */
    private int mSendUserNum = 1;
    /**
     * 连击次数
     */
    private int mDoubleHitNum = 1;
    /**
     * 选中的用户id
     */
    private List<String> mSelectUserId = new ArrayList<>();
    /**
     * 是否取得服务器数据
     */
    private boolean mGetServerData = false;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    private Unbinder mUnbinder;
    /**
     * Cast from getActivity in onCreate; a host that is not a BaseActivity makes that cast throw.
     */
    private BaseActivity mActivity;
    /**
     * 计时器
     */
    private TimeCount mTimeCount;
    /**
     * Length of the combo window in milliseconds; TimeCount ticks every TIMER_INTERVAL, so 2000 /
     * 10 gives about 200 progress updates per window.
     */
    private final int TIMER_LONG = 2000;
    private final int TIMER_INTERVAL = 10;

    /**
     * 是否在新手引导页
     */
    private boolean isShowGuide;
    /**
     * Loaded on the first combo by initAnimation and reused for every later tap.
     */
    private ScaleAnimation mDoubleAnim;

    @BindView(com.daliwangluo.voiceapp.R.id.mSlidTab)
    SlidingTabLayout mSlidTab;
    @BindView(com.dalriro.R.id.mViewPager)
    ViewPager mViewPager;

    /**
     * 送出数量
     */
    @BindView(R.id.mTvSendNum)
    EditText mTvSendNum;

    /**
     * 弹窗类型(动态标题)
     */
    private List<HnTabCateBean> mTitles = new ArrayList<>();
    /**
     * Kept parallel to mTitles: index i of both lists describes the same tab, and initTab rebuilds
     * the two together.
     */
    private List<HnGiftPagerFragment> mFragments = new ArrayList<>();

    /**
     * fans group level
     */
    private String mFansLevel;

    /**
     * private fans group
     */
    private boolean haveFansGroup;
    /**
     * Index of the last tab whose first item needs a fans-group level above 0; it stays -1 when
     * there is none, and the fans-level reply then updates no fragment.
     */
    private int mFansTabPos=-1;

    @BindView(R.id.mRecyclerBackpack)
    RecyclerView mRecyclerBackpack;
    /**
     * 背包礼物适配器
     */
    private HnGiftBackpackAdapter mBackpackAdapter;

    @BindView(R.id.mRecyclerBackpackIndicator)
    RecyclerView mRecyclerBackpackIndicator;
    /**
     * Grid manager of the backpack list; the scroll listener reads its first visible position to
     * work out the current page.
     */
    private HnGridLayoutManager mBackpackManager;
    /**
     * Draws one label per backpack page and highlights the page the grid is scrolled to.
     */
    private HnRecyclerIndicatorAdapter mIndicatorAdapter;
    /**
     * Page labels "1", "2", … filled in by the GiftBackpack reply.
     */
    private List<String> mIndicatorList = new ArrayList<>();
    /**
     * Set only when the backpack holds more than 8 gifts; while false, the scroll listener returns
     * at once and the indicator stays hidden.
     */
    private boolean mNeedIndicator = false;

    @BindView(com.dalriro.R.id.mLoadingLayout)
    HnLoadingLayout mLoadingLayout;

    @BindView(R.id.mLlUser)
    LinearLayout mLlUser;
    @BindView(R.id.mLlBackpackTotal)
    LinearLayout mLlBackpackTotal;
    @BindView(R.id.mTvBackpackTotalCoin)
    TextView mTvBackpackTotalCoin;
    /**
     * Backing list shared with mBackpackAdapter; the GiftBackpack reply clears and refills it in
     * place instead of replacing it, so the adapter keeps the same list object.
     */
    private List<HnGiftBackpackModel.DBean.ListBean> mBackpackPageLists = new ArrayList<>();

    /**
     * 背包
     */
    @BindView(R.id.mTvBackpack)
    TextView mTvBackpack;

    /**
     * 涂鸦
     */
    @BindView(R.id.mTvToScrawl)
    TextView mTvToScrawl;

    /**
     * 充值/获取积分
     */
    @BindView(R.id.mTvToRecharge)
    TextView mTvToRecharge;

    /**
     * 余额
     **/
    @BindView(R.id.mTvCoin)
    HnSkinTextView mTvCoin;

    /**
     * 送出
     */
    @BindView(R.id.mTvSend)
    TextView mTvSend;
    /**
     * 一键送出
     */
    @BindView(R.id.mTvToSendAll)
    TextView mTvToSendAll;

    /**
     * 送出加载状态
     */
    @BindView(R.id.mProgressLoading)
    ProgressBar mProgressLoading;

    @BindView(R.id.mRlMic)
    RelativeLayout mRlMic;
    @BindView(R.id.mRecyclerMic)
    RecyclerView mRecyclerMic;
    @BindView(R.id.tvMicAll)
    TextView tvMicAll;

    @BindView(R.id.mProgressCircle)
    MagicProgressCircle mProgressCircle;

    @BindView(R.id.mLlDoubleHit)
    RelativeLayout mLlDoubleHit;

    @BindView(R.id.mTvDoubleHit)
    TextView mTvDoubleHit;

    /**
     * Running total of backpack value as a decimal string; it is reset from each backpack reply
     * and reduced locally after each backpack send.
     */
    private String mBackpackTotalGiftCoin = "0";

    @BindView(R.id.tvHintText)
    TextView tvHintText;
    @BindView(R.id.tvQuestion)
    TextView tvQuestion;
    @BindView(R.id.fivGiftLogo)
    FrescoImageView fivGiftLogo;
    @BindView(R.id.rlHintRoot)
    RelativeLayout rlHintRoot;



    @BindView(R.id.mIvSelectNum)
    ImageView mIvSelectNum;

    @BindView(R.id.mLlPer)
    LinearLayout mLlPer;

    @BindView(R.id.rlMicRoot)
    RelativeLayout rlMicRoot;

    /**
     * Short factory: it stores no red-packet flag (onCreateView then falls back to "N"), fixes
     * inRoom to false, and leaves the guide and automatic backpack opening off.
     */
    public static HnGiftDialog newInstance(String roomOrPostId, String userId, String name, String avater, ArrayList<TtEnterRoomMessageModel.DBean.RoomSeatBean> micSeat, String sendAll, boolean publicChat) {
        HnGiftDialog dialog = new HnGiftDialog();
        Bundle bundle = new Bundle();
        bundle.putString("roomOrPostId", roomOrPostId);
        bundle.putString("userId", userId);
        bundle.putString("name", name);
        bundle.putString("avater", avater);
        bundle.putString("sendType", sendAll);
        bundle.putBoolean("publicChat", publicChat);
        bundle.putBoolean("inRoom", false);
        bundle.putParcelableArrayList("micSeat", micSeat);
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Adds the in-room flag, the red-packet flag and mFreeGiftPacketPopShow; that last flag makes
     * the backpack open by itself once a backpack reply brings at least one item.
     */
    public static HnGiftDialog newInstance(String roomOrPostId, String userId, String name, String avater, ArrayList<TtEnterRoomMessageModel.DBean.RoomSeatBean> micSeat, String sendAll, boolean publicChat, boolean inRoom, String redpacketFlg,boolean mFreeGiftPacketPopShow) {
        HnGiftDialog dialog = new HnGiftDialog();
        Bundle bundle = new Bundle();
        bundle.putString("roomOrPostId", roomOrPostId);
        bundle.putString("userId", userId);
        bundle.putString("name", name);
        bundle.putString("avater", avater);
        bundle.putString("sendType", sendAll);
        bundle.putString("redpacketFlg", redpacketFlg);
        bundle.putBoolean("publicChat", publicChat);
        bundle.putBoolean("inRoom", inRoom);
        bundle.putBoolean("mFreeGiftPacketPopShow", mFreeGiftPacketPopShow);
        bundle.putParcelableArrayList("micSeat", micSeat);
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Same as the factory above plus isShowGuide, which shows HnGiftGuideDialog anchored to mRlTop
     * after the first layout pass.
     */
    public static HnGiftDialog newInstance(String roomOrPostId, String userId, String name, String avater, ArrayList<TtEnterRoomMessageModel.DBean.RoomSeatBean> micSeat, String sendAll, boolean publicChat, boolean inRoom, String redpacketFlg,boolean mFreeGiftPacketPopShow, boolean isShowGuide) {
        HnGiftDialog dialog = new HnGiftDialog();
        Bundle bundle = new Bundle();
        bundle.putString("roomOrPostId", roomOrPostId);
        bundle.putString("userId", userId);
        bundle.putString("name", name);
        bundle.putString("avater", avater);
        bundle.putString("sendType", sendAll);
        bundle.putString("redpacketFlg", redpacketFlg);
        bundle.putBoolean("publicChat", publicChat);
        bundle.putBoolean("inRoom", inRoom);
        bundle.putBoolean("isShowGuide", isShowGuide);
        bundle.putBoolean("mFreeGiftPacketPopShow", mFreeGiftPacketPopShow);
        bundle.putParcelableArrayList("micSeat", micSeat);
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Registers with EventBus before any view exists, so gift and wall events can reach the
     * dialog; the isRegistered check keeps a repeated onCreate on the same instance from
     * registering twice, which EventBus rejects with an exception.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Applies the bottom translucent style with no title before the dialog is created, which
        // is when DialogFragment reads it.
        setStyle(STYLE_NO_TITLE, R.style.BottomDialogTranslucent);
        mActivity = (BaseActivity) getActivity();
    }

    /**
     * Pairs with the registration in onCreate so a destroyed dialog stops receiving gift and wall
     * events.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * After unbinding, the ButterKnife fields are null, which is why the later helpers check views
     * for null before touching them.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

    /**
     * Inflates the layout, binds the views, builds both biz helpers with this dialog as their
     * request listener, and copies the arguments into fields.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().setCanceledOnTouchOutside(true);
        View view = inflater.inflate(R.layout.dialog_gift, container);
        mUnbinder = ButterKnife.bind(this, view);
        // Both helpers report through requesting, requestSuccess and requestFail of this dialog,
        // so their replies are told apart only by the tag string.
        mGiftBiz = new HnGiftBiz(mActivity);
        mGiftBiz.setListener(this);
        mFansGroupBiz = new HnFansGroupBiz(mActivity);
        mFansGroupBiz.setListener(this);
        mRoomOrPostId = getArguments().getString("roomOrPostId");
        mUserId = getArguments().getString("userId");
        mUserName = getArguments().getString("name");
        mUserAvater = getArguments().getString("avater");
        mSendType = getArguments().getString("sendType");
        mRedpacketFlg = getArguments().getString("redpacketFlg");
        mPublicChat = getArguments().getBoolean("publicChat", false);
        this.isShowGuide = getArguments().getBoolean("isShowGuide", false);
        mInRoom = getArguments().getBoolean("inRoom", false);
        // The short factory stores no "redpacketFlg", so a null or empty flag becomes "N" here.
        if (TextUtils.isEmpty(mRedpacketFlg)) {
            mRedpacketFlg = "N";
        }
        // Runs after the arguments are read, so a reused instance starts with no selection, an
        // empty mic list and counts of 1; onViewCreated may then replace mSendNum with the saved
        // quantity.
        clearCacheData();
        return view;
    }

    /**
     * Builds the visible state in this order: quantity, recipient area, balance, gift tabs from
     * cache or server, backpack, tab and page listeners, quantity field watcher, and the optional
     * guide overlay.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mRlTop.setBackgroundColor(Color.TRANSPARENT);

        mTvToScrawl.setVisibility(View.GONE);

        mTvBackpack.setSelected(false);
        mTvSend.setSelected(true);

        mLoadingLayout.setEmptyText("背包暂时没有礼物哦~");

        // 读取保存的送出数量
        if (Hawk.contains("Gift_Num_Select_Save")) {
            // Restores the last quantity stored under "Gift_Num_Select_Save", falling back to 1.
            mSendNum = Hawk.get("Gift_Num_Select_Save", 1);
        }
        // 麦位送礼
        if (SendRoomMic.equals(mSendType)) {
            // In mic mode, copies the seat list passed in. mSendUserNum starts at 0 because no
            // seat is checked yet. haveFansGroup is false, so initTab will not ask for a fans
            // level.
            if (getArguments().getParcelableArrayList("micSeat") != null) {
                mMicData.addAll(getArguments().getParcelableArrayList("micSeat"));
            }
            mSendUserNum = 0;
            mRlMic.setVisibility(View.VISIBLE);
            mLlUser.setVisibility(View.GONE);
            haveFansGroup=false;
            initAdapterMic();
        } else {
            // In single-recipient modes, the header shows the recipient's name and avatar, and
            // haveFansGroup makes initTab fetch the fans-group level once the tabs exist.
            mRlMic.setVisibility(View.GONE);

            mLlUser.setVisibility(View.VISIBLE);
            haveFansGroup=true;
            mTvUserName.setText(mUserName);
            FrescoExtKt.setControllerDefStatic(mIvUserHead, mUserAvater);
        }

        // Before any tabs exist, mTitles is empty, so isCoinGift returns true (0 <= 0) and the
        // coin balance is shown first.
        setUserCoin(isCoinGift() ? HnUserControl.getInstance().getUserCoin() : HnUserControl.getInstance().getUserScore());

        // 显示的SendNum
        if (mTvSendNum != null) {
            mTvSendNum.setText(String.valueOf(mSendNum));
        }

        // With cached tab data the tabs show at once, and mGetServerData = false stops the fresh
        // GiftData reply from rebuilding them. Without a cache, that reply builds the tabs. The
        // index is requested in both cases so balances and the cache get refreshed.
        HnGiftListModel.DBean dBean = Hawk.get("gift_list_data");
        if (dBean != null && dBean.getGift() != null && !dBean.getGift().isEmpty()) {
            mGetServerData = false;
            initTab(dBean.getGift());
            mGiftBiz.getGiftIndex(mInRoom, false);
        } else {
            mGetServerData = true;
            // 获取服务器数据
            mGiftBiz.getGiftIndex(mInRoom, false);
        }
        // Sets up the backpack grid and starts its fetch even though the dialog opens on the gift
        // tabs, so the backpack is ready when its button is pressed.
        initBackpackAdapter();

        // Choosing a tab leaves the backpack: backpack controls go, the self seat is removed from
        // the mic list, and any backpack selection is cleared. Where the backpack had hidden the
        // pager, it also restores the pager and the yellow tab styling. A regular gift selection
        // is kept.
        mSlidTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int pos) {
                dismissWallPop();
                mTvBackpack.setSelected(false);
                changeShowBackpack(false);
                removeMeFromMicListForBackpack();
                if (mSelectGift != null && mSelectGift.isBackpack()) {
                    if (mBackpackAdapter != null) {
                        mBackpackAdapter.clearSelected(mSelectGift.getGiftId());
                    }
                    mSelectGift = null;
                }
                if (mViewPager.getVisibility() != View.VISIBLE) {
                    mSlidTab.setCurrentTab(pos);
                    mSlidTab.setTextSelectColor(ContextCompat.getColor(mActivity, R.color.gift_dialog_yellow));
                    mSlidTab.setIndicatorColor(ContextCompat.getColor(mActivity, R.color.gift_dialog_yellow));
                    mViewPager.setVisibility(View.VISIBLE);
                    mLoadingLayout.setVisibility(View.GONE);
                }
                setUserCoin(isCoinGift() ? HnUserControl.getInstance().getUserCoin() : HnUserControl.getInstance().getUserScore());
            }

            // Tapping the tab that is already current takes the same way out of the backpack;
            // unlike onTabSelect, it leaves the wall hint showing.
            @Override
            public void onTabReselect(int pos) {
                mTvBackpack.setSelected(false);
                changeShowBackpack(false);
                removeMeFromMicListForBackpack();
                if (mSelectGift != null && mSelectGift.isBackpack()) {
                    if (mBackpackAdapter != null) {
                        mBackpackAdapter.clearSelected(mSelectGift.getGiftId());
                    }
                    mSelectGift = null;
                }
                if (mViewPager.getVisibility() != View.VISIBLE) {
                    mSlidTab.setCurrentTab(pos);
                    mSlidTab.setTextSelectColor(ContextCompat.getColor(mActivity, R.color.gift_dialog_yellow));
                    mSlidTab.setIndicatorColor(ContextCompat.getColor(mActivity, R.color.gift_dialog_yellow));
                    mViewPager.setVisibility(View.VISIBLE);
                    mLoadingLayout.setVisibility(View.GONE);
                }
                setUserCoin(isCoinGift() ? HnUserControl.getInstance().getUserCoin() : HnUserControl.getInstance().getUserScore());
            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                dismissWallPop();
                setUserCoin(isCoinGift() ? HnUserControl.getInstance().getUserCoin() : HnUserControl.getInstance().getUserScore());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        Typeface typeface = Typeface.createFromAsset(mActivity.getAssets(), "fonts/DIN_Alternate_Bold.ttf");
        mTvDoubleHit.setTypeface(typeface);

        // Keeps mSendNum in step with what the user types in the quantity field.
        mTvSendNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field reads as 0; sendGift and a combo tap turn 0 into 1 before
                // sending.
                if (TextUtils.isEmpty(s.toString())) {
                    mSendNum = 0;
                } else {
                    mSendNum = Long.parseLong(s.toString());
                }
            }
        });

        // The guide needs mRlTop's real screen position and height, so it waits for a global
        // layout. The listener removes itself on the first call, so the guide is shown once.
        if (this.isShowGuide && this.mRlTop != null) {
            this.mRlTop.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    int[] location = new int[2];
                    mRlTop.getLocationOnScreen(location);
                    mRlTop.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    HnGiftGuideDialog.newInstance(location, mRlTop.getHeight()).show(getFragmentManager(), "");
                }
            });
        }
    }

    /**
     * Builds the vertical page indicator and the 4-column backpack grid over mBackpackPageLists,
     * starts the backpack fetch, and attaches the scroll listener and the treasure-switch
     * observer.
     */
    private void initBackpackAdapter() {
        mIndicatorAdapter = new HnRecyclerIndicatorAdapter(mIndicatorList);
        LinearLayoutManager manager = new HnLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerBackpackIndicator.setLayoutManager(manager);
        mRecyclerBackpackIndicator.setHasFixedSize(true);
        mRecyclerBackpackIndicator.setAdapter(mIndicatorAdapter);

        mBackpackManager = new HnGridLayoutManager(getActivity(), 4);
        mBackpackAdapter = new HnGiftBackpackAdapter(mBackpackPageLists);
        mRecyclerBackpack.setLayoutManager(mBackpackManager);
        mRecyclerBackpack.setHasFixedSize(true);
        mRecyclerBackpack.setAdapter(mBackpackAdapter);

        // 获取背包数据
        mGiftBiz.getGiftBackpack(mInRoom, mRoomOrPostId, true);

        // Maps the grid's scroll position to an indicator page of 8 gifts, with special cases for
        // the very top and very bottom.
        mRecyclerBackpack.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (!mNeedIndicator) {
                    return;
                }
                // At the top, page 1 is highlighted, and at the bottom, the last page, so short
                // final pages still reach the end of the indicator.
                if (!recyclerView.canScrollVertically(-1)) {
                    mRecyclerBackpackIndicator.smoothScrollToPosition(0);
                    mIndicatorAdapter.setSelectItem(1);
                } else {
                    if (!recyclerView.canScrollVertically(1)) {
                        mRecyclerBackpackIndicator.smoothScrollToPosition(mIndicatorAdapter.getDefItemCount() - 1);
                        mIndicatorAdapter.setSelectItem(mIndicatorAdapter.getDefItemCount());
                    } else {
                        // The position is made 1-based: for first visible index 8, pos = 9 and
                        // index = 9 / 8 + 1 = 2, so page 2; for index 7, pos = 8 and index = 1 + 0
                        // = 1.
                        int pos = mBackpackManager.findFirstVisibleItemPosition() + 1;
                        // pos is 0 only when findFirstVisibleItemPosition returns
                        // RecyclerView.NO_POSITION (-1), meaning no item is visible, and then
                        // nothing is moved.
                        if (pos != 0) {
                            // 每页 8 个礼物
                            int index = pos / 8 + (pos % 8 != 0 ? 1 : 0);
                            mRecyclerBackpackIndicator.smoothScrollToPosition(index);
                            mIndicatorAdapter.setSelectItem(index);
                        }
                    }
                }
            }
        });

        // Observed with this fragment as lifecycle owner; while attached, it clears the selected
        // gift, hides the hint and the scrawl area, and requests the gift index again with the
        // second argument true.
        LiveDataBus.INSTANCE.with("treasure_switch_gift").observeStick(this, o -> {
            if (isAdded() &&mActivity != null) {
                mSelectGift = null;
                dismissWallPop();
                showCanScrawl();
                mGiftBiz.getGiftIndex(mInRoom, true);
            }
        }, false);
    }

    /**
     * Stretches the window to full width and height with bottom gravity; getDialog or getWindow
     * may be null, and the catch absorbs the resulting exception.
     */
    @Override
    public void onStart() {
        super.onStart();
        try {
            Dialog dialog = getDialog();
            Window window = dialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.gravity = Gravity.BOTTOM;
            window.setAttributes(lp);
        } catch (Exception e) {

        }

    }


    /**
     * init animation
     *
     * @param context
     */
    private void initAnimation(Context context) {
        mDoubleAnim = (ScaleAnimation) AnimationUtils.loadAnimation(context, R.anim.gift_anim_once);
    }

    /**
     * 送出
     */
    private void sendGift() {
        // Any exception, such as a non-numeric price or stock string, ends the attempt without a
        // message.
        try {
            if (getActivity() == null) {
                return;
            }
            if (mSendNum == 0) {
                mSendNum = 1;
            }
            if (-1 == HnNetworkUtils.getNetWorkState(mActivity)) {
                HnToastUtils.showCenterToast("网络已断开,请先链接网络");
                return;
            }
            if (mSelectGift == null || TextUtils.isEmpty(mSelectGift.getGiftId())) {
                HnToastUtils.showCenterToast(R.string.please_select_gift);
                return;
            }
            // Outside community mode, a gift-wall gift is not sent here: it goes to the listener's
            // onWall, or else to HnGiftWallDialog, and this dialog closes.
            if (!SendUserCommunity.equals(mSendType) && mSelectGift.isGiftWallFlg()) {
                if (mSendListener != null) {
                    mSendListener.onWall(mRoomOrPostId, mUserId, mUserName, mUserAvater, mMicData, mSendType, mPublicChat, mInRoom, mSelectGift);
                } else {
                    HnGiftWallDialog.newInstance(mRoomOrPostId, mUserId, mUserName, mUserAvater, mMicData, mSendType, mPublicChat, mInRoom, mSelectGift)
                            .show(mActivity.getSupportFragmentManager(), "");
                }
                dialogDismiss();
                return;
            }
            // 背包礼物判断
            if (mSelectGift.isBackpack()) {
                // Backpack stock must cover quantity × recipients: 3 per seat to 2 checked seats
                // needs at least 6 in stock.
                if (TextUtils.isEmpty(mSelectGift.getBackGiftNum()) || mSendNum * mSendUserNum > Integer.parseInt(mSelectGift.getBackGiftNum())) {
                    HnToastUtils.showCenterToast("亲，背包礼物数量不够哦~");
                    return;
                }
                // Backpack gifts flagged not-for-self are refused when the recipient is the
                // current user.
                if (HnUserControl.getInstance().isMe(mUserId) && mSelectGift.isNotSendMineFlg()) {
                    HnToastUtils.showCenterToast(mSelectGift.getGiftName() + "不能送给自己哦~");
                    return;
                }
            } else {
                // The currency is chosen by the gift's integral flag, not by the current tab; the
                // cost is price × quantity × recipients, so price 10, quantity 5 and 2 recipients
                // checks "100.0".
                if (!isSendCoinGift()) {
                    if (!HnUserControl.getInstance().userScoreEnough("" + Double.parseDouble(mSelectGift.getGiftScore()) * mSendNum * mSendUserNum)) {
                        toGetIntegral();
                        return;
                    }
                } else {
                    if (!HnUserControl.getInstance().userCoinEnough("" + Double.parseDouble(mSelectGift.getGiftCoin()) * mSendNum * mSendUserNum)) {
                        toRecharge();
                        return;
                    }
                }
            }

            // A combo starts only with exactly one recipient and a combo-capable gift. The first
            // request is sent as non-final, Send is swapped for the combo button, and a fresh
            // 2-second timer starts. Every other case sends once with isEnd true.
            if (mSendUserNum == 1 && mSelectGift.isCanDouble()) {
                if (mTimeCount != null) {
                    mTimeCount.cancel();
                }
                toSendGift(false);
                mTvSend.setVisibility(View.INVISIBLE);
                mLlDoubleHit.setVisibility(View.VISIBLE);
                if (mDoubleAnim == null) {
                    initAnimation(getActivity());
                }
                mLlDoubleHit.setBackgroundResource(R.drawable.icon_gift_double_click_first);
                mLlDoubleHit.startAnimation(mDoubleAnim);
                mTvDoubleHit.setText("" + mDoubleHitNum);

                mTimeCount = new TimeCount(TIMER_LONG, TIMER_INTERVAL);
                mTimeCount.start();
            } else {
                toSendGift(true);
            }
        } catch (Exception e) {
        }
    }

    /**
     * isEnd marks the last request of a sequence: combo sends pass false, and single sends pass
     * true. Each branch picks the room id and recipient ids for its send mode.
     */
    private void toSendGift(boolean isEnd) {
        if (mSelectGift == null) {
            return;
        }
        // Community mode sends to the post id in mRoomOrPostId and passes no recipient id.
        if (SendUserCommunity.equals(mSendType)) {
            if (mSelectGift.isBackpack()) {
                // 送出背包礼物
                mGiftBiz.sendGiftBackpack(mRoomOrPostId, mSelectGift.getGiftBackpackId(), null, mSendNum, mSendType, mPublicChat, isEnd, mSelectGift.getGiftType()
                        ,mSelectGift.getGiftId(),mSelectGift.getKnapsack_category());
            } else {
                // 个人
                if (HnUserControl.getInstance().isMe(mUserId) && !GIFT_Treasure.equals(mSelectGift.getGiftType())) {
                    // A bought gift to oneself is refused unless it is a treasure gift; the
                    // wording depends on whether the gift is paid in score or coin.
                    if (!isSendCoinGift()) {
                        HnToastUtils.showCenterToast(HnUiUtils.getString(R.string.do_not_buy_score_gift_to_me));
                    } else {
                        HnToastUtils.showCenterToast(HnUiUtils.getString(R.string.do_not_buy_gift_to_me));
                    }
                    return;
                }
                mGiftBiz.sendGift(mRoomOrPostId, mSelectGift.getGiftId(), null, mSendNum, mSendType, mPublicChat, mSelectGift.getGiftType(), isEnd);
            }
        } else if (SendRoomUser.equals(mSendType)) {
            if (mSelectGift.isBackpack()) {
                // 送出背包礼物
                mGiftBiz.sendGiftBackpack(mRoomOrPostId, mSelectGift.getGiftBackpackId(), mUserId, mSendNum, mSendType, mPublicChat, isEnd, mSelectGift.getGiftType(),
                        mSelectGift.getGiftId(),mSelectGift.getKnapsack_category());
            } else if (!HnUserControl.getInstance().isMe(mUserId) || GIFT_Treasure.equals(mSelectGift.getGiftType())) {
                // A bought gift to someone else, or a treasure gift to oneself, is sent with the
                // room id.
                mGiftBiz.sendGift(mRoomOrPostId, mSelectGift.getGiftId(), mUserId, mSendNum, mSendType, mPublicChat, mSelectGift.getGiftType(), isEnd);
            } else {
                if (!isSendCoinGift()) {
                    HnToastUtils.showCenterToast(HnUiUtils.getString(R.string.do_not_buy_score_gift_to_me));
                } else {
                    HnToastUtils.showCenterToast(HnUiUtils.getString(R.string.do_not_buy_gift_to_me));
                }
                return;
            }

        } else if (SendRoomMic.equals(mSendType)) {
            // Recipients are rebuilt on every send. Only checked mic users are taken, matching
            // the recipient count. Ids are sent comma-joined.
            mSelectUserId.clear();
            for (TtEnterRoomMessageModel.DBean.RoomSeatBean b : mMicData) {
                if (b.isCheck()) {
                    mSelectUserId.add(b.getUser_id());
                }
            }
            // If no seat is checked, the user is asked to pick one; if the room has no seats at
            // all, the dialog also closes, since nobody could be picked.
            if (mSelectUserId.size() == 0) {
                if (mMicData.size() != 0) {
                    HnToastUtils.showCenterToast(HnUiUtils.getString(R.string.please_select_send_user));
                } else {
                    HnToastUtils.showCenterToast(HnUiUtils.getString(R.string.please_select_send_no_user));
                    dialogDismiss();
                }
                return;
            }
            if (mSelectGift.isBackpack()) {
                // 送出背包礼物
                mGiftBiz.sendGiftBackpack(mRoomOrPostId, mSelectGift.getGiftBackpackId(), TextUtils.join(",", mSelectUserId), mSendNum, mSendType, mPublicChat, isEnd,
                        mSelectGift.getGiftType(),mSelectGift.getGiftId(), mSelectGift.getKnapsack_category());
            } else {
                // Checked seat ids are joined with commas, for example "12,34", so one request
                // covers all of them.
                mGiftBiz.sendGift(mRoomOrPostId, mSelectGift.getGiftId(), TextUtils.join(",", mSelectUserId), mSendNum, mSendType, mPublicChat, mSelectGift.getGiftType(), isEnd);
            }
        } else {
            // Plain-user mode passes null as the room id for both backpack and bought gifts.
            if (mSelectGift.isBackpack()) {
                // 送出背包礼物
                mGiftBiz.sendGiftBackpack(null, mSelectGift.getGiftBackpackId(), mUserId, mSendNum, mSendType, mPublicChat, isEnd,
                        mSelectGift.getGiftType(), mSelectGift.getGiftId(),mSelectGift.getKnapsack_category());
            } else {
                // Plain-user mode has the same self-send rule as the community branch: only
                // treasure gifts may go to oneself.
                if (HnUserControl.getInstance().isMe(mUserId) && !GIFT_Treasure.equals(mSelectGift.getGiftType())) {
                    if (!isSendCoinGift()) {
                        HnToastUtils.showCenterToast(HnUiUtils.getString(R.string.do_not_buy_score_gift_to_me));
                    } else {
                        HnToastUtils.showCenterToast(HnUiUtils.getString(R.string.do_not_buy_gift_to_me));
                    }
                    return;
                }
                mGiftBiz.sendGift(null, mSelectGift.getGiftId(), mUserId, mSendNum, mSendType, mPublicChat, mSelectGift.getGiftType(), isEnd);
            }
        }
    }

    /**
     * 帐户余额不足去充值
     */
    private void toRecharge() {
        CommDialog.newInstance(mActivity).setClickListen(new CommDialog.TwoSelDialog() {
            @Override
            public void leftClick() {
            }

            @Override
            public void rightClick() {
                mActivity.startActivity(new Intent(mActivity, HnRechargeCoinActivity.class));
            }
        }).setCanceledOnOutside(false).setContent(String.format(HnUiUtils.getString(R.string.user_coin_not_send_gift_to_recharge), HnAppConfigUtil.getmConfihBean().getCoin_name())).setRightText(HnUiUtils.getString(R.string.go_to_recharge)).showDialog();
    }

    /**
     * 积分不足去获取积分
     */
    private void toGetIntegral() {
        // Two-button prompt shown when score runs short; the right button opens the sign-in and
        // task screen.
        CommDialog.newInstance(mActivity).setClickListen(new CommDialog.TwoSelDialog() {
            @Override
            public void leftClick() {
            }

            @Override
            public void rightClick() {
                mActivity.startActivity(new Intent(mActivity, HnMineSignAndTaskActivity.class));
            }
        }).setCanceledOnOutside(false).setContent(HnUiUtils.getString(R.string.user_score_not_send_gift_to_recharge)).setRightText(HnUiUtils.getString(R.string.go_to_get_score)).showDialog();
    }

    /**
     * init tab
     *
     * @param data
     */
    private void initTab(final List<HnGiftListModel.DBean.GiftBean> data) {
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(final ObservableEmitter<Boolean> emitter) throws Exception {
                // Titles and fragments are rebuilt on the main thread (lifecycle 2.3 makes fragments
                // only there). The pager adapter is attached once the emitter signals.
                mTitles.clear();
                mFragments.clear();
                for (HnGiftListModel.DBean.GiftBean bean : data) {
                    // One tab per category, titled by the category name and identified by its id,
                    // which isCoinGift compares with "99".
                    HnTabCateBean tabBean = new HnTabCateBean(bean.getCategory_id(), bean.getCategory_name());
                    mTitles.add(tabBean);
                    // Only the first category gets true for its fourth argument; each fragment
                    // also receives the current fans state and its category id.
                    mFragments.add(HnGiftPagerFragment.newInstance(bean.getItems(),haveFansGroup,mFansLevel,data.indexOf(bean) == 0,bean.getCategory_id()));
                    if (bean.getItems()!=null && !bean.getItems().isEmpty()){
                        HnGiftListModel.DBean.GiftBean.ItemsBean itemsBean=bean.getItems().get(0);
                        // Only the first item of a category decides whether it is the fans tab; an
                        // empty level, "0" or a non-numeric level is skipped, and a later match
                        // overwrites an earlier one.
                        if (!TextUtils.isEmpty(itemsBean.getGift_fans_group_level())&&!"0".equals(itemsBean.getGift_fans_group_level())){
                            try {

                                if (Integer.parseInt(itemsBean.getGift_fans_group_level())>0){
                                    mFansTabPos=mFragments.size()-1;
                                }
                            }catch (Exception e){

                            }

                        }
                    }

                }
                // Emits once so the pager is attached only after both lists are complete.
                emitter.onNext(true);
                emitter.onComplete();
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean listData) throws Exception {
                // The off-screen limit equals the number of pages, so every gift fragment stays
                // alive and keeps its selection while the user swipes.
                mViewPager.setOffscreenPageLimit(mFragments.size());
                mViewPager.setAdapter(new FragmentPagerListAdapter(getChildFragmentManager()));
                mSlidTab.setViewPager(mViewPager);
                mViewPager.setCurrentItem(0);
                mSlidTab.setCurrentTab(0);


                // The fans level is requested only after the fragments exist, so the reply can
                // update the tab stored in mFansTabPos.
                if (haveFansGroup){
                    mFansGroupBiz.getMyFansGroupLevel(mUserId);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Errors while building the tabs are only printed; the pager keeps its previous
                // adapter.
                throwable.printStackTrace();
            }
        });

    }

    /**
     * fragmentAdapter
     */
    class FragmentPagerListAdapter extends FragmentPagerAdapter {

        /**
         * Serves the fragments already built in mFragments instead of creating them on demand.
         */
        public FragmentPagerListAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int i) {
            // Returns the prebuilt fragment at that index; the pager never builds pages itself.
            return mFragments.get(i);
        }

        @Override
        public int getCount() {
            // The count comes from mTitles, which initTab fills in step with mFragments.
            return mTitles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The tab strip shows each category name as its title.
            return mTitles.get(position).getName();
        }
    }

    /**
     * 麦位
     */
    private void initAdapterMic() {
        // Horizontal seat list over mMicData; the same list objects carry the checked state that
        // toSendGift reads.
        mRecyclerMic.setLayoutManager(new HnLinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        mMicAdapter = new HnRoomMicGiftAdapter(mMicData);
        mRecyclerMic.setAdapter(mMicAdapter);
        mMicAdapter.setOnItemClickListener((adapter, view, position) -> {

            // Ignores clicks beyond the data, for example on a footer or header row of the
            // adapter.
            if (position>=mMicData.size()){
                return;
            }
            // 更新选中的麦序
            mMicData.get(position).setCheck(!mMicData.get(position).isCheck());
            // The recipient count is recounted from scratch: with 3 seats and 2 checked it becomes
            // 2 and select-all becomes false.
            mSendUserNum = 0;
            // 麦上用户全选
            boolean mSelectAll = true;
            for (TtEnterRoomMessageModel.DBean.RoomSeatBean b : mMicData) {
                if (b.isCheck()) {
                    mSendUserNum++;
                } else {
                    mSelectAll = false;
                }
            }

            // 重置点击数
            setDoubleViewGone();
            mDoubleHitNum = 1;

            // 选择部分麦位时，全选图标不显示
            mSelectAllMic = mSelectAll;
            tvMicAll.setSelected(mSelectAll);
            // Keeps the select-all button and the adapter in step with the recount.
            mMicAdapter.selectAllMic(mSelectAllMic);
        });
    }

    /**
     * Mirrors the selected state of tvMicAll; toggled by that button and recomputed after each
     * seat click.
     */
    private boolean mSelectAllMic = false;

    /**
     * 设置用户金币个数
     *
     * @param coin 币的数量
     */
    private void setUserCoin(String coin) {
        // May be called from replies after the fragment has detached or its views were unbound, so
        // both cases return early.
        if (getActivity() == null) {
            return;
        }

        if (mTvCoin == null) {
            return;
        }
        // Score is shown as given with the score icon; coin goes through HnUtils.setNoPointAndUnit
        // with the coin icon. The recharge button label switches to match.
        if (!isCoinGift()) {
            mTvCoin.setText(coin);
            mTvCoin.setLeftDrawable(R.drawable.icon_integral_small);
            mTvToRecharge.setText(R.string.gift_to_get_score);
        } else {
            mTvCoin.setText(HnUtils.setNoPointAndUnit(coin));
            mTvCoin.setLeftDrawable(R.drawable.icon_coin_48);
            mTvToRecharge.setText(R.string.gift_to_recharge);
        }
    }

    /**
     * In the backpack, balance and recharge are replaced by one-key send, except in mic mode,
     * where one-key send stays hidden; the backpack total row is shown only in the backpack.
     */
    private void changeShowBackpack(boolean isBackpack) {
        if (isBackpack&&!SendRoomMic.equals(mSendType)) {
            mTvToSendAll.setVisibility(View.VISIBLE);

            mTvCoin.setVisibility(View.GONE);
            mTvToRecharge.setVisibility(View.GONE);
        } else {
            mTvToSendAll.setVisibility(View.GONE);

            mTvCoin.setVisibility(View.VISIBLE);
            mTvToRecharge.setVisibility(View.VISIBLE);
        }

        if (mLlBackpackTotal != null) {
            mLlBackpackTotal.setVisibility(isBackpack ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * An empty total is shown and stored as "0", so later subtraction can always parse it.
     */
    private void setBackpackTotalCoin(String totalCoin) {
        if (TextUtils.isEmpty(totalCoin)) {
            totalCoin = "0";
        }
        mBackpackTotalGiftCoin = totalCoin;
        if (mTvBackpackTotalCoin != null) {
            mTvBackpackTotalCoin.setText(totalCoin);
        }
    }

    /**
     * Subtracts the value of what was consumed: unit 50, stock 10 → 7 means 3 used, so a total of
     * 1000 becomes 850. A negative use or result is clamped to 0, and any parse failure leaves the
     * total unchanged.
     */
    private void updateBackpackTotalAfterSend(String unitCoin, String previousStock, String remainingStock) {
        try {
            long previous = TextUtils.isEmpty(previousStock) ? 0L : Long.parseLong(previousStock);
            long remaining = TextUtils.isEmpty(remainingStock) ? 0L : Long.parseLong(remainingStock);
            long consumeNumber = Math.max(0L, previous - remaining);
            long coinValue = TextUtils.isEmpty(unitCoin) ? 0L : Long.parseLong(unitCoin);
            long totalCoin = TextUtils.isEmpty(mBackpackTotalGiftCoin) ? 0L : Long.parseLong(mBackpackTotalGiftCoin);
            long consumeCoin = coinValue * consumeNumber;
            setBackpackTotalCoin(String.valueOf(Math.max(0L, totalCoin - consumeCoin)));
        } catch (Exception ignored) {
        }
    }

    /**
     * Looks up the first backpack entry with that gift id and uses its stock from the last
     * backpack fetch as the previous amount.
     */
    private void updateBackpackTotalAfterSendByGiftId(String giftId, String remainingStock) {
        if (TextUtils.isEmpty(giftId) || mBackpackPageLists == null) {
            return;
        }
        for (HnGiftBackpackModel.DBean.ListBean item : mBackpackPageLists) {
            if (item != null && giftId.equals(item.getGift_id())) {
                updateBackpackTotalAfterSend(item.getGift_coin(), item.getGift_number(), remainingStock);
                return;
            }
        }
    }

    /**
     * Only in mic mode with a seat adapter: puts the current user first in the seat list,
     * unchecked, once per backpack visit. mSendUserNum is not changed because the seat starts
     * unchecked.
     */
    private void addMeToMicListForBackpack() {
        if (!SendRoomMic.equals(mSendType) || mMicAdapter == null || mMeAddedToMicList) {
            return;
        }
        if (mMeMicBean == null) {
            mMeMicBean = new TtEnterRoomMessageModel.DBean.RoomSeatBean(
                    HnUserControl.getInstance().getUserId(),
                    HnUserControl.getInstance().getUserAvatar(),
                    HnUserControl.getInstance().getUserName(),
                    "-1"
            );
        } else {
            mMeMicBean.setCheck(false);
        }
        mMicData.add(0, mMeMicBean);
        mMeAddedToMicList = true;
        mMicAdapter.notifyDataSetChanged();
    }

    /**
     * Takes the self seat out again when leaving the backpack; if it was checked, the recipient
     * count drops by one, floored at 0.
     */
    private void removeMeFromMicListForBackpack() {
        if (!mMeAddedToMicList || mMeMicBean == null) {
            return;
        }
        boolean wasChecked = mMeMicBean.isCheck();
        mMicData.remove(mMeMicBean);
        mMeAddedToMicList = false;
        if (wasChecked) {
            mSendUserNum = Math.max(0, mSendUserNum - 1);
        }
        if (mMicAdapter != null) {
            mMicAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Single click handler for the header, quantity arrow, backpack, balance, send, combo, one-key
     * send, exchange and select-all controls.
     */
    @OnClick({R.id.tvMicAll, R.id.mTvToExchange, R.id.mTvToSendAll, R.id.mTvToRecharge, R.id.mTvCoin, R.id.mIvSelectNum, R.id.mTvSend, R.id.mTvBackpack, R.id.mLlDoubleHit, R.id.mRlTop})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mIvSelectNum:
                // The arrow turns 180° while the quantity popup is open; the popup's dismiss
                // listener turns it back.
                rotateIcon(true);
                showPopWindow(view);
                break;
            case R.id.mRlTop:
                // A tap on the top area opens the scrawl dialog only while the scrawl label is
                // visible and a gift is selected; mic mode passes the seat list. The dialog closes
                // in every case.
                if (mTvToScrawl.getVisibility() == View.VISIBLE) {
                    if (mSelectGift == null) {
                        dialogDismiss();
                        return;
                    }
                    if (SendRoomMic.equals(mSendType)) {
                        HnGiftScrawlDialog.newInstance(mRoomOrPostId, mUserId, mUserName, mUserAvater, mMicData, mSendType, false, mSelectGift.getGiftId())
                                .show(mActivity.getSupportFragmentManager(), "giftScrawl");
                    } else {
                        HnGiftScrawlDialog.newInstance(mRoomOrPostId, mUserId, mUserName, mUserAvater, null, mSendType, false, mSelectGift.getGiftId())
                                .show(mActivity.getSupportFragmentManager(), "giftScrawl");
                    }
                }
                dialogDismiss();
                break;
            case R.id.mTvBackpack:
                // Pressing the backpack while it is already shown does nothing.
                if (mTvBackpack.isSelected()) {
                    return;
                }
                // The old selection is cleared where it lives: in the backpack adapter for
                // backpack gifts, or through a "clearSelect" EventBus message for gifts in the tab
                // fragments.
                if (mSelectGift != null) {
                    if (mSelectGift.isBackpack()) {
                        if (mBackpackAdapter != null) {
                            mBackpackAdapter.clearSelected(mSelectGift.getGiftId());
                        }
                    } else {
                        // clear select other tab
                        EventBus.getDefault().post(new EventBusBean(0, "clearSelect","") );
                    }
                }

                changeShowBackpack(true);
                addMeToMicListForBackpack();
                mSelectGift = null;
                dismissWallPop();
                mTvBackpack.setSelected(true);
                // Grey text and a transparent indicator make no tab look selected, and the loading
                // layout takes the place of the hidden pager.
                mSlidTab.setTextSelectColor(ContextCompat.getColor(mActivity, R.color.comm_text_color_black_s));
                mSlidTab.setIndicatorColor(ContextCompat.getColor(mActivity, R.color.transparent));
                mViewPager.setVisibility(View.GONE);
                mLoadingLayout.setVisibility(View.VISIBLE);

                break;
            case R.id.mTvCoin:
            case R.id.mTvToRecharge:
                // Opens score tasks on a score tab and coin recharge otherwise, matching the label
                // that setUserCoin set.
                if (!isCoinGift()) {
                    mActivity.startActivity(new Intent(mActivity, HnMineSignAndTaskActivity.class));
                } else {
                    mActivity.startActivity(new Intent(mActivity, HnRechargeCoinActivity.class));
                }
                break;
            case R.id.mTvSend:
                // Tourist accounts are sent to phone binding and cannot send.
                if (HnUserControl.getInstance().isTouristUser()) {
                    HnBindPhoneHintActivity.luncher(getActivity());
                    return;
                }
                sendGift();
                break;
            case R.id.mTvToExchange:
                HnMyDotActivity.luncher(getActivity(),"");
                break;
            case R.id.mTvToSendAll:
                // One-key send of the backpack. On a "send" callback, the backpack total and the
                // stock of that gift are updated, the send is logged and the listener is told; any
                // other callback type closes this dialog.
                HnGiftOneKeySendDialog.newInstance(mUserName, mUserId, mUserAvater, mRoomOrPostId, mSendType, mPublicChat, mInRoom,  true).setCallBack(new TxBaseDialogCallBack() {
                    @Override
                    public void callBack(String callBackType, String value, Object obj) {
                        if ("send".equals(callBackType)) {
                            HnSendGiftModel hnSendGiftModel = (HnSendGiftModel) obj;
                            if (mBackpackAdapter != null && hnSendGiftModel.getD() != null) {
                                updateBackpackTotalAfterSendByGiftId(hnSendGiftModel.getD().getGift_id(), hnSendGiftModel.getD().getItem_number());
                                mBackpackAdapter.updateSelected(hnSendGiftModel.getD().getGift_id(), hnSendGiftModel.getD().getItem_number());
                            }
                            HnWriteLogSDCard.writeLog("赠送礼物成功", "giftId=" + hnSendGiftModel.getD().getGift_id(), null);
                            if (mSendListener != null) {
                                mSendListener.onSuccess(new HnGiftSendSucceccBean(hnSendGiftModel.getD().getGift_id(),hnSendGiftModel.getD().getGift_name(),hnSendGiftModel.getD().getGift_logo(), hnSendGiftModel.getD().getGift_number(), hnSendGiftModel.getD().getRich_exp(), hnSendGiftModel.getD().getCharm_exp(),hnSendGiftModel.getD().getGift_source()));
                            }
                        } else {
                            dialogDismiss();
                        }
                    }
                }).show(getChildFragmentManager());

                break;
            case R.id.mLlDoubleHit:
                // A combo tap repeats the checks of sendGift for one quantity only, since combos
                // run only with a single recipient; any exception is swallowed.
                try {
                    if (mDoubleAnim == null) {
                        initAnimation(getActivity());
                    }
                    mLlDoubleHit.startAnimation(mDoubleAnim);

                    if (mSendNum == 0) {
                        mSendNum = 1;
                    }
                    if (-1 == HnNetworkUtils.getNetWorkState(mActivity)) {
                        HnToastUtils.showCenterToast("网络已断开,请先链接网络");
                        return;
                    }
                    if (mSelectGift != null && !TextUtils.isEmpty(mSelectGift.getGiftId())) {
                        if (mSelectGift.isBackpack()) {
                            // Backpack stock must still cover one more batch: stock 2 with
                            // quantity 3 stops the combo.
                            if (TextUtils.isEmpty(mSelectGift.getBackGiftNum()) || mSendNum > Integer.parseInt(mSelectGift.getBackGiftNum())) {
                                HnToastUtils.showCenterToast("背包礼物已不足");
                                return;
                            }
                        } else {
                            if (!isSendCoinGift()) {
                                if (!HnUserControl.getInstance().userScoreEnough("" + Double.parseDouble(mSelectGift.getGiftScore()) * mSendNum)) {
                                    HnToastUtils.showCenterToast("积分已不足");
                                    return;
                                }
                            } else {
                                if (!HnUserControl.getInstance().userCoinEnough("" + Double.parseDouble(mSelectGift.getGiftCoin()) * mSendNum)) {
                                    HnToastUtils.showCenterToast(HnAppConfigUtil.getCoinName() + "已不足");
                                    return;
                                }
                            }
                        }
                        // Each tap restarts the 2-second window, so the combo ends 2 seconds after
                        // the last tap.
                        if (mTimeCount != null) {
                            mTimeCount.cancel();
                        }
                        mLlDoubleHit.setBackgroundResource(R.drawable.icon_gift_double_click);
                        // 请求服务器接口，发送连击
                        toSendGift(false);

                        mTvDoubleHit.setVisibility(View.VISIBLE);
                        // The counter shown on the button goes 1 on the first send, then 2, 3, …
                        // per tap; a failed send rolls it back in requestFail.
                        mDoubleHitNum++;
                        mTvDoubleHit.setText("" + mDoubleHitNum);
                        mTimeCount = new TimeCount(TIMER_LONG, TIMER_INTERVAL);
                        mTimeCount.start();
                    } else {
                        HnToastUtils.showCenterToast("请选择礼物");
                        return;
                    }
                } catch (Exception e) {

                }

                break;
            case R.id.tvMicAll:
                if (mMicData.size() < 0) {
                    return;
                }
                // Toggles every seat at once; mSendUserNum becomes the seat count or 0, and any
                // running combo ends.
                mSelectAllMic = !mSelectAllMic;
                mDoubleHitNum = 1;
                setDoubleViewGone();
                if (mSelectAllMic) {
                    mSendUserNum = mMicData.size();
                    for (int i = 0; i < mMicData.size(); i++) {
                        mMicData.get(i).setCheck(true);
                    }
                } else {
                    mSendUserNum = 0;
                    for (int i = 0; i < mMicData.size(); i++) {
                        mMicData.get(i).setCheck(false);
                    }
                }
                tvMicAll.setSelected(mSelectAllMic);
                mMicAdapter.selectAllMic(mSelectAllMic);
                break;
        }
    }

    /**
     * True unless the selected gift is marked integral; with no selection it counts as a coin
     * gift.
     */
    private boolean isSendCoinGift() {
        return mSelectGift == null || !mSelectGift.isIntegral();
    }

    /**
     * Decides by the current tab, not by the gift: false only when the current tab's id is "99",
     * and true while tabs are missing or the index is out of range.
     */
    private boolean isCoinGift() {
        return mTitles == null || mViewPager == null || mTitles.size() <= mViewPager.getCurrentItem() || !"99".equals(mTitles.get(mViewPager.getCurrentItem()).getId());
    }

    /**
     * Balance the user would have after one more batch: score 100 minus price 10 × quantity 3
     * shows "70.0"; parse errors leave the display unchanged.
     */
    private void setDoubleHitCoin(){
        try {
            if (!isCoinGift()) {
                setUserCoin("" + (Double.parseDouble(HnUserControl.getInstance().getUserScore()) - Double.parseDouble(mSelectGift.getGiftScore()) * mSendNum));
            } else {
                setUserCoin("" + (Double.parseDouble(HnUserControl.getInstance().getUserCoin()) - Double.parseDouble(mSelectGift.getGiftCoin()) * mSendNum));
            }
        }catch (Exception e){

        }

    }

    /**
     * 旋转选择个数的小箭头
     */
    private synchronized void rotateIcon(boolean isShow) {
        // Opening turns 0° → 180° and closing 180° → 360°; fillAfter keeps the arrow turned while
        // the popup is open.
        RotateAnimation animation = new RotateAnimation(isShow ? 0 : 180, isShow ? 180 : 360, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        animation.setRepeatCount(0);
        animation.setDuration(200);
        animation.setFillAfter(true);
        animation.setInterpolator(new LinearInterpolator());
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Clearing the animation after the closing turn puts the arrow back to its normal
                // state.
                if(mIvSelectNum != null && !isShow) {
                    mIvSelectNum.clearAnimation();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        if(mIvSelectNum != null) {
            mIvSelectNum.startAnimation(animation);
        }
    }

    /**
     * 选择数量
     *
     * @param v
     */
    private void showPopWindow(View v) {
        // The popup and its listeners are created once; a picked quantity updates both mSendNum
        // and the text field.
        if (mNumPopWindow == null) {
            mNumPopWindow = new HnGiftSendNumPopWindow(getActivity(), mSendNum);
            mNumPopWindow.setOnItemClickListener(new HnGiftSendNumPopWindow.OnItemClickListener() {
                @Override
                public void itemClick(int num) {
                    mSendNum = num;
                    if (mTvSendNum != null) {
                        mTvSendNum.setText("" + num);
                    }
                }
            });
            mNumPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    rotateIcon(false);
                }
            });
        }
        // Marks the current quantity each time before showing, since it may have been typed in the
        // meantime, and passes mLlPer's measured height to showUp.
        mNumPopWindow.resetType(mSendNum);
        mNumPopWindow.showUp(v, mLlPer.getMeasuredHeight());
    }

    /**
     * Called by the biz helpers when a request starts: Send is disabled and the spinner shown
     * until a fans-level or send reply, or a send failure, enables it again.
     */
    @Override
    public void requesting() {
        setSendButtonState(false);
    }

    /**
     * Dispatches biz replies by tag; type carries the extra flag given by the biz for that reply.
     */
    @Override
    public void requestSuccess(String tag, String type, Object o) {
        // Replies can arrive after the host activity is finishing, and they are dropped then.
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        if ("FansGroupMyLevel".equals(tag)) {
            setSendButtonState(true);
            //获取我的粉丝团信息成功
            HnFansGroupUserLevelModel stateModel= (HnFansGroupUserLevelModel) o;

            // A missing level leaves mFansLevel as it was; otherwise the level goes to the fans
            // tab, if one was found by initTab.
            if (stateModel==null||stateModel.getD()==null) return;
            mFansLevel=stateModel.getD().getLevel();
            if (mFansTabPos>=0&&mFansTabPos<mFragments.size()){
                mFragments.get(mFansTabPos).updateFansGroup(mFansLevel);
            }
        } else if ("GiftData".equals(tag)) {
            // GiftData 获取礼物列表数据
            if (mGiftBiz == null) {
                return;
            }
            if (getActivity() == null) {
                return;
            }
            HnGiftListModel model = (HnGiftListModel) o;
            if (model.getD().getGift() != null) {
                // 存储操作
                Hawk.put("gift_list_data", model.getD());
                // For type "Y", only the first fragment is updated with the first category; other
                // replies rebuild the tabs only when no cache was used at open.
                if ("Y".equals(type)) {
                    if (!mFragments.isEmpty() && !model.getD().getGift().isEmpty()) {
                        mFragments.get(0).changeSwitchTreasure(model.getD().getGift().get(0));
                    }
                } else {
                    if (mGetServerData) {
                        initTab(model.getD().getGift());
                    }
                }
            }
            // change coin num
            if (!TextUtils.isEmpty(model.getD().getUser_coin())) {
                // Server balances replace the local ones when present, and the display follows the
                // current tab's currency.
                HnUserControl.getInstance().setUserCoin(model.getD().getUser_coin());
            }
            if (!TextUtils.isEmpty(model.getD().getUser_score())) {
                HnUserControl.getInstance().setUserScore(model.getD().getUser_score());
            }
            setUserCoin(isCoinGift() ? HnUserControl.getInstance().getUserCoin() : HnUserControl.getInstance().getUserScore());
        } else if ("GiftSend".equals(tag)) {
            // GiftSend 发送礼物
            setSendButtonState(true);
            HnSendGiftModel model = (HnSendGiftModel) o;
            if (model != null && model.getD() != null) {
                // change coin num
                if (!TextUtils.isEmpty(model.getD().getUser_coin())) {
                    HnUserControl.getInstance().setUserCoin(model.getD().getUser_coin());
                }
                if (!TextUtils.isEmpty(model.getD().getUser_score())) {
                    HnUserControl.getInstance().setUserScore(model.getD().getUser_score());
                }
                // After a bought gift, the balance returned by the server is shown instead of a
                // locally computed one.
                setUserCoin(isCoinGift() ? HnUserControl.getInstance().getUserCoin() : HnUserControl.getInstance().getUserScore());
                if (mSendListener != null) {
                    mSendListener.onSuccess(new HnGiftSendSucceccBean(model.getD().getGift_id(), model.getD().getGift_name(),model.getD().getGift_logo(), model.getD().getGift_number(), model.getD().getRich_exp(), model.getD().getCharm_exp(),model.getD().getGift_source()));
                }

                // A non-empty reward list opens HnGiftActivityDialog with the reward images and
                // button link.
                if (model.getD().getReward_list() != null) {
                    if (model.getD().getReward_list().size() > 0) {
                        HnGiftActivityDialog.newInstance(model.getD().getReward_list(), model.getD().getTitle_img_url(),model.getD().getBtn_img_url(),model.getD().getBtn_href())
                                .show(mActivity.getSupportFragmentManager(), "");
                    }
                }
            }

            // Type "Y" closes the dialog after a successful send.
            if ("Y".equals(type)) {
                dialogDismiss();
            }
        } else if ("GiftBackpack".equals(tag)) {
            // Drops the reply when the fragment is detached, hidden or not added, since the views
            // may be gone.
            if (getActivity() == null) {
                return;
            }

            HnGiftBackpackModel model = (HnGiftBackpackModel) o;
            if (isHidden()||!isAdded()){
                return;
            }

            if (model.getD() != null) {
                setBackpackTotalCoin(model.getD().getTotalGiftCoin());
            } else {
                setBackpackTotalCoin("0");
            }

            // Replaces the backpack items in place and shows the empty state when the list is
            // missing or empty.
            if (model.getD() != null && model.getD().getList() != null && model.getD().getList().size() > 0) {
                showBackpackEmpty(false);
                mBackpackPageLists.clear();
                mBackpackPageLists.addAll(model.getD().getList());

                // With mFreeGiftPacketPopShow, the backpack button is pressed in code so the
                // dialog opens on the backpack.
                if (null != mTvBackpack&&getArguments().getBoolean("mFreeGiftPacketPopShow", false)) {
                    mTvBackpack.performClick();
                    changeShowBackpack(true);
                }
            } else {
                showBackpackEmpty(true);
            }

            // Up to 8 gifts fit one page and need no indicator; 17 gifts give 17 / 8 + 1 = 3
            // pages, labelled "1", "2", "3".
            if (mBackpackAdapter.getDefItemCount() <= 8) {
                mNeedIndicator = false;
                mRecyclerBackpackIndicator.setVisibility(View.GONE);
            } else {
                mNeedIndicator = true;
                mRecyclerBackpackIndicator.setVisibility(View.VISIBLE);
                int pageCount = mBackpackAdapter.getDefItemCount() / 8 + (mBackpackAdapter.getDefItemCount() % 8 != 0 ? 1 : 0);
                for (int i = 0; i < pageCount; i++) {
                    mIndicatorList.add(String.valueOf(i + 1));
                }

                mIndicatorAdapter.setSelectItem(0);
            }
        }
        //背包送礼
        else if ("GiftSendBackpack".equals(tag)) {
            setSendButtonState(true);
            HnSendGiftModel model = (HnSendGiftModel) o;
            if (model != null && model.getD() != null) {
                // When the sent gift is still selected, its own stock is used to reduce the total,
                // and the local stock becomes the server's remaining count, so the next check uses
                // the new value.
                if (null != mSelectGift && mSelectGift.isBackpack()) {
                    updateBackpackTotalAfterSend(mSelectGift.getGiftCoin(), mSelectGift.getBackGiftNum(), model.getD().getItem_number());
                    mSelectGift.setBackGiftNum(model.getD().getItem_number());
                } else {
                    // Otherwise the stock is looked up by gift id in the last backpack fetch.
                    updateBackpackTotalAfterSendByGiftId(model.getD().getGift_id(), model.getD().getItem_number());
                }

                if (null != mBackpackAdapter && null != model.getD()) {
                    // The adapter shows the remaining count the server returned for that gift.
                    mBackpackAdapter.updateSelected(model.getD().getGift_id(), model.getD().getItem_number());
                }


                HnWriteLogSDCard.writeLog("赠送礼物成功", "giftId=" + model.getD().getGift_id(), null);
                if (mSendListener != null) {
                    mSendListener.onSuccess(new HnGiftSendSucceccBean(model.getD().getGift_id(),model.getD().getGift_name(),model.getD().getGift_logo(), model.getD().getGift_number(), model.getD().getRich_exp(), model.getD().getCharm_exp(),model.getD().getGift_source()));
                }


                if (model.getD().getReward_list()!= null) {
                    if (model.getD().getReward_list().size() > 0) {
                        HnGiftActivityDialog.newInstance(model.getD().getReward_list(), model.getD().getTitle_img_url(),model.getD().getBtn_img_url(),model.getD().getBtn_href())
                                .show(mActivity.getSupportFragmentManager(), "");
                    }
                }
            }

            // As with bought gifts, type "Y" closes the dialog after the send.
            if ("Y".equals(type)) {
                dialogDismiss();
            }
        }
    }

    /**
     * Failure replies by tag; each send failure enables Send again and rolls back one combo count.
     */
    @Override
    public void requestFail(String tag, int code, String message) {

        if (getActivity() == null) {
            return;
        }
        if ("GiftData".equals(tag)) {
            // A failed gift list only shows the server message; cached tabs, if any, stay.
            HnToastUtils.showBottomToast(message);
        } else if ("GiftSend".equals(tag)) {
            setSendButtonState(true);
            mDoubleHitNum--;
            // Code 10027 opens the recharge prompt, 10064 the get-score prompt, and any other code
            // shows the server message.
            if (10027 == code) {
                toRecharge();
            } else if (10064 == code) {
                toGetIntegral();
            } else {
                HnToastUtils.showBottomToast(message);
            }
            // The balance is redrawn from the stored values, dropping any projected figure.
            setUserCoin(isCoinGift() ? HnUserControl.getInstance().getUserCoin() : HnUserControl.getInstance().getUserScore());
        } else if ("GiftSendBackpack".equals(tag)) {
            mDoubleHitNum--;
            setSendButtonState(true);
            HnToastUtils.showCenterToast(message);
            setUserCoin(isCoinGift() ? HnUserControl.getInstance().getUserCoin() : HnUserControl.getInstance().getUserScore());
        } else if ("GiftBackpack".equals(tag)) {
            // A failed backpack fetch shows the empty state and a total of 0.
            showBackpackEmpty(true);
            setBackpackTotalCoin("0");
        }
    }

    /**
     * Disabled shows the spinner and blank Send text; enabled restores the text and re-reads the
     * quantity field.
     */
    private void setSendButtonState(boolean enabled) {
        if (getActivity() == null) {
            return;
        }
        if (mTvSend != null) {
            mTvSend.setText(enabled ? getString(R.string.gift_send) : "");
            mTvSend.setEnabled(enabled);
        }
        if (mProgressLoading != null) {
            mProgressLoading.setVisibility(enabled ? View.GONE : View.VISIBLE);
        }
        if (enabled) {
            try {
                if (mTvSendNum != null) {
                    // An empty or non-numeric field throws here, and mSendNum keeps its earlier
                    // value.
                    mSendNum = Long.parseLong(mTvSendNum.getText().toString());
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * page
     *
     * @param data
     * @return
     */
    public List<HnGiftListModel.DBean.GiftBean.ItemsBean> setPaging(List<HnGiftListModel.DBean.GiftBean.ItemsBean> data, boolean canFriend) {
        // Returns null for a null or empty list; otherwise it returns the same list it was given.
        if (data == null || data.isEmpty()) {
            return null;
        }
        // With canFriend, inserts an entry with id and logo "-965" at the front, which changes the
        // list passed in.
        if (canFriend) {
            HnGiftListModel.DBean.GiftBean.ItemsBean bean = new HnGiftListModel.DBean.GiftBean.ItemsBean();
            bean.setGift_id("-965");
            bean.setGift_name("亲密关系");
            bean.setGift_logo("-965");
            data.add(0, bean);
        }
        return data;
    }

    private void showBackpackEmpty(boolean isShow) {
        // Views may already be unbound; "Empty" shows the empty text set in onViewCreated, and
        // "Success" shows the content.
        if (mLoadingLayout == null) {
            return;
        }
        // 1: 无数据  0: 隐藏加载状态
        if (isShow) {
            mLoadingLayout.setLoadViewState(HnLoadingLayout.Empty, mLoadingLayout);
        } else {
            mLoadingLayout.setLoadViewState(HnLoadingLayout.Success, mLoadingLayout);
        }
    }

    /**
     * 隐藏连击按钮，恢复送出按钮
     */
    private void setDoubleViewGone() {
        // Posted to the pager's queue so it runs after the current work on the main thread; with
        // the pager already unbound, nothing is posted.
        if (mViewPager != null) {
            mViewPager.post(new Runnable() {
                @Override
                public void run() {
                    if (mLlDoubleHit != null) {
                        mLlDoubleHit.clearAnimation();
                        mLlDoubleHit.setVisibility(View.GONE);
                    }
                    if (mTvDoubleHit != null) {
                        mTvDoubleHit.setVisibility(View.GONE);
                    }
                    if (mTvSend != null) {
                        mTvSend.setVisibility(View.VISIBLE);
                    }
                    // Ending a combo also makes Send usable again and re-reads the quantity.
                    setSendButtonState(true);
                }
            });
        }

    }
    /**
     * Runs on the main thread for each gift picked in a tab fragment or the backpack.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGiftEventHandle(HnGiftEvent gift) {
        try {
            // A new choice ends any running combo and resets the counter without closing the
            // dialog, unlike an expiring timer.
            if (mTimeCount != null) {
                mTimeCount.cancel();
                mTimeCount = null;
            }
            if (mLlDoubleHit != null && mLlDoubleHit.getVisibility() == View.VISIBLE) {
                setDoubleViewGone();
            }
            mDoubleHitNum = 1;
            if (mTvSend != null && mTvSend.getVisibility() == View.GONE) {
                mTvSend.setVisibility(View.VISIBLE);
            }
            // Only one backpack gift is highlighted at a time: the old one is cleared before the
            // new one is marked.
            if (mSelectGift != null && mSelectGift.isBackpack()) {
                if (mBackpackAdapter != null) {
                    mBackpackAdapter.clearSelected(mSelectGift.getGiftId());
                }
            }

            if (gift.isBackpack()) {
                if (mBackpackAdapter != null) {
                    mBackpackAdapter.updateSelected(gift.getGiftId());
                }
            }
            mSelectGift = gift;
            // The red-packet id opens the room red-packet screen with the seat count when in a
            // room, and the private one with the recipient otherwise, then closes the dialog.
            if (RedpacketId.equals(mSelectGift.getGiftId())) {
                if (mInRoom) {
                    LyRedpacketSendActivity.Companion.luncher(mActivity, mRoomOrPostId, mMicData.size() + "");
                } else {
                    LyRedpackSendPriActivity.Companion.luncher(mActivity, mUserId, mUserName, mUserAvater);
                }
                dialogDismiss();
            } else {
                showCanScrawl();
            }

        } catch (Exception e) {

        }

    }

    /**
     * The scrawl option appears only in a room, for a selected gift from the tabs whose draw flag
     * is set; the top area is then tinted translucent black, and a tap on it opens the scrawl
     * dialog.
     */
    private void showCanScrawl() {
        if (!mInRoom||mSelectGift==null||mSelectGift.isBackpack()||!mSelectGift.isGiftDrawFlg()){
            mRlTop.setBackgroundColor(Color.TRANSPARENT);
            mTvToScrawl.setVisibility(View.GONE);
        }else{
            mRlTop.setBackgroundColor(Color.parseColor("#33000000"));
            mTvToScrawl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows only when not already showing, removes this fragment from the manager first, and
     * always uses the GIFT_Gift tag; the tag argument is not used. Exceptions are printed.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            if (getDialog() == null || !getDialog().isShowing()) {
                manager.beginTransaction().remove(this).commitAllowingStateLoss();
                super.show(manager, GIFT_Gift);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private HnOnSendGiftListener mSendListener;

    /**
     * Returns this so the call can be chained after newInstance.
     */
    public HnGiftDialog setOnSendGiftListener(HnOnSendGiftListener listener) {
        this.mSendListener = listener;
        return this;
    }


    /**
     * Resets the fans state to its single-recipient default and hides the hint, so a reused
     * instance starts as it would after newInstance.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        haveFansGroup=true;
        mFansLevel="";
        dismissWallPop();
    }

    /**
     * class count down
     */
    class TimeCount extends MyCountDownTimer {
        /**
         * Combo window timer; the progress ring fills as the window runs out.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }


        @Override
        public void onTick(long millisUntilFinished) {
            if (mProgressCircle != null) {
                // Shows elapsed time as a fraction: 500 ms left gives (2000 − 500) / 2000 = 0.75.
                mProgressCircle.setPercent((TIMER_LONG - millisUntilFinished) / (TIMER_LONG * 1.0F));
            }
        }

        @Override
        public void onFinish() {
            // When the window runs out, the ring is filled, the timer reference is cleared, the
            // combo view is hidden and the dialog closes.
            if (mProgressCircle != null) {
                mProgressCircle.setPercent(1.0F);
            }

            if (mTimeCount != null) {
                mTimeCount = null;
            }
            setDoubleViewGone();
            dialogDismiss();
        }
    }

    /**
     * clear data
     */
    private void clearCacheData() {
        // Resets selection, seat data and counters to their start values; called from onCreateView
        // before each view is built.
        mSelectGift = null;
        mSelectUserId.clear();
        mSelectAllMic = false;
        mMicData.clear();
        mMeMicBean = null;
        mMeAddedToMicList = false;
        mSendNum = 1;
        mSendUserNum = 1;
        mDoubleHitNum = 1;
    }

    /**
     * dialog dismiss
     */
    private void dialogDismiss() {
        // Uses the state-loss variant because it is also called from timers and request replies,
        // which may run after the state was saved.
        if (getActivity() == null) {
            return;
        }
        if (getDialog() != null && getDialog().isShowing()) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onResume() {
        // Refreshes the balance when coming back, for example from the recharge or task screen.
        super.onResume();
        setUserCoin(isCoinGift() ? HnUserControl.getInstance().getUserCoin() : HnUserControl.getInstance().getUserScore());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGiftWallEvent(HnGiftWallEvent wallEvent) {
        // A "relation" event opens the seat picker in mic mode or the relationship dialog
        // otherwise; other events show or hide the hint.
        if (wallEvent == null) {
            return;
        }
        if ("relation".equals(wallEvent.getType())) {
            if (SendRoomMic.equals(mSendType)) {
                HnMicPersonAdapter.Companion.start(mMicData).show(getChildFragmentManager());
            } else {
                HnRelationShipSelectDialog.Companion.getInstance(mUserId, mUserAvater, mUserName, "").show(getChildFragmentManager());
            }
        } else {
            // Community mode never shows wall hints.
            if (SendUserCommunity.equals(mSendType)) {
                return;
            }
            // A hint of "0" or isShow false hides the hint instead of showing it.
            if (wallEvent.isShow() && !"0".equals(wallEvent.getHint())) {
                showWallPopWindow(wallEvent.getHint(), wallEvent.getUrl(), wallEvent.getType(),wallEvent.getTitle_gift_logo());
            } else {
                dismissWallPop();
            }
        }

    }

    /**
     * Called from listeners that may fire after the views were unbound; the resulting exception is
     * swallowed.
     */
    public void dismissWallPop() {
        try {
            tvHintText.setText("");
            rlHintRoot.setVisibility(View.GONE);
        } catch (Exception e) {

        }
    }

    /**
     * PopupWindow
     * @param hint
     * @param url
     * @param type
     */
    private void showWallPopWindow(String hint, String url, String type,String title_gift_logo) {
        // Leaves without showing anything when the host is gone or any hint view is unbound.
        if (mActivity == null || getActivity() == null) {
            return;
        }
        if (rlHintRoot == null || tvHintText == null || tvQuestion == null||fivGiftLogo==null) {
            return;
        }
        dismissWallPop();
        rlHintRoot.setVisibility(View.VISIBLE);

        // The question mark and the background with room for it appear only when a rules URL is
        // given; the gift logo only when one is given.
        tvQuestion.setVisibility(TextUtils.isEmpty(url) ? View.GONE : View.VISIBLE);
        fivGiftLogo.setVisibility(TextUtils.isEmpty(title_gift_logo) ? View.GONE : View.VISIBLE);

        if (!TextUtils.isEmpty(title_gift_logo)){
            FrescoExtKt.setControllerOriginal(fivGiftLogo,title_gift_logo);
        }

        // Registered through ExtKt.onClick with 1000L; it opens the rules dialog for the given
        // URL.
        ExtKt.onClick(tvQuestion, 1000L, view -> {
            if (!TextUtils.isEmpty(url)) {
                HnBoxRuleDialog.newInstance(url).show(getChildFragmentManager(), "howPlay");
            }
            return null;
        });
        if (TextUtils.isEmpty(url)) {
            rlHintRoot.setBackgroundResource(R.drawable.icon_gift_hint_bg);
        } else {
            rlHintRoot.setBackgroundResource(R.drawable.icon_gift_hint_bg_with_question);
        }
        // Treasure and other types show the hint as given; wall hints are placed into the
        // wall_show_day string.
        if (GIFT_Treasure.equals(type)) {
            tvHintText.setText(hint);
        } else if (GIFT_Wall.equals(type)) {
            tvHintText.setText(String.format(HnUiUtils.getString(R.string.wall_show_day), hint));
        } else {
            tvHintText.setText(hint);
        }
    }
}
