/*
 * Binds the tab bar, pager, rules image and banner of HnConfessionWallFragment by id. Clicks on
 * the rules image and on the rank row are routed to the fragment's onViewClicked. Both click
 * listeners are ButterKnife debouncing listeners, so clicks in quick succession reach
 * onViewClicked once. The two clicked views are kept in fields so that unbind can detach their
 * listeners. unbind then nulls every bound field and may run only once.
 */
package com.bellenor.pangdaxingqiu.ui.wall.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daliwangluo.voiceapp.R;
import com.hn.library.banner.convenientbanner.ConvenientBanner;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.tab.SlidingTabLayout;

public class HnConfessionWallFragment_ViewBinding implements Unbinder {
    private HnConfessionWallFragment target;

    private View viewIvBannerImg;
    private View viewRlRank;

    public HnConfessionWallFragment_ViewBinding(
            final HnConfessionWallFragment target,
            View source) {
        this.target = target;
        target.mSlidTab = Utils.findRequiredViewAsType(source, R.id.mSlidTab, "field 'mSlidTab'", SlidingTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, com.dalriro.R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
        View view;
        // findRequiredView is used here because this view is needed both as a click target and as
        // a typed field; castView then checks its type before the assignment.
        view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mIvBannerImg, "field 'mIvBannerImg' and method 'onViewClicked'");
        target.mIvBannerImg = Utils.castView(view, com.bellenor.pangdaxingqiu.R.id.mIvBannerImg, "field 'mIvBannerImg'", FrescoImageView.class);
        viewIvBannerImg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }});
        target.mBanner = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mBanner, "field 'mBanner'", ConvenientBanner.class);
        // The rank row has no field in the fragment and is bound only for its click.
        view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mRlRank, "method 'onViewClicked'");
        viewRlRank = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }});
    }

    @Override
    public void unbind() {
        HnConfessionWallFragment target = this.target;
        // A second unbind throws, because target was set to null by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSlidTab = null;
        target.mViewPager = null;
        target.mIvBannerImg = null;
        target.mBanner = null;

        // The listeners are removed so the views no longer call into the fragment after unbind.
        viewIvBannerImg.setOnClickListener(null);
        viewIvBannerImg = null;
        viewRlRank.setOnClickListener(null);
        viewRlRank = null;
    }
}
