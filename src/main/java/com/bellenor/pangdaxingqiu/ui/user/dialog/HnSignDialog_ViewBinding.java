/*
 * Binds an HnSignDialog to a view tree. The constructor finds the recycler and the sign text and
 * stores them in the dialog's fields. It gives the sign text and the close view debounced
 * listeners that both call onViewClicked, so that method has to tell them apart by the clicked
 * view. unbind undoes all of this once; a second call throws IllegalStateException.
 */
package com.bellenor.pangdaxingqiu.ui.user.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.library.R;

public class HnSignDialog_ViewBinding implements Unbinder {
  private HnSignDialog target;

  /**
   * Kept only so unbind can remove the listener; mIvCloseView exists for the same reason.
   */
  private View mTvSignView;

  private View mIvCloseView;

  public HnSignDialog_ViewBinding(HnSignDialog target, View source) {
    this.target = target;

    // This id comes from the library's resource class, while the other two come from the app's own
    // R.
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.mRecycler, "field 'mRecycler'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mTvSign, "field 'mTvSign' and method 'onViewClicked'");
    target.mTvSign = Utils.castView(view, com.bellenor.pangdaxingqiu.R.id.mTvSign, "field 'mTvSign'", TextView.class);
    mTvSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The close view gets a listener but no field on the dialog.
    view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mIvClose, "method 'onViewClicked'");
    mIvCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HnSignDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
    target.mTvSign = null;

    mTvSignView.setOnClickListener(null);
    mTvSignView = null;
    mIvCloseView.setOnClickListener(null);
    mIvCloseView = null;
  }
}
