/*
 * Binds the views of a room user list fragment from its root view into the fragment's fields, and
 * sends taps on the follow-all text to the fragment's onClick. unbind reverses this by clearing
 * those fields and detaching the listener, and it may run only once.
 */
package com.bellenor.pangdaxingqiu.room.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.library.R;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.refresh.PtrClassicFrameLayout;

public class HnRoomUserFragment_ViewBinding implements Unbinder {
  private HnRoomUserFragment target;

  /**
   * Holds the follow-all view apart from the fragment's own field, so unbind can still detach the
   * listener after it has nulled the fragment's fields.
   */
  private View tvFollowAllView;

  public HnRoomUserFragment_ViewBinding(final HnRoomUserFragment target, View source) {
    this.target = target;

    View view;
    // If an id is missing from the layout or the view has another type, findRequiredViewAsType
    // throws IllegalStateException naming the quoted field, so a layout that lacks a view fails at
    // bind time rather than later.
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.mRecycler, "field 'mRecycler'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.mRefresh, "field 'mRefresh'", PtrClassicFrameLayout.class);
    target.mLoadLayout = Utils.findRequiredViewAsType(source, com.daliwangluo.voiceapp.R.id.mLoading, "field 'mLoadLayout'", HnLoadingLayout.class);
    view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.tvFollowAll, "field 'tvFollowAll' and method 'onClick'");
    target.tvFollowAll = Utils.castView(view, com.bellenor.pangdaxingqiu.R.id.tvFollowAll, "field 'tvFollowAll'", TextView.class);
    tvFollowAllView = view;
    // The anonymous listener captures target, so the view keeps the fragment reachable until
    // unbind clears the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlRoot = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.rlRoot, "field 'rlRoot'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    HnRoomUserFragment target = this.target;
    // The first call nulls target, so a second call fails here and clears nothing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
    target.mRefresh = null;
    target.mLoadLayout = null;
    target.tvFollowAll = null;
    target.rlRoot = null;

    // Removing the listener drops the view's reference to the fragment held through the captured
    // target.
    tvFollowAllView.setOnClickListener(null);
    tvFollowAllView = null;
  }
}
