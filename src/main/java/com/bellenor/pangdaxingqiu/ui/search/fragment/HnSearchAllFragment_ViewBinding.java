/*
 * Connects HnSearchAllFragment's annotated fields to views in its layout and routes clicks on the
 * four More buttons to onViewClicked. The constructor looks up each id in source and throws if a
 * view is missing or has the wrong type. unbind later nulls those fields and removes the click
 * listeners. Each instance can unbind only once, because a second call finds target null and
 * throws.
 */
package com.bellenor.pangdaxingqiu.ui.search.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.recycler.HnMeaRecyclerView;
import com.hn.library.refresh.PtrClassicFrameLayout;
import com.bellenor.pangdaxingqiu.R;

public class HnSearchAllFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private HnSearchAllFragment target;

  /**
   * Kept only so that unbind can remove the listeners set on these views.
   */
  private View viewMoreUser;
  private View viewMoreSkill;
  private View viewMoreRoom;
  private View viewMoreTip;

  public HnSearchAllFragment_ViewBinding(final HnSearchAllFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerUser = Utils.findRequiredViewAsType(source, R.id.mRecyclerUser, "field 'mRecyclerUser'", HnMeaRecyclerView.class);
    target.mRecyclerSkill = Utils.findRequiredViewAsType(source, R.id.mRecyclerSkill, "field 'mRecyclerSkill'", HnMeaRecyclerView.class);
    target.mRecyclerRoom = Utils.findRequiredViewAsType(source, R.id.mRecyclerRoom, "field 'mRecyclerRoom'", HnMeaRecyclerView.class);
    target.mRecyclerTip = Utils.findRequiredViewAsType(source, R.id.mRecyclerTip, "field 'mRecyclerTip'", HnMeaRecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, com.hn.library.R.id.mRefresh, "field 'mRefresh'", PtrClassicFrameLayout.class);
    // The loading layout's id comes from a different R class than the other ids in this layout.
    target.mLoadLayout = Utils.findRequiredViewAsType(source, com.daliwangluo.voiceapp.R.id.mLoading, "field 'mLoadLayout'", HnLoadingLayout.class);
    target.mRlUser = Utils.findRequiredViewAsType(source, R.id.mRlUser, "field 'mRlUser'", RelativeLayout.class);
    target.mLineUser = Utils.findRequiredView(source, R.id.mLineUser, "field 'mLineUser'");
    target.mRlSkill = Utils.findRequiredViewAsType(source, R.id.mRlSkill, "field 'mRlSkill'", RelativeLayout.class);
    target.mLineSkill = Utils.findRequiredView(source, R.id.mLineSkill, "field 'mLineSkill'");
    target.mRlRoom = Utils.findRequiredViewAsType(source, R.id.mRlRoom, "field 'mRlRoom'", RelativeLayout.class);
    target.mLineRoom = Utils.findRequiredView(source, R.id.mLineRoom, "field 'mLineRoom'");
    target.mRlTip = Utils.findRequiredViewAsType(source, R.id.mRlTip, "field 'mRlTip'", RelativeLayout.class);
    // The description string goes into the error if the view is missing. DebouncingOnClickListener
    // suppresses rapid repeat clicks before they reach the fragment.
    view = Utils.findRequiredView(source, R.id.mTvMoreUser, "method 'onViewClicked'");
    viewMoreUser = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvMoreSkill, "method 'onViewClicked'");
    viewMoreSkill = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvMoreRoom, "method 'onViewClicked'");
    viewMoreRoom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvMoreTip, "method 'onViewClicked'");
    viewMoreTip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HnSearchAllFragment target = this.target;
    // Clearing target before anything else makes any later unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerUser = null;
    target.mRecyclerSkill = null;
    target.mRecyclerRoom = null;
    target.mRecyclerTip = null;
    target.mRefresh = null;
    target.mLoadLayout = null;
    target.mRlUser = null;
    target.mLineUser = null;
    target.mRlSkill = null;
    target.mLineSkill = null;
    target.mRlRoom = null;
    target.mLineRoom = null;
    target.mRlTip = null;

    // Removing the listeners stops clicks on views that are still alive from reaching a fragment
    // whose fields are already null.
    viewMoreUser.setOnClickListener(null);
    viewMoreUser = null;
    viewMoreSkill.setOnClickListener(null);
    viewMoreSkill = null;
    viewMoreRoom.setOnClickListener(null);
    viewMoreRoom = null;
    viewMoreTip.setOnClickListener(null);
    viewMoreTip = null;
  }
}
