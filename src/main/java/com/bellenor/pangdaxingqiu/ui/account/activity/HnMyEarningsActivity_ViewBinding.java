/*
 * Binds HnMyEarningsActivity's three amount labels and sends clicks on three row views to its
 * onViewClicked. The one-argument constructor uses the activity window's decor view as the source.
 * The two-argument constructor looks up each view, failing if one is absent, and keeps the
 * clickable rows in its own fields. unbind clears the labels, removes the row listeners and
 * forgets the target. A second call throws.
 */
package com.bellenor.pangdaxingqiu.ui.account.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellenor.pangdaxingqiu.R;

public class HnMyEarningsActivity_ViewBinding implements Unbinder {
  private HnMyEarningsActivity target;

  /**
   * These three View fields keep the clickable rows only so that unbind can remove their
   * listeners, since the activity holds no field for them.
   */
  private View view7f09060e;

  private View view7f090647;

  private View view7f09065c;

  public HnMyEarningsActivity_ViewBinding(HnMyEarningsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HnMyEarningsActivity_ViewBinding(final HnMyEarningsActivity target, View source) {
    this.target = target;

    View view;
    target.mTvAllEarning = Utils.findRequiredViewAsType(source, R.id.mTvAllEarning, "field 'mTvAllEarning'", TextView.class);
    target.mTvGiftEarning = Utils.findRequiredViewAsType(source, R.id.mTvGiftEarning, "field 'mTvGiftEarning'", TextView.class);
    target.mTvSeoEarning = Utils.findRequiredViewAsType(source, R.id.mTvSeoEarning, "field 'mTvSeoEarning'", TextView.class);
    // The row has no activity field, so it is looked up only to attach a listener. The lookup
    // still fails if the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.mLlGiftEarning, "method 'onViewClicked'");
    view7f09060e = view;
    // The debouncing listener filters rapid repeated taps, then passes the clicked view to
    // onViewClicked, which picks the screen by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mLlSeoEarning, "method 'onViewClicked'");
    view7f090647 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mLlWithdrawLog, "method 'onViewClicked'");
    view7f09065c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HnMyEarningsActivity target = this.target;
    // Setting target to null before clearing makes a repeated unbind throw rather than run on
    // views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvAllEarning = null;
    target.mTvGiftEarning = null;
    target.mTvSeoEarning = null;

    // The anonymous listeners capture the activity, so they are removed here to stop the rows from
    // keeping it reachable.
    view7f09060e.setOnClickListener(null);
    view7f09060e = null;
    view7f090647.setOnClickListener(null);
    view7f090647 = null;
    view7f09065c.setOnClickListener(null);
    view7f09065c = null;
  }
}
