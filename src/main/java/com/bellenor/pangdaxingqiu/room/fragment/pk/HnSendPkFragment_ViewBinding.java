/*
 * Wires the four annotated views of HnSendPkFragment, including the search TextView, from the
 * inflated layout, and releases them again. Each lookup fails at once if its id is missing or of
 * another type. unbind nulls all four fields and throws on a second call.
 */
package com.bellenor.pangdaxingqiu.room.fragment.pk;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daliwangluo.voiceapp.R;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.refresh.PtrClassicFrameLayout;

public class HnSendPkFragment_ViewBinding implements Unbinder {
  private HnSendPkFragment target;

  public HnSendPkFragment_ViewBinding(HnSendPkFragment target, View source) {
    this.target = target;

    target.rvSendPkList = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'rvSendPkList'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.ptr_refresh, "field 'mRefresh'", PtrClassicFrameLayout.class);
    target.mLoadLayout = Utils.findRequiredViewAsType(source, com.hn.library.R.id.loading, "field 'mLoadLayout'", HnLoadingLayout.class);
    // The search button's id is resolved through a different R class than recyclerview and
    // ptr_refresh.
    target.tvSearch = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.tvSearch, "field 'tvSearch'", TextView.class);
  }

  @Override
  public void unbind() {
    HnSendPkFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a repeated unbind reaches the throw above instead of nulling the
    // fields twice.
    this.target = null;

    target.rvSendPkList = null;
    target.mRefresh = null;
    target.mLoadLayout = null;
    target.tvSearch = null;
  }
}
