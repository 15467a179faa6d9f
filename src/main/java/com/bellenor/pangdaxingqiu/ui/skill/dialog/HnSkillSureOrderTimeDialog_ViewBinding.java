/*
 * Connects HnSkillSureOrderTimeDialog to its inflated layout. The constructor looks up the three
 * wheels and both buttons and sends clicks on either button to onViewClicked. unbind reverses each
 * step.
 */
package com.bellenor.pangdaxingqiu.ui.skill.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.library.picker.wheel.WheelView;
import com.bellenor.pangdaxingqiu.R;

public class HnSkillSureOrderTimeDialog_ViewBinding implements Unbinder {
  private HnSkillSureOrderTimeDialog target;

  /**
   * Cancel button, kept so unbind can detach its click listener.
   */
  private View view7f0907bc;

  /**
   * Confirm button, kept for the same reason.
   */
  private View view7f0909a5;

  @UiThread
  public HnSkillSureOrderTimeDialog_ViewBinding(final HnSkillSureOrderTimeDialog target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type.
    target.mWheelDay = Utils.findRequiredViewAsType(source, R.id.mWheelDay, "field 'mWheelDay'", WheelView.class);
    target.mWheelHour = Utils.findRequiredViewAsType(source, R.id.mWheelHour, "field 'mWheelHour'", WheelView.class);
    target.mWheelMin = Utils.findRequiredViewAsType(source, R.id.mWheelMin, "field 'mWheelMin'", WheelView.class);
    view = Utils.findRequiredView(source, R.id.mTvCancel, "method 'onViewClicked'");
    view7f0907bc = view;
    // The debouncing listener ignores a click that follows another one immediately, so a double
    // tap cannot confirm twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvSure, "method 'onViewClicked'");
    view7f0909a5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HnSkillSureOrderTimeDialog target = this.target;
    // Clearing target first makes a second unbind throw instead of touching null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWheelDay = null;
    target.mWheelHour = null;
    target.mWheelMin = null;

    view7f0907bc.setOnClickListener(null);
    view7f0907bc = null;
    view7f0909a5.setOnClickListener(null);
    view7f0909a5 = null;
  }
}
