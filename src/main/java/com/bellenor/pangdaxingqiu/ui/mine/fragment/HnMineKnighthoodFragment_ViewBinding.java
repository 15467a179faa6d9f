/*
 * Connects the fourteen views of HnMineKnighthoodFragment's layout to its fields and later clears
 * them. The constructor looks up each view under the given root and stores it on the fragment.
 * unbind nulls the same fields, so it has to follow the constructor and can run only once.
 */
package com.bellenor.pangdaxingqiu.ui.mine.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hn.library.R;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.loadstate.HnLoadingLayout;
import com.opensource.svgaplayer.SVGAImageView;

public class HnMineKnighthoodFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields get filled. unbind sets this to null, which is how a second unbind
   * is detected.
   */
  private HnMineKnighthoodFragment target;

  /**
   * Each lookup goes through findRequiredViewAsType, which fails with an error naming the quoted
   * field if the id is absent under source or the view is not of the given class.
   */
  public HnMineKnighthoodFragment_ViewBinding(HnMineKnighthoodFragment target, View source) {
    this.target = target;

    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.mRecycler, "field 'mRecycler'", RecyclerView.class);
    // The recycler and loading ids come from the library's R and the rest from the app's R, so the
    // inflated layout has to carry ids from both packages.
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mLoading'", HnLoadingLayout.class);
    target.mIvLv = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mIvLv, "field 'mIvLv'", FrescoImageView.class);
    target.mSVGANobility = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mSVGANobility, "field 'mSVGANobility'", SVGAImageView.class);
    target.mIvImg = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mIvImg, "field 'mIvImg'", FrescoImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mTvName, "field 'mTvName'", TextView.class);
    target.mTvRichNum = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mTvRichNum, "field 'mTvRichNum'", TextView.class);
    target.mTvLeftLv = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mTvLeftLv, "field 'mTvLeftLv'", TextView.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mSeekBar, "field 'mSeekBar'", SeekBar.class);
    target.mTvRightLv = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mTvRightLv, "field 'mTvRightLv'", TextView.class);
    target.mTvNeedRichNum = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mTvNeedRichNum, "field 'mTvNeedRichNum'", TextView.class);
    target.mTvPrivilegeNum = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mTvPrivilegeNum, "field 'mTvPrivilegeNum'", TextView.class);
    target.mTvNeedRichHint = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mTvNeedRichHint, "field 'mTvNeedRichHint'", TextView.class);
    target.mIvAnim = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mIvAnim, "field 'mIvAnim'", ImageView.class);
  }

  @Override
  public void unbind() {
    HnMineKnighthoodFragment target = this.target;
    // A repeated call throws instead of passing silently, because the first call already cleared
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field leaves the fragment with no references to the views once it is unbound.
    target.mRecycler = null;
    target.mLoading = null;
    target.mIvLv = null;
    target.mSVGANobility = null;
    target.mIvImg = null;
    target.mTvName = null;
    target.mTvRichNum = null;
    target.mTvLeftLv = null;
    target.mSeekBar = null;
    target.mTvRightLv = null;
    target.mTvNeedRichNum = null;
    target.mTvPrivilegeNum = null;
    target.mTvNeedRichHint = null;
    target.mIvAnim = null;
  }
}
