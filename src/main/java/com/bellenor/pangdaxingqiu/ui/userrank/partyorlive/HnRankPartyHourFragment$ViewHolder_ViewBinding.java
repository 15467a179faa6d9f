/*
 * Binds the header views of the rank fragment's ViewHolder and releases them again. The
 * constructor looks up each view by id inside the given source view and stores it in the matching
 * ViewHolder field, and unbind later sets those same fields to null. Each instance supports one
 * bind and then one unbind, in that order, because unbind clears the stored target and throws on a
 * second call.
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

public class HnRankPartyHourFragment$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields get filled. It is null after unbind, which marks this binding as
   * released.
   */
  private HnRankPartyHourFragment.ViewHolder target;

  /**
   * Each lookup uses findRequiredViewAsType, which throws an exception naming the quoted field if
   * the id is absent from source or the view has a different type. The source layout must
   * therefore contain every id listed here.
   */
  public HnRankPartyHourFragment$ViewHolder_ViewBinding(HnRankPartyHourFragment.ViewHolder target,
      View source) {
    this.target = target;

    target.mIvImgTwo = Utils.findRequiredViewAsType(source, R.id.mIvImgTwo, "field 'mIvImgTwo'", FrescoImageView.class);
    target.mTvNameTwo = Utils.findRequiredViewAsType(source, R.id.mTvNameTwo, "field 'mTvNameTwo'", TextView.class);
    target.mTvGoTwo = Utils.findRequiredViewAsType(source, R.id.mTvGoTwo, "field 'mTvGoTwo'", TextView.class);
    target.mIvImgOne = Utils.findRequiredViewAsType(source, R.id.mIvImgOne, "field 'mIvImgOne'", FrescoImageView.class);
    target.mTvNameOne = Utils.findRequiredViewAsType(source, R.id.mTvNameOne, "field 'mTvNameOne'", TextView.class);
    target.mTvGoOne = Utils.findRequiredViewAsType(source, R.id.mTvGoOne, "field 'mTvGoOne'", TextView.class);
    target.mIvGIFOne = Utils.findRequiredViewAsType(source, R.id.mIvGIFOne, "field 'mIvGIFOne'", FrescoImageView.class);
    target.mIvGIFTwo = Utils.findRequiredViewAsType(source, R.id.mIvGIFTwo, "field 'mIvGIFTwo'", FrescoImageView.class);
    target.mIvGIFThree = Utils.findRequiredViewAsType(source, R.id.mIvGIFThree, "field 'mIvGIFThree'", FrescoImageView.class);
    target.mLlGIFOne = Utils.findRequiredViewAsType(source, R.id.mLlGIFOne, "field 'mLlGIFOne'", LinearLayout.class);
    target.mLlGIFTwo = Utils.findRequiredViewAsType(source, R.id.mLlGIFTwo, "field 'mLlGIFTwo'", LinearLayout.class);
    target.mLlGIFThree = Utils.findRequiredViewAsType(source, R.id.mLlGIFThree, "field 'mLlGIFThree'", LinearLayout.class);
    target.mIvImgThree = Utils.findRequiredViewAsType(source, R.id.mIvImgThree, "field 'mIvImgThree'", FrescoImageView.class);
    target.mTvNameThree = Utils.findRequiredViewAsType(source, R.id.mTvNameThree, "field 'mTvNameThree'", TextView.class);
    target.mTvGoThree = Utils.findRequiredViewAsType(source, R.id.mTvGoThree, "field 'mTvGoThree'", TextView.class);
    target.mTvNumTwo = Utils.findRequiredViewAsType(source, R.id.mTvNumTwo, "field 'mTvNumTwo'", HnSkinTextView.class);
    target.mTvNumOne = Utils.findRequiredViewAsType(source, R.id.mTvNumOne, "field 'mTvNumOne'", HnSkinTextView.class);
    target.mTvNumThree = Utils.findRequiredViewAsType(source, R.id.mTvNumThree, "field 'mTvNumThree'", HnSkinTextView.class);
    target.mLlRankTwo = Utils.findRequiredViewAsType(source, R.id.mLlRankTwo, "field 'mLlRankTwo'", LinearLayout.class);
    target.mLlRankOne = Utils.findRequiredViewAsType(source, R.id.mLlRankOne, "field 'mLlRankOne'", LinearLayout.class);
    target.mLlRankThree = Utils.findRequiredViewAsType(source, R.id.mLlRankThree, "field 'mLlRankThree'", LinearLayout.class);
    target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.mTvEmpty, "field 'mTvEmpty'", TextView.class);
    // mViewLine is fetched as a plain View, so only its presence is checked, not its type.
    target.mViewLine = Utils.findRequiredView(source, R.id.mViewLine, "field 'mViewLine'");
  }

  /**
   * Nulls exactly the fields the constructor set, so the holder keeps no references to the header
   * views.
   */
  @Override
  public void unbind() {
    HnRankPartyHourFragment.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second unbind hits the check above and throws.
    this.target = null;

    target.mIvImgTwo = null;
    target.mTvNameTwo = null;
    target.mTvGoTwo = null;
    target.mIvImgOne = null;
    target.mTvNameOne = null;
    target.mTvGoOne = null;
    target.mIvGIFOne = null;
    target.mIvGIFTwo = null;
    target.mIvGIFThree = null;
    target.mLlGIFOne = null;
    target.mLlGIFTwo = null;
    target.mLlGIFThree = null;
    target.mIvImgThree = null;
    target.mTvNameThree = null;
    target.mTvGoThree = null;
    target.mTvNumTwo = null;
    target.mTvNumOne = null;
    target.mTvNumThree = null;
    target.mLlRankTwo = null;
    target.mLlRankOne = null;
    target.mLlRankThree = null;
    target.mTvEmpty = null;
    target.mViewLine = null;
  }
}
