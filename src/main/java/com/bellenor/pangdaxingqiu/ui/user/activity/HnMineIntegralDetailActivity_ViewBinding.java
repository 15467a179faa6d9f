/*
 * Binds HnMineIntegralDetailActivity's recycler, refresh frame and loading layout fields from a
 * view tree, and sets them to null on unbind.
 */
package com.bellenor.pangdaxingqiu.ui.user.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daliwangluo.voiceapp.R;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.refresh.PtrClassicFrameLayout;

public class HnMineIntegralDetailActivity_ViewBinding implements Unbinder {
  private HnMineIntegralDetailActivity target;

  /**
   * Uses the activity window's decor view as the root for the lookups.
   */
  public HnMineIntegralDetailActivity_ViewBinding(HnMineIntegralDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HnMineIntegralDetailActivity_ViewBinding(HnMineIntegralDetailActivity target, View source) {
    this.target = target;

    // Each lookup fails immediately, naming the field, if an id is absent or the view is of
    // another type. The loading id comes from com.hn.library.R and the others from the imported R.
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecycler'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.ptr_refresh, "field 'mRefresh'", PtrClassicFrameLayout.class);
    target.mLoadLayout = Utils.findRequiredViewAsType(source, com.hn.library.R.id.loading, "field 'mLoadLayout'", HnLoadingLayout.class);
  }

  @Override
  public void unbind() {
    HnMineIntegralDetailActivity target = this.target;
    // Calling unbind twice throws. The first call drops target and clears the three fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
    target.mRefresh = null;
    target.mLoadLayout = null;
  }
}
