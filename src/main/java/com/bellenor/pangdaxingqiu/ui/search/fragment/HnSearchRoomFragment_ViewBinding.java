/*
 * Looks up the room search fragment's six views by id in the inflated layout, stores them in its
 * fields, and clears them on unbind. findRequiredViewAsType fails when a view with that id is
 * missing or has another type, so the layout must contain all six.
 */
package com.bellenor.pangdaxingqiu.ui.search.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hn.library.R;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.refresh.PtrClassicFrameLayout;

public class HnSearchRoomFragment_ViewBinding implements Unbinder {
  private HnSearchRoomFragment target;

  public HnSearchRoomFragment_ViewBinding(HnSearchRoomFragment target, View source) {
    this.target = target;

    // The ids come from three R classes: the imported library R for the recycler and refresh
    // views, the voiceapp R for the loading layout, and the app's own R for the history views.
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.mRecycler, "field 'mRecycler'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.mRefresh, "field 'mRefresh'", PtrClassicFrameLayout.class);
    target.mLoadLayout = Utils.findRequiredViewAsType(source, com.daliwangluo.voiceapp.R.id.mLoading, "field 'mLoadLayout'", HnLoadingLayout.class);
    target.mRlHistory = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mRlHistory, "field 'mRlHistory'", RelativeLayout.class);
    target.mFlowTag = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mFlowTag, "field 'mFlowTag'", RecyclerView.class);
    target.mIvDelete = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mIvDelete, "field 'mIvDelete'", ImageView.class);
  }

  @Override
  public void unbind() {
    HnSearchRoomFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each field, so the fragment keeps no views once its bindings are cleared.
    target.mRecycler = null;
    target.mRefresh = null;
    target.mLoadLayout = null;
    target.mRlHistory = null;
    target.mFlowTag = null;
    target.mIvDelete = null;
  }
}
