/*
 * Connects HnCallVoiceReceiveFragment's refuse and answer buttons to onViewClicked, with no field
 * injection. unbind detaches both listeners and may run only once.
 */
package com.bellenor.pangdaxingqiu.ui.chat.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellenor.pangdaxingqiu.R;

public class HnCallVoiceReceiveFragment_ViewBinding implements Unbinder {
  private HnCallVoiceReceiveFragment target;

  private View mTvRefuseView;

  private View mTvAnswerView;

  public HnCallVoiceReceiveFragment_ViewBinding(final HnCallVoiceReceiveFragment target,
      View source) {
    this.target = target;

    View view;
    // The view is kept only so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.mTvRefuse, "method 'onViewClicked'");
    mTvRefuseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvAnswer, "method 'onViewClicked'");
    mTvAnswerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // target is cleared here, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    mTvRefuseView.setOnClickListener(null);
    mTvRefuseView = null;
    mTvAnswerView.setOnClickListener(null);
    mTvAnswerView = null;
  }
}
