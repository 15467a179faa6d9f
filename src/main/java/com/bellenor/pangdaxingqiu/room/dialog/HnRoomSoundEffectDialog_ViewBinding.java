/*
 * Attaches views to HnRoomSoundEffectDialog: it fills llRoot and mRecycler from the inflated
 * layout and sends clicks on mSpace to onViewClicked; unbind clears all of these.
 */
package com.bellenor.pangdaxingqiu.room.dialog;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellenor.pangdaxingqiu.R;

public class HnRoomSoundEffectDialog_ViewBinding implements Unbinder {
  private HnRoomSoundEffectDialog target;

  private View mSpaceView;

  public HnRoomSoundEffectDialog_ViewBinding(final HnRoomSoundEffectDialog target, View source) {
    this.target = target;

    View view;
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.llRoot, "field 'llRoot'", LinearLayout.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, com.hn.library.R.id.mRecycler, "field 'mRecycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.mSpace, "method 'onViewClicked'");
    mSpaceView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before onViewClicked is called.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    HnRoomSoundEffectDialog target = this.target;
    // A second unbind throws, because target is cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llRoot = null;
    target.mRecycler = null;

    mSpaceView.setOnClickListener(null);
    mSpaceView = null;
  }
}
