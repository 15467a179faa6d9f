/*
 * Binds HnLiveReceivePkFragment's list, refresh layout and loading layout from its inflated view,
 * and clears them on unbind.
 */
package com.bellenor.pangdaxingqiu.live.fragment.pk;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daliwangluo.voiceapp.R;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.refresh.PtrClassicFrameLayout;

public class HnLiveReceivePkFragment_ViewBinding implements Unbinder {
  private HnLiveReceivePkFragment target;

  /**
   * Each lookup casts to the field's type. The ids come from two resource classes: the imported R
   * for the list and refresh views, and com.hn.library.R for the loading layout.
   */
  public HnLiveReceivePkFragment_ViewBinding(HnLiveReceivePkFragment target, View source) {
    this.target = target;

    target.rvSendPkList = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'rvSendPkList'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.ptr_refresh, "field 'mRefresh'", PtrClassicFrameLayout.class);
    target.mLoadLayout = Utils.findRequiredViewAsType(source, com.hn.library.R.id.loading, "field 'mLoadLayout'", HnLoadingLayout.class);
  }

  /**
   * A second unbind throws because target is already null. Afterwards, the fragment's null checks
   * on mRefresh and mLoadLayout keep late callbacks away from the cleared views.
   */
  @Override
  public void unbind() {
    HnLiveReceivePkFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSendPkList = null;
    target.mRefresh = null;
    target.mLoadLayout = null;
  }
}
