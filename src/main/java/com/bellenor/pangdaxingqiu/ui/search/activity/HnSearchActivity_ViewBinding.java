/*
 * Connects HnSearchActivity to its layout: each required view is looked up under a root view and
 * stored in the matching activity field, and clicks on the cancel and delete views are routed to
 * onViewClicked. unbind undoes this by clearing the fields and click listeners, and may only run
 * once per binding.
 */
package com.bellenor.pangdaxingqiu.ui.search.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daliwangluo.voiceapp.R;
import com.hn.library.view.edit.HnEditText;

public class HnSearchActivity_ViewBinding implements Unbinder {
  private HnSearchActivity target;

  private View mTvCancelView;
  private View mIvDeleteView;

  public HnSearchActivity_ViewBinding(HnSearchActivity target) {
    // Uses the activity window's decor view as the root for all view lookups.
    this(target, target.getWindow().getDecorView());
  }

  public HnSearchActivity_ViewBinding(final HnSearchActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has the wrong type, so a layout missing
    // any of these views fails at bind time.
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.mEtSearch, "field 'mEtSearch'", HnEditText.class);
    target.mFlowTag = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mFlowTag, "field 'mFlowTag'", RecyclerView.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, com.hn.library.R.id.mRecycler, "field 'mRecycler'", RecyclerView.class);
    target.mTvFind = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mTvFind, "field 'mTvFind'", TextView.class);
    target.mRlHistory = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mRlHistory, "field 'mRlHistory'", RelativeLayout.class);
    View view;
    view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mTvCancel, "method 'onViewClicked'");
    mTvCancelView = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession before passing
    // the click on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mIvDelete, "method 'onViewClicked'");
    mIvDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HnSearchActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtSearch = null;
    target.mFlowTag = null;
    target.mRecycler = null;
    target.mTvFind = null;
    target.mRlHistory = null;

    // Listeners are detached so the views stop holding the anonymous classes that reference the
    // activity.
    mTvCancelView.setOnClickListener(null);
    mTvCancelView = null;
    mIvDeleteView.setOnClickListener(null);
    mIvDeleteView = null;
  }
}
