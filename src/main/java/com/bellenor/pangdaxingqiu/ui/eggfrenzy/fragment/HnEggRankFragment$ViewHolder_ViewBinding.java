/*
 * Fills the header holder's nine views for the first, second and third places (image, name and
 * container for each) from the header view passed in. unbind nulls each of them. ButterKnife.bind
 * finds this class through the holder's class name, so it runs when HnEggRankFragment builds its
 * header ViewHolder.
 */
package com.bellenor.pangdaxingqiu.ui.eggfrenzy.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hn.library.fresco.FrescoImageView;
import com.bellenor.pangdaxingqiu.R;

public class HnEggRankFragment$ViewHolder_ViewBinding implements Unbinder {
  private HnEggRankFragment.ViewHolder target;

  public HnEggRankFragment$ViewHolder_ViewBinding(HnEggRankFragment.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required: if the header layout lacks any of these ids or holds a view of
    // another type, binding stops with an exception naming the field.
    target.mIvImgTwo = Utils.findRequiredViewAsType(source, R.id.mIvImgTwo, "field 'mIvImgTwo'", FrescoImageView.class);
    target.mTvNameTwo = Utils.findRequiredViewAsType(source, R.id.mTvNameTwo, "field 'mTvNameTwo'", TextView.class);
    target.mLlRankTwo = Utils.findRequiredViewAsType(source, R.id.mLlRankTwo, "field 'mLlRankTwo'", LinearLayout.class);
    target.mIvImgOne = Utils.findRequiredViewAsType(source, R.id.mIvImgOne, "field 'mIvImgOne'", FrescoImageView.class);
    target.mTvNameOne = Utils.findRequiredViewAsType(source, R.id.mTvNameOne, "field 'mTvNameOne'", TextView.class);
    target.mLlRankOne = Utils.findRequiredViewAsType(source, R.id.mLlRankOne, "field 'mLlRankOne'", LinearLayout.class);
    target.mIvImgThree = Utils.findRequiredViewAsType(source, R.id.mIvImgThree, "field 'mIvImgThree'", FrescoImageView.class);
    target.mTvNameThree = Utils.findRequiredViewAsType(source, R.id.mTvNameThree, "field 'mTvNameThree'", TextView.class);
    target.mLlRankThree = Utils.findRequiredViewAsType(source, R.id.mLlRankThree, "field 'mLlRankThree'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HnEggRankFragment.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind call throw instead of clearing fields twice.
    this.target = null;

    target.mIvImgTwo = null;
    target.mTvNameTwo = null;
    target.mLlRankTwo = null;
    target.mIvImgOne = null;
    target.mTvNameOne = null;
    target.mLlRankOne = null;
    target.mIvImgThree = null;
    target.mTvNameThree = null;
    target.mLlRankThree = null;
  }
}
