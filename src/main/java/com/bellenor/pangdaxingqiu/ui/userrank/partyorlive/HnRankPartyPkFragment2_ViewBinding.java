/*
 * Binds the views of HnRankPartyPkFragment2 and later releases them. The constructor looks up each
 * view by id in the source hierarchy and stores it in the fragment field of the same name. unbind
 * then sets every one of those fields back to null. The fragment is held in target between the two
 * calls, and unbind may run only once. Several fragment helpers, such as the initTop methods and
 * refreshFinish, check these fields for null, so calls after unbind return early.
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

public class HnRankPartyPkFragment2_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; that is how a repeated unbind is detected.
   */
  private HnRankPartyPkFragment2 target;

  public HnRankPartyPkFragment2_ViewBinding(HnRankPartyPkFragment2 target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has another type, and the
    // quoted field name appears in that error.
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecycler'", RecyclerView.class);
    target.mSpring = Utils.findRequiredViewAsType(source, R.id.ptr_refresh, "field 'mSpring'", PtrClassicFrameLayout.class);
    // The loading id comes from the library's R class and the first two ids from the imported R.
    // The podium views use the app's R by its full name, matching the fragment's annotations.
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
    target.mIvGIF1 = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mIvGIF1, "field 'mIvGIF1'", FrescoImageView.class);
    target.mIvGIF2 = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mIvGIF2, "field 'mIvGIF2'", FrescoImageView.class);
    target.mIvGIF3 = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mIvGIF3, "field 'mIvGIF3'", FrescoImageView.class);
  }

  @Override
  public void unbind() {
    HnRankPartyPkFragment2 target = this.target;
    // A second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clears the reference before nulling the fields, so any later call fails the check above.
    this.target = null;

    // Nulling the views makes the fragment's null guards skip drawing after the view hierarchy is
    // gone.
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
    target.mIvGIF1 = null;
    target.mIvGIF2 = null;
    target.mIvGIF3 = null;
  }
}
