/*
 * Finds the wheel and the loading layout in the dialog's inflated view and stores them in its
 * fields, and routes clicks on mTvSure to onViewClicked through a debouncing listener. unbind
 * reverses this by clearing both fields and the click listener. A second unbind throws
 * IllegalStateException because the target is already null.
 */
package com.bellenor.pangdaxingqiu.ui.skill.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.picker.wheel.WheelView;
import com.bellenor.pangdaxingqiu.R;

public class HnSkillSureOrderSkillDialog_ViewBinding implements Unbinder {
  private HnSkillSureOrderSkillDialog target;

  private View mTvSureView;

  public HnSkillSureOrderSkillDialog_ViewBinding(final HnSkillSureOrderSkillDialog target,
      View source) {
    this.target = target;

    View view;
    target.mWheel = Utils.findRequiredViewAsType(source, R.id.mWheel, "field 'mWheel'", WheelView.class);
    // The loading view's id comes from the library's R class, matching the field's @BindView in
    // the dialog.
    target.mLoadLayout = Utils.findRequiredViewAsType(source, com.hn.library.R.id.loading, "field 'mLoadLayout'", HnLoadingLayout.class);
    view = Utils.findRequiredView(source, R.id.mTvSure, "method 'onViewClicked'");
    mTvSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HnSkillSureOrderSkillDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWheel = null;
    target.mLoadLayout = null;

    mTvSureView.setOnClickListener(null);
    mTvSureView = null;
  }
}
