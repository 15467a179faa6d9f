/*
 * Attaches HnIntegralMallFragment's view fields and its "More" link handlers to the views under a
 * root view, and detaches them again. The constructor looks up each required view by id and
 * assigns it to the fragment. It also routes the five link views through debounced click listeners
 * to onViewClicked. unbind clears the fields and listeners and may run only once per binding.
 */
package com.bellenor.pangdaxingqiu.ui.mall.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.recycler.HnMeaRecyclerView;
import com.bellenor.pangdaxingqiu.R;

public class HnIntegralMallFragment_ViewBinding implements Unbinder {
  private HnIntegralMallFragment target;

  /**
   * Keeps each "More" link view so that unbind can remove its click listener.
   */
  private View view7f090824;

  private View view7f0907b3;

  private View view7f0908af;

  private View view7f090808;

  private View view7f090994;

  public HnIntegralMallFragment_ViewBinding(final HnIntegralMallFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong type, and the
    // quoted text names the field in that error.
    target.mRlFrame = Utils.findRequiredViewAsType(source, R.id.mRlFrame, "field 'mRlFrame'", RelativeLayout.class);
    target.mRecyclerFrame = Utils.findRequiredViewAsType(source, R.id.mRecyclerFrame, "field 'mRecyclerFrame'", HnMeaRecyclerView.class);
    target.mRlBubble = Utils.findRequiredViewAsType(source, R.id.mRlBubble, "field 'mRlBubble'", RelativeLayout.class);
    target.mRecyclerBubble = Utils.findRequiredViewAsType(source, R.id.mRecyclerBubble, "field 'mRecyclerBubble'", HnMeaRecyclerView.class);
    target.mRlMount = Utils.findRequiredViewAsType(source, R.id.mRlMount, "field 'mRlMount'", RelativeLayout.class);
    target.mRecyclerMount = Utils.findRequiredViewAsType(source, R.id.mRecyclerMount, "field 'mRecyclerMount'", HnMeaRecyclerView.class);
    target.mRlEnter = Utils.findRequiredViewAsType(source, R.id.mRlEnter, "field 'mRlEnter'", RelativeLayout.class);
    target.mRecyclerEnter = Utils.findRequiredViewAsType(source, R.id.mRecyclerEnter, "field 'mRecyclerEnter'", HnMeaRecyclerView.class);
    target.mRlSpeck = Utils.findRequiredViewAsType(source, R.id.mRlSpeck, "field 'mRlSpeck'", RelativeLayout.class);
    target.mRecyclerSpeck = Utils.findRequiredViewAsType(source, R.id.mRecyclerSpeck, "field 'mRecyclerSpeck'", HnMeaRecyclerView.class);
    // The loading layout id comes from the library's R, matching the fragment's @BindView.
    target.mLoadLayout = Utils.findRequiredViewAsType(source, com.hn.library.R.id.loading, "field 'mLoadLayout'", HnLoadingLayout.class);
    view = Utils.findRequiredView(source, R.id.mTvFrameMore, "method 'onViewClicked'");
    view7f090824 = view;
    // DebouncingOnClickListener filters rapid repeated clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five links call the same onViewClicked, which switches on the clicked view's id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvBubbleMore, "method 'onViewClicked'");
    view7f0907b3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvMountMore, "method 'onViewClicked'");
    view7f0908af = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvEnterMore, "method 'onViewClicked'");
    view7f090808 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvSpeckMore, "method 'onViewClicked'");
    view7f090994 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HnIntegralMallFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeated call fails at the check above.
    this.target = null;

    target.mRlFrame = null;
    target.mRecyclerFrame = null;
    target.mRlBubble = null;
    target.mRecyclerBubble = null;
    target.mRlMount = null;
    target.mRecyclerMount = null;
    target.mRlEnter = null;
    target.mRecyclerEnter = null;
    target.mRlSpeck = null;
    target.mRecyclerSpeck = null;
    target.mLoadLayout = null;

    // Removing the listeners means the link views no longer hold the fragment through their click
    // callbacks.
    view7f090824.setOnClickListener(null);
    view7f090824 = null;
    view7f0907b3.setOnClickListener(null);
    view7f0907b3 = null;
    view7f0908af.setOnClickListener(null);
    view7f0908af = null;
    view7f090808.setOnClickListener(null);
    view7f090808 = null;
    view7f090994.setOnClickListener(null);
    view7f090994 = null;
  }
}
