/*
 * Binds the skill-intro screen's loading layout and its WebView container. It forwards taps on the
 * next button, through a debouncing listener, to the activity's no-argument onViewClicked. unbind
 * nulls both fields and removes the listener, and throws if it is called twice.
 */
package com.bellenor.pangdaxingqiu.ui.skillauth.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.library.loadstate.HnLoadingLayout;
import com.dalriro.R;

public class HnSkillAuthSkillIntroActivity_ViewBinding implements Unbinder {
  private HnSkillAuthSkillIntroActivity target;

  /**
   * The next button has no activity field, so this reference is the only way unbind can reach it
   * to remove its listener.
   */
  private View mTvNextView;

  public HnSkillAuthSkillIntroActivity_ViewBinding(HnSkillAuthSkillIntroActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HnSkillAuthSkillIntroActivity_ViewBinding(final HnSkillAuthSkillIntroActivity target,
      View source) {
    this.target = target;

    View view;
    // The loading layout's id comes from the imported R class, while mFrame and mTvNext use the
    // app package's R, so the layout must supply ids from both.
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.mLoadingLayout, "field 'mLoadingLayout'", HnLoadingLayout.class);
    target.mFrame = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mFrame, "field 'mFrame'", FrameLayout.class);
    view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mTvNext, "method 'onViewClicked'");
    mTvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is dropped, because the handler takes no arguments and always submits.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // The null check and the reset of this.target make a second unbind fail fast instead of
    // dereferencing cleared views.
    HnSkillAuthSkillIntroActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoadingLayout = null;
    target.mFrame = null;

    mTvNextView.setOnClickListener(null);
    mTvNextView = null;
  }
}
