/*
 * Connects the dialog's three view fields to views in the inflated layout and sends clicks on
 * mLlBuy to onViewClicked; unbind undoes both.
 */
package com.bellenor.pangdaxingqiu.ui.mall.dialog;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.library.view.edit.HnSkinTextView;
import com.opensource.svgaplayer.SVGAImageView;
import com.bellenor.pangdaxingqiu.R;

public class HnPersonalityEnterRoomDialog_ViewBinding implements Unbinder {
  private HnPersonalityEnterRoomDialog target;

  private View mLlBuyView;

  public HnPersonalityEnterRoomDialog_ViewBinding(final HnPersonalityEnterRoomDialog target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the layout lacks the id or the view has another type, so
    // the layout must contain all three views.
    target.mSVGAImage = Utils.findRequiredViewAsType(source, R.id.mSVGAImage, "field 'mSVGAImage'", SVGAImageView.class);
    target.mTvPriceAndDay = Utils.findRequiredViewAsType(source, R.id.mTvPriceAndDay, "field 'mTvPriceAndDay'", HnSkinTextView.class);
    view = Utils.findRequiredView(source, R.id.mLlBuy, "field 'mLlBuy' and method 'onViewClicked'");
    target.mLlBuy = Utils.castView(view, R.id.mLlBuy, "field 'mLlBuy'", LinearLayout.class);
    mLlBuyView = view;
    // Debouncing ignores a click that closely follows another, so a double tap does not send two
    // buy or equip requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HnPersonalityEnterRoomDialog target = this.target;
    // unbind works only once; a second call throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mSVGAImage = null;
    target.mTvPriceAndDay = null;
    target.mLlBuy = null;

    // Removing the listener drops its reference to the dialog, so the view no longer keeps the
    // fragment alive.
    mLlBuyView.setOnClickListener(null);
    mLlBuyView = null;
  }
}
