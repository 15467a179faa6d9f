/*
 * Assigns the activity's tab strip and view pager from its layout. The one-argument constructor
 * searches the window's decor view; unbind clears both fields and throws IllegalStateException if
 * called a second time.
 */
package com.bellenor.pangdaxingqiu.ui.chat.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daliwangluo.voiceapp.R;
import com.hn.library.tab.SlidingTabLayout;

public class HnInteractiveMsgActivity_ViewBinding implements Unbinder {
  private HnInteractiveMsgActivity target;

  @UiThread
  public HnInteractiveMsgActivity_ViewBinding(HnInteractiveMsgActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HnInteractiveMsgActivity_ViewBinding(HnInteractiveMsgActivity target, View source) {
    this.target = target;

    // Each lookup throws if the view is missing or has another type, so layout errors surface on
    // binding.
    target.mSlidTab = Utils.findRequiredViewAsType(source, R.id.mSlidTab, "field 'mSlidTab'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, com.dalriro.R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HnInteractiveMsgActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail fast.
    this.target = null;

    target.mSlidTab = null;
    target.mViewPager = null;
  }
}
