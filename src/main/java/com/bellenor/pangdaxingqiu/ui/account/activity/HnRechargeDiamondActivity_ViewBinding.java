/*
 * Connects HnRechargeDiamondActivity's views to its fields and sends four views' clicks to its
 * onViewClicked. mTvPhoneNum and ivCheckPolicy are found once, cast into fields, and given
 * listeners; mTvCoinBill and mTvRechargeServer only get listeners. unbind sets the seven fields to
 * null, removes the four listeners and throws if called twice.
 */
package com.bellenor.pangdaxingqiu.ui.account.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.library.recycler.HnMeaRecyclerView;
import com.bellenor.pangdaxingqiu.R;

public class HnRechargeDiamondActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; null after unbind.
   */
  private HnRechargeDiamondActivity target;

  /**
   * These fields keep the clickable views so unbind can remove their listeners.
   */
  private View view7f090902;

  private View view7f090232;

  private View view7f0907d4;

  private View view7f090928;

  /**
   * Searches from the window's decor view, so the content view must already be set.
   */
  public HnRechargeDiamondActivity_ViewBinding(HnRechargeDiamondActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HnRechargeDiamondActivity_ViewBinding(final HnRechargeDiamondActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTvCoinName = Utils.findRequiredViewAsType(source, R.id.mTvCoinName, "field 'mTvCoinName'", TextView.class);
    // The field mTvCoinNum is bound to the layout id mTvCoin.
    target.mTvCoinNum = Utils.findRequiredViewAsType(source, R.id.mTvCoin, "field 'mTvCoinNum'", TextView.class);
    // The recycler's id comes from the library module's R class.
    target.mRecycler = Utils.findRequiredViewAsType(source, com.hn.library.R.id.mRecycler, "field 'mRecycler'", HnMeaRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.mTvPhoneNum, "field 'mTvPhoneNum' and method 'onViewClicked'");
    target.mTvPhoneNum = Utils.castView(view, R.id.mTvPhoneNum, "field 'mTvPhoneNum'", TextView.class);
    view7f090902 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvWeixinNum = Utils.findRequiredViewAsType(source, R.id.mTvWeixinNum, "field 'mTvWeixinNum'", TextView.class);
    target.mFrame = Utils.findRequiredViewAsType(source, R.id.mFrame, "field 'mFrame'", FrameLayout.class);
    // Here ivCheckPolicy is an ImageView that also takes clicks, which differs from the coin
    // screen's CheckBox that is only stored.
    view = Utils.findRequiredView(source, R.id.ivCheckPolicy, "field 'ivCheckPolicy' and method 'onViewClicked'");
    target.ivCheckPolicy = Utils.castView(view, R.id.ivCheckPolicy, "field 'ivCheckPolicy'", ImageView.class);
    view7f090232 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvCoinBill, "method 'onViewClicked'");
    view7f0907d4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvRechargeServer, "method 'onViewClicked'");
    view7f090928 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HnRechargeDiamondActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCoinName = null;
    target.mTvCoinNum = null;
    target.mRecycler = null;
    target.mTvPhoneNum = null;
    target.mTvWeixinNum = null;
    target.mFrame = null;
    target.ivCheckPolicy = null;

    // Listeners are removed before their references are dropped, so the detached views no longer
    // reach the activity.
    view7f090902.setOnClickListener(null);
    view7f090902 = null;
    view7f090232.setOnClickListener(null);
    view7f090232 = null;
    view7f0907d4.setOnClickListener(null);
    view7f0907d4 = null;
    view7f090928.setOnClickListener(null);
    view7f090928 = null;
  }
}
