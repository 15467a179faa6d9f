/*
 * Binds the fragment's views and click handlers from an inflated layout, then releases them. The
 * constructor looks up each view by id, throws if a required one is missing or has the wrong type,
 * and stores it in the fragment. Clicks on three views all go to the fragment's single onClick,
 * which switches on the view id. The clicked views are kept here so that unbind can remove their
 * listeners.
 */
package com.bellenor.pangdaxingqiu.ui.main;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daliwangluo.voiceapp.R;
import com.hn.library.tab.SlidingTabLayout;
import com.bellenor.pangdaxingqiu.room.view.HnMoveLinerLayout;

public class HnMainMessageFragment_ViewBinding implements Unbinder {
  private HnMainMessageFragment target;

  private View mTvNeglectView;

  private View mIvHotChatView;

  private View mIvAttentionView;

  public HnMainMessageFragment_ViewBinding(final HnMainMessageFragment target, View source) {
    this.target = target;

    View view;
    // The string names the field in the error thrown when the id is absent or the view has another
    // type.
    target.mSlidTab = Utils.findRequiredViewAsType(source, R.id.mSlidTab, "field 'mSlidTab'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, com.dalriro.R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mTvNeglect, "field 'mTvNeglect' and method 'onClick'");
    target.mTvNeglect = Utils.castView(view, com.bellenor.pangdaxingqiu.R.id.mTvNeglect, "field 'mTvNeglect'", ImageView.class);
    mTvNeglectView = view;
    // The debouncing listener ignores a repeat click that arrives before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mIvHotChat, "field 'mIvHotChat' and method 'onClick'");
    target.mIvHotChat = Utils.castView(view, com.bellenor.pangdaxingqiu.R.id.mIvHotChat, "field 'mIvHotChat'", ImageView.class);
    mIvHotChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.viewStatus = Utils.findRequiredView(source, R.id.viewStatus, "field 'viewStatus'");
    target.mLlMoveView = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mLlMoveView, "field 'mLlMoveView'", HnMoveLinerLayout.class);
    // mIvAttention has no fragment field; only its click listener is bound.
    view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mIvAttention, "method 'onClick'");
    mIvAttentionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HnMainMessageFragment target = this.target;
    // target is cleared before anything else, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSlidTab = null;
    target.mViewPager = null;
    target.mTvNeglect = null;
    target.mIvHotChat = null;
    target.viewStatus = null;
    target.mLlMoveView = null;

    // Removing the listeners stops the views from calling back into a fragment whose views are
    // gone.
    mTvNeglectView.setOnClickListener(null);
    mTvNeglectView = null;
    mIvHotChatView.setOnClickListener(null);
    mIvHotChatView = null;
    mIvAttentionView.setOnClickListener(null);
    mIvAttentionView = null;
  }
}
