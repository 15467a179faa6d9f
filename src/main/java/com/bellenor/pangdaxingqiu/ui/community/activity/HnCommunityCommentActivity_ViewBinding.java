/*
 * Connects HnCommunityCommentActivity's view fields to views in a layout and sends clicks on the
 * input row to target.onViewClicked through a debouncing listener. The constructor fills the
 * fields and the listener; unbind nulls them all again and may be called only once.
 */
package com.bellenor.pangdaxingqiu.ui.community.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.library.R;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.refresh.PtrClassicFrameLayout;

public class HnCommunityCommentActivity_ViewBinding implements Unbinder {
  private HnCommunityCommentActivity target;

  private View mLLInputView;

  public HnCommunityCommentActivity_ViewBinding(HnCommunityCommentActivity target) {
    // With no view given, the activity window's decor view is the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  public HnCommunityCommentActivity_ViewBinding(final HnCommunityCommentActivity target,
      View source) {
    this.target = target;

    // mRecycler and mRefresh are looked up by ids from com.hn.library.R, while the remaining views
    // use com.bellenor.pangdaxingqiu.R ids; any missing or mistyped view makes
    // findRequiredViewAsType throw.
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.mRecycler, "field 'mRecycler'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.mRefresh, "field 'mRefresh'", PtrClassicFrameLayout.class);
    target.mHnLoadingLayout = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mHnLoadingLayout, "field 'mHnLoadingLayout'", HnLoadingLayout.class);
    target.mTvMsg = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mTvMsg, "field 'mTvMsg'", TextView.class);
    target.ivEmoji = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.iv_emoji, "field 'ivEmoji'", ImageView.class);
    target.mTvSend = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mTvSend, "field 'mTvSend'", TextView.class);
    View view;
    // The input row is the only clickable binding here, so it is the only view kept in a field for
    // unbind.
    view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mLLInput, "field 'mLLInput' and method 'onViewClicked'");
    target.mLLInput = Utils.castView(view, com.bellenor.pangdaxingqiu.R.id.mLLInput, "field 'mLLInput'", LinearLayout.class);
    mLLInputView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    HnCommunityCommentActivity target = this.target;
    // A second unbind throws because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
    target.mRefresh = null;
    target.mHnLoadingLayout = null;
    target.mTvMsg = null;
    target.ivEmoji = null;
    target.mTvSend = null;
    target.mLLInput = null;

    // Removing the listener stops the row from calling onViewClicked on an unbound activity.
    mLLInputView.setOnClickListener(null);
    mLLInputView = null;
  }
}
