/*
 * Stores the gift fragment's grid and loading layout from the inflated root into the fragment's
 * fields. It throws if either id is missing or has an unexpected type. unbind nulls both fields.
 */
package com.bellenor.pangdaxingqiu.ui.userhome.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hn.library.loadstate.HnLoadingLayout;
import com.bellenor.pangdaxingqiu.R;

public class HnUserHomeGiftFragment_ViewBinding implements Unbinder {
  private HnUserHomeGiftFragment target;

  public HnUserHomeGiftFragment_ViewBinding(HnUserHomeGiftFragment target, View source) {
    this.target = target;

    target.rvGet = Utils.findRequiredViewAsType(source, R.id.rvGet, "field 'rvGet'", RecyclerView.class);
    target.mLoadLayout = Utils.findRequiredViewAsType(source, com.daliwangluo.voiceapp.R.id.mLoadLayout, "field 'mLoadLayout'", HnLoadingLayout.class);
  }

  @Override
  public void unbind() {
    HnUserHomeGiftFragment target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvGet = null;
    target.mLoadLayout = null;
  }
}
