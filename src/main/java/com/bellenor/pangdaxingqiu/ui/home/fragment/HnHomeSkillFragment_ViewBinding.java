/*
 * Links the skill fragment's three view fields to views found by id in its inflated layout, and
 * clears them again on unbind. The constructor fills the fields from the source view. unbind drops
 * the target reference first, so a second call throws IllegalStateException.
 */
package com.bellenor.pangdaxingqiu.ui.home.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.tab.SlidingTabLayout;
import com.dalriro.R;

public class HnHomeSkillFragment_ViewBinding implements Unbinder {
  private HnHomeSkillFragment target;

  public HnHomeSkillFragment_ViewBinding(HnHomeSkillFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, so the layout and the field types must agree.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
    target.mSlidTab = Utils.findRequiredViewAsType(source, com.daliwangluo.voiceapp.R.id.mSlidTab, "field 'mSlidTab'", SlidingTabLayout.class);
    target.mLoadLayout = Utils.findRequiredViewAsType(source, com.daliwangluo.voiceapp.R.id.mLoadLayout, "field 'mLoadLayout'", HnLoadingLayout.class);
  }

  @Override
  public void unbind() {
    HnHomeSkillFragment target = this.target;
    // Unbinding works once only, because the target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mSlidTab = null;
    target.mLoadLayout = null;
  }
}
