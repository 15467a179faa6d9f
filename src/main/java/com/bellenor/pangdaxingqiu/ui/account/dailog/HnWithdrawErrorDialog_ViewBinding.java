/*
 * Connects an inflated layout to an HnWithdrawErrorDialog. The constructor fills its three view
 * fields and sends clicks on mTvCancel and mTvSure to onBindClick. unbind nulls those fields,
 * removes the listeners, and throws if called a second time.
 */
package com.bellenor.pangdaxingqiu.ui.account.dailog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.coorchice.library.SuperTextView;
import com.bellenor.pangdaxingqiu.R;

public class HnWithdrawErrorDialog_ViewBinding implements Unbinder {
  private HnWithdrawErrorDialog target;

  private View mTvCancelView;

  private View mTvSureView;

  public HnWithdrawErrorDialog_ViewBinding(HnWithdrawErrorDialog target, View source) {
    this.target = target;

    // Throws an exception naming the field if mTvContent is missing or is not a TextView.
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.mTvContent, "field 'mTvContent'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.mTvCancel, "field 'mTvCancel' and method 'onBindClick'");
    // castView throws an exception naming the field if the found view is not a SuperTextView. The
    // same view object is stored both in the dialog field and in mTvCancelView.
    target.mTvCancel = Utils.castView(view, R.id.mTvCancel, "field 'mTvCancel'", SuperTextView.class);
    mTvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The debouncing listener ignores a rapid second click until the main thread re-enables
        // it.
        target.onBindClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvSure, "field 'mTvSure' and method 'onBindClick'");
    target.mTvSure = Utils.castView(view, R.id.mTvSure, "field 'mTvSure'", SuperTextView.class);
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
    HnWithdrawErrorDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind fail at the check above.
    this.target = null;

    target.mTvContent = null;
    target.mTvCancel = null;
    // Nulling the dialog's fields drops its references to the views, so initView must not run
    // again after unbind.
    target.mTvSure = null;

    mTvCancelView.setOnClickListener(null);
    mTvCancelView = null;
    mTvSureView.setOnClickListener(null);
    mTvSureView = null;
  }
}
