/*
 * Binds HnCommunityPublishActivity's 15 view fields and 8 clickable views. The constructor finds
 * each id under a root view and assigns the fields. Five views are both fields and click targets,
 * and three are click-only. Every click listener calls the same onViewClicked(View) with the
 * clicked view, so the activity tells the buttons apart by that view. unbind nulls the fields,
 * detaches all eight listeners and throws if called again.
 */
package com.bellenor.pangdaxingqiu.ui.community.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.coorchice.library.SuperTextView;
import com.hn.library.fresco.FrescoImageView;
import com.bellenor.pangdaxingqiu.R;

public class HnCommunityPublishActivity_ViewBinding implements Unbinder {
  private HnCommunityPublishActivity target;

  /**
   * Each view7f… field keeps one clickable view so unbind can remove its listener; there is one
   * per listener set below.
   */
  private View view7f090518;

  private View view7f0905cd;

  private View view7f0904d0;

  private View view7f090730;

  private View view7f0909a5;

  private View view7f0907bc;

  private View view7f09061e;

  private View view7f0905ce;

  @UiThread
  public HnCommunityPublishActivity_ViewBinding(HnCommunityPublishActivity target) {
    // Uses the decor view as the root, so every id is searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HnCommunityPublishActivity_ViewBinding(final HnCommunityPublishActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field if the id is absent or the view
    // has another type.
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.mEtContent, "field 'mEtContent'", EditText.class);
    target.mTvNum = Utils.findRequiredViewAsType(source, R.id.mTvNum, "field 'mTvNum'", TextView.class);
    // This id comes from com.hn.library.R rather than the app's own R.
    target.mRecycler = Utils.findRequiredViewAsType(source, com.hn.library.R.id.mRecycler, "field 'mRecycler'", RecyclerView.class);
    // One lookup serves both roles: castView checks that the view is a TextView before it is
    // stored, and the same view then gets the click listener.
    view = Utils.findRequiredView(source, R.id.mIvImage, "field 'mIvImage' and method 'onViewClicked'");
    target.mIvImage = Utils.castView(view, R.id.mIvImage, "field 'mIvImage'", TextView.class);
    view7f090518 = view;
    // Passing p0 lets onViewClicked tell this button from the seven other views wired to the same
    // method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mIvVideo, "field 'mIvVideo' and method 'onViewClicked'");
    target.mIvVideo = Utils.castView(view, R.id.mIvVideo, "field 'mIvVideo'", TextView.class);
    view7f0905cd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvMoodText = Utils.findRequiredViewAsType(source, R.id.mTvMoodText, "field 'mTvMoodText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mIvEmoji, "field 'mIvEmoji' and method 'onViewClicked'");
    target.mIvEmoji = Utils.castView(view, R.id.mIvEmoji, "field 'mIvEmoji'", TextView.class);
    view7f0904d0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mMoodIcon = Utils.findRequiredViewAsType(source, R.id.mMoodIcon, "field 'mMoodIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.mRlVideo, "field 'mRlVideo' and method 'onViewClicked'");
    target.mRlVideo = Utils.castView(view, R.id.mRlVideo, "field 'mRlVideo'", RelativeLayout.class);
    view7f090730 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvVideoImage = Utils.findRequiredViewAsType(source, R.id.mIvVideoImage, "field 'mIvVideoImage'", FrescoImageView.class);
    target.mLlEmoji = Utils.findRequiredViewAsType(source, R.id.mLlEmoji, "field 'mLlEmoji'", LinearLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.mScrollView, "field 'mScrollView'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.mTvSure, "field 'mTvSure' and method 'onViewClicked'");
    target.mTvSure = Utils.castView(view, R.id.mTvSure, "field 'mTvSure'", SuperTextView.class);
    view7f0909a5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvRule = Utils.findRequiredViewAsType(source, R.id.mTvRule, "field 'mTvRule'", TextView.class);
    target.mRecyclerTip = Utils.findRequiredViewAsType(source, R.id.mRecyclerTip, "field 'mRecyclerTip'", RecyclerView.class);
    // mTvCancel, mLlMood and mIvVideoDelete only get click listeners; the activity has no fields
    // for them, so they are kept here only for unbind.
    view = Utils.findRequiredView(source, R.id.mTvCancel, "method 'onViewClicked'");
    view7f0907bc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mLlMood, "method 'onViewClicked'");
    view7f09061e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mIvVideoDelete, "method 'onViewClicked'");
    view7f0905ce = view;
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
    HnCommunityPublishActivity target = this.target;
    // Reading and then clearing target makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls all 15 fields, so the activity must not use these views after unbind.
    target.mEtContent = null;
    target.mTvNum = null;
    target.mRecycler = null;
    target.mIvImage = null;
    target.mIvVideo = null;
    target.mTvMoodText = null;
    target.mIvEmoji = null;
    target.mMoodIcon = null;
    target.mRlVideo = null;
    target.mIvVideoImage = null;
    target.mLlEmoji = null;
    target.mScrollView = null;
    target.mTvSure = null;
    target.mTvRule = null;
    target.mRecyclerTip = null;

    // Each of the eight listeners is removed so the views no longer reference the activity.
    view7f090518.setOnClickListener(null);
    view7f090518 = null;
    view7f0905cd.setOnClickListener(null);
    view7f0905cd = null;
    view7f0904d0.setOnClickListener(null);
    view7f0904d0 = null;
    view7f090730.setOnClickListener(null);
    view7f090730 = null;
    view7f0909a5.setOnClickListener(null);
    view7f0909a5 = null;
    view7f0907bc.setOnClickListener(null);
    view7f0907bc = null;
    view7f09061e.setOnClickListener(null);
    view7f09061e = null;
    view7f0905ce.setOnClickListener(null);
    view7f0905ce = null;
  }
}
