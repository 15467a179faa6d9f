/*
 * Finds the RecyclerView with id mRecycler under a root view and stores it in the activity's
 * mRecycler field, then nulls that field on unbind; when only the activity is given, the root is
 * its window's decor view.
 */
package com.bellenor.pangdaxingqiu.ui.permission;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hn.library.R;

public class TxNotificationPermissionSetActivity_ViewBinding implements Unbinder {
  private TxNotificationPermissionSetActivity target;

  public TxNotificationPermissionSetActivity_ViewBinding(TxNotificationPermissionSetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TxNotificationPermissionSetActivity_ViewBinding(TxNotificationPermissionSetActivity target,
      View source) {
    this.target = target;

    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.mRecycler, "field 'mRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TxNotificationPermissionSetActivity target = this.target;
    // Unbind works only once: target is set to null just below, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
  }
}
