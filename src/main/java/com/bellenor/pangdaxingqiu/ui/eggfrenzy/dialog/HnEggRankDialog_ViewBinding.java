/*
 * Connects an HnEggRankDialog to its inflated layout and disconnects it again. The constructor
 * finds each id under source and throws if a view is missing or of the wrong type, then routes
 * close taps to onViewClicked. unbind clears the three fields and the close listener and may run
 * only once.
 */
package com.bellenor.pangdaxingqiu.ui.eggfrenzy.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daliwangluo.voiceapp.R;
import com.hn.library.tab.SlidingTabLayout;
import com.bellenor.pangdaxingqiu.widget.marqueetext.HnMarqueeView;

public class HnEggRankDialog_ViewBinding implements Unbinder {
  private HnEggRankDialog target;

  private View mIvCloseView;

  @UiThread
  public HnEggRankDialog_ViewBinding(final HnEggRankDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view is not the stated class,
    // naming the field in the message.
    target.mSlidTab = Utils.findRequiredViewAsType(source, R.id.mSlidTab, "field 'mSlidTab'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, com.dalriro.R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
    target.mMarqueeView = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mMarqueeView, "field 'mMarqueeView'", HnMarqueeView.class);
    view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mIvClose, "method 'onViewClicked'");
    // The close view is kept only so that unbind can remove its listener.
    mIvCloseView = view;
    // DebouncingOnClickListener drops a tap that follows too soon after another, so a double tap
    // closes only once.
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
    HnEggRankDialog target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSlidTab = null;
    target.mViewPager = null;
    target.mMarqueeView = null;

    mIvCloseView.setOnClickListener(null);
    mIvCloseView = null;
  }
}
