/*
 * Binds HnRoomRankActivity's annotated fields to views under a root view and sends back-button
 * taps to onViewClicked; unbind clears all of it exactly once.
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

public class HnRoomRankActivity_ViewBinding implements Unbinder {
  private HnRoomRankActivity target;

  /**
   * Held only so unbind can remove the back-button listener.
   */
  private View mIvBackView;

  public HnRoomRankActivity_ViewBinding(HnRoomRankActivity target) {
    // Searches from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public HnRoomRankActivity_ViewBinding(final HnRoomRankActivity target, View source) {
    this.target = target;

    View view;
    target.mViewTop = Utils.findRequiredView(source, R.id.mViewTop, "field 'mViewTop'");
    target.mSlidTitleTab = Utils.findRequiredViewAsType(source, com.daliwangluo.voiceapp.R.id.mSlidTitleTab, "field 'mSlidTitleTab'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, com.dalriro.R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
    // Every field, mIvBg included, is bound as required and cast to its declared type, so a layout
    // that lacks the id or holds another view type fails here.
    target.mIvBg = Utils.findRequiredViewAsType(source, R.id.mIvBg, "field 'mIvBg'", ImageView.class);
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
    HnRoomRankActivity target = this.target;
    // Guards against a second unbind, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewTop = null;
    target.mSlidTitleTab = null;
    target.mViewPager = null;
    target.mIvBg = null;

    mIvBackView.setOnClickListener(null);
    mIvBackView = null;
  }
}
