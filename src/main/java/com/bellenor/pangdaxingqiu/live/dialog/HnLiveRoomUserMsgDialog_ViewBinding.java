/*
 * Butter Knife binder for HnLiveRoomUserMsgDialog. The constructor looks up each required view by
 * id under source, casts it to the field's type and assigns it on the target. For clickable views
 * it also installs a debouncing listener that forwards to target.onViewClicked. unbind reverses
 * all of this: it clears the target's fields, detaches each listener, and throws if called a
 * second time.
 */
package com.bellenor.pangdaxingqiu.live.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.library.fresco.FrescoImageView;
import com.hn.library.recycler.HnMeaHorizontalRecyclerView;
import com.hn.library.view.HnHeadWearContainerView;
import com.hn.library.view.edit.HnSkinTextView;
import com.hn.library.view.roundbutton.RoundButton;
import com.opensource.svgaplayer.SVGAImageView;
import com.bellenor.pangdaxingqiu.R;

public class HnLiveRoomUserMsgDialog_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value means the bindings are already
   * gone.
   */
  private HnLiveRoomUserMsgDialog target;

  /**
   * Kept so that unbind can remove the click listeners. Report and send-gift views are held only
   * here because the target has no field for them.
   */
  private View mIvImgView;
  private View mTvFollowView;
  private View mTvAtUserView;
  private View mTvChatView;
  private View mTvBlindSelectView;
  private View mTvReportView;
  private View mTvSendGiftView;

  public HnLiveRoomUserMsgDialog_ViewBinding(HnLiveRoomUserMsgDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException when the id is missing from source; the quoted
    // description names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.mIvImg, "field 'mIvImg' and method 'onViewClicked'");
    target.mIvImg = Utils.castView(view, R.id.mIvImg, "field 'mIvImg'", FrescoImageView.class);
    mIvImgView = view;
    // Butter Knife's DebouncingOnClickListener shares one enabled flag across all instances, so a
    // quick second tap on this or any other debounced view is dropped. Every click goes to the
    // same onViewClicked, which tells the views apart by the View it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handling use findRequiredViewAsType, which combines the lookup and the
    // cast in one call.
    target.mIvHeadWear = Utils.findRequiredViewAsType(source, R.id.mIvHeadWear, "field 'mIvHeadWear'", HnHeadWearContainerView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.mTvName, "field 'mTvName'", HnSkinTextView.class);
    target.mIvRichLv = Utils.findRequiredViewAsType(source, R.id.mIvRichLv, "field 'mIvRichLv'", ImageView.class);
    target.mIvCharmLv = Utils.findRequiredViewAsType(source, R.id.mIvCharmLv, "field 'mIvCharmLv'", ImageView.class);
    // This id comes from the library module's R class, not the app's, so the layout must use the
    // library id for the lookup to succeed.
    target.mRecycler = Utils.findRequiredViewAsType(source, com.hn.library.R.id.mRecycler, "field 'mRecycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.mTvFollow, "field 'mTvFollow' and method 'onViewClicked'");
    target.mTvFollow = Utils.castView(view, R.id.mTvFollow, "field 'mTvFollow'", TextView.class);
    mTvFollowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvAtUser, "field 'mTvAtUser' and method 'onViewClicked'");
    target.mTvAtUser = Utils.castView(view, R.id.mTvAtUser, "field 'mTvAtUser'", TextView.class);
    mTvAtUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // mViewAt and mViewChat are bound as plain View, so no cast is performed.
    target.mViewAt = Utils.findRequiredView(source, R.id.mViewAt, "field 'mViewAt'");
    view = Utils.findRequiredView(source, R.id.mTvChat, "field 'mTvChat' and method 'onViewClicked'");
    target.mTvChat = Utils.castView(view, R.id.mTvChat, "field 'mTvChat'", TextView.class);
    mTvChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mViewChat = Utils.findRequiredView(source, R.id.mViewChat, "field 'mViewChat'");
    view = Utils.findRequiredView(source, R.id.mTvBlindSelect, "field 'mTvBlindSelect' and method 'onViewClicked'");
    target.mTvBlindSelect = Utils.castView(view, R.id.mTvBlindSelect, "field 'mTvBlindSelect'", RoundButton.class);
    mTvBlindSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvId = Utils.findRequiredViewAsType(source, R.id.mTvId, "field 'mTvId'", HnSkinTextView.class);
    target.mIvMedal = Utils.findRequiredViewAsType(source, R.id.mIvMedal, "field 'mIvMedal'", FrescoImageView.class);
    target.mIvHeadTitle = Utils.findRequiredViewAsType(source, R.id.mIvHeadTitle, "field 'mIvHeadTitle'", FrescoImageView.class);
    target.mSVGAFull = Utils.findRequiredViewAsType(source, R.id.mSVGAFull, "field 'mSVGAFull'", SVGAImageView.class);
    target.vFull = Utils.findRequiredView(source, R.id.vFull, "field 'vFull'");
    target.mContributionLevel = Utils.findRequiredViewAsType(source, R.id.mContributionLevel, "field 'mContributionLevel'", HnMeaHorizontalRecyclerView.class);
    target.mRlLabor = Utils.findRequiredViewAsType(source, R.id.mRlLabor, "field 'mRlLabor'", RelativeLayout.class);
    target.mTvLabor = Utils.findRequiredViewAsType(source, R.id.mTvLabor, "field 'mTvLabor'", TextView.class);
    target.mIvLabor = Utils.findRequiredViewAsType(source, R.id.mIvLabor, "field 'mIvLabor'", FrescoImageView.class);
    // Report and send-gift are click-only bindings: the listener is installed but nothing is
    // assigned on the target.
    view = Utils.findRequiredView(source, R.id.mTvReport, "method 'onViewClicked'");
    mTvReportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvSendGift, "method 'onViewClicked'");
    mTvSendGiftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HnLiveRoomUserMsgDialog target = this.target;
    // A second unbind fails fast instead of dereferencing cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binder no longer keeps the
    // dialog reachable.
    this.target = null;

    // Nulling each field releases the views held by the dialog; the target must not use them after
    // unbind.
    target.mIvImg = null;
    target.mIvHeadWear = null;
    target.mTvName = null;
    target.mIvRichLv = null;
    target.mIvCharmLv = null;
    target.mRecycler = null;
    target.mTvFollow = null;
    target.mTvAtUser = null;
    target.mViewAt = null;
    target.mTvChat = null;
    target.mViewChat = null;
    target.mTvBlindSelect = null;
    target.mTvId = null;
    target.mIvMedal = null;
    target.mIvHeadTitle = null;
    target.mSVGAFull = null;
    target.vFull = null;
    target.mContributionLevel = null;
    target.mRlLabor = null;
    target.mTvLabor = null;
    target.mIvLabor = null;

    // Detaching the listeners breaks the link from each view back to the target through the
    // anonymous listener, and the stored references are then released.
    mIvImgView.setOnClickListener(null);
    mIvImgView = null;
    mTvFollowView.setOnClickListener(null);
    mTvFollowView = null;
    mTvAtUserView.setOnClickListener(null);
    mTvAtUserView = null;
    mTvChatView.setOnClickListener(null);
    mTvChatView = null;
    mTvBlindSelectView.setOnClickListener(null);
    mTvBlindSelectView = null;
    mTvReportView.setOnClickListener(null);
    mTvReportView = null;
    mTvSendGiftView.setOnClickListener(null);
    mTvSendGiftView = null;
  }
}
