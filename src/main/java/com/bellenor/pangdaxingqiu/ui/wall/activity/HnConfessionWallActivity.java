/*
 * Shows the confession wall screen: two tab pages of HnConfessionWallCateFragment under a sliding
 * tab strip, plus a banner of top-ranked entries. onCreateNew sets up the title bar, the default
 * banner image and an HnWallBiz whose results come back through requestSuccess and requestFail.
 * getInitData builds the tabs and then asks HnWallBiz for the ranking. A "WallRank" success
 * numbers the ranked list, copies its first three entries into mBannerData and rebuilds the
 * banner; it also stores the rule link that a banner image click opens. onResume and onPause start
 * and stop banner auto-turning and open and close a tracking page session.
 */
package com.bellenor.pangdaxingqiu.ui.wall.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.hn.library.banner.convenientbanner.ConvenientBanner;
import com.hn.library.banner.convenientbanner.holder.CBViewHolderCreator;
import com.hn.library.banner.convenientbanner.listener.OnItemClickListener;
import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.base.HnViewPagerBaseFragment;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.manager.HnAppManager;
import com.hn.library.tab.SlidingTabLayout;
import com.seldarel.bean.HnTabCateBean;
import com.seldarel.model.HnConfessionWallRankModel;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.biz.HnWallBiz;
import com.bellenor.pangdaxingqiu.track.HnTracking;
import com.bellenor.pangdaxingqiu.track.HnTrackingConstant;
import com.bellenor.pangdaxingqiu.ui.tab.HnTabPagerLazyAdapter;
import com.bellenor.pangdaxingqiu.ui.wall.fragment.HnConfessionWallCateFragment;
import com.bellenor.pangdaxingqiu.ui.web.HnWebActivity;
import com.bellenor.pangdaxingqiu.widget.HnBannerWallHolderView;

import java.util.ArrayList;
import java.util.List;

public class HnConfessionWallActivity extends BaseActivity implements BaseRequestStateListener {

    @BindView(com.daliwangluo.voiceapp.R.id.mSlidTab)
    SlidingTabLayout mSlidTab;
    @BindView(com.dalriro.R.id.mViewPager)
    ViewPager mViewPager;
    @BindView(R.id.mIvBannerImg)
    FrescoImageView mIvBannerImg;
    @BindView(R.id.mBanner)
    ConvenientBanner mBanner;

    /**
     * Parallel to mTitles: the fragment at index i is the page for tab i, so both lists must keep
     * the same order and size.
     */
    private List<HnViewPagerBaseFragment> mFragments = new ArrayList<>();
    private List<HnTabCateBean> mTitles = new ArrayList<>();

    private HnWallBiz mWallBiz;
    /**
     * Holds at most three ranked entries, already numbered from 1, that feed the banner pages.
     */
    private List<HnConfessionWallRankModel.DBean.ListBean> mBannerData = new ArrayList<>();
    /**
     * Rule page link from the last ranking response; it stays null until one arrives, and while it
     * is empty the banner image click does nothing.
     */
    private String ruleHref;

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        HnAppManager.getInstance().addActivity(this);
        setShowTitleBar(true);
        setShowBack(true);
        setTitle("表白墙");
        setSwipeBackEnable(true);
        FrescoExtKt.setControllerDefRes(mIvBannerImg, R.drawable.icon_wall_banner);
        // mWallBiz must exist with this activity as its listener before getInitData calls getRank
        // on it, since the result is delivered to requestSuccess or requestFail.
        mWallBiz = new HnWallBiz(this);
        mWallBiz.setListener(this);
    }

    @Override
    public void getInitData() {
        initTab();
        mWallBiz.getRank();
    }

    /**
     * Rebuilds the banner from mBannerData: hidden when empty, shown without auto-turning for one
     * entry, and auto-turning for two or three. A click on any page opens the ranking screen,
     * whatever the position.
     */
    private void setBanner() {
        if (mBannerData.size() == 0) {
            mBanner.setVisibility(View.GONE);
            return;
        }
        mBanner.setVisibility(View.VISIBLE);
        if (mBannerData.size() < 2) {
            mBanner.stopTurning();
        } else {
            mBanner.startTurning();
        }
        mBanner.setPages(new CBViewHolderCreator() {
            @Override
            public HnBannerWallHolderView createHolder(View itemView) {
                return new HnBannerWallHolderView(itemView);
            }

            @Override
            public int getLayoutId() {
                return R.layout.banner_layout_wall;
            }
        }, mBannerData).setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL, 0)
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        openActivity(HnConfessionWallRankActivity.class);
                    }
                });
    }

    /**
     * Clears both lists first, so calling this again replaces the two tabs instead of appending
     * duplicates; tab 0 is keyed "hot" and tab 1 "new".
     */
    private void initTab() {
        mTitles.clear();
        HnTabCateBean mineCateBean = new HnTabCateBean("hot", "最热", "0");
        mTitles.add(mineCateBean);
        HnTabCateBean recommendCateBean = new HnTabCateBean("new", "最新", "1");
        mTitles.add(recommendCateBean);

        mFragments.clear();
        mFragments.add(HnConfessionWallCateFragment.newInstance());
        mFragments.add(HnConfessionWallCateFragment.newInstance());

        HnTabPagerLazyAdapter hnTabAdapter = new HnTabPagerLazyAdapter(getSupportFragmentManager(), mFragments,
                mTitles);
        // The limit equals the page count (2), so both fragments stay alive when swiping between
        // them.
        mViewPager.setOffscreenPageLimit(mFragments.size());
        mViewPager.setAdapter(hnTabAdapter);
        mSlidTab.setViewPager(mViewPager);

        // Selects and bolds tab 0 by hand, since the page change listener is added afterwards and
        // does not see this initial selection.
        mViewPager.setCurrentItem(0);
        mSlidTab.setCurrentTab(0);
        setCheckTitle(0);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                setCheckTitle(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }


    /**
     * Bolds the tab at position and unbolds every other tab; exceptions from the tab strip are
     * caught so restyling never interrupts a page change.
     */
    private void setCheckTitle(int position) {
        try {
            for (int i = 0; i < mTitles.size(); i++) {
                if (i == position) {
                    setTabTextStateBold(position, true, mSlidTab);
                } else {
                    setTabTextStateBold(i, false, mSlidTab);
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void requesting() {
    }

    @Override
    public void requestSuccess(String tag, String msg, Object obj) {
        // Results that arrive after mWallBiz or the view bindings are cleared are ignored.
        if (mWallBiz == null || mBanner == null) return;
        if ("WallRank".equals(tag)) {
            HnConfessionWallRankModel rankModel = (HnConfessionWallRankModel) obj;
            if (rankModel.getD() != null && rankModel.getD().getList() != null) {
                // Assigns ranks in server order, for example ranks 1 to 5 for a list of five
                // entries.
                for (int i = 0; i < rankModel.getD().getList().size(); i++) {
                    rankModel.getD().getList().get(i).setRank(i + 1);
                }
                mBannerData.clear();
                // Only the top three are kept: a list of five yields entries 0 to 2 (ranks 1 to
                // 3), and a list of two keeps both.
                if (rankModel.getD().getList().size() > 3) {
                    mBannerData.addAll(rankModel.getD().getList().subList(0, 3));
                } else {
                    mBannerData.addAll(rankModel.getD().getList());
                }
                setBanner();
            }
            // The rule link is taken even when the list is null, as long as the data object
            // exists.
            if (rankModel.getD() != null) {
                ruleHref = rankModel.getD().getRule_href();
            }
        }
    }

    @Override
    public void requestFail(String tag, int code, String msg) {
        if (mWallBiz == null) return;
        // A failed ranking request hides the banner; the tabs stay usable because they do not
        // depend on it.
        if ("WallRank".equals(tag)) {
            if (mBanner != null) {
                mBanner.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_hn_confession_wall;
    }

    @OnClick({R.id.mIvBannerImg, R.id.mRlRank})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mIvBannerImg:
                // The rule link comes only from a successful ranking response, so before one
                // arrives, tapping the banner image does nothing.
                if (TextUtils.isEmpty(ruleHref)) {
                    return;
                }
                HnWebActivity.luncher(this, "表白墙规则", ruleHref, "Rule");
                break;
            case R.id.mRlRank:
                openActivity(HnConfessionWallRankActivity.class);
                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        if (mBanner != null) {
            mBanner.startTurning();
        }
        // A fresh token per resume pairs this page start with the onPageEnd call in onPause, which
        // passes the same value.
        random = HnTracking.INSTANCE.getRandomStr();
        HnTracking.INSTANCE.onPageStart(HnTrackingConstant.Companion.getHOME_DISCOVERY_WALL(), random);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mBanner != null) {
            mBanner.stopTurning();
        }
        HnTracking.INSTANCE.onPageEnd(HnTrackingConstant.Companion.getHOME_DISCOVERY_WALL(), random);
    }
}
