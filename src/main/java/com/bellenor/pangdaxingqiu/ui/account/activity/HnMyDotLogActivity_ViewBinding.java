/*
 * Binds HnMyDotLogActivity's recycler, pull-to-refresh frame and loading layout from a source view
 * tree, which by default is the activity window's decor view. It sets no click listeners. unbind
 * clears the three fields and works only once.
 */
package com.bellenor.pangdaxingqiu.ui.account.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daliwangluo.voiceapp.R;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.refresh.PtrClassicFrameLayout;

public class HnMyDotLogActivity_ViewBinding implements Unbinder {
  private HnMyDotLogActivity target;

  public HnMyDotLogActivity_ViewBinding(HnMyDotLogActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HnMyDotLogActivity_ViewBinding(HnMyDotLogActivity target, View source) {
    this.target = target;

    // The recycler and refresh ids come from the com.daliwangluo.voiceapp R class, while the
    // loading id comes from the library R class, and each lookup fails if its id is missing.
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecycler'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.ptr_refresh, "field 'mRefresh'", PtrClassicFrameLayout.class);
    target.mLoadLayout = Utils.findRequiredViewAsType(source, com.hn.library.R.id.loading, "field 'mLoadLayout'", HnLoadingLayout.class);
  }

  @Override
  public void unbind() {
    HnMyDotLogActivity target = this.target;
    // Setting target to null first makes a second unbind call throw instead of clearing fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
    target.mRefresh = null;
    target.mLoadLayout = null;
  }
}
