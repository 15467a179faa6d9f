/*
 * Binds an HnMyDotActivity's view fields to views found in a source view tree, and sends clicks on
 * five views to the activity's onBindClick. The one-argument constructor uses the activity
 * window's decor view as the source. The two-argument constructor looks up each view and casts it
 * where a typed field needs it. It also keeps each clickable view in its own field so the listener
 * can be removed later. unbind clears the activity's fields, detaches every listener and forgets
 * the target, so it works only once.
 */
package com.bellenor.pangdaxingqiu.ui.account.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.library.recycler.HnMeaRecyclerView;
import com.hn.library.view.edit.HnEditText;
import com.bellenor.pangdaxingqiu.R;

public class HnMyDotActivity_ViewBinding implements Unbinder {
  private HnMyDotActivity target;

  /**
   * The five View fields below hold the clickable views only so that unbind can remove their
   * listeners.
   */
  private View view7f0909fb;

  private View view7f09080e;

  private View view7f09080c;

  private View view7f0904d6;

  private View view7f0907f4;

  public HnMyDotActivity_ViewBinding(HnMyDotActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HnMyDotActivity_ViewBinding(final HnMyDotActivity target, View source) {
    this.target = target;

    View view;
    // Utils.findRequiredView fails with an exception naming the field if the id is absent from the
    // source, so a layout missing any of these views breaks binding immediately.
    target.mViewTop = Utils.findRequiredView(source, R.id.mViewTop, "field 'mViewTop'");
    target.mTvTitleName = Utils.findRequiredViewAsType(source, R.id.mTvTitleName, "field 'mTvTitleName'", AppCompatTextView.class);
    target.mTvDotName = Utils.findRequiredViewAsType(source, R.id.mTvDotName, "field 'mTvDotName'", TextView.class);
    target.mTvEarning = Utils.findRequiredViewAsType(source, R.id.mTvEarning, "field 'mTvEarning'", TextView.class);
    // This view is both a typed field and a click target, so it is first found as a plain View and
    // then cast, rather than looked up twice.
    view = Utils.findRequiredView(source, R.id.mTvWithdraw, "field 'mTvWithdraw' and method 'onBindClick'");
    target.mTvWithdraw = Utils.castView(view, R.id.mTvWithdraw, "field 'mTvWithdraw'", TextView.class);
    view7f0909fb = view;
    // Each listener captures the final target and passes the clicked view to the same onBindClick
    // method. The activity must therefore tell the views apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBindClick(p0);
      }
    });
    target.mTvExchangeName = Utils.findRequiredViewAsType(source, R.id.mTvExchangeName, "field 'mTvExchangeName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mTvExchangeLog, "field 'mTvExchangeLog' and method 'onBindClick'");
    target.mTvExchangeLog = Utils.castView(view, R.id.mTvExchangeLog, "field 'mTvExchangeLog'", TextView.class);
    view7f09080e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBindClick(p0);
      }
    });
    // This id comes from the library's R class, not the app's, so the recycler must be declared in
    // the library resources that the layout uses.
    target.mRecycler = Utils.findRequiredViewAsType(source, com.hn.library.R.id.mRecycler, "field 'mRecycler'", HnMeaRecyclerView.class);
    target.mTvExchangeCus = Utils.findRequiredViewAsType(source, R.id.mTvExchangeCus, "field 'mTvExchangeCus'", TextView.class);
    target.mEtCusCoin = Utils.findRequiredViewAsType(source, R.id.mEtCusCoin, "field 'mEtCusCoin'", HnEditText.class);
    view = Utils.findRequiredView(source, R.id.mTvExchange, "field 'mTvExchange' and method 'onBindClick'");
    target.mTvExchange = Utils.castView(view, R.id.mTvExchange, "field 'mTvExchange'", TextView.class);
    view7f09080c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBindClick(p0);
      }
    });
    // mIvFinish and mTvDetail get no activity field, and this binding's own fields are their only
    // stored references.
    view = Utils.findRequiredView(source, R.id.mIvFinish, "method 'onBindClick'");
    view7f0904d6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBindClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvDetail, "method 'onBindClick'");
    view7f0907f4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBindClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HnMyDotActivity target = this.target;
    // Setting target to null before clearing anything makes a second unbind call throw instead of
    // touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewTop = null;
    target.mTvTitleName = null;
    target.mTvDotName = null;
    target.mTvEarning = null;
    target.mTvWithdraw = null;
    target.mTvExchangeName = null;
    target.mTvExchangeLog = null;
    target.mRecycler = null;
    target.mTvExchangeCus = null;
    target.mEtCusCoin = null;
    target.mTvExchange = null;

    // The anonymous listeners hold the activity, so removing them stops these views from keeping
    // it reachable after unbind.
    view7f0909fb.setOnClickListener(null);
    view7f0909fb = null;
    view7f09080e.setOnClickListener(null);
    view7f09080e = null;
    view7f09080c.setOnClickListener(null);
    view7f09080c = null;
    view7f0904d6.setOnClickListener(null);
    view7f0904d6 = null;
    view7f0907f4.setOnClickListener(null);
    view7f0907f4 = null;
  }
}
