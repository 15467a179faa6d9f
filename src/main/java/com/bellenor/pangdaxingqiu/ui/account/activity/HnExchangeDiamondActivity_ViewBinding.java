/*
 * Binds five views of an HnExchangeDiamondActivity into its fields from a root view, and clears
 * them again in unbind. The one-argument constructor uses the activity window's decor view as that
 * root and hands off to the two-argument constructor, which does every lookup. unbind nulls the
 * same five fields and can succeed only once per binding object.
 */
package com.bellenor.pangdaxingqiu.ui.account.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hn.library.loadstate.HnLoadingLayout;
import com.bellenor.pangdaxingqiu.R;

public class HnExchangeDiamondActivity_ViewBinding implements Unbinder {
  private HnExchangeDiamondActivity target;

  public HnExchangeDiamondActivity_ViewBinding(HnExchangeDiamondActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HnExchangeDiamondActivity_ViewBinding(HnExchangeDiamondActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the requested class, and the
    // quoted field name appears in that error. The ids come from three different R classes.
    target.mTvEarning = Utils.findRequiredViewAsType(source, R.id.mTvEarning, "field 'mTvEarning'", TextView.class);
    target.mTvExchangeName = Utils.findRequiredViewAsType(source, R.id.mTvExchangeName, "field 'mTvExchangeName'", TextView.class);
    target.mTvHint = Utils.findRequiredViewAsType(source, R.id.mTvHint, "field 'mTvHint'", TextView.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, com.hn.library.R.id.mRecycler, "field 'mRecycler'", RecyclerView.class);
    target.mLoadLayout = Utils.findRequiredViewAsType(source, com.daliwangluo.voiceapp.R.id.mLoadLayout, "field 'mLoadLayout'", HnLoadingLayout.class);
  }

  @Override
  public void unbind() {
    HnExchangeDiamondActivity target = this.target;
    // target is set to null before the fields are cleared, so a second call to unbind throws here
    // rather than running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvEarning = null;
    target.mTvExchangeName = null;
    target.mTvHint = null;
    target.mRecycler = null;
    target.mLoadLayout = null;
  }
}
