/*
 * Connects HnSelectSexActivity to its layout with ButterKnife. The constructor finds each required
 * view under the source view and casts it into the matching activity field. It routes clicks on
 * the man, woman and start views to onViewClicked through debouncing listeners. The three
 * clickable views are also kept here so unbind can detach their listeners; unbind clears the
 * activity's fields and may run only once.
 */
package com.bellenor.pangdaxingqiu.ui.login.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellenor.pangdaxingqiu.R;

public class HnSelectSexActivity_ViewBinding implements Unbinder {
  private HnSelectSexActivity target;

  private View view7f090544;

  private View view7f0905d7;

  private View view7f0905b1;

  public HnSelectSexActivity_ViewBinding(HnSelectSexActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public HnSelectSexActivity_ViewBinding(final HnSelectSexActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent, and the description names the field and method
    // in that error.
    view = Utils.findRequiredView(source, R.id.mIvMan, "field 'mIvMan' and method 'onViewClicked'");
    target.mIvMan = Utils.castView(view, R.id.mIvMan, "field 'mIvMan'", TextView.class);
    view7f090544 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mIvWoMan, "field 'mIvWoMan' and method 'onViewClicked'");
    target.mIvWoMan = Utils.castView(view, R.id.mIvWoMan, "field 'mIvWoMan'", TextView.class);
    view7f0905d7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mIvStart, "field 'mIvStart' and method 'onViewClicked'");
    target.mIvStart = Utils.castView(view, R.id.mIvStart, "field 'mIvStart'", ImageView.class);
    view7f0905b1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // mLlCenter has no click handler, so unlike the other three it is not kept for unbind.
    target.mLlCenter = Utils.findRequiredViewAsType(source, R.id.mLlCenter, "field 'mLlCenter'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HnSelectSexActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvMan = null;
    target.mIvWoMan = null;
    target.mIvStart = null;
    target.mLlCenter = null;

    // Removing the listeners stops the views from keeping references that call back into the
    // activity.
    view7f090544.setOnClickListener(null);
    view7f090544 = null;
    view7f0905d7.setOnClickListener(null);
    view7f0905d7 = null;
    view7f0905b1.setOnClickListener(null);
    view7f0905b1 = null;
  }
}
