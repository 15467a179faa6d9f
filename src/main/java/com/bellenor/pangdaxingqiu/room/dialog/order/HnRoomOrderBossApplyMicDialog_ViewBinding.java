/*
 * Connects the dialog's annotated view fields and its click handler to views in an inflated
 * layout, and releases them on unbind. The constructor looks up each required view by id and
 * throws an exception carrying the given description if the view is missing or of the wrong type.
 * It wires the quit or clear view to onViewClicked through a debouncing listener. unbind works
 * once: it nulls the target's view fields and detaches the click listener, and a second call
 * throws.
 */
package com.bellenor.pangdaxingqiu.room.dialog.order;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.refresh.PtrClassicFrameLayout;
import com.bellenor.pangdaxingqiu.R;

public class HnRoomOrderBossApplyMicDialog_ViewBinding implements Unbinder {
  private HnRoomOrderBossApplyMicDialog target;

  private View view7f090917;

  public HnRoomOrderBossApplyMicDialog_ViewBinding(HnRoomOrderBossApplyMicDialog target, View source) {
    this.target = target;

    View view;
    target.mTvRankNum = Utils.findRequiredViewAsType(source, R.id.mTvRankNum, "field 'mTvRankNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mTvQuitOrClear, "field 'mTvQuitOrClear' and method 'onViewClicked'");
    target.mTvQuitOrClear = Utils.castView(view, R.id.mTvQuitOrClear, "field 'mTvQuitOrClear'", TextView.class);
    // Keeps the clickable view so unbind can detach its listener later.
    view7f090917 = view;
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
  public void unbind() {
    HnRoomOrderBossApplyMicDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvRankNum = null;
    target.mTvQuitOrClear = null;
    target.mRecycler = null;
    target.mRefresh = null;
    target.mLoadLayout = null;

    view7f090917.setOnClickListener(null);
    view7f090917 = null;
  }
}
