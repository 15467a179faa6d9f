/*
 * Connects the dialog's fields and click handling to views in its inflated layout. The constructor
 * looks up the content text and the cancel and sure views, and routes clicks on both to
 * onViewClicked through debouncing listeners. unbind reverses this and may run only once.
 */
package com.bellenor.pangdaxingqiu.ui.skill.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellenor.pangdaxingqiu.R;

public class HnSkillSureOrderHintDialog_ViewBinding implements Unbinder {
  private HnSkillSureOrderHintDialog target;

  private View mTvCancel;

  private View mTvSure;

  @UiThread
  public HnSkillSureOrderHintDialog_ViewBinding(HnSkillSureOrderHintDialog target, View source) {
    this.target = target;

    View view;
    // Throws an exception naming the field when the view is missing or has a different type.
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.mTvContent, "field 'mTvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mTvCancel, "method 'onViewClicked'");
    mTvCancel = view;
    // Ignores clicks that arrive before the previous one has been handled, so a quick double tap
    // calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvSure, "method 'onViewClicked'");
    mTvSure = view;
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
    HnSkillSureOrderHintDialog target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvContent = null;

    mTvCancel.setOnClickListener(null);
    mTvCancel = null;
    mTvSure.setOnClickListener(null);
    mTvSure = null;
  }
}
