/*
 * Connects the tab strip and view pager fields to views under a given root, or under the
 * activity's window when only the activity is passed. unbind clears both fields and throws if it
 * is called a second time.
 */
package com.bellenor.pangdaxingqiu.ui.skill.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daliwangluo.voiceapp.R;
import com.hn.library.tab.SlidingTabLayout;

public class HnSkillManagerSettingActivity_ViewBinding implements Unbinder {
  private HnSkillManagerSettingActivity target;

  public HnSkillManagerSettingActivity_ViewBinding(HnSkillManagerSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HnSkillManagerSettingActivity_ViewBinding(HnSkillManagerSettingActivity target,
      View source) {
    this.target = target;

    // Both lookups are required, so a layout without either view fails here instead of leaving a
    // null field.
    target.mSlidTab = Utils.findRequiredViewAsType(source, R.id.mSlidTab, "field 'mSlidTab'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, com.dalriro.R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    HnSkillManagerSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSlidTab = null;
    target.mViewPager = null;
  }
}
