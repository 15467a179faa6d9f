/*
 * Connects the refund screen's views to its activity. The constructor finds each required view by
 * id under a source view and casts the ones the activity keeps into its fields. For five of them,
 * it attaches a debouncing click listener that forwards every click to the activity's single
 * onViewClicked handler. Each clickable view is also held in a private field so unbind can detach
 * its listener. unbind clears the activity's view fields and all listeners, and a second call
 * throws.
 */
package com.bellenor.pangdaxingqiu.ui.skill.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.library.fresco.FrescoImageView;
import com.hn.library.view.edit.HnSkinTextView;
import com.bellenor.pangdaxingqiu.R;

public class HnOrderRefundActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null value means the bindings are already cleared.
   */
  private HnOrderRefundActivity target;

  /**
   * These five fields hold the clickable views only so unbind can remove their listeners; they are
   * non-null from construction until unbind.
   */
  private View view7f09051d;

  private View view7f090937;

  private View view7f09093a;

  private View view7f090710;

  private View view7f0909a1;

  public HnOrderRefundActivity_ViewBinding(HnOrderRefundActivity target) {
    // Uses the window's decor view as the search root, so every id must already be in the
    // activity's inflated layout.
    this(target, target.getWindow().getDecorView());
  }

  public HnOrderRefundActivity_ViewBinding(final HnOrderRefundActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description if the id is absent, and castView fails if the
    // view is not the stated class.
    view = Utils.findRequiredView(source, R.id.mIvImg, "field 'mIvImg' and method 'onViewClicked'");
    target.mIvImg = Utils.castView(view, R.id.mIvImg, "field 'mIvImg'", FrescoImageView.class);
    view7f09051d = view;
    // The debouncing listener ignores rapid repeat taps, so one burst of taps reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvSkillPrice = Utils.findRequiredViewAsType(source, R.id.mTvSkillPrice, "field 'mTvSkillPrice'", TextView.class);
    target.mTvCoinName = Utils.findRequiredViewAsType(source, R.id.mTvCoinName, "field 'mTvCoinName'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.mTvName, "field 'mTvName'", HnSkinTextView.class);
    target.mTvId = Utils.findRequiredViewAsType(source, R.id.mTvId, "field 'mTvId'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mTvRefundType, "field 'mTvRefundType' and method 'onViewClicked'");
    target.mTvRefundType = Utils.castView(view, R.id.mTvRefundType, "field 'mTvRefundType'", TextView.class);
    view7f09093a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvRefundCoin, "field 'mTvRefundCoin' and method 'onViewClicked'");
    target.mTvRefundCoin = Utils.castView(view, R.id.mTvRefundCoin, "field 'mTvRefundCoin'", HnSkinTextView.class);
    view7f090937 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvReason = Utils.findRequiredViewAsType(source, R.id.mTvReason, "field 'mTvReason'", TextView.class);
    target.mEtRemark = Utils.findRequiredViewAsType(source, R.id.mEtRemark, "field 'mEtRemark'", EditText.class);
    target.mTvRemarkNum = Utils.findRequiredViewAsType(source, R.id.mTvRemarkNum, "field 'mTvRemarkNum'", TextView.class);
    // mRlReason and mTvSubmit get no activity field; only their click listener is bound.
    view = Utils.findRequiredView(source, R.id.mRlReason, "method 'onViewClicked'");
    view7f090710 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvSubmit, "method 'onViewClicked'");
    view7f0909a1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    HnOrderRefundActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target before clearing makes a repeated unbind throw instead of running again.
    this.target = null;

    target.mIvImg = null;
    target.mTvSkillPrice = null;
    target.mTvCoinName = null;
    target.mTvName = null;
    target.mTvId = null;
    target.mTvRefundType = null;
    target.mTvRefundCoin = null;
    target.mTvReason = null;
    target.mEtRemark = null;
    target.mTvRemarkNum = null;

    // Removing listeners drops the anonymous classes' references to the activity, letting it be
    // released after unbind.
    view7f09051d.setOnClickListener(null);
    view7f09051d = null;
    view7f09093a.setOnClickListener(null);
    view7f09093a = null;
    view7f090937.setOnClickListener(null);
    view7f090937 = null;
    view7f090710.setOnClickListener(null);
    view7f090710 = null;
    view7f0909a1.setOnClickListener(null);
    view7f0909a1 = null;
  }
}
