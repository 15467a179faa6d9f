/*
 * Binds the four views HnVerifyBindPhoneActivity declares, and routes clicks on mTvNext and
 * mBtnSendCode to its single onViewClicked, which tells them apart by view id. unbind clears those
 * fields and listeners. The send button is looked up through com.daliwangluo.voiceapp.R, matching
 * the id in the activity's @OnClick, while the other ids come from com.bellenor.pangdaxingqiu.R.
 */
package com.bellenor.pangdaxingqiu.ui.bindphone.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.library.view.HnSendVerifyCodeButton;
import com.hn.library.view.edit.HnEditText;
import com.bellenor.pangdaxingqiu.R;

public class HnVerifyBindPhoneActivity_ViewBinding implements Unbinder {
  private HnVerifyBindPhoneActivity target;

  /**
   * This field and the next keep the two clickable views so that unbind can remove their
   * listeners.
   */
  private View view7f0908cc;

  private View view7f090445;

  @UiThread
  public HnVerifyBindPhoneActivity_ViewBinding(HnVerifyBindPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HnVerifyBindPhoneActivity_ViewBinding(final HnVerifyBindPhoneActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.mTvPhone, "field 'mTvPhone'", TextView.class);
    // One lookup serves both the field and the listener, so the view is cast to TextView
    // separately.
    view = Utils.findRequiredView(source, R.id.mTvNext, "field 'mTvNext' and method 'onViewClicked'");
    target.mTvNext = Utils.castView(view, R.id.mTvNext, "field 'mTvNext'", TextView.class);
    view7f0908cc = view;
    // Debounced, so a double tap on next does not post the code twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtYzm = Utils.findRequiredViewAsType(source, R.id.mEtYzm, "field 'mEtYzm'", HnEditText.class);
    view = Utils.findRequiredView(source, com.daliwangluo.voiceapp.R.id.mBtnSendCode,
        "field 'mBtnSendCode' and method 'onViewClicked'");
    target.mBtnSendCode = Utils.castView(view, com.daliwangluo.voiceapp.R.id.mBtnSendCode, "field 'mBtnSendCode'",
        HnSendVerifyCodeButton.class);
    view7f090445 = view;
    // The same debouncing applies here.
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
    HnVerifyBindPhoneActivity target = this.target;
    // Throws on a second call, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvPhone = null;
    target.mTvNext = null;
    target.mEtYzm = null;
    target.mBtnSendCode = null;

    view7f0908cc.setOnClickListener(null);
    view7f0908cc = null;
    view7f090445.setOnClickListener(null);
    view7f090445 = null;
  }
}
