/*
 * Fills the contribution list activity's recycler view, pull-to-refresh frame and loading layout
 * fields from a root view, and clears them again on unbind. The one-argument constructor searches
 * the window's decor view, so the content view must already be set. A missing id or wrong view
 * type throws at bind time, and unbinding twice throws.
 */
package com.bellenor.pangdaxingqiu.room.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daliwangluo.voiceapp.R;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.refresh.PtrClassicFrameLayout;

public class HnRoomMicCoinActivity_ViewBinding implements Unbinder {
  private HnRoomMicCoinActivity target;

  public HnRoomMicCoinActivity_ViewBinding(HnRoomMicCoinActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HnRoomMicCoinActivity_ViewBinding(HnRoomMicCoinActivity target, View source) {
    this.target = target;

    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecycler'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.ptr_refresh, "field 'mRefresh'", PtrClassicFrameLayout.class);
    target.mLoadLayout = Utils.findRequiredViewAsType(source, com.hn.library.R.id.loading, "field 'mLoadLayout'", HnLoadingLayout.class);
  }

  @Override
  public void unbind() {
    HnRoomMicCoinActivity target = this.target;
    // Target is cleared first, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
    target.mRefresh = null;
    target.mLoadLayout = null;
  }
}
