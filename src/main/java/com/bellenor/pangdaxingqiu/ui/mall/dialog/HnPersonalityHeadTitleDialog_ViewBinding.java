/*
 * Fills the target dialog's frame image, price text and buy-row fields from an inflated view and
 * forwards buy-row clicks to its onViewClicked method; unbind later clears those fields and
 * removes the click listener, and may run only once per binding.
 */
package com.bellenor.pangdaxingqiu.ui.mall.dialog;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.library.fresco.FrescoImageView;
import com.hn.library.view.edit.HnSkinTextView;
import com.bellenor.pangdaxingqiu.R;

public class HnPersonalityHeadTitleDialog_ViewBinding implements Unbinder {
  private HnPersonalityHeadTitleDialog target;

  /**
   * The buy-row view is kept here so that unbind can detach its click listener after the target's
   * own field is cleared.
   */
  private View mLlBuyView;

  public HnPersonalityHeadTitleDialog_ViewBinding(HnPersonalityHeadTitleDialog target, View source) {
    this.target = target;

    target.mIvFrame = Utils.findRequiredViewAsType(source, R.id.mIvFrame, "field 'mIvFrame'", FrescoImageView.class);
    target.mTvPriceAndDay = Utils.findRequiredViewAsType(source, R.id.mTvPriceAndDay, "field 'mTvPriceAndDay'", HnSkinTextView.class);
    // Throws at bind time if the layout lacks this id, so a missing or renamed view fails fast
    // rather than leaving a null field.
    View view = Utils.findRequiredView(source, R.id.mLlBuy, "field 'mLlBuy' and method 'onViewClicked'");
    target.mLlBuy = Utils.castView(view, R.id.mLlBuy, "field 'mLlBuy'", LinearLayout.class);
    mLlBuyView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap cannot send two buy
    // requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    HnPersonalityHeadTitleDialog target = this.target;
    // A second unbind call throws, because the target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvFrame = null;
    target.mTvPriceAndDay = null;
    target.mLlBuy = null;

    mLlBuyView.setOnClickListener(null);
    mLlBuyView = null;
  }
}
