/*
 * Binds the gift-wall dialog's views and click handlers to fields of an HnGiftWallDialog, and
 * later undoes that binding. The constructor looks up each view by id in the supplied root view,
 * stores it on the target, and attaches debounced click listeners to five views that all forward
 * to the target's onViewClicked. unbind must be called at most once, after which the target's view
 * fields are null and the five clickable views no longer reference the dialog.
 */
package com.bellenor.pangdaxingqiu.ui.gift.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.coorchice.library.SuperTextView;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.view.edit.HnSkinTextView;
import com.bellenor.pangdaxingqiu.R;

public class HnGiftWallDialog_ViewBinding implements Unbinder {
  /**
   * Dialog that receives the views; set to null by unbind, so a null value means the binding was
   * already released.
   */
  private HnGiftWallDialog target;

  /**
   * Raw references to the five clickable views, kept only so unbind can remove their listeners;
   * three of them (recharge, number picker, cancel) are never stored on the target at all.
   */
  private View mTvSendView;
  private View mRlMicAllView;
  private View mTvToRechargeView;
  private View mIvSelectNumView;
  private View mTvCancelView;

  /**
   * Each required lookup fails with an exception naming the field when the source layout has no
   * view with that id, so the dialog's layout must contain every id listed here.
   */
  public HnGiftWallDialog_ViewBinding(final HnGiftWallDialog target, View source) {
    this.target = target;

    View view;
    target.mTvSelectAll = Utils.findRequiredViewAsType(source, R.id.mTvSelectAll, "field 'mTvSelectAll'", TextView.class);
    target.mViewSelect = Utils.findRequiredView(source, R.id.mViewSelect, "field 'mViewSelect'");
    target.mRecyclerMic = Utils.findRequiredViewAsType(source, R.id.mRecyclerMic, "field 'mRecyclerMic'", RecyclerView.class);
    target.mTvCoin = Utils.findRequiredViewAsType(source, R.id.mTvCoin, "field 'mTvCoin'", HnSkinTextView.class);
    // The view is fetched once as a plain View, then cast for the field, and the same uncast
    // reference is reused to hold the listener.
    view = Utils.findRequiredView(source, R.id.mTvSend, "field 'mTvSend' and method 'onViewClicked'");
    target.mTvSend = Utils.castView(view, R.id.mTvSend, "field 'mTvSend'", TextView.class);
    mTvSendView = view;
    // Every click listener captures the final target and passes the clicked view, so onViewClicked
    // receives a different View for each of the five buttons.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvSendNum = Utils.findRequiredViewAsType(source, R.id.mTvSendNum, "field 'mTvSendNum'", EditText.class);
    target.mLlPer = Utils.findRequiredViewAsType(source, R.id.mLlPer, "field 'mLlPer'", LinearLayout.class);
    target.mRlMic = Utils.findRequiredViewAsType(source, R.id.mRlMic, "field 'mRlMic'", RelativeLayout.class);
    target.mLlUser = Utils.findRequiredViewAsType(source, R.id.mLlUser, "field 'mLlUser'", LinearLayout.class);
    target.mIvUserHead = Utils.findRequiredViewAsType(source, R.id.mIvUserHead, "field 'mIvUserHead'", FrescoImageView.class);
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.mTvUserName, "field 'mTvUserName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mRlMicAll, "field 'mRlMicAll' and method 'onViewClicked'");
    target.mRlMicAll = Utils.castView(view, R.id.mRlMicAll, "field 'mRlMicAll'", RelativeLayout.class);
    mRlMicAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvDay = Utils.findRequiredViewAsType(source, R.id.mTvDay, "field 'mTvDay'", TextView.class);
    target.mTvNeedCoin = Utils.findRequiredViewAsType(source, R.id.mTvNeedCoin, "field 'mTvNeedCoin'", TextView.class);
    target.mIvGift = Utils.findRequiredViewAsType(source, R.id.mIvGift, "field 'mIvGift'", FrescoImageView.class);
    target.mTvGiftName = Utils.findRequiredViewAsType(source, R.id.mTvGiftName, "field 'mTvGiftName'", TextView.class);
    target.mTvGiftCoin = Utils.findRequiredViewAsType(source, R.id.mTvGiftCoin, "field 'mTvGiftCoin'", TextView.class);
    target.mTvWall = Utils.findRequiredViewAsType(source, R.id.mTvWall, "field 'mTvWall'", SuperTextView.class);
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.mEtContent, "field 'mEtContent'", EditText.class);
    // This view is wired for clicks only and has no matching field on the dialog.
    view = Utils.findRequiredView(source, R.id.mTvToRecharge, "method 'onViewClicked'");
    mTvToRechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mIvSelectNum, "method 'onViewClicked'");
    mIvSelectNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvCancel, "method 'onViewClicked'");
    mTvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HnGiftWallDialog target = this.target;
    // A second unbind call lands here because target was cleared the first time, so it fails
    // instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvSelectAll = null;
    target.mViewSelect = null;
    target.mRecyclerMic = null;
    target.mTvCoin = null;
    target.mTvSend = null;
    target.mTvSendNum = null;
    target.mLlPer = null;
    target.mRlMic = null;
    target.mLlUser = null;
    target.mIvUserHead = null;
    target.mTvUserName = null;
    target.mRlMicAll = null;
    target.mTvDay = null;
    target.mTvNeedCoin = null;
    target.mIvGift = null;
    target.mTvGiftName = null;
    target.mTvGiftCoin = null;
    target.mTvWall = null;
    target.mEtContent = null;

    // Removing the listeners matters because each anonymous listener holds the dialog; a view that
    // outlived the dialog would otherwise keep it reachable.
    mTvSendView.setOnClickListener(null);
    mTvSendView = null;
    mRlMicAllView.setOnClickListener(null);
    mRlMicAllView = null;
    mTvToRechargeView.setOnClickListener(null);
    mTvToRechargeView = null;
    mIvSelectNumView.setOnClickListener(null);
    mIvSelectNumView = null;
    mTvCancelView.setOnClickListener(null);
    mTvCancelView = null;
  }
}
