/*
 * Screen with three swipeable tabs keyed "time", "selection" and "follow". The first two pages use
 * HnCommunityChildFragment, the third uses HnCommunityFollowFragment, and each gets its tab's type
 * and id as arguments. It opens on the tab index passed as the "position" extra and bolds the
 * selected tab title on every page change. A hint banner stays visible until its close button
 * stores a preference flag; tapping the banner opens a rules web page. The publish button asks the
 * server for permission before opening the publish screen or a phone-binding prompt, and video and
 * audio players are released on pause, back and destroy.
 */
package com.bellenor.pangdaxingqiu.ui.community.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.hn.library.base.BaseActivity;
import com.hn.library.base.HnViewPagerBaseFragment;
import com.hn.library.config.HnUrl;
import com.hn.library.config.NetConstant;
import com.hn.library.okgocallback.JsonCallback;
import com.hn.library.tab.SlidingTabLayout;
import com.hn.library.utils.HnLogUtils;
import com.hn.library.utils.HnPrefUtils;
import com.hn.library.utils.HnToastUtils;
import com.lzy.okgo.OkGo;
import com.calnotix.chatui.util.MediaManager;
import com.seldarel.bean.HnTabCateBean;
import com.seldarel.model.BaseResponseModel;
import com.dalriro.jzvd.Jzvd;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.ui.bindphone.activity.HnBindPhoneHintActivity;
import com.bellenor.pangdaxingqiu.ui.community.fragment.HnCommunityChildFragment;
import com.bellenor.pangdaxingqiu.ui.community.fragment.HnCommunityFollowFragment;
import com.bellenor.pangdaxingqiu.ui.web.HnWebFirstActivity;

import java.util.ArrayList;
import java.util.List;

public class HnCommunityActivity extends BaseActivity {

    @BindView(com.daliwangluo.voiceapp.R.id.mSlidTab)
    SlidingTabLayout mSlidTab;
    @BindView(R.id.home_viewpager)
    ViewPager mHomeViewpager;

    @BindView(R.id.mLlHint)
    RelativeLayout mLlHint;

    private List<HnViewPagerBaseFragment> mFragments = new ArrayList<>();
    private List<HnTabCateBean> mTitles = new ArrayList<>();

    /**
     * The index travels as the "position" extra, which onCreateNew reads with 0 as the default, so
     * callers pass 0, 1 or 2 to pick the first, second or third tab.
     */
    public static void actionStart(Activity activity, int position) {
        activity.startActivity(new Intent(activity, HnCommunityActivity.class)
                .putExtra("position", position));
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowTitleBar(true);
        setShowBack(true);
        setTitle(R.string.community_plaza);
        setToolLineVisibility(false);

        // mTitles and mFragments are index-aligned: entry i of mTitles supplies the "type" and
        // "id" arguments for fragment i in PagerAdapter.getItem. Clearing both first keeps the
        // lists from growing if onCreateNew runs again on the same instance.
        mTitles.clear();
        HnTabCateBean hnTabCateBeanNew = new HnTabCateBean("time", "最新", "");
        mTitles.add(hnTabCateBeanNew);
        HnTabCateBean hnTabCateBeanHot = new HnTabCateBean("selection", "热荐", "");
        mTitles.add(hnTabCateBeanHot);
        HnTabCateBean hnTabCateBeanFollow = new HnTabCateBean("follow", "关注", "");
        mTitles.add(hnTabCateBeanFollow);

        mFragments.clear();
        // The first two pages use the same fragment class and differ only by the type argument,
        // "time" or "selection", set later in getItem.
        mFragments.add(HnCommunityChildFragment.getInstance());
        mFragments.add(HnCommunityChildFragment.getInstance());
        mFragments.add(HnCommunityFollowFragment.getInstance());

        // The off-screen limit equals the tab count (3), so once created none of the three pages
        // is torn down while swiping.
        mHomeViewpager.setOffscreenPageLimit(mTitles.size());
        mHomeViewpager.setAdapter(new PagerAdapter(getSupportFragmentManager(), mFragments, mTitles));
        mSlidTab.setViewPager(mHomeViewpager);

        // The tab strip, the pager and the bold title are all set to the start position directly,
        // because the page-change listener is added only afterwards and does not fire for this
        // first selection.
        int position = getIntent().getIntExtra("position", 0);
        mSlidTab.setCurrentTab(position);
        mHomeViewpager.setCurrentItem(position);
        setCheckTitle(position);
        mHomeViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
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

        // The flag defaults to false, so the banner shows until the close button stores true; the
        // null checks keep a missing view from crashing here.
        if (!HnPrefUtils.getBoolean("COMMUNITY_HINT_CLOSE", false)) {
            if (mLlHint != null) {
                mLlHint.setVisibility(View.VISIBLE);
            }
        } else {
            if (mLlHint != null) {
                mLlHint.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Bolds only the tab at position and un-bolds the rest; for example, with position 1 tab 0 is
     * normal, tab 1 bold and tab 2 normal. It does nothing while the activity is finishing or the
     * tab strip is null, and any exception from the styling call is swallowed.
     */
    private void setCheckTitle(int position) {
        if (!isFinishing() && mSlidTab != null) {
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
    }

    @Override
    public int getContentViewId() {
        return R.layout.bbs_fragment_community;
    }

    @Override
    public void getInitData() {

    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any playing video whenever the screen leaves the foreground.
        Jzvd.releaseAllVideos();
    }

    @OnClick({R.id.mIvClose, R.id.mIvPublish, R.id.mLlHint})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mIvClose:
                // Persisting the flag keeps the banner hidden on every later opening, not just for
                // this visit.
                HnPrefUtils.setBoolean("COMMUNITY_HINT_CLOSE", true);
                if (mLlHint != null) mLlHint.setVisibility(View.GONE);
                break;
            case R.id.mIvPublish:
                // false selects the text publish screen rather than the voice one once the server
                // allows publishing.
                getCommunityPublishPermission(false);
                break;
            case R.id.mLlHint:
                HnWebFirstActivity.luncher(this, "社区规则", HnUrl.USER_APP_POSTS, "Rule");
                break;
        }
    }

    /**
     * The adapter keeps the activity's own list references, not copies, so changing mFragments or
     * mTitles changes what it serves.
     */
    class PagerAdapter extends FragmentPagerAdapter {
        private List<HnViewPagerBaseFragment> mFragments;
        private List<HnTabCateBean> mTitles;

        public PagerAdapter(FragmentManager fm, List<HnViewPagerBaseFragment> fragments, List<HnTabCateBean> titles) {
            super(fm);
            mFragments = fragments;
            mTitles = titles;
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles.get(position).getName();
        }

        /**
         * Each call builds a new Bundle from the matching title entry and replaces the fragment's
         * arguments, so position must be a valid index into both lists.
         */
        @Override
        public Fragment getItem(int position) {
            Fragment fragment = mFragments.get(position);
            Bundle bundle = new Bundle();
            bundle.putString("type", mTitles.get(position).getType());
            bundle.putString("id", mTitles.get(position).getId());
            fragment.setArguments(bundle);
            return fragment;
        }
    }

    @Override
    public void onBackPressed() {
        // When Jzvd.backPress() returns true the back press is consumed by the video player and
        // the screen stays open; otherwise the activity closes and all videos are released.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
        Jzvd.releaseAllVideos();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // done() is the same call the request callbacks use to end the state started by showDoing,
        // so it is ended here too if the screen stops before a reply arrives.
        done();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The shared MediaManager is paused before it is released, and the release is logged with
        // this class's simple name.
        MediaManager.pause();
        HnLogUtils.logMediaPlayRelease(getClass().getSimpleName());
        MediaManager.release();
        Jzvd.releaseAllVideos();
    }

    /**
     * 获取发布的权限
     *
     * @param isVoice true 语音 false文字发帖
     */
    public synchronized void getCommunityPublishPermission(final boolean isVoice) {
        // showDoing is shown before the POST; synchronized covers only starting the request, while
        // the callbacks run later.
        showDoing("", null);
        OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl("/user/shortposts/checkRule"))
                .execute(new JsonCallback<BaseResponseModel>() {

                    @Override
                    public void onRequestSuccess(BaseResponseModel data, String msg) {
                        // Returning early when finishing prevents a closing activity from opening
                        // a new screen; when not finishing, done() ends the showDoing state before
                        // the next screen opens.
                        if (isFinishing()) return;
                        done();
                        if (isVoice) {
                            openActivity(HnVoicePublishActivty.class);
                        } else {
                            openActivity(HnCommunityPublishActivity.class);
                        }
                    }

                    @Override
                    public void onRequestFailure(int errorCode, String msg) {
                        if (isFinishing()) return;
                        done();
                        // 10010: the account must bind a phone number first
                        if (10010 == errorCode) {
                            HnBindPhoneHintActivity.luncher(HnCommunityActivity.this);
                        } else {
                            // Any other failure code only shows the server's message as a centered
                            // toast.
                            HnToastUtils.showCenterToast(msg);
                        }
                    }
                });
    }
}
