/*
 * Shows the detail screen for one community tag. The static luncher posts the tag id to the
 * tag-detail endpoint and starts this activity only when the response has a non-null list, passing
 * the id, the tag name and that list as Intent extras. onCreateNew reads those extras and builds
 * two tabs backed by HnCommunityChildFragment. getInitData fills the header from the list bean.
 * The join button checks the publish-rule endpoint before opening a publish screen, and
 * onResume/onPause pair page-tracking start and end calls through the shared random string.
 */
package com.bellenor.pangdaxingqiu.ui.community.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.hn.library.base.BaseActivity;
import com.hn.library.base.HnViewPagerBaseFragment;
import com.hn.library.config.NetConstant;
import com.hn.library.fresco.FrescoExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.okgocallback.JsonCallback;
import com.hn.library.tab.SlidingTabLayout;
import com.hn.library.utils.HnLogUtils;
import com.hn.library.utils.HnToastUtils;
import com.lzy.okgo.OkGo;
import com.calnotix.chatui.util.MediaManager;
import com.seldarel.bean.HnTabCateBean;
import com.seldarel.model.BaseResponseModel;
import com.seldarel.model.HnCommunityTagDetailModel;
import com.dalriro.jzvd.Jzvd;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.track.HnTracking;
import com.bellenor.pangdaxingqiu.track.HnTrackingConstant;
import com.bellenor.pangdaxingqiu.ui.bindphone.activity.HnBindPhoneHintActivity;
import com.bellenor.pangdaxingqiu.ui.community.fragment.HnCommunityChildFragment;
import com.bellenor.pangdaxingqiu.ui.tab.HnTabPagerLazyAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

//话题详情
public class HnCommunityTipActivity extends BaseActivity {

    @BindView(R.id.mIvImg)
    FrescoImageView mIvImg;
    @BindView(R.id.mTvNum)
    TextView mTvNum;
    @BindView(R.id.mTvTitle)
    TextView mTvTitle;
    @BindView(R.id.mTvContent)
    TextView mTvContent;
    @BindView(R.id.mSlidTab)
    SlidingTabLayout mSlidTab;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;
    @BindView(R.id.mViewTop)
    View mViewTop;
    @BindView(R.id.mTvUserName)
    AppCompatTextView mTvUserName;
    @BindView(R.id.mTvTipFirst)
    TextView mTvTipFirst;
    @BindView(R.id.mRlHead)
    RelativeLayout mRlHead;
    @BindView(R.id.mIvBg)
    FrescoImageView mIvBg;
    @BindView(R.id.mTvJoin)
    TextView mTvJoin;


    /**
     * Parallel lists: entry i of mTitles labels page i of mFragments, and setCheckTitle loops over
     * mTitles to restyle the tabs.
     */
    private List<HnViewPagerBaseFragment> mFragments = new ArrayList<>();
    private List<HnTabCateBean> mTitles = new ArrayList<>();

    private String mTipId;
    /**
     * Read from the "bean" extra in onCreateNew, so it is null when the activity is started
     * without that extra; getInitData then leaves the header at its layout defaults.
     */
    private HnCommunityTagDetailModel.DBean.ListBean mBean;
    private ViewPropertyAnimatorCompat mViewAnim;

    /**
     * The request runs before this activity exists, so the caller's screen shows the progress
     * indicator and receives the navigation.
     */
    public static void luncher(BaseActivity mContext, String id, String tipName) {
        if (mContext == null) {
            return;
        }

        // The indicator shown here is dismissed by done() in both callbacks.
        mContext.showDoing("", null);
        OkGo.<HnCommunityTagDetailModel>post(NetConstant.setHttpUrl("/user/shortposts/gettagdetail"))
                .params("tag_id", id)
                .isMultipart(true)
                .execute(new JsonCallback<HnCommunityTagDetailModel>() {
                    @Override
                    public void onRequestSuccess(HnCommunityTagDetailModel model, String msg) {
                        if (mContext == null) {
                            return;
                        }
                        mContext.done();

                        // A response with no data or no list dismisses the indicator and stays on
                        // the caller's screen, with no toast.
                        if (model.getD() == null || model.getD().getList() == null) {
                            return;
                        }
                        // "tagName" is later forwarded to the publish screen, and "bean" is read
                        // back with getParcelableExtra in onCreateNew.
                        mContext.startActivity(new Intent(mContext, HnCommunityTipActivity.class)
                                .putExtra("tipId", id)
                                .putExtra("tagName", tipName)
                                .putExtra("bean", model.getD().getList()));
                    }

                    @Override
                    public void onRequestFailure(int code, String errorMsg) {
                        if (mContext == null) {
                            return;
                        }
                        mContext.done();
                        HnToastUtils.showCenterToast(errorMsg);
                    }
                });
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_community_tip;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        // The title bar is hidden and mViewTop is sized by addRelateStatusBar, so the header
        // content sits below the status bar.
        setImmersionStatue();
        setShowTitleBar(false);

        mTipId = getIntent().getStringExtra("tipId");
        mBean = getIntent().getParcelableExtra("bean");
        addRelateStatusBar(mViewTop);

        initTab();

        initListener();
    }

    /**
     * Clearing both lists first means a second call rebuilds exactly two tabs instead of appending
     * more.
     */
    private void initTab() {
        mTitles.clear();
        mFragments.clear();
        // The local mBean shadows the field of the same name, so the parcelable header bean is not
        // touched here. Both tab beans carry mTipId and differ only in their first two arguments.
        HnTabCateBean mBean = new HnTabCateBean("selection", "热荐", mTipId);
        mTitles.add(mBean);
        mBean = new HnTabCateBean("time", "最新", mTipId);
        mTitles.add(mBean);

        mFragments.add(HnCommunityChildFragment.getInstance());
        mFragments.add(HnCommunityChildFragment.getInstance());
        // The limit equals the page count (2), so the pager never destroys either page when
        // switching tabs.
        mViewPager.setOffscreenPageLimit(mFragments.size());
        HnTabPagerLazyAdapter mAdapter = new HnTabPagerLazyAdapter(getSupportFragmentManager(), mFragments, mTitles);
        mViewPager.setAdapter(mAdapter);
        mSlidTab.setViewPager(mViewPager);
        // Opens on index 1, the "最新" tab. initListener runs after initTab, so no page listener
        // exists yet and setCheckTitle(1) must be called directly to bold the starting tab.
        mViewPager.setCurrentItem(1);
        mSlidTab.setCurrentTab(1);
        setCheckTitle(1);
    }

    private void initListener() {
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Re-bolds the tab on every page change so the style follows swipes as well as tab
                // taps.
                setCheckTitle(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Bolds the tab at position and un-bolds every other tab through setTabTextStateBold. For
     * example, position 1 with two titles leaves tab 0 normal and tab 1 bold. Any exception is
     * swallowed, so a styling failure never reaches the caller.
     */
    private void setCheckTitle(int position) {
        if (isFinishing() || mSlidTab == null) {
            return;
        }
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

    /**
     * Created lazily in getInitData and reused on later calls.
     */
    private Random mRandom;

    @Override
    public void getInitData() {
        if (mRandom == null) {
            mRandom = new Random();
        }
        if (mBean == null) {
            return;
        }

        // When the tag has no image URL, the first character of the tag text is shown over one of
        // four bundled image pairs.
        if (TextUtils.isEmpty(mBean.getShort_posts_tag_img())) {
            mTvTipFirst.setVisibility(View.VISIBLE);
            mTvTipFirst.setText(mBean.getShort_posts_tag_text().substring(0, 1));
            // nextInt(4) yields 0 to 3, and each value selects a matching foreground and blurred
            // background drawable. For example, 2 selects def3 with defbg3.
            switch (mRandom.nextInt(4)) {
                case 0:
                    FrescoExtKt.setControllerDefRes(mIvImg, R.drawable.icon_community_tip_def1);
                    FrescoExtKt.setControllerBlurRes(mIvBg, R.drawable.icon_community_tip_defbg1, 8, 100);
                    break;
                case 1:
                    FrescoExtKt.setControllerDefRes(mIvImg, R.drawable.icon_community_tip_def2);
                    FrescoExtKt.setControllerBlurRes(mIvBg, R.drawable.icon_community_tip_defbg2, 8, 100);
                    break;
                case 2:
                    FrescoExtKt.setControllerDefRes(mIvImg, R.drawable.icon_community_tip_def3);
                    FrescoExtKt.setControllerBlurRes(mIvBg, R.drawable.icon_community_tip_defbg3, 8, 100);
                    break;
                case 3:
                    FrescoExtKt.setControllerDefRes(mIvImg, R.drawable.icon_community_tip_def4);
                    FrescoExtKt.setControllerBlurRes(mIvBg, R.drawable.icon_community_tip_defbg4, 8, 100);
                    break;
            }
        } else {
            // With a tag image, the letter overlay is hidden and both images load from the bean's
            // URLs; the blur arguments differ from the placeholder branch.
            mTvTipFirst.setVisibility(View.GONE);
            FrescoExtKt.setControllerDefUrl(mIvImg, mBean.getShort_posts_tag_img());
            FrescoExtKt.setControllerBlur(mIvBg, mBean.getShort_posts_tag_bg(), 4, 8);
        }
        mTvTitle.setText(mBean.getShort_posts_tag_text());
        // The post count is turned into a string and inserted into the tip_num_content_only format
        // resource.
        mTvNum.setText(String.format(getString(R.string.tip_num_content_only), String.valueOf(mBean.getShort_posts_num())));
    }

    @OnClick({R.id.mIvBack, R.id.mTvJoin})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mIvBack:
                finish();
                break;
            case R.id.mTvJoin:
                // false selects the text publish screen rather than the voice one.
                getCommunityPublishPermission(false);
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // A fresh string is drawn on each resume, and onPause ends tracking with the same value so
        // start and end calls pair up.
        random = HnTracking.INSTANCE.getRandomStr();
        HnTracking.INSTANCE.onPageStart(HnTrackingConstant.Companion.getHOME_DISCOVERY_TOPIC(), random);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops video and audio playback whenever the screen leaves the foreground, so nothing
        // from the tab pages keeps playing.
        Jzvd.releaseAllVideos();
        MediaManager.pause();
        HnLogUtils.logMediaPlayRelease(getClass().getSimpleName());
        MediaManager.release();
        HnTracking.INSTANCE.onPageEnd(HnTrackingConstant.Companion.getHOME_DISCOVERY_TOPIC(), random);
    }

    /**
     * Asks the rule endpoint whether posting is allowed. On success it opens the voice or the text
     * publish screen depending on isVoice. On failure, code 10010 opens the bind-phone hint and
     * any other code shows the server message.
     */
    public synchronized void getCommunityPublishPermission(final boolean isVoice) {
        showDoing("", null);
        OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl("/user/shortposts/checkRule"))
                .execute(new JsonCallback<BaseResponseModel>() {
                    @Override
                    public void onRequestSuccess(BaseResponseModel data, String msg) {
                        if (isFinishing()) {
                            return;
                        }
                        done();

                        if (isVoice) {
                            openActivity(HnVoicePublishActivty.class);
                        } else {
                            // The tag name comes from the Intent that started this screen, so it
                            // is null if luncher was bypassed.
                            startActivity(new Intent(HnCommunityTipActivity.this, HnCommunityPublishActivity.class)
                                    .putExtra("tagName", getIntent().getStringExtra("tagName")));
                        }
                    }

                    @Override
                    public void onRequestFailure(int code, String errorMsg) {
                        if (isFinishing()) {
                            return;
                        }
                        done();

                        if (10010 == code) {
                            HnBindPhoneHintActivity.luncher(HnCommunityTipActivity.this);
                        } else {
                            HnToastUtils.showCenterToast(errorMsg);
                        }
                    }
                });
    }
}
