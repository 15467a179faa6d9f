/*
 * Connects the dialog's annotated fields to views in its layout and routes three clicks to
 * onBindClick, then undoes both. The constructor looks up each view by id, casts it to the field's
 * type and stores it on the target. For mIvBack, mTvSelectAll and mTvSend it also installs a
 * debouncing click listener and keeps the view so unbind can detach it. Ids are taken from
 * whichever R class each is named with, matching the dialog's @BindView annotations.
 */
package com.bellenor.pangdaxingqiu.ui.gift.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.library.R;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.loadstate.HnLoadingLayout;

public class HnGiftOneKeySendDialog_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which is how a second unbind call is detected.
   */
  private HnGiftOneKeySendDialog target;

  /**
   * Held only so unbind can remove the click listeners from these views.
   */
  private View mIvBackView;
  private View mTvSelectAllView;
  private View mTvSendView;

  public HnGiftOneKeySendDialog_ViewBinding(final HnGiftOneKeySendDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException if the id is absent from source or the
    // view is not of the given type, naming the field in the message.
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.mRecycler, "field 'mRecycler'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mIvBack, "field 'mIvBack' and method 'onBindClick'");
    target.mIvBack = Utils.castView(view, com.bellenor.pangdaxingqiu.R.id.mIvBack, "field 'mIvBack'", ImageView.class);
    mIvBackView = view;
    // DebouncingOnClickListener drops a click that follows another too closely, so a double tap on
    // send does not start a second round of requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBindClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mTvSelectAll, "field 'mTvSelectAll' and method 'onBindClick'");
    target.mTvSelectAll = Utils.castView(view, com.bellenor.pangdaxingqiu.R.id.mTvSelectAll, "field 'mTvSelectAll'", TextView.class);
    mTvSelectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBindClick(clicked);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mTvTitle, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mTvSend, "field 'mTvSend' and method 'onBindClick'");
    target.mTvSend = Utils.castView(view, com.bellenor.pangdaxingqiu.R.id.mTvSend, "field 'mTvSend'", TextView.class);
    mTvSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBindClick(clicked);
      }
    });
    // This id comes from a different R class than its neighbours, so the layout must contain the
    // view with that exact id.
    target.mLoadLayout = Utils.findRequiredViewAsType(source, com.daliwangluo.voiceapp.R.id.mLoadLayout, "field 'mLoadLayout'", HnLoadingLayout.class);
    target.mIvUserHead = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mIvUserHead, "field 'mIvUserHead'", FrescoImageView.class);
    target.mTvUserName = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mTvUserName, "field 'mTvUserName'", TextView.class);
    target.mLlSend = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mLlSend, "field 'mLlSend'", LinearLayout.class);
    target.mLlUser = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mLlUser, "field 'mLlUser'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HnGiftOneKeySendDialog target = this.target;
    // A second unbind call fails here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
    target.mIvBack = null;
    target.mTvSelectAll = null;
    target.mTvTitle = null;
    target.mTvSend = null;
    target.mLoadLayout = null;
    target.mIvUserHead = null;
    target.mTvUserName = null;
    target.mLlSend = null;
    target.mLlUser = null;

    // Detaching the listeners stops the views from keeping a reference to the dialog after
    // unbinding.
    mIvBackView.setOnClickListener(null);
    mIvBackView = null;
    mTvSelectAllView.setOnClickListener(null);
    mTvSelectAllView = null;
    mTvSendView.setOnClickListener(null);
    mTvSendView = null;
  }
}
