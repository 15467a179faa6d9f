/*
 * Binds the report dialog's views: it finds the required RecyclerView into mRecycler and routes
 * clicks on the cancel view to onViewClicked. unbind reverses both steps, so the dialog holds no
 * views after teardown.
 */
package com.bellenor.pangdaxingqiu.ui.wall.dialog;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.library.R;

public class HnConfessionWallReportDialog_ViewBinding implements Unbinder {
  private HnConfessionWallReportDialog target;

  /**
   * Kept so that unbind can remove the click listener set here.
   */
  private View view2131298236;

  @UiThread
  public HnConfessionWallReportDialog_ViewBinding(HnConfessionWallReportDialog target, View source) {
    this.target = target;

    View view;
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.mRecycler, "field 'mRecycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mTvCancel, "method 'onViewClicked'");
    view2131298236 = view;
    // DebouncingOnClickListener merges rapid repeated taps, so a fast double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    HnConfessionWallReportDialog target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;

    view2131298236.setOnClickListener(null);
    view2131298236 = null;
  }
}
