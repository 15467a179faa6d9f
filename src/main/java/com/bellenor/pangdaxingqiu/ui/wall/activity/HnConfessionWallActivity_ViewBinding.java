/*
 * Binds HnConfessionWallActivity's views from its layout and routes its clicks, implementing
 * ButterKnife's Unbinder. The constructor looks up the tab strip, pager, banner image and banner
 * by id, and each must be present. It wires the banner image and the rank row to onViewClicked
 * through debounced listeners. unbind clears those fields and listeners once; calling it a second
 * time throws.
 */
package com.bellenor.pangdaxingqiu.ui.wall.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daliwangluo.voiceapp.R;
import com.hn.library.banner.convenientbanner.ConvenientBanner;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.tab.SlidingTabLayout;

public class HnConfessionWallActivity_ViewBinding implements Unbinder {
  private HnConfessionWallActivity target;

  /**
   * Views kept only so that unbind can remove their click listeners.
   */
  private View viewBannerImg;
  private View viewRlRank;

  public HnConfessionWallActivity_ViewBinding(HnConfessionWallActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HnConfessionWallActivity_ViewBinding(final HnConfessionWallActivity target, View source) {
    this.target = target;

    View view;
    target.mSlidTab = Utils.findRequiredViewAsType(source, R.id.mSlidTab, "field 'mSlidTab'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, com.dalriro.R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
    // The same view is both stored in mIvBannerImg and given a click listener, so it is looked up
    // first and cast separately.
    view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mIvBannerImg, "field 'mIvBannerImg' and method 'onViewClicked'");
    target.mIvBannerImg = Utils.castView(view, com.bellenor.pangdaxingqiu.R.id.mIvBannerImg, "field 'mIvBannerImg'", FrescoImageView.class);
    viewBannerImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mBanner = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mBanner, "field 'mBanner'", ConvenientBanner.class);
    // The rank row has no field; its id is bound only for the click, which onViewClicked handles
    // by opening the ranking screen.
    view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mRlRank, "method 'onViewClicked'");
    viewRlRank = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HnConfessionWallActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind fail at the check above instead of nulling the
    // fields again.
    this.target = null;

    target.mSlidTab = null;
    target.mViewPager = null;
    target.mIvBannerImg = null;
    target.mBanner = null;

    viewBannerImg.setOnClickListener(null);
    viewBannerImg = null;
    viewRlRank.setOnClickListener(null);
    viewRlRank = null;
  }
}
