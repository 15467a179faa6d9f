/*
 * Connects the three annotated view fields of HnReceivePkFragment to views in the inflated layout
 * and clears them again. The constructor fails as soon as an id is missing or has the wrong type.
 * unbind nulls the fields and may run only once.
 */
package com.bellenor.pangdaxingqiu.room.fragment.pk;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daliwangluo.voiceapp.R;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.refresh.PtrClassicFrameLayout;

public class HnReceivePkFragment_ViewBinding implements Unbinder {
  private HnReceivePkFragment target;

  public HnReceivePkFragment_ViewBinding(HnReceivePkFragment target, View source) {
    this.target = target;

    target.rvSendPkList = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'rvSendPkList'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.ptr_refresh, "field 'mRefresh'", PtrClassicFrameLayout.class);
    // This id is resolved through a different R class than the first two.
    target.mLoadLayout = Utils.findRequiredViewAsType(source, com.hn.library.R.id.loading, "field 'mLoadLayout'", HnLoadingLayout.class);
  }

  @Override
  public void unbind() {
    HnReceivePkFragment target = this.target;
    // A second call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSendPkList = null;
    target.mRefresh = null;
    target.mLoadLayout = null;
  }
}
