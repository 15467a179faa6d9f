/*
 * Connects an inflated layout to an HnRechargeTaoBaoCopyIdDialog. The constructor finds the
 * content text view and the two buttons and sends both buttons' clicks to onBindClick. unbind
 * nulls the field and removes the listeners, and throws if called a second time.
 */
package com.bellenor.pangdaxingqiu.ui.account.dailog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellenor.pangdaxingqiu.R;

public class HnRechargeTaoBaoCopyIdDialog_ViewBinding implements Unbinder {
  private HnRechargeTaoBaoCopyIdDialog target;

  private View mTvCancelView;

  private View mTvSureView;

  public HnRechargeTaoBaoCopyIdDialog_ViewBinding(HnRechargeTaoBaoCopyIdDialog target,
      View source) {
    this.target = target;

    // Throws an exception naming the field if mTvContent is missing from the layout or is not a
    // TextView.
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.mTvContent, "field 'mTvContent'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.mTvCancel, "method 'onBindClick'");
    mTvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The debouncing listener ignores a rapid second click until the main thread re-enables
        // it.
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
    HnRechargeTaoBaoCopyIdDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind fail at the check above.
    this.target = null;

    target.mTvContent = null;

    mTvCancelView.setOnClickListener(null);
    mTvCancelView = null;
    mTvSureView.setOnClickListener(null);
    mTvSureView = null;
  }
}
