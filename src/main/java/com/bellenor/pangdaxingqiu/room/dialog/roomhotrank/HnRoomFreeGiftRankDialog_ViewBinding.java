/*
 * Connects the dialog's view fields to views found by id in the inflated layout, and routes clicks
 * on six views to onViewClicked. Every lookup is required, and the description string names the
 * field or method involved when an id is missing. Clicks go through DebouncingOnClickListener,
 * which drops clicks that arrive in quick succession. mTvRule and mTvNowRoom are found only to
 * attach their click listener and get no field. unbind undoes all of it: it nulls each view field
 * on the dialog, clears the listeners and can succeed only once.
 */
package com.bellenor.pangdaxingqiu.room.dialog.roomhotrank;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.library.fresco.FrescoImageView;
import com.hn.library.view.edit.HnSkinTextView;
import com.hn.library.view.loading.ZLoadingView;
import com.bellenor.pangdaxingqiu.R;

public class HnRoomFreeGiftRankDialog_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which marks the binding as cleared.
   */
  private HnRoomFreeGiftRankDialog target;

  /**
   * Views held only so unbind can remove their click listeners.
   */
  private View mIvRankOneView;

  private View mIvRankUserOneView;

  private View mTvNowRankNumView;

  private View mTvMoreView;

  private View mTvRuleView;

  private View mTvNowRoomView;

  /**
   * Fields are assigned in order as they are found, so a missing id throws partway through, with
   * earlier fields already set.
   */
  @UiThread
  public HnRoomFreeGiftRankDialog_ViewBinding(HnRoomFreeGiftRankDialog target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.mTvTitle, "field 'mTvTitle'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.mTvTime, "field 'mTvTime'", TextView.class);
    target.mTvOnlineNum = Utils.findRequiredViewAsType(source, R.id.mTvOnlineNum, "field 'mTvOnlineNum'", TextView.class);
    // The view is fetched untyped first so the same reference can both receive the listener and be
    // cast into the field.
    view = Utils.findRequiredView(source, R.id.mIvRankOne, "field 'mIvRankOne' and method 'onViewClicked'");
    target.mIvRankOne = Utils.castView(view, R.id.mIvRankOne, "field 'mIvRankOne'", FrescoImageView.class);
    mIvRankOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvRankOne = Utils.findRequiredViewAsType(source, R.id.mTvRankOne, "field 'mTvRankOne'", TextView.class);
    target.mTvNowHot = Utils.findRequiredViewAsType(source, R.id.mTvNowHot, "field 'mTvNowHot'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mIvRankUserOne, "field 'mIvRankUserOne' and method 'onViewClicked'");
    target.mIvRankUserOne = Utils.castView(view, R.id.mIvRankUserOne, "field 'mIvRankUserOne'", FrescoImageView.class);
    mIvRankUserOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvRankUserOne = Utils.findRequiredViewAsType(source, R.id.mTvRankUserOne, "field 'mTvRankUserOne'", TextView.class);
    target.mLlUserOne = Utils.findRequiredViewAsType(source, R.id.mLlUserOne, "field 'mLlUserOne'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.mTvNowRankNum, "field 'mTvNowRankNum' and method 'onViewClicked'");
    target.mTvNowRankNum = Utils.castView(view, R.id.mTvNowRankNum, "field 'mTvNowRankNum'", TextView.class);
    mTvNowRankNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The recycler's id comes from the library's resource class, not the app's.
    target.mRecycler = Utils.findRequiredViewAsType(source, com.hn.library.R.id.mRecycler, "field 'mRecycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.mTvMore, "field 'mTvMore' and method 'onViewClicked'");
    target.mTvMore = Utils.castView(view, R.id.mTvMore, "field 'mTvMore'", HnSkinTextView.class);
    mTvMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvCompare = Utils.findRequiredViewAsType(source, R.id.mTvCompare, "field 'mTvCompare'", HnSkinTextView.class);
    target.mZLoadingView = Utils.findRequiredViewAsType(source, R.id.mZLoadingView, "field 'mZLoadingView'", ZLoadingView.class);
    target.mLlOne = Utils.findRequiredViewAsType(source, R.id.mLlOne, "field 'mLlOne'", LinearLayout.class);
    target.mTvNo = Utils.findRequiredViewAsType(source, R.id.mTvNo, "field 'mTvNo'", TextView.class);
    // Looked up only for its click listener; the dialog has no field for it.
    view = Utils.findRequiredView(source, R.id.mTvRule, "method 'onViewClicked'");
    mTvRuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvNowRoom, "method 'onViewClicked'");
    mTvNowRoomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HnRoomFreeGiftRankDialog target = this.target;
    // A second call fails because target was already nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvTime = null;
    target.mTvOnlineNum = null;
    target.mIvRankOne = null;
    target.mTvRankOne = null;
    target.mTvNowHot = null;
    target.mIvRankUserOne = null;
    target.mTvRankUserOne = null;
    target.mLlUserOne = null;
    target.mTvNowRankNum = null;
    target.mRecycler = null;
    target.mTvMore = null;
    target.mTvCompare = null;
    target.mZLoadingView = null;
    target.mLlOne = null;
    target.mTvNo = null;

    // Removing the listeners stops the views from holding a reference to the dialog through the
    // click callbacks.
    mIvRankOneView.setOnClickListener(null);
    mIvRankOneView = null;
    mIvRankUserOneView.setOnClickListener(null);
    mIvRankUserOneView = null;
    mTvNowRankNumView.setOnClickListener(null);
    mTvNowRankNumView = null;
    mTvMoreView.setOnClickListener(null);
    mTvMoreView = null;
    mTvRuleView.setOnClickListener(null);
    mTvRuleView = null;
    mTvNowRoomView.setOnClickListener(null);
    mTvNowRoomView = null;
  }
}
