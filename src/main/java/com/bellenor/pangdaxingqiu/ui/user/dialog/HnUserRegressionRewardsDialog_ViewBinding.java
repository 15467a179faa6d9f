/*
 * Binds an HnUserRegressionRewardsDialog to a view tree. The constructor fills mTvName and mIvImg
 * and gives mViewClick a debounced listener that calls onBindClick. unbind clears those fields and
 * the listener once and throws IllegalStateException on a second call.
 */
package com.bellenor.pangdaxingqiu.ui.user.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.library.fresco.FrescoImageView;
import com.bellenor.pangdaxingqiu.R;

public class HnUserRegressionRewardsDialog_ViewBinding implements Unbinder {
  private HnUserRegressionRewardsDialog target;

  /**
   * Held only so unbind can detach the listener; the dialog has no field for this view.
   */
  private View mViewClickView;

  public HnUserRegressionRewardsDialog_ViewBinding(HnUserRegressionRewardsDialog target,
      View source) {
    this.target = target;

    target.mTvName = Utils.findRequiredViewAsType(source, R.id.mTvName, "field 'mTvName'", TextView.class);
    target.mIvImg = Utils.findRequiredViewAsType(source, R.id.mIvImg, "field 'mIvImg'", FrescoImageView.class);
    View view;
    // The description string is shown in the exception if the layout has no view with this id.
    view = Utils.findRequiredView(source, R.id.mViewClick, "method 'onBindClick'");
    mViewClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBindClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HnUserRegressionRewardsDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the null guard above rejects any repeat call.
    this.target = null;

    target.mTvName = null;
    target.mIvImg = null;

    mViewClickView.setOnClickListener(null);
    mViewClickView = null;
  }
}
