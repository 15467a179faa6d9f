/*
 * Binds the recycler, pull-to-refresh frame and loading layout of HnExchangeLogActivity from a
 * root view, and nulls them in unbind. The one-argument constructor uses the window's decor view
 * as the root.
 */
package com.bellenor.pangdaxingqiu.ui.account.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daliwangluo.voiceapp.R;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.refresh.PtrClassicFrameLayout;

public class HnExchangeLogActivity_ViewBinding implements Unbinder {
  private HnExchangeLogActivity target;

  public HnExchangeLogActivity_ViewBinding(HnExchangeLogActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HnExchangeLogActivity_ViewBinding(HnExchangeLogActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class makes the lookup throw, and the quoted field name
    // appears in the error.
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecycler'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.ptr_refresh, "field 'mRefresh'", PtrClassicFrameLayout.class);
    target.mLoadLayout = Utils.findRequiredViewAsType(source, com.hn.library.R.id.loading, "field 'mLoadLayout'", HnLoadingLayout.class);
  }

  @Override
  public void unbind() {
    HnExchangeLogActivity target = this.target;
    // The target is cleared first, so calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
    target.mRefresh = null;
    target.mLoadLayout = null;
  }
}
