/*
 * Binds HnEggHowPlayDialog's web view, loading layout and title to its fields. It also routes
 * clicks on mIvClose to onViewClicked(View) and undoes both in unbind.
 */
package com.bellenor.pangdaxingqiu.ui.eggfrenzy.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.view.HnWebViewWithProgress;
import com.bellenor.pangdaxingqiu.R;

public class HnEggHowPlayDialog_ViewBinding implements Unbinder {
  private HnEggHowPlayDialog target;

  private View view1;

  public HnEggHowPlayDialog_ViewBinding(HnEggHowPlayDialog target, View source) {
    this.target = target;

    View view;
    target.mWebPro = Utils.findRequiredViewAsType(source, R.id.mWebPro, "field 'mWebPro'", HnWebViewWithProgress.class);
    // This id comes from com.dalriro.R, matching the field's @BindView. The other ids come
    // from the app's R.
    target.mHnLoadingLayout = Utils.findRequiredViewAsType(source, com.dalriro.R.id.mLoadingLayout, "field 'mHnLoadingLayout'", HnLoadingLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.mTvTitle, "field 'mTvTitle'", TextView.class);
    // mIvClose is stored only in view1 so that unbind can remove its listener. The dialog has no
    // field for it.
    view = Utils.findRequiredView(source, R.id.mIvClose, "method 'onViewClicked'");
    view1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    HnEggHowPlayDialog target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebPro = null;
    target.mHnLoadingLayout = null;
    target.mTvTitle = null;

    view1.setOnClickListener(null);
    view1 = null;
  }
}
