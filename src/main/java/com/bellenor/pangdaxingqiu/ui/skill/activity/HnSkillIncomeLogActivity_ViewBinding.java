/*
 * Binds the recycler, the refresh frame and the loading layout of HnSkillIncomeLogActivity by id
 * from a root view. findRequiredViewAsType fails when a view is missing or is of another type.
 * unbind clears the three fields and throws if it is called a second time.
 */
package com.bellenor.pangdaxingqiu.ui.skill.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daliwangluo.voiceapp.R;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.refresh.PtrClassicFrameLayout;

public class HnSkillIncomeLogActivity_ViewBinding implements Unbinder {
  private HnSkillIncomeLogActivity target;

  public HnSkillIncomeLogActivity_ViewBinding(HnSkillIncomeLogActivity target) {
    // The decor view is the root of the whole window, so the ids are found anywhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public HnSkillIncomeLogActivity_ViewBinding(HnSkillIncomeLogActivity target, View source) {
    this.target = target;

    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecycler'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.ptr_refresh, "field 'mRefresh'", PtrClassicFrameLayout.class);
    target.mLoadLayout = Utils.findRequiredViewAsType(source, com.hn.library.R.id.loading, "field 'mLoadLayout'", HnLoadingLayout.class);
  }

  @Override
  public void unbind() {
    HnSkillIncomeLogActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
    target.mRefresh = null;
    target.mLoadLayout = null;
  }
}
