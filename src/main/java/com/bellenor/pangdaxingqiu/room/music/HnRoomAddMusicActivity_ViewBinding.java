/*
 * Binds the activity's recycler and loading layout to views found under a root view, which
 * defaults to the window's decor view, and nulls both on unbind.
 */
package com.bellenor.pangdaxingqiu.room.music;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hn.library.R;
import com.hn.library.loadstate.HnLoadingLayout;

public class HnRoomAddMusicActivity_ViewBinding implements Unbinder {
  private HnRoomAddMusicActivity target;

  public HnRoomAddMusicActivity_ViewBinding(HnRoomAddMusicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HnRoomAddMusicActivity_ViewBinding(HnRoomAddMusicActivity target, View source) {
    this.target = target;

    // A required lookup fails with an error if the view is missing. The recycler id comes from the
    // library's R, the loading layout id from the app's.
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.mRecycler, "field 'mRecycler'", RecyclerView.class);
    target.mHnLoadingLayout = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mHnLoadingLayout, "field 'mHnLoadingLayout'", HnLoadingLayout.class);
  }

  @Override
  public void unbind() {
    HnRoomAddMusicActivity target = this.target;
    // Target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
    target.mHnLoadingLayout = null;
  }
}
