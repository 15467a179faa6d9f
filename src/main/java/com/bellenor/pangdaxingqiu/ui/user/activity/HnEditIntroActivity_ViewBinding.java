/*
 * Finds the three views of HnEditIntroActivity by id under a root view and stores them in its
 * fields; unbind sets those fields back to null.
 */
package com.bellenor.pangdaxingqiu.ui.user.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bellenor.pangdaxingqiu.R;

public class HnEditIntroActivity_ViewBinding implements Unbinder {
  private HnEditIntroActivity target;

  @UiThread
  public HnEditIntroActivity_ViewBinding(HnEditIntroActivity target) {
    // Searches the activity's whole window, starting from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HnEditIntroActivity_ViewBinding(HnEditIntroActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has the wrong type.
    target.mEdSign = Utils.findRequiredViewAsType(source, R.id.mEdSign, "field 'mEdSign'", EditText.class);
    target.mTvNum = Utils.findRequiredViewAsType(source, R.id.mTvNum, "field 'mTvNum'", TextView.class);
    target.mTvHint = Utils.findRequiredViewAsType(source, R.id.mTvHint, "field 'mTvHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HnEditIntroActivity target = this.target;
    // The target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdSign = null;
    target.mTvNum = null;
    target.mTvHint = null;
  }
}
