/*
 * Binds the hint dialog's web container, loading layout and close icon when ButterKnife.bind runs
 * on the inflated root. The close icon's click goes through a debounced listener to onViewClicked.
 * unbind nulls both fields and detaches the listener, and throws if called a second time.
 */
package com.bellenor.pangdaxingqiu.room.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.view.HnWebViewWithProgress;
import com.bellenor.pangdaxingqiu.R;

public class HnRoomBlindAndTeamHintDialog_ViewBinding implements Unbinder {
  private HnRoomBlindAndTeamHintDialog target;

  private View mIvCloseView;

  public HnRoomBlindAndTeamHintDialog_ViewBinding(HnRoomBlindAndTeamHintDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the view is missing or is not an HnWebViewWithProgress.
    target.mWebPro = Utils.findRequiredViewAsType(source, R.id.mWebPro, "field 'mWebPro'", HnWebViewWithProgress.class);
    // The loading layout id is resolved from com.dalriro.R, not the app's R.
    target.mHnLoadingLayout = Utils.findRequiredViewAsType(source, com.dalriro.R.id.mLoadingLayout, "field 'mHnLoadingLayout'", HnLoadingLayout.class);
    view = Utils.findRequiredView(source, R.id.mIvClose, "method 'onViewClicked'");
    mIvCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    HnRoomBlindAndTeamHintDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebPro = null;
    target.mHnLoadingLayout = null;

    // Removing the listener drops its captured reference to target.
    mIvCloseView.setOnClickListener(null);
    mIvCloseView = null;
  }
}
