/*
 * Assigns the views of HnLoveWallFragment to its fields from a root view in the constructor and
 * clears them in unbind. Each lookup uses ButterKnife's required-view helper, which fails at bind
 * time if an id is absent or has the wrong type. No click listeners are attached here, so unbind
 * only nulls fields.
 */
package com.bellenor.pangdaxingqiu.ui.chat.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hn.library.banner.convenientbanner.ConvenientBanner;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.refresh.PtrClassicFrameLayout;
import com.bellenor.pangdaxingqiu.R;

public class HnLoveWallFragment_ViewBinding implements Unbinder {
  private HnLoveWallFragment target;

  public HnLoveWallFragment_ViewBinding(HnLoveWallFragment target, View source) {
    this.target = target;

    target.tvLoveWallQuestion = Utils.findRequiredViewAsType(source, R.id.tvLoveWallQuestion, "field 'tvLoveWallQuestion'", TextView.class);
    // The ids come from several R classes, so the layout must contain ids from each of those
    // packages.
    target.mRefresh = Utils.findRequiredViewAsType(source, com.daliwangluo.voiceapp.R.id.ptr_refresh, "field 'mRefresh'", PtrClassicFrameLayout.class);
    target.mLoadLayout = Utils.findRequiredViewAsType(source, com.hn.library.R.id.loading, "field 'mLoadLayout'", HnLoadingLayout.class);
    target.rvLoveWall = Utils.findRequiredViewAsType(source, com.daliwangluo.voiceapp.R.id.recyclerview, "field 'rvLoveWall'", RecyclerView.class);
    target.cbBanner = Utils.findRequiredViewAsType(source, R.id.cbBanner, "field 'cbBanner'", ConvenientBanner.class);
  }

  @Override
  public void unbind() {
    HnLoveWallFragment target = this.target;
    // A second unbind throws here because the first one nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLoveWallQuestion = null;
    target.mRefresh = null;
    target.mLoadLayout = null;
    target.rvLoveWall = null;
    target.cbBanner = null;
  }
}
