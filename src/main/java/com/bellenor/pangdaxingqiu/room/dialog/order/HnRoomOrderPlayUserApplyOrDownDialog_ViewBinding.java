/*
 * Connects the dialog's view fields to the inflated layout. The constructor looks up each required
 * id, throwing if a view is missing or has the wrong type, and hooks the apply button to
 * onViewClicked through a debouncing click listener. unbind clears those fields, removes that
 * listener and throws if it is called a second time.
 */
package com.bellenor.pangdaxingqiu.room.dialog.order;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.library.fresco.FrescoImageView;
import com.bellenor.pangdaxingqiu.R;

public class HnRoomOrderPlayUserApplyOrDownDialog_ViewBinding implements Unbinder {
  private HnRoomOrderPlayUserApplyOrDownDialog target;

  private View mTvApplyView;

  public HnRoomOrderPlayUserApplyOrDownDialog_ViewBinding(HnRoomOrderPlayUserApplyOrDownDialog target,
      View source) {
    this.target = target;

    target.mIvImg = Utils.findRequiredViewAsType(source, R.id.mIvImg, "field 'mIvImg'", FrescoImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.mTvApply, "field 'mTvApply' and method 'onViewClicked'");
    target.mTvApply = Utils.castView(view, R.id.mTvApply, "field 'mTvApply'", TextView.class);
    // Keeps the apply view in its own field so unbind can still remove its click listener after
    // the dialog's field has been nulled.
    mTvApplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.mTvTitle, "field 'mTvTitle'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.mTvName, "field 'mTvName'", TextView.class);
  }

  @Override
  public void unbind() {
    HnRoomOrderPlayUserApplyOrDownDialog target = this.target;
    // A second unbind fails here with an exception; it does not clear the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvImg = null;
    target.mTvApply = null;
    target.mTvTitle = null;
    target.mTvName = null;

    mTvApplyView.setOnClickListener(null);
    mTvApplyView = null;
  }
}
