/*
 * Binds HnWithDrawActivity's views. The constructor looks up each required view under the given
 * root, stores it in the activity's field, and attaches debouncing click listeners to five ids
 * that all forward to onViewClicked. It keeps its own references to those five clickable views so
 * that unbind can detach their listeners and clear every field, and unbind may run only once.
 */
package com.bellenor.pangdaxingqiu.ui.account.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.library.view.HnSendVerifyCodeButton;
import com.hn.library.view.edit.HnEditText;
import com.bellenor.pangdaxingqiu.R;

public class HnWithDrawActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null means the bindings were already released.
   */
  private HnWithDrawActivity target;

  /**
   * Clickable views are held only so unbind can remove their listeners; this one is
   * mTvChangeAccount.
   */
  private View view7f0907c5;

  /**
   * Holds the mBtnSendCode view.
   */
  private View view7f090445;

  /**
   * Holds the mTvRule view.
   */
  private View view7f09095f;

  /**
   * Holds the mTvAllWithdraw view, which has no field in the activity.
   */
  private View view7f090796;

  /**
   * Holds the mTvCommit view, which has no field in the activity.
   */
  private View view7f0907e1;

  /**
   * Uses the window's decor view as the search root, so views anywhere in the activity's content
   * are found.
   */
  public HnWithDrawActivity_ViewBinding(HnWithDrawActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HnWithDrawActivity_ViewBinding(final HnWithDrawActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or of the wrong type, so a layout without these
    // views fails here rather than later on a null field.
    target.mEtMoney = Utils.findRequiredViewAsType(source, R.id.mEtMoney, "field 'mEtMoney'", HnEditText.class);
    target.mEtZFBAccontKhh = Utils.findRequiredViewAsType(source, R.id.mEtZFBAccontKhh, "field 'mEtZFBAccontKhh'", HnEditText.class);
    target.mTvAllMoney = Utils.findRequiredViewAsType(source, R.id.mTvAllMoney, "field 'mTvAllMoney'", TextView.class);
    target.mTvWithdrawNum = Utils.findRequiredViewAsType(source, R.id.mTvWithdrawNum, "field 'mTvWithdrawNum'", TextView.class);
    target.mTvHintWithDraw = Utils.findRequiredViewAsType(source, R.id.mTvHintWithDraw, "field 'mTvHintWithDraw'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mTvChangeAccount, "field 'mTvChangeAccount' and method 'onViewClicked'");
    target.mTvChangeAccount = Utils.castView(view, R.id.mTvChangeAccount, "field 'mTvChangeAccount'", TextView.class);
    view7f0907c5 = view;
    // The clicked view is passed through so that onViewClicked can switch on its id. The
    // debouncing listener drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtZFBAccont = Utils.findRequiredViewAsType(source, R.id.mEtZFBAccont, "field 'mEtZFBAccont'", HnEditText.class);
    target.mEtZFBName = Utils.findRequiredViewAsType(source, R.id.mEtZFBName, "field 'mEtZFBName'", HnEditText.class);
    target.mEtZFBYzbm = Utils.findRequiredViewAsType(source, R.id.mEtZFBYzbm, "field 'mEtZFBYzbm'", HnEditText.class);
    target.mLlYzm = Utils.findRequiredViewAsType(source, R.id.mLlYzm, "field 'mLlYzm'", LinearLayout.class);
    view = Utils.findRequiredView(source, com.daliwangluo.voiceapp.R.id.mBtnSendCode, "field 'mBtnSendCode' and method 'onViewClicked'");
    target.mBtnSendCode = Utils.castView(view, com.daliwangluo.voiceapp.R.id.mBtnSendCode, "field 'mBtnSendCode'", HnSendVerifyCodeButton.class);
    view7f090445 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvRule, "field 'mTvRule' and method 'onViewClicked'");
    target.mTvRule = Utils.castView(view, R.id.mTvRule, "field 'mTvRule'", TextView.class);
    view7f09095f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mCbSelect = Utils.findRequiredViewAsType(source, R.id.mCbSelect, "field 'mCbSelect'", CheckBox.class);
    target.mLlWithdraw = Utils.findRequiredViewAsType(source, R.id.mLlWithdraw, "field 'mLlWithdraw'", LinearLayout.class);
    // Bound for its click only; the activity keeps no field for it, and the same holds for
    // mTvCommit below.
    view = Utils.findRequiredView(source, R.id.mTvAllWithdraw, "method 'onViewClicked'");
    view7f090796 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvCommit, "method 'onViewClicked'");
    view7f0907e1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HnWithDrawActivity target = this.target;
    // A second unbind throws instead of running on cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulled fields are what the null checks in requestSuccess and in the text watcher test for.
    target.mEtMoney = null;
    target.mEtZFBAccontKhh = null;
    target.mTvAllMoney = null;
    target.mTvWithdrawNum = null;
    target.mTvHintWithDraw = null;
    target.mTvChangeAccount = null;
    target.mEtZFBAccont = null;
    target.mEtZFBName = null;
    target.mEtZFBYzbm = null;
    target.mLlYzm = null;
    target.mBtnSendCode = null;
    target.mTvRule = null;
    target.mCbSelect = null;
    target.mLlWithdraw = null;

    // Listeners are removed before the references are dropped, so these views no longer call into
    // the activity.
    view7f0907c5.setOnClickListener(null);
    view7f0907c5 = null;
    view7f090445.setOnClickListener(null);
    view7f090445 = null;
    view7f09095f.setOnClickListener(null);
    view7f09095f = null;
    view7f090796.setOnClickListener(null);
    view7f090796 = null;
    view7f0907e1.setOnClickListener(null);
    view7f0907e1 = null;
  }
}
