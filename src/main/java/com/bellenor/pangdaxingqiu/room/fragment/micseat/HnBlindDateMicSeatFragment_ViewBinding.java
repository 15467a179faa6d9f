/*
 * Binds the two seat recycler views and the step, wait-count and join texts of the blind date seat
 * fragment. Taps on those texts and on the hint image all go to a single onViewClicked, which must
 * tell them apart by the view it receives. Each clickable view is also kept in a field here so
 * unbind can detach its listener, and unbind may run only once.
 */
package com.bellenor.pangdaxingqiu.room.fragment.micseat;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.library.recycler.HnMeaRecyclerView;
import com.bellenor.pangdaxingqiu.R;

public class HnBlindDateMicSeatFragment_ViewBinding implements Unbinder {
  private HnBlindDateMicSeatFragment target;

  /**
   * These fields hold the clickable views separately from the fragment's own fields.
   * mIvBlindHintView has no matching field on the fragment at all.
   */
  private View mTvStepOneView;

  private View mTvStepThreeView;

  private View mTvStepTwoView;

  private View mTvHostWaitNumView;

  private View mTvUserJoinView;

  private View mIvBlindHintView;

  public HnBlindDateMicSeatFragment_ViewBinding(final HnBlindDateMicSeatFragment target,
      View source) {
    this.target = target;

    View view;
    // If a view is missing or has the wrong type, an IllegalStateException names the quoted
    // description, so the layout must contain every one of these ids.
    target.mRecyclerLeft = Utils.findRequiredViewAsType(source, R.id.mRecyclerLeft, "field 'mRecyclerLeft'", HnMeaRecyclerView.class);
    target.mRecyclerRight = Utils.findRequiredViewAsType(source, R.id.mRecyclerRight, "field 'mRecyclerRight'", HnMeaRecyclerView.class);
    // The lookup and the type check are split into two steps so the same view reference can
    // receive the listener and be kept for unbind.
    view = Utils.findRequiredView(source, R.id.mTvStepOne, "field 'mTvStepOne' and method 'onViewClicked'");
    target.mTvStepOne = Utils.castView(view, R.id.mTvStepOne, "field 'mTvStepOne'", TextView.class);
    mTvStepOneView = view;
    // The listener passes the tap to onViewClicked only after DebouncingOnClickListener has
    // filtered out clicks that arrive in quick succession. Because all six views share this
    // handler, onViewClicked has to switch on the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvStepThree, "field 'mTvStepThree' and method 'onViewClicked'");
    target.mTvStepThree = Utils.castView(view, R.id.mTvStepThree, "field 'mTvStepThree'", TextView.class);
    mTvStepThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvStepTwo, "field 'mTvStepTwo' and method 'onViewClicked'");
    target.mTvStepTwo = Utils.castView(view, R.id.mTvStepTwo, "field 'mTvStepTwo'", TextView.class);
    mTvStepTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvHostWaitNum, "field 'mTvHostWaitNum' and method 'onViewClicked'");
    target.mTvHostWaitNum = Utils.castView(view, R.id.mTvHostWaitNum, "field 'mTvHostWaitNum'", TextView.class);
    mTvHostWaitNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvUserJoin, "field 'mTvUserJoin' and method 'onViewClicked'");
    target.mTvUserJoin = Utils.castView(view, R.id.mTvUserJoin, "field 'mTvUserJoin'", TextView.class);
    mTvUserJoinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The hint image is bound only for its click, so the fragment gets no field for it and unbind
    // clears only the local reference.
    view = Utils.findRequiredView(source, R.id.mIvBlindHint, "method 'onViewClicked'");
    mIvBlindHintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HnBlindDateMicSeatFragment target = this.target;
    // The first unbind nulls target, so any later call throws instead of clearing the bindings
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's fields are cleared first so it stops holding views from the destroyed layout.
    target.mRecyclerLeft = null;
    target.mRecyclerRight = null;
    target.mTvStepOne = null;
    target.mTvStepThree = null;
    target.mTvStepTwo = null;
    target.mTvHostWaitNum = null;
    target.mTvUserJoin = null;

    // Each anonymous listener captures target, so detaching them stops the views from keeping the
    // fragment reachable.
    mTvStepOneView.setOnClickListener(null);
    mTvStepOneView = null;
    mTvStepThreeView.setOnClickListener(null);
    mTvStepThreeView = null;
    mTvStepTwoView.setOnClickListener(null);
    mTvStepTwoView = null;
    mTvHostWaitNumView.setOnClickListener(null);
    mTvHostWaitNumView = null;
    mTvUserJoinView.setOnClickListener(null);
    mTvUserJoinView = null;
    mIvBlindHintView.setOnClickListener(null);
    mIvBlindHintView = null;
  }
}
