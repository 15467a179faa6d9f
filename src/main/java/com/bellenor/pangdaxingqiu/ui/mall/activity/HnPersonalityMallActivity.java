/*
 * Shows a decoration mall screen with a title bar, a preview of the user's avatar, and nine
 * category tabs over a ViewPager, one fragment per tab. The title bar's subtitle opens the
 * dress-up screen. The avatar preview carries either a head-wear overlay or a speaking-halo
 * animation. onCreateNew sets up the bar and builds the tabs. onResume reloads the avatar and
 * starts page tracking, which onPause ends with the same token. The two preview methods toggle
 * visibility so the overlay and the halo view are never shown together.
 */
package com.bellenor.pangdaxingqiu.ui.mall.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.hn.library.base.BaseActivity;
import com.hn.library.base.HnViewPagerBaseFragment;
import com.hn.library.config.NetConstant;
import com.hn.library.control.HnAppConfigUtil;
import com.hn.library.control.HnUserControl;
import com.hn.library.ext.ExtKt;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.glide.GlideCircleTransform;
import com.hn.library.svga.SVGAUtilKt;
import com.hn.library.tab.SlidingTabLayout;
import com.hn.library.view.HnHeadWearContainerView;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.seldarel.bean.HnTabCateBean;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.track.HnTracking;
import com.bellenor.pangdaxingqiu.track.HnTrackingConstant;
import com.bellenor.pangdaxingqiu.ui.mall.fragment.HnGoodNumberFragment;
import com.bellenor.pangdaxingqiu.ui.mall.fragment.HnPersonalityTireFragment;
import com.bellenor.pangdaxingqiu.ui.mall.fragment.HnPersonalityTireScoreFragment;
import com.bellenor.pangdaxingqiu.ui.mall.fragment.HnPersonalityTireTitleFragment;
import com.bellenor.pangdaxingqiu.ui.tab.HnTabPagerLazyAdapter;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class HnPersonalityMallActivity extends BaseActivity{
    @BindView(R.id.mIvHead)
    FrescoImageView mIvHead;
    @BindView(com.daliwangluo.voiceapp.R.id.mSlidTab)
    SlidingTabLayout mSlidTab;
    @BindView(com.dalriro.R.id.mViewPager)
    ViewPager mViewPager;
    @BindView(R.id.mSVGASpeak)
    SVGAImageView mSVGASpeak;
    @BindView(R.id.mIvHeadWear)
    HnHeadWearContainerView mIvHeadWear;

    /**
     * Parallel lists: entry i of mTitles is the tab label for the fragment at entry i of
     * mFragments, and the pager adapter receives both.
     */
    private List<HnViewPagerBaseFragment> mFragments  =  new ArrayList<>();
    private List<HnTabCateBean> mTitles = new ArrayList<>();

    public HnPersonalityMallActivity() {
    }
    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setMainColorTitleBar();
        setShowSubTitle(true);
        setTitle("\u88c5\u9970\u5546\u57ce");
        setShowBack(true);
        // The dress-up link is wired only when the title bar provides a subtitle view.
        if (mSubtitle!=null) {
            mSubtitle.setText("\u6211\u7684\u88c5\u626e");
            // The click lambda returns null in place of Kotlin's Unit and opens the dress-up
            // screen with false as its flag.
            ExtKt.onClick(mSubtitle, 1000L, it -> {
                HnMyDressUpNewActivity.Companion.actionStart(HnPersonalityMallActivity.this, false);
                return null;
            });
        }
        initSlideTab();
    }
    private final int NUM = 10;
    /**
     * Clears both lists first, so a second call does not double the tabs. Each category key (for
     * example "mount") goes into both the tab bean and the fragment's newInstance, so pairs must
     * be added in the same order. Four fragment types are used, and HnPersonalityTireFragment
     * serves five of the keys.
     */
    private void initSlideTab() {
        mTitles.clear();
        mFragments.clear();
        mTitles.add(new HnTabCateBean("avatar_frame","\u4e2a\u6027\u5934\u9970",""));//个性头饰
        mFragments.add(HnPersonalityTireFragment.newInstance("avatar_frame"));
        mTitles.add(new HnTabCateBean("sound_wave","\u53d1\u8a00\u5149\u6ce2",""));//发言光波
        mFragments.add(HnPersonalityTireFragment.newInstance("sound_wave"));
        mTitles.add(new HnTabCateBean("title","\u5934\u8854",""));//头衔
        mFragments.add(HnPersonalityTireTitleFragment.newInstance("title"));
        mTitles.add(new HnTabCateBean("mount","\u5ea7\u9a7e",""));//座驾
        mFragments.add(HnPersonalityTireFragment.newInstance("mount"));
        mTitles.add(new HnTabCateBean("entrance_effects","\u5165\u573a\u7279\u6548",""));//入场特效
        mFragments.add(HnPersonalityTireFragment.newInstance("entrance_effects"));
        mTitles.add(new HnTabCateBean("bubble","\u70ab\u5f69\u6c14\u6ce1",""));//炫彩气泡
        mFragments.add(HnPersonalityTireFragment.newInstance("bubble"));
        mTitles.add(new HnTabCateBean("score","\u79ef\u5206\u5151\u6362",""));//积分兑换
        mFragments.add(HnPersonalityTireScoreFragment.newInstance("score"));
        mTitles.add(new HnTabCateBean("user","\u4e2a\u4eba\u9753\u53f7",""));//个人靓号
        mFragments.add(HnGoodNumberFragment.newInstance("user"));
        mTitles.add(new HnTabCateBean("room","\u623f\u95f4\u9753\u53f7",""));//房间靓号
        mFragments.add(HnGoodNumberFragment.newInstance("room"));

        HnTabPagerLazyAdapter mPagerAdapter = new HnTabPagerLazyAdapter(getSupportFragmentManager(), mFragments, mTitles);
        // A limit equal to the page count (9) makes the pager create and keep all nine pages
        // rather than destroying those far from the current one.
        mViewPager.setOffscreenPageLimit(mFragments.size());//设置左右Fragment个数
        mViewPager.setAdapter(mPagerAdapter);
        mSlidTab.setViewPager(mViewPager);

        // Opens on the first tab and bolds its title; setCheckTitle is called only here, with
        // index 0.
        mViewPager.setCurrentItem(0);
        mSlidTab.setCurrentTab(0);
        setCheckTitle(0);
    }
    /**
     * Bolds the title at index cli and sets every other tab title to normal weight. Returns early
     * when the activity is finishing or the strip is unbound. Any exception from a title lookup is
     * swallowed, leaving the styling as far as it got.
     */
    private void setCheckTitle(int cli) {
        if (isFinishing()||mSlidTab==null) return;
        try {
            for (int i = 0; i < mTitles.size(); i++) {
                if (i == cli) {
                    //切换到当前条目
                    setTabTextStateTitle(cli,true,mSlidTab);
                } else {
                    //默认颜色
                    setTabTextStateTitle(i,false,mSlidTab);
                }
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    protected void setTabTextStateTitle(int currentPos,boolean isSelect, SlidingTabLayout mSlidTab) {
        // Every tab gets 14 sp text whether selected or not; only the typeface weight marks the
        // selection, and an index with no title view is skipped.
        if (mSlidTab==null) return;
        TextView titleView = mSlidTab.getTitleView(currentPos);
        if (titleView!=null) {
            titleView.setTextSize(14);
            if (isSelect) {
                titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                titleView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        }
    }

    @Override
    public void getInitData() {
        HnAppConfigUtil.getConfig();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Loads the mid-size avatar URL on every resume as a circle, not once at creation. The
        // default head image shows while loading and on error.
        if (mIvHead!=null) {
            Glide.with(this)
                    .load(NetConstant.setImageUriMid(HnUserControl.getInstance().getUserAvatar()))
                    .placeholder(R.drawable.icon_def_head_max)
                    .error(R.drawable.icon_def_head_max)
                    .transform(new GlideCircleTransform(this))
                    .into(mIvHead);
        }
        // A fresh token is stored in random on each resume, and onPause passes that same value to
        // onPageEnd, pairing the start and end of one visit.
        random = HnTracking.INSTANCE.getRandomStr();
        HnTracking.INSTANCE.onPageStart(HnTrackingConstant.Companion.getMINE_PERSONALITY_MALL(),random);
    }

    @Override
    protected void onPause() {
        super.onPause();
        HnTracking.INSTANCE.onPageEnd(HnTrackingConstant.Companion.getMINE_PERSONALITY_MALL(),random);
    }

    /**
     * Shows the frame overlay when the user info has either a frame image source or a frame SVGA
     * URL, and passes both to loadUrl. With no user info, or both values empty, the overlay is
     * hidden and its image URL cleared.
     */
    public void setUserFrame() {
        if (mIvHeadWear==null) return;
        //更新头像框
        if (HnUserControl.getInstance().getUserInfo()!=null) {
            if (!TextUtils.isEmpty(HnUserControl.getInstance().getUserInfo().getUser_frame_source())||!TextUtils.isEmpty(HnUserControl.getInstance().getUserInfo().getUser_avatar_frame_svga())) {
                mIvHeadWear.setVisibility(View.VISIBLE);
                mIvHeadWear.loadUrl(HnUserControl.getInstance().getUserInfo().getUser_frame_source(),HnUserControl.getInstance().getUserInfo().getUser_avatar_frame_svga());

            } else {
                mIvHeadWear.setVisibility(View.GONE);
                mIvHeadWear.clearFrescoUrl();
            }
        } else {
            mIvHeadWear.setVisibility(View.GONE);
            mIvHeadWear.clearFrescoUrl();
        }
    }
    /**
     * Previews head wear by making the overlay visible and hiding the halo view before the new
     * image and SVGA URLs load. Each visibility is changed only when it differs from the target.
     */
    public void updatePreviewWear(String url, String svgaUrl) {
        if (mSVGASpeak==null||mIvHeadWear==null) return;
        if (mIvHeadWear.getVisibility()!= View.VISIBLE) {
            ExtKt.visible(mIvHeadWear, true);
        }
        if (mSVGASpeak.getVisibility()!=View.GONE) {
            ExtKt.visible(mSVGASpeak, false);
        }
        mIvHeadWear.loadUrl(url,svgaUrl);
    }

    /**
     * Previews a speaking halo by hiding the overlay and showing the SVGA view. An empty or null
     * url falls back to the bundled def_speak_halo.svga asset; otherwise the animation loads from
     * the URL.
     */
    public void updatePreviewMagic(String url) {
        if (mSVGASpeak==null||mIvHeadWear==null) return;
        if (mIvHeadWear.getVisibility()!= View.GONE) {
            ExtKt.visible(mIvHeadWear, false);
        }
        if (mSVGASpeak.getVisibility()!=View.VISIBLE) {
            ExtKt.visible(mSVGASpeak, true);
        }
        if (TextUtils.isEmpty(url)) {
            SVGAUtilKt.loadSVGAFromAssets("def_speak_halo.svga", new Function1<SVGAVideoEntity, Unit>() {
                @Override
                public Unit invoke(SVGAVideoEntity svgaVideoEntity) {
                    // The load finishes later, possibly after the views are unbound, so the view
                    // is checked again; stepToFrame(0, true) plays from the first frame.
                    if (mSVGASpeak!=null) {
                        mSVGASpeak.setVideoItem(svgaVideoEntity);
                        mSVGASpeak.stepToFrame(0,true);
                    }
                    return null;
                }
            }, () -> null);
        } else {
            SVGAUtilKt.loadSVGAFromUrl(url,  new Function1<SVGAVideoEntity, Unit>() {
                @Override
                public Unit invoke(SVGAVideoEntity svgaVideoEntity) {
                    if (mSVGASpeak!=null) {
                        mSVGASpeak.setVideoItem(svgaVideoEntity);
                        mSVGASpeak.stepToFrame(0,true);
                    }
                    return null;
                }
            }, () -> null);
        }
    }
    @Override
    public int getContentViewId() {
        return R.layout.activity_personality_mall;
    }
}
