/*
 * Binds HnCommunityMyRelateActivity's views and its one click handler. The constructor looks each
 * id up under a root view (the window's decor view by default), assigns the pager and the tab bar
 * to the activity's fields, and routes clicks on mIvLeft to onViewClicked. The ids come from three
 * different R classes, matching the annotations on the activity. unbind clears the fields and the
 * listener and can run only once.
 */
package com.bellenor.pangdaxingqiu.ui.community.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.library.tab.SlidingTabLayout;
import com.dalriro.R;

public class HnCommunityMyRelateActivity_ViewBinding implements Unbinder {
  private HnCommunityMyRelateActivity target;

  /**
   * Holds the mIvLeft view so unbind can detach its click listener; it is not exposed on the
   * activity.
   */
  private View view7f090530;

  @UiThread
  public HnCommunityMyRelateActivity_ViewBinding(HnCommunityMyRelateActivity target) {
    // The decor view covers the whole window, so lookups search the activity's full layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HnCommunityMyRelateActivity_ViewBinding(final HnCommunityMyRelateActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view is not a ViewPager, and the error names the field;
    // the id comes from com.dalriro.R.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
    target.mSlidTab = Utils.findRequiredViewAsType(source, com.daliwangluo.voiceapp.R.id.mSlidTab, "field 'mSlidTab'", SlidingTabLayout.class);
    view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mIvLeft, "method 'onViewClicked'");
    view7f090530 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so onViewClicked (and finish) runs once
    // per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HnCommunityMyRelateActivity target = this.target;
    // A second unbind fails instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mSlidTab = null;

    // Detaching the listener stops the view from keeping a reference to the activity after unbind.
    view7f090530.setOnClickListener(null);
    view7f090530 = null;
  }
}
