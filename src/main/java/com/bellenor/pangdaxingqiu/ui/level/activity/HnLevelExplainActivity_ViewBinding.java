/*
 * Looks up the content text, level grid, title text and title image in a given root view and
 * assigns them to HnLevelExplainActivity's fields; the grid and title ids come from library
 * modules' R classes. unbind sets all four fields to null and throws if it is called a second
 * time.
 */
package com.bellenor.pangdaxingqiu.ui.level.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bellenor.pangdaxingqiu.R;

public class HnLevelExplainActivity_ViewBinding implements Unbinder {
  private HnLevelExplainActivity target;

  /**
   * The caller supplies the root view, since a fragment has no window of its own to search.
   */
  public HnLevelExplainActivity_ViewBinding(HnLevelExplainActivity target, View source) {
    this.target = target;

    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.mTvContent, "field 'mTvContent'", TextView.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, com.hn.library.R.id.mRecycler, "field 'mRecycler'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, com.calnotix.chatui.R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.ivTitle = Utils.findRequiredViewAsType(source, R.id.ivTitle, "field 'ivTitle'", ImageView.class);
  }

  @Override
  public void unbind() {
    HnLevelExplainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvContent = null;
    target.mRecycler = null;
    target.tvTitle = null;
    target.ivTitle = null;
  }
}
