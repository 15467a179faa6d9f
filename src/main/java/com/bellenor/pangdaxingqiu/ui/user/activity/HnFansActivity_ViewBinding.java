/*
 * Looks up the fans screen's list, pull-to-refresh container and loading-state layout in a root
 * view, assigns them to the activity's fields, and sets them back to null on unbind. The
 * one-argument constructor uses the window's decor view as that root, and each lookup fails if its
 * view is missing or has the wrong type.
 */
package com.bellenor.pangdaxingqiu.ui.user.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daliwangluo.voiceapp.R;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.refresh.PtrClassicFrameLayout;

public class HnFansActivity_ViewBinding implements Unbinder {
  private HnFansActivity target;

  public HnFansActivity_ViewBinding(HnFansActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HnFansActivity_ViewBinding(HnFansActivity target, View source) {
    this.target = target;

    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecycler'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.ptr_refresh, "field 'mRefresh'", PtrClassicFrameLayout.class);
    target.mLoadLayout = Utils.findRequiredViewAsType(source, com.hn.library.R.id.loading, "field 'mLoadLayout'", HnLoadingLayout.class);
  }

  @Override
  public void unbind() {
    HnFansActivity target = this.target;
    // A second unbind fails here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
    target.mRefresh = null;
    target.mLoadLayout = null;
  }
}
