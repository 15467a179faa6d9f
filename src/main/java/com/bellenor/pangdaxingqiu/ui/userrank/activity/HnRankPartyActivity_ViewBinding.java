/*
 * Binds HnRankPartyActivity's annotated fields to views found under a root view and routes
 * back-button taps to onViewClicked; unbind undoes this once. Each lookup is required, so a
 * missing view id makes binding throw instead of leaving a null field.
 */
package com.bellenor.pangdaxingqiu.ui.userrank.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.library.tab.SlidingTabLayout;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.widget.NoScrollViewPager;

public class HnRankPartyActivity_ViewBinding implements Unbinder {
  private HnRankPartyActivity target;

  /**
   * Kept only so unbind can detach the listener set on it.
   */
  private View mIvBackView;

  public HnRankPartyActivity_ViewBinding(HnRankPartyActivity target) {
    // Uses the window's decor view as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  public HnRankPartyActivity_ViewBinding(final HnRankPartyActivity target, View source) {
    this.target = target;

    View view;
    target.mViewTop = Utils.findRequiredView(source, R.id.mViewTop, "field 'mViewTop'");
    target.mSlidTitleTab = Utils.findRequiredViewAsType(source, com.daliwangluo.voiceapp.R.id.mSlidTitleTab, "field 'mSlidTitleTab'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, com.dalriro.R.id.mViewPager, "field 'mViewPager'", NoScrollViewPager.class);
    target.mTvQuestions = Utils.findRequiredViewAsType(source, R.id.mTvQuestions, "field 'mTvQuestions'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.mIvBack, "method 'onViewClicked'");
    mIvBackView = view;
    // DebouncingOnClickListener drops repeated taps arriving together, so a fast double tap calls
    // finish once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    HnRankPartyActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewTop = null;
    target.mSlidTitleTab = null;
    target.mViewPager = null;
    target.mTvQuestions = null;

    mIvBackView.setOnClickListener(null);
    mIvBackView = null;
  }
}
