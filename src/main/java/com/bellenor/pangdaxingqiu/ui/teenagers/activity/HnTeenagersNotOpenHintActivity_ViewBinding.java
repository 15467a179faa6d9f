/*
 * Connects HnTeenagersNotOpenHintActivity's @BindView fields and @OnClick handler to views in its
 * layout, and undoes that on unbind. The constructor looks up each required view from the given
 * root, casts it and stores it in the activity. The two clickable views also get debounced
 * listeners that forward to onViewClicked. Their references are kept here so unbind can detach
 * those listeners after the activity's fields are cleared.
 */
package com.bellenor.pangdaxingqiu.ui.teenagers.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.coorchice.library.SuperTextView;
import com.bellenor.pangdaxingqiu.R;

public class HnTeenagersNotOpenHintActivity_ViewBinding implements Unbinder {
  private HnTeenagersNotOpenHintActivity target;

  private View mTvOpenView;

  private View mTvRuleView;

  public HnTeenagersNotOpenHintActivity_ViewBinding(HnTeenagersNotOpenHintActivity target) {
    // Without an explicit root, the window's decor view is searched, so this must run after the
    // content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  public HnTeenagersNotOpenHintActivity_ViewBinding(final HnTeenagersNotOpenHintActivity target,
      View source) {
    this.target = target;

    View view;
    target.mIv = Utils.findRequiredViewAsType(source, R.id.mIv, "field 'mIv'", ImageView.class);
    target.mTv = Utils.findRequiredViewAsType(source, R.id.mTv, "field 'mTv'", TextView.class);
    // mTvOpen is both a bound field and a click target, so it is found once, then cast for the
    // field and kept for unbind.
    view = Utils.findRequiredView(source, R.id.mTvOpen, "field 'mTvOpen' and method 'onViewClicked'");
    target.mTvOpen = Utils.castView(view, R.id.mTvOpen, "field 'mTvOpen'", SuperTextView.class);
    mTvOpenView = view;
    // Debounced, so a rapid double tap reaches onViewClicked only once and does not open two
    // screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mNotOpenContainer = Utils.findRequiredViewAsType(source, R.id.ll_not_open_container, "field 'mNotOpenContainer'", LinearLayout.class);
    target.mOpenContainer = Utils.findRequiredViewAsType(source, R.id.ll_open_container, "field 'mOpenContainer'", LinearLayout.class);
    // The rules view has no field; it is looked up only to attach the click handler.
    view = Utils.findRequiredView(source, R.id.mTvTeenagersRule, "method 'onViewClicked'");
    mTvRuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    HnTeenagersNotOpenHintActivity target = this.target;
    // A second unbind fails at once, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIv = null;
    target.mTv = null;
    target.mTvOpen = null;
    target.mNotOpenContainer = null;
    target.mOpenContainer = null;

    mTvOpenView.setOnClickListener(null);
    mTvOpenView = null;
    mTvRuleView.setOnClickListener(null);
    mTvRuleView = null;
  }
}
