/*
 * Fills the target home-effect dialog's animation view, price text, buy row and background image
 * from an inflated view and forwards buy-row clicks to its onViewClicked method; unbind clears all
 * four fields and the listener, and may run only once per binding.
 */
package com.bellenor.pangdaxingqiu.ui.mall.dialog;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.library.fresco.FrescoImageView;
import com.hn.library.view.edit.HnSkinTextView;
import com.opensource.svgaplayer.SVGAImageView;
import com.bellenor.pangdaxingqiu.R;

public class HnPersonalityHomeEffDialog_ViewBinding implements Unbinder {
  private HnPersonalityHomeEffDialog target;

  /**
   * Kept separately so that unbind can remove the click listener after the target's field has been
   * nulled.
   */
  private View mLlBuyView;

  public HnPersonalityHomeEffDialog_ViewBinding(HnPersonalityHomeEffDialog target, View source) {
    this.target = target;

    target.mSVGAImage = Utils.findRequiredViewAsType(source, R.id.mSVGAImage, "field 'mSVGAImage'", SVGAImageView.class);
    target.mTvPriceAndDay = Utils.findRequiredViewAsType(source, R.id.mTvPriceAndDay, "field 'mTvPriceAndDay'", HnSkinTextView.class);
    // Throws at bind time if the layout lacks this id, naming both the field and the method that
    // need it.
    View view = Utils.findRequiredView(source, R.id.mLlBuy, "field 'mLlBuy' and method 'onViewClicked'");
    target.mLlBuy = Utils.castView(view, R.id.mLlBuy, "field 'mLlBuy'", LinearLayout.class);
    mLlBuyView = view;
    // The debouncing listener drops rapid repeat taps, so one quick double tap sends only one buy
    // or apply request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mIvImg = Utils.findRequiredViewAsType(source, R.id.mIvImg, "field 'mIvImg'", FrescoImageView.class);
  }

  @Override
  public void unbind() {
    HnPersonalityHomeEffDialog target = this.target;
    // A second unbind throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling mSVGAImage is what makes the dialog's late animation callback skip the view after
    // the dialog is destroyed.
    target.mSVGAImage = null;
    target.mTvPriceAndDay = null;
    target.mLlBuy = null;
    target.mIvImg = null;

    mLlBuyView.setOnClickListener(null);
    mLlBuyView = null;
  }
}
