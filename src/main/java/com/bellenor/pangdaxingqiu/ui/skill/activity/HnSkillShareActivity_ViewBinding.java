/*
 * Binds the share activity's views: each required view is found by id in the source view, cast to
 * its field type and stored on the activity. The filter button is also wired to the activity's
 * click handler. unbind reverses everything, clearing every field and the click listener, and may
 * run only once.
 */
package com.bellenor.pangdaxingqiu.ui.skill.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daliwangluo.voiceapp.R;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.refresh.PtrClassicFrameLayout;
import com.hn.library.tab.SlidingTabLayout;
import com.hn.library.view.edit.HnSkinTextView;
import com.bellenor.pangdaxingqiu.widget.scollorlayout.ScrollableViewPagerLayout;

public class HnSkillShareActivity_ViewBinding implements Unbinder {
  private HnSkillShareActivity target;

  /**
   * Kept so that unbind can detach the click listener after the activity's field has been cleared.
   */
  private View mIvAllView;

  public HnSkillShareActivity_ViewBinding(HnSkillShareActivity target) {
    // Binds from the window's decor view, so every view in the activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  public HnSkillShareActivity_ViewBinding(final HnSkillShareActivity target, View source) {
    this.target = target;

    View view;
    target.mSlidTab = Utils.findRequiredViewAsType(source, R.id.mSlidTab, "field 'mSlidTab'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, com.dalriro.R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
    target.mScrollableViewPagerLayout = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.scrollable_layout, "field 'mScrollableViewPagerLayout'", ScrollableViewPagerLayout.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, com.hn.library.R.id.mRefresh, "field 'mRefresh'", PtrClassicFrameLayout.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, com.dalriro.R.id.mLoadingLayout, "field 'mLoadingLayout'", HnLoadingLayout.class);
    // The plain lookup comes first because the same view needs a click listener as well as a typed
    // field.
    view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mIvAll, "field 'mIvAll' and method 'onViewClicked'");
    target.mIvAll = Utils.castView(view, com.bellenor.pangdaxingqiu.R.id.mIvAll, "field 'mIvAll'", HnSkinTextView.class);
    mIvAllView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap cannot run onViewClicked
    // twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvHead1 = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mIvHead1, "field 'mIvHead1'", FrescoImageView.class);
    target.mIvHead2 = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mIvHead2, "field 'mIvHead2'", FrescoImageView.class);
    target.rlEnterROom = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.rlEnterROom, "field 'rlEnterROom'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HnSkillShareActivity target = this.target;
    // A second call fails here instead of nulling fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSlidTab = null;
    target.mViewPager = null;
    target.mScrollableViewPagerLayout = null;
    target.mRefresh = null;
    target.mLoadingLayout = null;
    target.mIvAll = null;
    target.mIvHead1 = null;
    target.mIvHead2 = null;
    target.rlEnterROom = null;

    mIvAllView.setOnClickListener(null);
    mIvAllView = null;
  }
}
