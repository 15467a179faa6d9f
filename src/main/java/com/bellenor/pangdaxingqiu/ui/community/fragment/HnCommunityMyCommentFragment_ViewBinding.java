/*
 * Binds the recycler, refresh frame and loading layout of `HnCommunityMyCommentFragment` by view
 * id when constructed, and clears them in `unbind`. `findRequiredViewAsType` fails if an id is
 * absent or has another type, and it passes the field name along to identify the field.
 */
package com.bellenor.pangdaxingqiu.ui.community.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daliwangluo.voiceapp.R;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.refresh.PtrClassicFrameLayout;

public class HnCommunityMyCommentFragment_ViewBinding implements Unbinder {
  private HnCommunityMyCommentFragment target;

  public HnCommunityMyCommentFragment_ViewBinding(HnCommunityMyCommentFragment target,
      View source) {
    this.target = target;

    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecycler'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.ptr_refresh, "field 'mRefresh'", PtrClassicFrameLayout.class);
    target.mLoading = Utils.findRequiredViewAsType(source, com.hn.library.R.id.loading, "field 'mLoading'", HnLoadingLayout.class);
  }

  @Override
  public void unbind() {
    HnCommunityMyCommentFragment target = this.target;
    // A second `unbind` finds `target` already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
    target.mRefresh = null;
    target.mLoading = null;
  }
}
