/*
 * Binds the three view fields of HnCommunityDetailCommentFragment from an inflated view and clears
 * them again. The constructor looks up the recycler, refresh layout and loading layout by id, and
 * each lookup fails if the view is missing or has another type. unbind sets the fields to null and
 * works only once; a second call throws IllegalStateException.
 */
package com.bellenor.pangdaxingqiu.ui.community.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daliwangluo.voiceapp.R;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.refresh.PtrClassicFrameLayout;

public class HnCommunityDetailCommentFragment_ViewBinding implements Unbinder {
  private HnCommunityDetailCommentFragment target;

  public HnCommunityDetailCommentFragment_ViewBinding(HnCommunityDetailCommentFragment target,
      View source) {
    this.target = target;

    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecycler'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.ptr_refresh, "field 'mRefresh'", PtrClassicFrameLayout.class);
    target.mLoading = Utils.findRequiredViewAsType(source, com.hn.library.R.id.loading, "field 'mLoading'", HnLoadingLayout.class);
  }

  @Override
  public void unbind() {
    HnCommunityDetailCommentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
    target.mRefresh = null;
    target.mLoading = null;
  }
}
