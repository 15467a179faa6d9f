/*
 * Binds the views of HnConfessionWallCommActivity and routes one click. The constructor fills
 * seven fields by id, each of which must be present: the comment list, pull-to-refresh frame,
 * loading layout, message text, emoji icon, send text and input row. Only the input row gets a
 * debounced listener, which calls onViewClicked. unbind nulls the fields and that listener once
 * and throws if called again.
 */
package com.bellenor.pangdaxingqiu.ui.wall.activity;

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

/**
 *	评论
 */
public class HnConfessionWallCommActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; set to null by unbind, which marks the bindings as cleared.
   */
  private HnConfessionWallCommActivity target;

  /**
   * Input row kept so that unbind can detach its click listener.
   */
  private View viewLLInput;

  public HnConfessionWallCommActivity_ViewBinding(HnConfessionWallCommActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HnConfessionWallCommActivity_ViewBinding(final HnConfessionWallCommActivity target,
      View source) {
    this.target = target;

    View view;
    // The list and refresh ids come from the library's R class while the others come from the
    // app's R class, so the layout must contain views with ids from both.
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.mRecycler, "field 'mRecycler'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.mRefresh, "field 'mRefresh'", PtrClassicFrameLayout.class);
    target.mHnLoadingLayout = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mHnLoadingLayout, "field 'mHnLoadingLayout'", HnLoadingLayout.class);
    target.mTvMsg = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mTvMsg, "field 'mTvMsg'", TextView.class);
    target.ivEmoji = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.iv_emoji, "field 'ivEmoji'", ImageView.class);
    // The send text is bound as a field only; no listener is attached to it here.
    target.mTvSend = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mTvSend, "field 'mTvSend'", TextView.class);
    view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mLLInput, "field 'mLLInput' and method 'onViewClicked'");
    target.mLLInput = Utils.castView(view, com.bellenor.pangdaxingqiu.R.id.mLLInput, "field 'mLLInput'", LinearLayout.class);
    viewLLInput = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HnConfessionWallCommActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
    target.mRefresh = null;
    target.mHnLoadingLayout = null;
    target.mTvMsg = null;
    target.ivEmoji = null;
    target.mTvSend = null;
    target.mLLInput = null;

    viewLLInput.setOnClickListener(null);
    viewLLInput = null;
  }
}
