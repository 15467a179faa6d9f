/*
 * Binds the topic list fragment's recycler, refresh layout and loading layout by id from source
 * into its fields, and clears them in unbind.
 */
package com.bellenor.pangdaxingqiu.live.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daliwangluo.voiceapp.R;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.refresh.PtrClassicFrameLayout;

public class HnLiveRoomTopicListFragment_ViewBinding implements Unbinder {
  private HnLiveRoomTopicListFragment target;

  public HnLiveRoomTopicListFragment_ViewBinding(HnLiveRoomTopicListFragment target, View source) {
    this.target = target;

    // Each lookup throws when its id is missing from the layout. The first two ids come from the
    // imported R and the loading id from the library R.
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecycler'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.ptr_refresh, "field 'mRefresh'", PtrClassicFrameLayout.class);
    target.mLoadLayout = Utils.findRequiredViewAsType(source, com.hn.library.R.id.loading, "field 'mLoadLayout'", HnLoadingLayout.class);
  }

  @Override
  public void unbind() {
    HnLiveRoomTopicListFragment target = this.target;
    // The first call sets the target to null, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
    target.mRefresh = null;
    target.mLoadLayout = null;
  }
}
