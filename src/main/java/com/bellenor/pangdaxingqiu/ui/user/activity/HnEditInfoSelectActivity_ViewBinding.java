/*
 * Binds the title text view and the recycler view of HnEditInfoSelectActivity, searching either
 * the window's decor view or a supplied root view. unbind sets both fields to null and may be
 * called only once.
 */
package com.bellenor.pangdaxingqiu.ui.user.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bellenor.pangdaxingqiu.R;

public class HnEditInfoSelectActivity_ViewBinding implements Unbinder {
  private HnEditInfoSelectActivity target;

  public HnEditInfoSelectActivity_ViewBinding(HnEditInfoSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HnEditInfoSelectActivity_ViewBinding(HnEditInfoSelectActivity target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.mTvTitle, "field 'mTvTitle'", TextView.class);
    // The recycler id comes from the library's R class, matching the id used on the activity's
    // field annotation.
    target.mRecycler = Utils.findRequiredViewAsType(source, com.hn.library.R.id.mRecycler, "field 'mRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HnEditInfoSelectActivity target = this.target;
    // A second unbind throws, because target was already cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mRecycler = null;
  }
}
