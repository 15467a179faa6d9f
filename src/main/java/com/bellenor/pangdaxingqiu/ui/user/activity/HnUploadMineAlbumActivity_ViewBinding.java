/*
 * Binds the activity's four view fields to views found by id in its layout, and clears them again
 * on unbind.
 */
package com.bellenor.pangdaxingqiu.ui.user.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hn.library.R;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.loadstate.HnLoadingLayout;

public class HnUploadMineAlbumActivity_ViewBinding implements Unbinder {
  private HnUploadMineAlbumActivity target;

  public HnUploadMineAlbumActivity_ViewBinding(HnUploadMineAlbumActivity target) {
    // The one-argument form searches the window's decor view, so ids are looked up across the
    // whole window.
    this(target, target.getWindow().getDecorView());
  }

  public HnUploadMineAlbumActivity_ViewBinding(HnUploadMineAlbumActivity target, View source) {
    this.target = target;

    // A missing view or one of the wrong type fails here, with an error naming the field.
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.mRecycler, "field 'mRecycler'", RecyclerView.class);
    target.llEmptyView = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.llEmptyView, "field 'llEmptyView'", LinearLayout.class);
    target.empty_img = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.empty_img, "field 'empty_img'", FrescoImageView.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, com.dalriro.R.id.mLoadingLayout, "field 'mLoadingLayout'", HnLoadingLayout.class);
  }

  @Override
  public void unbind() {
    HnUploadMineAlbumActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
    target.llEmptyView = null;
    target.empty_img = null;
    target.mLoadingLayout = null;
  }
}
