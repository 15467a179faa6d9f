/*
 * Finds the activity's RecyclerView, pull-to-refresh container and loading layout under a root
 * view and writes them into the activity's fields, and unbind sets those fields back to null. The
 * one-argument constructor uses the window's decor view as the root, so the content view must
 * already be set. A binding can be cleared only once, because unbind nulls target and a second
 * call throws.
 */
package com.bellenor.pangdaxingqiu.ui.mall.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daliwangluo.voiceapp.R;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.refresh.PtrClassicFrameLayout;

public class HnPersonalityMallMoreActivity_ViewBinding implements Unbinder {

  private HnPersonalityMallMoreActivity target;

  public HnPersonalityMallMoreActivity_ViewBinding(HnPersonalityMallMoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HnPersonalityMallMoreActivity_ViewBinding(HnPersonalityMallMoreActivity target,
      View source) {
    this.target = target;

    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recyclerview,
        "field 'mRecycler'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.ptr_refresh, "field 'mRefresh'",
        PtrClassicFrameLayout.class);
    // The loading layout's id is taken from the library's R class, not the app's.
    target.mLoadLayout = Utils
        .findRequiredViewAsType(source, com.hn.library.R.id.loading, "field 'mLoadLayout'",
            HnLoadingLayout.class);
  }

  @Override
  public void unbind() {
    HnPersonalityMallMoreActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mRecycler = null;
    target.mRefresh = null;
    target.mLoadLayout = null;
  }
}
