/*
 * Connects HnRoomGuardRankActivity to its layout. Each bound field is looked up in the source view
 * and assigned, and the host avatar and the add button get click listeners that forward to
 * onViewClicked. The one-argument constructor uses the window's decor view as the source, and
 * unbind undoes the work once by clearing the fields and removing both listeners.
 */
package com.bellenor.pangdaxingqiu.room.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.library.fresco.FrescoImageView;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.refresh.PtrClassicFrameLayout;
import com.bellenor.pangdaxingqiu.R;

public class HnRoomGuardRankActivity_ViewBinding implements Unbinder {
  private HnRoomGuardRankActivity target;

  /**
   * The two clickable views are kept so that unbind can remove their listeners after it has
   * cleared the target's fields.
   */
  private View mIvHostHeadView;

  private View mTvAddView;

  @UiThread
  public HnRoomGuardRankActivity_ViewBinding(HnRoomGuardRankActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HnRoomGuardRankActivity_ViewBinding(final HnRoomGuardRankActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.mIvHostHead, "field 'mIvHostHead' and method 'onViewClicked'");
    target.mIvHostHead = Utils.castView(view, R.id.mIvHostHead, "field 'mIvHostHead'", FrescoImageView.class);
    mIvHostHeadView = view;
    // DebouncingOnClickListener ignores a click that arrives before its previous click has been
    // cleared on the main thread, so quick repeated taps do not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvHostName = Utils.findRequiredViewAsType(source, R.id.mTvHostName, "field 'mTvHostName'", TextView.class);
    target.mTvGuardNum = Utils.findRequiredViewAsType(source, R.id.mTvGuardNum, "field 'mTvGuardNum'", TextView.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.mRecycler, "field 'mRecycler'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.mRefresh, "field 'mRefresh'", PtrClassicFrameLayout.class);
    target.mLoadLayout = Utils.findRequiredViewAsType(source, R.id.mLoading, "field 'mLoadLayout'", HnLoadingLayout.class);
    view = Utils.findRequiredView(source, R.id.mTvAdd, "method 'onViewClicked'");
    mTvAddView = view;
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
    HnRoomGuardRankActivity target = this.target;
    // A second call throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvHostHead = null;
    target.mTvHostName = null;
    target.mTvGuardNum = null;
    target.mRecycler = null;
    target.mRefresh = null;
    target.mLoadLayout = null;

    mIvHostHeadView.setOnClickListener(null);
    mIvHostHeadView = null;
    mTvAddView.setOnClickListener(null);
    mTvAddView = null;
  }
}
