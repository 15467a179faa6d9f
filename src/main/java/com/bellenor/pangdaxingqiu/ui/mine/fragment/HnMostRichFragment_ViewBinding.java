/*
 * Binds HnMostRichFragment's loading layout and frame container from the view root. unbind clears
 * both fields and throws on a repeated call.
 */
package com.bellenor.pangdaxingqiu.ui.mine.fragment;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hn.library.loadstate.HnLoadingLayout;
import com.dalriro.R;

public class HnMostRichFragment_ViewBinding implements Unbinder {
  private HnMostRichFragment target;

  public HnMostRichFragment_ViewBinding(HnMostRichFragment target, View source) {
    this.target = target;

    // The loading layout id comes from a different package's R than the frame id. Both have to
    // exist under source, or the lookup throws.
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.mLoadingLayout, "field 'mLoadingLayout'", HnLoadingLayout.class);
    target.mFrame = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mFrame, "field 'mFrame'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    HnMostRichFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoadingLayout = null;
    target.mFrame = null;
  }
}
