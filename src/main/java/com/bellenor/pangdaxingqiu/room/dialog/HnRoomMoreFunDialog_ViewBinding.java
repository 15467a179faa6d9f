/*
 * Connects five views of HnRoomMoreFunDialog's layout, three RecyclerViews and two plain Views, to
 * that dialog's fields, and unbind clears them again.
 */
package com.bellenor.pangdaxingqiu.room.dialog;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bellenor.pangdaxingqiu.R;

public class HnRoomMoreFunDialog_ViewBinding implements Unbinder {
  private HnRoomMoreFunDialog target;

  @UiThread
  public HnRoomMoreFunDialog_ViewBinding(HnRoomMoreFunDialog target, View source) {
    this.target = target;

    // Field name and layout id differ: mRecyclerSound is filled from the view with id
    // mRecyclerSoundEff.
    target.mRecyclerSound = Utils.findRequiredViewAsType(source, R.id.mRecyclerSoundEff, "field 'mRecyclerSound'", RecyclerView.class);
    target.viewLine1 = Utils.findRequiredView(source, R.id.viewLine1, "field 'viewLine1'");
    // This id comes from the library module's R class, so the layout must contain a view carrying
    // that library id.
    target.mRecycler = Utils.findRequiredViewAsType(source, com.hn.library.R.id.mRecycler, "field 'mRecycler'", RecyclerView.class);
    target.rvBottom = Utils.findRequiredViewAsType(source, R.id.rvBottom, "field 'rvBottom'", RecyclerView.class);
    target.viewLine = Utils.findRequiredView(source, R.id.viewLine, "field 'viewLine'");
  }

  @Override
  public void unbind() {
    HnRoomMoreFunDialog target = this.target;
    // Calling unbind twice throws, as target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerSound = null;
    target.viewLine1 = null;
    target.mRecycler = null;
    target.rvBottom = null;
    target.viewLine = null;
  }
}
