/*
 * Connects HnSkillAuthSelectLvDialog's wheel and loading layout fields to their views and routes
 * both the cancel and confirm views to the same onViewClicked. The clicked view is passed along,
 * so the dialog can tell the two buttons apart by id. unbind nulls the fields and detaches both
 * listeners, and calling it twice throws IllegalStateException.
 */
package com.bellenor.pangdaxingqiu.ui.skill.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.picker.wheel.WheelView;
import com.bellenor.pangdaxingqiu.R;

public class HnSkillAuthSelectLvDialog_ViewBinding implements Unbinder {
  private HnSkillAuthSelectLvDialog target;

  private View mTvCancelView;

  private View mTvSureView;

  public HnSkillAuthSelectLvDialog_ViewBinding(final HnSkillAuthSelectLvDialog target,
      View source) {
    this.target = target;

    target.mWheelDay = Utils.findRequiredViewAsType(source, R.id.mWheelDay, "field 'mWheelDay'", WheelView.class);
    // This loading id comes from the library's R class, not the app's R class, matching the id
    // used on the dialog's field.
    target.mLoadLayout = Utils.findRequiredViewAsType(source, com.hn.library.R.id.loading, "field 'mLoadLayout'", HnLoadingLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.mTvCancel, "method 'onViewClicked'");
    mTvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The confirm view uses the same handler as cancel; the view passed in lets onViewClicked
    // choose whether to notify the listener.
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
    HnSkillAuthSelectLvDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWheelDay = null;
    target.mLoadLayout = null;

    // Both listeners are detached so the views no longer call back into the released dialog.
    mTvCancelView.setOnClickListener(null);
    mTvCancelView = null;
    mTvSureView.setOnClickListener(null);
    mTvSureView = null;
  }
}
