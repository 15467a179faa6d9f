/*
 * Binds HnRecordSoundActivity's fields to views in its layout. It routes clicks on play, change,
 * record, again and submit to the activity's single onViewClicked, which tells them apart by view
 * id. Every lookup is required, so a missing id or wrong view type fails at bind time. unbind
 * nulls each field, detaches the five listeners and may be called only once.
 */
package com.bellenor.pangdaxingqiu.ui.user.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.view.edit.HnSkinTextView;
import com.bellenor.pangdaxingqiu.R;

public class HnRecordSoundActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private HnRecordSoundActivity target;

  /**
   * Views that were given click listeners, kept so unbind can detach them; of these, only mTvPlay
   * is also stored on the activity.
   */
  private View mTvPlayView;
  private View mTvChangeView;
  private View mIvRecordView;
  private View mTvAgainView;
  private View mTvSumbitView;

  public HnRecordSoundActivity_ViewBinding(HnRecordSoundActivity target) {
    // The decor view is the lookup root, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  public HnRecordSoundActivity_ViewBinding(final HnRecordSoundActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTvHint = Utils.findRequiredViewAsType(source, R.id.mTvHint, "field 'mTvHint'", TextView.class);
    target.mTvTimeLone = Utils.findRequiredViewAsType(source, R.id.mTvTimeLone, "field 'mTvTimeLone'", TextView.class);
    // mTvPlay is both a field and a click source, so one lookup serves both the cast field and the
    // listener.
    view = Utils.findRequiredView(source, R.id.mTvPlay, "field 'mTvPlay' and method 'onViewClicked'");
    target.mTvPlay = Utils.castView(view, R.id.mTvPlay, "field 'mTvPlay'", HnSkinTextView.class);
    mTvPlayView = view;
    // Debounced, so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvLayer2 = Utils.findRequiredViewAsType(source, R.id.mIvLayer2, "field 'mIvLayer2'", ImageView.class);
    target.mIvLayer1 = Utils.findRequiredViewAsType(source, R.id.mIvLayer1, "field 'mIvLayer1'", ImageView.class);
    target.mRlRecord = Utils.findRequiredViewAsType(source, R.id.mRlRecord, "field 'mRlRecord'", RelativeLayout.class);
    target.mRlRecordSuccess = Utils.findRequiredViewAsType(source, R.id.mRlRecordSuccess, "field 'mRlRecordSuccess'", RelativeLayout.class);
    // This id is resolved from com.dalriro's R, not the app's.
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, com.dalriro.R.id.mLoadingLayout, "field 'mLoadingLayout'", HnLoadingLayout.class);
    target.mLlHint = Utils.findRequiredViewAsType(source, R.id.mLlHint, "field 'mLlHint'", LinearLayout.class);
    target.mTvBottom = Utils.findRequiredViewAsType(source, R.id.mTvBottom, "field 'mTvBottom'", TextView.class);
    // mTvChange, mIvRecord, mTvAgain and mTvSumbit are click-only; the activity keeps no field for
    // them.
    view = Utils.findRequiredView(source, R.id.mTvChange, "method 'onViewClicked'");
    mTvChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mIvRecord, "method 'onViewClicked'");
    mIvRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvAgain, "method 'onViewClicked'");
    mTvAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvSumbit, "method 'onViewClicked'");
    mTvSumbitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HnRecordSoundActivity target = this.target;
    // Clearing target before anything else makes a repeated unbind throw rather than touch views
    // that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvHint = null;
    target.mTvTimeLone = null;
    target.mTvPlay = null;
    target.mIvLayer2 = null;
    target.mIvLayer1 = null;
    target.mRlRecord = null;
    target.mRlRecordSuccess = null;
    target.mLoadingLayout = null;
    target.mLlHint = null;
    target.mTvBottom = null;

    // Removing the listeners drops each anonymous class's reference to the activity.
    mTvPlayView.setOnClickListener(null);
    mTvPlayView = null;
    mTvChangeView.setOnClickListener(null);
    mTvChangeView = null;
    mIvRecordView.setOnClickListener(null);
    mIvRecordView = null;
    mTvAgainView.setOnClickListener(null);
    mTvAgainView = null;
    mTvSumbitView.setOnClickListener(null);
    mTvSumbitView = null;
  }
}
