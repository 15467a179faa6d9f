/*
 * Binds the guard fragment's recycler, refresh layout and loading layout to views in its inflated
 * layout, and clears them on unbind.
 */
package com.bellenor.pangdaxingqiu.ui.userrank.all;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hn.library.R;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.refresh.PtrClassicFrameLayout;

public class HnRoomRankGuardFragment_ViewBinding implements Unbinder {
  private HnRoomRankGuardFragment target;

  public HnRoomRankGuardFragment_ViewBinding(HnRoomRankGuardFragment target, View source) {
    this.target = target;

    // The recycler and refresh ids come from the library's R class and the loading layout id from
    // the app's R. The inflated layout must therefore contain views carrying both sets of ids.
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.mRecycler, "field 'mRecycler'", RecyclerView.class);
    target.mSpring = Utils.findRequiredViewAsType(source, R.id.mRefresh, "field 'mSpring'", PtrClassicFrameLayout.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mHnLoadingLayout, "field 'mLoadingLayout'", HnLoadingLayout.class);
  }

  @Override
  public void unbind() {
    HnRoomRankGuardFragment target = this.target;
    // Unbinding twice throws instead of clearing a fragment that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
    target.mSpring = null;
    target.mLoadingLayout = null;
  }
}
