/*
 * Fills the log activity's two view fields from the layout when built and nulls them in unbind; it
 * attaches no listeners, so unbinding only clears fields.
 */
package com.bellenor.pangdaxingqiu.ui.skill.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daliwangluo.voiceapp.R;
import com.hn.library.tab.SlidingTabLayout;

/**
 * Binds the tab strip and the pager of the order log. The pager's id comes from
 * com.dalriro.R, so the layout must use it.
 */
public class HnSkillOrderLogActivity_ViewBinding implements Unbinder {
  private HnSkillOrderLogActivity target;

  /**
   * Looks up under the window's decor view, so the content layout must already be set, or the
   * required lookups throw.
   */
  public HnSkillOrderLogActivity_ViewBinding(HnSkillOrderLogActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HnSkillOrderLogActivity_ViewBinding(HnSkillOrderLogActivity target, View source) {
    this.target = target;

    target.mSlidTab = Utils.findRequiredViewAsType(source, R.id.mSlidTab, "field 'mSlidTab'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, com.dalriro.R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    HnSkillOrderLogActivity target = this.target;
    // The target is nulled just below, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSlidTab = null;
    target.mViewPager = null;
  }
}
