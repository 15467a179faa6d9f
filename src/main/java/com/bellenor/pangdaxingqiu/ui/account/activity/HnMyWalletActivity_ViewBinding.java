/*
 * Connects HnMyWalletActivity's views to its fields and click handler, and later disconnects them.
 * The constructor finds each TextView by id under the source view and assigns it to the matching
 * activity field. It also gives six clickable views a debounced listener that forwards to
 * onViewClicked, and keeps those views in its own fields. unbind sets the activity fields to null,
 * removes those listeners and drops the references. Binding must happen before the activity reads
 * its fields, and unbind may be called only once, because a second call throws.
 */
package com.bellenor.pangdaxingqiu.ui.account.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellenor.pangdaxingqiu.R;

public class HnMyWalletActivity_ViewBinding implements Unbinder {
  /**
   * The activity that receives the bindings; unbind sets it to null, which also marks the bindings
   * as cleared.
   */
  private HnMyWalletActivity target;

  private View view7f090926;

  private View view7f090927;

  private View view7f0906e9;

  private View view7f0907c4;

  private View view7f0903cc;

  private View view7f090d0b;

  /**
   * Uses the window's decor view as the root, so every lookup searches the whole window; the
   * content view must already be set.
   */
  public HnMyWalletActivity_ViewBinding(HnMyWalletActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * If an id is missing, or its view has the wrong type, findRequiredViewAsType throws, and the
   * quoted field description appears in the error message.
   */
  public HnMyWalletActivity_ViewBinding(final HnMyWalletActivity target, View source) {
    this.target = target;

    // A reused variable that holds each clickable view while its listener is attached and the view
    // is stored.
    View view;
    target.mTvCoinName = Utils.findRequiredViewAsType(source, R.id.mTvCoinName, "field 'mTvCoinName'", TextView.class);
    target.mTvCoin = Utils.findRequiredViewAsType(source, R.id.mTvCoin, "field 'mTvCoin'", TextView.class);
    target.mTvDiamondName = Utils.findRequiredViewAsType(source, R.id.mTvDiamondName, "field 'mTvDiamondName'", TextView.class);
    target.mTvDiamond = Utils.findRequiredViewAsType(source, R.id.mTvDiamond, "field 'mTvDiamond'", TextView.class);
    target.mTvDotName = Utils.findRequiredViewAsType(source, R.id.mTvDotName, "field 'mTvDotName'", TextView.class);
    target.mTvDot = Utils.findRequiredViewAsType(source, R.id.mTvDot, "field 'mTvDot'", TextView.class);
    target.mTvSettlement = Utils.findRequiredViewAsType(source, R.id.mTvSettlement, "field 'mTvSettlement'", TextView.class);
    target.tvCanUseDot = Utils.findRequiredViewAsType(source, R.id.tvCanUseDot, "field 'tvCanUseDot'", TextView.class);
    target.tvCanGetDot = Utils.findRequiredViewAsType(source, R.id.tvCanGetDot, "field 'tvCanGetDot'", TextView.class);
    target.tvCanUserDot = Utils.findRequiredViewAsType(source, R.id.tvCanUserDot, "field 'tvCanUserDot'", TextView.class);
    target.tvNotCanUseDot = Utils.findRequiredViewAsType(source, R.id.tvNotCanUseDot, "field 'tvNotCanUseDot'", TextView.class);
    target.tvCanGetDotText = Utils.findRequiredViewAsType(source, R.id.tvCanGetDotText, "field 'tvCanGetDotText'", TextView.class);
    // Click-only views are found as plain View, since only the listener is needed and no cast is
    // done.
    view = Utils.findRequiredView(source, R.id.mTvRechargeCoin, "method 'onViewClicked'");
    view7f090926 = view;
    // DebouncingOnClickListener ignores further clicks until its posted re-enable runs on the main
    // thread, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvRechargeDiamond, "method 'onViewClicked'");
    view7f090927 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mRlDot, "method 'onViewClicked'");
    view7f0906e9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvChange, "method 'onViewClicked'");
    view7f0907c4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llDotTop, "method 'onViewClicked'");
    view7f0903cc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvChange, "method 'onViewClicked'");
    view7f090d0b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HnMyWalletActivity target = this.target;
    // A second unbind reaches here with target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting these fields to null is the reason the activity's onResume checks each view for
    // null.
    target.mTvCoinName = null;
    target.mTvCoin = null;
    target.mTvDiamondName = null;
    target.mTvDiamond = null;
    target.mTvDotName = null;
    target.mTvDot = null;
    target.mTvSettlement = null;
    target.tvCanUseDot = null;
    target.tvCanGetDot = null;
    target.tvCanUserDot = null;
    target.tvNotCanUseDot = null;
    target.tvCanGetDotText = null;

    // Each listener is removed before its reference is dropped, so the views no longer point back
    // to the activity through target.
    view7f090926.setOnClickListener(null);
    view7f090926 = null;
    view7f090927.setOnClickListener(null);
    view7f090927 = null;
    view7f0906e9.setOnClickListener(null);
    view7f0906e9 = null;
    view7f0907c4.setOnClickListener(null);
    view7f0907c4 = null;
    view7f0903cc.setOnClickListener(null);
    view7f0903cc = null;
    view7f090d0b.setOnClickListener(null);
    view7f090d0b = null;
  }
}
