/*
 * Binds the views of HnEggFrenzyDialog's layout to the dialog. The constructor finds each required
 * view in source, stores eight of them in the target's fields, and gives nine of them a debounced
 * click listener. Every listener forwards to target.onViewClicked(View). The nine clicked views
 * are also kept in view1 to view9 so that unbind can detach their listeners. unbind clears the
 * target's fields and those listeners, and it can run only once per binding.
 */
package com.bellenor.pangdaxingqiu.ui.eggfrenzy.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.library.fresco.FrescoImageView;
import com.hn.library.view.loading.ZLoadingView;
import com.opensource.svgaplayer.SVGAImageView;
import com.bellenor.pangdaxingqiu.R;

public class HnEggFrenzyDialog_ViewBinding implements Unbinder {
  /**
   * The dialog being bound. unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private HnEggFrenzyDialog target;

  /**
   * view1 to view9 hold the nine clicked views only so that unbind can remove their listeners.
   * Views bound purely as fields, such as mSVGAImage, are not kept here.
   */
  private View view1;

  private View view2;

  private View view3;

  private View view4;

  private View view5;

  private View view6;

  private View view7;

  private View view8;

  private View view9;

  public HnEggFrenzyDialog_ViewBinding(HnEggFrenzyDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is missing from source. The description string names the
    // field and method that needed the view, so the error message points at them.
    view = Utils.findRequiredView(source, R.id.mTvHammerNum, "field 'mTvHammerNum' and method 'onViewClicked'");
    target.mTvHammerNum = Utils.castView(view, R.id.mTvHammerNum, "field 'mTvHammerNum'", TextView.class);
    view1 = view;
    // All nine listeners call the same target.onViewClicked(v), so that method must branch on
    // v.getId() to tell the clicked views apart. DebouncingOnClickListener collapses rapid
    // repeated clicks into one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // mSVGAImage, mZLoadingView and mIvGift are only bound to fields and get no click listener.
    target.mSVGAImage = Utils.findRequiredViewAsType(source, R.id.mSVGAImage, "field 'mSVGAImage'", SVGAImageView.class);
    view = Utils.findRequiredView(source, R.id.mTvAutoHammer, "field 'mTvAutoHammer' and method 'onViewClicked'");
    target.mTvAutoHammer = Utils.castView(view, R.id.mTvAutoHammer, "field 'mTvAutoHammer'", TextView.class);
    view2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvHammerOne, "field 'mTvHammerOne' and method 'onViewClicked'");
    target.mTvHammerOne = Utils.castView(view, R.id.mTvHammerOne, "field 'mTvHammerOne'", TextView.class);
    view3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvHammerTen, "field 'mTvHammerTen' and method 'onViewClicked'");
    target.mTvHammerTen = Utils.castView(view, R.id.mTvHammerTen, "field 'mTvHammerTen'", TextView.class);
    view4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvHammerHundred, "field 'mTvHammerHundred' and method 'onViewClicked'");
    target.mTvHammerHundred = Utils.castView(view, R.id.mTvHammerHundred, "field 'mTvHammerHundred'", TextView.class);
    view5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mZLoadingView = Utils.findRequiredViewAsType(source, R.id.mZLoadingView, "field 'mZLoadingView'", ZLoadingView.class);
    target.mIvGift = Utils.findRequiredViewAsType(source, R.id.mIvGift, "field 'mIvGift'", FrescoImageView.class);
    // mIvRank, mIvSetting, mIvHint and mIvLog get a click listener but no field in the dialog.
    view = Utils.findRequiredView(source, R.id.mIvRank, "method 'onViewClicked'");
    view6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mIvSetting, "method 'onViewClicked'");
    view7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mIvHint, "method 'onViewClicked'");
    view8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mIvLog, "method 'onViewClicked'");
    view9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    HnEggFrenzyDialog target = this.target;
    // Guards against a double unbind. The target is read and cleared first, so a second call finds
    // null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field set in the constructor so the dialog no longer points at views of a
    // destroyed layout.
    target.mTvHammerNum = null;
    target.mSVGAImage = null;
    target.mTvAutoHammer = null;
    target.mTvHammerOne = null;
    target.mTvHammerTen = null;
    target.mTvHammerHundred = null;
    target.mZLoadingView = null;
    target.mIvGift = null;

    // Each listener is removed before its reference is dropped, so the views no longer call back
    // into the dialog.
    view1.setOnClickListener(null);
    view1 = null;
    view2.setOnClickListener(null);
    view2 = null;
    view3.setOnClickListener(null);
    view3 = null;
    view4.setOnClickListener(null);
    view4 = null;
    view5.setOnClickListener(null);
    view5 = null;
    view6.setOnClickListener(null);
    view6 = null;
    view7.setOnClickListener(null);
    view7 = null;
    view8.setOnClickListener(null);
    view8 = null;
    view9.setOnClickListener(null);
    view9 = null;
  }
}
