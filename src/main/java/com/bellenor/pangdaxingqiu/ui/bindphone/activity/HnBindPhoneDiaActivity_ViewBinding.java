/*
 * Wires the activity's four views and click handlers, in the ButterKnife binding style. The
 * constructor looks up each required view by id and casts it into the target's fields. It routes
 * every click through a debouncing listener to onViewClicked and keeps the clickable views in
 * fields. unbind uses those fields to detach the listeners.
 */
package com.bellenor.pangdaxingqiu.ui.bindphone.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.library.view.edit.HnEditText;
import com.bellenor.pangdaxingqiu.R;

public class HnBindPhoneDiaActivity_ViewBinding implements Unbinder {
  private HnBindPhoneDiaActivity target;

  private View view7f090445;

  private View view7f09098f;

  private View view7f090444;

  private View view7f0904a3;

  public HnBindPhoneDiaActivity_ViewBinding(HnBindPhoneDiaActivity target) {
    // With no explicit root, views are looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public HnBindPhoneDiaActivity_ViewBinding(final HnBindPhoneDiaActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout; the quoted text names the field
    // or method in that error.
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.mEtPhone, "field 'mEtPhone'", HnEditText.class);
    view = Utils.findRequiredView(source, com.daliwangluo.voiceapp.R.id.mBtnSendCode, "field 'mBtnSendCode' and method 'onViewClicked'");
    target.mBtnSendCode = Utils.castView(view, com.daliwangluo.voiceapp.R.id.mBtnSendCode, "field 'mBtnSendCode'", TextView.class);
    // The clicked view is kept so unbind can remove its listener later.
    view7f090445 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvSkip, "field 'mTvSkip' and method 'onViewClicked'");
    target.mTvSkip = Utils.castView(view, R.id.mTvSkip, "field 'mTvSkip'", TextView.class);
    view7f09098f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRlClick = Utils.findRequiredViewAsType(source, R.id.mRlClick, "field 'mRlClick'", RelativeLayout.class);
    // mBtnOtherLogin and mIvBack have no target field; they are found only to attach the click
    // listener.
    view = Utils.findRequiredView(source, R.id.mBtnOtherLogin, "method 'onViewClicked'");
    view7f090444 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mIvBack, "method 'onViewClicked'");
    view7f0904a3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HnBindPhoneDiaActivity target = this.target;
    // A second unbind call throws, because target is set to null on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtPhone = null;
    target.mBtnSendCode = null;
    target.mTvSkip = null;
    target.mRlClick = null;

    // Removing each listener drops the anonymous listener's reference to the target activity.
    view7f090445.setOnClickListener(null);
    view7f090445 = null;
    view7f09098f.setOnClickListener(null);
    view7f09098f = null;
    view7f090444.setOnClickListener(null);
    view7f090444 = null;
    view7f0904a3.setOnClickListener(null);
    view7f0904a3 = null;
  }
}
