/*
 * Looks up the fragment's gift grid and page-indicator RecyclerViews in the inflated root view and
 * stores them on the fragment; unbind nulls both and may run only once.
 */
package com.bellenor.pangdaxingqiu.ui.gift.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hn.library.R;

public class HnGiftPagerFragment_ViewBinding implements Unbinder {
  private HnGiftPagerFragment target;

  public HnGiftPagerFragment_ViewBinding(HnGiftPagerFragment target, View source) {
    this.target = target;

    // The grid id comes from the library's resource class and the indicator id from the app's,
    // matching the fragment's own annotations.
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.mRecycler, "field 'mRecycler'", RecyclerView.class);
    target.mRecyclerIndicator = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mRecyclerIndicator, "field 'mRecyclerIndicator'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HnGiftPagerFragment target = this.target;
    // A null target means unbind already ran, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
    target.mRecyclerIndicator = null;
  }
}
