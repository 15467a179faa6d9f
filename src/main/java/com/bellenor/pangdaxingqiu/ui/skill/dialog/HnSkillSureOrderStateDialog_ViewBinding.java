/*
 * Connects the state dialog's five views from its inflated layout to its fields. Clicks on the
 * three buttons go to onViewClicked through debouncing listeners. Each clickable view is kept so
 * that unbind can detach its listener. A missing view or a wrong type fails at binding time in
 * Utils, with a message naming the field. unbind nulls the dialog's five fields and the three
 * saved views, and calling it again throws IllegalStateException.
 */
package com.bellenor.pangdaxingqiu.ui.skill.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.library.view.edit.HnSkinTextView;
import com.bellenor.pangdaxingqiu.R;

public class HnSkillSureOrderStateDialog_ViewBinding implements Unbinder {
  private HnSkillSureOrderStateDialog target;

  private View mIvIknowView;

  private View mIvWaitView;

  private View mIvSureView;

  public HnSkillSureOrderStateDialog_ViewBinding(final HnSkillSureOrderStateDialog target,
      View source) {
    this.target = target;

    View view;
    target.mTvState = Utils.findRequiredViewAsType(source, R.id.mTvState, "field 'mTvState'", HnSkinTextView.class);
    target.mTvHint = Utils.findRequiredViewAsType(source, R.id.mTvHint, "field 'mTvHint'", TextView.class);
    // Each button is first found as a plain View and then cast to TextView for the field, so the
    // same view object backs the field and the stored click target.
    view = Utils.findRequiredView(source, R.id.mIvIknow, "field 'mIvIknow' and method 'onViewClicked'");
    target.mIvIknow = Utils.castView(view, R.id.mIvIknow, "field 'mIvIknow'", TextView.class);
    mIvIknowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mIvWait, "field 'mIvWait' and method 'onViewClicked'");
    target.mIvWait = Utils.castView(view, R.id.mIvWait, "field 'mIvWait'", TextView.class);
    mIvWaitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mIvSure, "field 'mIvSure' and method 'onViewClicked'");
    target.mIvSure = Utils.castView(view, R.id.mIvSure, "field 'mIvSure'", TextView.class);
    mIvSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HnSkillSureOrderStateDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvState = null;
    target.mTvHint = null;
    target.mIvIknow = null;
    target.mIvWait = null;
    target.mIvSure = null;

    mIvIknowView.setOnClickListener(null);
    mIvIknowView = null;
    mIvWaitView.setOnClickListener(null);
    mIvWaitView = null;
    mIvSureView.setOnClickListener(null);
    mIvSureView = null;
  }
}
