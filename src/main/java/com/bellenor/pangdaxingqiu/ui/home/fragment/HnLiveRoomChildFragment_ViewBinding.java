/*
 * Links the live room fragment's recycler, refresh frame and loading layout to views found by id
 * in its inflated layout, and clears them on unbind. The constructor fills the fields from the
 * source view. unbind drops the target reference first, so a second call throws
 * IllegalStateException.
 */
package com.bellenor.pangdaxingqiu.ui.home.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daliwangluo.voiceapp.R;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.refresh.PtrClassicFrameLayout;

public class HnLiveRoomChildFragment_ViewBinding implements Unbinder {
  private HnLiveRoomChildFragment target;

  public HnLiveRoomChildFragment_ViewBinding(HnLiveRoomChildFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so common_layout must
    // contain all three views with these ids.
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecycler'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.ptr_refresh, "field 'mRefresh'", PtrClassicFrameLayout.class);
    target.mLoadLayout = Utils.findRequiredViewAsType(source, com.hn.library.R.id.loading, "field 'mLoadLayout'", HnLoadingLayout.class);
  }

  @Override
  public void unbind() {
    HnLiveRoomChildFragment target = this.target;
    // Unbinding works once only, because the target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
    target.mRefresh = null;
    target.mLoadLayout = null;
  }
}
