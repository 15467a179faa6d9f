/*
 * Binds the admin-action dialog's views. ButterKnife.bind constructs this class with the dialog
 * and its inflated root, which fills the two TextView fields. It also routes clicks on all five
 * buttons to onViewClicked. Each found view is kept so unbind can detach its listener; unbind
 * clears everything and may run only once.
 */
package com.bellenor.pangdaxingqiu.room.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellenor.pangdaxingqiu.R;

public class HnRoomAdminFunDialog_ViewBinding implements Unbinder {
  private HnRoomAdminFunDialog target;

  private View mTvAdminView;

  private View mTvCanChatView;

  private View mTvKickOutView;

  private View mTvBlackView;

  private View mTvCancelView;

  public HnRoomAdminFunDialog_ViewBinding(HnRoomAdminFunDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout. The description string names
    // the field and method in that error message.
    view = Utils.findRequiredView(source, R.id.mTvAdmin, "field 'mTvAdmin' and method 'onViewClicked'");
    target.mTvAdmin = Utils.castView(view, R.id.mTvAdmin, "field 'mTvAdmin'", TextView.class);
    mTvAdminView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous click's re-enable
    // post has run, so a quick double tap fires one action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvCanChat, "field 'mTvCanChat' and method 'onViewClicked'");
    target.mTvCanChat = Utils.castView(view, R.id.mTvCanChat, "field 'mTvCanChat'", TextView.class);
    mTvCanChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Kick-out, blacklist and cancel have no field in the dialog; only their view is kept, for
    // unbinding.
    view = Utils.findRequiredView(source, R.id.mTvKickOut, "method 'onViewClicked'");
    mTvKickOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvBlack, "method 'onViewClicked'");
    mTvBlackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvCancel, "method 'onViewClicked'");
    mTvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    HnRoomAdminFunDialog target = this.target;
    // A second unbind throws, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvAdmin = null;
    target.mTvCanChat = null;

    // Detaching the listeners stops late clicks from reaching the dialog after its view is
    // destroyed. It also drops the reference to target held by the anonymous listeners.
    mTvAdminView.setOnClickListener(null);
    mTvAdminView = null;
    mTvCanChatView.setOnClickListener(null);
    mTvCanChatView = null;
    mTvKickOutView.setOnClickListener(null);
    mTvKickOutView = null;
    mTvBlackView.setOnClickListener(null);
    mTvBlackView = null;
    mTvCancelView.setOnClickListener(null);
    mTvCancelView = null;
  }
}
