/*
 * Binds the dialog's price label, list and buy area from the inflated layout, and sends clicks on
 * the buy area to onViewClicked through a debouncing listener. unbind clears both the fields and
 * the listener, and calling it a second time throws.
 */
package com.bellenor.pangdaxingqiu.ui.mall.dialog;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.library.view.edit.HnSkinTextView;
import com.bellenor.pangdaxingqiu.R;

public class HnPersonalityBubbleDialog_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null value marks the bindings as already released.
   */
  private HnPersonalityBubbleDialog target;

  private View mLlBuyView;

  @UiThread
  public HnPersonalityBubbleDialog_ViewBinding(HnPersonalityBubbleDialog target, View source) {
    this.target = target;

    target.mTvPriceAndDay = Utils.findRequiredViewAsType(source, R.id.mTvPriceAndDay, "field 'mTvPriceAndDay'", HnSkinTextView.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, com.hn.library.R.id.mRecycler, "field 'mRecycler'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.mLlBuy, "field 'mLlBuy' and method 'onViewClicked'");
    target.mLlBuy = Utils.castView(view, R.id.mLlBuy, "field 'mLlBuy'", LinearLayout.class);
    // Kept so that unbind can detach the click listener from this exact view.
    mLlBuyView = view;
    // DebouncingOnClickListener drops a second click arriving in quick succession, which keeps a
    // double tap from sending two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HnPersonalityBubbleDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvPriceAndDay = null;
    target.mRecycler = null;
    target.mLlBuy = null;

    mLlBuyView.setOnClickListener(null);
    mLlBuyView = null;
  }
}
