/*
 * Butter Knife binding for HnSearchTipFragment. It fills the fragment's list, refresh frame and
 * loading layout from the inflated view, and unbind sets them back to null. The loading layout
 * uses the voiceapp id, matching its @BindView.
 */
package com.bellenor.pangdaxingqiu.ui.search.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hn.library.R;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.refresh.PtrClassicFrameLayout;

public class HnSearchTipFragment_ViewBinding implements Unbinder {
  private HnSearchTipFragment target;

  public HnSearchTipFragment_ViewBinding(HnSearchTipFragment target, View source) {
    this.target = target;

    // Butter Knife throws if the view is missing or has the wrong type; the quoted field name is
    // used in that error message.
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.mRecycler, "field 'mRecycler'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.mRefresh, "field 'mRefresh'", PtrClassicFrameLayout.class);
    target.mLoadLayout = Utils.findRequiredViewAsType(source, com.daliwangluo.voiceapp.R.id.mLoading, "field 'mLoadLayout'", HnLoadingLayout.class);
  }

  @Override
  public void unbind() {
    HnSearchTipFragment target = this.target;
    // A second unbind throws, because the target is dropped the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
    target.mRefresh = null;
    target.mLoadLayout = null;
  }
}
