/*
 * ButterKnife binding that assigns the activity's view fields by id and clears them on unbind. The
 * one-argument constructor searches from the window's decor view, so the content view must already
 * be set. unbind may run only once.
 */
package com.bellenor.pangdaxingqiu.ui.skill.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.refresh.PtrClassicFrameLayout;
import com.bellenor.pangdaxingqiu.R;

public class HnSkillContributionRankActivity_ViewBinding implements Unbinder {
  private HnSkillContributionRankActivity target;

  public HnSkillContributionRankActivity_ViewBinding(HnSkillContributionRankActivity target) {
    // Delegates using the decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  public HnSkillContributionRankActivity_ViewBinding(HnSkillContributionRankActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given class;
    // the string names the field in that error.
    target.mTvDot = Utils.findRequiredViewAsType(source, R.id.mTvDot, "field 'mTvDot'", TextView.class);
    target.mTvDotHint = Utils.findRequiredViewAsType(source, R.id.mTvDotHint, "field 'mTvDotHint'", TextView.class);
    target.mTvNum = Utils.findRequiredViewAsType(source, R.id.mTvNum, "field 'mTvNum'", TextView.class);
    target.mTvDotName = Utils.findRequiredViewAsType(source, R.id.mTvDotName, "field 'mTvDotName'", TextView.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, com.hn.library.R.id.mRecycler, "field 'mRecycler'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, com.hn.library.R.id.mRefresh, "field 'mRefresh'", PtrClassicFrameLayout.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, com.dalriro.R.id.mLoadingLayout, "field 'mLoadingLayout'", HnLoadingLayout.class);
  }

  @Override
  public void unbind() {
    HnSkillContributionRankActivity target = this.target;
    // A second unbind fails fast instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so the binding no longer holds the
    // activity.
    this.target = null;

    target.mTvDot = null;
    target.mTvDotHint = null;
    target.mTvNum = null;
    target.mTvDotName = null;
    target.mRecycler = null;
    target.mRefresh = null;
    target.mLoadingLayout = null;
  }
}
