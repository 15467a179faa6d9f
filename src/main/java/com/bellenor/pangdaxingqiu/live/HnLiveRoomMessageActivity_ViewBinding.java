/*
 * Binds HnLiveRoomMessageActivity's annotated fields to views found by id in a source view, and
 * routes clicks on the host avatar and the back button to onViewClicked. The one-argument
 * constructor uses the window's decor view as that source. unbind reverses the work by nulling
 * each bound field and removing both click listeners, and it can succeed only once.
 */
package com.bellenor.pangdaxingqiu.live;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.library.fresco.FrescoImageView;
import com.hn.library.loadstate.HnLoadingLayout;
import com.opensource.svgaplayer.SVGAImageView;
import com.bellenor.pangdaxingqiu.R;

public class HnLiveRoomMessageActivity_ViewBinding implements Unbinder {
  private HnLiveRoomMessageActivity target;

  /**
   * Kept so unbind can detach the host avatar's click listener.
   */
  private View view7f090591;

  /**
   * Kept so unbind can detach the back button's click listener.
   */
  private View view7f0904b5;

  public HnLiveRoomMessageActivity_ViewBinding(HnLiveRoomMessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HnLiveRoomMessageActivity_ViewBinding(final HnLiveRoomMessageActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required, so a missing id or a wrong view type fails here with the field name
    // in the message.
    target.mIvBg = Utils.findRequiredViewAsType(source, R.id.mIvBg, "field 'mIvBg'", FrescoImageView.class);
    target.mSVGARoomBg = Utils.findRequiredViewAsType(source, R.id.mSVGARoomBg, "field 'mSVGARoomBg'", SVGAImageView.class);
    target.mViewTop = Utils.findRequiredView(source, R.id.mViewTop, "field 'mViewTop'");
    target.mIvRoomCover = Utils.findRequiredViewAsType(source, R.id.mIvRoomCover, "field 'mIvRoomCover'", FrescoImageView.class);
    target.mTvRoomName = Utils.findRequiredViewAsType(source, R.id.mTvRoomName, "field 'mTvRoomName'", TextView.class);
    target.mTvRoomID = Utils.findRequiredViewAsType(source, R.id.mTvRoomID, "field 'mTvRoomID'", TextView.class);
    target.mTvRoomNum = Utils.findRequiredViewAsType(source, R.id.mTvRoomNum, "field 'mTvRoomNum'", TextView.class);
    target.mTvRoomCollect = Utils.findRequiredViewAsType(source, R.id.mTvRoomCollect, "field 'mTvRoomCollect'", TextView.class);
    // The host avatar is both a field and a click target, so it is found once as a plain View,
    // cast into the field, then given a listener.
    view = Utils.findRequiredView(source, R.id.mIvRoomHostHead, "field 'mIvRoomHostHead' and method 'onViewClicked'");
    target.mIvRoomHostHead = Utils.castView(view, R.id.mIvRoomHostHead, "field 'mIvRoomHostHead'", FrescoImageView.class);
    view7f090591 = view;
    // DebouncingOnClickListener drops rapid repeat taps before forwarding the click to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRecyclerAdmin = Utils.findRequiredViewAsType(source, R.id.mRecyclerAdmin, "field 'mRecyclerAdmin'", RecyclerView.class);
    target.mRecyclerBlack = Utils.findRequiredViewAsType(source, R.id.mRecyclerBlack, "field 'mRecyclerBlack'", RecyclerView.class);
    target.mLoading = Utils.findRequiredViewAsType(source, com.daliwangluo.voiceapp.R.id.mLoading, "field 'mLoading'", HnLoadingLayout.class);
    // The back button has no field and is looked up only to attach the click handler.
    view = Utils.findRequiredView(source, R.id.mIvBtnBack, "method 'onViewClicked'");
    view7f0904b5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HnLiveRoomMessageActivity target = this.target;
    // A second unbind throws, because target has already been set to null.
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
    target.mIvRoomHostHead = null;
    target.mRecyclerAdmin = null;
    target.mRecyclerBlack = null;
    target.mLoading = null;

    view7f090591.setOnClickListener(null);
    view7f090591 = null;
    view7f0904b5.setOnClickListener(null);
    view7f0904b5 = null;
  }
}
