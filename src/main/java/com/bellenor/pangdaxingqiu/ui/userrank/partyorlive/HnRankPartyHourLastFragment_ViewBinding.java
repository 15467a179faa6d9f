/*
 * Butter Knife view binding for HnRankPartyHourLastFragment. The constructor looks up every
 * required view under the given root and stores it in the fragment's matching field, so all of
 * them must exist in the inflated layout. unbind() clears every field again. Each binding instance
 * is meant to be built once and unbound once.
 */
package com.bellenor.pangdaxingqiu.ui.userrank.partyorlive;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daliwangluo.voiceapp.R;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.refresh.PtrClassicFrameLayout;
import com.hn.library.view.edit.HnSkinTextView;

public class HnRankPartyHourLastFragment_ViewBinding implements Unbinder {
  private HnRankPartyHourLastFragment target;

  /**
   * Each lookup fails on the spot if the id is missing or the view has a different type. Each
   * error message quotes the field name, so a broken layout is reported when the view is created
   * rather than at a later null dereference.
   */
  public HnRankPartyHourLastFragment_ViewBinding(HnRankPartyHourLastFragment target, View source) {
    this.target = target;

    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecycler'", RecyclerView.class);
    target.mSpring = Utils.findRequiredViewAsType(source, R.id.ptr_refresh, "field 'mSpring'", PtrClassicFrameLayout.class);
    // The loading layout id comes from the library's R class, not the app's. The layout must
    // therefore include the library's loading view under that id.
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, com.hn.library.R.id.loading, "field 'mLoadingLayout'", HnLoadingLayout.class);
    target.mIvImgTwo = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mIvImgTwo, "field 'mIvImgTwo'", FrescoImageView.class);
    target.mTvNameTwo = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mTvNameTwo, "field 'mTvNameTwo'", TextView.class);
    target.mIvImgOne = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mIvImgOne, "field 'mIvImgOne'", FrescoImageView.class);
    target.mTvNameOne = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mTvNameOne, "field 'mTvNameOne'", TextView.class);
    target.mIvImgThree = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mIvImgThree, "field 'mIvImgThree'", FrescoImageView.class);
    target.mTvNameThree = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mTvNameThree, "field 'mTvNameThree'", TextView.class);
    target.mTvNumTwo = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mTvNumTwo, "field 'mTvNumTwo'", HnSkinTextView.class);
    target.mTvNumOne = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mTvNumOne, "field 'mTvNumOne'", HnSkinTextView.class);
    target.mTvNumThree = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mTvNumThree, "field 'mTvNumThree'", HnSkinTextView.class);
    target.mLlRankTwo = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mLlRankTwo, "field 'mLlRankTwo'", LinearLayout.class);
    target.mLlRankOne = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mLlRankOne, "field 'mLlRankOne'", LinearLayout.class);
    target.mLlRankThree = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mLlRankThree, "field 'mLlRankThree'", LinearLayout.class);
    target.llEmptyView = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.llEmptyView, "field 'llEmptyView'", LinearLayout.class);
    target.fivEmpty = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.fivEmpty, "field 'fivEmpty'", FrescoImageView.class);
  }

  @Override
  public void unbind() {
    HnRankPartyHourLastFragment target = this.target;
    // A second unbind() throws instead of passing silently, because target is set to null before
    // the fields are cleared. Callers should unbind exactly once, typically when the fragment's
    // view is destroyed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
    target.mSpring = null;
    target.mLoadingLayout = null;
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
    target.fivEmpty = null;
  }
}
