/*
 * Connects the rank activity's fields and click handlers to its layout and disconnects them. The
 * constructor finds the top spacer, list, refresh container, loading layout and top bar row, then
 * routes taps on the finish and mine buttons to onViewClicked. unbind clears those fields and
 * removes both listeners, and a second call throws.
 */
package com.bellenor.pangdaxingqiu.ui.wall.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.refresh.PtrClassicFrameLayout;
import com.bellenor.pangdaxingqiu.R;

public class HnConfessionWallRankActivity_ViewBinding implements Unbinder {
  private HnConfessionWallRankActivity target;

  /**
   * Kept so unbind can remove the click listeners set on these views.
   */
  private View mIvFinishView;
  private View mTvMineView;

  /**
   * Without an explicit root, views are searched for in the window's decor view, so the activity's
   * content must already be set.
   */
  public HnConfessionWallRankActivity_ViewBinding(HnConfessionWallRankActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HnConfessionWallRankActivity_ViewBinding(final HnConfessionWallRankActivity target,
      View source) {
    this.target = target;

    View view;
    target.mViewTop = Utils.findRequiredView(source, R.id.mViewTop, "field 'mViewTop'");
    target.mRecycler = Utils.findRequiredViewAsType(source, com.daliwangluo.voiceapp.R.id.recyclerview, "field 'mRecycler'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, com.daliwangluo.voiceapp.R.id.ptr_refresh, "field 'mRefresh'", PtrClassicFrameLayout.class);
    target.mLoadLayout = Utils.findRequiredViewAsType(source, com.hn.library.R.id.loading, "field 'mLoadLayout'", HnLoadingLayout.class);
    target.mLlTop = Utils.findRequiredViewAsType(source, R.id.mLlTop, "field 'mLlTop'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.mIvFinish, "method 'onViewClicked'");
    mIvFinishView = view;
    // DebouncingOnClickListener, from ButterKnife, ignores further taps that arrive before the
    // main thread has run again after the first. A quick double tap on either button therefore
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvMine, "method 'onViewClicked'");
    mTvMineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    HnConfessionWallRankActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewTop = null;
    target.mRecycler = null;
    target.mRefresh = null;
    target.mLoadLayout = null;
    target.mLlTop = null;

    // Removing the listeners drops their reference to the activity captured as target.
    mIvFinishView.setOnClickListener(null);
    mIvFinishView = null;
    mTvMineView.setOnClickListener(null);
    mTvMineView = null;
  }
}
