/*
 * Butter Knife binding for HnSearchUserFragment. It fills six view fields from the inflated
 * layout: the list and refresh frame by the library's ids, the loading layout by the voiceapp id,
 * and the history row, tag list and delete icon by the app's own ids. unbind releases the target
 * and sets all six fields to null. After that, getSearchData's null check on mRlHistory avoids
 * touching a cleared view.
 */
package com.bellenor.pangdaxingqiu.ui.search.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hn.library.R;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.refresh.PtrClassicFrameLayout;

public class HnSearchUserFragment_ViewBinding implements Unbinder {
  private HnSearchUserFragment target;

  public HnSearchUserFragment_ViewBinding(HnSearchUserFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another type, naming
    // the field in the message.
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.mRecycler, "field 'mRecycler'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.mRefresh, "field 'mRefresh'", PtrClassicFrameLayout.class);
    target.mLoadLayout = Utils.findRequiredViewAsType(source, com.daliwangluo.voiceapp.R.id.mLoading, "field 'mLoadLayout'", HnLoadingLayout.class);
    // The three history views use fully qualified app ids, because the imported R here is the
    // library's.
    target.mRlHistory = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mRlHistory, "field 'mRlHistory'", RelativeLayout.class);
    target.mFlowTag = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mFlowTag, "field 'mFlowTag'", RecyclerView.class);
    target.mIvDelete = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mIvDelete, "field 'mIvDelete'", ImageView.class);
  }

  @Override
  public void unbind() {
    HnSearchUserFragment target = this.target;
    // Calling unbind a second time throws, since the first call drops the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
    target.mRefresh = null;
    target.mLoadLayout = null;
    target.mRlHistory = null;
    target.mFlowTag = null;
    target.mIvDelete = null;
  }
}
