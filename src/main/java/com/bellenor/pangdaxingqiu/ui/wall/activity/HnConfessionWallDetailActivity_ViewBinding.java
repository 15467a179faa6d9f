/*
 * Binds the views of HnConfessionWallDetailActivity and routes its clicks. The constructor finds
 * the chat message text, send button, list, refresh frame and loading layout by id, and each must
 * be present. The send button and the bottom bar get debounced listeners that both call
 * onViewClicked, which tells them apart by view id. unbind clears the fields and listeners once
 * and throws on a second call.
 */
package com.bellenor.pangdaxingqiu.ui.wall.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.refresh.PtrClassicFrameLayout;
import com.bellenor.pangdaxingqiu.R;

/**
 *	表白墙详情
 */
public class HnConfessionWallDetailActivity_ViewBinding implements Unbinder {
  private HnConfessionWallDetailActivity target;

  /**
   * Clickable views kept so that unbind can remove their listeners; the bottom bar has no field of
   * its own.
   */
  private View viewTvSend;
  private View viewLlBottom;

  public HnConfessionWallDetailActivity_ViewBinding(HnConfessionWallDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HnConfessionWallDetailActivity_ViewBinding(final HnConfessionWallDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTvChatMsg = Utils.findRequiredViewAsType(source, R.id.mTvChatMsg, "field 'mTvChatMsg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mTvSend, "field 'mTvSend' and method 'onViewClicked'");
    target.mTvSend = Utils.castView(view, R.id.mTvSend, "field 'mTvSend'", TextView.class);
    viewTvSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Field names differ from their ids here: mRecycler, mRefresh and mLoadLayout are looked up
    // under recyclerview, ptr_refresh and loading.
    target.mRecycler = Utils.findRequiredViewAsType(source, com.daliwangluo.voiceapp.R.id.recyclerview, "field 'mRecycler'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, com.daliwangluo.voiceapp.R.id.ptr_refresh, "field 'mRefresh'", PtrClassicFrameLayout.class);
    target.mLoadLayout = Utils.findRequiredViewAsType(source, com.hn.library.R.id.loading, "field 'mLoadLayout'", HnLoadingLayout.class);
    view = Utils.findRequiredView(source, R.id.mLlBottom, "method 'onViewClicked'");
    viewLlBottom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HnConfessionWallDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind fail the check above.
    this.target = null;

    target.mTvChatMsg = null;
    target.mTvSend = null;
    target.mRecycler = null;
    target.mRefresh = null;
    target.mLoadLayout = null;

    viewTvSend.setOnClickListener(null);
    viewTvSend = null;
    viewLlBottom.setOnClickListener(null);
    viewLlBottom = null;
  }
}
