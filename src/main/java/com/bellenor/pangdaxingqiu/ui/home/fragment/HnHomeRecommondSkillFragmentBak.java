/*
 * Runs a home-screen tab with a banner carousel, a header of function entries, and a paged,
 * filterable vertical list of skill users. The function entries are split between a two-column
 * grid and a horizontal strip. onViewCreated binds the views, wires the click handlers and creates
 * three biz objects that report back to this fragment as their listener. It then fills the
 * adapters with placeholder items and calls fetchData. Answers to those biz requests arrive in
 * requestSuccess or requestFail, which branch on the type string; the level list and the publish
 * check use their own callbacks instead. mPage and the three mSelect filter strings are the shared
 * query state: filter changes, refresh and reload reset mPage to 1 before getSkillUserData, and
 * load-more increments it. The outer layout's maximum scroll is set from the header height so the
 * filter bar can stick, and a one-time guide is shown after the header data arrives.
 */
package com.bellenor.pangdaxingqiu.ui.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hn.library.banner.convenientbanner.ConvenientBanner;
import com.hn.library.banner.mzbanner.MZBannerView;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.config.NetConstant;
import com.hn.library.control.HnUserControl;
import com.hn.library.ext.ExtKt;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.location.HnLocationBiz;
import com.hn.library.okgocallback.JsonCallback;
import com.hn.library.permission.HnCheckPermissionUtil;
import com.hn.library.recycler.HnLinearLayoutManager;
import com.hn.library.refresh.PtrClassicFrameLayout;
import com.hn.library.refresh.PtrDefaultHandler;
import com.hn.library.refresh.PtrFrameLayout;
import com.hn.library.userguide.newbieguide.NewbieGuide;
import com.hn.library.userguide.newbieguide.core.Controller;
import com.hn.library.userguide.newbieguide.listener.OnGuideChangedListener;
import com.hn.library.userguide.newbieguide.listener.OnLayoutInflatedListener;
import com.hn.library.userguide.newbieguide.listener.OnPageChangedListener;
import com.hn.library.userguide.newbieguide.model.GuideHighLight;
import com.hn.library.userguide.newbieguide.model.GuidePage;
import com.hn.library.utils.HnLogUtils;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.utils.HnUtils;
import com.hn.library.view.CustomLoadMoreView;
import com.lzy.okgo.OkGo;
import com.orhanobut.hawk.Hawk;
import com.seldarel.model.BaseResponseModel;
import com.seldarel.model.HnBannerModel;
import com.seldarel.model.HnHomeSkillFunModel;
import com.seldarel.model.HnSkillLevelModel;
import com.seldarel.model.HnSkillUserListModel;
import com.seldarel.model.HnStringModel;
import com.yanzhenjie.permission.runtime.Permission;
import com.bellenor.pangdaxingqiu.HnMainActivity;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.base.fragment.BaseScollFragment;
import com.bellenor.pangdaxingqiu.biz.HnHomeBiz;
import com.bellenor.pangdaxingqiu.biz.HnMusicBiz;
import com.bellenor.pangdaxingqiu.biz.HnSkillBiz;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomEnterActivity;
import com.bellenor.pangdaxingqiu.track.HnTracking;
import com.bellenor.pangdaxingqiu.track.HnTrackingConstant;
import com.bellenor.pangdaxingqiu.ui.account.activity.HnRechargeCoinActivity;
import com.bellenor.pangdaxingqiu.ui.banner.HnBannerMzAdapter;
import com.bellenor.pangdaxingqiu.ui.bindphone.activity.HnBindPhoneHintActivity;
import com.bellenor.pangdaxingqiu.ui.chat.activity.HnChatMatchActivity;
import com.bellenor.pangdaxingqiu.ui.community.activity.HnCommunityActivity;
import com.bellenor.pangdaxingqiu.ui.community.activity.HnCommunityPublishActivity;
import com.bellenor.pangdaxingqiu.ui.home.activity.HnHomeMatchActivity;
import com.bellenor.pangdaxingqiu.ui.home.activity.HnHomeNowCallEarActivity;
import com.bellenor.pangdaxingqiu.ui.home.adapter.HnHomeSkillAdapter;
import com.bellenor.pangdaxingqiu.ui.home.adapter.HnHomeSkillFunAdapter;
import com.bellenor.pangdaxingqiu.ui.invite.activity.HnInviteActivity;
import com.bellenor.pangdaxingqiu.ui.mall.activity.HnMyDressUpActivity;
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

import razerdp.basepopup.BasePopupWindow;

/**
 * 首页陪伴
 *
 */
public class HnHomeRecommondSkillFragmentBak extends BaseScollFragment implements BaseRequestStateListener {


    /**
     * Pull-to-refresh container. Its handler resets mPage to 1 and calls fetchData, and
     * refreshComplete closes it again.
     */
    private PtrClassicFrameLayout mRefresh;
    /**
     * Outer layout that scrolls the header away before the list scrolls. Its maximum Y is set from
     * llRecommendHead's measured height in getHeadHeight.
     */
    private ScrollableRecyclerLayout mScrollableLayout;
    private RecyclerView mRecyclerFun;
    /**
     * 1-based page of the skill-user list. Page 1 replaces the list data and later pages append to
     * it; fetchData also asks for the function entries only when this is 1.
     */
    private int mPage = 1;

    private HnHomeSkillFunAdapter mFunAdapter;
    /**
     * Items of the two-column grid. It holds two type-2 placeholders until Home_Skill_Fun arrives,
     * then only the quick_match and party_room entries.
     */
    private List<HnHomeSkillFunModel.DBean.ListBean> mFunData = new ArrayList<>();

    private LinearLayout llRecommendHead;

    private HnMusicBiz musicBiz;

    private TextView mTvAccompanyProject;
    private TextView mTvAccompanyReceiver;
    private TextView mTvAccompanyRecommend;
    private TextView mTvAccompanyLv;
    private TextView mTvAccompanySex;
    private TextView mTvAccompanyOther;
    private HnLoadingLayout mLoadLayout;
    private RecyclerView mRecycler;
    private HnSkillCateUserAdapter mAdapter;
    private HnSkillBiz mSkillBiz;
    private View mEmptyLayout;

    private String mSkillHead;
    private String mMusicHead;
    private String mSkillRoomId;
    private HnSkillSingleFilterPop mFilterPop;
    /**
     * Filter values sent with every list request. They start at "0", "all" and "all", and the
     * recommend tab puts them back to these.
     */
    private String mSelectLv = "0";
    private String mSelectSex = "all";
    private String mSelectOther = "all";

    /**
     * Positions last chosen in each filter popup, -1 before any choice. Each one is handed back to
     * the popup so it can show the earlier selection.
     */
    private int mSelectLvPos = -1;
    private int mSelectSexPos = -1;
    private int mSelectOtherPos = -1;

    /**
     * Options for the level popup. They come from getSkillLv, or from the four fixed entries in
     * setSkillLevelData when that yields nothing.
     */
    private ArrayList<HnSexFilterModel> mLvData = new ArrayList<>();
    private HnHomeBiz mHomeBiz;
    /**
     * Banner items. When the server sends no carousel list this holds one NO_IMAGE placeholder,
     * which the click handler ignores.
     */
    private List<HnBannerModel.DBean.CarouselBean> mBannerData = new ArrayList<>();

    private MZBannerView mBanner;
    private RelativeLayout rlCallEar;

    private LinearLayout llGuideContainer;
    private RelativeLayout mRlBanner;
    private Controller guideMain;
    private View viewTemp;

    private RecyclerView rvHomeSkill;
    private HnHomeSkillAdapter mSkillAdapter;
    /**
     * Items of the horizontal strip: every function entry whose target type is neither quick_match
     * nor party_room, after three type-1 placeholders are cleared.
     */
    private ArrayList<HnHomeSkillFunModel.DBean.ListBean> mSkillData = new ArrayList<>();


    /**
     * Factory that needs no arguments; all setup happens once the view exists.
     */
    public static HnHomeRecommondSkillFragmentBak newInstance() {
        return new HnHomeRecommondSkillFragmentBak();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout from getContentViewId with no parent; the fragment machinery
        // attaches it.
        return View.inflate(mActivity, getContentViewId(), null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        HnLogUtils.e("", "changeChildFragment：HnHomeRecommondSkillFragmentBak：onCreateView 重新创建View");
        // Order matters: initViewId fills the view fields that the listener setup and initMView
        // read, and initMView creates mHomeBiz, which fetchData needs.
        initViewId(view);
        initViewListener();
        initMView();
        initBanner();
        fetchData();
    }

    /**
     * Sets the indicator drawables and routes banner taps by each item's carousel_target_type.
     */
    private void initBanner() {
        mBanner.setIndicatorVisible(true);
        mBanner.setIndicatorRes(R.drawable.indicator_normal, R.drawable.icon_banner_select);
        mBanner.setBannerPageClickListener((view, position) -> {
            // Index bounds and null checks, and the NO_IMAGE placeholder is excluded, so tapping
            // an empty banner does nothing.
            if (position >= 0
                    && position <= mBannerData.size() - 1
                    && mActivity != null
                    && mBannerData.get(position) != null
                    && !ConvenientBanner.NO_IMAGE.equals(mBannerData.get(position).getCarousel_url())) {
                // The room and profile branches need a non-empty href; any other type with a
                // non-empty href opens a web page. For example, type "promo" with href "x" reaches
                // the last branch, while type "room" with an empty href reaches no branch.
                if ("inviteFriend".equals(mBannerData.get(position).getCarousel_target_type())) {
                    HnInviteActivity.actionStart(mActivity);
                } else if ("recharge".equals(mBannerData.get(position).getCarousel_target_type())) {
                    mActivity.openActivity(HnRechargeCoinActivity.class);
                } else if ("todaySignIn".equals(mBannerData.get(position).getCarousel_target_type())) {
                    mActivity.openActivity(HnMineSignAndTaskActivity.class);
                } else if ("room".equals(mBannerData.get(position).getCarousel_target_type()) && !TextUtils.isEmpty(mBannerData.get(position).getCarousel_href())) {
                    HnRoomEnterActivity.actionStart(mActivity, HnTrackingConstant.Companion.getENTER_ROOM_BANNER(),
                            mBannerData.get(position).getCarousel_href(), false, "0", null);
                } else if ("profile".equals(mBannerData.get(position).getCarousel_target_type()) && !TextUtils.isEmpty(mBannerData.get(position).getCarousel_href())) {
                    HnUserHomeActivity.luncher(mActivity, mBannerData.get(position).getCarousel_href());
                } else if (!TextUtils.isEmpty(mBannerData.get(position).getCarousel_href())) {
                    HnWebActivity.luncher(mActivity, HnUiUtils.getString(R.string.app_name), mBannerData.get(position).getCarousel_href(), "carousel", mBannerData.get(position).getCarousel_id(), mBannerData.get(position).getShare_flg());
                }
            }
        });
    }

    /**
     * Left empty because the views are set up in onViewCreated.
     */
    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    }


    /**
     * Each listener goes through ExtKt.onClick with a long argument (1000L or 800L) and checks its
     * view for null first. The lambdas return null to satisfy that helper's function type.
     */
    private void initViewListener() {
        if (rlCallEar != null) {
            ExtKt.onClick(rlCallEar, 1000L, layout -> {
                if (mActivity != null) {
                    HnHomeNowCallEarActivity.Companion.actionStart(mActivity);
                }
                return null;
            });
        }
        if (mTvAccompanyProject != null) {
            ExtKt.onClick(mTvAccompanyProject, 800L, view -> {
                // Scrolls the outer layout back to the top so the header shows again, and the list
                // to its first item.
                if (mScrollableLayout != null)
                    mScrollableLayout.scrollTo(0, 0);
                if (mRecycler != null) {
                    mRecycler.smoothScrollToPosition(0);
                }
                return null;
            });
        }
        if (mTvAccompanyRecommend != null) {
            ExtKt.onClick(mTvAccompanyRecommend, 800L, view -> {
                // Recommend tab: clears the filter highlights and labels, restores the default
                // filter values and reloads page 1.
                setFilterTextColor("");
                mSelectLv = "0";
                mSelectSex = "all";
                mSelectOther = "all";
                mPage = 1;
                getSkillUserData();
                return null;
            });
        }

        if (mTvAccompanyLv != null) {
            ExtKt.onClick(mTvAccompanyLv, 800L, view -> {
                // The level, sex and other tabs each open the shared filter popup with their own
                // type and their last chosen position.
                showFilterPop(view, HnSkillSingleFilterPop.Companion.getTYPE_SELECT_LV(),
                        mSelectLvPos);
                return null;
            });
        }
        if (mTvAccompanySex != null) {
            ExtKt.onClick(mTvAccompanySex, 800L, view -> {
                showFilterPop(view, HnSkillSingleFilterPop.Companion.getTYPE_SELECT_SEX(),
                        mSelectSexPos);
                return null;
            });
        }
        if (mTvAccompanyOther != null) {
            ExtKt.onClick(mTvAccompanyOther, 800L, view -> {
                showFilterPop(view, HnSkillSingleFilterPop.Companion.getTYPE_SELECT_OTHER(),
                        mSelectOtherPos);
                return null;
            });
        }

    }

    /**
     * Binds every view field. The lookups mix R classes from more than one package, as written.
     */
    private void initViewId(View mView) {
        mRefresh = mView.findViewById(com.daliwangluo.voiceapp.R.id.ptr_refresh);
        mScrollableLayout = mView.findViewById(R.id.scrollable_layout);
        mRecyclerFun = mView.findViewById(R.id.mRecyclerFun);
        llRecommendHead = mView.findViewById(R.id.llRecommendHead);
        mTvAccompanyProject = mView.findViewById(R.id.mTvAccompanyProject);
        mTvAccompanyReceiver = mView.findViewById(R.id.mTvAccompanyReceiver);
        mTvAccompanyRecommend = mView.findViewById(com.daliwangluo.voiceapp.R.id.mTvAccompanyRecommend);
        mTvAccompanyLv = mView.findViewById(R.id.mTvAccompanyLv);
        mTvAccompanySex = mView.findViewById(com.daliwangluo.voiceapp.R.id.mTvAccompanySex);
        mTvAccompanyOther = mView.findViewById(com.daliwangluo.voiceapp.R.id.mTvAccompanyOther);
        mLoadLayout = mView.findViewById(com.hn.library.R.id.loading);
        mRecycler = mView.findViewById(com.hn.library.R.id.mRecycler);
        viewTemp = mView.findViewById(R.id.viewTemp);
        rlCallEar = mView.findViewById(R.id.rlCallEar);
        llGuideContainer = mView.findViewById(R.id.llGuideContainer);
        mBanner = mView.findViewById(R.id.mBanner);
        mRlBanner = mView.findViewById(R.id.mRlBanner);
        rvHomeSkill = mView.findViewById(R.id.rvHomeSkill);
    }

    private void initMView() {
        // Each biz reports to this fragment, so their answers reach requestSuccess and
        // requestFail. The exception is getSkillLv below, which is given its own listener.
        mHomeBiz = new HnHomeBiz(mActivity);
        mHomeBiz.setListener(this);
        musicBiz = new HnMusicBiz(mActivity);
        musicBiz.setListener(this);
        mSkillBiz = new HnSkillBiz(mActivity);
        mSkillBiz.setListener(this);
        initFragments();
        initRefresh();

        // initFunAdapter and initSkillRv must run before addFunSkelenomData, which adds the strip
        // placeholders only when mSkillAdapter already exists.
        initFunAdapter();
        initSkillRv();
        addFunSkelenomData();

        // The list starts in the loading state until the first SkillUserList answer updates the
        // empty view.
        mLoadLayout.setStatus(HnLoadingLayout.Loading);
        mLoadLayout.setEmptyText(R.string.now_no_data);
        mLoadLayout.setOnReloadListener(new HnLoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // Reload starts again from the first page.
                mPage = 1;
                fetchData();
            }
        });
        // Fetches the level options with a dedicated listener, so this answer never passes through
        // the fragment's requestSuccess.
        mSkillBiz.getSkillLv(new BaseRequestStateListener() {
            @Override
            public void requesting() {
            }

            @Override
            public void requestSuccess(String type, String msg, Object object) {
                if (mActivity == null)
                    return;
                HnSkillLevelModel model = (HnSkillLevelModel) object;
                // Rebuilds the options; each server level becomes HnSexFilterModel(level, name,
                // false).
                mLvData.clear();
                if (model.getD() != null) {
                    for (HnSkillLevelModel.DBean.ListBean bean : model.getD().getList()) {
                        mLvData.add(new HnSexFilterModel(bean.getTechnician_level_level(), bean.getTechnician_level_name(), false));
                    }
                }
                // Falls back to the fixed levels if the server list was empty.
                setSkillLevelData();
            }

            @Override
            public void requestFail(String type, int status, String message) {
                if (mActivity == null)
                    return;
                // On failure the fixed levels are used, so the level popup always has options.
                setSkillLevelData();
            }
        });

        // Starts with the recommend tab selected and the default filter labels.
        setFilterTextColor("");
    }

    /**
     * Horizontal strip. Vertical scrolling is turned off so it does not compete with the outer
     * layout.
     */
    private void initSkillRv() {
        if (rvHomeSkill != null && mActivity != null) {
            rvHomeSkill.setHasFixedSize(true);
            rvHomeSkill.setLayoutManager(new HnLinearLayoutManager(mActivity, HnLinearLayoutManager.HORIZONTAL, false) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            // The adapter is built once around mSkillData, so later edits to that list appear
            // after notifyDataSetChanged.
            if (mSkillAdapter == null) {
                mSkillAdapter = new HnHomeSkillAdapter(mSkillData);
                // Strip taps go through the same routing as grid taps in onAdapterItemClick.
                mSkillAdapter.setListener(builder -> {
                    builder.clickFun(bean -> {
                        if (bean != null) {
                            onAdapterItemClick(bean);
                        }
                        return null;
                    });
                    return null;
                });
            }
            rvHomeSkill.setAdapter(mSkillAdapter);
        }
    }

    private void setSkillLevelData() {
        // Adds the four fixed levels, ids "1" to "4", only when the list is empty, so server data
        // is never overwritten.
        if (mLvData.size() <= 0) {
            mLvData.add(new HnSexFilterModel("1", "新人", false));
            mLvData.add(new HnSexFilterModel("2", "优质", false));
            mLvData.add(new HnSexFilterModel("3", "镇店", false));
            mLvData.add(new HnSexFilterModel("4", "金牌", false));
        }
    }

    private void initFunAdapter() {
        // Two-column grid with both scroll directions disabled, so it lays out all its items
        // inside the outer scroll.
        GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        mRecyclerFun.setLayoutManager(layoutManager);
        mFunAdapter = new HnHomeSkillFunAdapter(mActivity, mFunData);
        mRecyclerFun.setAdapter(mFunAdapter);
        mRecyclerFun.setHasFixedSize(true);
        mFunAdapter.setOnItemViewClickListener(bean -> {
            onAdapterItemClick(bean);
        });


    }

    /**
     * Routes a tapped entry by target_type; a null bean or an empty or unknown type does nothing.
     * For "room" the call is asynchronous: the room id comes back as Home_Recommend_RoomId in
     * requestSuccess, which then opens the room.
     */
    private void onAdapterItemClick(HnHomeSkillFunModel.DBean.ListBean bean) {
        if (bean == null) {
            return;
        }
        if (TextUtils.isEmpty(bean.getTarget_type()))
            return;
        switch (bean.getTarget_type()) {
            case "skill":
                if (mActivity == null) {
                    return;
                }
                HnSkillAllCateActivity.actionStart(mActivity, bean.getPage_id());
                break;
            case "skill_item":
                HnSkillCateDetailActivity.actionStart(mActivity, bean.getTarget_id(),
                        bean.getSkill_detail_bg_color(), bean.getTitle_name(),
                        bean.getText_color(), bean.getPage_id());
                break;
            case "profile":
                if (!TextUtils.isEmpty(bean.getTarget_id())) {
                    HnUserHomeActivity.luncher(mActivity, bean.getTarget_id());
                }
                break;
            case "dynamic_Square":
                HnCommunityActivity.actionStart(mActivity, 0);
                break;
            case "user_dress":
                openActivity(HnMyDressUpActivity.class);
                break;
            case "quick_match":
                // Shows progress before the location check. Both outcomes end it and open the
                // match screen; only a grant starts location, and a denial shows a toast instead.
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
                        HnToastUtils.showCenterToast(R.string
                                .open_location_have_match_good_user);
                    }

                    @Override
                    public void rationale(boolean isShow) {
                    }


                }).checkPermission(mActivity, Permission.Group.LOCATION);
                break;
            case "friend":
                mActivity.openActivity(HnHomeMatchActivity.class);
                break;
            case "externally":
                if (!TextUtils.isEmpty(bean.getTarget_id())) {
                    HnWebActivity.luncher(mActivity, HnUiUtils.getString(R.string.app_name),
                            bean.getTarget_id(), "carousel");
                }
                break;
            case "room":
                mHomeBiz.getHomeRecommendRoom(bean.getTarget_type(), bean.getTarget_id(), bean.getPage_id());
                break;
            case "recharge":
                HnRechargeCoinActivity.luncher(mActivity);
                break;
            case "todaySignIn":
                HnMineSignAndTaskActivity.luncher(mActivity);
                break;
            case "inviteFriend":
                HnInviteActivity.actionStart(mActivity);
                break;
            case "send_posts":
                // The entry's target_id is passed on as the tagName for the publish screen.
                getCommunityPublishPermission(bean.getTarget_id());
                break;
            case "certification":
                if (HnUserControl.getInstance().getUserInfo() == null) {
                    return;
                }
                // A certification flag of Y, R or C opens the status page; any other value,
                // including null, opens the real-name form.
                if ("Y".equals(HnUserControl.getInstance().getUserInfo().getUser_certification_flg()) || "R".equals(HnUserControl.getInstance().getUserInfo().getUser_certification_flg()) || "C".equals(HnUserControl.getInstance().getUserInfo().getUser_certification_flg())) {
                    openActivity(HnRealNameStateActivity.class);
                } else {
                    openActivity(HnRealNameActivity.class);
                }
                break;
        }
    }


    /**
     * Sets up the main vertical list, its empty view and its load-more paging.
     */
    private void initFragments() {
        mRecycler.setHasFixedSize(true);
        mRecycler.setLayoutManager(new HnLinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
        mAdapter = new HnSkillCateUserAdapter(new ArrayList<>(), false);
        mRecycler.setAdapter(mAdapter);

        // Inflated against the recycler's parent for layout params but not attached. showEmptyView
        // and HnUiUtils.showEmptyView attach it when needed.
        mEmptyLayout = LayoutInflater.from(mActivity).inflate(R.layout.empty_data_layout, (ViewGroup) mRecycler.getParent(), false);
        mEmptyLayout.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.main_item_bg));
        HnLoadingLayout layout = mEmptyLayout.findViewById(com.daliwangluo.voiceapp.R.id.mLoading);
        layout.setEmptyText(HnUiUtils.getString(R.string.now_no_data));
        layout.setStatus(HnLoadingLayout.Empty);
        // Registers this fragment as the scroll provider; getScrollableView returns mRecycler.
        mScrollableLayout.getHelper().setCurrentScrollableContainer(this);
        mAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        // Asks for the next page before the user reaches the end, with three items still left.
        mAdapter.getLoadMoreModule().setPreLoadNumber(3);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            // The page is incremented before the request, and the current filters go with it.
            mPage++;
            getSkillUserData();
        });

    }


    private void initRefresh() {
        // Horizontal drags, such as banner swipes, do not start a refresh.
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
                // A pull starts only when the outer layout allows it, and then only if the default
                // content check also passes.
                if (mScrollableLayout.isCanPullToRefresh()) {
                    return checkContentCanBePulledDown(frame, content, header);
                } else {
                    return false;
                }
            }
        });
        mScrollableLayout.setOnScrollListener((currentY, maxY) -> {
            if (mTvAccompanyProject == null) {
                return ;
            }
            // distance is how far the outer layout is from its maximum scroll. With maxY 300,
            // currentY 250 gives 50 > 40, so the project tab hides and the receiver tab drops to
            // 14. currentY 280 gives 20, so the tab shows and the receiver grows to 16. The
            // visibility checks skip repeat updates on every scroll event.
            int distance = maxY - currentY;
            if (distance > 40) {
                //listview is above
                if (mTvAccompanyProject.getVisibility() == View.VISIBLE) {
                    mTvAccompanyProject.setVisibility(View.GONE);
                    mTvAccompanyReceiver.setSelected(false);
                    mTvAccompanyReceiver.setTextSize(14);
                }
            } else if (mTvAccompanyProject.getVisibility() != View.VISIBLE) {
                mTvAccompanyProject.setVisibility(View.VISIBLE);
                mTvAccompanyReceiver.setSelected(true);
                mTvAccompanyReceiver.setTextSize(16);
            }
        });
    }

    @Override
    public void fetchData() {
        HnLogUtils.e("", "changeChildFragment：HnHomeRecommondSkillFragmentBak：fetchData");
        if (mPage == 1) {
            mHomeBiz.getHomeSkillFun();
        }
        getSkillUserData();
        mHomeBiz.getBanner("index");
    }

    /**
     * Placeholders shown until real data arrives: two type-2 grid items and, if the strip adapter
     * exists, three type-1 strip items.
     */
    private void addFunSkelenomData() {
        mFunData.clear();
        mFunData.add(new HnHomeSkillFunModel.DBean.ListBean(2));
        mFunData.add(new HnHomeSkillFunModel.DBean.ListBean(2));
        if (mSkillAdapter != null) {
            mSkillData.clear();
            mSkillData.add(new HnHomeSkillFunModel.DBean.ListBean(1));
            mSkillData.add(new HnHomeSkillFunModel.DBean.ListBean(1));
            mSkillData.add(new HnHomeSkillFunModel.DBean.ListBean(1));
        }
    }

    private void getSkillUserData() {
        // Sends the fixed first argument "-1", the current page and the three filter values. The
        // answer comes back as SkillUserList.
        mSkillBiz.getSkillUserList("-1", mPage, mSelectLv, mSelectSex, mSelectOther, true);
    }

    @Override
    public void requesting() {
        if (mActivity != null) {
            mActivity.showDoing("", null);
        }
    }

    public void startBanner() {
        // Auto-play starts only when there is banner data; onResume and each HomeBanner answer
        // call this.
        if (mBanner != null && mBannerData.size() > 0) {
            mBanner.start();
        }
    }

    public void stopBanner() {
        if (mBanner != null) {
            mBanner.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        startBanner();
    }

    @Override
    public void onPause() {
        // Leaving the screen stops list voice playback and banner rotation.
        super.onPause();
        stopPlayingVoice();
        stopBanner();
    }

    @Override
    public void requestSuccess(String type, String positionText, Object object) {
        // Every response, whatever its type, ends the pull-to-refresh and the progress shown by
        // requesting.
        if (mActivity == null || mHomeBiz == null)
            return;
        refreshComplete();
        mActivity.done();
        if ("HomeBanner".equals(type)) {
            HnBannerModel model = (HnBannerModel) object;
            mBannerData.clear();
            // A missing carousel list becomes one NO_IMAGE item so the banner still has a page.
            if (model.getD().getCarousel() == null) {
                mBannerData.add(new HnBannerModel.DBean.CarouselBean(ConvenientBanner.NO_IMAGE));
            } else {
                mBannerData.addAll(model.getD().getCarousel());
            }

            if (mBanner != null) {
                // Pages are replaced on each banner answer, using a new HnBannerMzAdapter for each
                // page.
                mBanner.setPages(mBannerData, () -> new HnBannerMzAdapter());
            }
            startBanner();
        } else if ("Home_Skill_Fun".equals(type)) {
            HnHomeSkillFunModel model = (HnHomeSkillFunModel) object;
            // Splits the entries. quick_match and party_room entries go to the grid as type 3 if
            // they have rooms and type 2 if not; all others go to the strip. For example,
            // [quick_match with 2 rooms, skill] yields grid [quick_match type 3] and strip
            // [skill].
            if (model.getD().getList() != null) {
                mFunData.clear();
                mSkillAdapter.getData().clear();
                for (int i = 0; i < model.getD().getList().size(); i++) {
                    if ("quick_match".equals(model.getD().getList().get(i).getTarget_type()) ||
                            "party_room".equals(model.getD().getList().get(i).getTarget_type())) {
                        if (model.getD().getList().get(i).getRoom_list().size() > 0) {
                            model.getD().getList().get(i).setType(3);
                        } else {
                            model.getD().getList().get(i).setType(2);
                        }
                        mFunData.add(model.getD().getList().get(i));
                    } else {
                        mSkillData.add(model.getD().getList().get(i));
                    }
                }
                if (mSkillAdapter != null) {
                    mSkillAdapter.notifyDataSetChanged();
                }
                mFunAdapter.notifyDataSetChanged();
            }
            // Runs even when the list was null, so the header visibility and the guide still
            // update.
            setFunEmpty();
            showGuide();
        } else if ("Home_Recommend_RoomId".equals(type)) {
            HnStringModel model = (HnStringModel) object;
            if (!TextUtils.isEmpty(model.getD().getRoom_id())) {
                // The positionText argument of this callback is forwarded in the slot where the banner
                // click passes its tracking constant.
                HnRoomEnterActivity.actionStart(mActivity, positionText, model.getD().getRoom_id(), false, "", null);
            }
        } else if ("SkillUserList".equals(type)) {
            // Closes the pull-to-refresh for list answers.
            HnUiUtils.closeRefresh(mRefresh);
            HnSkillUserListModel model = (HnSkillUserListModel) object;
            if (model.getD() != null && model.getD().getList() != null) {
                // On page 1, an empty answer replaces old results, so an earlier filter's users
                // disappear. On later pages existing data is kept. Either way load-more is ended.
                if (model.getD().getList().size() <= 0) {
                    if (mPage == 1) {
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
            // Load-more stays enabled unless the data is missing or the server marks next_page
            // as "N".
            loadSuccess(model.getD() != null && !("N".equals(model.getD().getNext_page())));
            // After a first-page load the list returns to its top so new filter results start from
            // the first user.
            if (mPage == 1 && mRecycler != null && mAdapter != null && mAdapter.getData().size() > 0) {
                mRecycler.smoothScrollToPosition(0);
            }
        }
    }

    @Override
    public void requestFail(String type, int status, String message) {
        if (mActivity == null || mHomeBiz == null)
            return;
        mActivity.done();
        if ("SkillUserList".equals(type)) {
            HnUiUtils.closeRefresh(mRefresh);
            // On list failure the empty view is updated, and the page and item count are handed to
            // HnUiUtils.setRefreshMode.
            HnUiUtils.showEmptyView(mLoadLayout, mAdapter.getData().size(), mAdapter, mEmptyLayout);
            HnUiUtils.setRefreshMode(mAdapter, mPage, 20, mAdapter.getData().size());
        } else if ("Home_Skill_Fun".equals(type)) {
            // On Home_Skill_Fun failure the header visibility is recomputed from whatever data is
            // already present.
            setFunEmpty();
        } else {
            // Banner and room-id failures show the server message.
            HnToastUtils.showCenterToast(message);
        }
    }

    /**
     * false ends load-more so no further page is requested; true completes the current load so the
     * next one can trigger. Exceptions from the adapter are ignored.
     */
    private void loadSuccess(boolean success) {
        try {
            if (mAdapter == null)
                return;
            if (!success) {
                mAdapter.getLoadMoreModule().loadMoreEnd(false);
            } else {
                mAdapter.getLoadMoreModule().loadMoreComplete();
            }
        } catch (Exception e) {
        }
    }

    private void setFunEmpty() {
        if (llRecommendHead == null)
            return;
        // The header stays visible while either the grid or the strip has items. Its height is
        // then re-measured so the sticky point matches it.
        if (mFunData.size() > 0 || !mSkillData.isEmpty()) {
            llRecommendHead.setVisibility(View.VISIBLE);
        } else {
            llRecommendHead.setVisibility(View.GONE);
        }
        getHeadHeight();
    }

    public synchronized void showEmptyView() {
        // Attaches the empty layout only when the list has no items. It is removed from any
        // current parent first, because an Android view can have only one parent.
        if (mAdapter == null || mAdapter.getData().size() < 1) {
            if (mAdapter != null && mEmptyLayout != null) {
                if (mEmptyLayout.getParent() != null)
                    ((ViewGroup) mEmptyLayout.getParent()).removeView(mEmptyLayout);
                mAdapter.setEmptyView(mEmptyLayout);
            }
        }
    }

    /**
     * Waits for the next layout pass to read the header's real height. The listener removes itself
     * after its first call, so each call updates the maximum scroll once.
     */
    private void getHeadHeight() {
        if (llRecommendHead != null) {
            llRecommendHead.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (mScrollableLayout != null) {
                        mScrollableLayout.setScrollMaxY(llRecommendHead.getHeight());
                    }
                    if (llRecommendHead != null)
                        llRecommendHead.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }
    }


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

    public void stopPlayingVoice() {
        if (mAdapter != null) {
            mAdapter.setPlayingStop();
        }
    }

    public void pageResume() {
        // A new random string for each visit ties this page start to the matching pagePause end;
        // random is an inherited field.
        random = HnTracking.INSTANCE.getRandomStr();
        HnTracking.INSTANCE.onPageStart(HnTrackingConstant.Companion.getHOME_RECOMMEND(), random);
    }

    public void pagePause() {
        HnTracking.INSTANCE.onPageEnd(HnTrackingConstant.Companion.getHOME_RECOMMEND(), random);
    }

    /**
     * Posts to the checkRule endpoint before publishing. Success opens the publish screen with
     * tagName, status 10010 opens the bind-phone hint, and any other failure opens the community
     * page.
     */
    public synchronized void getCommunityPublishPermission(final String tagName) {
        if (mActivity == null) {
            return;
        }
        mActivity.showDoing("", null);
        OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl("/user/shortposts/checkRule"))
                .execute(new JsonCallback<BaseResponseModel>() {
                    @Override
                    public void onRequestSuccess(BaseResponseModel model, String toastMsg) {
                        if (mActivity == null) {
                            return;
                        }
                        mActivity.done();
                        startActivity(new Intent(mActivity, HnCommunityPublishActivity.class).putExtra("tagName", tagName));

                    }

                    @Override
                    public void onRequestFailure(int status, String message) {
                        if (mActivity == null) {
                            return;
                        }
                        mActivity.done();
                        if (10010 == status) {
                            HnBindPhoneHintActivity.luncher(mActivity);

                        } else {
                            openActivity(HnCommunityActivity.class);
                        }
                    }
                });
    }

    @Override
    public View getScrollableView() {
        return mRecycler;
    }


    /**
     * Performs the same actions as the listeners in initViewListener, keyed by view id.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mTvAccompanyProject:
                if (mScrollableLayout != null)
                    mScrollableLayout.scrollTo(0, 0);
                if (mRecycler != null) {
                    mRecycler.smoothScrollToPosition(0);
                }
                break;
            case com.daliwangluo.voiceapp.R.id.mTvAccompanyRecommend:
                setFilterTextColor("");
                mSelectLv = "0";
                mSelectSex = "all";
                mSelectOther = "all";
                mPage = 1;
                getSkillUserData();
                break;
            case R.id.mTvAccompanyLv:
                showFilterPop(view, HnSkillSingleFilterPop.Companion.getTYPE_SELECT_LV(), mSelectLvPos);
                break;
            case com.daliwangluo.voiceapp.R.id.mTvAccompanySex:
                showFilterPop(view, HnSkillSingleFilterPop.Companion.getTYPE_SELECT_SEX(), mSelectSexPos);
                break;
            case com.daliwangluo.voiceapp.R.id.mTvAccompanyOther:
                showFilterPop(view, HnSkillSingleFilterPop.Companion.getTYPE_SELECT_OTHER(), mSelectOtherPos);
                break;
        }
    }

    /**
     * Scrolls the outer layout to its sticky point first, so the popup opens under the pinned
     * filter bar. The popup is built once per showing and set to null on dismiss, so the next open
     * creates a new one.
     */
    private void showFilterPop(View view, String type, int pos) {
        if (!mScrollableLayout.isSticked()) {
            mScrollableLayout.scrollTo(0, mScrollableLayout.getMaxY());
        }
        setFilterTextColor(type);
        if (mFilterPop == null) {
            mFilterPop = new HnSkillSingleFilterPop(mActivity);
            // A choice stores the position, label and id for its filter, then reloads page 1.
            mFilterPop.init(type, (filterType, model, position) -> {
                if (HnSkillSingleFilterPop.Companion.getTYPE_SELECT_LV().equals(filterType)) {
                    mSelectLvPos = position;
                    mTvAccompanyLv.setText(model.getText());
                    mSelectLv = model.getId();
                } else if (HnSkillSingleFilterPop.Companion.getTYPE_SELECT_OTHER().equals(filterType)) {
                    mSelectOtherPos = position;
                    mTvAccompanyOther.setText(model.getText());
                    mSelectOther = model.getId();
                    // In the "other" filter, position 1 gets the order_receiving label instead of
                    // the option text.
                    if (mSelectOtherPos == 1) {
                        mTvAccompanyOther.setText(R.string.order_receiving);
                    }
                } else if (HnSkillSingleFilterPop.Companion.getTYPE_SELECT_SEX().equals(filterType)) {
                    mSelectSexPos = position;
                    mTvAccompanySex.setText(model.getText());
                    mSelectSex = model.getId();
                }
                mPage = 1;
                getSkillUserData();
                // "-1" matches no filter type, so after a choice every tab, including recommend,
                // is unselected.
                setFilterTextColor("-1");
                return null;
            });
            mFilterPop.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mFilterPop = null;
                    setFilterTextColor("-1");
                }
            });
        }
        if (mFilterPop == null)
            return;
        // Each open passes the last position, the filter type and the level options.
        mFilterPop.setData(pos, type, mLvData);
        if (!mFilterPop.isShowing()) {
            mFilterPop.showPopupWindow(view);
        }
    }


    /**
     * An empty type selects recommend and restores the default labels. A filter type selects only
     * that tab. Any other value, such as "-1", selects none.
     */
    private void setFilterTextColor(String type) {
        if (TextUtils.isEmpty(type)) {
            mTvAccompanyRecommend.setSelected(true);
            mTvAccompanyLv.setSelected(false);
            mTvAccompanySex.setSelected(false);
            mTvAccompanyOther.setSelected(false);
            mTvAccompanyLv.setText(R.string.level);
            mTvAccompanySex.setText(R.string.user_sex);
            mTvAccompanyOther.setText(R.string.other);
        } else if (HnSkillSingleFilterPop.Companion.getTYPE_SELECT_LV().equals(type)) {
            mTvAccompanyLv.setSelected(true);
            mTvAccompanySex.setSelected(false);
            mTvAccompanyOther.setSelected(false);
            mTvAccompanyRecommend.setSelected(false);
        } else if (HnSkillSingleFilterPop.Companion.getTYPE_SELECT_OTHER().equals(type)) {
            mTvAccompanyLv.setSelected(false);
            mTvAccompanySex.setSelected(false);
            mTvAccompanyOther.setSelected(true);
            mTvAccompanyRecommend.setSelected(false);
        } else if (HnSkillSingleFilterPop.Companion.getTYPE_SELECT_SEX().equals(type)) {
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
     * Shows the two-page guide only while the main pager is on page 0 and Hawk has no
     * Guide_Home_Main key. It runs 500 ms later and is skipped when HnUtils.findFragmentByTag
     * returns true.
     */
    public void showGuide() {
        if (mActivity == null) {
            return;
        }
        if (((HnMainActivity) mActivity).getCurrentVpPos() == 0 && llGuideContainer != null) {
            //主页引导图
            if (Hawk.contains("Guide_Home_Main")) {
                return;
            }
            llGuideContainer.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mActivity == null) {
                        return;
                    }
                    if (HnUtils.findFragmentByTag(mActivity)) {
                        return;
                    }
                    // The flag is stored before showing, so the guide is never shown again even if
                    // showing throws.
                    Hawk.put("Guide_Home_Main", true);
                    try {
                        guideMain = NewbieGuide.with(mActivity)
                                .setLabel("guideMain")
                                .alwaysShow(true)
                                .setOnPageChangedListener(new OnPageChangedListener() {
                                    @Override
                                    public void onPageChanged(int page) {
                                        // On the second page the outer layout scrolls to its
                                        // maximum before viewTemp is highlighted.
                                        if (page == 1 && mScrollableLayout != null) {
                                            mScrollableLayout.scrollTo(0, mScrollableLayout.getMaxY());
                                        }
                                    }
                                })
                                .setOnGuideChangedListener(new OnGuideChangedListener() {
                                    @Override
                                    public void onShowed(Controller controller) {
                                        if (mActivity == null || mActivity.isFinishing()) {
                                            return;
                                        }
                                    }

                                    @Override
                                    public void onRemoved(Controller controller) {
                                        if (mActivity == null || mActivity.isFinishing() || mScrollableLayout == null) {
                                            return;
                                        }
                                        // Once the guide is removed the outer layout returns to
                                        // the top.
                                        mScrollableLayout.scrollTo(0, 0);
                                    }
                                })
                                .addGuidePage(GuidePage.newInstance()
                                        .setEverywhereCancelable(true)
                                        .addHighLight(llGuideContainer, GuideHighLight.Shape.ROUND_RECTANGLE
                                                , 0, HnUtils.dip2px(mActivity, 8))
                                        .setLayoutRes(R.layout.layout_guide_main_step_1, R.id.ivGuideMainSkip)
                                        .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                                            @Override
                                            public void onLayoutInflated(View view, Controller controller) {
                                                if (view != null) {
                                                    view.findViewById(R.id.ivGuideMainSkip).setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View view) {
                                                            // The skip button on the first page removes the
                                                            // whole guide.
                                                            if (guideMain != null) {
                                                                guideMain.remove();
                                                            }
                                                        }
                                                    });
                                                }
                                            }
                                        })
                                )
                                .addGuidePage(GuidePage.newInstance()
                                        .setEverywhereCancelable(true)
                                        .addHighLight(viewTemp, GuideHighLight.Shape.ROUND_RECTANGLE
                                                , 0, HnUtils.dip2px(mActivity, 8))
                                        .setLayoutRes(R.layout.layout_guide_main_step_2, R.id.ivSkip2)
                                )
                                .show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 500);
        }

    }

    @Override
    public int getContentViewId() {
        // Layout inflated by onCreateView.
        return R.layout.fragment_home_recommond_skill_bak;
    }

}
