/*
 * Connects HnSearchResultActivity to its layout. The constructor looks up four required views,
 * stores them in the activity's fields, and routes clicks on the cancel text and the back icon to
 * onViewClicked. The one-argument constructor searches the window's decor view. unbind may run
 * only once: it nulls the activity's fields and detaches both click listeners, and a second call
 * throws IllegalStateException.
 */
package com.bellenor.pangdaxingqiu.ui.search.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daliwangluo.voiceapp.R;
import com.hn.library.tab.SlidingTabLayout;
import com.hn.library.view.edit.HnEditText;

public class HnSearchResultActivity_ViewBinding implements Unbinder {
  private HnSearchResultActivity target;

  /**
   * Kept so that unbind can remove the cancel text's click listener.
   */
  private View view7f0907bc;

  /**
   * Kept so that unbind can remove the back icon's click listener.
   */
  private View view7f09021f;

  @UiThread
  public HnSearchResultActivity_ViewBinding(HnSearchResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HnSearchResultActivity_ViewBinding(final HnSearchResultActivity target, View source) {
    this.target = target;

    View view;
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.mEtSearch, "field 'mEtSearch'", HnEditText.class);
    target.mSlidTab = Utils.findRequiredViewAsType(source, R.id.mSlidTab, "field 'mSlidTab'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, com.dalriro.R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
    target.mLlClick = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mLlClick, "field 'mLlClick'", LinearLayout.class);
    view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mTvCancel, "method 'onViewClicked'");
    view7f0907bc = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling onViewClicked, so a
    // quick double tap does not reach finish twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onViewClicked'");
    view7f09021f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HnSearchResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail at the check above instead of touching
    // released views.
    this.target = null;

    target.mEtSearch = null;
    target.mSlidTab = null;
    target.mViewPager = null;
    target.mLlClick = null;

    view7f0907bc.setOnClickListener(null);
    view7f0907bc = null;
    view7f09021f.setOnClickListener(null);
    view7f09021f = null;
  }
}
