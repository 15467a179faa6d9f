/*
 * Binds the activity's views for Butter Knife by looking up each required view and assigning it to
 * the matching target field. The reason and submit views get debouncing listeners that forward
 * their clicks to onViewClicked. unbind nulls those fields and detaches both listeners, and
 * calling it twice throws.
 */
package com.bellenor.pangdaxingqiu.ui.skill.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellenor.pangdaxingqiu.R;

public class HnOrderAppealActivity_ViewBinding implements Unbinder {
  private HnOrderAppealActivity target;

  /**
   * Kept so unbind can clear the click listeners set here.
   */
  private View mTvReasonView;
  private View mTvSubmitView;

  public HnOrderAppealActivity_ViewBinding(HnOrderAppealActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public HnOrderAppealActivity_ViewBinding(final HnOrderAppealActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the layout lacks the view.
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
    target.mRecycler = Utils.findRequiredViewAsType(source, com.hn.library.R.id.mRecycler, "field 'mRecycler'", RecyclerView.class);
    // The submit view is bound only for clicks and is stored solely in this class.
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
    HnOrderAppealActivity target = this.target;
    // A second unbind fails here because target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvReason = null;
    target.mEtRemark = null;
    target.mTvRemarkNum = null;
    target.mRecycler = null;

    mTvReasonView.setOnClickListener(null);
    mTvReasonView = null;
    mTvSubmitView.setOnClickListener(null);
    mTvSubmitView = null;
  }
}
