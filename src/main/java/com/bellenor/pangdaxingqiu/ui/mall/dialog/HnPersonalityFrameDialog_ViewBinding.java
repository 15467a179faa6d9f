/*
 * Connects the frame dialog to its inflated layout: the constructor looks up each required view by
 * id, casts it into the dialog's bound fields, and routes taps on the buy button through a
 * debouncing click listener to onViewClicked. unbind undoes all of this and may run once only.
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

public class HnPersonalityFrameDialog_ViewBinding implements Unbinder {
  private HnPersonalityFrameDialog target;

  private View mLlBuyView;

  /**
   * Each lookup fails with an error naming the field when the id is missing or the view has the
   * wrong type.
   */
  public HnPersonalityFrameDialog_ViewBinding(final HnPersonalityFrameDialog target, View source) {
    this.target = target;

    View view;
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.mIvHead, "field 'mIvHead'", FrescoImageView.class);
    target.mIvFrame = Utils.findRequiredViewAsType(source, R.id.mIvFrame, "field 'mIvFrame'", FrescoImageView.class);
    target.mTvPriceAndDay = Utils.findRequiredViewAsType(source, R.id.mTvPriceAndDay, "field 'mTvPriceAndDay'", HnSkinTextView.class);
    view = Utils.findRequiredView(source, R.id.mLlBuy, "field 'mLlBuy' and method 'onViewClicked'");
    target.mLlBuy = Utils.castView(view, R.id.mLlBuy, "field 'mLlBuy'", LinearLayout.class);
    // Kept so unbind can remove the click listener after the field on the dialog is cleared.
    mLlBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HnPersonalityFrameDialog target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvHead = null;
    target.mIvFrame = null;
    target.mTvPriceAndDay = null;
    target.mLlBuy = null;

    mLlBuyView.setOnClickListener(null);
    mLlBuyView = null;
  }
}
