/*
 * Binds the gift-ranking activity's views into its fields through ButterKnife and sends clicks on
 * the send text and the finish icon to its onViewClicked. The constructor finds each required view
 * in source and fails if one is missing or has the wrong class. unbind nulls the fields and
 * detaches both listeners, and it may run only once.
 */
package com.bellenor.pangdaxingqiu.ui.community.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daliwangluo.voiceapp.R;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.refresh.PtrClassicFrameLayout;

public class HnCommunityDetailGiftActivity_ViewBinding implements Unbinder {
  private HnCommunityDetailGiftActivity target;

  private View view7f09096a;

  /**
   * The close icon has no field in the activity, so this reference is the only handle unbind has
   * for clearing its listener.
   */
  private View view7f0904d6;

  @UiThread
  public HnCommunityDetailGiftActivity_ViewBinding(HnCommunityDetailGiftActivity target) {
    // Looks views up from the window's decor view, so the content view must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HnCommunityDetailGiftActivity_ViewBinding(final HnCommunityDetailGiftActivity target,
      View source) {
    this.target = target;

    View view;
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecycler'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.ptr_refresh, "field 'mRefresh'", PtrClassicFrameLayout.class);
    target.mLoading = Utils.findRequiredViewAsType(source, com.hn.library.R.id.loading, "field 'mLoading'", HnLoadingLayout.class);
    // mViewTop is bound as a plain View, so no class check is done on it.
    target.mViewTop = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mViewTop, "field 'mViewTop'");
    target.mTvNum = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mTvNum, "field 'mTvNum'", TextView.class);
    target.mTvMyRankNum = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mTvMyRankNum, "field 'mTvMyRankNum'", TextView.class);
    target.mIvMyHead = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mIvMyHead, "field 'mIvMyHead'", FrescoImageView.class);
    target.mTvMyName = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mTvMyName, "field 'mTvMyName'", TextView.class);
    target.mTvMyContribute = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mTvMyContribute, "field 'mTvMyContribute'", TextView.class);
    view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mTvSend, "field 'mTvSend' and method 'onViewClicked'");
    target.mTvSend = Utils.castView(view, com.bellenor.pangdaxingqiu.R.id.mTvSend, "field 'mTvSend'", TextView.class);
    view7f09096a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Looked up only to wire the click; this view is not stored in any activity field.
    view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mIvFinish, "method 'onViewClicked'");
    view7f0904d6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HnCommunityDetailGiftActivity target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
    target.mRefresh = null;
    target.mLoading = null;
    target.mViewTop = null;
    target.mTvNum = null;
    target.mTvMyRankNum = null;
    target.mIvMyHead = null;
    target.mTvMyName = null;
    target.mTvMyContribute = null;
    target.mTvSend = null;

    // Both listeners capture target, so clearing them removes the views' references to the
    // activity through this binding.
    view7f09096a.setOnClickListener(null);
    view7f09096a = null;
    view7f0904d6.setOnClickListener(null);
    view7f0904d6 = null;
  }
}
