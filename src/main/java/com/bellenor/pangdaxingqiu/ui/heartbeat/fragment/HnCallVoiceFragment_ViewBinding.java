/*
 * Binds the views of HnCallVoiceFragment's layout to its fields and sends clicks on the mute,
 * hangup and handset views to onViewClicked. The constructor looks up each id in the given root
 * with ButterKnife's required lookups, which throw if a view is missing or has the wrong type.
 * unbind clears the fields and listeners and may run only once.
 */
package com.bellenor.pangdaxingqiu.ui.heartbeat.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.library.fresco.FrescoImageView;
import com.bellenor.pangdaxingqiu.R;

public class HnCallVoiceFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind sets it to null, which marks the binding as cleared.
   */
  private HnCallVoiceFragment target;

  /**
   * The three clickable views are kept so that unbind can remove their click listeners.
   */
  private View view7f090313;

  private View view7f0902fd;

  private View view7f090301;

  public HnCallVoiceFragment_ViewBinding(final HnCallVoiceFragment target, View source) {
    this.target = target;

    View view;
    target.mIvTitle = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'mIvTitle'", ImageView.class);
    target.mTvRightButton = Utils.findRequiredViewAsType(source, R.id.tv_right_button, "field 'mTvRightButton'", TextView.class);
    target.mClControlContainer = Utils.findRequiredViewAsType(source, R.id.cl_control_container, "field 'mClControlContainer'", ConstraintLayout.class);
    // findRequiredView followed by castView keeps the plain View, so it can be stored and given a
    // listener as well as assigned to the field.
    view = Utils.findRequiredView(source, R.id.iv_mute, "field 'mIvMute' and method 'onViewClicked'");
    target.mIvMute = Utils.castView(view, R.id.iv_mute, "field 'mIvMute'", ImageView.class);
    view7f090313 = view;
    // The debouncing listener ignores rapid repeated clicks, so a double tap does not toggle mute
    // twice or open two hangup dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_dropped, "field 'mIvDropped' and method 'onViewClicked'");
    target.mIvDropped = Utils.castView(view, R.id.iv_dropped, "field 'mIvDropped'", ImageView.class);
    view7f0902fd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_handset, "field 'mIvHandset' and method 'onViewClicked'");
    target.mIvHandset = Utils.castView(view, R.id.iv_handset, "field 'mIvHandset'", ImageView.class);
    view7f090301 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mClCallContainer = Utils.findRequiredViewAsType(source, R.id.cl_call_container, "field 'mClCallContainer'", ConstraintLayout.class);
    target.mClUserInfoContainer = Utils.findRequiredViewAsType(source, R.id.cl_user_info_container, "field 'mClUserInfoContainer'", ConstraintLayout.class);
    target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTips'", TextView.class);
    target.mIvUserHeadStroke = Utils.findRequiredViewAsType(source, R.id.iv_user_head_stroke, "field 'mIvUserHeadStroke'", ImageView.class);
    target.mFivUserHead = Utils.findRequiredViewAsType(source, R.id.fiv_user_head, "field 'mFivUserHead'", FrescoImageView.class);
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
    target.mClCallStatusContainer = Utils.findRequiredViewAsType(source, R.id.cl_call_status_container, "field 'mClCallStatusContainer'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    HnCallVoiceFragment target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvTitle = null;
    target.mTvRightButton = null;
    target.mClControlContainer = null;
    target.mIvMute = null;
    target.mIvDropped = null;
    target.mIvHandset = null;
    target.mClCallContainer = null;
    target.mClUserInfoContainer = null;
    target.mTvTips = null;
    target.mIvUserHeadStroke = null;
    target.mFivUserHead = null;
    target.mTvUserName = null;
    target.mClCallStatusContainer = null;

    // Removing the listeners stops these views from keeping the fragment reachable through their
    // click callbacks.
    view7f090313.setOnClickListener(null);
    view7f090313 = null;
    view7f0902fd.setOnClickListener(null);
    view7f0902fd = null;
    view7f090301.setOnClickListener(null);
    view7f090301 = null;
  }
}
