/*
 * Binds the admin sheet's views and click handlers. All six buttons forward their clicks to
 * onViewClicked through ButterKnife's DebouncingOnClickListener, which drops a repeat click
 * arriving before the first has been handled. Three of those views are also stored in the dialog's
 * fields. Each view is kept here so unbind can detach its listener.
 */
package com.bellenor.pangdaxingqiu.live.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellenor.pangdaxingqiu.R;

public class HnLiveRoomAdminFunDialog_ViewBinding implements Unbinder {
  private HnLiveRoomAdminFunDialog target;

  /**
   * These references exist only so unbind can clear the listeners it attached.
   */
  private View mTvAdminView;
  private View mTvCanChatView;
  private View tvLetUserToMicView;
  private View mTvKickOutView;
  private View mTvBlackView;
  private View mTvCancelView;

  @UiThread
  public HnLiveRoomAdminFunDialog_ViewBinding(final HnLiveRoomAdminFunDialog target, View source) {
    this.target = target;

    View view;
    // The description string appears in the exception thrown when the id is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.mTvAdmin, "field 'mTvAdmin' and method 'onViewClicked'");
    // castView checks the found view is a TextView before the field takes it.
    target.mTvAdmin = Utils.castView(view, R.id.mTvAdmin, "field 'mTvAdmin'", TextView.class);
    mTvAdminView = view;
    // Each anonymous listener holds target, so it stays reachable until unbind clears the
    // listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvCanChat, "field 'mTvCanChat' and method 'onViewClicked'");
    target.mTvCanChat = Utils.castView(view, R.id.mTvCanChat, "field 'mTvCanChat'", TextView.class);
    mTvCanChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvLetUserToMic, "field 'tvLetUserToMic' and method 'onViewClicked'");
    target.tvLetUserToMic = Utils.castView(view, R.id.tvLetUserToMic, "field 'tvLetUserToMic'", TextView.class);
    tvLetUserToMicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Kick-out, blacklist and cancel have no field on the dialog, only a click handler.
    view = Utils.findRequiredView(source, R.id.mTvKickOut, "method 'onViewClicked'");
    mTvKickOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvBlack, "method 'onViewClicked'");
    mTvBlackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvCancel, "method 'onViewClicked'");
    mTvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HnLiveRoomAdminFunDialog target = this.target;
    // Clearing target first makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvAdmin = null;
    target.mTvCanChat = null;
    target.tvLetUserToMic = null;

    // Detaching each listener drops the anonymous listener's reference to the dialog.
    mTvAdminView.setOnClickListener(null);
    mTvAdminView = null;
    mTvCanChatView.setOnClickListener(null);
    mTvCanChatView = null;
    tvLetUserToMicView.setOnClickListener(null);
    tvLetUserToMicView = null;
    mTvKickOutView.setOnClickListener(null);
    mTvKickOutView = null;
    mTvBlackView.setOnClickListener(null);
    mTvBlackView = null;
    mTvCancelView.setOnClickListener(null);
    mTvCancelView = null;
  }
}
