/*
 * Connects the fragment's three @BindView fields to views found by id in the inflated layout, and
 * clears them again on unbind. Required lookups make a missing or wrongly typed view fail at bind
 * time rather than leave a null field. unbind may run only once; a second call throws
 * IllegalStateException because target has already been cleared.
 */
package com.bellenor.pangdaxingqiu.ui.home.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daliwangluo.voiceapp.R;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.refresh.PtrClassicFrameLayout;

public class HnHomeSkillChildFragment_ViewBinding implements Unbinder {
  private HnHomeSkillChildFragment target;

  public HnHomeSkillChildFragment_ViewBinding(HnHomeSkillChildFragment target, View source) {
    this.target = target;

    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecycler'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.ptr_refresh, "field 'mRefresh'", PtrClassicFrameLayout.class);
    target.mLoadLayout = Utils.findRequiredViewAsType(source, com.hn.library.R.id.loading, "field 'mLoadLayout'", HnLoadingLayout.class);
  }

  @Override
  public void unbind() {
    HnHomeSkillChildFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
    target.mRefresh = null;
    target.mLoadLayout = null;
  }
}
