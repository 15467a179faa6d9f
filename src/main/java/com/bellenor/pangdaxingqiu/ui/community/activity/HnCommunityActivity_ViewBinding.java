/*
 * Connects HnCommunityActivity's view fields and its onClick handler to views in a layout. The
 * constructor finds the pager, the tab strip and the hint banner and sends clicks on the banner,
 * close icon and publish icon to target.onClick through debouncing listeners. unbind clears those
 * fields and listeners and may be called only once.
 */
package com.bellenor.pangdaxingqiu.ui.community.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.library.tab.SlidingTabLayout;
import com.bellenor.pangdaxingqiu.R;

public class HnCommunityActivity_ViewBinding implements Unbinder {
  private HnCommunityActivity target;

  private View mLlHintView;

  private View mIvCloseView;

  private View mIvPublishView;

  public HnCommunityActivity_ViewBinding(HnCommunityActivity target) {
    // With no view given, the activity window's decor view is the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  public HnCommunityActivity_ViewBinding(final HnCommunityActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, so the
    // layout must contain each bound view.
    target.mHomeViewpager = Utils.findRequiredViewAsType(source, R.id.home_viewpager, "field 'mHomeViewpager'", ViewPager.class);
    View view;
    // The banner is both a field and a click source, so it is kept in mLlHintView for unbind.
    view = Utils.findRequiredView(source, R.id.mLlHint, "field 'mLlHint' and method 'onClick'");
    target.mLlHint = Utils.castView(view, R.id.mLlHint, "field 'mLlHint'", RelativeLayout.class);
    mLlHintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The tab strip's id comes from the com.daliwangluo.voiceapp R class, not the app's own R.
    target.mSlidTab = Utils.findRequiredViewAsType(source, com.daliwangluo.voiceapp.R.id.mSlidTab, "field 'mSlidTab'", SlidingTabLayout.class);
    view = Utils.findRequiredView(source, R.id.mIvClose, "method 'onClick'");
    mIvCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mIvPublish, "method 'onClick'");
    mIvPublishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    HnCommunityActivity target = this.target;
    // A second unbind throws because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHomeViewpager = null;
    target.mLlHint = null;
    target.mSlidTab = null;

    // Listeners are removed so the views no longer call back into the activity after unbind.
    mLlHintView.setOnClickListener(null);
    mLlHintView = null;
    mIvCloseView.setOnClickListener(null);
    mIvCloseView = null;
    mIvPublishView.setOnClickListener(null);
    mIvPublishView = null;
  }
}
