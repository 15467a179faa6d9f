/*
 * Binds the recycler, pull-to-refresh layout and loading layout of HnRankPartyPkFragment by id;
 * unbind nulls those three fields and throws IllegalStateException if called a second time.
 */
package com.bellenor.pangdaxingqiu.ui.userrank.partyorlive;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daliwangluo.voiceapp.R;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.refresh.PtrClassicFrameLayout;
import com.bellenor.pangdaxingqiu.widget.NoScrollRecyclerView;

public class HnRankPartyPkFragment_ViewBinding implements Unbinder {
  private HnRankPartyPkFragment target;

  public HnRankPartyPkFragment_ViewBinding(HnRankPartyPkFragment target, View source) {
    this.target = target;

    // Looked up as NoScrollRecyclerView, so the view with this id must be of that type or binding
    // fails.
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecycler'", NoScrollRecyclerView.class);
    target.mSpring = Utils.findRequiredViewAsType(source, R.id.ptr_refresh, "field 'mSpring'", PtrClassicFrameLayout.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, com.hn.library.R.id.loading, "field 'mLoadingLayout'", HnLoadingLayout.class);
  }

  @Override
  public void unbind() {
    HnRankPartyPkFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
    target.mSpring = null;
    target.mLoadingLayout = null;
  }
}
