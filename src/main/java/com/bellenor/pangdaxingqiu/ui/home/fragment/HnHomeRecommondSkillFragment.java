/*
 * Builds a home recommendation page with three parts: a grid of function entries in a collapsible
 * header, a horizontal strip of skill cards, and a paged vertical list of skill users filtered by
 * level, sex and an "other" option. This fragment is the listener for all three biz objects, so
 * their replies arrive in requestSuccess or requestFail and are told apart by tag. fetchData
 * reloads the function area only when mPage is 1, and it always requests the user list using mPage
 * and the three mSelect* values. Filters, pull-to-refresh, reload and the refresh event reset
 * mPage to 1 before fetching, while load-more increments it. The header's measured height sets how
 * far the outer layout collapses, and every filter popup first scrolls that layout to its pinned
 * position.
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
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hn.library.base.BaseParseModel;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.config.HnConstants;
import com.hn.library.config.NetConstant;
import com.hn.library.control.HnUserControl;
import com.hn.library.dialog.CommDialog;
import com.hn.library.ext.ExtKt;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.location.HnLocationBiz;
import com.hn.library.okgocallback.JsonCallback;
import com.hn.library.permission.HnCheckPermissionUtil;
import com.hn.library.recycler.HnLinearLayoutManager;
import com.hn.library.refresh.PtrClassicFrameLayout;
import com.hn.library.refresh.PtrDefaultHandler;
import com.hn.library.refresh.PtrFrameLayout;
import com.hn.library.userguide.newbieguide.core.Controller;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.view.CustomLoadMoreView;
import com.lzy.okgo.OkGo;
import com.orhanobut.hawk.Hawk;
import com.seldarel.event.EventBusBean;
import com.seldarel.model.BaseResponseModel;
import com.seldarel.model.HnHomeSkillFunModel;
import com.seldarel.model.HnHomeSkillFunNewModel;
import com.seldarel.model.HnSkillLevelModel;
import com.seldarel.model.HnSkillUserListModel;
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
import com.bellenor.pangdaxingqiu.ui.bindphone.activity.HnBindPhoneHintActivity;
import com.bellenor.pangdaxingqiu.ui.chat.activity.HnChatMatchActivity;
import com.bellenor.pangdaxingqiu.ui.community.activity.HnCommunityActivity;
import com.bellenor.pangdaxingqiu.ui.community.activity.HnCommunityPublishActivity;
import com.bellenor.pangdaxingqiu.ui.home.activity.HnHomeMatchActivity;
import com.bellenor.pangdaxingqiu.ui.home.adapter.HnHomeSkillAdapter;
import com.bellenor.pangdaxingqiu.ui.home.adapter.HnHomeSkillFunAdapter;
import com.bellenor.pangdaxingqiu.ui.invite.activity.HnInviteActivity;
import com.bellenor.pangdaxingqiu.ui.mall.activity.HnMyDressUpActivity;
import com.bellenor.pangdaxingqiu.ui.newuser.activity.HnNewUserMarketActivity;
import com.bellenor.pangdaxingqiu.ui.setting.activity.HnRealNameActivity;
import com.bellenor.pangdaxingqiu.ui.setting.activity.HnRealNameStateActivity;
import com.bellenor.pangdaxingqiu.ui.skill.activity.HnSkillAllCateActivity;
import com.bellenor.pangdaxingqiu.ui.skill.activity.HnSkillCateDetailActivity;
import com.bellenor.pangdaxingqiu.ui.skill.adapter.HnSkillCateUserAdapter;
import com.bellenor.pangdaxingqiu.ui.skill.dialog.HnSkillSingleFilterPop;
import com.bellenor.pangdaxingqiu.ui.skill.model.HnSexFilterModel;
import com.bellenor.pangdaxingqiu.ui.user.activity.HnMineSignAndTaskActivity;
import com.bellenor.pangdaxingqiu.ui.userhome.activity.HnUserHomeActivity;
import com.bellenor.pangdaxingqiu.ui.web.HnWebActivity;
import com.bellenor.pangdaxingqiu.widget.scollorlayout.ScrollableRecyclerLayout;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

import razerdp.basepopup.BasePopupWindow;

/**
 * 首页-推荐
 */
public class HnHomeRecommondSkillFragment extends BaseScollFragment implements BaseRequestStateListener {

    /**
     * Pull-to-refresh container around the page. refreshComplete and HnUiUtils.closeRefresh stop
     * its refresh indicator.
     */
    private PtrClassicFrameLayout mRefresh;
    /**
     * Outer layout that scrolls the header away before the user list scrolls. getHeadHeight sets
     * its maximum scroll from the header height, and showFilterPop scrolls it to that maximum.
     */
    private ScrollableRecyclerLayout mScrollableLayout;
    /**
     * Vertical list of skill users backed by mAdapter. getScrollableView also returns it to the
     * scroll helper.
     */
    private RecyclerView mRecycler;

    /**
     * Non-scrolling grid of function entries, backed by mFunAdapter over mFunData.
     */
    private RecyclerView mRecyclerFun;
    /**
     * Header that holds the function grid. setFunEmpty hides it when mFunData is empty, and its
     * height becomes the outer layout's maximum scroll.
     */
    private LinearLayout llRecommendHead;
    /**
     * Tabs above the user list. The scroll listener hides Project and restyles Receiver, while
     * Recommend, Lv, Sex and Other hold the filter state shown by setFilterTextColor.
     */
    private TextView mTvAccompanyProject,
            mTvAccompanyReceiver,
            mTvAccompanyRecommend,
            mTvAccompanyLv,
            mTvAccompanySex,
            mTvAccompanyOther;
    private View viewTemp;
    private ImageView rlCallEar;
    /**
     * Loading and empty state for the user list. It starts in Loading, and its reload button
     * refetches from page 1.
     */
    private HnLoadingLayout mLoadLayout;

    /**
     * One-based page of the user list. A value of 1 means a fresh query: the reply replaces the
     * rows, and fetchData also reloads the function area.
     */
    private int mPage = 1;
    /**
     * Rows of the function grid. The same list instance is shared with mFunAdapter and read by the
     * span lookup, so it is cleared and refilled in place and never reassigned.
     */
    private List<HnHomeSkillFunModel.DBean.ListBean> mFunData = new ArrayList<>();

    private HnHomeSkillFunAdapter mFunAdapter;

    /**
     * Each biz object gets this fragment as its listener in initMView, so their results are routed
     * by tag in requestSuccess and requestFail.
     */
    private HnHomeBiz mHomeBiz;
    private HnMusicBiz musicBiz;
    private HnSkillBiz mSkillBiz;

    /**
     * These values are set only through isShowUserAvatar.
     */
    private String mSkillRoomId;
    private String mMusicHead;
    private String mSkillHead;
    /**
     * Filter values sent with every user-list request. "0" and "all" are the defaults that the
     * Recommend tab restores.
     */
    private String mSelectLv = "0",
            mSelectSex = "all",
            mSelectOther = "all";
    /**
     * Position last chosen in each filter popup, with -1 meaning no choice. The value is passed
     * back to the popup so it can mark the earlier choice.
     */
    private int
            mSelectLvPos = -1,
            mSelectSexPos = -1,
            mSelectOtherPos = -1;

    /**
     * 筛选 等级数据
     */
    private ArrayList<HnSexFilterModel> mLvData = new ArrayList<>();
    /**
     * 代练
     */
    private ArrayList<HnHomeSkillFunModel.DBean.ListBean> mSkillData = new ArrayList<>();
    /**
     * Adapter for the horizontal skill strip over mSkillData. It is created once and reused if the
     * view is rebuilt.
     */
    private HnHomeSkillAdapter mSkillAdapter;
    private RecyclerView rvHomeSkill;

    /**
     * Adapter for the user list. It starts with an empty list, and its load-more module drives
     * paging.
     */
    private HnSkillCateUserAdapter mAdapter;
    /**
     * Empty-state view inflated once in initFragments and set to the Empty status.
     */
    private View mEmptyLayout;
    /**
     * The open filter popup, or null. The dismiss listener clears it, so the next click builds a
     * fresh popup.
     */
    private HnSkillSingleFilterPop mFilterPop;
    private LinearLayout llGuideContainer;
    private Controller guideMain;

    /**
     * Factory that takes no arguments; all state is built in onViewCreated.
     */
    public static HnHomeRecommondSkillFragment newInstance() {
        return new HnHomeRecommondSkillFragment();
    }

    /**
     * Registration is guarded because onCreateView can run again on the same instance when the
     * view is rebuilt. Registering twice would throw, and onDestroy unregisters. The layout is
     * inflated with a null root.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return View.inflate(mActivity, getContentViewId(), null);
    }

    /**
     * Order matters here. Views must be found before listeners are attached and adapters are set,
     * and fetchData comes last because it needs the biz objects created in initMView.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViewId(view);
        initViewListener();
        initMView();
        fetchData();
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_home_recommond_skill;
    }

    /**
     * Left empty because all view setup happens in onViewCreated.
     */
    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    }

    /**
     * Each tab gets a click handler through ExtKt.onClick with a millisecond interval. Every
     * handler is guarded so that a view missing from the layout is skipped.
     */
    private void initViewListener() {
        if (rlCallEar != null) {
            ExtKt.onClick(rlCallEar, 1000L, view -> null);
        }

        if (mTvAccompanyProject != null) {
            ExtKt.onClick(mTvAccompanyProject, 800L, new Function1<TextView, Unit>() {
                @Override
                public Unit invoke(TextView view) {
                    if (mScrollableLayout != null) {
                        mScrollableLayout.scrollTo(0, 0);
                    }

                    if (mRecycler != null) {
                        mRecycler.smoothScrollToPosition(0);
                    }
                    return null;
                }
            });
        }

        if (mTvAccompanyRecommend != null) {
            ExtKt.onClick(mTvAccompanyRecommend, 800L, new Function1<TextView, Unit>() {
                @Override
                public Unit invoke(TextView view) {
                    // 推荐
                    setFilterTextColor("");
                    mSelectLv = "0";
                    mSelectSex = "all";
                    mSelectOther = "all";
                    mPage = 1;
                    getSkillUserData();
                    return null;
                }
            });
        }
        if (mTvAccompanyLv != null) {
            ExtKt.onClick(mTvAccompanyLv, 800L, new Function1<TextView, Unit>() {
                @Override
                public Unit invoke(TextView view) {
                    // 等级
                    showFilterPop(view, HnSkillSingleFilterPop.Companion.getTYPE_SELECT_LV(), mSelectLvPos);
                    return null;
                }
            });
        }
        if (mTvAccompanySex != null) {
            ExtKt.onClick(mTvAccompanySex, 800L, new Function1<TextView, Unit>() {
                @Override
                public Unit invoke(TextView view) {
                    showFilterPop(view, HnSkillSingleFilterPop.Companion.getTYPE_SELECT_SEX(), mSelectSexPos);
                    return null;
                }
            });
        }
        if (mTvAccompanyOther != null) {
            ExtKt.onClick(mTvAccompanyOther, 800L, new Function1<TextView, Unit>() {
                @Override
                public Unit invoke(TextView view) {
                    // 其他
                    showFilterPop(view, HnSkillSingleFilterPop.Companion.getTYPE_SELECT_OTHER(), mSelectOtherPos);
                    return null;
                }
            });
        }
    }

    /**
     * Resolves every view reference. Ids come from more than one R class, so the inflated layout
     * must contain views with all of these ids.
     */
    private void initViewId(View view) {
        mRefresh = view.findViewById(com.daliwangluo.voiceapp.R.id.ptr_refresh);
        mScrollableLayout = view.findViewById(R.id.scrollable_layout);

        mRecyclerFun = view.findViewById(R.id.mRecyclerFun);
        llRecommendHead = view.findViewById(R.id.llRecommendHead);
        mTvAccompanyProject = view.findViewById(R.id.mTvAccompanyProject);
        mTvAccompanyReceiver = view.findViewById(R.id.mTvAccompanyReceiver);
        mTvAccompanyRecommend = view.findViewById(com.daliwangluo.voiceapp.R.id.mTvAccompanyRecommend);
        mTvAccompanyLv = view.findViewById(R.id.mTvAccompanyLv);
        mTvAccompanySex = view.findViewById(com.daliwangluo.voiceapp.R.id.mTvAccompanySex);
        mTvAccompanyOther = view.findViewById(com.daliwangluo.voiceapp.R.id.mTvAccompanyOther);
        mLoadLayout = view.findViewById(com.hn.library.R.id.loading);
        mRecycler = view.findViewById(com.hn.library.R.id.mRecycler);

        viewTemp = view.findViewById(R.id.viewTemp);
        rlCallEar = view.findViewById(R.id.rlCallEar);
        llGuideContainer = view.findViewById(R.id.llGuideContainer);
        rvHomeSkill = view.findViewById(R.id.rvHomeSkill);
    }

    /**
     * Sets up the page in a fixed order. The biz objects and their listeners come first. The user
     * list and scroll container are set up before the refresh handler uses mScrollableLayout.
     * Placeholder rows are added after the grid adapter exists; because the adapter shares
     * mFunData, the first layout pass shows them.
     */
    private void initMView() {
        mHomeBiz = new HnHomeBiz(mActivity);
        mHomeBiz.setListener(this);

        musicBiz = new HnMusicBiz(mActivity);
        musicBiz.setListener(this);

        mSkillBiz = new HnSkillBiz(mActivity);
        mSkillBiz.setListener(this);

        initFragments();

        initRefresh();

        initFunAdapter();

        //代练
        initSkillRv();

        addFunSkelenomData();

        mLoadLayout.setStatus(HnLoadingLayout.Loading);
        mLoadLayout.setEmptyText(R.string.now_no_data);
        mLoadLayout.setOnReloadListener(new HnLoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                mPage = 1;
                fetchData();
            }
        });

        //陪聊等级
        mSkillBiz.getSkillLv(new BaseRequestStateListener() {
            @Override
            public void requestSuccess(@NotNull String tag, @NotNull String message, @Nullable Object t) {
                if (mActivity == null) {
                    return;
                }
                // The reply is cast to HnSkillLevelModel. Each server level becomes an unselected
                // filter option with its level as id and its name as text.
                HnSkillLevelModel model = (HnSkillLevelModel) t;
                mLvData.clear();
                if (model.getD() != null) {
                    for (HnSkillLevelModel.DBean.ListBean bean : model.getD().getList()) {
                        mLvData.add(new HnSexFilterModel(bean.getTechnician_level_level(), bean.getTechnician_level_name(), false));
                    }
                }
                setSkillLevelData();
            }

            @Override
            public void requesting() {
            }

            @Override
            public void requestFail(@NotNull String tag, int errorCode, @NotNull String message) {
                if (mActivity == null) {
                    return;
                }
                setSkillLevelData();
            }
        });

        setFilterTextColor("");
    }

    /**
     * 代练数据
     */
    private void initSkillRv() {
        if (rvHomeSkill == null || mActivity == null) {
            return;
        }
        rvHomeSkill.setHasFixedSize(true);
        // Vertical scrolling is turned off so the strip never competes with the outer layout for
        // vertical drags.
        rvHomeSkill.setLayoutManager(new HnLinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        if (mSkillAdapter == null) {
            mSkillAdapter = new HnHomeSkillAdapter(mSkillData);
            mSkillAdapter.setListener(builder -> {
                builder.clickFun(new Function1<HnHomeSkillFunModel.DBean.ListBean, Unit>() {
                    @Override
                    public Unit invoke(HnHomeSkillFunModel.DBean.ListBean bean) {
                        if (bean != null) {
                            onAdapterItemClick(bean);
                        }
                        return null;
                    }
                });
                return null;
            });
        }
        rvHomeSkill.setAdapter(mSkillAdapter);
    }

    /**
     * Fills the level options with ids "1" to "4" only when the list is empty. A server reply with
     * any entries is left as it is.
     */
    private void setSkillLevelData() {
        // 接口无数据时使用默认等级
        if (mLvData.size() <= 0) {
            mLvData.add(new HnSexFilterModel("1", "新人", false));
            mLvData.add(new HnSexFilterModel("2", "优质", false));
            mLvData.add(new HnSexFilterModel("3", "镇店", false));
            mLvData.add(new HnSexFilterModel("4", "金牌", false));
        }
    }

    /**
     * The grid uses 6 spans. Type 2 and type 3 rows take 3 spans, so two fit per line, and all
     * other rows take 2 spans, so three fit per line. The placeholder types 1,1,1,2,2,2,3 lay out
     * as one line of three, then a line of two, then a line holding the last type 2 and the type
     * 3.
     */
    private void initFunAdapter() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, 6) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The bounds check makes any position beyond mFunData fall back to 2 spans instead
                // of throwing.
                if (position < mFunData.size() && mFunData.get(position).getType() == 3) {
                    return 3;
                }
                if (position < mFunData.size() && mFunData.get(position).getType() == 2) {
                    return 3;
                }
                return 2;
            }
        });
        mRecyclerFun.setLayoutManager(gridLayoutManager);
        mFunAdapter = new HnHomeSkillFunAdapter(mActivity, mFunData);
        mRecyclerFun.setAdapter(mFunAdapter);
        mRecyclerFun.setHasFixedSize(true);
        // Chooses an action by the item's target_type string. A null item or empty target_type
        // returns at once, and an unknown type does nothing.
        mFunAdapter.setOnItemViewClickListener(new HnHomeSkillFunAdapter.OnItemViewClickListener() {
            @Override
            public void onItemClick(HnHomeSkillFunModel.DBean.ListBean itemData) {

                if (itemData == null || TextUtils.isEmpty(itemData.getTarget_type())) {
                    return;
                }

                switch (itemData.getTarget_type()) {
                    case "externally":
                        if (!TextUtils.isEmpty(itemData.getTarget_id())) {
                            // Opens a web page titled with the app name, using target_id as the
                            // address and "carousel" as the last argument. Nothing opens when
                            // target_id is empty.
                            HnWebActivity.luncher(mActivity, HnUiUtils.getString(R.string.app_name), itemData.getTarget_id(), "carousel");
                        }
                        break;
                    case "user_dress":
                        openActivity(HnMyDressUpActivity.class);
                        break;
                    case "room":
                        // Asks the server for a room to enter. The reply comes back in
                        // requestSuccess under Home_Recommend_RoomId, and that branch starts the
                        // room screen.
                        mHomeBiz.getHomeRecommendRoom(itemData.getTarget_type(), itemData.getTarget_id(), itemData.getPage_id());
                        break;
                    case "skill":
                        if (mActivity != null) {
                            HnSkillAllCateActivity.actionStart(mActivity, itemData.getPage_id());
                        }
                        break;
                    case "profile":
                        if (!TextUtils.isEmpty(itemData.getTarget_id())) {
                            HnUserHomeActivity.luncher(mActivity, itemData.getTarget_id());
                        }
                        break;
                    case "quick_match":
                        //快速匹配
                        mActivity.showDoing("", null);
                        HnCheckPermissionUtil.getInstance().setOnCheckPermissionListener(new HnCheckPermissionUtil.OnCheckPermissionListener() {
                            @Override
                            public void onGranted() {
                                if (getActivity() == null || mActivity == null) {
                                    return;
                                }
                                mActivity.done();
                                HnLocationBiz.getInsrance().startLocation(getActivity());
                                openActivity(HnChatMatchActivity.class);
                            }

                            @Override
                            public void onDenied(String permission) {
                                if (getActivity() == null || mActivity == null) {
                                    return;
                                }
                                mActivity.done();
                                openActivity(HnChatMatchActivity.class);
                                HnToastUtils.showCenterToast(R.string.open_location_have_match_good_user);
                            }

                            @Override
                            public void rationale(boolean showRationale) {

                            }
                        }).checkPermission(mActivity, Permission.Group.LOCATION);
                        break;
                    case "party_room":
                        //语聊房--切换到语聊房tab
                        EventBus.getDefault().post(new EventBusBean(1, HnConstants.EventBus.Home_Change_Tab, "1"));
                        break;
                    case "friend":
                        //交友匹配
                        mActivity.openActivity(HnHomeMatchActivity.class);
                        break;
                    case "certification":
                        //实名认证
                        if (HnUserControl.getInstance().getUserInfo() == null) {
                            return;
                        }
                        if ("Y".equals(HnUserControl.getInstance().getUserInfo().getUser_certification_flg())
                                || "R".equals(HnUserControl.getInstance().getUserInfo().getUser_certification_flg())
                                || "C".equals(HnUserControl.getInstance().getUserInfo().getUser_certification_flg())) {
                            openActivity(HnRealNameStateActivity.class);
                        } else {
                            openActivity(HnRealNameActivity.class);
                        }
                        break;
                    case "recharge":
                        HnRechargeCoinActivity.luncher(mActivity);
                        break;
                    case "todaySignIn":
                        //每日签到和礼包
                        HnMineSignAndTaskActivity.luncher(mActivity);
                        break;
                    case "dynamic_Square":
                        //动态广场
                        HnCommunityActivity.actionStart(mActivity, 0);
                        break;
                    case "new_market":
                        //新人礼包
                        if (getActivity() == null || mActivity == null) {
                            return;
                        }
                        HnNewUserMarketActivity.Companion.actionStart(mActivity);
                        break;
                    case "send_posts":
                        //快速发帖
                        getCommunityPublishPermission(itemData.getTarget_id());
                        break;
                    case "skill_item":
                        //技能分类详情
                        HnSkillCateDetailActivity.actionStart(mActivity, itemData.getTarget_id(), itemData.getSkill_detail_bg_color(), itemData.getTitle_name(), itemData.getText_color(), itemData.getPage_id());

                        break;
                    case "inviteFriend":
                        //邀请好友
                        HnInviteActivity.actionStart(mActivity);
                        break;
                    default:

                        break;
                }
            }
        });
    }

    /**
     * 代练条目点击
     */
    private void onAdapterItemClick(HnHomeSkillFunModel.DBean.ListBean itemData) {

        if (itemData == null || TextUtils.isEmpty(itemData.getTarget_type())) {
            return;
        }

        switch (itemData.getTarget_type()) {
            case "externally":
                if (!TextUtils.isEmpty(itemData.getTarget_id())) {
                    HnWebActivity.luncher(mActivity, HnUiUtils.getString(R.string.app_name), itemData.getTarget_id(), "carousel");
                }
                break;
            case "room":
                mHomeBiz.getHomeRecommendRoom(itemData.getTarget_type(), itemData.getTarget_id(), itemData.getPage_id());
                break;
            case "skill":
                if (mActivity != null) {
                    HnSkillAllCateActivity.actionStart(mActivity, itemData.getPage_id());
                }
                break;
            case "profile":
                if (!TextUtils.isEmpty(itemData.getTarget_id())) {
                    HnUserHomeActivity.luncher(mActivity, itemData.getTarget_id());
                }
                break;
            case "quick_match":
                //快速匹配
                mActivity.showDoing("", null);
                HnCheckPermissionUtil.getInstance().setOnCheckPermissionListener(new HnCheckPermissionUtil.OnCheckPermissionListener() {
                    @Override
                    public void onGranted() {
                        if (getActivity() == null || mActivity == null) {
                            return;
                        }
                        mActivity.done();
                        HnLocationBiz.getInsrance().startLocation(getActivity());
                        openActivity(HnChatMatchActivity.class);
                    }

                    @Override
                    public void onDenied(String permission) {
                        if (getActivity() == null || mActivity == null) {
                            return;
                        }
                        mActivity.done();
                        openActivity(HnChatMatchActivity.class);
                        HnToastUtils.showCenterToast(R.string.open_location_have_match_good_user);
                    }

                    @Override
                    public void rationale(boolean showRationale) {

                    }
                }).checkPermission(mActivity, Permission.Group.LOCATION);
                break;
            case "friend":
                //交友匹配
                mActivity.openActivity(HnHomeMatchActivity.class);
                break;
            case "certification":
                //实名认证
                if (HnUserControl.getInstance().getUserInfo() == null) {
                    return;
                }
                if ("Y".equals(HnUserControl.getInstance().getUserInfo().getUser_certification_flg())
                        || "R".equals(HnUserControl.getInstance().getUserInfo().getUser_certification_flg())
                        || "C".equals(HnUserControl.getInstance().getUserInfo().getUser_certification_flg())) {
                    openActivity(HnRealNameStateActivity.class);
                } else {
                    openActivity(HnRealNameActivity.class);
                }
                break;
            case "recharge":
                HnRechargeCoinActivity.luncher(mActivity);
                break;
            case "todaySignIn":
                //每日签到和礼包
                HnMineSignAndTaskActivity.luncher(mActivity);
                break;
            case "dynamic_Square":
                //动态广场
                HnCommunityActivity.actionStart(mActivity, 0);
                break;
            case "send_posts":
                //快速发帖
                getCommunityPublishPermission(itemData.getTarget_id());
                break;
            case "skill_item":
                //技能分类详情
                HnSkillCateDetailActivity.actionStart(mActivity, itemData.getTarget_id(), itemData.getSkill_detail_bg_color(), itemData.getTitle_name(), itemData.getText_color(), itemData.getPage_id());

                break;
            case "inviteFriend":
                //邀请好友
                HnInviteActivity.actionStart(mActivity);
                break;
            case "user_dress":
                openActivity(HnMyDressUpActivity.class);
                break;
            default:

                break;
        }
    }


    /**
     * Sets up the user list with an empty adapter, the empty-state view, the scroll container and
     * paging. The empty view is inflated against the list's parent to get its layout params but is
     * not attached. With a preload number of 3, load-more fires when the list comes within three
     * items of its end.
     */
    private void initFragments() {
        mRecycler.setHasFixedSize(true);
        mRecycler.setLayoutManager(new HnLinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
        mAdapter = new HnSkillCateUserAdapter(new ArrayList<>(), false);
        mRecycler.setAdapter(mAdapter);
        mEmptyLayout = LayoutInflater.from(mActivity).inflate(R.layout.empty_data_layout, (ViewGroup) mRecycler.getParent(), false);
        HnLoadingLayout emptyLayout = mEmptyLayout.findViewById(com.daliwangluo.voiceapp.R.id.mLoading);
        mEmptyLayout.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.main_item_bg));
        emptyLayout.setEmptyText(HnUiUtils.getString(R.string.now_no_data));
        emptyLayout.setStatus(HnLoadingLayout.Empty);

        // Registers this fragment as the scroll container, so the helper reads getScrollableView
        // to decide when the inner list takes over scrolling.
        mScrollableLayout.getHelper().setCurrentScrollableContainer(this);
        mAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        mAdapter.getLoadMoreModule().setPreLoadNumber(3);
        // Load-more moves to the next page before requesting it, so requestSuccess sees mPage
        // above 1 and appends the rows instead of replacing them.
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            mPage++;
            getSkillUserData();
        });
    }

    /**
     * Sets up pull-to-refresh and the tab restyling driven by scrolling. A pull starts only when
     * the outer layout allows it and the content can be pulled down, and each refresh refetches
     * from page 1.
     */
    private void initRefresh() {
        mRefresh.disableWhenHorizontalMove(true);
        mRefresh.setMode(PtrFrameLayout.Mode.REFRESH);
        mRefresh.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mPage = 1;
                fetchData();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                if (mScrollableLayout.isCanPullToRefresh()) {
                    return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
                }
                return false;
            }
        });

        // A scroll step larger than 40 px hides the Project tab and shrinks Receiver to 14 and
        // unselected. Any smaller step, or a move upward, restores 16 and selected. For example,
        // 100 to 150 (a step of 50) hides it, and 150 to 170 (a step of 20) shows it again. The
        // visibility checks skip redundant updates.
        mScrollableLayout.setOnScrollListener((oldY, newY) -> {
            if (mTvAccompanyProject == null) {
                return;
            }
            if (newY - oldY > 40) {
                if (mTvAccompanyProject.getVisibility() == View.VISIBLE) {
                    mTvAccompanyProject.setVisibility(View.GONE);
                    mTvAccompanyReceiver.setSelected(false);
                    mTvAccompanyReceiver.setTextSize(14);
                }
            } else {
                if (mTvAccompanyProject.getVisibility() != View.VISIBLE) {
                    mTvAccompanyProject.setVisibility(View.VISIBLE);
                    mTvAccompanyReceiver.setSelected(true);
                    mTvAccompanyReceiver.setTextSize(16);
                }
            }
        });
    }

    /**
     * Called by reload, pull-to-refresh, pullToRefresh and the refresh event, each of which sets
     * mPage to 1 first. Load-more calls getSkillUserData directly and skips this method.
     */
    @Override
    public void fetchData() {
        if (mPage == 1) {
            mHomeBiz.getHomeSkillFun();
        }
        getSkillUserData();
    }

    /**
     * 功能区占位数据
     */
    private void addFunSkelenomData() {
        mFunData.clear();
        mFunData.add(new HnHomeSkillFunModel.DBean.ListBean(1));
        mFunData.add(new HnHomeSkillFunModel.DBean.ListBean(1));
        mFunData.add(new HnHomeSkillFunModel.DBean.ListBean(1));
        mFunData.add(new HnHomeSkillFunModel.DBean.ListBean(2));
        mFunData.add(new HnHomeSkillFunModel.DBean.ListBean(2));
        mFunData.add(new HnHomeSkillFunModel.DBean.ListBean(2));
        mFunData.add(new HnHomeSkillFunModel.DBean.ListBean(3));


    }

    /**
     * 获取技能用户列表
     */
    private void getSkillUserData() {
        mSkillBiz.getSkillUserList("-1", mPage, mSelectLv, mSelectSex, mSelectOther,true);
    }

    /**
     * Shows a progress indicator for any request made by the three biz objects. requestSuccess and
     * requestFail call done() to close it.
     */
    @Override
    public void requesting() {
        if (mActivity != null) {
            mActivity.showDoing("", null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Stops any voice playing in the user list when the fragment pauses.
     */
    @Override
    public void onPause() {
        super.onPause();
        stopPlayingVoice();
    }

    /**
     * Drops replies that arrive after the activity is gone or before the biz objects exist. Every
     * handled reply first ends the refresh animation and the progress indicator, then branches on
     * the tag.
     */
    @Override
    public void requestSuccess(@NotNull String tag, @NotNull String message, Object t) {
        if (mActivity == null || mHomeBiz == null) {
            return;
        }
        refreshComplete();
        mActivity.done();
        if (mHomeBiz.Home_Skill_Fun.equals(tag)) {
            // Gives each entry a layout type. A "party_room" entry with a non-empty room list gets
            // 3. Any other entry at index 0 to 2 gets 1, and the rest get 2. For example,
            // [party_room with rooms, a, b, c] becomes 3,1,1,2, because the index is counted over
            // the whole list.
            HnHomeSkillFunModel model = (HnHomeSkillFunModel) t;

            if (model.getD().getList() != null) {
                mFunData.clear();
                for (int i = 0; i < model.getD().getList().size(); i++) {
                    if ("party_room".equals(model.getD().getList().get(i).getTarget_type()) && model.getD().getList().get(i).getRoom_list() != null
                            && model.getD().getList().get(i).getRoom_list().size() > 0) {
                        model.getD().getList().get(i).setType(3);
                    } else if (i < 3) {
                        model.getD().getList().get(i).setType(1);
                    } else {
                        model.getD().getList().get(i).setType(2);
                    }
                }
                mFunData.clear();
                mFunData.addAll(model.getD().getList());
                mFunAdapter.notifyDataSetChanged();
            }
            // Runs whether or not the list was null, so the header visibility and the collapse
            // height always match mFunData.
            setFunEmpty();
            showGuide();
        } else if (mHomeBiz.Home_Skill_Fun_NEW.equals(tag)) {
            // In this reply every list_1 entry gets type 3 when it is a "party_room" with rooms
            // and type 2 otherwise, so all rows are two per line. list_2 replaces the skill strip.
            // An empty or null list leaves the earlier rows on screen.
            HnHomeSkillFunNewModel model = (HnHomeSkillFunNewModel) t;
            if (model.getD().getList_1() != null && !model.getD().getList_1().isEmpty()) {
                mFunData.clear();
                for (int i = 0; i < model.getD().getList_1().size(); i++) {
                    if ("party_room".equals(model.getD().getList_1().get(i).getTarget_type()) && model.getD().getList_1().get(i).getRoom_list() != null
                            && model.getD().getList_1().get(i).getRoom_list().size() > 0) {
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
            showGuide();
        } else if (mHomeBiz.Home_Recommend_RoomId.equals(tag)) {
            // Enters the returned room and passes this reply's message as the second argument. An
            // empty room id does nothing.
            HnStringModel model = (HnStringModel) t;
            if (TextUtils.isEmpty(model.getD().getRoom_id())) {
                return;
            }
            HnRoomEnterActivity.actionStart(mActivity,
                    message,
                    model.getD().getRoom_id(),
                    false,
                    "",
                    null);
        } else if (mSkillBiz.SkillUserList.equals(tag)) {
            // Ends the pull-to-refresh state and applies the user-list reply to the adapter and
            // the empty view.
            HnUiUtils.closeRefresh(mRefresh);
            HnSkillUserListModel model = (HnSkillUserListModel) t;
            if (model.getD() != null && model.getD().getList() != null) {
                // An empty page ends load-more and returns; on page 1 it also clears the old rows.
                if (model.getD().getList().size() <= 0) {
                    if (mPage == 1) {
                        // Sets the empty list as the adapter data, clearing the rows from the
                        // previous query.
                        mAdapter.setNewInstance(model.getD().getList());
                    }
                    HnUiUtils.showEmptyView(mLoadLayout, mAdapter.getData().size(), mAdapter, mEmptyLayout);
                    loadSuccess(false);
                    return;
                }
                if (mPage == 1) {
                    mAdapter.setNewInstance(model.getD().getList());
                } else {
                    mAdapter.addData(model.getD().getList());
                }
            }
            HnUiUtils.showEmptyView(mLoadLayout, mAdapter.getData().size(), mAdapter, mEmptyLayout);
            // More pages are assumed unless the data object is missing or next_page is exactly "N".
            loadSuccess(model.getD() != null && !"N".equals(model.getD().getNext_page()));
            // After a fresh page-1 result the list scrolls back to its first row, so a new filter
            // starts at the top.
            if (mPage == 1 && mRecycler != null && mAdapter != null) {
                if (mAdapter.getData().size() > 0) {
                    mRecycler.smoothScrollToPosition(0);
                }
            }
        }
    }

    /**
     * Closes the progress indicator for every failure. A failed user list reshows the empty view
     * from the current row count and lets setRefreshMode set the load-more state with a page size
     * of 20. A failed function list only updates header visibility. Any other failure shows the
     * server message as a toast.
     */
    @Override
    public void requestFail(@NotNull String tag, int code, @NotNull String message) {
        if (mActivity == null || mHomeBiz == null) {
            return;
        }
        mActivity.done();
        if (mSkillBiz.SkillUserList.equals(tag)) {
            HnUiUtils.closeRefresh(mRefresh);
            HnUiUtils.showEmptyView(mLoadLayout, mAdapter.getData().size(), mAdapter, mEmptyLayout);
            HnUiUtils.setRefreshMode(mAdapter, mPage, 20, mAdapter.getData().size());
        } else if (mHomeBiz.Home_Skill_Fun.equals(tag)) {
            setFunEmpty();
        } else {
            HnToastUtils.showCenterToast(message);
        }
    }



    /**
     * 控制上拉加载状态
     *
     * @param hasMore 是否还有更多数据
     */
    private void loadSuccess(boolean hasMore) {
        try {
            if (mAdapter == null) {
                return;
            }

            if (!hasMore) {//结束加载更多
                mAdapter.getLoadMoreModule().loadMoreEnd(false);
            } else {
                //完成本次加载更多
                mAdapter.getLoadMoreModule().loadMoreComplete();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Shows the header whenever mFunData has any rows, placeholders included, then queues a new
     * measurement of the collapse height.
     */
    private void setFunEmpty() {
        if (llRecommendHead == null) {
            return;
        }
        if (mFunData.size() > 0) {
            llRecommendHead.setVisibility(View.VISIBLE);
        } else {
            llRecommendHead.setVisibility(View.GONE);
        }
        getHeadHeight();
    }

    /**
     * Only acts when the adapter is missing or has no rows. The empty view is removed from any
     * current parent first, because a view can have only one parent and adding it again would
     * throw.
     */
    public synchronized void showEmptyView() {
        if (mAdapter == null || mAdapter.getData().size() < 1) {
            if (mAdapter != null && mEmptyLayout != null) {
                if (mEmptyLayout.getParent() != null) {
                    ((ViewGroup) mEmptyLayout.getParent()).removeView(mEmptyLayout);
                }
                mAdapter.setEmptyView(mEmptyLayout);
            }
        }
    }


    /**
     * Adds a one-time layout listener. After the next layout pass it sets the outer layout's
     * maximum scroll to the header height, which is 0 when the header is GONE, and then removes
     * itself so later layouts do not reset the value.
     */
    private void getHeadHeight() {
        if (llRecommendHead != null) {
            llRecommendHead.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (mScrollableLayout != null) {
                        mScrollableLayout.setScrollMaxY(llRecommendHead.getHeight());
                    }
                    if (llRecommendHead != null) {
                        llRecommendHead.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
            });
        }
    }

    /**
     * 下拉刷新
     */
    @Override
    public void pullToRefresh() {
        mPage = 1;
        fetchData();
    }

    @Override
    public void refreshComplete() {
        if (mRefresh != null) {
            mRefresh.refreshComplete();
        }
    }

    /**
     * Stops playback when the fragment stops being visible to the user inside its pager.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            // 相当于Fragment的onPause
            stopPlayingVoice();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            // 不在最前端显示 相当于调用了onPause();
            stopPlayingVoice();
        }
    }

    /**
     * Asks the user-list adapter to stop whatever item is playing.
     */
    public void stopPlayingVoice() {
        if (mAdapter != null) {
            mAdapter.setPlayingStop();
        }
    }

    /**
     * 页面进入
     */
    public void pageResume() {
        random = HnTracking.INSTANCE.getRandomStr();
        HnTracking.INSTANCE.onPageStart(HnTrackingConstant.Companion.getHOME_RECOMMEND(), random);
    }

    /**
     * 页面离开
     */
    public void pagePause() {
        HnTracking.INSTANCE.onPageEnd(HnTrackingConstant.Companion.getHOME_RECOMMEND(), random);
    }


    /**
     * 检查发帖权限
     */
    public synchronized void getCommunityPublishPermission(String tagName) {
        if (mActivity == null) {
            return;
        }
        mActivity.showDoing("", null);
        OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl("/user/shortposts/checkRule"))
                .execute(new JsonCallback<BaseResponseModel>() {
                    @Override
                    public void onRequestSuccess(BaseResponseModel body, String message) {
                        if (mActivity == null) {
                            return;
                        }
                        mActivity.done();
                        startActivity(new Intent(mActivity, HnCommunityPublishActivity.class).putExtra("tagName", tagName));
                    }

                    @Override
                    public void onRequestFailure(int errorType, String errorMsg) {
                        if (mActivity == null) {
                            return;
                        }
                        mActivity.done();
                        if (10010 == errorType) {//需绑定手机号
                            HnBindPhoneHintActivity.luncher(mActivity);
                        } else {//社区无权限
                            openActivity(HnCommunityActivity.class);
                        }

                    }
                });
    }

    /**
     * 是否需要显示用户头像
     */
    public void isShowUserAvatar(String mSkillRoomId, String mMusicHead, String mSkillHead) {
        this.mSkillRoomId = mSkillRoomId;
        if (!TextUtils.isEmpty(mMusicHead)) {
            this.mMusicHead = mMusicHead;
        }
        if (!TextUtils.isEmpty(mSkillHead)) {
            this.mSkillHead = mSkillHead;
        }
    }

    /**
     * 已在房间中时提示先退出当前房间
     */
    public void notifyFastMatch() {
        if (mRefresh != null && getActivity() != null) {
            mRefresh.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mHomeBiz != null && getActivity() != null) {
                        if (Hawk.contains("ROOM_FLOAT_SERVICE_BEAN")) {
                            CommDialog.newInstance(getActivity())
                                    .setClickListen(new CommDialog.OneSelDialog() {
                                        @Override
                                        public void sureClick() {
                                        }
                                    })
                                    .setContent(HnUiUtils.getString(R.string.please_exit_now_room))
                                    .showDialog();
                        }

                    }
                }
            }, 300L);
        }
    }

    public void showGuide() {
    }

    /**
     * Unregisters from the event bus, matching the guarded registration in onCreateView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Runs on the main thread for every posted BaseParseModel. Only type 22 refetches from page 1;
     * null events and other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshHome(BaseParseModel data) {
        if (data == null)
            return;
        if (22 == data.getType()) {
            mPage = 1;
            fetchData();
        }
    }

    /**
     * Does the same work as the listeners in initViewListener, chosen by view id. The ids come
     * from more than one R class.
     */
    @SuppressWarnings("NonConstantResourceId")
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mTvAccompanyLv:
                showFilterPop(view, HnSkillSingleFilterPop.Companion.getTYPE_SELECT_LV(), mSelectLvPos);
                break;
            case com.daliwangluo.voiceapp.R.id.mTvAccompanyOther:
                showFilterPop(view, HnSkillSingleFilterPop.Companion.getTYPE_SELECT_OTHER(), mSelectOtherPos);
                break;
            case R.id.mTvAccompanyProject:
                if (mScrollableLayout != null) {
                    mScrollableLayout.scrollTo(0, 0);
                }

                if (mRecycler != null) {
                    mRecycler.smoothScrollToPosition(0);
                }
                break;
            case com.daliwangluo.voiceapp.R.id.mTvAccompanyRecommend:
                // 推荐
                setFilterTextColor("");
                mSelectLv = "0";
                mSelectSex = "all";
                mSelectOther = "all";
                mPage = 1;
                getSkillUserData();
                break;
            case com.daliwangluo.voiceapp.R.id.mTvAccompanySex:
                showFilterPop(view, HnSkillSingleFilterPop.Companion.getTYPE_SELECT_SEX(), mSelectSexPos);
                break;

            default:
                break;
        }
    }

    /**
     * Scrolls the outer layout to its maximum first, so the tabs are pinned and the popup anchors
     * under them. A popup is built only when none is open. Its callback stores the chosen
     * position, label and id by popup type, fetches page 1, and clears all tab highlights. setData
     * runs on every call, so an open popup can switch to another filter type and mark the saved
     * position.
     */
    private void showFilterPop(View view, String skillNum, int skillNumPos) {
        if (!mScrollableLayout.isSticked()) {
            mScrollableLayout.scrollTo(0, mScrollableLayout.getMaxY());
        }
        setFilterTextColor(skillNum);
        if (mFilterPop == null) {
            mFilterPop = new HnSkillSingleFilterPop(mActivity);
            mFilterPop.init(skillNum, new Function3<String, HnSexFilterModel, Integer, Unit>() {
                @Override
                public Unit invoke(String popType, HnSexFilterModel model, Integer position) {
                    if (HnSkillSingleFilterPop.Companion.getTYPE_SELECT_LV().equals(popType)) {
                        mSelectLvPos = position;
                        mTvAccompanyLv.setText(model.getText());
                        mSelectLv = model.getId();
                    } else if (HnSkillSingleFilterPop.Companion.getTYPE_SELECT_OTHER().equals(popType)) {
                        mSelectOtherPos = position;
                        mTvAccompanyOther.setText(model.getText());
                        mSelectOther = model.getId();
                        // In the "other" popup, position 1 replaces the option's own text with the
                        // order-receiving string, while mSelectOther still takes the option id.
                        if (mSelectOtherPos == 1) {
                            mTvAccompanyOther.setText(R.string.order_receiving);
                        }
                    } else if (HnSkillSingleFilterPop.Companion.getTYPE_SELECT_SEX().equals(popType)) {
                        mSelectSexPos = position;
                        mTvAccompanySex.setText(model.getText());
                        mSelectSex = model.getId();
                    }
                    mPage = 1;
                    getSkillUserData();
                    setFilterTextColor("-1");//影响颜色
                    return null;
                }
            });
            mFilterPop.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Clearing the reference makes the next tab click build a new popup. Passing
                    // "-1" removes every tab highlight but keeps the labels.
                    mFilterPop = null;
                    setFilterTextColor("-1");
                }
            });
        }
        if (mFilterPop == null) {
            return;
        }
        mFilterPop.setData(skillNumPos, skillNum, mLvData);
        if (!mFilterPop.isShowing()) {
            mFilterPop.showPopupWindow(view);
        }
    }

    /**
     * An empty type selects Recommend and restores the default texts of the level, sex and other
     * tabs. A popup type selects only its own tab. Any other value, such as "-1", clears every
     * selection and leaves the labels unchanged, so chosen filter names stay visible.
     */
    private void setFilterTextColor(String filterType) {
        if (TextUtils.isEmpty(filterType)) {
            mTvAccompanyRecommend.setSelected(true);
            mTvAccompanyLv.setSelected(false);
            mTvAccompanySex.setSelected(false);
            mTvAccompanyOther.setSelected(false);
            mTvAccompanyLv.setText(R.string.level);
            mTvAccompanySex.setText(R.string.user_sex);
            mTvAccompanyOther.setText(R.string.other);
            return;
        }
        if (HnSkillSingleFilterPop.Companion.getTYPE_SELECT_LV().equals(filterType)) {
            mTvAccompanyLv.setSelected(true);
            mTvAccompanySex.setSelected(false);
            mTvAccompanyOther.setSelected(false);
            mTvAccompanyRecommend.setSelected(false);
        } else if (HnSkillSingleFilterPop.Companion.getTYPE_SELECT_OTHER().equals(filterType)) {
            mTvAccompanyLv.setSelected(false);
            mTvAccompanySex.setSelected(false);
            mTvAccompanyOther.setSelected(true);
            mTvAccompanyRecommend.setSelected(false);
        } else if (HnSkillSingleFilterPop.Companion.getTYPE_SELECT_SEX().equals(filterType)) {
            mTvAccompanyLv.setSelected(false);
            mTvAccompanySex.setSelected(true);
            mTvAccompanyOther.setSelected(false);
            mTvAccompanyRecommend.setSelected(false);
        } else {
            mTvAccompanyLv.setSelected(false);
            mTvAccompanySex.setSelected(false);
            mTvAccompanyOther.setSelected(false);
            mTvAccompanyRecommend.setSelected(false);
        }
    }

    /**
     * Gives the scroll helper the user list, so it can tell when the inner list is at its top and
     * the outer layout should scroll instead.
     */
    @Override
    public View getScrollableView() {
        return mRecycler;
    }

}
