/*
 * Looks up every view HnGiftActivityDialog declares and assigns it to the matching field. It also
 * attaches the mIvHave click to onViewClicked and keeps that view so unbind can detach the
 * listener. Each lookup throws if the id is missing or the view has the wrong type, so the dialog
 * layout must contain all of them. unbind nulls every field, removes the click listener and
 * refuses to run twice, which keeps each bind matched by exactly one release from onDestroyView.
 */
package com.bellenor.pangdaxingqiu.ui.gift.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.library.R;
import com.hn.library.fresco.FrescoImageView;

public class HnGiftActivityDialog_ViewBinding implements Unbinder {
  private HnGiftActivityDialog target;

  private View mIvHaveView;

  @UiThread
  public HnGiftActivityDialog_ViewBinding(final HnGiftActivityDialog target, View source) {
    this.target = target;

    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.mRecycler, "field 'mRecycler'", RecyclerView.class);
    target.mIvItemImg = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mIvItemImg, "field 'mIvItemImg'", FrescoImageView.class);
    target.mTvItemName = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mTvItemName, "field 'mTvItemName'", TextView.class);
    target.mIvAnim = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mIvAnim, "field 'mIvAnim'", ImageView.class);
    target.mLlItem = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mLlItem, "field 'mLlItem'", RelativeLayout.class);
    // The view is first fetched untyped so the same reference can hold the listener, then it is
    // cast for the field.
    View view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mIvHave, "field 'mIvHave' and method 'onViewClicked'");
    target.mIvHave = Utils.castView(view, com.bellenor.pangdaxingqiu.R.id.mIvHave, "field 'mIvHave'", FrescoImageView.class);
    mIvHaveView = view;
    // Further clicks are ignored until the main thread resets the debounce flag, so a quick double
    // tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mIvTitle = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mIvTitle, "field 'mIvTitle'", FrescoImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HnGiftActivityDialog target = this.target;
    // Clearing target first means any later unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
    target.mIvItemImg = null;
    target.mTvItemName = null;
    target.mIvAnim = null;
    target.mLlItem = null;
    target.mIvHave = null;
    target.mIvTitle = null;

    // Detaching the listener stops the view from keeping a reference to the dialog after release.
    mIvHaveView.setOnClickListener(null);
    mIvHaveView = null;
  }
}
