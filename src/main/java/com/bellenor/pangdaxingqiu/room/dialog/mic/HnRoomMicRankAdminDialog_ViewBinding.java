/*
 * Fills HnRoomMicRankAdminDialog's bound view fields from the inflated dialog layout and routes
 * clear-button taps to onViewClicked. The constructor does every lookup at once and throws if a
 * required id is missing or has the wrong type; unbind reverses all of it.
 */
package com.bellenor.pangdaxingqiu.room.dialog.mic;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.refresh.PtrClassicFrameLayout;
import com.bellenor.pangdaxingqiu.R;

public class HnRoomMicRankAdminDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as already cleared.
   */
  private HnRoomMicRankAdminDialog target;

  /**
   * Kept so unbind can detach the click listener after the field on the target has been cleared.
   */
  private View mTvQuitOrClearView;

  @UiThread
  public HnRoomMicRankAdminDialog_ViewBinding(HnRoomMicRankAdminDialog target, View source) {
    this.target = target;

    target.mTvRankNum = Utils.findRequiredViewAsType(source, R.id.mTvRankNum, "field 'mTvRankNum'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.mTvQuitOrClear, "field 'mTvQuitOrClear' and method 'onViewClicked'");
    target.mTvQuitOrClear = Utils.castView(view, R.id.mTvQuitOrClear, "field 'mTvQuitOrClear'", TextView.class);
    mTvQuitOrClearView = view;
    // The debouncing listener drops rapid repeat taps before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mRecycler = Utils.findRequiredViewAsType(source, com.hn.library.R.id.mRecycler, "field 'mRecycler'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, com.daliwangluo.voiceapp.R.id.ptr_refresh, "field 'mRefresh'", PtrClassicFrameLayout.class);
    target.mLoadLayout = Utils.findRequiredViewAsType(source, com.hn.library.R.id.loading, "field 'mLoadLayout'", HnLoadingLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HnRoomMicRankAdminDialog target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvRankNum = null;
    target.mTvQuitOrClear = null;
    target.mRecycler = null;
    target.mRefresh = null;
    target.mLoadLayout = null;

    // Detaching the listener stops the button from keeping a reference to the dialog fragment.
    mTvQuitOrClearView.setOnClickListener(null);
    mTvQuitOrClearView = null;
  }
}
