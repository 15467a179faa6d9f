/*
 * Attaches and releases the five view fields of HnRoomReportActivity. The constructors look up
 * each required view by id and cast it into its field, and unbind sets them back to null. Because
 * the target reference is also cleared, a second unbind throws.
 */
package com.bellenor.pangdaxingqiu.room.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bellenor.pangdaxingqiu.R;

public class HnRoomReportActivity_ViewBinding implements Unbinder {
  private HnRoomReportActivity target;

  public HnRoomReportActivity_ViewBinding(HnRoomReportActivity target) {
    // With only an activity, views are looked up from its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public HnRoomReportActivity_ViewBinding(HnRoomReportActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType reports the quoted field name if the view is missing or has another
    // type.
    target.mTypeRecycler = Utils.findRequiredViewAsType(source, R.id.mTypeRecycler, "field 'mTypeRecycler'", RecyclerView.class);
    target.mEtReason = Utils.findRequiredViewAsType(source, R.id.mEtReason, "field 'mEtReason'", EditText.class);
    target.mImageRecycler = Utils.findRequiredViewAsType(source, R.id.mImageRecycler, "field 'mImageRecycler'", RecyclerView.class);
    target.mTvCommit = Utils.findRequiredViewAsType(source, R.id.mTvCommit, "field 'mTvCommit'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.mTvName, "field 'mTvName'", TextView.class);
  }

  @Override
  public void unbind() {
    HnRoomReportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTypeRecycler = null;
    target.mEtReason = null;
    target.mImageRecycler = null;
    target.mTvCommit = null;
    target.mTvName = null;
  }
}
