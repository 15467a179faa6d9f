/*
 * Fills the list, refresh and loading fields from a root view, or from the window's decor view
 * when only the activity is passed.
 */
package com.bellenor.pangdaxingqiu.ui.skill.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daliwangluo.voiceapp.R;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.refresh.PtrClassicFrameLayout;

public class HnSkillManagerActivity_ViewBinding implements Unbinder {
  private HnSkillManagerActivity target;

  public HnSkillManagerActivity_ViewBinding(HnSkillManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HnSkillManagerActivity_ViewBinding(HnSkillManagerActivity target, View source) {
    this.target = target;

    // Each lookup is required and typed, so a missing view or one of another type fails here
    // rather than leaving a field that the activity later uses without checks.
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecycler'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.ptr_refresh, "field 'mRefresh'", PtrClassicFrameLayout.class);
    target.mLoadLayout = Utils.findRequiredViewAsType(source, com.hn.library.R.id.loading, "field 'mLoadLayout'", HnLoadingLayout.class);
  }

  @Override
  public void unbind() {
    HnSkillManagerActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
    target.mRefresh = null;
    target.mLoadLayout = null;
  }
}
