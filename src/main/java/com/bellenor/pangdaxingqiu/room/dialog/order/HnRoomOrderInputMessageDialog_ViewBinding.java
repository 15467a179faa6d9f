/*
 * Connects the dialog's fields and clicks to the inflated layout for ButterKnife. The constructor
 * looks up each view by id, casts it into the target's field, and routes the confirm button and
 * both cancel views to onViewClicked through debouncing listeners. unbind reverses this by
 * clearing the fields and detaching the click listeners.
 */
package com.bellenor.pangdaxingqiu.room.dialog.order;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.coorchice.library.SuperTextView;
import com.hn.library.view.nicespinner.NiceSpinner;
import com.bellenor.pangdaxingqiu.R;

public class HnRoomOrderInputMessageDialog_ViewBinding implements Unbinder {
  private HnRoomOrderInputMessageDialog target;

  private View mTvSureView;
  private View mIvCancelView;
  private View tvCancelView;

  @UiThread
  public HnRoomOrderInputMessageDialog_ViewBinding(HnRoomOrderInputMessageDialog target,
      View source) {
    this.target = target;

    View view;
    // A view that is missing or of the wrong type makes these lookups throw, naming the field in
    // the message.
    target.mSpinnerSkill = Utils.findRequiredViewAsType(source, R.id.mSpinnerSkill, "field 'mSpinnerSkill'", NiceSpinner.class);
    target.mSpinnerSex = Utils.findRequiredViewAsType(source, R.id.mSpinnerSex, "field 'mSpinnerSex'", NiceSpinner.class);
    target.mSpinnerType = Utils.findRequiredViewAsType(source, R.id.mSpinnerType, "field 'mSpinnerType'", NiceSpinner.class);
    target.mSpinnerTime = Utils.findRequiredViewAsType(source, R.id.mSpinnerTime, "field 'mSpinnerTime'", NiceSpinner.class);
    target.mEtMin = Utils.findRequiredViewAsType(source, R.id.mEtMin, "field 'mEtMin'", EditText.class);
    target.mEtMax = Utils.findRequiredViewAsType(source, R.id.mEtMax, "field 'mEtMax'", EditText.class);
    target.mEtRemark = Utils.findRequiredViewAsType(source, R.id.mEtRemark, "field 'mEtRemark'", EditText.class);
    target.mTvRemarkNum = Utils.findRequiredViewAsType(source, R.id.mTvRemarkNum, "field 'mTvRemarkNum'", TextView.class);
    // The confirm view fills a field and also takes clicks, so it is kept in mTvSureView for
    // unbind to detach.
    view = Utils.findRequiredView(source, R.id.mTvSure, "field 'mTvSure' and method 'onViewClicked'");
    target.mTvSure = Utils.castView(view, R.id.mTvSure, "field 'mTvSure'", SuperTextView.class);
    mTvSureView = view;
    // The debouncing listener drops a repeated click that arrives before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mIvCancel, "method 'onViewClicked'");
    mIvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCancel, "method 'onViewClicked'");
    tvCancelView = view;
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
    HnRoomOrderInputMessageDialog target = this.target;
    // The target is cleared first, so a second unbind call throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSpinnerSkill = null;
    target.mSpinnerSex = null;
    target.mSpinnerType = null;
    target.mSpinnerTime = null;
    target.mEtMin = null;
    target.mEtMax = null;
    target.mEtRemark = null;
    target.mTvRemarkNum = null;
    target.mTvSure = null;

    // The click listeners are detached so the views no longer hold the binding or the target.
    mTvSureView.setOnClickListener(null);
    mTvSureView = null;
    mIvCancelView.setOnClickListener(null);
    mIvCancelView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
