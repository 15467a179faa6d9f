/*
 * Binds HnRankLiveActivity's views by looking up each required view in source, the window's decor
 * view by default, and storing it on the target's fields. It also wires the back button to
 * onViewClicked through a DebouncingOnClickListener. unbind clears those fields and the click
 * listener and works only once: a second call throws IllegalStateException because target is
 * already null.
 */
package com.bellenor.pangdaxingqiu.ui.userrank.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.library.tab.SlidingTabLayout;
import com.bellenor.pangdaxingqiu.R;

public class HnRankLiveActivity_ViewBinding implements Unbinder {
  private HnRankLiveActivity target;

  /**
   * Kept so unbind can detach the click listener from the back button.
   */
  private View mIvBackView;

  public HnRankLiveActivity_ViewBinding(HnRankLiveActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HnRankLiveActivity_ViewBinding(final HnRankLiveActivity target, View source) {
    this.target = target;

    View view;
    // The description strings name the field or method in the error that findRequiredView raises
    // when a required view is absent from the layout.
    target.mViewTop = Utils.findRequiredView(source, R.id.mViewTop, "field 'mViewTop'");
    target.mSlidTitleTab = Utils.findRequiredViewAsType(source, com.daliwangluo.voiceapp.R.id.mSlidTitleTab, "field 'mSlidTitleTab'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, com.dalriro.R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
    target.mTvQuestions = Utils.findRequiredViewAsType(source, R.id.mTvQuestions, "field 'mTvQuestions'", ImageView.class);
    target.mIvBg = Utils.findRequiredViewAsType(source, R.id.mIvBg, "field 'mIvBg'", ImageView.class);
    // The back button is looked up only to attach the click handler; it is not stored on the
    // activity.
    view = Utils.findRequiredView(source, R.id.mIvBack, "method 'onViewClicked'");
    mIvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    HnRankLiveActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled first so that any later unbind call hits the check above instead of
    // clearing the fields twice.
    this.target = null;

    target.mViewTop = null;
    target.mSlidTitleTab = null;
    target.mViewPager = null;
    target.mTvQuestions = null;
    target.mIvBg = null;

    mIvBackView.setOnClickListener(null);
    mIvBackView = null;
  }
}
