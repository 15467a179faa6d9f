/*
 * Shows the discover screen: a sliding tab strip over a ViewPager of three community pages, plus a
 * publish button that first checks with the server. initView only pads the status bar. The tabs
 * and the page-change listener are built later, in fetchData. Tab styling in setCheckTitle needs
 * the ViewPager and mSlidTab to be wired first. Tapping publish posts to the checkRule endpoint,
 * and the answer decides whether the publish screen, the bind-phone hint or a toast appears.
 * Losing visibility stops voice playback and releases every video player.
 */
package com.bellenor.pangdaxingqiu.ui.main;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.hn.library.base.HnViewPagerBaseFragment;
import com.hn.library.config.NetConstant;
import com.hn.library.okgocallback.JsonCallback;
import com.hn.library.tab.SlidingTabLayout;
import com.hn.library.utils.HnToastUtils;
import com.lzy.okgo.OkGo;
import com.calnotix.chatui.util.MediaManager;
import com.seldarel.bean.HnTabCateBean;
import com.seldarel.model.BaseResponseModel;
import com.dalriro.jzvd.Jzvd;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.ui.bindphone.activity.HnBindPhoneHintActivity;
import com.bellenor.pangdaxingqiu.ui.community.activity.HnCommunityPublishActivity;
import com.bellenor.pangdaxingqiu.ui.community.fragment.HnCommunityChildFragment;
import com.bellenor.pangdaxingqiu.ui.community.fragment.HnCommunityTipFragment;
import com.bellenor.pangdaxingqiu.ui.tab.HnTabPagerLazyAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页发现
 */

public class HnMainDiscoverFragment extends HnViewPagerBaseFragment {

    @BindView(R.id.mSlidTab)
    SlidingTabLayout mSlidTab;//导航栏
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;//viewpager
    @BindView(R.id.mSlPublish)
    ImageView mSlPublish;//发布动态
    @BindView(R.id.viewStatus)
    View viewStatus;

    /**
     * Titles and pages are parallel lists: the title at index i labels the page at index i, and
     * setCheckTitle walks mTitles to restyle every tab.
     */
    private List<HnTabCateBean> mTitles = new ArrayList<>();
    private List<HnViewPagerBaseFragment> mFragments = new ArrayList<>();

    public static HnMainDiscoverFragment newInstance() {
        return new HnMainDiscoverFragment();
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_home_discover_new;
    }

    @Override
    public void initView(LayoutInflater mInflater, ViewGroup container, Bundle savedInstanceState) {
        mActivity.addRelateStatusBar(viewStatus);
    }


    /**
     * Both lists are cleared first, so a second call replaces the pages instead of appending to
     * them.
     */
    private void initTab() {
        mTitles.clear();
        mFragments.clear();
        mTitles.add(new HnTabCateBean("selection", "热门", ""));
        mTitles.add(new HnTabCateBean("time", "最新", ""));
        mTitles.add(new HnTabCateBean("", "话题", ""));
        mFragments.add(HnCommunityChildFragment.getInstance());
        mFragments.add(HnCommunityChildFragment.getInstance());
        mFragments.add(HnCommunityTipFragment.getInstance());

        // With three pages, a limit of 3 keeps every page alive while swiping, so none is
        // recreated on a switch.
        mViewPager.setOffscreenPageLimit(mFragments.size());
        HnTabPagerLazyAdapter adapter = new HnTabPagerLazyAdapter(getChildFragmentManager(), mFragments, mTitles);
        mViewPager.setAdapter(adapter);
        mSlidTab.setViewPager(mViewPager);
        mViewPager.setCurrentItem(0);
        mSlidTab.setCurrentTab(0);
        // Styling runs last, after the strip is attached, because setTabTextStateTitle looks each
        // title view up through mSlidTab.
        setCheckTitle(0);
    }


    private void initListener() {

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


    /**
     * Emphasises only the tab at index. With three titles and index 1, tab 1 becomes bold at 20
     * and tabs 0 and 2 go back to normal at 16. An index outside the list leaves every tab normal,
     * and exceptions from the tab strip are swallowed.
     */
    private void setCheckTitle(int index) {
        if (mActivity == null || mSlidTab == null) {
            return;
        }
        try {
            for (int i = 0; i < mTitles.size(); i++) {
                if (i == index) {
                    setTabTextStateTitle(index, true, mSlidTab);
                } else {
                    setTabTextStateTitle(i, false, mSlidTab);
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * A title view missing at position is skipped; TextView.setTextSize reads the sizes as scaled
     * pixels.
     */
    protected void setTabTextStateTitle(final int position, boolean checked, SlidingTabLayout mTabLayout) {
        if (mTabLayout == null) {
            return;
        }
        TextView tab = mTabLayout.getTitleView(position);
        if (tab != null) {
            tab.setTypeface(Typeface.defaultFromStyle(checked ? Typeface.BOLD : Typeface.NORMAL));
            tab.setTextSize(checked ? 20 : 16);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void fetchData() {
        initTab();
        initListener();
    }

    @OnClick(R.id.mSlPublish)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mSlPublish:
                //发布
                getCommunityPublishPermission();
                break;
        }
    }

    /**
     * Shows a progress indicator and then posts the check. Each callback returns at once when the
     * host activity is finishing, so nothing is dismissed or opened then. synchronized covers only
     * sending the request, not the later callbacks.
     */
    public synchronized void getCommunityPublishPermission() {
        mActivity.showDoing("", null);
        OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl("/user/shortposts/checkRule"))
                .execute(new JsonCallback<BaseResponseModel>() {
                    @Override
                    public void onRequestSuccess(BaseResponseModel result, String msg) {
                        if (mActivity.isFinishing()) {
                            return;
                        }
                        mActivity.done();
                        openActivity(HnCommunityPublishActivity.class);
                    }

                    @Override
                    public void onRequestFailure(int code, String msg) {
                        if (mActivity.isFinishing()) {
                            return;
                        }
                        mActivity.done();
                        // Failure code 10010 opens the bind-phone hint instead of showing the
                        // server message; every other failure shows msg as a centred toast.
                        if (10010 == code) {
                            //绑定手机提示
                            HnBindPhoneHintActivity.luncher(mActivity);
                        } else {
                            HnToastUtils.showCenterToast(msg);
                        }
                    }
                });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Leaving view pauses and releases the shared MediaManager player and releases all Jzvd
        // videos, so nothing keeps playing off screen.
        if (!isVisibleToUser) {
            MediaManager.pause();
            MediaManager.release();
            Jzvd.releaseAllVideos();
        }
    }
}
