/*
 * Connects HnRechargeCoinActivity's views to its fields and sends six views' clicks to its
 * onViewClicked. The fields cover title and coin text, a recycler list, a radio group of payment
 * buttons, a policy checkbox and layout containers. mTvPhoneNum and mTvRecharge are both fields
 * and click sources: each is found once, cast into its field, and given a listener. unbind
 * reverses every step and throws if it is called again.
 */
package com.bellenor.pangdaxingqiu.ui.account.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.library.recycler.HnMeaRecyclerView;
import com.bellenor.pangdaxingqiu.R;

public class HnRechargeCoinActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; it is null after unbind, and the null-check there relies on that.
   */
  private HnRechargeCoinActivity target;

  /**
   * These fields keep the clickable views so unbind can remove their listeners.
   */
  private View view7f090902;

  private View view7f090925;

  private View view7f0904d6;

  private View view7f0907f4;

  private View view7f0907d4;

  private View view7f090928;

  /**
   * Searches the whole window from the decor view, so the activity's content view must already be
   * set.
   */
  public HnRechargeCoinActivity_ViewBinding(HnRechargeCoinActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HnRechargeCoinActivity_ViewBinding(final HnRechargeCoinActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitleName = Utils.findRequiredViewAsType(source, R.id.mTvTitleName, "field 'mTvTitleName'", TextView.class);
    target.mTvCoinName = Utils.findRequiredViewAsType(source, R.id.mTvCoinName, "field 'mTvCoinName'", TextView.class);
    // The field mTvCoinNum is bound to the layout id mTvCoin; the error text uses the field name,
    // not the id.
    target.mTvCoinNum = Utils.findRequiredViewAsType(source, R.id.mTvCoin, "field 'mTvCoinNum'", TextView.class);
    // The recycler's id comes from the library module's R class, so the layout must use that id.
    target.mRecycler = Utils.findRequiredViewAsType(source, com.hn.library.R.id.mRecycler, "field 'mRecycler'", HnMeaRecyclerView.class);
    // The view is found as a plain View first, so the same object gets the listener and the typed
    // field; castView throws if it is not a TextView.
    view = Utils.findRequiredView(source, R.id.mTvPhoneNum, "field 'mTvPhoneNum' and method 'onViewClicked'");
    target.mTvPhoneNum = Utils.castView(view, R.id.mTvPhoneNum, "field 'mTvPhoneNum'", TextView.class);
    view7f090902 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // A plain field lookup with no listener, unlike mTvPhoneNum above.
    target.mTvWeixinNum = Utils.findRequiredViewAsType(source, R.id.mTvWeixinNum, "field 'mTvWeixinNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mTvRecharge, "field 'mTvRecharge' and method 'onViewClicked'");
    target.mTvRecharge = Utils.castView(view, R.id.mTvRecharge, "field 'mTvRecharge'", TextView.class);
    view7f090925 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mFrame = Utils.findRequiredViewAsType(source, R.id.mFrame, "field 'mFrame'", FrameLayout.class);
    // mViewTop is bound as a View, with no cast.
    target.mViewTop = Utils.findRequiredView(source, R.id.mViewTop, "field 'mViewTop'");
    target.mIvTbYH = Utils.findRequiredViewAsType(source, R.id.mIvTbYH, "field 'mIvTbYH'", TextView.class);
    // On this screen ivCheckPolicy is a CheckBox, is not clickable through this binding, and is
    // only stored.
    target.ivCheckPolicy = Utils.findRequiredViewAsType(source, R.id.ivCheckPolicy, "field 'ivCheckPolicy'", CheckBox.class);
    target.mRgRecharge = Utils.findRequiredViewAsType(source, R.id.mRgRecharge, "field 'mRgRecharge'", RadioGroup.class);
    target.mRbTaoBao = Utils.findRequiredViewAsType(source, R.id.mRbTaoBao, "field 'mRbTaoBao'", RadioButton.class);
    target.mRbZFB = Utils.findRequiredViewAsType(source, R.id.mRbZFB, "field 'mRbZFB'", RadioButton.class);
    target.mRbWeiXin = Utils.findRequiredViewAsType(source, R.id.mRbWeiXin, "field 'mRbWeiXin'", RadioButton.class);
    // Click-only views: they are stored so their listeners can be removed, and no activity field
    // is set.
    view = Utils.findRequiredView(source, R.id.mIvFinish, "method 'onViewClicked'");
    view7f0904d6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvDetail, "method 'onViewClicked'");
    view7f0907f4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvCoinBill, "method 'onViewClicked'");
    view7f0907d4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvRechargeServer, "method 'onViewClicked'");
    view7f090928 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HnRechargeCoinActivity target = this.target;
    // If the bindings were already cleared, target is null here and this throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All fifteen bound fields are set to null, including the two that also act as click sources.
    target.mTvTitleName = null;
    target.mTvCoinName = null;
    target.mTvCoinNum = null;
    target.mRecycler = null;
    target.mTvPhoneNum = null;
    target.mTvWeixinNum = null;
    target.mTvRecharge = null;
    target.mFrame = null;
    target.mViewTop = null;
    target.mIvTbYH = null;
    target.ivCheckPolicy = null;
    target.mRgRecharge = null;
    target.mRbTaoBao = null;
    target.mRbZFB = null;
    target.mRbWeiXin = null;

    // Each listener is removed before the reference is dropped, so the views no longer reach the
    // activity.
    view7f090902.setOnClickListener(null);
    view7f090902 = null;
    view7f090925.setOnClickListener(null);
    view7f090925 = null;
    view7f0904d6.setOnClickListener(null);
    view7f0904d6 = null;
    view7f0907f4.setOnClickListener(null);
    view7f0907f4 = null;
    view7f0907d4.setOnClickListener(null);
    view7f0907d4 = null;
    view7f090928.setOnClickListener(null);
    view7f090928 = null;
  }
}
