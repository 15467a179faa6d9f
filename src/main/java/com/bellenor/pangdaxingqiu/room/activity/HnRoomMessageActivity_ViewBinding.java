/*
 * Binds the room message screen's views from a layout root into an HnRoomMessageActivity's fields,
 * and routes clicks on four of them to the activity's single onViewClicked handler. The
 * one-argument constructor uses the window's decor view as the root, so the activity's content
 * view must already be set. The four click views are kept in this object's own fields because the
 * target keeps no field for the back button. unbind later nulls every bound field and detaches
 * those listeners, and it can succeed once.
 */
package com.bellenor.pangdaxingqiu.room.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.library.fresco.FrescoImageView;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.view.edit.HnSkinTextView;
import com.opensource.svgaplayer.SVGAImageView;
import com.bellenor.pangdaxingqiu.R;

public class HnRoomMessageActivity_ViewBinding implements Unbinder {
  /**
   * Set at construction and nulled by unbind, so a null here means the bindings are already
   * cleared.
   */
  private HnRoomMessageActivity target;

  /**
   * Held so unbind can remove the click listener even after the target's matching field has been
   * nulled.
   */
  private View mTvRoomGiftView;

  private View mIvRoomHostHeadView;

  private View mTvSubTitleView;

  private View mIvBtnBackView;

  public HnRoomMessageActivity_ViewBinding(HnRoomMessageActivity target) {
    // Searches the whole window, so every required id must exist somewhere in the activity's
    // current content view.
    this(target, target.getWindow().getDecorView());
  }

  public HnRoomMessageActivity_ViewBinding(final HnRoomMessageActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type makes this call throw, so the layout and the field
    // types must stay in step.
    target.mIvBg = Utils.findRequiredViewAsType(source, R.id.mIvBg, "field 'mIvBg'", ImageView.class);
    target.mSVGARoomBg = Utils.findRequiredViewAsType(source, R.id.mSVGARoomBg, "field 'mSVGARoomBg'", SVGAImageView.class);
    target.mViewTop = Utils.findRequiredView(source, R.id.mViewTop, "field 'mViewTop'");
    target.mIvRoomCover = Utils.findRequiredViewAsType(source, R.id.mIvRoomCover, "field 'mIvRoomCover'", FrescoImageView.class);
    target.mTvRoomName = Utils.findRequiredViewAsType(source, R.id.mTvRoomName, "field 'mTvRoomName'", TextView.class);
    target.mTvRoomID = Utils.findRequiredViewAsType(source, R.id.mTvRoomID, "field 'mTvRoomID'", TextView.class);
    target.mTvRoomNum = Utils.findRequiredViewAsType(source, R.id.mTvRoomNum, "field 'mTvRoomNum'", TextView.class);
    target.mTvRoomCollect = Utils.findRequiredViewAsType(source, R.id.mTvRoomCollect, "field 'mTvRoomCollect'", TextView.class);
    // The description names both the field and the handler, so a missing view reports both uses in
    // its error.
    view = Utils.findRequiredView(source, R.id.mTvRoomGift, "field 'mTvRoomGift' and method 'onViewClicked'");
    target.mTvRoomGift = Utils.castView(view, R.id.mTvRoomGift, "field 'mTvRoomGift'", HnSkinTextView.class);
    mTvRoomGiftView = view;
    // The debouncing listener drops a repeated click that arrives before the previous one is
    // released, so rapid taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mIvRoomHostHead, "field 'mIvRoomHostHead' and method 'onViewClicked'");
    target.mIvRoomHostHead = Utils.castView(view, R.id.mIvRoomHostHead, "field 'mIvRoomHostHead'", FrescoImageView.class);
    mIvRoomHostHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRecyclerAdmin = Utils.findRequiredViewAsType(source, R.id.mRecyclerAdmin, "field 'mRecyclerAdmin'", RecyclerView.class);
    target.mRecyclerBlack = Utils.findRequiredViewAsType(source, R.id.mRecyclerBlack, "field 'mRecyclerBlack'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.mTvSubTitle, "field 'mTvSubTitle' and method 'onViewClicked'");
    target.mTvSubTitle = Utils.castView(view, R.id.mTvSubTitle, "field 'mTvSubTitle'", AppCompatTextView.class);
    mTvSubTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This id comes from the com.daliwangluo.voiceapp R class rather than the app's own, so the
    // inflated layout must contain a view with that id.
    target.mLoading = Utils.findRequiredViewAsType(source, com.daliwangluo.voiceapp.R.id.mLoading, "field 'mLoading'", HnLoadingLayout.class);
    // The back button is bound only for its click; the target has no field for it.
    view = Utils.findRequiredView(source, R.id.mIvBtnBack, "method 'onViewClicked'");
    mIvBtnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HnRoomMessageActivity target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBg = null;
    target.mSVGARoomBg = null;
    target.mViewTop = null;
    target.mIvRoomCover = null;
    target.mTvRoomName = null;
    target.mTvRoomID = null;
    target.mTvRoomNum = null;
    target.mTvRoomCollect = null;
    target.mTvRoomGift = null;
    target.mIvRoomHostHead = null;
    target.mRecyclerAdmin = null;
    target.mRecyclerBlack = null;
    target.mTvSubTitle = null;
    target.mLoading = null;

    // Listeners are removed through this object's saved references, because the target's fields
    // were just cleared and mIvBtnBack never had one.
    mTvRoomGiftView.setOnClickListener(null);
    mTvRoomGiftView = null;
    mIvRoomHostHeadView.setOnClickListener(null);
    mIvRoomHostHeadView = null;
    mTvSubTitleView.setOnClickListener(null);
    mTvSubTitleView = null;
    mIvBtnBackView.setOnClickListener(null);
    mIvBtnBackView = null;
  }
}
