/*
 * Binds the heartbeat home activity's views from a root view into its fields and sends clicks on
 * six views to the activity's single onViewClicked method. The views that get listeners are also
 * kept in this object's private fields. unbind can then detach those listeners and null every
 * bound field on the activity. The one-argument constructor searches the window's decor view.
 * Construct only after the content view is set, and call unbind at most once.
 */
package com.bellenor.pangdaxingqiu.activity.heartbeat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.opensource.svgaplayer.SVGAImageView;
import com.bellenor.pangdaxingqiu.R;

public class HnHeartbeatHomeActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null target marks the bindings as already cleared.
   */
  private HnHeartbeatHomeActivity target;

  /**
   * This field and the five like it hold only the views given click listeners, so unbind can
   * detach them later.
   */
  private View view7f09031f;

  private View view7f090320;

  private View view7f090c07;

  private View view7f09043e;

  private View view7f090ef5;

  private View view7f0902e9;

  public HnHeartbeatHomeActivity_ViewBinding(HnHeartbeatHomeActivity target) {
    // The decor view is the search root, so every required id must already be in the inflated
    // layout or the lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  public HnHeartbeatHomeActivity_ViewBinding(final HnHeartbeatHomeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.mSvgBg = Utils.findRequiredViewAsType(source, R.id.svg_bg, "field 'mSvgBg'", SVGAImageView.class);
    target.mViewStatus = Utils.findRequiredView(source, R.id.view_status, "field 'mViewStatus'");
    target.mIvBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'mIvBg'", ImageView.class);
    // The untyped view is looked up first so the same reference can be cast into the field and
    // also kept for removing the listener.
    view = Utils.findRequiredView(source, R.id.iv_tab_normal, "field 'mIvTabNormal' and method 'onViewClicked'");
    target.mIvTabNormal = Utils.castView(view, R.id.iv_tab_normal, "field 'mIvTabNormal'", ImageView.class);
    view7f09031f = view;
    // A debouncing listener drops repeated rapid clicks; all six listeners call the same
    // onViewClicked, which must tell the views apart by the id of p0.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_tab_super, "field 'mIvTabSuper' and method 'onViewClicked'");
    target.mIvTabSuper = Utils.castView(view, R.id.iv_tab_super, "field 'mIvTabSuper'", ImageView.class);
    view7f090320 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.siv_call, "field 'mSivCall' and method 'onViewClicked'");
    target.mSivCall = Utils.castView(view, R.id.siv_call, "field 'mSivCall'", SVGAImageView.class);
    view7f090c07 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvCoin = Utils.findRequiredViewAsType(source, R.id.tv_coin, "field 'mTvCoin'", TextView.class);
    target.mTvDiscountCoin = Utils.findRequiredViewAsType(source, R.id.tv_discount_coin, "field 'mTvDiscountCoin'", TextView.class);
    target.mTvDiscountTime = Utils.findRequiredViewAsType(source, R.id.tv_discount_time, "field 'mTvDiscountTime'", TextView.class);
    target.mIvDiscountTag = Utils.findRequiredViewAsType(source, R.id.iv_discount_tag, "field 'mIvDiscountTag'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.lottie_sex_switch, "field 'mLottieSexSwitch' and method 'onViewClicked'");
    target.mLottieSexSwitch = Utils.castView(view, R.id.lottie_sex_switch, "field 'mLottieSexSwitch'", LottieAnimationView.class);
    view7f09043e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view and the back button are bound only for clicks and have no field on the activity.
    view = Utils.findRequiredView(source, R.id.tv_rule, "method 'onViewClicked'");
    view7f090ef5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view7f0902e9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HnHeartbeatHomeActivity target = this.target;
    // A second unbind fails fast instead of nulling fields on an activity that was already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSvgBg = null;
    target.mViewStatus = null;
    target.mIvBg = null;
    target.mIvTabNormal = null;
    target.mIvTabSuper = null;
    target.mSivCall = null;
    target.mTvCoin = null;
    target.mTvDiscountCoin = null;
    target.mTvDiscountTime = null;
    target.mIvDiscountTag = null;
    target.mLottieSexSwitch = null;

    // Removing the listeners stops these views from holding the anonymous listeners, which capture
    // the activity.
    view7f09031f.setOnClickListener(null);
    view7f09031f = null;
    view7f090320.setOnClickListener(null);
    view7f090320 = null;
    view7f090c07.setOnClickListener(null);
    view7f090c07 = null;
    view7f09043e.setOnClickListener(null);
    view7f09043e = null;
    view7f090ef5.setOnClickListener(null);
    view7f090ef5 = null;
    view7f0902e9.setOnClickListener(null);
    view7f0902e9 = null;
  }
}
