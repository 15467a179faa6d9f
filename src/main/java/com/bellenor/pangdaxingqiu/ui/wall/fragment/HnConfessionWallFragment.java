/*
 * Hosts the confession wall screen: two tabs of HnConfessionWallCateFragment in a ViewPager under
 * a sliding tab bar, a ranking banner, and a rules image. initView sets the rules image's default
 * picture and creates the request object with this fragment as listener. fetchData then builds the
 * tabs and asks for the rank. The rank reply fills mBannerData with up to three ranked entries and
 * stores the rule link that the rules image opens. onResume and onPause start and stop the
 * banner's auto-turning.
 */
package com.bellenor.pangdaxingqiu.ui.wall.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.hn.library.banner.convenientbanner.ConvenientBanner;
import com.hn.library.banner.convenientbanner.holder.CBViewHolderCreator;
import com.hn.library.banner.convenientbanner.listener.OnItemClickListener;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.base.HnViewPagerBaseFragment;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.tab.SlidingTabLayout;
import com.seldarel.bean.HnTabCateBean;
import com.seldarel.model.HnConfessionWallRankModel;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.biz.HnWallBiz;
import com.bellenor.pangdaxingqiu.ui.tab.HnTabPagerLazyAdapter;
import com.bellenor.pangdaxingqiu.ui.wall.activity.HnConfessionWallRankActivity;
import com.bellenor.pangdaxingqiu.ui.web.HnWebActivity;
import com.bellenor.pangdaxingqiu.widget.HnBannerWallHolderView;

import java.util.ArrayList;
import java.util.List;

public class HnConfessionWallFragment extends HnViewPagerBaseFragment implements BaseRequestStateListener {

    @BindView(com.daliwangluo.voiceapp.R.id.mSlidTab)
    SlidingTabLayout mSlidTab;
    @BindView(com.dalriro.R.id.mViewPager)
    ViewPager mViewPager;
    @BindView(R.id.mIvBannerImg)
    FrescoImageView mIvBannerImg;
    @BindView(R.id.mBanner)
    ConvenientBanner mBanner;

    /**
     * Matched by index with mTitles; both lists are cleared and refilled together in initTab.
     */
    private List<HnViewPagerBaseFragment> mFragments = new ArrayList<>();
    private List<HnTabCateBean> mTitles = new ArrayList<>();
    /**
     * Rule link from the latest rank reply. It is null until then, so tapping the rules image
     * before that reply arrives does nothing.
     */
    private String ruleHref;

    /**
     * Holds at most three entries, each with a rank set from its position in the reply.
     */
    private List<HnConfessionWallRankModel.DBean.ListBean> mBannerData = new ArrayList<>();

    private HnWallBiz mWallBiz;

    public static HnConfessionWallFragment newInstance() {
        return new HnConfessionWallFragment();
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        initListener();

        FrescoExtKt.setControllerDefRes(mIvBannerImg, R.drawable.icon_wall_banner);

        mWallBiz = new HnWallBiz(mActivity);
        mWallBiz.setListener(this);

    }

    @Override
    public void fetchData() {
        // Both tab lists are cleared and rebuilt on each call, before the rank request goes out.
        initTab();
        mWallBiz.getRank();
    }

    //banner 填充数据
    private void setBanner() {
        // An empty list hides the banner. A single entry is shown but not turned, and two or more
        // auto-turn.
        if (mBannerData.size() == 0) {
            mBanner.setVisibility(View.GONE);
        } else {
            mBanner.setVisibility(View.VISIBLE);

            if (mBannerData.size() < 2) {
                mBanner.stopTurning();
            } else {
                mBanner.startTurning();
            }
            //添加广告数据
            mBanner.setPages(
                    new CBViewHolderCreator() {
                        @Override
                        public HnBannerWallHolderView createHolder(View itemView) {
                            return new HnBannerWallHolderView(itemView);
                        }

                        @Override
                        public int getLayoutId() {
                            return R.layout.banner_layout_wall;
                        }
                    }
                    , mBannerData)
                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL, 0) //设置指示器作为样式
                    .setOnItemClickListener (new OnItemClickListener  () {
                        // Every banner page opens the rank screen, whatever its position.
                        @Override
                        public void onItemClick(int position) {
                            //跳转表白榜
                            openActivity(HnConfessionWallRankActivity.class);
                        }
                    });
        }
    }

    private void initTab() {
        mTitles.clear();
        HnTabCateBean firstCate = new HnTabCateBean("hot", "最热", "0");
        mTitles.add(firstCate);
        firstCate = new HnTabCateBean("new", "最新", "1");
        mTitles.add(firstCate);

        mFragments.clear();
        mFragments.add(HnConfessionWallCateFragment.newInstance());
        mFragments.add(HnConfessionWallCateFragment.newInstance());

        // The lists are filled before this check, but no adapter is built without an attached
        // activity.
        if (mActivity == null || getActivity() == null) {
            return;
        }

        HnTabPagerLazyAdapter tabPagerAdapter = new HnTabPagerLazyAdapter(getChildFragmentManager(), mFragments, mTitles);
        // The offscreen limit equals the tab count, 2 here, so both tab fragments stay alive when
        // the user switches tabs.
        mViewPager.setOffscreenPageLimit(mFragments.size());

        mViewPager.setAdapter(tabPagerAdapter);
        mSlidTab.setViewPager(mViewPager);

        mViewPager.setCurrentItem(0);
        // 改变背景标题样式
        mSlidTab.setCurrentTab(0);
        // Bolds the first tab to match the initial page; onPageSelected keeps it in step
        // afterwards.
        setCheckTitle(0);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setCheckTitle(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    private void setCheckTitle(int selected) {
        // An exception from styling is swallowed, and the remaining tabs in the loop are skipped.
        try {
            for (int i = 0; i < mTitles.size(); i++) {
                // The conditional always yields i, so each tab is restyled and set bold only when
                // it is the selected one.
                setTabTextStateBold(selected == i ? selected : i, selected == i, mSlidTab);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void requesting() {

    }

    @Override
    public void requestSuccess(String type, String msg, Object object) {
        if (mActivity == null) {
            return;
        }
        if (mWallBiz != null) {
            if (mWallBiz.WallRank.equals(type)) {
                HnConfessionWallRankModel rankModel = (HnConfessionWallRankModel) object;
                if (rankModel.getD() != null && rankModel.getD().getList() != null) {
                    // Ranks are 1-based and follow the reply order: the first entry gets 1, the
                    // second gets 2.
                    for (int i = 0; i < rankModel.getD().getList().size();i++) {
                        rankModel.getD().getList().get(i).setRank(i + 1);
                    }

                    mBannerData.clear();
                    // For example, a reply of 5 entries keeps those ranked 1 to 3, while a reply
                    // of 2 entries keeps both.
                    if (rankModel.getD().getList().size() > 3) {
                        mBannerData.addAll(rankModel.getD().getList().subList(0, 3));

                    } else {
                        mBannerData.addAll(rankModel.getD().getList());
                    }
                    setBanner();
                }
                // The rule link is read even when the list is missing.
                if (rankModel.getD() != null) {
                    ruleHref = rankModel.getD().getRule_href();
                }
            }
        }
    }

    @Override
    public void requestFail(String type, int code, String msg) {
        if (mActivity == null) {
            return;
        }
        if (mWallBiz != null) {
            if (mWallBiz.WallRank.equals(type)) {
                // A failed rank request hides only the banner; the tabs are unaffected.
                if (mBanner != null) {
                    mBanner.setVisibility(View.GONE);
                }
            }
        }
    }

    @OnClick({R.id.mIvBannerImg, R.id.mRlRank})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mIvBannerImg:
                //跳转表白规则
                if (TextUtils.isEmpty(ruleHref)) {
                    return;
                }
                HnWebActivity.luncher(mActivity, "表白墙规则", ruleHref, "Rule");
                break;
            case R.id.mRlRank:
                //表白榜
                openActivity(HnConfessionWallRankActivity.class);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check covers calls made while the views are not bound.
        if (mBanner != null) {
            mBanner.startTurning();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mBanner != null) {
            mBanner.stopTurning();
        }
    }

    private void initListener() {

    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_confession_wall;
    }
}
