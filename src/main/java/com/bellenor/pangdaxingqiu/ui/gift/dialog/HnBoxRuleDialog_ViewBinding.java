/*
 * Looks up HnBoxRuleDialog's web view wrapper and loading layout in the inflated view, then
 * assigns them to its fields. unbind sets those fields back to null.
 */
package com.bellenor.pangdaxingqiu.ui.gift.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.view.HnWebViewWithProgress;
import com.bellenor.pangdaxingqiu.R;

public class HnBoxRuleDialog_ViewBinding implements Unbinder {
  private HnBoxRuleDialog target;

  @UiThread
  public HnBoxRuleDialog_ViewBinding(HnBoxRuleDialog target, View source) {
    this.target = target;

    // Throws if the id is missing from the view tree or the view has a different type.
    target.mWebPro = Utils.findRequiredViewAsType(source, R.id.mWebPro, "field 'mWebPro'", HnWebViewWithProgress.class);
    target.mHnLoadingLayout = Utils.findRequiredViewAsType(source, com.dalriro.R.id.mLoadingLayout, "field 'mHnLoadingLayout'", HnLoadingLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HnBoxRuleDialog target = this.target;
    // A second unbind throws, so each binding may be released only once. onDestroyView does this.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebPro = null;
    target.mHnLoadingLayout = null;
  }
}
