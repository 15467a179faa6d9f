/*
 * Binds the recycler, refresh frame and loading layout of `HnCommunityTipFragment` from the
 * inflated view by id, and `unbind` sets those fields back to null. A missing or wrongly typed
 * view makes `findRequiredViewAsType` fail, with the quoted field name identifying it.
 */
package com.bellenor.pangdaxingqiu.ui.community.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daliwangluo.voiceapp.R;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.refresh.PtrClassicFrameLayout;

public class HnCommunityTipFragment_ViewBinding implements Unbinder {
  private HnCommunityTipFragment target;

  public HnCommunityTipFragment_ViewBinding(HnCommunityTipFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mPtr = Utils.findRequiredViewAsType(source, R.id.ptr_refresh, "field 'mPtr'", PtrClassicFrameLayout.class);
    target.mLoading = Utils.findRequiredViewAsType(source, com.hn.library.R.id.loading, "field 'mLoading'", HnLoadingLayout.class);
  }

  @Override
  public void unbind() {
    HnCommunityTipFragment target = this.target;
    // Calling `unbind` after the target has already been cleared throws rather than clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mPtr = null;
    target.mLoading = null;
  }
}
