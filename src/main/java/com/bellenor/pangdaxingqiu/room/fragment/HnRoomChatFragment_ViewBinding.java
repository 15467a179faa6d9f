/*
 * Connects views in a chat fragment's layout to fields of an HnRoomChatFragment, sends their
 * clicks to its onViewClicked, and later releases them. The constructor finds each required view
 * in the source view and casts it where the target has a typed field. It then attaches click
 * listeners and keeps the clicked views in its own fields, so unbind can detach those listeners
 * later. Call unbind once, after binding; a second call throws.
 */
package com.bellenor.pangdaxingqiu.room.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.library.R;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.view.roundbutton.RoundButton;

public class HnRoomChatFragment_ViewBinding implements Unbinder {
  private HnRoomChatFragment target;

  /**
   * Views with listeners are kept here as well as on the target so unbind can clear their
   * listeners; mTvChat has no target field at all.
   */
  private View mRbHintNewMsgView;

  private View mIvGiftView;

  private View mTvChatView;

  public HnRoomChatFragment_ViewBinding(final HnRoomChatFragment target, View source) {
    this.target = target;

    View view;
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.mRecycler, "field 'mRecycler'", RecyclerView.class);
    // A required lookup fails with an error naming this description when the id is absent from the
    // layout.
    view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mRbHintNewMsg, "field 'mRbHintNewMsg' and method 'onViewClicked'");
    target.mRbHintNewMsg = Utils.castView(view, com.bellenor.pangdaxingqiu.R.id.mRbHintNewMsg, "field 'mRbHintNewMsg'", RoundButton.class);
    mRbHintNewMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All three clickable views share onViewClicked, so the handler must tell them apart by
        // the clicked view's id.
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mIvGift, "field 'mIvGift' and method 'onViewClicked'");
    target.mIvGift = Utils.castView(view, com.bellenor.pangdaxingqiu.R.id.mIvGift, "field 'mIvGift'", FrescoImageView.class);
    mIvGiftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.rlRoot = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.rlRoot, "field 'rlRoot'", RelativeLayout.class);
    // mTvChat is bound only for its click, so there is no cast or target assignment.
    view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mTvChat, "method 'onViewClicked'");
    mTvChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    HnRoomChatFragment target = this.target;
    // Nulling target right after this check makes any repeat unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
    target.mRbHintNewMsg = null;
    target.mIvGift = null;
    target.rlRoot = null;

    // Removing the listeners drops the anonymous classes' references to the target fragment.
    mRbHintNewMsgView.setOnClickListener(null);
    mRbHintNewMsgView = null;
    mIvGiftView.setOnClickListener(null);
    mIvGiftView = null;
    mTvChatView.setOnClickListener(null);
    mTvChatView = null;
  }
}
