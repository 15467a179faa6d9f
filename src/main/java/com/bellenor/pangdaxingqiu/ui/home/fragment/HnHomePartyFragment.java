/*
 * Shows a party home page made of a banner carousel above tabs, one page per room category.
 * fetchData first builds tabs from the category list cached with Hawk, then asks HnHomeBiz for a
 * fresh list. That request passes false when a cache exists and true when none does. HnHomeBiz
 * reports back through requesting, requestSuccess and requestFail, and initTab rebuilds the
 * parallel title and fragment lists and the pager. Pull-to-refresh hands the refresh to the
 * current page's pullToRefresh, and the scroll listener's progress decides whether a newly
 * selected page jumps to the top. Banner data comes from HnUserControl, and the carousel runs only
 * between onResume and onPause.
 */
package com.bellenor.pangdaxingqiu.ui.home.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.hn.library.banner.convenientbanner.ConvenientBanner;
import com.hn.library.banner.mzbanner.MZBannerView;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.base.HnViewPagerBaseFragment;
import com.hn.library.control.HnUserControl;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.refresh.PtrClassicFrameLayout;
import com.hn.library.refresh.PtrDefaultHandler;
import com.hn.library.refresh.PtrFrameLayout;
import com.hn.library.tab.SlidingTabLayout;
import com.hn.library.utils.HnUiUtils;
import com.orhanobut.hawk.Hawk;
import com.seldarel.bean.HnTabCateBean;
import com.seldarel.model.HnBannerModel;
import com.seldarel.model.HnHomeRoomCateModel;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.base.fragment.BaseScollFragment;
import com.bellenor.pangdaxingqiu.biz.HnHomeBiz;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomEnterActivity;
import com.bellenor.pangdaxingqiu.track.HnTrackingConstant;
import com.bellenor.pangdaxingqiu.ui.account.activity.HnRechargeCoinActivity;
import com.bellenor.pangdaxingqiu.ui.banner.HnBannerMzAdapter;
import com.bellenor.pangdaxingqiu.ui.chat.activity.HnChatPublicAndRichActivity;
import com.bellenor.pangdaxingqiu.ui.invite.activity.HnInviteActivity;
import com.bellenor.pangdaxingqiu.ui.tab.HnScrollViewPagerAdapter;
import com.bellenor.pangdaxingqiu.ui.user.activity.HnMineSignAndTaskActivity;
import com.bellenor.pangdaxingqiu.ui.userhome.activity.HnUserHomeActivity;
import com.bellenor.pangdaxingqiu.ui.web.HnWebActivity;
import com.bellenor.pangdaxingqiu.widget.scollorlayout.ScrollableViewPagerLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HnHomePartyFragment extends HnViewPagerBaseFragment implements BaseRequestStateListener {

    @BindView(com.daliwangluo.voiceapp.R.id.ptr_refresh)
    PtrClassicFrameLayout mRefresh;

    @BindView(R.id.sliding_tab_layout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.loading_layout)
    HnLoadingLayout mLoadingLayout;
    @BindView(R.id.mRlBanner)
    LinearLayout mRlBanner;
    @BindView(R.id.mBanner)
    MZBannerView mBanner;

    @BindView(R.id.scroll_layout)
    ScrollableViewPagerLayout mScrollableViewPagerLayout;


    /**
     * Scroll progress of scroll_layout, roughly scrollY / scrollRange. The scroll listener writes
     * it and onPageSelected reads it.
     */
    private float mScrollFactor;
    @BindView(R.id.mIvPublicChat)
    FrescoImageView mIvPublicChat;
    private HnHomeBiz mHomeBiz;

    @Override
    public int getContentViewId() {
        return R.layout.fragment_home;
    }

    /**
     * Carousel items shown by mBanner, indexed by the click listener's position. After a
     * successful load it always holds at least one item, because getBannerData adds a placeholder
     * when the list is empty.
     */
    private List<HnBannerModel.DBean.CarouselBean> mBannerData = new ArrayList<>();
    /**
     * Parallel with mTitles: index i is both tab i and page i. initTab clears and refills the two
     * lists together, with index 0 always the "hot" entry.
     */
    private List<BaseScollFragment> mFragments = new ArrayList<>();
    private List<HnTabCateBean> mTitles = new ArrayList<>();
    /**
     * Keyed by party category id and filled in initTab. These maps are never cleared, so ids from
     * an earlier category list stay present.
     */
    private Map<String, String> mTagBgMap = new HashMap<>();
    private Map<String, String> mTagTextMap = new HashMap<>();

    /**
     * 是否初始化完成
     */
    private boolean isInitFinish = false;

    @Override
    public void requesting() {
        setLoadViewState(HnLoadingLayout.Loading, mLoadingLayout);
    }

    @Override
    public void requestSuccess(String tag, String refreshFlag, Object data) {
        // Only the "HomeRoomCate" response is handled. Tabs are rebuilt only when refreshFlag is "Y"; any
        // other refreshFlag just updates the cache, so tabs already built stay as they are.
        if ("HomeRoomCate".equals(tag)) {
            HnHomeRoomCateModel model = (HnHomeRoomCateModel) data;
            if (model != null && model.getD() != null && model.getD().getList() != null && !model.getD().getList().isEmpty()) {
                if ("Y".equals(refreshFlag)) {
                    initTab(model.getD().getList());
                }
                // The cache is written on every non-empty answer, whatever the refreshFlag, so the
                // next fetchData can build tabs straight from it.
                Hawk.put("Home_Party_Cate", model.getD());
            } else {

                // An empty or missing list with refreshFlag "Y" still builds the page: initTab(null)
                // leaves just the "hot" tab.
                if ("Y".equals(refreshFlag)) {
                    initTab(null);
                }
            }
        }
    }

    /**
     * Banner clicks are ignored for out-of-range positions, a null item or an item whose URL is
     * ConvenientBanner.NO_IMAGE. Otherwise the target type picks the screen. "room" and "profile"
     * need a non-empty href. Any other type with a non-empty href opens a web page. A "room" item
     * with an empty href falls through every branch and does nothing.
     */
    private void initBanner() {
        mBanner.setIndicatorVisible(true);//设置指示器可见
        mBanner.setIndicatorRes(R.drawable.indicator_normal, R.drawable.icon_banner_select);
        mBanner.setBannerPageClickListener((view, position) -> {
            if (position >= 0 && position <= mBannerData.size() - 1
                    && mActivity != null
                    && mBannerData.get(position) != null
                    && !ConvenientBanner.NO_IMAGE.equals(mBannerData.get(position).getCarousel_url())) {
                if ("inviteFriend".equals(mBannerData.get(position).getCarousel_target_type())) {
                    HnInviteActivity.actionStart(mActivity);
                } else if ("recharge".equals(mBannerData.get(position).getCarousel_target_type())) {
                    mActivity.openActivity(HnRechargeCoinActivity.class);
                } else if ("todaySignIn".equals(mBannerData.get(position).getCarousel_target_type())) {
                    mActivity.openActivity(HnMineSignAndTaskActivity.class);
                } else if ("room".equals(mBannerData.get(position).getCarousel_target_type())
                        && !TextUtils.isEmpty(mBannerData.get(position).getCarousel_href())) {
                    HnRoomEnterActivity.actionStart(mActivity, HnTrackingConstant.Companion.getENTER_ROOM_BANNER(), mBannerData.get(position).getCarousel_href(), false, "0", null);
                } else if ("profile".equals(mBannerData.get(position).getCarousel_target_type())
                        && !TextUtils.isEmpty(mBannerData.get(position).getCarousel_href())) {
                    HnUserHomeActivity.luncher(mActivity, mBannerData.get(position).getCarousel_href());
                } else if (!TextUtils.isEmpty(mBannerData.get(position).getCarousel_href())) {
                    HnWebActivity.luncher(mActivity, HnUiUtils.getString(R.string.app_name), mBannerData.get(position).getCarousel_href(), "carousel",
                            mBannerData.get(position).getCarousel_id(), mBannerData.get(position).getShare_flg());
                }
            }
        });
    }

    public void startBanner() {
        // Does nothing until banner data has arrived. getBannerData therefore calls it again after
        // setPages.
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
    public void requestFail(String tag, int error, String refreshFlag) {
        // Ignored once the fragment has no activity. Only a failure with refreshFlag "Y" builds
        // the fallback hot-only tab set; other failures leave any cached tabs in place.
        if (mActivity == null) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        if ("HomeRoomCate".equals(tag)) {
            if ("Y".equals(refreshFlag)) {
                initTab(null);
            }
        }
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // Registers this fragment as the listener, so HnHomeBiz's callbacks land in requesting,
        // requestSuccess and requestFail.
        mHomeBiz = new HnHomeBiz(mActivity);
        mHomeBiz.setListener(this);
        initBanner();
        initListener();
    }

    @Override
    public void fetchData() {
        // With a non-empty cache, tabs and the success state appear at once. Without one, tabs
        // wait for the network answer to reach initTab.
        HnHomeRoomCateModel.DBean data = Hawk.get("Home_Party_Cate", null);
        //先请求缓存 再请求网络
        if (data != null && data.getList() != null && !data.getList().isEmpty()) {
            initTab(data.getList());
            mHomeBiz.getRoomCate(false);
            setLoadViewState(HnLoadingLayout.Success, mLoadingLayout);
        } else {
            mHomeBiz.getRoomCate(true);
        }
        getBannerData();
    }

    /**
     * Bolds the title at position and sets every other title to normal. Exceptions are swallowed,
     * so a missing title view leaves the styling as it was.
     */
    private void selectedTab(int position) {
        if (mActivity == null || mTabLayout == null)
            return;
        try {
            for (int i = 0; i < mTitles.size(); i++) {
                if (i == position) {
                    updateTabTextUi(position, true);
                } else {
                    updateTabTextUi(i, false);
                }
            }
        } catch (Exception e) {
        }
    }

    protected void updateTabTextUi(int position, boolean selected) {
        if (mTabLayout == null)
            return;
        try {
            mTabLayout.getTitleView(position).setTypeface(selected ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.defaultFromStyle(Typeface.NORMAL));
        } catch (Exception e) {
        }
    }

    public Map<String, String> getTagBgMap() {
        return mTagBgMap;
    }

    public Map<String, String> getTagTextMap() {
        return mTagTextMap;
    }

    private void initListener() {
        mRefresh.disableWhenHorizontalMove(true);
        mRefresh.setMode(PtrFrameLayout.Mode.REFRESH);
        mRefresh.setPtrHandler(new PtrDefaultHandler() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Guards against an empty page list. With no fragments, the size 0 is not greater
                // than current item 0, so no child refresh is attempted.
                if (mFragments.size() > mViewPager.getCurrentItem()) {
                    mFragments.get(mViewPager.getCurrentItem()).pullToRefresh();
                }
                // Banners are reloaded only when the first (hot) page is the one being refreshed.
                if (mViewPager.getCurrentItem() == 0) {
                    getBannerData();
                }
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull is allowed only when the scroll layout permits it and the content is
                // already at its top.
                if (mScrollableViewPagerLayout.isCanPullToRefresh()) {
                    return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
                } else {
                    return false;
                }
            }
        });

        // 观察 scroll_layout 滚动
        mScrollableViewPagerLayout.setOnScrollListener((scrollY, scrollRange) -> {
            // For example, scrollY 150 and scrollRange 300 give 1500 × 0.1 / 300 = 0.5. A
            // scrollRange of 0 makes this float division yield Infinity or NaN instead of
            // throwing, and neither passes the < 1 check.
            mScrollFactor = ((float) (scrollY * 10) * 0.1f / scrollRange);
        });

        // 滚动切换列表
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The selected page becomes the container whose scrolling the outer layout
                // follows.
                mScrollableViewPagerLayout.getHelper().setCurrentScrollableContainer(mFragments.get(position));
                // While the header is not fully scrolled away (factor below 1), the new page is
                // reset to its top. Once it is scrolled away, the page keeps its position.
                if (mScrollFactor < 1 && position < mFragments.size()) {
                    mFragments.get(position).gotoTop();
                }
                selectedTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * The null check covers calls made after the views have been unbound.
     */
    public void refreshComplete() {
        if (mRefresh != null) {
            mRefresh.refreshComplete();
        }
    }

    /**
     * Every call starts again from the hot tab with id "-1", then adds one tab per category. For
     * example, a list of 2 categories gives 3 tabs and an offscreen limit of 3, so all pages stay
     * alive. Each category fragment is also created with "hot" as its second argument.
     */
    private void initTab(List<HnHomeRoomCateModel.DBean.ListBean> list) {
        if (mActivity == null || getActivity() == null) {
            return;
        }
        setLoadViewState(HnLoadingLayout.Success, mLoadingLayout);
        mFragments.clear();
        mTitles.clear();
        mTitles.add(new HnTabCateBean("hot", "热门", "-1"));
        mFragments.add(HnRoomCateFragment.newInstance("-1", "hot"));
        if (list != null && list.size() > 0) {
            for (HnHomeRoomCateModel.DBean.ListBean item : list) {
                mTagBgMap.put(item.getParty_category_id(), item.getParty_tag_bg());
                mTagTextMap.put(item.getParty_category_id(), item.getParty_name());
                mTitles.add(new HnTabCateBean("party_category", item.getParty_name(), item.getParty_category_id()));
                mFragments.add(HnRoomCateFragment.newInstance(item.getParty_category_id(), "hot"));
            }
        }
        HnScrollViewPagerAdapter adapter = new HnScrollViewPagerAdapter(getChildFragmentManager(), mFragments, mTitles);
        mViewPager.setAdapter(adapter);
        // Attached after setAdapter, so the tab strip is built from the new page set.
        mTabLayout.setViewPager(mViewPager);
        mViewPager.setOffscreenPageLimit(mFragments.size());
        mViewPager.setCurrentItem(0);
        selectedTab(0);
        isInitFinish = true;
        // The scroll container is set here directly rather than left to onPageSelected.
        mScrollableViewPagerLayout.getHelper().setCurrentScrollableContainer(mFragments.get(0));
    }

    @OnClick(R.id.mIvPublicChat)
    public void onBindClick(View view) {

        switch (view.getId()) {
            case R.id.mIvPublicChat:
                // Opens public chat with arguments 0 and "-1".
                HnChatPublicAndRichActivity.actionStart(mActivity, 0, "-1");
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with stopBanner in onPause, so the carousel cycles only while the fragment is
        // resumed.
        startBanner();
    }

    @Override
    public void onPause() {
        super.onPause();
        stopBanner();
    }

    //房间banner
    private void getBannerData() {
        // Requests "party" banners. A null or empty result is replaced by one default
        // CarouselBean, so the banner always has a page. Errors are ignored, which keeps the
        // previous data on screen.
        HnUserControl.getInstance().getBanner("party", new HnUserControl.OnBannerListener() {
            @Override
            public void onSuccess(List<HnBannerModel.DBean.CarouselBean> bannerData) {
                List<HnBannerModel.DBean.CarouselBean> listBeans = bannerData;
                if (listBeans == null)
                    listBeans = new ArrayList<>();
                if (listBeans.isEmpty()) {
                    listBeans.add(new HnBannerModel.DBean.CarouselBean());
                }
                mBannerData.clear();
                mBannerData.addAll(listBeans);
                if (mBanner != null) {
                    // The null check covers an answer that arrives after the views were unbound.
                    // mBannerData is still refreshed in that case.
                    mBanner.setPages(mBannerData, () -> new HnBannerMzAdapter());
                }
                startBanner();
            }

            @Override
            public void onError(int error, String msg) {
            }
        });
    }


}
