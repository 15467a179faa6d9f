/*
 * Binds the two TextView fields of HnSkillSureOrderAgainDialog and routes its close and pay clicks
 * to onViewClicked. The dialog runs the constructor through ButterKnife.bind and calls unbind from
 * onDestroyView.
 */
package com.bellenor.pangdaxingqiu.ui.skill.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellenor.pangdaxingqiu.R;

public class HnSkillSureOrderAgainDialog_ViewBinding implements Unbinder {
  private HnSkillSureOrderAgainDialog target;

  private View mIvCloseView;

  private View mTvPayView;

  @UiThread
  public HnSkillSureOrderAgainDialog_ViewBinding(HnSkillSureOrderAgainDialog target, View source) {
    this.target = target;

    // Required lookups throw if the layout lacks the id, so a layout that is missing any of these
    // ids fails at bind time.
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.mTvPrice, "field 'mTvPrice'", TextView.class);
    target.mTvResidue = Utils.findRequiredViewAsType(source, R.id.mTvResidue, "field 'mTvResidue'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.mIvClose, "method 'onViewClicked'");
    mIvCloseView = view;
    // Debouncing listeners drop rapid repeat taps, so a quick double tap on pay does not reach the
    // listener twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvPay, "method 'onViewClicked'");
    mTvPayView = view;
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
    HnSkillSureOrderAgainDialog target = this.target;
    // A second unbind throws, which works because target is cleared first. Fields and listeners
    // are then released so the views no longer keep the dialog reachable.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvPrice = null;
    target.mTvResidue = null;

    mIvCloseView.setOnClickListener(null);
    mIvCloseView = null;
    mTvPayView.setOnClickListener(null);
    mTvPayView = null;
  }
}
