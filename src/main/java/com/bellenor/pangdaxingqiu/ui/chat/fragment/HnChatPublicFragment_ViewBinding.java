/*
 * Finds the mFrame and mLlContent views in the layout and assigns them to HnChatPublicFragment's
 * fields. unbind nulls both fields, and calling it a second time throws.
 */
package com.bellenor.pangdaxingqiu.ui.chat.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bellenor.pangdaxingqiu.R;

public class HnChatPublicFragment_ViewBinding implements Unbinder {
  private HnChatPublicFragment target;

  public HnChatPublicFragment_ViewBinding(HnChatPublicFragment target, View source) {
    this.target = target;

    // Fails at bind time if either id is missing or has a different view type.
    target.mFrame = Utils.findRequiredViewAsType(source, R.id.mFrame, "field 'mFrame'", FrameLayout.class);
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.mLlContent, "field 'mLlContent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HnChatPublicFragment target = this.target;
    // Guards against a second unbind, since target is cleared on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFrame = null;
    target.mLlContent = null;
  }
}
