/*
 * Binds HnUserHomeCommunityActivity's three view fields by id. The one-argument constructor
 * searches the window's decor view, and the two-argument one searches any root view it is given.
 * unbind clears the fields and may run only once; a second call throws IllegalStateException.
 */
package com.bellenor.pangdaxingqiu.ui.userhome.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daliwangluo.voiceapp.R;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.refresh.PtrClassicFrameLayout;

public class HnUserHomeCommunityActivity_ViewBinding implements Unbinder {
  private HnUserHomeCommunityActivity target;

  public HnUserHomeCommunityActivity_ViewBinding(HnUserHomeCommunityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HnUserHomeCommunityActivity_ViewBinding(HnUserHomeCommunityActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails if an id is missing or its view has a different type, so the
    // layout must contain all three views.
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecycler'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.ptr_refresh, "field 'mRefresh'", PtrClassicFrameLayout.class);
    target.mLoading = Utils.findRequiredViewAsType(source, com.hn.library.R.id.loading, "field 'mLoading'", HnLoadingLayout.class);
  }

  @Override
  public void unbind() {
    HnUserHomeCommunityActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
    target.mRefresh = null;
    target.mLoading = null;
  }
}
