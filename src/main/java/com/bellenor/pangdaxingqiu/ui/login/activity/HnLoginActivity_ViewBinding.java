/*
 * Connects an HnLoginActivity to its layout. The constructor looks up each required view under a
 * root view, stores eight of them in the activity's fields, and attaches debouncing click
 * listeners to eight views that all forward to the activity's onClick. unbind undoes this: it
 * clears the activity's fields and detaches every listener. The constructor must run after the
 * activity's content view is set, and unbind may run only once.
 */
package com.bellenor.pangdaxingqiu.ui.login.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.library.view.HnSendVerifyCodeButton;
import com.hn.library.view.edit.HnEditText;
import com.bellenor.pangdaxingqiu.R;

public class HnLoginActivity_ViewBinding implements Unbinder {
  private HnLoginActivity target;

  /**
   * Views that take clicks are kept here, apart from the activity's fields, so unbind can remove
   * their listeners even for views the activity holds no field for.
   */
  private View tvLoginView;

  private View btnSendCodeView;

  private View loginRuleView;

  private View privateRuleView;

  private View accountView;

  private View qqView;

  private View sinaView;

  private View wxView;

  /**
   * Uses the window's decor view as the search root, which covers all the content the activity has
   * set.
   */
  public HnLoginActivity_ViewBinding(HnLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HnLoginActivity_ViewBinding(final HnLoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the quoted field if the id is
    // absent from the layout, and the cast fails the same way if the view has another type.
    target.mEtCountryCode = Utils.findRequiredViewAsType(source, R.id.et_country_code, "field 'mEtCountryCode'", HnEditText.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", HnEditText.class);
    // A view that is both a field and a click target is found once, cast into the field, kept for
    // unbind, and then given a listener.
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'mTvLogin' and method 'onClick'");
    target.mTvLogin = Utils.castView(view, R.id.tv_login, "field 'mTvLogin'", TextView.class);
    tvLoginView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has posted its
    // re-enable, so a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRlRoot = Utils.findRequiredViewAsType(source, R.id.mRlRoot, "field 'mRlRoot'", RelativeLayout.class);
    target.mTvHint = Utils.findRequiredViewAsType(source, R.id.mTvHint, "field 'mTvHint'", TextView.class);
    view = Utils.findRequiredView(source, com.daliwangluo.voiceapp.R.id.mBtnSendCode, "field 'mBtnSendCode' and method 'onClick'");
    target.mBtnSendCode = Utils.castView(view, com.daliwangluo.voiceapp.R.id.mBtnSendCode, "field 'mBtnSendCode'", HnSendVerifyCodeButton.class);
    btnSendCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEtPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'mEtPwd'", HnEditText.class);
    target.cbLoginAgree = Utils.findRequiredViewAsType(source, R.id.cbLoginAgree, "field 'cbLoginAgree'", CheckBox.class);
    // These views have no field on the activity; only the listener ties them to onClick, which
    // must tell them apart by view id.
    view = Utils.findRequiredView(source, R.id.mTvLoginRule, "method 'onClick'");
    loginRuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvPrivateRule, "method 'onClick'");
    privateRuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mIvAccount, "method 'onClick'");
    accountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mIvQq, "method 'onClick'");
    qqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mIvSina, "method 'onClick'");
    sinaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mIvWx, "method 'onClick'");
    wxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HnLoginActivity target = this.target;
    // A second unbind fails fast instead of clearing an activity that is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the binding holds no reference to the activity even
    // while cleanup runs.
    this.target = null;

    target.mEtCountryCode = null;
    target.mEtPhone = null;
    target.mTvLogin = null;
    target.mRlRoot = null;
    target.mTvHint = null;
    target.mBtnSendCode = null;
    target.mEtPwd = null;
    target.cbLoginAgree = null;

    // Detaching the listeners drops the anonymous classes that capture target, which would
    // otherwise keep the activity reachable from its views.
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
    btnSendCodeView.setOnClickListener(null);
    btnSendCodeView = null;
    loginRuleView.setOnClickListener(null);
    loginRuleView = null;
    privateRuleView.setOnClickListener(null);
    privateRuleView = null;
    accountView.setOnClickListener(null);
    accountView = null;
    qqView.setOnClickListener(null);
    qqView = null;
    sinaView.setOnClickListener(null);
    sinaView = null;
    wxView.setOnClickListener(null);
    wxView = null;
  }
}
