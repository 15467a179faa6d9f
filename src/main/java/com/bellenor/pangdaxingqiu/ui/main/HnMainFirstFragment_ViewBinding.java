/*
 * Wires HnMainFirstFragment to its inflated layout. Each required view is found by id and stored
 * on the fragment, and the four clickable views get debounced listeners that all call
 * onViewClicked. unbind clears the fragment fields and detaches every listener.
 */
package com.bellenor.pangdaxingqiu.ui.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daliwangluo.voiceapp.R;
import com.hn.library.tab.SlidingTabLayout;

public class HnMainFirstFragment_ViewBinding implements Unbinder {
  private HnMainFirstFragment target;

  /**
   * These view fields keep the clickable views so unbind can remove their listeners after the
   * fragment's fields are nulled; the search and ranking views have no fragment field at all.
   */
  private View mTvNetHintView;

  private View mIvHomeTopHeadBgView;

  private View mIvSearchView;

  private View mIvTopListView;

  public HnMainFirstFragment_ViewBinding(HnMainFirstFragment target, View source) {
    this.target = target;

    View view;
    target.mViewStatus = Utils.findRequiredView(source, R.id.viewStatus, "field 'mViewStatus'");
    view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mTvNetHint, "field 'mTvNetHint' and method 'onViewClicked'");
    target.mTvNetHint = Utils.castView(view, com.bellenor.pangdaxingqiu.R.id.mTvNetHint, "field 'mTvNetHint'", TextView.class);
    mTvNetHintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mIvHomeTopHeadBg, "field 'mIvHomeTopHeadBg' and method 'onViewClicked'");
    target.mIvHomeTopHeadBg = Utils.castView(view, com.bellenor.pangdaxingqiu.R.id.mIvHomeTopHeadBg, "field 'mIvHomeTopHeadBg'", ImageView.class);
    mIvHomeTopHeadBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // mIvHomeTopHead is only looked up and cast, with no click listener.
    target.mIvHomeTopHead = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mIvHomeTopHead, "field 'mIvHomeTopHead'", ImageView.class);
    target.mSlidTab = Utils.findRequiredViewAsType(source, R.id.mSlidTab, "field 'mSlidTab'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    // The search and ranking views are found without a cast because they only need listeners; if
    // either is missing, binding fails like any other required view.
    view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mIvSearch, "method 'onViewClicked'");
    mIvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mIvTopList, "method 'onViewClicked'");
    mIvTopListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HnMainFirstFragment target = this.target;
    // Calling unbind twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewStatus = null;
    target.mTvNetHint = null;
    target.mIvHomeTopHeadBg = null;
    target.mIvHomeTopHead = null;
    target.mSlidTab = null;
    target.mViewPager = null;

    // Removing the listeners stops these views from holding a reference back to the fragment
    // through onViewClicked.
    mTvNetHintView.setOnClickListener(null);
    mTvNetHintView = null;
    mIvHomeTopHeadBgView.setOnClickListener(null);
    mIvHomeTopHeadBgView = null;
    mIvSearchView.setOnClickListener(null);
    mIvSearchView = null;
    mIvTopListView.setOnClickListener(null);
    mIvTopListView = null;
  }
}
