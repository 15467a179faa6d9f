/*
 * Connects the order detail screen's views to its activity in the ButterKnife style: the
 * constructor finds each view by id under a root view, checks its type and stores it in a field of
 * the activity. Thirteen of those views also get a debouncing click listener, and every one of
 * those listeners forwards to the activity's single onViewClicked method. The binder keeps those
 * clickable views in its own private fields so that unbind can later detach their listeners.
 * Calling unbind nulls all thirty-four activity fields and removes the listeners. It works only
 * once, and a second call throws.
 */
package com.bellenor.pangdaxingqiu.ui.skill.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.library.fresco.FrescoImageView;
import com.hn.library.loadstate.HnLoadingLayout;
import com.dalriro.R;

public class HnSkillOrderDownDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity, or null once unbind has run; unbind treats that null as its sign
   * that the bindings were already cleared.
   */
  private HnSkillOrderDownDetailActivity target;

  /**
   * Each of these holds the raw View a listener was set on, apart from the activity's typed field,
   * so unbind can still reach the view after it has cleared the activity side.
   */
  private View userNameClickView;
  private View skillImgClickView;
  private View orderNumberClickView;
  private View cancelClickView;
  private View refundClickView;
  private View sureClickView;
  private View appealClickView;
  private View againClickView;
  private View commentClickView;
  private View sureServerClickView;
  private View refundAdvanceClickView;
  private View haveCommClickView;
  private View payClickView;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content layout must already
   * be set; otherwise the first required lookup throws.
   */
  public HnSkillOrderDownDetailActivity_ViewBinding(HnSkillOrderDownDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Takes an explicit root, so the views can be bound from any view tree that holds every id
   * below, not only the window's.
   */
  public HnSkillOrderDownDetailActivity_ViewBinding(final HnSkillOrderDownDetailActivity target,
      View source) {
    this.target = target;

    // Scratch reference, reused for each clickable view between finding it and attaching its
    // listener.
    View view;
    // A required lookup throws if the id is missing from the layout or the view has another type.
    // This id comes from com.dalriro.R and mRefresh's comes from com.hn.library.R, so the
    // layout must use those ids.
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.mLoadingLayout, "field 'mLoadingLayout'", HnLoadingLayout.class);
    target.mTvOrderCancelRes = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mTvOrderCancelRes, "field 'mTvOrderCancelRes'", TextView.class);
    target.mRlCancelReason = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mRlCancelReason, "field 'mRlCancelReason'", RelativeLayout.class);
    // Clickable views are first found untyped and then cast, so one View object can be stored in
    // the activity field, kept in a click field and given a listener. The description names both
    // the field and the method, so a failed lookup reports both.
    view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mTvUserName, "field 'mTvUserName' and method 'onViewClicked'");
    target.mTvUserName = Utils.castView(view, com.bellenor.pangdaxingqiu.R.id.mTvUserName, "field 'mTvUserName'", TextView.class);
    userNameClickView = view;
    // ButterKnife's debouncing listener ignores every click on any debounced view after one click,
    // until a runnable posted to that view turns clicks back on in a later main-thread pass, so a
    // double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All thirteen listeners call the same method and pass the clicked view, so onViewClicked
        // must tell them apart by that view, for example by its id.
        target.onViewClicked(p0);
      }
    });
    // Views with no click method are found and cast in one typed step.
    target.mTvState = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mTvState, "field 'mTvState'", TextView.class);
    // The image is cast to FrescoImageView, so the layout must use that class for this id or the
    // cast throws.
    view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mIvSkillImg, "field 'mIvSkillImg' and method 'onViewClicked'");
    target.mIvSkillImg = Utils.castView(view, com.bellenor.pangdaxingqiu.R.id.mIvSkillImg, "field 'mIvSkillImg'", FrescoImageView.class);
    skillImgClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvSkillName = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mTvSkillName, "field 'mTvSkillName'", TextView.class);
    view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mTvOrderNumber, "field 'mTvOrderNumber' and method 'onViewClicked'");
    target.mTvOrderNumber = Utils.castView(view, com.bellenor.pangdaxingqiu.R.id.mTvOrderNumber, "field 'mTvOrderNumber'", TextView.class);
    orderNumberClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvUnderTime = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mTvUnderTime, "field 'mTvUnderTime'", TextView.class);
    view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mTvCancel, "field 'mTvCancel' and method 'onViewClicked'");
    target.mTvCancel = Utils.castView(view, com.bellenor.pangdaxingqiu.R.id.mTvCancel, "field 'mTvCancel'", TextView.class);
    cancelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mTvRefund, "field 'mTvRefund' and method 'onViewClicked'");
    target.mTvRefund = Utils.castView(view, com.bellenor.pangdaxingqiu.R.id.mTvRefund, "field 'mTvRefund'", TextView.class);
    refundClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mTvSure, "field 'mTvSure' and method 'onViewClicked'");
    target.mTvSure = Utils.castView(view, com.bellenor.pangdaxingqiu.R.id.mTvSure, "field 'mTvSure'", TextView.class);
    sureClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mTvAppeal, "field 'mTvAppeal' and method 'onViewClicked'");
    target.mTvAppeal = Utils.castView(view, com.bellenor.pangdaxingqiu.R.id.mTvAppeal, "field 'mTvAppeal'", TextView.class);
    appealClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mTvAgain, "field 'mTvAgain' and method 'onViewClicked'");
    target.mTvAgain = Utils.castView(view, com.bellenor.pangdaxingqiu.R.id.mTvAgain, "field 'mTvAgain'", TextView.class);
    againClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mTvComment, "field 'mTvComment' and method 'onViewClicked'");
    target.mTvComment = Utils.castView(view, com.bellenor.pangdaxingqiu.R.id.mTvComment, "field 'mTvComment'", TextView.class);
    commentClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mTvSureServer, "field 'mTvSureServer' and method 'onViewClicked'");
    target.mTvSureServer = Utils.castView(view, com.bellenor.pangdaxingqiu.R.id.mTvSureServer, "field 'mTvSureServer'", TextView.class);
    sureServerClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mTvRefundAdvance, "field 'mTvRefundAdvance' and method 'onViewClicked'");
    target.mTvRefundAdvance = Utils.castView(view, com.bellenor.pangdaxingqiu.R.id.mTvRefundAdvance, "field 'mTvRefundAdvance'", TextView.class);
    refundAdvanceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mTvHaveComm, "field 'mTvHaveComm' and method 'onViewClicked'");
    target.mTvHaveComm = Utils.castView(view, com.bellenor.pangdaxingqiu.R.id.mTvHaveComm, "field 'mTvHaveComm'", TextView.class);
    haveCommClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here to the pay button, the views are plain display views, bound by typed lookup with
    // no listener.
    target.mTvPayPrice = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mTvPayPrice, "field 'mTvPayPrice'", TextView.class);
    target.mTvStartServerHint = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mTvStartServerHint, "field 'mTvStartServerHint'", TextView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, com.hn.library.R.id.mRefresh, "field 'mRefresh'", SwipeRefreshLayout.class);
    target.mTvRemark = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mTvRemark, "field 'mTvRemark'", TextView.class);
    target.mTvAccompanyType = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mTvAccompanyType, "field 'mTvAccompanyType'", TextView.class);
    target.mTvAccompanyTime = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mTvAccompanyTime, "field 'mTvAccompanyTime'", TextView.class);
    target.mTvFinishTime = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mTvFinishTime, "field 'mTvFinishTime'", TextView.class);
    // Both row containers here, like mRlCancelReason above, are looked up as RelativeLayout, so
    // the layout must use that type for these ids or the typed lookup throws.
    target.mLlFinishTime = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mLlFinishTime, "field 'mLlFinishTime'", RelativeLayout.class);
    target.mTvStartTime = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mTvStartTime, "field 'mTvStartTime'", TextView.class);
    target.mLlStartTime = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mLlStartTime, "field 'mLlStartTime'", RelativeLayout.class);
    view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mTvPay, "field 'mTvPay' and method 'onViewClicked'");
    target.mTvPay = Utils.castView(view, com.bellenor.pangdaxingqiu.R.id.mTvPay, "field 'mTvPay'", TextView.class);
    payClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvRefundType = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mTvRefundType, "field 'mTvRefundType'", TextView.class);
    target.mTvRefundPrice = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mTvRefundPrice, "field 'mTvRefundPrice'", TextView.class);
    target.mTvRefundReason = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mTvRefundReason, "field 'mTvRefundReason'", TextView.class);
    // llReturn must be a LinearLayout in the layout. tvOrderNum is the last required view, so the
    // constructor returns only when every id above has resolved.
    target.llReturn = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.llReturn, "field 'llReturn'", LinearLayout.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.tvOrderNum, "field 'tvOrderNum'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copies the target to a local and nulls the field before it clears anything, so a repeated
    // call fails the check below and throws instead of touching the views again.
    HnSkillOrderDownDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field stops the activity from holding on to the view tree; after unbind,
    // code in the activity must not use these fields.
    target.mLoadingLayout = null;
    target.mTvOrderCancelRes = null;
    target.mRlCancelReason = null;
    target.mTvUserName = null;
    target.mTvState = null;
    target.mIvSkillImg = null;
    target.mTvSkillName = null;
    target.mTvOrderNumber = null;
    target.mTvUnderTime = null;
    target.mTvCancel = null;
    target.mTvRefund = null;
    target.mTvSure = null;
    target.mTvAppeal = null;
    target.mTvAgain = null;
    target.mTvComment = null;
    target.mTvSureServer = null;
    target.mTvRefundAdvance = null;
    target.mTvHaveComm = null;
    target.mTvPayPrice = null;
    target.mTvStartServerHint = null;
    target.mRefresh = null;
    target.mTvRemark = null;
    target.mTvAccompanyType = null;
    target.mTvAccompanyTime = null;
    target.mTvFinishTime = null;
    target.mLlFinishTime = null;
    target.mTvStartTime = null;
    target.mLlStartTime = null;
    target.mTvPay = null;
    target.mTvRefundType = null;
    target.mTvRefundPrice = null;
    target.mTvRefundReason = null;
    target.llReturn = null;
    target.tvOrderNum = null;

    // Removing each listener drops that anonymous listener's link to the activity, so a view that
    // outlives the binding no longer keeps the activity reachable. Each click field is then nulled
    // as well.
    userNameClickView.setOnClickListener(null);
    userNameClickView = null;
    skillImgClickView.setOnClickListener(null);
    skillImgClickView = null;
    orderNumberClickView.setOnClickListener(null);
    orderNumberClickView = null;
    cancelClickView.setOnClickListener(null);
    cancelClickView = null;
    refundClickView.setOnClickListener(null);
    refundClickView = null;
    sureClickView.setOnClickListener(null);
    sureClickView = null;
    appealClickView.setOnClickListener(null);
    appealClickView = null;
    againClickView.setOnClickListener(null);
    againClickView = null;
    commentClickView.setOnClickListener(null);
    commentClickView = null;
    sureServerClickView.setOnClickListener(null);
    sureServerClickView = null;
    refundAdvanceClickView.setOnClickListener(null);
    refundAdvanceClickView = null;
    haveCommClickView.setOnClickListener(null);
    haveCommClickView = null;
    payClickView.setOnClickListener(null);
    payClickView = null;
  }
}
