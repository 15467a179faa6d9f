/*
 * Binds the recycler, pull-to-refresh frame and loading layout of HnExchangeSelectActivity from a
 * root view, and nulls them in unbind. The one-argument constructor uses the activity window's
 * decor view as the root.
 */
package com.bellenor.pangdaxingqiu.ui.account.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daliwangluo.voiceapp.R;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.refresh.PtrClassicFrameLayout;

public class HnExchangeSelectActivity_ViewBinding implements Unbinder {
  private HnExchangeSelectActivity target;

  public HnExchangeSelectActivity_ViewBinding(HnExchangeSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HnExchangeSelectActivity_ViewBinding(HnExchangeSelectActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has another class. The ids come from two
    // R classes.
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecycler'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.ptr_refresh, "field 'mRefresh'", PtrClassicFrameLayout.class);
    target.mLoadLayout = Utils.findRequiredViewAsType(source, com.hn.library.R.id.loading, "field 'mLoadLayout'", HnLoadingLayout.class);
  }

  @Override
  public void unbind() {
    HnExchangeSelectActivity target = this.target;
    // A null target means unbind has already run, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
    target.mRefresh = null;
    target.mLoadLayout = null;
  }
}
