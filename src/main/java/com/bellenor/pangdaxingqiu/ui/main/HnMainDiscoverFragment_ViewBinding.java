/*
 * Connects HnMainDiscoverFragment to its inflated layout. The constructor finds each required
 * view, stores it on the fragment and routes publish-button clicks to onViewClicked; unbind undoes
 * all of it.
 */
package com.bellenor.pangdaxingqiu.ui.main;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.library.tab.SlidingTabLayout;
import com.dalriro.R;

public class HnMainDiscoverFragment_ViewBinding implements Unbinder {
  private HnMainDiscoverFragment target;

  /**
   * Kept so unbind can detach the click listener after the fragment's own field has been nulled.
   */
  private View mSlPublishView;

  public HnMainDiscoverFragment_ViewBinding(HnMainDiscoverFragment target, View source) {
    this.target = target;

    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
    target.mSlidTab = Utils.findRequiredViewAsType(source, com.daliwangluo.voiceapp.R.id.mSlidTab, "field 'mSlidTab'", SlidingTabLayout.class);
    view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mSlPublish, "field 'mSlPublish' and method 'onViewClicked'");
    target.mSlPublish = Utils.castView(view, com.bellenor.pangdaxingqiu.R.id.mSlPublish, "field 'mSlPublish'", ImageView.class);
    mSlPublishView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one is handled, so
    // a double tap does not start two permission checks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewStatus = Utils.findRequiredView(source, com.daliwangluo.voiceapp.R.id.viewStatus, "field 'viewStatus'");
  }

  @Override
  public void unbind() {
    HnMainDiscoverFragment target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mSlidTab = null;
    target.mSlPublish = null;
    target.viewStatus = null;

    mSlPublishView.setOnClickListener(null);
    mSlPublishView = null;
  }
}
