/*
 * Binds each annotated view field of the broadcast fragment to its view by id, and releases them
 * all again on unbind.
 */
package com.bellenor.pangdaxingqiu.ui.chat.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daliwangluo.voiceapp.R;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.refresh.PtrClassicFrameLayout;

public class HnAllServerBroadcastFragment_ViewBinding implements Unbinder {
  private HnAllServerBroadcastFragment target;

  /**
   * findRequiredViewAsType fails if an id is missing or has the wrong view type, naming the field
   * in its message.
   */
  public HnAllServerBroadcastFragment_ViewBinding(HnAllServerBroadcastFragment target,
      View source) {
    this.target = target;

    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.ptr_refresh, "field 'mRefresh'", PtrClassicFrameLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.loading = Utils.findRequiredViewAsType(source, com.hn.library.R.id.loading, "field 'loading'", HnLoadingLayout.class);
    target.clRoot = Utils.findRequiredViewAsType(source, R.id.clRoot, "field 'clRoot'", ConstraintLayout.class);
    target.ivHeader = Utils.findRequiredViewAsType(source, com.calnotix.chatui.R.id.ivHeader, "field 'ivHeader'", FrescoImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, com.calnotix.chatui.R.id.tvName, "field 'tvName'", TextView.class);
    target.tvCoin = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.tvCoin, "field 'tvCoin'", TextView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.tvHint, "field 'tvHint'", TextView.class);
  }

  @Override
  public void unbind() {
    HnAllServerBroadcastFragment target = this.target;
    // A binding can be cleared only once; a second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null lets the fragment drop its view references, which is why the
    // fragment code checks them for null.
    target.mRefresh = null;
    target.recyclerView = null;
    target.loading = null;
    target.clRoot = null;
    target.ivHeader = null;
    target.tvName = null;
    target.tvCoin = null;
    target.tvHint = null;
  }
}
