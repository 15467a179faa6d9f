/*
 * Binds the refuse-refund screen's reason, remark and counter views into the activity and routes
 * taps on the reason view and the submit button to its onViewClicked. unbind clears those fields
 * and listeners, and it throws if called twice.
 */
package com.bellenor.pangdaxingqiu.ui.skill.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellenor.pangdaxingqiu.R;

public class HnOrderRefuseRefundActivity_ViewBinding implements Unbinder {
  private HnOrderRefuseRefundActivity target;

  private View mTvReasonView;

  private View mTvSubmitView;

  public HnOrderRefuseRefundActivity_ViewBinding(HnOrderRefuseRefundActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HnOrderRefuseRefundActivity_ViewBinding(final HnOrderRefuseRefundActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.mTvReason, "field 'mTvReason' and method 'onViewClicked'");
    target.mTvReason = Utils.castView(view, R.id.mTvReason, "field 'mTvReason'", TextView.class);
    mTvReasonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtRemark = Utils.findRequiredViewAsType(source, R.id.mEtRemark, "field 'mEtRemark'", EditText.class);
    target.mTvRemarkNum = Utils.findRequiredViewAsType(source, R.id.mTvRemarkNum, "field 'mTvRemarkNum'", TextView.class);
    // Submit is looked up only for its click listener and is stored in no activity field, yet the
    // lookup still throws if the id is missing.
    view = Utils.findRequiredView(source, R.id.mTvSubmit, "method 'onViewClicked'");
    mTvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HnOrderRefuseRefundActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvReason = null;
    target.mEtRemark = null;
    target.mTvRemarkNum = null;

    mTvReasonView.setOnClickListener(null);
    mTvReasonView = null;
    // Both stored views are set in the constructor, so they are non-null here on the first unbind.
    mTvSubmitView.setOnClickListener(null);
    mTvSubmitView = null;
  }
}
