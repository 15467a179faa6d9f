/*
 * Looks up the order-detail screen's views in a given root view, stores each one in the matching
 * field of HnSkillOrderReceivingDetailActivity, and routes clicks on ten of them to the activity's
 * single onViewClicked(View) method. The constructor does all the lookup and wiring. unbind()
 * reverses it by nulling the activity's fields and removing the listeners, and it may run only
 * once. Each clickable view is also kept in a private field of this class, so unbind() can detach
 * its listener after the activity's own field is cleared. Lookup is strict: a missing id or a view
 * of the wrong class stops the whole binding with an exception.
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

public class HnSkillOrderReceivingDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. It is set in the constructor and set to null by
   * unbind(), which is how a second unbind() call is detected.
   */
  private HnSkillOrderReceivingDetailActivity target;

  /**
   * Holds the user-name view only so unbind() can remove its click listener; the other nine View
   * fields below do the same for the other clickable views.
   */
  private View view7f0909e4;

  private View view7f0905ac;

  private View view7f0908f6;

  private View view7f09093b;

  private View view7f0909af;

  private View view7f0909c8;

  private View view7f0909a2;

  private View view7f0907c6;

  private View view7f09084c;

  private View view7f090e05;

  /**
   * Binds against the window's decor view, so the activity's content view must already be
   * inflated, or the required lookups throw.
   */
  public HnSkillOrderReceivingDetailActivity_ViewBinding(
      HnSkillOrderReceivingDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The target is final because each anonymous click listener below captures it and calls
   * target.onViewClicked on it.
   */
  public HnSkillOrderReceivingDetailActivity_ViewBinding(final HnSkillOrderReceivingDetailActivity target,
      View source) {
    this.target = target;

    // Reused for each clickable view: it holds the untyped lookup result so that one instance can
    // be cast into the activity's field, kept here and given a listener.
    View view;
    // This id comes from the imported R class, while the lookups below name
    // com.bellenor.pangdaxingqiu.R or com.hn.library.R in full; each id must resolve to a view
    // under source.
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.mLoadingLayout, "field 'mLoadingLayout'", HnLoadingLayout.class);
    // A required lookup throws IllegalStateException when no view with this id exists under
    // source; the description string goes into that message.
    view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mTvUserName, "field 'mTvUserName' and method 'onViewClicked'");
    // castView throws IllegalStateException when the found view is not a TextView, naming the
    // field in the message.
    target.mTvUserName = Utils.castView(view, com.bellenor.pangdaxingqiu.R.id.mTvUserName, "field 'mTvUserName'", TextView.class);
    view7f0909e4 = view;
    // A debounced listener ignores a click that arrives before the main thread has run the
    // re-enable posted by the previous debounced click, so a fast double tap reaches onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view forwards to this same method, so the activity has to tell the views
        // apart by the clicked view's id.
        target.onViewClicked(p0);
      }
    });
    // Display-only views use the one-step typed lookup and get neither a listener nor a kept copy
    // here.
    target.mTvState = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mTvState, "field 'mTvState'", TextView.class);
    view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mIvSkillImg, "field 'mIvSkillImg' and method 'onViewClicked'");
    target.mIvSkillImg = Utils.castView(view, com.bellenor.pangdaxingqiu.R.id.mIvSkillImg, "field 'mIvSkillImg'", FrescoImageView.class);
    view7f0905ac = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvSkillName = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mTvSkillName, "field 'mTvSkillName'", TextView.class);
    target.mTvIncome = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mTvIncome, "field 'mTvIncome'", TextView.class);
    view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mTvOrderNumber, "field 'mTvOrderNumber' and method 'onViewClicked'");
    target.mTvOrderNumber = Utils.castView(view, com.bellenor.pangdaxingqiu.R.id.mTvOrderNumber, "field 'mTvOrderNumber'", TextView.class);
    view7f0908f6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvUnderTime = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mTvUnderTime, "field 'mTvUnderTime'", TextView.class);
    view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mTvRefuse, "field 'mTvRefuse' and method 'onViewClicked'");
    target.mTvRefuse = Utils.castView(view, com.bellenor.pangdaxingqiu.R.id.mTvRefuse, "field 'mTvRefuse'", TextView.class);
    view7f09093b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mTvTakeOrder, "field 'mTvTakeOrder' and method 'onViewClicked'");
    target.mTvTakeOrder = Utils.castView(view, com.bellenor.pangdaxingqiu.R.id.mTvTakeOrder, "field 'mTvTakeOrder'", TextView.class);
    view7f0909af = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mTvToServer, "field 'mTvToServer' and method 'onViewClicked'");
    target.mTvToServer = Utils.castView(view, com.bellenor.pangdaxingqiu.R.id.mTvToServer, "field 'mTvToServer'", TextView.class);
    view7f0909c8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mTvSubmitResult, "field 'mTvSubmitResult' and method 'onViewClicked'");
    target.mTvSubmitResult = Utils.castView(view, com.bellenor.pangdaxingqiu.R.id.mTvSubmitResult, "field 'mTvSubmitResult'", TextView.class);
    view7f0909a2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mTvChangeResult, "field 'mTvChangeResult' and method 'onViewClicked'");
    target.mTvChangeResult = Utils.castView(view, com.bellenor.pangdaxingqiu.R.id.mTvChangeResult, "field 'mTvChangeResult'", TextView.class);
    view7f0907c6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mTvHaveComm, "field 'mTvHaveComm' and method 'onViewClicked'");
    target.mTvHaveComm = Utils.castView(view, com.bellenor.pangdaxingqiu.R.id.mTvHaveComm, "field 'mTvHaveComm'", TextView.class);
    view7f09084c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The refresh layout's id comes from the library module's R class, so the inflated layout must
    // contain a view with that library id.
    target.mRefresh = Utils.findRequiredViewAsType(source, com.hn.library.R.id.mRefresh, "field 'mRefresh'", SwipeRefreshLayout.class);
    target.mTvRemark = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mTvRemark, "field 'mTvRemark'", TextView.class);
    target.mTvAccompanyType = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mTvAccompanyType, "field 'mTvAccompanyType'", TextView.class);
    target.mTvAccompanyTime = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mTvAccompanyTime, "field 'mTvAccompanyTime'", TextView.class);
    target.mTvFinishTime = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mTvFinishTime, "field 'mTvFinishTime'", TextView.class);
    // Typed as RelativeLayout, so the view under this id must be a RelativeLayout or a subclass,
    // or the cast throws.
    target.mLlFinishTime = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mLlFinishTime, "field 'mLlFinishTime'", RelativeLayout.class);
    target.mTvStartTime = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mTvStartTime, "field 'mTvStartTime'", TextView.class);
    target.mLlStartTime = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mLlStartTime, "field 'mLlStartTime'", RelativeLayout.class);
    // Same clickable pattern as above; this is the tenth and last view whose listener unbind()
    // later removes.
    view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.tvRefruseOrder, "field 'tvRefruseOrder' and method 'onViewClicked'");
    target.tvRefruseOrder = Utils.castView(view, com.bellenor.pangdaxingqiu.R.id.tvRefruseOrder, "field 'tvRefruseOrder'", TextView.class);
    view7f090e05 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvRefundType = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mTvRefundType, "field 'mTvRefundType'", TextView.class);
    target.mTvRefundPrice = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mTvRefundPrice, "field 'mTvRefundPrice'", TextView.class);
    target.mTvRefundReason = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mTvRefundReason, "field 'mTvRefundReason'", TextView.class);
    // llReturn is the only LinearLayout binding; the layout's view under this id must match that
    // type.
    target.llReturn = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.llReturn, "field 'llReturn'", LinearLayout.class);
    target.rlDownTime = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.rlDownTime, "field 'rlDownTime'", RelativeLayout.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.tvOrderNum, "field 'tvOrderNum'", TextView.class);
  }

  /**
   * Copies the target to a local and clears the field before anything else, so a repeated call
   * hits the null check and throws instead of running twice.
   */
  @Override
  public void unbind() {
    HnSkillOrderReceivingDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the activity's references to its views, so they can be
    // collected even if the activity object is still held.
    target.mLoadingLayout = null;
    target.mTvUserName = null;
    target.mTvState = null;
    target.mIvSkillImg = null;
    target.mTvSkillName = null;
    target.mTvIncome = null;
    target.mTvOrderNumber = null;
    target.mTvUnderTime = null;
    target.mTvRefuse = null;
    target.mTvTakeOrder = null;
    target.mTvToServer = null;
    target.mTvSubmitResult = null;
    target.mTvChangeResult = null;
    target.mTvHaveComm = null;
    target.mRefresh = null;
    target.mTvRemark = null;
    target.mTvAccompanyType = null;
    target.mTvAccompanyTime = null;
    target.mTvFinishTime = null;
    target.mLlFinishTime = null;
    target.mTvStartTime = null;
    target.mLlStartTime = null;
    target.tvRefruseOrder = null;
    target.mTvRefundType = null;
    target.mTvRefundPrice = null;
    target.mTvRefundReason = null;
    target.llReturn = null;
    target.rlDownTime = null;
    target.tvOrderNum = null;

    // Removing each listener breaks the path from the view back to the activity through the
    // captured target; the kept copies are needed because the activity's fields are already null
    // here.
    view7f0909e4.setOnClickListener(null);
    view7f0909e4 = null;
    view7f0905ac.setOnClickListener(null);
    view7f0905ac = null;
    view7f0908f6.setOnClickListener(null);
    view7f0908f6 = null;
    view7f09093b.setOnClickListener(null);
    view7f09093b = null;
    view7f0909af.setOnClickListener(null);
    view7f0909af = null;
    view7f0909c8.setOnClickListener(null);
    view7f0909c8 = null;
    view7f0909a2.setOnClickListener(null);
    view7f0909a2 = null;
    view7f0907c6.setOnClickListener(null);
    view7f0907c6 = null;
    view7f09084c.setOnClickListener(null);
    view7f09084c = null;
    view7f090e05.setOnClickListener(null);
    view7f090e05 = null;
  }
}
