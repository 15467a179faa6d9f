/*
 * Looks up each view of a HnRoomActivity inside a source view and assigns it to the activity's
 * fields. Utils throws if a required id is absent or the view has the wrong type. Four views (coin
 * rank, collect, back, more) get click listeners that all forward to target.onViewClicked. This
 * object keeps its own references to those four views so that unbind can detach their listeners.
 * unbind then nulls every field it set on the activity, and a second unbind throws.
 */
package com.bellenor.pangdaxingqiu.room.activity;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.coorchice.library.SuperTextView;
import com.hn.library.view.edit.HnSkinTextView;
import com.opensource.svgaplayer.SVGAImageView;
import com.tencent.qgame.animplayer.AnimView;
import com.dalriro.R;
import com.bellenor.pangdaxingqiu.room.view.HnMoveLinerLayout;
import com.bellenor.pangdaxingqiu.room.view.RoomBlindAnimLayout;
import com.bellenor.pangdaxingqiu.ui.gift.biganim.BigGiftChannel;

public class HnRoomActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null afterwards marks the bindings as cleared.
   */
  private HnRoomActivity target;

  /**
   * This and the next three fields keep the clickable views only so unbind can remove their
   * listeners. For back and more, the activity has no field, so these are the only references.
   */
  private View mTvRoomCoinRankView;

  private View mTvCollectView;

  private View mIvBackView;

  private View mIvMoreView;

  public HnRoomActivity_ViewBinding(HnRoomActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public HnRoomActivity_ViewBinding(final HnRoomActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws with the quoted description when the id is not found or the
    // view cannot be cast, so a layout missing any of these ids fails here rather than later with
    // a null field.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
    target.mIvRoomBg = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mIvRoomBg, "field 'mIvRoomBg'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mTvName, "field 'mTvName'", HnSkinTextView.class);
    target.mTvRoomId = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mTvRoomId, "field 'mTvRoomId'", TextView.class);
    target.mTvOnlineNum = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mTvOnlineNum, "field 'mTvOnlineNum'", TextView.class);
    // The view is fetched once and then cast, so the same instance becomes the field, is stored
    // for unbind and gets the listener. The description names both uses for the error message.
    View view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mTvRoomCoinRank, "field 'mTvRoomCoinRank' and method 'onViewClicked'");
    target.mTvRoomCoinRank = Utils.castView(view, com.bellenor.pangdaxingqiu.R.id.mTvRoomCoinRank, "field 'mTvRoomCoinRank'", TextView.class);
    mTvRoomCoinRankView = view;
    // ButterKnife's debouncing listener swallows clicks that arrive in quick succession, so a
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four views share onViewClicked, which must tell them apart by the view passed in.
        target.onViewClicked(p0);
      }
    });
    // Bound as a plain View with no cast, so any view type with this id is accepted.
    target.mViewTop = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mViewTop, "field 'mViewTop'");
    target.mRoomBlindAnimLayout = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mRoomBlindAnimLayout, "field 'mRoomBlindAnimLayout'", RoomBlindAnimLayout.class);
    target.mSVGARoomBg = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mSVGARoomBg, "field 'mSVGARoomBg'", SVGAImageView.class);
    target.mSVGARedPacket = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mSVGARedPacket, "field 'mSVGARedPacket'", SVGAImageView.class);
    target.mFlRedPacket = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mFlRedPacket, "field 'mFlRedPacket'", FrameLayout.class);
    target.mIvImConnectState = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mIvImConnectState, "field 'mIvImConnectState'", SuperTextView.class);
    view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mTvCollect, "field 'mTvCollect' and method 'onViewClicked'");
    target.mTvCollect = Utils.castView(view, com.bellenor.pangdaxingqiu.R.id.mTvCollect, "field 'mTvCollect'", TextView.class);
    mTvCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mFlMount = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mFlMount, "field 'mFlMount'", FrameLayout.class);
    target.mBigGift = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mBigGift, "field 'mBigGift'", BigGiftChannel.class);
    target.mPlayerView = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mPlayerView, "field 'mPlayerView'", AnimView.class);
    target.mLlFreeGift = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mLlFreeGift, "field 'mLlFreeGift'", HnMoveLinerLayout.class);
    target.mTvFreeGiftTime = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mTvFreeGiftTime, "field 'mTvFreeGiftTime'", TextView.class);
    target.mIvFreeGiftAnim = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mIvFreeGiftAnim, "field 'mIvFreeGiftAnim'", ImageView.class);
    target.mFrameNotify = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mFrameNotify, "field 'mFrameNotify'", FrameLayout.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.drawerLayout, "field 'drawerLayout'", DrawerLayout.class);
    // The stub is bound before it is inflated; once inflated it leaves the hierarchy, so this
    // field no longer points at visible content.
    target.mDrawerStub = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.drawerStub, "field 'mDrawerStub'", ViewStub.class);
    target.rvRankHead = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.rvRankHead, "field 'rvRankHead'", RecyclerView.class);
    // Back and more are needed only for their clicks, so nothing is assigned on the activity and
    // the description names just the method.
    view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mIvBack, "method 'onViewClicked'");
    mIvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mIvMore, "method 'onViewClicked'");
    mIvMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies target to a local and clears the field before the work, so any later call hits the
    // null check and throws.
    HnRoomActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mIvRoomBg = null;
    target.mTvName = null;
    target.mTvRoomId = null;
    target.mTvOnlineNum = null;
    target.mTvRoomCoinRank = null;
    target.mViewTop = null;
    target.mRoomBlindAnimLayout = null;
    target.mSVGARoomBg = null;
    target.mSVGARedPacket = null;
    target.mFlRedPacket = null;
    target.mIvImConnectState = null;
    target.mTvCollect = null;
    target.mFlMount = null;
    target.mBigGift = null;
    target.mPlayerView = null;
    target.mLlFreeGift = null;
    target.mTvFreeGiftTime = null;
    target.mIvFreeGiftAnim = null;
    target.mFrameNotify = null;
    target.drawerLayout = null;
    target.mDrawerStub = null;
    target.rvRankHead = null;

    // Detaching the listeners drops the anonymous objects that reference the activity. These
    // fields are all set in the constructor, so they are non-null whenever target was.
    mTvRoomCoinRankView.setOnClickListener(null);
    mTvRoomCoinRankView = null;
    mTvCollectView.setOnClickListener(null);
    mTvCollectView = null;
    mIvBackView.setOnClickListener(null);
    mIvBackView = null;
    mIvMoreView.setOnClickListener(null);
    mIvMoreView = null;
  }
}
