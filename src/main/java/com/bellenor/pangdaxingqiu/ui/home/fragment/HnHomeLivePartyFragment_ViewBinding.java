/*
 * Binds the live-party fragment's views to its fields and sends clicks on three of them to its
 * onViewClicked method. The constructor looks up each required view in source, stores it on the
 * target and attaches a debounced click listener. It also keeps the clicked views itself, so that
 * unbind can later detach their listeners. unbind clears the target's fields and can run only
 * once.
 */
package com.bellenor.pangdaxingqiu.ui.home.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daliwangluo.voiceapp.R;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.tab.SlidingTabLayout;

public class HnHomeLivePartyFragment_ViewBinding implements Unbinder {
  private HnHomeLivePartyFragment target;

  /**
   * Kept only so unbind can detach this view's click listener. viewSearch and viewTopList below
   * serve the same purpose.
   */
  private View viewHomeTopHeadBg;

  private View viewSearch;

  private View viewTopList;

  public HnHomeLivePartyFragment_ViewBinding(final HnHomeLivePartyFragment target, View source) {
    this.target = target;

    View view;
    target.mSlidTab = Utils.findRequiredViewAsType(source, R.id.mSlidTab, "field 'mSlidTab'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, com.dalriro.R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
    // findRequiredView fails if the id is absent from source. The description string names both
    // the field and the click method so that a failure message points at them.
    view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mIvHomeTopHeadBg, "field 'mIvHomeTopHeadBg' and method 'onViewClicked'");
    target.mIvHomeTopHeadBg = Utils.castView(view, com.bellenor.pangdaxingqiu.R.id.mIvHomeTopHeadBg, "field 'mIvHomeTopHeadBg'", ImageView.class);
    viewHomeTopHeadBg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvHomeTopHead = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mIvHomeTopHead, "field 'mIvHomeTopHead'", FrescoImageView.class);
    // Search and top-list are bound for clicks only, with no field on the target, so the
    // references held here are the only ones this class keeps.
    view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mIvSearch, "method 'onViewClicked'");
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mIvTopList, "method 'onViewClicked'");
    viewTopList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HnHomeLivePartyFragment target = this.target;
    // target is nulled before anything else, so a second unbind call throws here instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSlidTab = null;
    target.mViewPager = null;
    target.mIvHomeTopHeadBg = null;
    target.mIvHomeTopHead = null;

    // Each anonymous listener captures target, so setting the listener to null stops the views
    // from holding the fragment after unbind.
    viewHomeTopHeadBg.setOnClickListener(null);
    viewHomeTopHeadBg = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;
    viewTopList.setOnClickListener(null);
    viewTopList = null;
  }
}
