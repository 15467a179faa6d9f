/*
 * Fills the back arrow, tab strip and pager fields of HnMyLevelActivity from its view tree and
 * clears them on unbind. Each lookup throws if its id is missing or names a view of another type.
 */
package com.bellenor.pangdaxingqiu.ui.level.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daliwangluo.voiceapp.R;
import com.hn.library.tab.SlidingTabLayout;

public class HnMyLevelActivity_ViewBinding implements Unbinder {
  private HnMyLevelActivity target;

  /**
   * Uses the window's decor view as the root, so the ids are searched across the activity's whole
   * view tree.
   */
  public HnMyLevelActivity_ViewBinding(HnMyLevelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HnMyLevelActivity_ViewBinding(HnMyLevelActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.mSlidTab = Utils.findRequiredViewAsType(source, R.id.mSlidTab, "field 'mSlidTab'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, com.dalriro.R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
  }

  /**
   * A second call finds the target already null and throws IllegalStateException.
   */
  @Override
  public void unbind() {
    HnMyLevelActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.mSlidTab = null;
    target.mViewPager = null;
  }
}
