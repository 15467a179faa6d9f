/*
 * ButterKnife binding for HnRichFragment: the constructor looks up each view by id in source and
 * assigns it to the matching fragment field, and unbind clears those fields. Each lookup fails
 * fast if the view is absent or of the wrong type. unbind may be called once per binding.
 */
package com.bellenor.pangdaxingqiu.ui.chat.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daliwangluo.voiceapp.R;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.refresh.PtrClassicFrameLayout;

public class HnRichFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null marks the binding as already cleared.
   */
  private HnRichFragment target;

  public HnRichFragment_ViewBinding(HnRichFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from source or the view is not the
    // given class. The quoted field description is used in that error message.
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.ptr_refresh, "field 'mRefresh'", PtrClassicFrameLayout.class);
    target.mLoadLayout = Utils.findRequiredViewAsType(source, com.hn.library.R.id.loading, "field 'mLoadLayout'", HnLoadingLayout.class);
    target.rvNewRank = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.rvNewRank, "field 'rvNewRank'", RecyclerView.class);
    target.llRichRank = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.llRichRank, "field 'llRichRank'", RelativeLayout.class);
    target.tvRichEmpty = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.tvRichEmpty, "field 'tvRichEmpty'", TextView.class);
    target.fivUserFrom = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.fivUserFrom, "field 'fivUserFrom'", FrescoImageView.class);
    target.fivUserTo = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.fivUserTo, "field 'fivUserTo'", FrescoImageView.class);
    target.fivGiftSmall = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.fivGiftSmall, "field 'fivGiftSmall'", FrescoImageView.class);
    target.tvReceiveInfo = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.tvReceiveInfo, "field 'tvReceiveInfo'", TextView.class);
    target.tvEatWatermelon = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.tvEatWatermelon, "field 'tvEatWatermelon'", TextView.class);
    target.tvQuestion = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.tvQuestion, "field 'tvQuestion'", TextView.class);
  }

  @Override
  public void unbind() {
    HnRichFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding no longer holds the
    // fragment.
    this.target = null;

    // Each bound field is nulled, which is why the fragment null-checks views such as mRefresh and
    // tvRichEmpty before using them.
    target.mRefresh = null;
    target.mLoadLayout = null;
    target.rvNewRank = null;
    target.llRichRank = null;
    target.tvRichEmpty = null;
    target.fivUserFrom = null;
    target.fivUserTo = null;
    target.fivGiftSmall = null;
    target.tvReceiveInfo = null;
    target.tvEatWatermelon = null;
    target.tvQuestion = null;
  }
}
