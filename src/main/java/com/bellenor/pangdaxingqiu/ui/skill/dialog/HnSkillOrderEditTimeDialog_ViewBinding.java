/*
 * Connects a HnSkillOrderEditTimeDialog to its layout. It stores the two wheel views on the dialog
 * and sends clicks on cancel and sure to the dialog's onViewClicked. It keeps both clickable views
 * so that unbind can detach their listeners and clear the dialog's fields.
 */
package com.bellenor.pangdaxingqiu.ui.skill.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.library.view.wheel.WheelPickView;
import com.bellenor.pangdaxingqiu.R;

public class HnSkillOrderEditTimeDialog_ViewBinding implements Unbinder {
  private HnSkillOrderEditTimeDialog target;

  private View view7f0907bc;

  private View view7f0909a5;

  @UiThread
  public HnSkillOrderEditTimeDialog_ViewBinding(final HnSkillOrderEditTimeDialog target,
      View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type makes this lookup throw, naming the field in the
    // message.
    target.mWheelStartTime = Utils.findRequiredViewAsType(source, R.id.mWheelStartTime, "field 'mWheelStartTime'", WheelPickView.class);
    target.mWheelEndTime = Utils.findRequiredViewAsType(source, R.id.mWheelEndTime, "field 'mWheelEndTime'", WheelPickView.class);
    // Cancel has no field on the dialog, only a debounced listener that shares onViewClicked with
    // sure.
    view = Utils.findRequiredView(source, R.id.mTvCancel, "method 'onViewClicked'");
    view7f0907bc = view;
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
    HnSkillOrderEditTimeDialog target = this.target;
    // Guards against unbinding twice; the dialog's onDestroyView triggers the call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWheelStartTime = null;
    target.mWheelEndTime = null;

    view7f0907bc.setOnClickListener(null);
    view7f0907bc = null;
    view7f0909a5.setOnClickListener(null);
    view7f0909a5 = null;
  }
}
