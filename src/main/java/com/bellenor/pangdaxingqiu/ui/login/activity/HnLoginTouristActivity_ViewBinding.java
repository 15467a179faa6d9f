/*
 * Binds HnLoginTouristActivity to its layout: three views are stored in the activity's fields, and
 * seven views get debouncing click listeners that all call onViewClicked, which tells them apart
 * by id. unbind clears those fields and listeners, and a second call throws.
 */
package com.bellenor.pangdaxingqiu.ui.login.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.library.fresco.FrescoImageView;
import com.bellenor.pangdaxingqiu.R;

public class HnLoginTouristActivity_ViewBinding implements Unbinder {
  private HnLoginTouristActivity target;

  /**
   * Kept only so unbind can detach the listener; the activity's own field is cleared separately.
   */
  private View tvLoginView;

  private View ivBoyView;

  private View ivGirlView;

  private View finishView;

  private View loginOtherView;

  private View loginRuleView;

  private View privateRuleView;

  /**
   * Searches the whole window's decor view, so setContentView must have run first.
   */
  public HnLoginTouristActivity_ViewBinding(HnLoginTouristActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HnLoginTouristActivity_ViewBinding(final HnLoginTouristActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a wrong view type throws IllegalStateException quoting this description
    // string, which names the field and method involved.
    view = Utils.findRequiredView(source, R.id.mTvLogin, "field 'mTvLogin' and method 'onViewClicked'");
    target.mTvLogin = Utils.castView(view, R.id.mTvLogin, "field 'mTvLogin'", TextView.class);
    tvLoginView = view;
    // Debouncing drops further taps until the main thread re-enables clicks, so a quick double tap
    // on login reaches onViewClicked once; the activity also disables the button during a request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivBoy, "field 'ivBoy' and method 'onViewClicked'");
    target.ivBoy = Utils.castView(view, R.id.ivBoy, "field 'ivBoy'", FrescoImageView.class);
    ivBoyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivGirl, "field 'ivGirl' and method 'onViewClicked'");
    target.ivGirl = Utils.castView(view, R.id.ivGirl, "field 'ivGirl'", FrescoImageView.class);
    ivGirlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here on the views are click targets only; the activity holds no field for them.
    view = Utils.findRequiredView(source, R.id.mIvFinish, "method 'onViewClicked'");
    finishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvLoginOther, "method 'onViewClicked'");
    loginOtherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvLoginRule, "method 'onViewClicked'");
    loginRuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvPrivateRule, "method 'onViewClicked'");
    privateRuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HnLoginTouristActivity target = this.target;
    // Guards against a second unbind, by which point the stored views are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvLogin = null;
    target.ivBoy = null;
    target.ivGirl = null;

    // Removing the listeners releases the anonymous classes that capture the activity.
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
    ivBoyView.setOnClickListener(null);
    ivBoyView = null;
    ivGirlView.setOnClickListener(null);
    ivGirlView = null;
    finishView.setOnClickListener(null);
    finishView = null;
    loginOtherView.setOnClickListener(null);
    loginOtherView = null;
    loginRuleView.setOnClickListener(null);
    loginRuleView = null;
    privateRuleView.setOnClickListener(null);
    privateRuleView = null;
  }
}
