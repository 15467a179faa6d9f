/*
 * Binds the recycler, pull-to-refresh frame and loading layout of HnSkillLogDownFragment, and
 * nulls them in unbind. Calling unbind a second time throws IllegalStateException.
 */
package com.bellenor.pangdaxingqiu.ui.skill.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daliwangluo.voiceapp.R;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.refresh.PtrClassicFrameLayout;

public class HnSkillLogDownFragment_ViewBinding implements Unbinder {
  private HnSkillLogDownFragment target;

  public HnSkillLogDownFragment_ViewBinding(HnSkillLogDownFragment target, View source) {
    this.target = target;

    // The field mRecycler is bound to the layout id recyclerview, and mRefresh to ptr_refresh.
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecycler'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.ptr_refresh, "field 'mRefresh'", PtrClassicFrameLayout.class);
    // The loading layout's id, loading, is resolved through the hn library's R class rather than
    // the voiceapp R used above.
    target.mLoadLayout = Utils.findRequiredViewAsType(source, com.hn.library.R.id.loading, "field 'mLoadLayout'", HnLoadingLayout.class);
  }

  @Override
  public void unbind() {
    HnSkillLogDownFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
    target.mRefresh = null;
    target.mLoadLayout = null;
  }
}
