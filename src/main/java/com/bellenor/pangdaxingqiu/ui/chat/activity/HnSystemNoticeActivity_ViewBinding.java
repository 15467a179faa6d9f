/*
 * Finds the activity's three views by id, either under the window's decor view or under a given
 * root, and assigns them to its fields. unbind clears those fields again.
 */
package com.bellenor.pangdaxingqiu.ui.chat.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daliwangluo.voiceapp.R;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.refresh.PtrClassicFrameLayout;

public class HnSystemNoticeActivity_ViewBinding implements Unbinder {
  private HnSystemNoticeActivity target;

  public HnSystemNoticeActivity_ViewBinding(HnSystemNoticeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HnSystemNoticeActivity_ViewBinding(HnSystemNoticeActivity target, View source) {
    this.target = target;

    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecycler'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.ptr_refresh, "field 'mRefresh'", PtrClassicFrameLayout.class);
    // Uses the library's R for the loading id, while the other two ids come from the imported app
    // R.
    target.mLoadLayout = Utils.findRequiredViewAsType(source, com.hn.library.R.id.loading, "field 'mLoadLayout'", HnLoadingLayout.class);
  }

  @Override
  public void unbind() {
    HnSystemNoticeActivity target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
    target.mRefresh = null;
    target.mLoadLayout = null;
  }
}
