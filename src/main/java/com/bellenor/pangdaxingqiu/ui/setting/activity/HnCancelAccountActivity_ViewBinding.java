/*
 * Binds HnCancelAccountActivity's cancel button and notice list by id from the source view,
 * throwing if either is missing, and nulls both on unbind.
 */
package com.bellenor.pangdaxingqiu.ui.setting.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bellenor.pangdaxingqiu.R;

public class HnCancelAccountActivity_ViewBinding implements Unbinder {
  private HnCancelAccountActivity target;

  public HnCancelAccountActivity_ViewBinding(HnCancelAccountActivity target) {
    // Searches from the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public HnCancelAccountActivity_ViewBinding(HnCancelAccountActivity target, View source) {
    this.target = target;

    target.mTvCancelAccount = Utils.findRequiredViewAsType(source, R.id.mTvCancelAccount, "field 'mTvCancelAccount'", TextView.class);
    // The list's id comes from the library's R class, while the button's id comes from the app's.
    target.mRecycler = Utils.findRequiredViewAsType(source, com.hn.library.R.id.mRecycler, "field 'mRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HnCancelAccountActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCancelAccount = null;
    target.mRecycler = null;
  }
}
