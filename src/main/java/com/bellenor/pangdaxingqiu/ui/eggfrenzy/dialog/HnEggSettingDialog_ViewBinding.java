/*
 * Connects an HnEggSettingDialog to its layout: it binds mIvState and routes taps on both the
 * toggle and the close view, through debouncing listeners, to onViewClicked, which then branches
 * on the view id. unbind clears the field and both listeners, and throws if called a second time.
 */
package com.bellenor.pangdaxingqiu.ui.eggfrenzy.dialog;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellenor.pangdaxingqiu.R;

public class HnEggSettingDialog_ViewBinding implements Unbinder {
  private HnEggSettingDialog target;

  private View mIvStateView;

  private View mIvCloseView;

  @UiThread
  public HnEggSettingDialog_ViewBinding(final HnEggSettingDialog target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler for the toggle.
    view = Utils.findRequiredView(source, R.id.mIvState, "field 'mIvState' and method 'onViewClicked'");
    // castView throws when the view under that id is not an ImageView.
    target.mIvState = Utils.castView(view, R.id.mIvState, "field 'mIvState'", ImageView.class);
    mIvStateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mIvClose, "method 'onViewClicked'");
    mIvCloseView = view;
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
    HnEggSettingDialog target = this.target;
    // target is cleared on the first unbind, so a repeat call ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvState = null;

    mIvStateView.setOnClickListener(null);
    mIvStateView = null;
    mIvCloseView.setOnClickListener(null);
    mIvCloseView = null;
  }
}
