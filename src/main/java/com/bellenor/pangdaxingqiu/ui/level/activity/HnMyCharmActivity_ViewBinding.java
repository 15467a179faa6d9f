/*
 * Looks up nine views of HnMyCharmActivity under a given root view, stores them in that object's
 * fields, and clears the same fields on unbind. Each lookup goes through
 * Utils.findRequiredViewAsType. That call throws, with a message naming the field, when the id is
 * absent or the view has another type. So the layout must contain all nine ids before the page can
 * be shown.
 */
package com.bellenor.pangdaxingqiu.ui.level.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hn.library.fresco.FrescoImageView;
import com.hn.library.loadstate.HnLoadingLayout;
import com.bellenor.pangdaxingqiu.R;

public class HnMyCharmActivity_ViewBinding implements Unbinder {
  private HnMyCharmActivity target;

  /**
   * Only a source-view constructor exists, so the caller must supply the inflated root that the
   * ids are searched under.
   */
  public HnMyCharmActivity_ViewBinding(HnMyCharmActivity target, View source) {
    this.target = target;

    target.mTvName = Utils.findRequiredViewAsType(source, R.id.mTvName, "field 'mTvName'", TextView.class);
    target.mIvLvLeft = Utils.findRequiredViewAsType(source, R.id.mIvLvLeft, "field 'mIvLvLeft'", ImageView.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.mSeekBar, "field 'mSeekBar'", SeekBar.class);
    target.mIvLvRight = Utils.findRequiredViewAsType(source, R.id.mIvLvRight, "field 'mIvLvRight'", ImageView.class);
    target.mTvNeed = Utils.findRequiredViewAsType(source, R.id.mTvNeed, "field 'mTvNeed'", TextView.class);
    target.mIvImg = Utils.findRequiredViewAsType(source, R.id.mIvImg, "field 'mIvImg'", FrescoImageView.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, com.hn.library.R.id.mRecycler, "field 'mRecycler'", RecyclerView.class);
    target.mLoading = Utils.findRequiredViewAsType(source, com.daliwangluo.voiceapp.R.id.mLoading, "field 'mLoading'", HnLoadingLayout.class);
    target.mIvLevel = Utils.findRequiredViewAsType(source, R.id.mIvLevel, "field 'mIvLevel'", ImageView.class);
  }

  /**
   * Works once per binding: the first call nulls the saved target and its view fields, and a
   * second call hits the null check and throws IllegalStateException.
   */
  @Override
  public void unbind() {
    HnMyCharmActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvName = null;
    target.mIvLvLeft = null;
    target.mSeekBar = null;
    target.mIvLvRight = null;
    target.mTvNeed = null;
    target.mIvImg = null;
    target.mRecycler = null;
    target.mLoading = null;
    target.mIvLevel = null;
  }
}
