/*
 * Binds the tab strip and pager of HnConfessionWallMineActivity by id, and both must be present.
 * With no clickable views, unbind only nulls the two fields and throws if called twice.
 */
package com.bellenor.pangdaxingqiu.ui.wall.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daliwangluo.voiceapp.R;
import com.hn.library.tab.SlidingTabLayout;

public class HnConfessionWallMineActivity_ViewBinding implements Unbinder {
  private HnConfessionWallMineActivity target;

  public HnConfessionWallMineActivity_ViewBinding(HnConfessionWallMineActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Looks up views under source rather than the window, so the one-argument constructor passes the
   * decor view.
   */
  public HnConfessionWallMineActivity_ViewBinding(HnConfessionWallMineActivity target, View source) {
    this.target = target;

    target.mSlidTab = Utils.findRequiredViewAsType(source, R.id.mSlidTab, "field 'mSlidTab'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, com.dalriro.R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    HnConfessionWallMineActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null first is what makes a second unbind hit the exception above.
    this.target = null;

    target.mSlidTab = null;
    target.mViewPager = null;
  }
}
