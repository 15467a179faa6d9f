/*
 * Assigns the activity's seven view fields by looking up their ids under a root view, and clears
 * them again on unbind. The one-argument constructor uses the window's decor view as that root.
 * findRequiredViewAsType fails when a view is missing or has another type, and its message names
 * the field.
 */
package com.bellenor.pangdaxingqiu.ui.skill.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hn.library.fresco.FrescoImageView;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.widget.scollorlayout.ScrollableViewPagerLayout;

public class HnSkillManitoExclusiveActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; it also serves as the flag that bindings were
   * cleared.
   */
  private HnSkillManitoExclusiveActivity target;

  public HnSkillManitoExclusiveActivity_ViewBinding(HnSkillManitoExclusiveActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HnSkillManitoExclusiveActivity_ViewBinding(HnSkillManitoExclusiveActivity target,
      View source) {
    this.target = target;

    target.mTvName = Utils.findRequiredViewAsType(source, R.id.mTvName, "field 'mTvName'", TextView.class);
    target.mIvLvLeft = Utils.findRequiredViewAsType(source, R.id.mIvLvLeft, "field 'mIvLvLeft'", ImageView.class);
    target.mIvImg = Utils.findRequiredViewAsType(source, R.id.mIvImg, "field 'mIvImg'", FrescoImageView.class);
    target.rvLevel = Utils.findRequiredViewAsType(source, R.id.rvLevel, "field 'rvLevel'", RecyclerView.class);
    // This id comes from com.dalriro's R, so the layout must use that id for the pager.
    target.mViewPager = Utils.findRequiredViewAsType(source, com.dalriro.R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
    target.rlScrollHead = Utils.findRequiredViewAsType(source, R.id.rlScrollHead, "field 'rlScrollHead'", RelativeLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.mScrollView, "field 'mScrollView'", ScrollableViewPagerLayout.class);
  }

  @Override
  public void unbind() {
    HnSkillManitoExclusiveActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second unbind call hits the check above and throws.
    this.target = null;

    // Nulled view fields are what the activity's late network callbacks detect through their null
    // checks on rvLevel and mIvLvLeft.
    target.mTvName = null;
    target.mIvLvLeft = null;
    target.mIvImg = null;
    target.rvLevel = null;
    target.mViewPager = null;
    target.rlScrollHead = null;
    target.mScrollView = null;
  }
}
