/*
 * Binds the three views of HnEditUserHomeEffActivity, a RecyclerView, an SVGA player and a hint
 * TextView, by looking each one up by id under a source view. unbind nulls the same three fields
 * again.
 */
package com.bellenor.pangdaxingqiu.ui.mall.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hn.library.R;
import com.opensource.svgaplayer.SVGAImageView;

public class HnEditUserHomeEffActivity_ViewBinding implements Unbinder {
  private HnEditUserHomeEffActivity target;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set or the required lookups throw.
   */
  public HnEditUserHomeEffActivity_ViewBinding(HnEditUserHomeEffActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HnEditUserHomeEffActivity_ViewBinding(HnEditUserHomeEffActivity target, View source) {
    this.target = target;

    // This id comes from the library's R class, while the next two come from the app's R class.
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.mRecycler, "field 'mRecycler'", RecyclerView.class);
    target.mSVGAImage = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mSVGAImage, "field 'mSVGAImage'", SVGAImageView.class);
    target.mRlHint = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mRlHint, "field 'mRlHint'", TextView.class);
  }

  @Override
  public void unbind() {
    HnEditUserHomeEffActivity target = this.target;
    // Clearing target first makes a second unbind fail loudly instead of silently nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
    target.mSVGAImage = null;
    target.mRlHint = null;
  }
}
