/*
 * Binds the views of HnSkillManitoExclusiveMyActivity's layout to that activity's fields and later
 * releases them. A constructor looks up each id under a root view and assigns the view to the
 * matching activity field. unbind() then nulls each of those fields and the stored target, and may
 * run only once per binding.
 */
package com.bellenor.pangdaxingqiu.ui.skill.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hn.library.banner.mzbanner.MZBannerView;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.recycler.HnMeaRecyclerView;
import com.bellenor.pangdaxingqiu.R;

public class HnSkillManitoExclusiveMyActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. unbind() sets this to null and afterwards refuses a second
   * call.
   */
  private HnSkillManitoExclusiveMyActivity target;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set or the required lookups fail.
   */
  public HnSkillManitoExclusiveMyActivity_ViewBinding(HnSkillManitoExclusiveMyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HnSkillManitoExclusiveMyActivity_ViewBinding(HnSkillManitoExclusiveMyActivity target,
      View source) {
    this.target = target;

    // Each lookup must find a view of the stated type under source, or butterknife's Utils throws
    // an exception quoting the field text. Renaming an id or changing a view's type in the layout
    // therefore breaks construction.
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.mTvName, "field 'mTvName'", TextView.class);
    target.mIvLvLeft = Utils.findRequiredViewAsType(source, R.id.mIvLvLeft, "field 'mIvLvLeft'", ImageView.class);
    target.mIvImg = Utils.findRequiredViewAsType(source, R.id.mIvImg, "field 'mIvImg'", FrescoImageView.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.mBanner, "field 'mBanner'", MZBannerView.class);
    target.mRlBanner = Utils.findRequiredViewAsType(source, R.id.mRlBanner, "field 'mRlBanner'", RelativeLayout.class);
    target.tvProLevel = Utils.findRequiredViewAsType(source, R.id.tvProLevel, "field 'tvProLevel'", TextView.class);
    target.tvMyBoss = Utils.findRequiredViewAsType(source, R.id.tvMyBoss, "field 'tvMyBoss'", TextView.class);
    target.tvBossTotal = Utils.findRequiredViewAsType(source, R.id.tvBossTotal, "field 'tvBossTotal'", TextView.class);
    target.tvBossWeek = Utils.findRequiredViewAsType(source, R.id.tvBossWeek, "field 'tvBossWeek'", TextView.class);
    target.tvBossWeekUp = Utils.findRequiredViewAsType(source, R.id.tvBossWeekUp, "field 'tvBossWeekUp'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tvTotal, "field 'tvTotal'", TextView.class);
    target.tvRewardDetail = Utils.findRequiredViewAsType(source, R.id.tvRewardDetail, "field 'tvRewardDetail'", TextView.class);
    target.tvTodayDot = Utils.findRequiredViewAsType(source, R.id.tvTodayDot, "field 'tvTodayDot'", TextView.class);
    target.tvWeekDot = Utils.findRequiredViewAsType(source, R.id.tvWeekDot, "field 'tvWeekDot'", TextView.class);
    target.tvLastWeekDot = Utils.findRequiredViewAsType(source, R.id.tvLastWeekDot, "field 'tvLastWeekDot'", TextView.class);
    target.tvMoreService = Utils.findRequiredViewAsType(source, R.id.tvMoreService, "field 'tvMoreService'", TextView.class);
    target.rvRule = Utils.findRequiredViewAsType(source, R.id.rvRule, "field 'rvRule'", HnMeaRecyclerView.class);
    // This id is taken from com.daliwangluo.voiceapp.R rather than the imported R, so that class
    // must define mRecyclerDailyTask with the id used in this layout.
    target.mRecyclerDailyTask = Utils.findRequiredViewAsType(source, com.daliwangluo.voiceapp.R.id.mRecyclerDailyTask, "field 'mRecyclerDailyTask'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HnSkillManitoExclusiveMyActivity target = this.target;
    // A second unbind() on the same binding throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the views be collected once the view tree is gone. Any later
    // use of these fields in the activity sees null.
    target.mTvName = null;
    target.mIvLvLeft = null;
    target.mIvImg = null;
    target.mBanner = null;
    target.mRlBanner = null;
    target.tvProLevel = null;
    target.tvMyBoss = null;
    target.tvBossTotal = null;
    target.tvBossWeek = null;
    target.tvBossWeekUp = null;
    target.tvTotal = null;
    target.tvRewardDetail = null;
    target.tvTodayDot = null;
    target.tvWeekDot = null;
    target.tvLastWeekDot = null;
    target.tvMoreService = null;
    target.rvRule = null;
    target.mRecyclerDailyTask = null;
  }
}
