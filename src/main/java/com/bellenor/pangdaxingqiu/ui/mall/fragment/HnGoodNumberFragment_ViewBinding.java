/*
 * Fills the fragment's recycler, refresh and loading-layout fields from the inflated view, and
 * clears them on unbind.
 */
package com.bellenor.pangdaxingqiu.ui.mall.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daliwangluo.voiceapp.R;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.refresh.PtrClassicFrameLayout;

public class HnGoodNumberFragment_ViewBinding implements Unbinder {
  private HnGoodNumberFragment target;

  public HnGoodNumberFragment_ViewBinding(HnGoodNumberFragment target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view has another type, so layout
    // errors show at bind time.
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecycler'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.ptr_refresh, "field 'mRefresh'", PtrClassicFrameLayout.class);
    // This id comes from the library's R, while the other two come from the app's R.
    target.mLoadLayout = Utils.findRequiredViewAsType(source, com.hn.library.R.id.loading, "field 'mLoadLayout'", HnLoadingLayout.class);
  }

  @Override
  public void unbind() {
    HnGoodNumberFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a second unbind hits the check above and throws.
    this.target = null;

    target.mRecycler = null;
    target.mRefresh = null;
    target.mLoadLayout = null;
  }
}
