/*
 * Binds HnSkillSureOrderActivity's annotated fields to views in its layout and routes taps on five
 * views to its onViewClicked. The one-argument constructor searches the window's decor view, so
 * binding must happen after the content view is set. unbind reverses every assignment, and the
 * click views are kept in fields only so unbind can detach their listeners.
 */
package com.bellenor.pangdaxingqiu.ui.skill.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.coorchice.library.SuperTextView;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.view.edit.HnSkinTextView;
import com.bellenor.pangdaxingqiu.R;

public class HnSkillSureOrderActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, so a second unbind call throws.
   */
  private HnSkillSureOrderActivity target;

  private View skillNameClick;

  private View serviceTimeClick;

  private View addNumClick;

  private View subtractNumClick;

  private View sureClick;

  public HnSkillSureOrderActivity_ViewBinding(HnSkillSureOrderActivity target) {
    // Searches the whole window, so the activity's layout must already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  public HnSkillSureOrderActivity_ViewBinding(final HnSkillSureOrderActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has a different type, and names
    // the field in its message.
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.mIvHead, "field 'mIvHead'", FrescoImageView.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, com.hn.library.R.id.loading, "field 'mLoadingLayout'", HnLoadingLayout.class);
    target.mTvCoinNameAndTime = Utils.findRequiredViewAsType(source, R.id.mTvCoinNameAndTime, "field 'mTvCoinNameAndTime'", TextView.class);
    target.mTvUnitPrice = Utils.findRequiredViewAsType(source, R.id.mTvUnitPrice, "field 'mTvUnitPrice'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.mTvName, "field 'mTvName'", HnSkinTextView.class);
    target.mTvId = Utils.findRequiredViewAsType(source, R.id.mTvId, "field 'mTvId'", TextView.class);
    // Skill name and service time are both fields and click targets, so each view is found once,
    // cast, stored for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.mTvSkillName, "field 'mTvSkillName' and method 'onViewClicked'");
    target.mTvSkillName = Utils.castView(view, R.id.mTvSkillName, "field 'mTvSkillName'", TextView.class);
    skillNameClick = view;
    // The debouncing listener drops taps that follow too closely on an earlier one. Every click
    // view forwards to the same onViewClicked, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvServiceTime, "field 'mTvServiceTime' and method 'onViewClicked'");
    target.mTvServiceTime = Utils.castView(view, R.id.mTvServiceTime, "field 'mTvServiceTime'", TextView.class);
    serviceTimeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mTvSingularNum = Utils.findRequiredViewAsType(source, R.id.mTvSingularNum, "field 'mTvSingularNum'", SuperTextView.class);
    target.mTvDetailedList = Utils.findRequiredViewAsType(source, R.id.mTvDetailedList, "field 'mTvDetailedList'", TextView.class);
    target.mEtRemark = Utils.findRequiredViewAsType(source, R.id.mEtRemark, "field 'mEtRemark'", EditText.class);
    target.mTvRemarkNum = Utils.findRequiredViewAsType(source, R.id.mTvRemarkNum, "field 'mTvRemarkNum'", TextView.class);
    target.mTvAllPrice = Utils.findRequiredViewAsType(source, R.id.mTvAllPrice, "field 'mTvAllPrice'", TextView.class);
    target.mTvCoinName = Utils.findRequiredViewAsType(source, R.id.mTvCoinName, "field 'mTvCoinName'", TextView.class);
    target.mTvHint = Utils.findRequiredViewAsType(source, R.id.mTvHint, "field 'mTvHint'", TextView.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.mEtPhone, "field 'mEtPhone'", EditText.class);
    // Add, subtract and confirm are click-only; no activity field holds them, only the reference
    // kept here for unbind.
    view = Utils.findRequiredView(source, R.id.mTvAddNum, "method 'onViewClicked'");
    addNumClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvSubtractNum, "method 'onViewClicked'");
    subtractNumClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvSure, "method 'onViewClicked'");
    sureClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    HnSkillSureOrderActivity target = this.target;
    // Clearing target first makes a repeated unbind fail at once instead of running the clean-up
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null and must not be used.
    target.mIvHead = null;
    target.mLoadingLayout = null;
    target.mTvCoinNameAndTime = null;
    target.mTvUnitPrice = null;
    target.mTvName = null;
    target.mTvId = null;
    target.mTvSkillName = null;
    target.mTvServiceTime = null;
    target.mTvSingularNum = null;
    target.mTvDetailedList = null;
    target.mEtRemark = null;
    target.mTvRemarkNum = null;
    target.mTvAllPrice = null;
    target.mTvCoinName = null;
    target.mTvHint = null;
    target.mEtPhone = null;

    // Detaches each click listener so a later tap can't reach an unbound activity, then drops the
    // view reference.
    skillNameClick.setOnClickListener(null);
    skillNameClick = null;
    serviceTimeClick.setOnClickListener(null);
    serviceTimeClick = null;
    addNumClick.setOnClickListener(null);
    addNumClick = null;
    subtractNumClick.setOnClickListener(null);
    subtractNumClick = null;
    sureClick.setOnClickListener(null);
    sureClick = null;
  }
}
