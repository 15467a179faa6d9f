/*
 * Binds a user-info dialog's views from an inflated layout into fields of HnUserMsgDialog. It
 * sends clicks on six of those views to the dialog's single onViewClicked handler. The constructor
 * looks up each view by id and fails at once if a required view is missing or has the wrong type.
 * It keeps the clickable views so that unbind can detach their listeners. Binding must run on an
 * already inflated view tree, and unbind may be called only once per instance.
 */
package com.bellenor.pangdaxingqiu.ui.chat.dialog;

import android.view.View;
import android.widget.ImageView;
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

public class HnUserMsgDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private HnUserMsgDialog target;

  /**
   * Each clickable view is kept here only so that unbind can remove its listener later.
   */
  private View viewIvImg;

  private View viewTvFollow;

  private View viewTvAtUser;

  private View viewTvChat;

  private View viewTvReport;

  private View viewTvSendGift;

  public HnUserMsgDialog_ViewBinding(HnUserMsgDialog target, View source) {
    this.target = target;

    View view;
    // The description string is placed in the exception message when the id is absent, naming both
    // the field and the click method that rely on it.
    view = Utils.findRequiredView(source, R.id.mIvImg, "field 'mIvImg' and method 'onViewClicked'");
    target.mIvImg = Utils.castView(view, R.id.mIvImg, "field 'mIvImg'", FrescoImageView.class);
    viewIvImg = view;
    // The debouncing listener drops extra clicks that arrive while an earlier click is still being
    // dispatched, so a quick double tap calls onViewClicked only once. The handler receives the
    // clicked view and tells the click sources apart by it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.mTvName, "field 'mTvName'", HnSkinTextView.class);
    target.mIvRichLv = Utils.findRequiredViewAsType(source, R.id.mIvRichLv, "field 'mIvRichLv'", ImageView.class);
    target.mIvCharmLv = Utils.findRequiredViewAsType(source, R.id.mIvCharmLv, "field 'mIvCharmLv'", ImageView.class);
    // This id comes from the library's R class rather than the app's, so the layout must use the
    // library-defined id.
    target.mRecycler = Utils.findRequiredViewAsType(source, com.hn.library.R.id.mRecycler, "field 'mRecycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.mTvFollow, "field 'mTvFollow' and method 'onViewClicked'");
    target.mTvFollow = Utils.castView(view, R.id.mTvFollow, "field 'mTvFollow'", TextView.class);
    viewTvFollow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvHeadWear = Utils.findRequiredViewAsType(source, R.id.mIvHeadWear, "field 'mIvHeadWear'", HnHeadWearContainerView.class);
    view = Utils.findRequiredView(source, R.id.mTvAtUser, "field 'mTvAtUser' and method 'onViewClicked'");
    target.mTvAtUser = Utils.castView(view, R.id.mTvAtUser, "field 'mTvAtUser'", TextView.class);
    viewTvAtUser = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These are bound as plain View with no cast, so any view type with these ids is accepted.
    target.mViewAt = Utils.findRequiredView(source, R.id.mViewAt, "field 'mViewAt'");
    target.mViewChat = Utils.findRequiredView(source, R.id.mViewChat, "field 'mViewChat'");
    view = Utils.findRequiredView(source, R.id.mTvChat, "field 'mTvChat' and method 'onViewClicked'");
    target.mTvChat = Utils.castView(view, R.id.mTvChat, "field 'mTvChat'", TextView.class);
    viewTvChat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvBlindSelect = Utils.findRequiredViewAsType(source, R.id.mTvBlindSelect, "field 'mTvBlindSelect'", RoundButton.class);
    target.mTvId = Utils.findRequiredViewAsType(source, R.id.mTvId, "field 'mTvId'", HnSkinTextView.class);
    target.mIvMedal = Utils.findRequiredViewAsType(source, R.id.mIvMedal, "field 'mIvMedal'", FrescoImageView.class);
    target.mIvHeadTitle = Utils.findRequiredViewAsType(source, R.id.mIvHeadTitle, "field 'mIvHeadTitle'", FrescoImageView.class);
    target.mSVGAFull = Utils.findRequiredViewAsType(source, R.id.mSVGAFull, "field 'mSVGAFull'", SVGAImageView.class);
    target.vFull = Utils.findRequiredView(source, R.id.vFull, "field 'vFull'");
    target.mContributionLevel = Utils.findRequiredViewAsType(source, R.id.mContributionLevel, "field 'mContributionLevel'", HnMeaHorizontalRecyclerView.class);
    // This is a method-only binding, so the dialog has no field for this view; viewTvReport is the
    // only reference to it.
    view = Utils.findRequiredView(source, R.id.mTvReport, "method 'onViewClicked'");
    viewTvReport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvSendGift, "method 'onViewClicked'");
    viewTvSendGift = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HnUserMsgDialog target = this.target;
    // A repeated unbind throws instead of doing nothing, which exposes double-release bugs.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before any field is touched, so bindings count as released
    // even if a later step throws.
    this.target = null;

    // Nulling the dialog's view fields lets the view tree be collected even if the dialog object
    // lives on.
    target.mIvImg = null;
    target.mTvName = null;
    target.mIvRichLv = null;
    target.mIvCharmLv = null;
    target.mRecycler = null;
    target.mTvFollow = null;
    target.mIvHeadWear = null;
    target.mTvAtUser = null;
    target.mViewAt = null;
    target.mViewChat = null;
    target.mTvChat = null;
    target.mTvBlindSelect = null;
    target.mTvId = null;
    target.mIvMedal = null;
    target.mIvHeadTitle = null;
    target.mSVGAFull = null;
    target.vFull = null;
    target.mContributionLevel = null;

    // The anonymous listeners capture the dialog, so leaving them attached would keep the dialog
    // reachable through its views.
    viewIvImg.setOnClickListener(null);
    viewIvImg = null;
    viewTvFollow.setOnClickListener(null);
    viewTvFollow = null;
    viewTvAtUser.setOnClickListener(null);
    viewTvAtUser = null;
    viewTvChat.setOnClickListener(null);
    viewTvChat = null;
    viewTvReport.setOnClickListener(null);
    viewTvReport = null;
    viewTvSendGift.setOnClickListener(null);
    viewTvSendGift = null;
  }
}
