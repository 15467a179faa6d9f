/*
 * Connects HnCallVoiceDialFragment to its layout with ButterKnife. It looks up the mic, hands-free
 * and gift views and stores them in the fragment's fields. It routes taps on those three and on
 * the cancel button to onViewClicked. unbind reverses this, and it may run only once.
 */
package com.bellenor.pangdaxingqiu.ui.chat.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.library.view.edit.HnSkinTextView;
import com.bellenor.pangdaxingqiu.R;

public class HnCallVoiceDialFragment_ViewBinding implements Unbinder {
  private HnCallVoiceDialFragment target;

  /**
   * Kept only so unbind can detach its listener; the fragment has no field for the cancel view.
   */
  private View mTvCancelView;

  private View mTvCloseMicView;

  private View mTvHandsFreeView;

  private View mTvSendGiftView;

  public HnCallVoiceDialFragment_ViewBinding(final HnCallVoiceDialFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails at bind time if the layout lacks this id, rather than leaving the
    // field null.
    view = Utils.findRequiredView(source, R.id.mTvCloseMic, "field 'mTvCloseMic' and method 'onViewClicked'");
    target.mTvCloseMic = Utils.castView(view, R.id.mTvCloseMic, "field 'mTvCloseMic'", HnSkinTextView.class);
    mTvCloseMicView = view;
    // Every listener forwards to the single onViewClicked, which tells the buttons apart by view
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvHandsFree, "field 'mTvHandsFree' and method 'onViewClicked'");
    target.mTvHandsFree = Utils.castView(view, R.id.mTvHandsFree, "field 'mTvHandsFree'", HnSkinTextView.class);
    mTvHandsFreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvSendGift, "field 'mTvSendGift' and method 'onViewClicked'");
    target.mTvSendGift = Utils.castView(view, R.id.mTvSendGift, "field 'mTvSendGift'", ImageView.class);
    mTvSendGiftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The cancel button gets a click handler but no fragment field.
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
    HnCallVoiceDialFragment target = this.target;
    // A second unbind throws, because target is cleared right below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the fragment's view fields before dropping the listeners, so neither side keeps the
    // old view tree reachable.
    target.mTvCloseMic = null;
    target.mTvHandsFree = null;
    target.mTvSendGift = null;

    mTvCloseMicView.setOnClickListener(null);
    mTvCloseMicView = null;
    mTvHandsFreeView.setOnClickListener(null);
    mTvHandsFreeView = null;
    mTvSendGiftView.setOnClickListener(null);
    mTvSendGiftView = null;
    mTvCancelView.setOnClickListener(null);
    mTvCancelView = null;
  }
}
