/*
 * Binds the invite-earnings screen's views to the activity's fields, including views from the
 * library's resources, and sends clicks on the coin-exchange, diamond-exchange and withdraw views
 * to onViewClicked. Each lookup under the root view fails at once if an id is missing or the view
 * has the wrong type. The three clickable views are kept so unbind can remove their listeners.
 * unbind clears every bound field and listener and may run only once.
 */
package com.bellenor.pangdaxingqiu.ui.account.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.refresh.PtrClassicFrameLayout;
import com.bellenor.pangdaxingqiu.R;

public class HnInviteEarningsActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here means the bindings are already cleared.
   */
  private HnInviteEarningsActivity target;

  /**
   * Kept separately from the target's fields because the withdraw view has no field on the
   * activity, yet its listener must still be removed.
   */
  private View mTvExchargeCoinView;

  private View mTvExchargeDiamondView;

  private View mTvWithdrawView;

  @UiThread
  public HnInviteEarningsActivity_ViewBinding(HnInviteEarningsActivity target) {
    // The decor view is the search root, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HnInviteEarningsActivity_ViewBinding(final HnInviteEarningsActivity target, View source) {
    this.target = target;

    View view;
    target.mTvAllEarningName = Utils.findRequiredViewAsType(source, R.id.mTvAllEarningName, "field 'mTvAllEarningName'", TextView.class);
    target.mTvEarning = Utils.findRequiredViewAsType(source, R.id.mTvEarning, "field 'mTvEarning'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mTvExchargeCoin, "field 'mTvExchargeCoin' and method 'onViewClicked'");
    target.mTvExchargeCoin = Utils.castView(view, R.id.mTvExchargeCoin, "field 'mTvExchargeCoin'", TextView.class);
    mTvExchargeCoinView = view;
    // The debouncing listener ignores rapid repeat clicks, so a double tap starts the exchange
    // screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvExchargeDiamond, "field 'mTvExchargeDiamond' and method 'onViewClicked'");
    target.mTvExchargeDiamond = Utils.castView(view, R.id.mTvExchargeDiamond, "field 'mTvExchargeDiamond'", TextView.class);
    mTvExchargeDiamondView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRecycler = Utils.findRequiredViewAsType(source, com.hn.library.R.id.mRecycler, "field 'mRecycler'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, com.hn.library.R.id.mRefresh, "field 'mRefresh'", PtrClassicFrameLayout.class);
    // The loading layout's id comes from a different resource class than the other views; its
    // lookup fails in the same way if the id is not in this layout.
    target.mLoadLayout = Utils.findRequiredViewAsType(source, com.daliwangluo.voiceapp.R.id.mLoadLayout, "field 'mLoadLayout'", HnLoadingLayout.class);
    // The withdraw view is bound only for clicks, so this saved reference is the only handle
    // unbind has to remove its listener.
    view = Utils.findRequiredView(source, R.id.mTvWithdraw, "method 'onViewClicked'");
    mTvWithdrawView = view;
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
    HnInviteEarningsActivity target = this.target;
    // Throwing on a second call keeps unbind from dereferencing the views it already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvAllEarningName = null;
    target.mTvEarning = null;
    target.mTvExchargeCoin = null;
    target.mTvExchargeDiamond = null;
    target.mRecycler = null;
    target.mRefresh = null;
    target.mLoadLayout = null;

    // Removing the listeners drops the closures that capture target, so the views no longer keep
    // the activity reachable.
    mTvExchargeCoinView.setOnClickListener(null);
    mTvExchargeCoinView = null;
    mTvExchargeDiamondView.setOnClickListener(null);
    mTvExchargeDiamondView = null;
    mTvWithdrawView.setOnClickListener(null);
    mTvWithdrawView = null;
  }
}
