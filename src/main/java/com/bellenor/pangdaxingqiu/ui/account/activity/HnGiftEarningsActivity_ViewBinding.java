/*
 * Binds the gift-earnings screen's views to the activity's fields and sends clicks on three of
 * them to the activity's onViewClicked. The second constructor looks up each view by id under a
 * root view and fails at once if an id is missing or has the wrong type. It also keeps the
 * clickable views so that unbind can remove their listeners. unbind may run once, after
 * construction; a second call throws.
 */
package com.bellenor.pangdaxingqiu.ui.account.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.library.tab.SlidingTabLayout;
import com.hn.library.view.edit.HnSkinTextView;
import com.bellenor.pangdaxingqiu.R;

public class HnGiftEarningsActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. unbind sets it to null, and that null is how a
   * cleared binding is recognised.
   */
  private HnGiftEarningsActivity target;

  /**
   * The clickable views are held here as well as in the target's fields, because unbind must reach
   * each of them to remove its listener.
   */
  private View mTvAllEarningNameView;

  private View mTvWithdrawView;

  private View mTvExchangeView;

  @UiThread
  public HnGiftEarningsActivity_ViewBinding(HnGiftEarningsActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // layout; the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HnGiftEarningsActivity_ViewBinding(final HnGiftEarningsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the description names the field and method so
    // the error says which binding failed.
    view = Utils.findRequiredView(source, R.id.mTvAllEarningName, "field 'mTvAllEarningName' and method 'onViewClicked'");
    target.mTvAllEarningName = Utils.castView(view, R.id.mTvAllEarningName, "field 'mTvAllEarningName'", HnSkinTextView.class);
    mTvAllEarningNameView = view;
    // DebouncingOnClickListener suppresses repeat clicks that arrive in quick succession, so a
    // fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvEarning = Utils.findRequiredViewAsType(source, R.id.mTvEarning, "field 'mTvEarning'", TextView.class);
    target.mSlidTab = Utils.findRequiredViewAsType(source, com.daliwangluo.voiceapp.R.id.mSlidTab, "field 'mSlidTab'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, com.dalriro.R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
    target.mTvSettlement = Utils.findRequiredViewAsType(source, R.id.mTvSettlement, "field 'mTvSettlement'", TextView.class);
    target.mTvDot = Utils.findRequiredViewAsType(source, R.id.mTvDot, "field 'mTvDot'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mTvWithdraw, "field 'mTvWithdraw' and method 'onViewClicked'");
    target.mTvWithdraw = Utils.castView(view, R.id.mTvWithdraw, "field 'mTvWithdraw'", TextView.class);
    mTvWithdrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // mTvExchange is only wired for clicks; the activity gets no field for it, so this saved
    // reference is the only way unbind can reach it.
    view = Utils.findRequiredView(source, R.id.mTvExchange, "method 'onViewClicked'");
    mTvExchangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HnGiftEarningsActivity target = this.target;
    // A second unbind fails here instead of clearing already-null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first leaves the binding marked as cleared before any field is touched.
    this.target = null;

    target.mTvAllEarningName = null;
    target.mTvEarning = null;
    target.mSlidTab = null;
    target.mViewPager = null;
    target.mTvSettlement = null;
    target.mTvDot = null;
    target.mTvWithdraw = null;

    // Removes the listeners, which capture target, so the views no longer hold a path back to the
    // activity.
    mTvAllEarningNameView.setOnClickListener(null);
    mTvAllEarningNameView = null;
    mTvWithdrawView.setOnClickListener(null);
    mTvWithdrawView = null;
    mTvExchangeView.setOnClickListener(null);
    mTvExchangeView = null;
  }
}
