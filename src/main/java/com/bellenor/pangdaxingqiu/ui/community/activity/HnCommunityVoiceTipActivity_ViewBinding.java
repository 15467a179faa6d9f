/*
 * Binds the activity's list, refresh and loading fields by view id from a root view and clears
 * them again on unbind. The one-argument constructor uses the window's decor view as that root.
 */
package com.bellenor.pangdaxingqiu.ui.community.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daliwangluo.voiceapp.R;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.refresh.PtrClassicFrameLayout;

public class HnCommunityVoiceTipActivity_ViewBinding implements Unbinder {
  private HnCommunityVoiceTipActivity target;

  public HnCommunityVoiceTipActivity_ViewBinding(HnCommunityVoiceTipActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HnCommunityVoiceTipActivity_ViewBinding(HnCommunityVoiceTipActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is missing or the view has the
    // wrong type.
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecycler'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.ptr_refresh, "field 'mRefresh'", PtrClassicFrameLayout.class);
    target.mLoading = Utils.findRequiredViewAsType(source, com.hn.library.R.id.loading, "field 'mLoading'", HnLoadingLayout.class);
  }

  @Override
  public void unbind() {
    HnCommunityVoiceTipActivity target = this.target;
    // Unbinding a second time throws because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
    target.mRefresh = null;
    target.mLoading = null;
  }
}
