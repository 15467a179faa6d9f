/*
 * Finds nine views of HnMyRichActivity under a supplied root view, writes them into its fields,
 * and nulls those fields on unbind. Utils.findRequiredViewAsType throws, with a message naming the
 * field, if any id is missing or points at a view of another type. So the page layout must contain
 * all nine.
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

public class HnMyRichActivity_ViewBinding implements Unbinder {
  private HnMyRichActivity target;

  /**
   * The root must be passed in because there is no one-argument form, so the caller has to supply
   * the fragment's inflated view.
   */
  public HnMyRichActivity_ViewBinding(HnMyRichActivity target, View source) {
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
   * Allowed once: the target is read, the stored reference is nulled, then every bound field is
   * cleared. A repeat call throws IllegalStateException.
   */
  @Override
  public void unbind() {
    HnMyRichActivity target = this.target;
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
