/*
 * Connects HnSkillOrderSettingActivity to its layout: finds the time and week text views, stores
 * them in the activity's fields and routes both views' clicks to onViewClicked(View). unbind()
 * undoes this once, nulling the fields and detaching both listeners; a second call throws
 * IllegalStateException.
 */
package com.bellenor.pangdaxingqiu.ui.skill.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellenor.pangdaxingqiu.R;

public class HnSkillOrderSettingActivity_ViewBinding implements Unbinder {
  private HnSkillOrderSettingActivity target;

  private View view7f0909b7;

  private View view7f0909f3;

  /**
   * Uses the activity's decor view as the root, so the content view must already be set or the
   * required lookups throw.
   */
  public HnSkillOrderSettingActivity_ViewBinding(HnSkillOrderSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HnSkillOrderSettingActivity_ViewBinding(final HnSkillOrderSettingActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.mTvTime, "field 'mTvTime' and method 'onViewClicked'");
    target.mTvTime = Utils.castView(view, R.id.mTvTime, "field 'mTvTime'", TextView.class);
    // Kept so unbind() can still reach this view after target.mTvTime has been set to null.
    view7f0909b7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvWeek, "field 'mTvWeek' and method 'onViewClicked'");
    target.mTvWeek = Utils.castView(view, R.id.mTvWeek, "field 'mTvWeek'", TextView.class);
    view7f0909f3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears this.target before touching the fields, so a repeated call is caught by the null check
   * instead of running twice.
   */
  @Override
  public void unbind() {
    HnSkillOrderSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTime = null;
    target.mTvWeek = null;

    view7f0909b7.setOnClickListener(null);
    view7f0909b7 = null;
    view7f0909f3.setOnClickListener(null);
    view7f0909f3 = null;
  }
}
