/*
 * Binds the header views of a HnRankPartyHourLastFragment.ViewHolder: three podium slots, each
 * with an image, a name view, a count view and a clickable container, plus the empty-state
 * container. The constructor looks up every id under the given root and stores it in the holder.
 * unbind() releases the holder and sets the same thirteen fields back to null.
 */
package com.bellenor.pangdaxingqiu.ui.userrank.partyorlive;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hn.library.fresco.FrescoImageView;
import com.hn.library.view.edit.HnSkinTextView;
import com.bellenor.pangdaxingqiu.R;

public class HnRankPartyHourLastFragment$ViewHolder_ViewBinding implements Unbinder {
  private HnRankPartyHourLastFragment.ViewHolder target;

  public HnRankPartyHourLastFragment$ViewHolder_ViewBinding(HnRankPartyHourLastFragment.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent from the layout or the
    // view has another type, so the layout must contain all thirteen views; the order of lookups
    // has no effect.
    target.mIvImgTwo = Utils.findRequiredViewAsType(source, R.id.mIvImgTwo, "field 'mIvImgTwo'", FrescoImageView.class);
    target.mTvNameTwo = Utils.findRequiredViewAsType(source, R.id.mTvNameTwo, "field 'mTvNameTwo'", TextView.class);
    target.mIvImgOne = Utils.findRequiredViewAsType(source, R.id.mIvImgOne, "field 'mIvImgOne'", FrescoImageView.class);
    target.mTvNameOne = Utils.findRequiredViewAsType(source, R.id.mTvNameOne, "field 'mTvNameOne'", TextView.class);
    target.mIvImgThree = Utils.findRequiredViewAsType(source, R.id.mIvImgThree, "field 'mIvImgThree'", FrescoImageView.class);
    target.mTvNameThree = Utils.findRequiredViewAsType(source, R.id.mTvNameThree, "field 'mTvNameThree'", TextView.class);
    target.mTvNumTwo = Utils.findRequiredViewAsType(source, R.id.mTvNumTwo, "field 'mTvNumTwo'", HnSkinTextView.class);
    target.mTvNumOne = Utils.findRequiredViewAsType(source, R.id.mTvNumOne, "field 'mTvNumOne'", HnSkinTextView.class);
    target.mTvNumThree = Utils.findRequiredViewAsType(source, R.id.mTvNumThree, "field 'mTvNumThree'", HnSkinTextView.class);
    target.mLlRankTwo = Utils.findRequiredViewAsType(source, R.id.mLlRankTwo, "field 'mLlRankTwo'", LinearLayout.class);
    target.mLlRankOne = Utils.findRequiredViewAsType(source, R.id.mLlRankOne, "field 'mLlRankOne'", LinearLayout.class);
    target.mLlRankThree = Utils.findRequiredViewAsType(source, R.id.mLlRankThree, "field 'mLlRankThree'", LinearLayout.class);
    target.llEmptyView = Utils.findRequiredViewAsType(source, R.id.llEmptyView, "field 'llEmptyView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HnRankPartyHourLastFragment.ViewHolder target = this.target;
    // The target is read and cleared before the fields are nulled, so a second unbind() throws
    // instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvImgTwo = null;
    target.mTvNameTwo = null;
    target.mIvImgOne = null;
    target.mTvNameOne = null;
    target.mIvImgThree = null;
    target.mTvNameThree = null;
    target.mTvNumTwo = null;
    target.mTvNumOne = null;
    target.mTvNumThree = null;
    target.mLlRankTwo = null;
    target.mLlRankOne = null;
    target.mLlRankThree = null;
    target.llEmptyView = null;
  }
}
