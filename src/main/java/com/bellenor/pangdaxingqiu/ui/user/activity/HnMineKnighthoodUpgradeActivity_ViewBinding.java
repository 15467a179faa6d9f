/*
 * Binds the upgrade screen's five views and routes clicks on three more views to onViewClicked.
 * The clickable views are kept in fields so that unbind can detach their listeners. unbind clears
 * the activity's view fields and listeners, after which the binding cannot be used again.
 */
package com.bellenor.pangdaxingqiu.ui.user.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.library.fresco.FrescoImageView;
import com.bellenor.pangdaxingqiu.R;

public class HnMineKnighthoodUpgradeActivity_ViewBinding implements Unbinder {
  private HnMineKnighthoodUpgradeActivity target;

  private View mIvCloseView;
  private View mLlClickView;
  private View mRlClickView;

  public HnMineKnighthoodUpgradeActivity_ViewBinding(HnMineKnighthoodUpgradeActivity target) {
    // With no explicit root, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public HnMineKnighthoodUpgradeActivity_ViewBinding(HnMineKnighthoodUpgradeActivity target,
      View source) {
    this.target = target;

    // The view variable is reused for each clickable view in turn, and each view is also stored in
    // its own field for unbind.
    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.mTvTitle, "field 'mTvTitle'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.mTvContent, "field 'mTvContent'", TextView.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, com.hn.library.R.id.mRecycler, "field 'mRecycler'", RecyclerView.class);
    target.mIvLv = Utils.findRequiredViewAsType(source, R.id.mIvLv, "field 'mIvLv'", FrescoImageView.class);
    target.mTvFailure = Utils.findRequiredViewAsType(source, R.id.mTvFailure, "field 'mTvFailure'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mIvClose, "method 'onViewClicked'");
    mIvCloseView = view;
    // ButterKnife's DebouncingOnClickListener ignores rapid repeated clicks before forwarding a
    // click to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mLlClick, "method 'onViewClicked'");
    mLlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mRlClick, "method 'onViewClicked'");
    mRlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    HnMineKnighthoodUpgradeActivity target = this.target;
    // A second unbind throws, because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvContent = null;
    target.mRecycler = null;
    target.mIvLv = null;
    target.mTvFailure = null;

    // Removing the listeners stops the kept views from calling back into the activity after
    // unbind.
    mIvCloseView.setOnClickListener(null);
    mIvCloseView = null;
    mLlClickView.setOnClickListener(null);
    mLlClickView = null;
    mRlClickView.setOnClickListener(null);
    mRlClickView = null;
  }
}
