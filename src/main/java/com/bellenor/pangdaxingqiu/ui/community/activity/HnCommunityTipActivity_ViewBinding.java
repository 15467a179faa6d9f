/*
 * Butter Knife binding for HnCommunityTipActivity. The constructor finds each annotated view by id
 * under source, assigns it to the activity field, and routes clicks on mTvJoin and mIvBack to
 * onViewClicked. unbind clears those fields and listeners, and it may run only once.
 */
package com.bellenor.pangdaxingqiu.ui.community.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.library.fresco.FrescoImageView;
import com.hn.library.tab.SlidingTabLayout;
import com.bellenor.pangdaxingqiu.R;

public class HnCommunityTipActivity_ViewBinding implements Unbinder {
  private HnCommunityTipActivity target;

  /**
   * Kept only so unbind can detach the listener later.
   */
  private View viewJoin;

  private View viewBack;

  public HnCommunityTipActivity_ViewBinding(HnCommunityTipActivity target) {
    // Uses the window's decor view, so ids anywhere in the activity layout are found.
    this(target, target.getWindow().getDecorView());
  }

  public HnCommunityTipActivity_ViewBinding(final HnCommunityTipActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with the quoted description if the id is missing or the view has the
    // wrong type, naming the field in the error.
    target.mIvImg = Utils.findRequiredViewAsType(source, R.id.mIvImg, "field 'mIvImg'", FrescoImageView.class);
    target.mTvNum = Utils.findRequiredViewAsType(source, R.id.mTvNum, "field 'mTvNum'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.mTvTitle, "field 'mTvTitle'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.mTvContent, "field 'mTvContent'", TextView.class);
    target.mSlidTab = Utils.findRequiredViewAsType(source, R.id.mSlidTab, "field 'mSlidTab'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
    target.mViewTop = Utils.findRequiredView(source, R.id.mViewTop, "field 'mViewTop'");
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.mTvUserName, "field 'mTvUserName'", AppCompatTextView.class);
    target.mTvTipFirst = Utils.findRequiredViewAsType(source, R.id.mTvTipFirst, "field 'mTvTipFirst'", TextView.class);
    target.mRlHead = Utils.findRequiredViewAsType(source, R.id.mRlHead, "field 'mRlHead'", RelativeLayout.class);
    target.mIvBg = Utils.findRequiredViewAsType(source, R.id.mIvBg, "field 'mIvBg'", FrescoImageView.class);
    // One lookup serves both the field and the click handler, and castView then checks the type.
    view = Utils.findRequiredView(source, R.id.mTvJoin, "field 'mTvJoin' and method 'onViewClicked'");
    target.mTvJoin = Utils.castView(view, R.id.mTvJoin, "field 'mTvJoin'", TextView.class);
    viewJoin = view;
    // The debouncing listener drops rapid repeat taps, so a double tap does not fire two
    // permission requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // mIvBack has no field in the activity; only its click listener is bound.
    view = Utils.findRequiredView(source, R.id.mIvBack, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HnCommunityTipActivity target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvImg = null;
    target.mTvNum = null;
    target.mTvTitle = null;
    target.mTvContent = null;
    target.mSlidTab = null;
    target.mViewPager = null;
    target.mViewTop = null;
    target.mTvUserName = null;
    target.mTvTipFirst = null;
    target.mRlHead = null;
    target.mIvBg = null;
    target.mTvJoin = null;

    // Removing the listeners stops the views from keeping a reference to the activity after
    // unbind.
    viewJoin.setOnClickListener(null);
    viewJoin = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
