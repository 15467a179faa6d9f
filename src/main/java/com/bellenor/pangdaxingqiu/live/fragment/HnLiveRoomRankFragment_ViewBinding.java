/*
 * Binds the rank fragment's recycler, refresh layout and loading layout by id from source into its
 * fields, and clears them in unbind.
 */
package com.bellenor.pangdaxingqiu.live.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hn.library.R;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.refresh.PtrClassicFrameLayout;

public class HnLiveRoomRankFragment_ViewBinding implements Unbinder {
  private HnLiveRoomRankFragment target;

  public HnLiveRoomRankFragment_ViewBinding(HnLiveRoomRankFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the layout, so a mismatch shows up
    // at binding time.
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.mRecycler, "field 'mRecycler'", RecyclerView.class);
    target.mSpring = Utils.findRequiredViewAsType(source, R.id.mRefresh, "field 'mSpring'", PtrClassicFrameLayout.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mHnLoadingLayout, "field 'mLoadingLayout'", HnLoadingLayout.class);
  }

  @Override
  public void unbind() {
    HnLiveRoomRankFragment target = this.target;
    // The target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
    target.mSpring = null;
    target.mLoadingLayout = null;
  }
}
