/*
 * Binds five views of HnRankLiveFragment's layout to its fields by id, and clears them again. The
 * constructor looks up each view under source and assigns it. unbind nulls the same fields and the
 * stored target, so it belongs after the constructor and only once.
 */
package com.bellenor.pangdaxingqiu.ui.userrank.partyorlive;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daliwangluo.voiceapp.R;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.refresh.PtrClassicFrameLayout;

public class HnRankLiveFragment_ViewBinding implements Unbinder {
  private HnRankLiveFragment target;

  public HnRankLiveFragment_ViewBinding(HnRankLiveFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view has another type;
    // the quoted field name goes into that error message.
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecycler'", RecyclerView.class);
    target.mSpring = Utils.findRequiredViewAsType(source, R.id.ptr_refresh, "field 'mSpring'", PtrClassicFrameLayout.class);
    // The loading layout's id comes from the library's R class and rlLastRank's from the app
    // package's R class, unlike the other three.
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, com.hn.library.R.id.loading, "field 'mLoadingLayout'", HnLoadingLayout.class);
    target.rlLastRank = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.rlLastRank, "field 'rlLastRank'", RelativeLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
  }

  @Override
  public void unbind() {
    HnRankLiveFragment target = this.target;
    // A second unbind finds target null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
    target.mSpring = null;
    target.mLoadingLayout = null;
    target.rlLastRank = null;
    target.tvTime = null;
  }
}
