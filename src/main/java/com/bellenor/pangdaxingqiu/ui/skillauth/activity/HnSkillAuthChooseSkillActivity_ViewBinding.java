/*
 * Links the activity's recycler, refresh layout and loading layout to the views with matching ids,
 * and sets the fields back to null on unbind.
 */
package com.bellenor.pangdaxingqiu.ui.skillauth.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hn.library.R;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.refresh.PtrClassicFrameLayout;

public class HnSkillAuthChooseSkillActivity_ViewBinding implements Unbinder {
  private HnSkillAuthChooseSkillActivity target;

  /**
   * Uses the window's decor view as the root, so the activity's content view must be set before
   * this binding is made.
   */
  public HnSkillAuthChooseSkillActivity_ViewBinding(HnSkillAuthChooseSkillActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HnSkillAuthChooseSkillActivity_ViewBinding(HnSkillAuthChooseSkillActivity target,
      View source) {
    this.target = target;

    // Throws if the id is missing or the view has another type.
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.mRecycler, "field 'mRecycler'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.mRefresh, "field 'mRefresh'", PtrClassicFrameLayout.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, com.dalriro.R.id.mLoadingLayout, "field 'mLoadingLayout'", HnLoadingLayout.class);
  }

  @Override
  public void unbind() {
    HnSkillAuthChooseSkillActivity target = this.target;
    // A second unbind throws, because the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
    target.mRefresh = null;
    target.mLoadingLayout = null;
  }
}
