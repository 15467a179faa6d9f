/*
 * Connects HnUserHomeGuardActivity to its layout. The constructor looks up twelve view fields by
 * id and sends clicks on the mIvBack and mTvSend views to the activity's onViewClicked through
 * debouncing listeners. Those two views are kept in fields only so unbind can remove their
 * listeners. unbind sets every field and listener to null and may run only once; a second call
 * throws IllegalStateException.
 */
package com.bellenor.pangdaxingqiu.ui.userhome.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.library.fresco.FrescoImageView;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.refresh.PtrClassicFrameLayout;
import com.bellenor.pangdaxingqiu.R;

public class HnUserHomeGuardActivity_ViewBinding implements Unbinder {
  private HnUserHomeGuardActivity target;

  private View view7f0904a3;

  private View view7f09096a;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set.
   */
  public HnUserHomeGuardActivity_ViewBinding(HnUserHomeGuardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HnUserHomeGuardActivity_ViewBinding(final HnUserHomeGuardActivity target, View source) {
    this.target = target;

    // view is reused as a scratch variable for each click target before it is saved in its own
    // field.
    View view;
    // mViewTop is bound as a plain View, so no type check applies to it.
    target.mViewTop = Utils.findRequiredView(source, R.id.mViewTop, "field 'mViewTop'");
    // The ids come from three different R classes, so renaming an id means changing it in the
    // module that owns it.
    target.mRecycler = Utils.findRequiredViewAsType(source, com.daliwangluo.voiceapp.R.id.recyclerview, "field 'mRecycler'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, com.daliwangluo.voiceapp.R.id.ptr_refresh, "field 'mRefresh'", PtrClassicFrameLayout.class);
    target.mLoadLayout = Utils.findRequiredViewAsType(source, com.hn.library.R.id.loading, "field 'mLoadLayout'", HnLoadingLayout.class);
    target.mTvMyRankNum = Utils.findRequiredViewAsType(source, R.id.mTvMyRankNum, "field 'mTvMyRankNum'", TextView.class);
    target.mIvMyHead = Utils.findRequiredViewAsType(source, R.id.mIvMyHead, "field 'mIvMyHead'", FrescoImageView.class);
    target.mTvMyName = Utils.findRequiredViewAsType(source, R.id.mTvMyName, "field 'mTvMyName'", TextView.class);
    target.mIvMobileNumber = Utils.findRequiredViewAsType(source, R.id.mIvMobileNumber, "field 'mIvMobileNumber'", ImageView.class);
    target.mIvMedal = Utils.findRequiredViewAsType(source, R.id.mIvMedal, "field 'mIvMedal'", FrescoImageView.class);
    target.mIvRichLv = Utils.findRequiredViewAsType(source, R.id.mIvRichLv, "field 'mIvRichLv'", ImageView.class);
    target.mIvCharmLv = Utils.findRequiredViewAsType(source, R.id.mIvCharmLv, "field 'mIvCharmLv'", ImageView.class);
    target.mRlMine = Utils.findRequiredViewAsType(source, R.id.mRlMine, "field 'mRlMine'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.mIvBack, "method 'onViewClicked'");
    view7f0904a3 = view;
    // DebouncingOnClickListener ignores a quick second tap. Both views share onViewClicked, which
    // receives the clicked view so it can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvSend, "method 'onViewClicked'");
    view7f09096a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HnUserHomeGuardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second unbind finds null and throws instead of
    // running twice.
    this.target = null;

    target.mViewTop = null;
    target.mRecycler = null;
    target.mRefresh = null;
    target.mLoadLayout = null;
    target.mTvMyRankNum = null;
    target.mIvMyHead = null;
    target.mTvMyName = null;
    target.mIvMobileNumber = null;
    target.mIvMedal = null;
    target.mIvRichLv = null;
    target.mIvCharmLv = null;
    target.mRlMine = null;

    // Removing the listeners drops their reference to target, so the views no longer hold the
    // activity after unbind.
    view7f0904a3.setOnClickListener(null);
    view7f0904a3 = null;
    view7f09096a.setOnClickListener(null);
    view7f09096a = null;
  }
}
