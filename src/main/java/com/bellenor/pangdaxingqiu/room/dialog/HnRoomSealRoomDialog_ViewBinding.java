/*
 * Binds the reason field and title of HnRoomSealRoomDialog, and routes clicks on mTvCancel and
 * mTvSure to its onViewClicked through ButterKnife's debouncing listener, which drops rapid
 * repeated clicks. The two clicked views are kept in fields so unbind can detach their listeners;
 * unbind also clears the bound fields and throws if called twice.
 */
package com.bellenor.pangdaxingqiu.room.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.library.view.edit.HnEditText;
import com.bellenor.pangdaxingqiu.R;

public class HnRoomSealRoomDialog_ViewBinding implements Unbinder {
  private HnRoomSealRoomDialog target;

  /**
   * Held only so unbind can remove the cancel button's listener.
   */
  private View view7f0907bc;

  private View view7f0909a5;

  @UiThread
  public HnRoomSealRoomDialog_ViewBinding(final HnRoomSealRoomDialog target, View source) {
    this.target = target;

    target.mEtTitle = Utils.findRequiredViewAsType(source, R.id.mEtTitle, "field 'mEtTitle'", HnEditText.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.mTvTitle, "field 'mTvTitle'", TextView.class);
    view7f0907bc = Utils.findRequiredView(source, R.id.mTvCancel, "method 'onViewClicked'");
    view7f0907bc.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view7f0909a5 = Utils.findRequiredView(source, R.id.mTvSure, "method 'onViewClicked'");
    view7f0909a5.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    HnRoomSealRoomDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtTitle = null;
    target.mTvTitle = null;

    // Detaching the listeners stops later clicks from reaching the dialog after unbinding.
    view7f0907bc.setOnClickListener(null);
    view7f0907bc = null;
    view7f0909a5.setOnClickListener(null);
    view7f0909a5 = null;
  }
}
