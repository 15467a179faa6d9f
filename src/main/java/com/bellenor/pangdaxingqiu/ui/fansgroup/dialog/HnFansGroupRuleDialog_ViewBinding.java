/*
 * Fills the rule dialog's two bound view fields from the inflated layout when constructed and sets
 * them back to null on unbind. findRequiredViewAsType fails if either view is missing or has
 * another type.
 */
package com.bellenor.pangdaxingqiu.ui.fansgroup.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.view.HnWebViewWithProgress;
import com.bellenor.pangdaxingqiu.R;

public class HnFansGroupRuleDialog_ViewBinding implements Unbinder {
  private HnFansGroupRuleDialog target;

  @UiThread
  public HnFansGroupRuleDialog_ViewBinding(HnFansGroupRuleDialog target, View source) {
    this.target = target;

    target.mWebPro = Utils.findRequiredViewAsType(source, R.id.mWebPro, "field 'mWebPro'", HnWebViewWithProgress.class);
    target.mHnLoadingLayout = Utils.findRequiredViewAsType(source, com.dalriro.R.id.mLoadingLayout, "field 'mHnLoadingLayout'", HnLoadingLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HnFansGroupRuleDialog target = this.target;
    // A second unbind throws instead of passing silently, since target is cleared on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebPro = null;
    target.mHnLoadingLayout = null;
  }
}
