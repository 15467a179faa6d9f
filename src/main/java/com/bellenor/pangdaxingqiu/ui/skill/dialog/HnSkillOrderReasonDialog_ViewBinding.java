/*
 * Connects HnSkillOrderReasonDialog's bound fields and its onViewClicked handler to views in a
 * given root view, and undoes all of it in unbind. The constructor looks up each view, and unbind
 * later nulls those fields and removes the click listeners.
 */
package com.bellenor.pangdaxingqiu.ui.skill.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.library.R;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.refresh.PtrClassicFrameLayout;

public class HnSkillOrderReasonDialog_ViewBinding implements Unbinder {
  private HnSkillOrderReasonDialog target;

  private View view7f0904c2;

  private View view7f0909a5;

  /**
   * Each lookup is required: a missing id or a view of the wrong type throws at once, before the
   * dialog is built.
   */
  public HnSkillOrderReasonDialog_ViewBinding(HnSkillOrderReasonDialog target, View source) {
    this.target = target;

    View view;
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.mRecycler, "field 'mRecycler'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, com.daliwangluo.voiceapp.R.id.ptr_refresh, "field 'mRefresh'", PtrClassicFrameLayout.class);
    target.mLoadLayout = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mLoadLayout'", HnLoadingLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mTvTitle, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mIvClose, "method 'onViewClicked'");
    // Kept so unbind can remove the close button's listener.
    view7f0904c2 = view;
    // Debouncing suppresses rapid repeat clicks, so a fast double tap calls onViewClicked only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mTvSure, "method 'onViewClicked'");
    // Kept so unbind can remove the confirm button's listener.
    view7f0909a5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HnSkillOrderReasonDialog target = this.target;
    // A second unbind throws, so each binding can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
    target.mRefresh = null;
    target.mLoadLayout = null;
    target.mTvTitle = null;

    // Removing the listeners means the views no longer reference the dialog.
    view7f0904c2.setOnClickListener(null);
    view7f0904c2 = null;
    view7f0909a5.setOnClickListener(null);
    view7f0909a5 = null;
  }
}
