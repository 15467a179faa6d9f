/*
 * Connects an inflated layout to an HnRechargeLimitDialog. The constructor finds the content text
 * view and the two buttons under source, and sends clicks on both buttons to the dialog's
 * onBindClick. unbind undoes this, and it can run only once per binding: a second call finds
 * target null and throws.
 */
package com.bellenor.pangdaxingqiu.ui.account.dailog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.library.view.spantext.QMUISpanTouchFixTextView;
import com.bellenor.pangdaxingqiu.R;

public class HnRechargeLimitDialog_ViewBinding implements Unbinder {
  private HnRechargeLimitDialog target;

  private View mTvCancelView;

  private View mTvSureView;

  public HnRechargeLimitDialog_ViewBinding(HnRechargeLimitDialog target, View source) {
    this.target = target;

    // Throws an exception naming the field if the layout has no mTvContent view or that view is
    // not a QMUISpanTouchFixTextView.
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.mTvContent, "field 'mTvContent'", QMUISpanTouchFixTextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.mTvCancel, "method 'onBindClick'");
    // Kept so unbind can detach the listener later.
    mTvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Both buttons share onBindClick, which tells them apart by view id. The debouncing
        // listener ignores a rapid second click until the main thread re-enables it.
        target.onBindClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvSure, "method 'onBindClick'");
    mTvSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBindClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    HnRechargeLimitDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the rest means a repeated unbind fails at the check above.
    this.target = null;

    target.mTvContent = null;

    mTvCancelView.setOnClickListener(null);
    mTvCancelView = null;
    mTvSureView.setOnClickListener(null);
    mTvSureView = null;
  }
}
