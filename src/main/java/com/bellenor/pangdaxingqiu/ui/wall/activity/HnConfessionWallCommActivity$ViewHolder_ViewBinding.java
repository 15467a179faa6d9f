/*
 * Looks up each view of the reply header's ViewHolder by id through Butterknife's Utils, checks
 * its type and stores it in the holder's field. unbind later nulls every one of those fields. It
 * can run once per binding.
 */
package com.bellenor.pangdaxingqiu.ui.wall.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hn.library.fresco.FrescoImageView;
import com.hn.library.view.edit.HnSkinCenterTextView;
import com.hn.library.view.edit.HnSkinTextView;
import com.bellenor.pangdaxingqiu.R;

public class HnConfessionWallCommActivity$ViewHolder_ViewBinding implements Unbinder {
  private HnConfessionWallCommActivity.ViewHolder target;

  /**
   * Each lookup is required and typed, so an id absent from the source view, or a view of another
   * class, fails here when the holder is built. The text passed with it names the field in that
   * error.
   */
  public HnConfessionWallCommActivity$ViewHolder_ViewBinding(HnConfessionWallCommActivity.ViewHolder target,
      View source) {
    this.target = target;

    target.mIvImag = Utils.findRequiredViewAsType(source, R.id.mIvImag, "field 'mIvImag'", FrescoImageView.class);
    target.mTvZanNum = Utils.findRequiredViewAsType(source, R.id.mTvZanNum, "field 'mTvZanNum'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.mTvName, "field 'mTvName'", TextView.class);
    target.mTvAddressAndTime = Utils.findRequiredViewAsType(source, R.id.mTvAddressAndTime, "field 'mTvAddressAndTime'", HnSkinTextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.mTvContent, "field 'mTvContent'", TextView.class);
    target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.mTvEmpty, "field 'mTvEmpty'", LinearLayout.class);
    target.empty_img = Utils.findRequiredViewAsType(source, R.id.empty_img, "field 'empty_img'", FrescoImageView.class);
    target.mLlHead = Utils.findRequiredViewAsType(source, R.id.mLlHead, "field 'mLlHead'", LinearLayout.class);
    target.mIvVip = Utils.findRequiredViewAsType(source, R.id.mIvVip, "field 'mIvVip'", ImageView.class);
    target.mTvSexAge = Utils.findRequiredViewAsType(source, R.id.mTvSexAge, "field 'mTvSexAge'", HnSkinCenterTextView.class);
    target.mIvRichLv = Utils.findRequiredViewAsType(source, R.id.mIvRichLv, "field 'mIvRichLv'", ImageView.class);
    target.mIvCharmLv = Utils.findRequiredViewAsType(source, R.id.mIvCharmLv, "field 'mIvCharmLv'", ImageView.class);
    target.mIvMedal = Utils.findRequiredViewAsType(source, R.id.mIvMedal, "field 'mIvMedal'", FrescoImageView.class);
    target.mRlHead = Utils.findRequiredViewAsType(source, R.id.mRlHead, "field 'mRlHead'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // The local copy and the null check make a second unbind throw IllegalStateException instead
    // of silently passing. Clearing this.target first marks the binding as spent before the fields
    // are released.
    HnConfessionWallCommActivity.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvImag = null;
    target.mTvZanNum = null;
    target.mTvName = null;
    target.mTvAddressAndTime = null;
    target.mTvContent = null;
    target.mTvEmpty = null;
    target.empty_img = null;
    target.mLlHead = null;
    target.mIvVip = null;
    target.mTvSexAge = null;
    target.mIvRichLv = null;
    target.mIvCharmLv = null;
    target.mIvMedal = null;
    target.mRlHead = null;
  }
}
