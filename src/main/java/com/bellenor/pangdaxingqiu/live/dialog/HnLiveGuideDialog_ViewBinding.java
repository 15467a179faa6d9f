/*
 * Binds the guide dialog's views to its fields. The constructor looks up each id in the inflated
 * root and assigns the package-private field on the dialog, and unbind later nulls those fields.
 */
package com.bellenor.pangdaxingqiu.live.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bellenor.pangdaxingqiu.R;

public class HnLiveGuideDialog_ViewBinding implements Unbinder {
  private HnLiveGuideDialog target;

  @UiThread
  public HnLiveGuideDialog_ViewBinding(HnLiveGuideDialog target, View source) {
    this.target = target;

    target.rlGuideRoot = Utils.findRequiredViewAsType(source, R.id.rlGuideRoot, "field 'rlGuideRoot'", RelativeLayout.class);
    target.llStep1 = Utils.findRequiredViewAsType(source, R.id.llStep1, "field 'llStep1'", LinearLayout.class);
    target.rlGuide1 = Utils.findRequiredViewAsType(source, R.id.rlGuide1, "field 'rlGuide1'", RelativeLayout.class);
    target.ivGuide1 = Utils.findRequiredViewAsType(source, R.id.ivGuide1, "field 'ivGuide1'", ImageView.class);
    target.rlStep1Top = Utils.findRequiredViewAsType(source, R.id.rlStep1Top, "field 'rlStep1Top'", RelativeLayout.class);
    target.llStep1Content = Utils.findRequiredViewAsType(source, R.id.llStep1Content, "field 'llStep1Content'", LinearLayout.class);
    target.llStep2 = Utils.findRequiredViewAsType(source, R.id.llStep2, "field 'llStep2'", LinearLayout.class);
    // vTop2 is declared as a plain View, so it needs no cast.
    target.vTop2 = Utils.findRequiredView(source, R.id.vTop2, "field 'vTop2'");
    target.ivGuide2 = Utils.findRequiredViewAsType(source, R.id.ivGuide2, "field 'ivGuide2'", ImageView.class);
    target.rlGuide2Start = Utils.findRequiredViewAsType(source, R.id.rlGuide2Start, "field 'rlGuide2Start'", RelativeLayout.class);
    target.rlStep2Top = Utils.findRequiredViewAsType(source, R.id.rlStep2Top, "field 'rlStep2Top'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HnLiveGuideDialog target = this.target;
    // A second unbind throws because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlGuideRoot = null;
    target.llStep1 = null;
    target.rlGuide1 = null;
    target.ivGuide1 = null;
    target.rlStep1Top = null;
    target.llStep1Content = null;
    target.llStep2 = null;
    target.vTop2 = null;
    target.ivGuide2 = null;
    target.rlGuide2Start = null;
    target.rlStep2Top = null;
  }
}
