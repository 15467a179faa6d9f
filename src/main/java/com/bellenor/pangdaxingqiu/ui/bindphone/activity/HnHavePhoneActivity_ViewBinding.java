/*
 * Binds HnHavePhoneActivity's phone text view and routes clicks on mTvChange to onViewClicked;
 * unbind undoes both.
 */
package com.bellenor.pangdaxingqiu.ui.bindphone.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellenor.pangdaxingqiu.R;

public class HnHavePhoneActivity_ViewBinding implements Unbinder {
  private HnHavePhoneActivity target;

  /**
   * Kept so that unbind can detach the click listener.
   */
  private View view7f0907c4;

  @UiThread
  public HnHavePhoneActivity_ViewBinding(HnHavePhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HnHavePhoneActivity_ViewBinding(final HnHavePhoneActivity target, View source) {
    this.target = target;

    View view;
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.mTvPhone, "field 'mTvPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mTvChange, "method 'onViewClicked'");
    view7f0907c4 = view;
    // The debouncing listener drops a tap that arrives while an earlier one is still pending, so a
    // double tap opens the change screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HnHavePhoneActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvPhone = null;

    view7f0907c4.setOnClickListener(null);
    view7f0907c4 = null;
  }
}
