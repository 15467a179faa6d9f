/*
 * Binds the views of the community detail activity's layout into its fields and wires four of them
 * to its onViewClicked handler, following the ButterKnife Unbinder contract. The two-argument
 * constructor finds each required view in source and casts it where a type is given. The
 * one-argument constructor uses the activity window's decor view as source. Each clickable view is
 * also kept in a field here so unbind can detach its listener. unbind can run only once, and
 * afterwards every bound field of the activity is null.
 */
package com.bellenor.pangdaxingqiu.ui.community.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.library.R;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.recycler.HnMeaRecyclerView;
import com.hn.library.recycler.HnNoTouchMeaRecyclerView;
import com.hn.library.refresh.PtrClassicFrameLayout;
import com.hn.library.view.group.KeyboardLayout;
import com.bellenor.pangdaxingqiu.widget.scollorlayout.ScrollableViewPagerLayout;

public class HnCommunityDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in; it is set to null by unbind, which makes a second
   * unbind call throw.
   */
  private HnCommunityDetailActivity target;

  /**
   * The view wired to onViewClicked is kept here, and likewise in the next three fields, so unbind
   * can clear its click listener.
   */
  private View view7f0907ca;

  private View view7f0905f3;

  private View view7f0906f0;

  private View view7f0904ed;

  @UiThread
  public HnCommunityDetailActivity_ViewBinding(HnCommunityDetailActivity target) {
    // Uses the whole window's decor view as the lookup root, so the activity's content view must
    // already be set or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HnCommunityDetailActivity_ViewBinding(final HnCommunityDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Each findRequired call throws if the id is not under source, and the AsType form also throws
    // when the view is of another class; the quoted text is only used in that error message.
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.mRefresh, "field 'mRefresh'", PtrClassicFrameLayout.class);
    // The view is found untyped first so the same View can be cast into the field and also receive
    // the click listener.
    view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mTvChatMsg, "field 'mTvChatMsg' and method 'onViewClicked'");
    target.mTvChatMsg = Utils.castView(view, com.bellenor.pangdaxingqiu.R.id.mTvChatMsg, "field 'mTvChatMsg'", TextView.class);
    view7f0907ca = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before its posted reset runs, so a
    // fast double tap reaches onViewClicked once; the handler tells the views apart by the View it
    // gets.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvSend = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mTvSend, "field 'mTvSend'", TextView.class);
    view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mLlBottom, "field 'mLlBottom' and method 'onViewClicked'");
    target.mLlBottom = Utils.castView(view, com.bellenor.pangdaxingqiu.R.id.mLlBottom, "field 'mLlBottom'", RelativeLayout.class);
    view7f0905f3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mHnLoadingLayout, "field 'mLoadingLayout'", HnLoadingLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, com.dalriro.R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
    target.mScrollableViewPagerLayout = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.scrollable_layout, "field 'mScrollableViewPagerLayout'", ScrollableViewPagerLayout.class);
    target.empty_img = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.empty_img, "field 'empty_img'", FrescoImageView.class);
    target.llEmptyView = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.llEmptyView, "field 'llEmptyView'", LinearLayout.class);
    target.mLlHeader = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mLlHeader, "field 'mLlHeader'", LinearLayout.class);
    target.mKeyBoard = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mKeyBoard, "field 'mKeyBoard'", KeyboardLayout.class);
    target.mPostRecycler = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mPostRecycler, "field 'mPostRecycler'", HnNoTouchMeaRecyclerView.class);
    view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mRlGift, "field 'mRlGift' and method 'onViewClicked'");
    target.mRlGift = Utils.castView(view, com.bellenor.pangdaxingqiu.R.id.mRlGift, "field 'mRlGift'", RelativeLayout.class);
    view7f0906f0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvAllGiftNum = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mTvAllGiftNum, "field 'mTvAllGiftNum'", TextView.class);
    target.mTvNoGift = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mTvNoGift, "field 'mTvNoGift'", TextView.class);
    target.mRecyclerGift = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mRecyclerGift, "field 'mRecyclerGift'", HnMeaRecyclerView.class);
    view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mIvGiftSend, "field 'mIvGiftSend' and method 'onViewClicked'");
    target.mIvGiftSend = Utils.castView(view, com.bellenor.pangdaxingqiu.R.id.mIvGiftSend, "field 'mIvGiftSend'", FrescoImageView.class);
    view7f0904ed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlSendGiftRoot = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.rlSendGiftRoot, "field 'rlSendGiftRoot'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HnCommunityDetailActivity target = this.target;
    // Clearing target before the fields makes a repeated unbind fail here instead of nulling the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefresh = null;
    target.mTvChatMsg = null;
    target.mTvSend = null;
    target.mLlBottom = null;
    target.mLoadingLayout = null;
    target.mViewPager = null;
    target.mScrollableViewPagerLayout = null;
    target.empty_img = null;
    target.llEmptyView = null;
    target.mLlHeader = null;
    target.mKeyBoard = null;
    target.mPostRecycler = null;
    target.mRlGift = null;
    target.mTvAllGiftNum = null;
    target.mTvNoGift = null;
    target.mRecyclerGift = null;
    target.mIvGiftSend = null;
    target.rlSendGiftRoot = null;

    // The anonymous listeners capture target, so removing them stops these views from keeping the
    // activity reachable after unbind.
    view7f0907ca.setOnClickListener(null);
    view7f0907ca = null;
    view7f0905f3.setOnClickListener(null);
    view7f0905f3 = null;
    view7f0906f0.setOnClickListener(null);
    view7f0906f0 = null;
    view7f0904ed.setOnClickListener(null);
    view7f0904ed = null;
  }
}
