/*
 * Binds the winning-logs dialog's views and close button. The constructor looks up the recycler,
 * refresh and loading views under the given root view, stores them on the target, and routes
 * clicks on the close view to onViewClicked. unbind later clears those fields and the listener.
 */
package com.bellenor.pangdaxingqiu.ui.eggfrenzy.dialog;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.library.R;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.refresh.PtrClassicFrameLayout;

public class HnEggWinningLogsDialog_ViewBinding implements Unbinder {
  private HnEggWinningLogsDialog target;

  /**
   * Kept so that unbind can remove the click listener it installed.
   */
  private View ivCloseView;

  public HnEggWinningLogsDialog_ViewBinding(HnEggWinningLogsDialog target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an exception whose text names the field if the id is absent or
    // the view has another type.
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.mRecycler, "field 'mRecycler'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, com.daliwangluo.voiceapp.R.id.ptr_refresh, "field 'mRefresh'", PtrClassicFrameLayout.class);
    target.mLoadLayout = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mLoadLayout'", HnLoadingLayout.class);
    view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mIvClose, "method 'onViewClicked'");
    ivCloseView = view;
    // The debouncing listener drops quick repeat taps, so one tap closes the dialog once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    HnEggWinningLogsDialog target = this.target;
    // A second unbind call fails here because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
    target.mRefresh = null;
    target.mLoadLayout = null;

    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
