/*
 * Looks up the refund-detail screen's views in a given root view and stores them in the activity's
 * fields. It then wires four of them to the activity's single onViewClicked handler. The
 * activity-only constructor uses the window's decor view as that root, so it must run after the
 * content view is set. The four clickable views are also kept here so unbind can detach their
 * listeners. unbind clears every field it assigned and may run only once: a second call finds
 * target null and throws.
 */
package com.bellenor.pangdaxingqiu.ui.skill.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.coorchice.library.SuperTextView;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.loadstate.HnLoadingLayout;
import com.bellenor.pangdaxingqiu.R;

public class HnOrderRefundDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets it to null, which marks the binding as
   * spent.
   */
  private HnOrderRefundDetailActivity target;

  /**
   * Kept only so unbind can remove the click listener; the three view fields below follow the same
   * pattern.
   */
  private View mTvRightView;

  private View mTvLeftView;

  private View mTvOrderNumberView;

  private View mTvCancelRefundView;

  public HnOrderRefundDetailActivity_ViewBinding(HnOrderRefundDetailActivity target) {
    // The decor view covers the whole window, so any id in the activity's layout can be found from
    // it.
    this(target, target.getWindow().getDecorView());
  }

  public HnOrderRefundDetailActivity_ViewBinding(final HnOrderRefundDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from source, and the AsType form also checks
    // the class. A layout missing any of these views therefore fails here at bind time, not later
    // with a null field. The description string is used only in that error message.
    target.mTvOrderCancel = Utils.findRequiredViewAsType(source, R.id.mTvOrderCancel, "field 'mTvOrderCancel'", TextView.class);
    target.mTvOrderCancelRes = Utils.findRequiredViewAsType(source, R.id.mTvOrderCancelRes, "field 'mTvOrderCancelRes'", TextView.class);
    // Clickable views are first found untyped so the same View can be cast for the field, kept for
    // unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.mTvRight, "field 'mTvRight' and method 'onViewClicked'");
    target.mTvRight = Utils.castView(view, R.id.mTvRight, "field 'mTvRight'", TextView.class);
    mTvRightView = view;
    // The debouncing listener drops rapid repeat taps. All four listeners forward to the same
    // onViewClicked, which must tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvLeft, "field 'mTvLeft' and method 'onViewClicked'");
    target.mTvLeft = Utils.castView(view, R.id.mTvLeft, "field 'mTvLeft'", SuperTextView.class);
    mTvLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvSkillName = Utils.findRequiredViewAsType(source, R.id.mTvSkillName, "field 'mTvSkillName'", TextView.class);
    target.mTvPayPrice = Utils.findRequiredViewAsType(source, R.id.mTvPayPrice, "field 'mTvPayPrice'", TextView.class);
    target.mTvStartTime = Utils.findRequiredViewAsType(source, R.id.mTvStartTime, "field 'mTvStartTime'", TextView.class);
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.mTvUserName, "field 'mTvUserName'", TextView.class);
    target.mIvSkillImg = Utils.findRequiredViewAsType(source, R.id.mIvSkillImg, "field 'mIvSkillImg'", FrescoImageView.class);
    target.mTvRefundType = Utils.findRequiredViewAsType(source, R.id.mTvRefundType, "field 'mTvRefundType'", TextView.class);
    target.mTvRefundReason = Utils.findRequiredViewAsType(source, R.id.mTvRefundReason, "field 'mTvRefundReason'", TextView.class);
    target.mTvReasonRemark = Utils.findRequiredViewAsType(source, R.id.mTvReasonRemark, "field 'mTvReasonRemark'", TextView.class);
    target.mTvRefundPrice = Utils.findRequiredViewAsType(source, R.id.mTvRefundPrice, "field 'mTvRefundPrice'", TextView.class);
    target.mRlWaitSure = Utils.findRequiredViewAsType(source, R.id.mRlWaitSure, "field 'mRlWaitSure'", RelativeLayout.class);
    target.mTvUpdataTime = Utils.findRequiredViewAsType(source, R.id.mTvUpdataTime, "field 'mTvUpdataTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mTvOrderNumber, "field 'mTvOrderNumber' and method 'onViewClicked'");
    target.mTvOrderNumber = Utils.castView(view, R.id.mTvOrderNumber, "field 'mTvOrderNumber'", TextView.class);
    mTvOrderNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvUnderTime = Utils.findRequiredViewAsType(source, R.id.mTvUnderTime, "field 'mTvUnderTime'", TextView.class);
    // These two ids come from other modules' R classes rather than this app's, so the layout must
    // contain the loading layout and the refresh view under those library ids.
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, com.dalriro.R.id.mLoadingLayout, "field 'mLoadingLayout'", HnLoadingLayout.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, com.hn.library.R.id.mRefresh, "field 'mRefresh'", SwipeRefreshLayout.class);
    target.mTvRemark = Utils.findRequiredViewAsType(source, R.id.mTvRemark, "field 'mTvRemark'", TextView.class);
    target.mTvFinishTime = Utils.findRequiredViewAsType(source, R.id.mTvFinishTime, "field 'mTvFinishTime'", TextView.class);
    target.mTvAccompanyType = Utils.findRequiredViewAsType(source, R.id.mTvAccompanyType, "field 'mTvAccompanyType'", TextView.class);
    target.mTvAccompanyTime = Utils.findRequiredViewAsType(source, R.id.mTvAccompanyTime, "field 'mTvAccompanyTime'", TextView.class);
    target.mTvState = Utils.findRequiredViewAsType(source, R.id.mTvState, "field 'mTvState'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mTvCancelRefund, "field 'mTvCancelRefund' and method 'onViewClicked'");
    target.mTvCancelRefund = Utils.castView(view, R.id.mTvCancelRefund, "field 'mTvCancelRefund'", TextView.class);
    mTvCancelRefundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound as a plain View with no type check, so any view class is accepted for this id.
    target.mViewLine = Utils.findRequiredView(source, R.id.mViewLine, "field 'mViewLine'");
    target.mRlRefuseReason = Utils.findRequiredViewAsType(source, R.id.mRlRefuseReason, "field 'mRlRefuseReason'", RelativeLayout.class);
    target.mTvRefuseReason = Utils.findRequiredViewAsType(source, R.id.mTvRefuseReason, "field 'mTvRefuseReason'", TextView.class);
    target.mTvRefuseRemark = Utils.findRequiredViewAsType(source, R.id.mTvRefuseRemark, "field 'mTvRefuseRemark'", TextView.class);
    target.mTvHint = Utils.findRequiredViewAsType(source, R.id.mTvHint, "field 'mTvHint'", TextView.class);
    target.mRlAppeal = Utils.findRequiredViewAsType(source, R.id.mRlAppeal, "field 'mRlAppeal'", RelativeLayout.class);
    target.mTvAppeal = Utils.findRequiredViewAsType(source, R.id.mTvAppeal, "field 'mTvAppeal'", TextView.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tvOrderNum, "field 'tvOrderNum'", TextView.class);
  }

  @Override
  public void unbind() {
    HnOrderRefundDetailActivity target = this.target;
    // Guards against a double unbind; the field is nulled before anything else, so a repeat call
    // fails at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the activity's views be collected once the binding is
    // released. After this, any activity code that touches these fields gets null.
    target.mTvOrderCancel = null;
    target.mTvOrderCancelRes = null;
    target.mTvRight = null;
    target.mTvLeft = null;
    target.mTvSkillName = null;
    target.mTvPayPrice = null;
    target.mTvStartTime = null;
    target.mTvUserName = null;
    target.mIvSkillImg = null;
    target.mTvRefundType = null;
    target.mTvRefundReason = null;
    target.mTvReasonRemark = null;
    target.mTvRefundPrice = null;
    target.mRlWaitSure = null;
    target.mTvUpdataTime = null;
    target.mTvOrderNumber = null;
    target.mTvUnderTime = null;
    target.mLoadingLayout = null;
    target.mRefresh = null;
    target.mTvRemark = null;
    target.mTvFinishTime = null;
    target.mTvAccompanyType = null;
    target.mTvAccompanyTime = null;
    target.mTvState = null;
    target.mTvCancelRefund = null;
    target.mViewLine = null;
    target.mRlRefuseReason = null;
    target.mTvRefuseReason = null;
    target.mTvRefuseRemark = null;
    target.mTvHint = null;
    target.mRlAppeal = null;
    target.mTvAppeal = null;
    target.tvOrderNum = null;

    // Removing the listeners breaks the chain from view to anonymous listener to activity. The
    // stored views are non-null here because the constructor set all four.
    mTvRightView.setOnClickListener(null);
    mTvRightView = null;
    mTvLeftView.setOnClickListener(null);
    mTvLeftView = null;
    mTvOrderNumberView.setOnClickListener(null);
    mTvOrderNumberView = null;
    mTvCancelRefundView.setOnClickListener(null);
    mTvCancelRefundView = null;
  }
}
