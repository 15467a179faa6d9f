/*
 * ButterKnife binding that looks up HnExchangeCoinActivity's five annotated views by id, assigns
 * them to its fields, and clears them again on unbind.
 */
package com.bellenor.pangdaxingqiu.ui.account.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hn.library.loadstate.HnLoadingLayout;
import com.bellenor.pangdaxingqiu.R;

public class HnExchangeCoinActivity_ViewBinding implements Unbinder {
  private HnExchangeCoinActivity target;

  /**
   * Uses the window's decor view as the search root, so the content layout must already be set.
   */
  public HnExchangeCoinActivity_ViewBinding(HnExchangeCoinActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HnExchangeCoinActivity_ViewBinding(HnExchangeCoinActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view is of another type.
    target.mTvEarning = Utils.findRequiredViewAsType(source, R.id.mTvEarning, "field 'mTvEarning'", TextView.class);
    target.mTvExchangeName = Utils.findRequiredViewAsType(source, R.id.mTvExchangeName, "field 'mTvExchangeName'", TextView.class);
    target.mTvHint = Utils.findRequiredViewAsType(source, R.id.mTvHint, "field 'mTvHint'", TextView.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, com.hn.library.R.id.mRecycler, "field 'mRecycler'", RecyclerView.class);
    target.mLoadLayout = Utils.findRequiredViewAsType(source, com.daliwangluo.voiceapp.R.id.mLoadLayout, "field 'mLoadLayout'", HnLoadingLayout.class);
  }

  @Override
  public void unbind() {
    HnExchangeCoinActivity target = this.target;
    // A second unbind throws. The target reference is dropped before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvEarning = null;
    target.mTvExchangeName = null;
    target.mTvHint = null;
    target.mRecycler = null;
    target.mLoadLayout = null;
  }
}
