/*
 * Looks up four required views by id (the password input, two hint texts and one more text view)
 * and stores them in the activity's fields, searching either the window's decor view or a supplied
 * root view. unbind clears those fields and may be called only once.
 */
package com.bellenor.pangdaxingqiu.ui.teenagers.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hn.library.view.edit.PwdEditText;
import com.bellenor.pangdaxingqiu.R;

public class HnTeenagersPwdActivity_ViewBinding implements Unbinder {
  private HnTeenagersPwdActivity target;

  public HnTeenagersPwdActivity_ViewBinding(HnTeenagersPwdActivity target) {
    // The whole window's decor view is the search root, so the activity's content view must
    // already be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public HnTeenagersPwdActivity_ViewBinding(HnTeenagersPwdActivity target, View source) {
    this.target = target;

    target.mPwdEt = Utils.findRequiredViewAsType(source, R.id.mPwdEt, "field 'mPwdEt'", PwdEditText.class);
    target.mTvHint = Utils.findRequiredViewAsType(source, R.id.mTvHint, "field 'mTvHint'", TextView.class);
    target.mTvHintTitle = Utils.findRequiredViewAsType(source, R.id.mTvHintTitle, "field 'mTvHintTitle'", TextView.class);
    target.mTvWeixin = Utils.findRequiredViewAsType(source, R.id.mTvWeixin, "field 'mTvWeixin'", TextView.class);
  }

  @Override
  public void unbind() {
    HnTeenagersPwdActivity target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPwdEt = null;
    target.mTvHint = null;
    target.mTvHintTitle = null;
    target.mTvWeixin = null;
  }
}
