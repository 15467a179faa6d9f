/*
 * Binds HnEditBubbleActivity's view fields by looking up each id under a root view and checking
 * its type, and unbind sets them all back to null.
 */
package com.bellenor.pangdaxingqiu.ui.mall.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hn.library.R;
import com.hn.library.fresco.FrescoImageView;

public class HnEditBubbleActivity_ViewBinding implements Unbinder {
  private HnEditBubbleActivity target;

  /**
   * Uses the window's decor view as the root, so the lookups search the whole activity layout.
   */
  public HnEditBubbleActivity_ViewBinding(HnEditBubbleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HnEditBubbleActivity_ViewBinding(HnEditBubbleActivity target, View source) {
    this.target = target;

    // mRecycler's id comes from the library's R class, while the other views use the app's R.
    // findRequiredViewAsType throws when a view is missing or has the wrong type.
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.mRecycler, "field 'mRecycler'", RecyclerView.class);
    target.mTvState = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mTvState, "field 'mTvState'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mTvContent, "field 'mTvContent'", TextView.class);
    target.mFlContent = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mFlContent, "field 'mFlContent'", FrameLayout.class);
    target.mIvLeftTop = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mIvLeftTop, "field 'mIvLeftTop'", FrescoImageView.class);
    target.mIvRightTop = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mIvRightTop, "field 'mIvRightTop'", FrescoImageView.class);
    target.mIvLeftBottom = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mIvLeftBottom, "field 'mIvLeftBottom'", FrescoImageView.class);
    target.mIvRightBottom = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mIvRightBottom, "field 'mIvRightBottom'", FrescoImageView.class);
    target.mIvBigLeftBottom = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mIvBigLeftBottom, "field 'mIvBigLeftBottom'", FrescoImageView.class);
    target.mIvBigRightBottom = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mIvBigRightBottom, "field 'mIvBigRightBottom'", FrescoImageView.class);
  }

  @Override
  public void unbind() {
    HnEditBubbleActivity target = this.target;
    // A second call to unbind fails here, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields makes updataBubble return early through its mFlContent null check.
    target.mRecycler = null;
    target.mTvState = null;
    target.mTvContent = null;
    target.mFlContent = null;
    target.mIvLeftTop = null;
    target.mIvRightTop = null;
    target.mIvLeftBottom = null;
    target.mIvRightBottom = null;
    target.mIvBigLeftBottom = null;
    target.mIvBigRightBottom = null;
  }
}
