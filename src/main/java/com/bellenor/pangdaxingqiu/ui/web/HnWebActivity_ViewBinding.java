/*
 * Finds the activity's eight layout views by id, stores them in its package-visible fields, and
 * clears them again on unbind.
 */
package com.bellenor.pangdaxingqiu.ui.web;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bellenor.pangdaxingqiu.R;

import pl.droidsonroids.gif.GifImageView;

public class HnWebActivity_ViewBinding implements Unbinder {
  private HnWebActivity target;

  @UiThread
  public HnWebActivity_ViewBinding(HnWebActivity target) {
    // Searches from the window's decor view, so the content view must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HnWebActivity_ViewBinding(HnWebActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view has another type.
    target.mFrame = Utils.findRequiredViewAsType(source, R.id.mFrame, "field 'mFrame'", FrameLayout.class);
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.mIvBack, "field 'mIvBack'", AppCompatImageButton.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.bar_title, "field 'mTvTitle'", AppCompatTextView.class);
    target.mTvSubtitle = Utils.findRequiredViewAsType(source, R.id.bar_subtitle, "field 'mTvSubtitle'", TextView.class);
    target.mIvBackClose = Utils.findRequiredViewAsType(source, R.id.mIvBackClose, "field 'mIvBackClose'", ImageView.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.mTitleBar, "field 'mTitleBar'", Toolbar.class);
    target.ivLoading = Utils.findRequiredViewAsType(source, R.id.ivLoading, "field 'ivLoading'", GifImageView.class);
    target.llEmptyView = Utils.findRequiredViewAsType(source, R.id.llEmptyView, "field 'llEmptyView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HnWebActivity target = this.target;
    // A second unbind throws. After unbind, the view fields are null, which the activity's null
    // checks on ivLoading, llEmptyView and mTitleBar allow for.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFrame = null;
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mTvSubtitle = null;
    target.mIvBackClose = null;
    target.mTitleBar = null;
    target.ivLoading = null;
    target.llEmptyView = null;
  }
}
