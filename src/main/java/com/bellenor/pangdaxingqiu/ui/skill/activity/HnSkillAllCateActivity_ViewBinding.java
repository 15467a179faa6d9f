/*
 * Binds HnSkillAllCateActivity's recycler, refresh frame and loading layout by id under a root
 * view, with no click handlers. The recycler and refresh ids come from the library's R class, and
 * the loading layout id comes from another R class, matching the activity's annotations. unbind
 * nulls the three fields and can run only once.
 */
package com.bellenor.pangdaxingqiu.ui.skill.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hn.library.R;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.refresh.PtrClassicFrameLayout;

public class HnSkillAllCateActivity_ViewBinding implements Unbinder {
  private HnSkillAllCateActivity target;

  public HnSkillAllCateActivity_ViewBinding(HnSkillAllCateActivity target) {
    // The content layout must already be set, since lookup starts at the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public HnSkillAllCateActivity_ViewBinding(HnSkillAllCateActivity target, View source) {
    this.target = target;

    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.mRecycler, "field 'mRecycler'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.mRefresh, "field 'mRefresh'", PtrClassicFrameLayout.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, com.dalriro.R.id.mLoadingLayout, "field 'mLoadingLayout'", HnLoadingLayout.class);
  }

  @Override
  public void unbind() {
    HnSkillAllCateActivity target = this.target;
    // Calling unbind twice throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
    target.mRefresh = null;
    target.mLoadingLayout = null;
  }
}
