/*
 * Fills the list, refresh and loading fields of HnSkillSureOrderDiscountsDialog from the inflated
 * view and nulls them on unbind. It sets no click listeners, so unbind has only fields to clear.
 */
package com.bellenor.pangdaxingqiu.ui.skill.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hn.library.R;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.refresh.PtrClassicFrameLayout;

public class HnSkillSureOrderDiscountsDialog_ViewBinding implements Unbinder {
  private HnSkillSureOrderDiscountsDialog target;

  @UiThread
  public HnSkillSureOrderDiscountsDialog_ViewBinding(HnSkillSureOrderDiscountsDialog target,
      View source) {
    this.target = target;

    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.mRecycler, "field 'mRecycler'", RecyclerView.class);
    // The refresh container's id comes from a different R class than the other two ids, which
    // resolve through the library import.
    target.mRefresh = Utils.findRequiredViewAsType(source, com.daliwangluo.voiceapp.R.id.ptr_refresh, "field 'mRefresh'", PtrClassicFrameLayout.class);
    target.mLoadLayout = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mLoadLayout'", HnLoadingLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HnSkillSureOrderDiscountsDialog target = this.target;
    // A second unbind throws because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
    target.mRefresh = null;
    target.mLoadLayout = null;
  }
}
