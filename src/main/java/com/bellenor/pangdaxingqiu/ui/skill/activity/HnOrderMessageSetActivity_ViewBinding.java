/*
 * Connects HnOrderMessageSetActivity's list, refresh and loading fields to views found under a
 * source view, which defaults to the window's decor view. unbind clears those fields again.
 */
package com.bellenor.pangdaxingqiu.ui.skill.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daliwangluo.voiceapp.R;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.refresh.PtrClassicFrameLayout;

public class HnOrderMessageSetActivity_ViewBinding implements Unbinder {
  private HnOrderMessageSetActivity target;

  public HnOrderMessageSetActivity_ViewBinding(HnOrderMessageSetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HnOrderMessageSetActivity_ViewBinding(HnOrderMessageSetActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is absent or of another type, so the layout must
    // contain all three ids.
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecycler'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.ptr_refresh, "field 'mRefresh'", PtrClassicFrameLayout.class);
    target.mLoadLayout = Utils.findRequiredViewAsType(source, com.hn.library.R.id.loading, "field 'mLoadLayout'", HnLoadingLayout.class);
  }

  @Override
  public void unbind() {
    HnOrderMessageSetActivity target = this.target;
    // A second unbind throws, because target is set to null on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
    target.mRefresh = null;
    target.mLoadLayout = null;
  }
}
