/*
 * Connects the dialog's annotated fields to views found in the inflated layout and later clears
 * them. The constructor looks up each required view, failing if one is missing, and forwards
 * bottom-bar clicks to onViewClicked. unbind nulls the fields and detaches the click listener.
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

public class HnPersonalitySpeakHaloDialog_ViewBinding implements Unbinder {
  private HnPersonalitySpeakHaloDialog target;

  private View mLlBuyView;

  public HnPersonalitySpeakHaloDialog_ViewBinding(HnPersonalitySpeakHaloDialog target,
      View source) {
    this.target = target;

    View view;
    target.mSVGAImage = Utils.findRequiredViewAsType(source, R.id.mSVGAImage, "field 'mSVGAImage'", SVGAImageView.class);
    target.mTvPriceAndDay = Utils.findRequiredViewAsType(source, R.id.mTvPriceAndDay, "field 'mTvPriceAndDay'", HnSkinTextView.class);
    view = Utils.findRequiredView(source, R.id.mLlBuy, "field 'mLlBuy' and method 'onViewClicked'");
    target.mLlBuy = Utils.castView(view, R.id.mLlBuy, "field 'mLlBuy'", LinearLayout.class);
    mLlBuyView = view;
    // The debouncing listener filters rapid repeat taps before it calls onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.mIvHead, "field 'mIvHead'", FrescoImageView.class);
  }

  @Override
  public void unbind() {
    HnPersonalitySpeakHaloDialog target = this.target;
    // A second unbind call throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSVGAImage = null;
    target.mTvPriceAndDay = null;
    target.mLlBuy = null;
    target.mIvHead = null;

    // Removing the listener drops the view's reference to this binding and, through it, to the
    // dialog.
    mLlBuyView.setOnClickListener(null);
    mLlBuyView = null;
  }
}
