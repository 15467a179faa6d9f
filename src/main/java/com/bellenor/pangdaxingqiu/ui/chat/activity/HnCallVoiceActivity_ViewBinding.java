/*
 * Fills HnCallVoiceActivity's background, caller, notice, back and gift views by looking up each
 * id in a root view, and sets them back to null on unbind. The one-argument constructor uses the
 * activity's window decor view as that root, so it must run after the activity's layout is set.
 * Call unbind only once; after it returns, every field it bound is null.
 */
package com.bellenor.pangdaxingqiu.ui.chat.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hn.library.fresco.FrescoImageView;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.ui.gift.anim.GiftFrameLayout;
import com.bellenor.pangdaxingqiu.ui.gift.biganim.BigGiftChannel;

public class HnCallVoiceActivity_ViewBinding implements Unbinder {
  private HnCallVoiceActivity target;

  public HnCallVoiceActivity_ViewBinding(HnCallVoiceActivity target) {
    // The decor view is the top of the window's view tree, so it contains every view the
    // activity's layout set.
    this(target, target.getWindow().getDecorView());
  }

  public HnCallVoiceActivity_ViewBinding(HnCallVoiceActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is not found or the view has another type; the quoted text
    // names the field in that error.
    target.mIvBg = Utils.findRequiredViewAsType(source, R.id.mIvBg, "field 'mIvBg'", FrescoImageView.class);
    target.mViewBg = Utils.findRequiredView(source, R.id.mViewBg, "field 'mViewBg'");
    target.mIvUserHead = Utils.findRequiredViewAsType(source, R.id.mIvUserHead, "field 'mIvUserHead'", FrescoImageView.class);
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.mTvUserName, "field 'mTvUserName'", TextView.class);
    target.mTvContentAndTime = Utils.findRequiredViewAsType(source, R.id.mTvContentAndTime, "field 'mTvContentAndTime'", TextView.class);
    target.mTvNoticeHint = Utils.findRequiredViewAsType(source, R.id.mTvNoticeHint, "field 'mTvNoticeHint'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, com.daliwangluo.voiceapp.R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.mGiftFrame1 = Utils.findRequiredViewAsType(source, R.id.mGiftFrame1, "field 'mGiftFrame1'", GiftFrameLayout.class);
    target.mGiftFrame2 = Utils.findRequiredViewAsType(source, R.id.mGiftFrame2, "field 'mGiftFrame2'", GiftFrameLayout.class);
    target.mBigGift = Utils.findRequiredViewAsType(source, R.id.mBigGift, "field 'mBigGift'", BigGiftChannel.class);
  }

  @Override
  public void unbind() {
    HnCallVoiceActivity target = this.target;
    // A second call throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the activity's references are cleared; the views themselves are not touched.
    target.mIvBg = null;
    target.mViewBg = null;
    target.mIvUserHead = null;
    target.mTvUserName = null;
    target.mTvContentAndTime = null;
    target.mTvNoticeHint = null;
    target.ivBack = null;
    target.mGiftFrame1 = null;
    target.mGiftFrame2 = null;
    target.mBigGift = null;
  }
}
