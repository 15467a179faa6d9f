/*
 * Binds the add button, list and loading layout of HnAddLocalMusicActivity to its fields. unbind
 * clears them again and throws if run twice.
 */
package com.bellenor.pangdaxingqiu.ui.music;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hn.library.loadstate.HnLoadingLayout;
import com.bellenor.pangdaxingqiu.R;

public class HnAddLocalMusicActivity_ViewBinding implements Unbinder {
  private HnAddLocalMusicActivity target;

  /**
   * For an activity, the window's decor view serves as the root for every lookup.
   */
  public HnAddLocalMusicActivity_ViewBinding(HnAddLocalMusicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HnAddLocalMusicActivity_ViewBinding(HnAddLocalMusicActivity target, View source) {
    this.target = target;

    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tvAdd, "field 'tvAdd'", TextView.class);
    // The list id is taken from the library's R, while the other two ids come from the app's R.
    target.mRecycler = Utils.findRequiredViewAsType(source, com.hn.library.R.id.mRecycler, "field 'mRecycler'", RecyclerView.class);
    target.mHnLoadingLayout = Utils.findRequiredViewAsType(source, R.id.mHnLoadingLayout, "field 'mHnLoadingLayout'", HnLoadingLayout.class);
  }

  @Override
  public void unbind() {
    // Reading and then nulling target makes the method usable once. A second call finds null and
    // throws.
    HnAddLocalMusicActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAdd = null;
    target.mRecycler = null;
    target.mHnLoadingLayout = null;
  }
}
