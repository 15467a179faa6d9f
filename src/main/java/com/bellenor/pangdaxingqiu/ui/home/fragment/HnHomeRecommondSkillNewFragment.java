/*
 * Builds a home tab that stacks a banner carousel, a horizontal row of shortcut entries, a
 * horizontal preview row, a horizontal skill list and one embedded child page in a view pager, all
 * inside a pull-to-refresh scrollable layout. onViewCreated finds the views, sets up adapters and
 * then calls fetchData. On page 1, fetchData asks HnHomeBiz for the banner, shortcuts and preview
 * column, and on every call it asks HnSkillBiz for the skill user list. The fragment is the
 * listener for its three business objects, so their replies come back to requestSuccess or
 * requestFail and are routed by tag into the shared lists and adapters. Taps on shortcuts, banner
 * pages and list rows are routed on a target type string to other screens.
 */
package com.bellenor.pangdaxingqiu.ui.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hn.library.banner.convenientbanner.ConvenientBanner;
import com.hn.library.banner.mzbanner.MZBannerView;
import com.hn.library.base.BaseParseModel;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.config.HnConstants;
import com.hn.library.config.NetConstant;
import com.hn.library.control.HnUserControl;
import com.hn.library.dialog.CommDialog;
import com.hn.library.location.HnLocationBiz;
import com.hn.library.okgocallback.JsonCallback;
import com.hn.library.permission.HnCheckPermissionUtil;
import com.hn.library.recycler.HnLinearLayoutManager;
import com.hn.library.refresh.PtrClassicFrameLayout;
import com.hn.library.refresh.PtrDefaultHandler;
import com.hn.library.refresh.PtrFrameLayout;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.lzy.okgo.OkGo;
import com.orhanobut.hawk.Hawk;
import com.seldarel.bean.HnTabCateBean;
import com.seldarel.event.EventBusBean;
import com.seldarel.model.BaseResponseModel;
import com.seldarel.model.HnBannerModel;
import com.seldarel.model.HnHomeSkillFunModel;
import com.seldarel.model.HnHomeSkillFunNewModel;
import com.seldarel.model.HnHomeSkillPageModel;
import com.seldarel.model.HnSkillLevelModel;
import com.seldarel.model.HnStringModel;
import com.yanzhenjie.permission.runtime.Permission;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.base.fragment.BaseScollFragment;
import com.bellenor.pangdaxingqiu.biz.HnHomeBiz;
import com.bellenor.pangdaxingqiu.biz.HnMusicBiz;
import com.bellenor.pangdaxingqiu.biz.HnSkillBiz;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomEnterActivity;
import com.bellenor.pangdaxingqiu.track.HnTracking;
import com.bellenor.pangdaxingqiu.track.HnTrackingConstant;
import com.bellenor.pangdaxingqiu.ui.account.activity.HnRechargeCoinActivity;
import com.bellenor.pangdaxingqiu.ui.banner.HnBannerAdapter;
import com.bellenor.pangdaxingqiu.ui.bindphone.activity.HnBindPhoneHintActivity;
import com.bellenor.pangdaxingqiu.ui.chat.activity.HnChatMatchActivity;
import com.bellenor.pangdaxingqiu.ui.community.activity.HnCommunityActivity;
import com.bellenor.pangdaxingqiu.ui.community.activity.HnCommunityPublishActivity;
import com.bellenor.pangdaxingqiu.ui.home.activity.HnHomeMatchActivity;
import com.bellenor.pangdaxingqiu.ui.home.activity.HnHomeNowCallEarActivity;
import com.bellenor.pangdaxingqiu.ui.home.adapter.HnHomeSkillAdapter;
import com.bellenor.pangdaxingqiu.ui.home.adapter.HnHomeSkillFunAdapter2;
import com.bellenor.pangdaxingqiu.ui.home.adapter.HnSkillHomeSKillAdapter;
import com.bellenor.pangdaxingqiu.ui.invite.activity.HnInviteActivity;
import com.bellenor.pangdaxingqiu.ui.mall.activity.HnMyDressUpActivity;
import com.bellenor.pangdaxingqiu.ui.newuser.activity.HnNewUserMarketActivity;
import com.bellenor.pangdaxingqiu.ui.setting.activity.HnRealNameActivity;
import com.bellenor.pangdaxingqiu.ui.setting.activity.HnRealNameStateActivity;
import com.bellenor.pangdaxingqiu.ui.skill.activity.HnSkillAllCateActivity;
import com.bellenor.pangdaxingqiu.ui.skill.activity.HnSkillCateDetailActivity;
import com.bellenor.pangdaxingqiu.ui.skill.activity.SkillCateAllAndListActivity;
import com.bellenor.pangdaxingqiu.ui.skill.dialog.HnSkillSingleFilterPop;
import com.bellenor.pangdaxingqiu.ui.skill.model.HnSexFilterModel;
import com.bellenor.pangdaxingqiu.ui.tab.HnScrollViewPagerAdapter;
import com.bellenor.pangdaxingqiu.ui.user.activity.HnMineSignAndTaskActivity;
import com.bellenor.pangdaxingqiu.ui.userhome.activity.HnUserHomeActivity;
import com.bellenor.pangdaxingqiu.ui.web.HnWebActivity;
import com.bellenor.pangdaxingqiu.widget.scollorlayout.ScrollableViewPagerLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import razerdp.basepopup.BasePopupWindow;

/**
 * <h>首页--伴聊 首页</h>
 */

public class HnHomeRecommondSkillNewFragment extends BaseScollFragment implements BaseRequestStateListener {

    //主页UI
    private ScrollableViewPagerLayout mScrollableLayout;//layout
    private PtrClassicFrameLayout mRefresh; // 刷新
    private HnHomeBiz mHomeBiz;
    /**
     * Page number sent with the skill list request. Pull to refresh, filter changes, the recommend
     * button and type 22 events reset it to 1. fetchData only adds the banner, shortcut and
     * preview requests when it equals 1.
     */
    private int mPage = 1;//伴聊列表页
    /**
     * Backing list of mFunAdapter. It starts with three placeholder entries from
     * addFunSkelenomData, is replaced by shortcut replies, and its size decides in setFunEmpty
     * whether the header block is shown.
     */
    private List<HnHomeSkillFunModel.DBean.ListBean> mFunData = new ArrayList<>();
    private RecyclerView mRecyclerFun;
    private HnHomeSkillFunAdapter2 mFunAdapter;
    private HnMusicBiz musicBiz;
    /**
     * These three values are written only by isShowUserAvatar. The two heads keep their last
     * non-empty value.
     */
    private String mSkillRoomId;
    private String mMusicHead;
    private String mSkillHead;
    //保存筛选结果的id和名称:默认为全部
    private String mSelectLv = "0", mSelectSex = "all", mSelectOther = "all";
    //筛选结果返回的pos
    private int mSelectLvPos = -1, mSelectSexPos = -1, mSelectOtherPos = -1;
    //等级筛选数据
    private ArrayList<HnSexFilterModel> mLvData = new ArrayList<>();
    /**
     * Created lazily in showFilterPop and reset to null when dismissed, so each new opening builds
     * a popup initialised with the type passed at that time.
     */
    private HnSkillSingleFilterPop mFilterPop;//等级筛选popWindow
    private HnSkillBiz mSkillBiz;
    /**
     * Backing list of mSkillAdapter. It is filled only from list_2 of a Home_Skill_Fun_NEW reply.
     */
    private ArrayList<HnHomeSkillFunModel.DBean.ListBean> mSkillData = new ArrayList<>();
    private HnHomeSkillAdapter mSkillAdapter;//伴聊列表
    private RecyclerView rvHomeSkill; //伴聊列表
    private LinearLayout llRecommendHead;
    private TextView mTvAccompanyReceiver;//听我的
    private TextView mTvAccompanyProject;//派项目
    private TextView tvMoreSkill;//更多优质
    private TextView title;//优质，新人专享
    private ImageView tvSkillIMG;//更多
    private View viewTemp;
    private ViewPager mViewPager;
    //banner
    private MZBannerView mBanner;
    /**
     * Backing list for the banner pages. The page click handler indexes into it, so it has to hold
     * the same items that were last passed to setPages.
     */
    private List<HnBannerModel.DBean.CarouselBean> mBannerData = new ArrayList<>();

    /**
     * initvp gives mFragments and mTitles one entry each. scrollToTop, the refresh handler and the
     * scroll listener all read index 0 of mFragments.
     */
    private List<BaseScollFragment> mFragments = new ArrayList<>();
    private List<HnTabCateBean> mTitles = new ArrayList<>();


    /**
     * Horizontal preview row. It is filled with placeholders in initRvSkill and replaced by the
     * HomeSkill reply.
     */
    private RecyclerView rvSkillHome;//直聘列表
    private HnSkillHomeSKillAdapter mSkillAdapter2;//快速直聘列表

    /**
     * Column type from the last HomeSkill reply. It stays empty until that reply arrives, and
     * while empty the tvMoreSkill click does nothing.
     */
    private String type = "";
    //派对房随机进入
    private Random random2 = new Random();

    /**
     * Returns both the embedded child page and the outer layout to the top. It does nothing before
     * initViewId has bound mScrollableLayout. The cast relies on initvp having put an
     * HnHomeSkillChildFragment at index 0.
     */
    public void scrollToTop() {
        if (mScrollableLayout != null) {
            if (!mFragments.isEmpty()) {
                HnHomeSkillChildFragment hnHomeSkillChildFragment = (HnHomeSkillChildFragment) mFragments.get(0);
                hnHomeSkillChildFragment.scrollToTop();
            }
            mScrollableLayout.scrollTo(0, 0);
        }
    }

    public HnHomeRecommondSkillNewFragment
            () {
        // Required empty public constructor
    }

    public static HnHomeRecommondSkillNewFragment newInstance() {
        return new HnHomeRecommondSkillNewFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registering the same subscriber twice makes EventBus throw, so the check keeps a
        // recreated view from registering again. onDestroy removes the registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Inflate the layout for this fragment
        return View.inflate(mActivity, getContentViewId(), null);
    }


    @Override
    public int getContentViewId() {
        return R.layout.fragment_home_recommond_skill_new;
    }

    @Override
    public View getScrollableView() {
        // The fragment offers no scrollable view of its own. initvp hands the child page to the
        // scroll helper instead.
        return null;
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order matters. Views have to be found before the init methods use them, and
        // fetchData runs last because its replies write into the adapters and views prepared
        // above.
        initViewId(view);
        initMView();
        initBanner();
        initRvSkill();
        initvp();
        fetchData();
        // Opens the new-user market when the last preview reply had type new_market_user. Any
        // other non-empty type opens the full category list with an empty filter.
        tvMoreSkill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(type)) {
                    if (mActivity != null) {
                        if ("new_market_user".equals(type)) {
                            //新人专享
                            HnNewUserMarketActivity.Companion.actionStart(mActivity);
                        } else {
                            //优质
                            SkillCateAllAndListActivity.Companion.start(mActivity,"");
                        }
                    }
                }
            }
        });
    }

    private void initvp() {
        // The lists are cleared first so that a second call does not add a second tab and
        // fragment.
        mFragments.clear();
        mTitles.clear();
        mTitles.add(new HnTabCateBean("-1", "热门"));
        mFragments.add(new HnHomeSkillChildFragment());
        // The offscreen limit equals the tab count, 1 here, so the single child page is kept
        // alive.
        mViewPager.setOffscreenPageLimit(mTitles.size());
        mViewPager.setAdapter(new HnScrollViewPagerAdapter(getChildFragmentManager(), mFragments, mTitles));
        // Makes the outer scroll layout hand scrolling over to the child page once the header has
        // scrolled away.
        mScrollableLayout.getHelper().setCurrentScrollableContainer(mFragments.get(0));
    }

    private void initRvSkill() {
        // Rows open the tapped user's home page by user id. The bounds check protects against taps
        // that arrive while the list is being replaced.
        mSkillAdapter2 = new HnSkillHomeSKillAdapter();
        mSkillAdapter2.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (mActivity != null) {
                    if (position >= 0 && position < mSkillAdapter2.getData().size())
                        HnUserHomeActivity.luncher(mActivity, mSkillAdapter2.getData().get(position).getUser_id());
                }
            }
        });
        rvSkillHome.setLayoutManager(new HnLinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        rvSkillHome.setAdapter(mSkillAdapter2);
        // Adds four blank entries with empty avatar and nickname so the row has content before the
        // HomeSkill reply. setList in requestSuccess later swaps them out.
        for (int i = 0; i < 4; i++) {
            HnHomeSkillPageModel.DBean.ListBean listBean = new HnHomeSkillPageModel.DBean.ListBean();
            listBean.setUser_avatar("");
            listBean.setUser_nickname("");
            mSkillAdapter2.addData(listBean);
        }
    }

    /**
     * Binds every view used later. No result is null-checked here, although several later methods
     * check for null themselves.
     */
    private void initViewId(View view) {
        mRefresh = (PtrClassicFrameLayout) view.findViewById(com.daliwangluo.voiceapp.R.id.ptr_refresh);
        mScrollableLayout = (ScrollableViewPagerLayout) view.findViewById(R.id.scrollable_layout);
        mRecyclerFun = (RecyclerView) view.findViewById(R.id.mRecyclerFun);
        llRecommendHead = (LinearLayout) view.findViewById(R.id.llRecommendHead);
        mTvAccompanyReceiver = (TextView) view.findViewById(R.id.mTvAccompanyReceiver);//听我的
        mTvAccompanyProject = (TextView) view.findViewById(R.id.mTvAccompanyProject);//派项目
        tvMoreSkill = (TextView) view.findViewById(R.id.tvMoreSkill);//更多优质
        title = (TextView) view.findViewById(R.id.title);//优质 ，新人专享
        tvSkillIMG = (ImageView) view.findViewById(R.id.tvSkillIMG);
        viewTemp = view.findViewById(R.id.viewTemp);
        rvHomeSkill = (RecyclerView) view.findViewById(R.id.rvHomeSkill);
        mBanner = (MZBannerView) view.findViewById(R.id.mBanner);
        rvSkillHome = (RecyclerView) view.findViewById(R.id.rvSkillHome);
        mViewPager = (ViewPager) view.findViewById(com.dalriro.R.id.mViewPager);
    }


    /**
     * 操作逻辑
     */
    private void initMView() {
        // Each business object reports back to this fragment. The skill level request below is the
        // exception, because it takes its own listener.
        mHomeBiz = new HnHomeBiz(mActivity);
        mHomeBiz.setListener(this);
        musicBiz = new HnMusicBiz(mActivity);
        musicBiz.setListener(this);
        mSkillBiz = new HnSkillBiz(mActivity);
        mSkillBiz.setListener(this);
        initFragments();
        initRefresh(); //刷新
        initFunAdapter();
        // initFunAdapter runs before initSkillRv and addFunSkelenomData, so the shortcut row's
        // adapter already exists when its placeholders are added.
        initSkillRv(); //伴聊初始化
        // Fills mFunData with three placeholder entries, each built with the argument 2, which
        // keeps the header visible until real shortcuts arrive.
        addFunSkelenomData(); //伴聊骨骼
        //等级筛选
        mSkillBiz.getSkillLv(new BaseRequestStateListener() {

            @Override
            public void requesting() {

            }

            @Override
            public void requestSuccess(String tag, String source, Object data) {
                // The activity may have gone before the reply arrives, so nothing is touched in
                // that case.
                if (mActivity == null) return;
                HnSkillLevelModel model = (HnSkillLevelModel) data;
                mLvData.clear();
                if (model.getD() != null) {
                    for (HnSkillLevelModel.DBean.ListBean listBean : model.getD().getList()) {
                        mLvData.add(new HnSexFilterModel(listBean.getTechnician_level_level(), listBean.getTechnician_level_name(), false));
                    }
                }
                setSkillLevelData();
            }

            @Override
            public void requestFail(String tag, int code, String message) {
                if (mActivity == null) return;
                setSkillLevelData();
            }
        });
        setFilterTextColor("");
    }

    /**
     * 伴聊初始化
     */
    private void initSkillRv() {
        // Returns early before the views or the activity are available.
        if (rvHomeSkill == null || mActivity == null) return;
        rvHomeSkill.setHasFixedSize(true);
        // This is a horizontal list that refuses vertical scrolling, so vertical drags over it are
        // left to the surrounding scroll layout.
        rvHomeSkill.setLayoutManager(new HnLinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollVertically() {
                // 直接禁止垂直滑动
                return false;
            }
        });
        // The adapter is built once. If the view is recreated, the existing adapter and its
        // mSkillData are attached again.
        if (mSkillAdapter == null) {
            mSkillAdapter = new HnHomeSkillAdapter(mSkillData);
            // The listener is built in the Kotlin builder style, and each lambda returns null to
            // satisfy a Unit return type from Java. Only non-null beans are passed on to
            // onAdapterItemClick.
            mSkillAdapter.setListener(builder -> {
                builder.clickFun(bean -> {
                    if (bean != null)
                        onAdapterItemClick(bean);
                    return null;
                });
                return null;
            });
        }
        rvHomeSkill.setAdapter(mSkillAdapter);
    }

    /**
     * 等级筛选数据
     */
    private void setSkillLevelData() {
        // Defaults are filled in only when nothing was loaded, so server levels are never
        // overwritten. The fallback ids run from "1" to "4".
        if (mLvData.size() <= 0) {
            mLvData.add(new HnSexFilterModel("1", "新人", false));
            mLvData.add(new HnSexFilterModel("2", "优质", false));
            mLvData.add(new HnSexFilterModel("3", "镇店", false));
            mLvData.add(new HnSexFilterModel("4", "金牌", false));
        }
    }

    /**
     * 快速入口
     */
    private void initFunAdapter() {
        // The shortcut row scrolls horizontally. Taps go through the adapter's own listener below.
        mRecyclerFun.setLayoutManager(new HnLinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mFunAdapter = new HnHomeSkillFunAdapter2(mActivity, mFunData);
        mRecyclerFun.setAdapter(mFunAdapter);
        mRecyclerFun.setHasFixedSize(true);
        mFunAdapter.setOnItemViewClickListener(new HnHomeSkillFunAdapter2.OnItemViewClickListener() {
            @Override
            public void onItemClick(HnHomeSkillFunModel.DBean.ListBean bean) {
                // Items with no target type are ignored.
                if (bean == null || TextUtils.isEmpty(bean.getTarget_type())) {
                    return;
                }
                //0外部链接 1速配 2充值 3实名认证 4动态广场 5主页 6邀请好友 7房间 8技能
                if (bean.getItemType() == 3) {
                    //派对房跳转
                    int room_pos;
                    if (bean.getRoom_list() != null && !bean.getRoom_list().isEmpty()) {
                        // Picks a random room index. For example, with three rooms nextInt(3)
                        // returns 0, 1 or 2.
                        room_pos = random2.nextInt(bean.getRoom_list().size());
                        if (room_pos < 0) {
                            room_pos = 0;
                        }
                        if (room_pos >= bean.getRoom_list().size()) {
                            room_pos = bean.getRoom_list().size() - 1;
                        }
                        // Enters the chosen room with the party banner tracking source as the
                        // source value.
                        HnRoomEnterActivity.actionStart(mActivity, HnTrackingConstant.Companion.getENTER_ROOM_HOME_PARTY_BANNER(), bean.getRoom_list().get(room_pos).getRoom_id(), false, "", "");
                    }
                } else {
                    switch (bean.getTarget_type()) {
                        case "externally": //0外部链接
                            // For external links the target id is used as the web address, and an
                            // empty id opens nothing.
                            if (!TextUtils.isEmpty(bean.getTarget_id())) {
                                HnWebActivity.luncher(mActivity, HnUiUtils.getString(R.string.app_name), bean.getTarget_id(), "carousel");
                            }
                            break;
                        case "friend": //1速配
                            mActivity.openActivity(HnHomeMatchActivity.class);
                            break;
                        case "recharge": //2充值
                            HnRechargeCoinActivity.luncher(mActivity);
                            break;
                        case "certification": //3实名认证
                            // Without user info the tap is dropped silently. Flags Y, R and C open
                            // the state screen, and every other flag opens the real-name form.
                            if (HnUserControl.getInstance().getUserInfo() == null) {
                                return;
                            }
                            if ("Y".equals(HnUserControl.getInstance().getUserInfo().getUser_certification_flg()) || "R".equals(HnUserControl.getInstance().getUserInfo().getUser_certification_flg()) || "C".equals(HnUserControl.getInstance().getUserInfo().getUser_certification_flg())) {
                                openActivity(HnRealNameStateActivity.class);
                            } else {
                                openActivity(HnRealNameActivity.class);
                            }
                            break;
                        case "dynamic_Square": //4动态广场
                            HnCommunityActivity.actionStart(mActivity, 0);
                            break;
                        case "profile": //5主页
                            if (!TextUtils.isEmpty(bean.getTarget_id()))
                                HnUserHomeActivity.luncher(mActivity, bean.getTarget_id());
                            break;
                        case "inviteFriend": //6邀请好友
                            HnInviteActivity.actionStart(mActivity);
                            break;
                        case "room": //7房间
                            // This only sends a request through mHomeBiz. Any navigation that
                            // follows happens in the listener callbacks.
                            mHomeBiz.getHomeRecommendRoom(bean.getTarget_type(), bean.getTarget_id(), bean.getPage_id());
                            break;
                        case "skill": //8技能
                            if (mActivity != null) {
                                // In this row a skill entry opens the category list with an empty
                                // filter. The skill list's handler opens a different screen for
                                // the same type.
                                SkillCateAllAndListActivity.Companion.start(mActivity,"");
                            }
                            break;
                        case "call_technician": //9连接技师
                            HnHomeNowCallEarActivity.Companion.actionStart(mActivity);
                            break;
                        case "party_room": //10 派对房
                            // Posts a Home_Change_Tab event with the argument "1" for whichever
                            // subscriber switches tabs. This fragment does not navigate by itself
                            // here.
                            EventBus.getDefault().post(new EventBusBean(1, HnConstants.EventBus.Home_Change_Tab, "1"));
                            break;
                        case "quick_match":
                            //快速匹配
                            mActivity.showDoing("", null);
                            HnCheckPermissionUtil.getInstance().setOnCheckPermissionListener(new HnCheckPermissionUtil.OnCheckPermissionListener() {
                                @Override
                                public void onGranted() {
                                    if (getActivity() == null || mActivity == null) return;
                                    mActivity.done();
                                    HnLocationBiz.getInsrance().startLocation(getActivity());
                                    openActivity(HnChatMatchActivity.class);
                                }

                                @Override
                                public void onDenied(String message) {
                                    if (getActivity() == null || mActivity == null) return;
                                    mActivity.done();
                                    openActivity(HnChatMatchActivity.class);
                                    HnToastUtils.showCenterToast(R.string.open_location_have_match_good_user);
                                }

                                @Override
                                public void rationale(boolean isShow) {
                                }
                            }).checkPermission(mActivity, Permission.Group.LOCATION);
                            break;
                        case "new_market":
                            //新人专享
                            if (getActivity() == null || mActivity == null) return;

                            HnNewUserMarketActivity.Companion.actionStart(mActivity);
                            break;
                        case "send_posts":
                            //发布动态
                            getCommunityPublishPermission(bean.getTarget_id());
                            break;
                        case "todaySignIn":
                            //签到
                            HnMineSignAndTaskActivity.luncher(mActivity);
                            break;
                        case "skill_item":
                            //技能标签
                            SkillCateAllAndListActivity.Companion.start(mActivity,bean.getTarget_id());
                            break;
                        case "user_dress":
                            openActivity(HnMyDressUpActivity.class);
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }

    /**
     * 快速入口
     */
    private void onAdapterItemClick(HnHomeSkillFunModel.DBean.ListBean bean) {
        if (bean == null || TextUtils.isEmpty(bean.getTarget_type())) {
            return;
        }
        //0外部链接 1速配 2充值 3实名认证 4动态广场 5主页 6邀请好友 7房间 8技能
        switch (bean.getTarget_type()) {
            case "externally": //0外部链接
                if (!TextUtils.isEmpty(bean.getTarget_id())) {
                    HnWebActivity.luncher(mActivity, HnUiUtils.getString(R.string.app_name), bean.getTarget_id(), "carousel");
                }
                break;
            case "friend": //1速配
                mActivity.openActivity(HnHomeMatchActivity.class);
                break;
            case "recharge": //2充值
                HnRechargeCoinActivity.luncher(mActivity);
                break;
            case "certification": //3实名认证
                // Without user info nothing opens. Flags Y, R and C open the state screen, and any
                // other flag opens the real-name form.
                if (HnUserControl.getInstance().getUserInfo() == null) {
                    return;
                }
                if ("Y".equals(HnUserControl.getInstance().getUserInfo().getUser_certification_flg()) || "R".equals(HnUserControl.getInstance().getUserInfo().getUser_certification_flg()) || "C".equals(HnUserControl.getInstance().getUserInfo().getUser_certification_flg())) {
                    openActivity(HnRealNameStateActivity.class);
                } else {
                    openActivity(HnRealNameActivity.class);
                }
                break;
            case "dynamic_Square": //4动态广场
                HnCommunityActivity.actionStart(mActivity, 0);
                break;
            case "profile": //5主页
                if (!TextUtils.isEmpty(bean.getTarget_id()))
                    HnUserHomeActivity.luncher(mActivity, bean.getTarget_id());
                break;
            case "inviteFriend": //6邀请好友
                HnInviteActivity.actionStart(mActivity);
                break;
            case "room": //7房间
                // This only sends the room request. No screen is opened at this point.
                mHomeBiz.getHomeRecommendRoom(bean.getTarget_type(), bean.getTarget_id(), bean.getPage_id());
                break;
            case "skill": //8技能
                if (mActivity != null) {
                    HnSkillAllCateActivity.actionStart(mActivity, bean.getPage_id());
                }
                break;
            case "quick_match":
                //快速匹配
                mActivity.showDoing("", null);
                HnCheckPermissionUtil.getInstance().setOnCheckPermissionListener(new HnCheckPermissionUtil.OnCheckPermissionListener() {
                    @Override
                    public void onGranted() {
                        if (getActivity() == null || mActivity == null) return;
                        mActivity.done();
                        HnLocationBiz.getInsrance().startLocation(getActivity());
                        openActivity(HnChatMatchActivity.class);
                    }

                    @Override
                    public void onDenied(String message) {
                        if (getActivity() == null || mActivity == null) return;
                        mActivity.done();
                        openActivity(HnChatMatchActivity.class);
                        HnToastUtils.showCenterToast(R.string.open_location_have_match_good_user);
                    }

                    @Override
                    public void rationale(boolean isShow) {
                    }
                }).checkPermission(mActivity, Permission.Group.LOCATION);
                break;
            case "send_posts":
                //新增发布动态
                getCommunityPublishPermission(bean.getTarget_id());
                break;
            case "todaySignIn":
                HnMineSignAndTaskActivity.luncher(mActivity);
                break;
            case "skill_item":
                //技能标签
                HnSkillCateDetailActivity.actionStart(mActivity, bean.getTarget_id(), bean.getSkill_detail_bg_color(), bean.getTitle_name(), bean.getText_color(), bean.getPage_id());
                break;
            case "user_dress":
                openActivity(HnMyDressUpActivity.class);
                break;
            default:
                break;
        }
    }


    /**
     * 刷新
     */
    private void initRefresh() {
        // Horizontal swipes on the banner and the horizontal rows do not start a pull to refresh.
        mRefresh.disableWhenHorizontalMove(true);
        mRefresh.setMode(PtrFrameLayout.Mode.REFRESH);
        mRefresh.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Restarts from page 1, reloads this fragment's data and then asks the child page
                // to reload its own.
                mPage = 1;
                fetchData();
                if(!mFragments.isEmpty()){
                    mFragments.get(0).fetchData();
                }
            }

            @Override
            public boolean checkCanDoRefresh(final PtrFrameLayout frame, final View content, final View header) {
                // A refresh may start only when the scroll layout allows it and the default check
                // finds the content at its top.
                if (mScrollableLayout.isCanPullToRefresh()) {
                    return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
                } else {
                    return false;
                }
            }
        });
        mScrollableLayout.setOnScrollListener((currentY, maxY) -> {
            // Example: if maxY is 600 and currentY is 500, the gap of 100 is not over 180, so the
            // receiver tab is selected and the child gets true. At currentY 300 the gap is 300 and
            // both are reset. The isSelected checks stop the calls from repeating on every scroll
            // event.
            if (maxY - currentY > 180) {
                if (mTvAccompanyReceiver.isSelected()) {
                    mTvAccompanyReceiver.setSelected(false);
                    if(!mFragments.isEmpty()) {
                        HnHomeSkillChildFragment hnHomeSkillChildFragment = (HnHomeSkillChildFragment) mFragments.get(0);
                        hnHomeSkillChildFragment.changeColor1(false);
                    }
                }
            } else {
                if (!mTvAccompanyReceiver.isSelected()) {
                    mTvAccompanyReceiver.setSelected(true);
                    if(!mFragments.isEmpty()) {
                        HnHomeSkillChildFragment hnHomeSkillChildFragment = (HnHomeSkillChildFragment) mFragments.get(0);
                        hnHomeSkillChildFragment.changeColor1(true);
                    }
                }
            }
        });

    }

    @Override
    public void fetchData() {
        // With mPage at 1 the three header requests run alongside the list request. With any other
        // page only getSkillUserData runs.
        if (mPage == 1) {
            mHomeBiz.getBanner("posts");
            mHomeBiz.getHomeSkillFun(); //快速入口  【原】
            mHomeBiz.getSkillHomePage(); //新栏目  伴聊上方的 新人专享 优质
        }
        getSkillUserData(); //伴聊列表
    }

    private void addFunSkelenomData() {
        // Clears first so the list holds exactly three placeholders.
        mFunData.clear();
        mFunData.add(new HnHomeSkillFunModel.DBean.ListBean(2));
        mFunData.add(new HnHomeSkillFunModel.DBean.ListBean(2));
        mFunData.add(new HnHomeSkillFunModel.DBean.ListBean(2));
    }

    /**
     * skill list
     */
    private void getSkillUserData() {
        // Sends category "-1" with the current page and the three filter ids, which default to
        // "0", "all" and "all".
        mSkillBiz.getSkillUserList("-1", mPage, mSelectLv, mSelectSex, mSelectOther, true);
    }

    @Override
    public void requesting() {
        // A progress dialog is shown for requests from the three business objects. requestSuccess
        // and requestFail dismiss it.
        if (mActivity != null) {
            mActivity.showDoing("", null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The banner runs only while the fragment is resumed and is paused in onPause.
        startBanner();
    }

    @Override
    public void onPause() {
        super.onPause();
        stopPlayingVoice();
        stopBanner();
    }

    public void stopPlayingVoice() {
    }

    @Override
    public void requestSuccess(final String tag, String source, Object baseModel) {
        // Replies that arrive after the activity or the business objects are gone are dropped.
        // Every other reply ends the refresh and the progress dialog, then is routed by tag. Each
        // handled branch returns, so only one of them runs.
        if (mActivity == null || mHomeBiz == null) return;
        refreshComplete();
        mActivity.done();
        if ("HomeSkill".equals(tag)) {
            //伴聊数据
            HnHomeSkillPageModel model = (HnHomeSkillPageModel) baseModel;
            // With missing data the method returns before setFunEmpty, so the placeholder row and
            // the header stay as they were.
            if (model == null || model.getD() == null || model.getD().getList() == null) return;
            if (title != null && tvSkillIMG != null) {
                // The stored type drives the tvMoreSkill click. INVISIBLE hides the more icon but
                // keeps its space.
                type = model.getD().getType();
                if ("new_market_user".equals(model.getD().getType())) {
                    title.setText("新人专享");
                    tvSkillIMG.setVisibility(View.VISIBLE);
                } else {
                    title.setText("优质");
                    tvSkillIMG.setVisibility(View.INVISIBLE);
                }
            }
            if (mSkillAdapter2 != null) {
                mSkillAdapter2.setStatus("new_market_user".equals(model.getD().getType()));
                mSkillAdapter2.setList(model.getD().getList());
            }
            // The header can change size after each reply, so its visibility and scroll limit are
            // worked out again.
            setFunEmpty();
            return;
        }

        if ("HomeBanner".equals(tag)) {
            //banner
            HnBannerModel model = (HnBannerModel) baseModel;
            mBannerData.clear();
            // A null carousel becomes a single NO_IMAGE page. The banner then is not empty, so
            // startBanner runs, and the click handler ignores that page.
            if (model.getD().getCarousel() == null) {
                mBannerData.add(new HnBannerModel.DBean.CarouselBean(ConvenientBanner.NO_IMAGE));
            } else {
                mBannerData.addAll(model.getD().getCarousel());
            }
            if (mBanner != null) {
                mBanner.setPages(mBannerData, HnBannerAdapter::new);
            }
            startBanner();
            // The svga_bg value, or an empty string when it is missing, is posted to EventBus as
            // event type 9999.
            String bannerClap = model.getD().getSvga_bg();
            if (TextUtils.isEmpty(bannerClap)) {
                bannerClap = "";
            }
            getParentFragment();
            EventBus.getDefault().post(new EventBusBean(9999, bannerClap, null));
            setFunEmpty();
            return;
        }

        if ("Home_Skill_Fun".equals(tag)) {
            //快速入口
            HnHomeSkillFunModel model = (HnHomeSkillFunModel) baseModel;
            if (model.getD().getList() != null) {
                mFunData.clear();
                for (int i = 0; i < model.getD().getList().size(); i++) {
                    // Marks each item: a party_room with at least one room gets 3, and everything
                    // else gets 2. For example, a party_room with two rooms followed by a recharge
                    // entry becomes 3 and then 2. The click handler branches on getItemType()
                    // equal to 3.
                    if ("party_room".equals(model.getD().getList().get(i).getTarget_type()) && model.getD().getList().get(i).getRoom_list() != null && model.getD().getList().get(i).getRoom_list().size() > 0) {
                        model.getD().getList().get(i).setType(3);
                    } else {
                        model.getD().getList().get(i).setType(2);
                    }
                }
                mFunData.clear();
                mFunData.addAll(model.getD().getList());
                mFunAdapter.notifyDataSetChanged();
            }
            setFunEmpty();
            return;
        }

        if ("Home_Skill_Fun_NEW".equals(tag)) {
            //快速入口 + 优质列表
            HnHomeSkillFunNewModel model = (HnHomeSkillFunNewModel) baseModel;
            // list_1 replaces the shortcut row and list_2 replaces the skill list. Each one is
            // replaced only when it is non-empty, so an empty list leaves the earlier content or
            // the placeholders in place.
            if (model.getD().getList_1() != null && !model.getD().getList_1().isEmpty()) {
                mFunData.clear();
                for (int i = 0; i < model.getD().getList_1().size(); i++) {
                    if ("party_room".equals(model.getD().getList_1().get(i).getTarget_type()) && model.getD().getList_1().get(i).getRoom_list() != null && model.getD().getList_1().get(i).getRoom_list().size() > 0) {
                        model.getD().getList_1().get(i).setType(3);
                    } else {
                        model.getD().getList_1().get(i).setType(2);
                    }
                }
                mFunData.addAll(model.getD().getList_1());
                if (mFunAdapter != null) {
                    mFunAdapter.notifyDataSetChanged();
                }
            }
            if (model.getD().getList_2() != null && !model.getD().getList_2().isEmpty()) {
                mSkillData.clear();
                mSkillData.addAll(model.getD().getList_2());
                if (mSkillAdapter != null) {
                    mSkillAdapter.notifyDataSetChanged();
                }
            }
            setFunEmpty();
            return;
        }

        if ("Home_Recommend_RoomId".equals(tag)) {
            //获取房间号
            HnStringModel model = (HnStringModel) baseModel;
            // The source string passed with this reply is forwarded as the room entry source. An
            // empty room id opens nothing.
            if (!TextUtils.isEmpty(model.getD().getRoom_id())) {
                HnRoomEnterActivity.actionStart(mActivity, source, model.getD().getRoom_id(), false, "", null);
                return;
            }
        }
    }

    @Override
    public void requestFail(String tag, int errorCode, String errorMessage) {
        // Failures also dismiss the progress dialog. A SkillUserList failure only closes the
        // refresh header. A Home_Skill_Fun failure recomputes the header silently. Every other tag
        // shows the server message as a toast.
        if (mActivity == null || mHomeBiz == null) return;
        mActivity.done();
        if ("SkillUserList".equals(tag)) {
            HnUiUtils.closeRefresh(mRefresh);
        } else if ("Home_Skill_Fun".equals(tag)) {
            setFunEmpty();
        } else {
            HnToastUtils.showCenterToast(errorMessage);
        }
    }

    private void setFunEmpty() {
        // The header is shown whenever mFunData has entries, placeholders included. The scroll
        // limit is then measured again.
        if (llRecommendHead == null) return;
        if (mFunData.size() > 0) {
            llRecommendHead.setVisibility(View.VISIBLE);
        } else {
            llRecommendHead.setVisibility(View.GONE);
        }
        getHeadHeight();
    }

    private void getHeadHeight() {
        if (llRecommendHead != null) {
            // The header height is only known after layout, so the value is read in the next
            // global layout pass. The listener removes itself so it runs once per call. For
            // example, a 540 px header gives a maximum scroll of 540.
            llRecommendHead.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (mScrollableLayout != null)
                        mScrollableLayout.setScrollMaxY(llRecommendHead.getHeight());
                    if (llRecommendHead != null) {
                        llRecommendHead.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
            });
        }
    }

    @Override
    public void pullToRefresh() {
        // Reloads from page 1 like the refresh handler does, but without asking the child page to
        // reload.
        mPage = 1;
        fetchData();
    }

    @Override
    public void refreshComplete() {
        if (mRefresh != null) mRefresh.refreshComplete();

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            stopPlayingVoice();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            stopPlayingVoice();
        }
    }

    public void pageResume() {
        // A fresh random string is stored in random at page start, and pagePause sends the same
        // value so the tracking start and end can be paired.
        random = HnTracking.INSTANCE.getRandomStr();
        HnTracking.INSTANCE.onPageStart(HnTrackingConstant.Companion.getHOME_RECOMMEND(), random);
    }

    public void pagePause() {
        HnTracking.INSTANCE.onPageEnd(HnTrackingConstant.Companion.getHOME_RECOMMEND(), random);
    }

    /**
     * 判断是否能发布动态
     *
     * @param tagName 话题标签
     */

    public synchronized void getCommunityPublishPermission(String tagName) {
        if (mActivity == null) return;
        mActivity.showDoing("", null);
        OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl("/user/shortposts/checkRule"))
                .execute(new JsonCallback<BaseResponseModel>() {
                    @Override
                    public void onRequestSuccess(BaseResponseModel model, String msg) {
                        if (mActivity == null) return;
                        mActivity.done();
                        startActivity(new Intent(mActivity, HnCommunityPublishActivity.class).putExtra("tagName", tagName));
                    }

                    @Override
                    public void onRequestFailure(int code, String message) {
                        if (mActivity == null) return;
                        mActivity.done();
                        if (10010 == code) {
                            HnBindPhoneHintActivity.luncher(mActivity);
                        } else {
                            openActivity(HnCommunityActivity.class);
                        }
                    }
                });
    }

    public void isShowUserAvatar(String skill_roomid, String music_head, String skill_head) {
        // The room id is always overwritten. Empty heads keep their previous value, so calling
        // with "r1", "", "b" updates only the room id and the skill head.
        this.mSkillRoomId = skill_roomid;
        if (!TextUtils.isEmpty(music_head)) {
            this.mMusicHead = music_head;
        }
        if (!TextUtils.isEmpty(skill_head)) {
            this.mSkillHead = skill_head;
        }
    }

    public void notifyFastMatch() {
        if (mRefresh != null) {
            if (getActivity() == null) return;
            // After a 300 ms delay, a dialog asking the user to leave the current room is shown if
            // Hawk holds ROOM_FLOAT_SERVICE_BEAN. The activity is checked again inside the
            // runnable because the fragment may detach during the delay.
            mRefresh.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mHomeBiz == null || getActivity() == null) {
                        return;
                    }
                    if (Hawk.contains("ROOM_FLOAT_SERVICE_BEAN")) {
                        CommDialog.newInstance(getActivity()).setClickListen(new CommDialog.OneSelDialog() {
                            @Override
                            public void sureClick() {
                            }
                        }).setContent(HnUiUtils.getString(R.string.please_exit_now_room)).showDialog();
                    }
                }
            }, 300);
        }
    }


    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The recommend button restores the default filters "0", "all" and "all" and reloads
            // page 1. The other three buttons open the filter popup at the last chosen position,
            // where -1 means nothing has been chosen.
            case com.daliwangluo.voiceapp.R.id.mTvAccompanyRecommend:
                setFilterTextColor("");
                mSelectLv = "0";
                mSelectSex = "all";
                mSelectOther = "all";
                mPage = 1;
                getSkillUserData();
                break;
            case R.id.mTvAccompanyLv: //等级
                showFilterPop(view, HnSkillSingleFilterPop.Companion.getTYPE_SELECT_LV(), mSelectLvPos);
                break;
            case com.daliwangluo.voiceapp.R.id.mTvAccompanySex: //性别
                showFilterPop(view, HnSkillSingleFilterPop.Companion.getTYPE_SELECT_SEX(), mSelectSexPos);
                break;
            case com.daliwangluo.voiceapp.R.id.mTvAccompanyOther: //其他
                showFilterPop(view, HnSkillSingleFilterPop.Companion.getTYPE_SELECT_OTHER(), mSelectOtherPos);
                break;
        }
    }

    private void initFragments() {

    }

    private void setFilterTextColor(String type) {


    }

    /**
     * 筛选弹框（等级、性别、其他）
     */
    private void showFilterPop(View attachView, String type, int selectPos) {
        setFilterTextColor(type);
        // The popup is initialised only when it is created, so while one is open its type and
        // callback stay fixed. Example with the fallback levels: picking position 1 stores
        // mSelectLvPos 1 and mSelectLv "2", then page 1 is requested with that level.
        if (mFilterPop == null) {
            mFilterPop = new HnSkillSingleFilterPop(mActivity);
            mFilterPop.init(type, new Function3<String, HnSexFilterModel, Integer, Unit>() {
                @Override
                public Unit invoke(String key, HnSexFilterModel bean, Integer pos) {
                    if (HnSkillSingleFilterPop.Companion.getTYPE_SELECT_LV().equals(key)) {
                        mSelectLvPos = pos;
                        mSelectLv = bean.getId();
                    } else if (HnSkillSingleFilterPop.Companion.getTYPE_SELECT_OTHER().equals(key)) {
                        mSelectOtherPos = pos;
                        mSelectOther = bean.getId();
                    } else if (HnSkillSingleFilterPop.Companion.getTYPE_SELECT_SEX().equals(key)) {
                        mSelectSexPos = pos;
                        mSelectSex = bean.getId();
                    }
                    mPage = 1;
                    getSkillUserData();
                    setFilterTextColor("-1");
                    return null;
                }
            });
            mFilterPop.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Dropping the reference makes the next opening build a new popup with the
                    // requested type.
                    mFilterPop = null;
                    setFilterTextColor("-1");
                }
            });
        }
        if (mFilterPop == null) return;
        // The current position, the type and mLvData are passed on every opening, whatever the
        // type.
        mFilterPop.setData(selectPos, type, mLvData);
        // A popup that is already showing is not shown again.
        if (!mFilterPop.isShowing()) {
            mFilterPop.showPopupWindow(attachView);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration made in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    //eventBus监听刷新
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshHome(BaseParseModel bean) {
        // Runs on the main thread. Only type 22 triggers a reload from page 1, and every other
        // type is ignored.
        if (bean == null) return;
        if (22 == bean.getType()) {
            mPage = 1;
            fetchData();
        }

    }

    //初始化banner
    private void initBanner() {
        mBanner.setIndicatorVisible(true);
        mBanner.setIndicatorRes(R.drawable.indicator_normal, R.drawable.icon_banner_select);
        mBanner.setBannerPageClickListener((view, position) -> {
            // Taps outside the list bounds, on null entries or on the NO_IMAGE placeholder are
            // ignored.
            if (position < 0 || position > mBannerData.size() - 1 || mActivity == null)
                return;
            if (mBannerData.get(position) == null)
                return;
            if (ConvenientBanner.NO_IMAGE.equals(mBannerData.get(position).getCarousel_url()))
                return;
            if ("inviteFriend".equals(mBannerData.get(position).getCarousel_target_type())) {
                HnInviteActivity.actionStart(mActivity);
            } else if ("recharge".equals(mBannerData.get(position).getCarousel_target_type())) {
                mActivity.openActivity(HnRechargeCoinActivity.class);
            } else if ("todaySignIn".equals(mBannerData.get(position).getCarousel_target_type())) {
                mActivity.openActivity(HnMineSignAndTaskActivity.class);
            } else if ("room".equals(mBannerData.get(position).getCarousel_target_type()) && !TextUtils.isEmpty(mBannerData.get(position).getCarousel_href())) {
                HnRoomEnterActivity.actionStart(mActivity, HnTrackingConstant.Companion.getENTER_ROOM_BANNER(), mBannerData.get(position).getCarousel_href(), false, "0", null);
            } else if ("profile".equals(mBannerData.get(position).getCarousel_target_type()) && !TextUtils.isEmpty(mBannerData.get(position).getCarousel_href())) {
                HnUserHomeActivity.luncher(mActivity, mBannerData.get(position).getCarousel_href());
            } else {
                if (!TextUtils.isEmpty(mBannerData.get(position).getCarousel_href())) {
                    HnWebActivity.luncher(mActivity, HnUiUtils.getString(R.string.app_name), mBannerData.get(position).getCarousel_href(), "carousel", mBannerData.get(position).getCarousel_id(), mBannerData.get(position).getShare_flg());
                }
            }
        });
    }

    public void startBanner() {
        // Starts only once there are pages, so the call from onResume before the first banner
        // reply does nothing.
        if (mBanner != null && mBannerData.size() > 0) {
            mBanner.start();
        }
    }

    public void stopBanner() {
        if (mBanner != null) {
            mBanner.pause();
        }
    }


}
