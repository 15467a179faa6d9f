/*
 * Wires the renewal dialog's views by ID into its fields and routes clicks on the confirm and
 * close images to its onViewClicked handler. The dialog's bound fields stay null until the
 * constructor runs, and unbind, callable once, clears them and detaches the click listeners.
 */
package com.bellenor.pangdaxingqiu.ui.heartbeat.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellenor.pangdaxingqiu.R;

public class HnHeartbeatRenewalDialog_ViewBinding implements Unbinder {
  private HnHeartbeatRenewalDialog target;

  /**
   * Kept only so unbind can remove the click listeners.
   */
  private View ivConfirmView;
  private View ivCloseView;

  public HnHeartbeatRenewalDialog_ViewBinding(HnHeartbeatRenewalDialog target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the ID is missing from the layout or has the wrong type,
    // naming the field in the message.
    target.mTvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'mTvDes'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_confirm, "field 'mIvConfirm' and method 'onViewClicked'");
    target.mIvConfirm = Utils.castView(view, R.id.iv_confirm, "field 'mIvConfirm'", ImageView.class);
    ivConfirmView = view;
    // The debouncing listener drops taps that come in quick succession, so a double tap does not
    // call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvCallText = Utils.findRequiredViewAsType(source, R.id.iv_call_text, "field 'mIvCallText'", ImageView.class);
    target.mIvConfirmText = Utils.findRequiredViewAsType(source, R.id.iv_confirm_text, "field 'mIvConfirmText'", ImageView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HnHeartbeatRenewalDialog target = this.target;
    // target doubles as the cleared marker: a second unbind finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvDes = null;
    target.mIvConfirm = null;
    target.mIvCallText = null;
    target.mIvConfirmText = null;
    target.mTvPrice = null;

    ivConfirmView.setOnClickListener(null);
    ivConfirmView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
