/*
 * Connects the party home fragment's layout views to its fields and forwards clicks on the
 * public-chat icon to onBindClick. The constructor looks up each required view in source, casts it
 * to the field's type and stores it on the target. unbind clears every bound field and detaches
 * the listener, and a second call throws.
 */
package com.bellenor.pangdaxingqiu.ui.home.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daliwangluo.voiceapp.R;
import com.hn.library.banner.mzbanner.MZBannerView;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.refresh.PtrClassicFrameLayout;
import com.hn.library.tab.SlidingTabLayout;
import com.bellenor.pangdaxingqiu.widget.scollorlayout.ScrollableViewPagerLayout;

public class HnHomePartyFragment_ViewBinding implements Unbinder {
  private HnHomePartyFragment target;

  /**
   * The only view given a listener here. It is kept so that unbind can remove that listener.
   */
  private View viewPublicChat;

  public HnHomePartyFragment_ViewBinding(final HnHomePartyFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup fails if the id is missing from source or the view is not of the given class.
    // The string names the field for the error message.
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.ptr_refresh, "field 'mRefresh'", PtrClassicFrameLayout.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.sliding_tab_layout, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.loading_layout, "field 'mLoadingLayout'", HnLoadingLayout.class);
    target.mRlBanner = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mRlBanner, "field 'mRlBanner'", LinearLayout.class);
    target.mBanner = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mBanner, "field 'mBanner'", MZBannerView.class);
    target.mScrollableViewPagerLayout = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.scroll_layout, "field 'mScrollableViewPagerLayout'", ScrollableViewPagerLayout.class);
    // One lookup serves two purposes: castView stores the icon as a field, and the same view
    // receives the debounced click listener.
    view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mIvPublicChat, "field 'mIvPublicChat' and method 'onBindClick'");
    target.mIvPublicChat = Utils.castView(view, com.bellenor.pangdaxingqiu.R.id.mIvPublicChat, "field 'mIvPublicChat'", FrescoImageView.class);
    viewPublicChat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBindClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HnHomePartyFragment target = this.target;
    // target is nulled first, so calling unbind again throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefresh = null;
    target.mTabLayout = null;
    target.mViewPager = null;
    target.mLoadingLayout = null;
    target.mRlBanner = null;
    target.mBanner = null;
    target.mScrollableViewPagerLayout = null;
    target.mIvPublicChat = null;

    // Removing the listener drops the anonymous class's captured reference to the fragment.
    viewPublicChat.setOnClickListener(null);
    viewPublicChat = null;
  }
}
