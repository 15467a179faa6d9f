/*
 * Binds HnPermissionSetActivity's recycler by id from the source view, throwing if it is missing
 * or not a RecyclerView, and nulls it again on unbind.
 */
package com.bellenor.pangdaxingqiu.ui.setting.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hn.library.R;

public class HnPermissionSetActivity_ViewBinding implements Unbinder {
  private HnPermissionSetActivity target;

  public HnPermissionSetActivity_ViewBinding(HnPermissionSetActivity target) {
    // Searches from the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public HnPermissionSetActivity_ViewBinding(HnPermissionSetActivity target, View source) {
    this.target = target;

    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.mRecycler, "field 'mRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HnPermissionSetActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
  }
}
