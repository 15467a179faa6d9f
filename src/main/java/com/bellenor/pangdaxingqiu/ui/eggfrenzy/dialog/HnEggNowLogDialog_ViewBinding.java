/*
 * Binds HnEggNowLogDialog's recycler and loading layout using ids from com.hn.library.R. It routes
 * clicks on the app's mIvClose to the no-argument onViewClicked() and undoes both in unbind.
 */
package com.bellenor.pangdaxingqiu.ui.eggfrenzy.dialog;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.library.R;
import com.hn.library.loadstate.HnLoadingLayout;

public class HnEggNowLogDialog_ViewBinding implements Unbinder {
  private HnEggNowLogDialog target;

  private View view1;

  public HnEggNowLogDialog_ViewBinding(HnEggNowLogDialog target, View source) {
    this.target = target;

    View view;
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.mRecycler, "field 'mRecycler'", RecyclerView.class);
    target.mLoadLayout = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mLoadLayout'", HnLoadingLayout.class);
    // mIvClose comes from the app's R, unlike the two ids above. The listener calls
    // onViewClicked() without passing the view.
    view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mIvClose, "method 'onViewClicked'");
    view1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    HnEggNowLogDialog target = this.target;
    // Reading and clearing target first makes any second unbind call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
    target.mLoadLayout = null;

    view1.setOnClickListener(null);
    view1 = null;
  }
}
