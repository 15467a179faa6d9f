/*
 * Looks up the activity's views inside a given root view, stores them in the activity's fields,
 * and routes clicks on the subtitle, back button and search text to the activity's onViewClicked;
 * unbind reverses all of it. The one-argument constructor searches the window's decor view, so it
 * must run after the activity's content view is set. The three clicked views are kept in fields so
 * that unbind can detach their listeners. Each binding can be undone only once, because a second
 * unbind throws.
 */
package com.bellenor.pangdaxingqiu.room.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.refresh.PtrClassicFrameLayout;
import com.hn.library.view.edit.HnEditText;
import com.opensource.svgaplayer.SVGAImageView;
import com.bellenor.pangdaxingqiu.R;

public class HnRoomMessageOperationActivity_ViewBinding implements Unbinder {
  private HnRoomMessageOperationActivity target;

  private View subTitleView;

  private View backView;

  private View searchView;

  public HnRoomMessageOperationActivity_ViewBinding(HnRoomMessageOperationActivity target) {
    // Delegates with the decor view, so the whole window is searched for each id.
    this(target, target.getWindow().getDecorView());
  }

  public HnRoomMessageOperationActivity_ViewBinding(final HnRoomMessageOperationActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field if the id is absent from the
    // layout or the view has another type, so a layout change shows up here at bind time rather
    // than later as a null field.
    target.mIvBg = Utils.findRequiredViewAsType(source, R.id.mIvBg, "field 'mIvBg'", ImageView.class);
    target.mSVGARoomBg = Utils.findRequiredViewAsType(source, R.id.mSVGARoomBg, "field 'mSVGARoomBg'", SVGAImageView.class);
    target.mViewTop = Utils.findRequiredView(source, R.id.mViewTop, "field 'mViewTop'");
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'mEtSearch'", HnEditText.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, com.daliwangluo.voiceapp.R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, com.daliwangluo.voiceapp.R.id.ptr_refresh, "field 'mRefresh'", PtrClassicFrameLayout.class);
    target.mLoading = Utils.findRequiredViewAsType(source, com.hn.library.R.id.loading, "field 'mLoading'", HnLoadingLayout.class);
    view = Utils.findRequiredView(source, R.id.mTvSubTitle, "field 'mTvSubTitle' and method 'onViewClicked'");
    target.mTvSubTitle = Utils.castView(view, R.id.mTvSubTitle, "field 'mTvSubTitle'", TextView.class);
    subTitleView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mIvBtnBack, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvSearch, "method 'onViewClicked'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    HnRoomMessageOperationActivity target = this.target;
    // Clearing target before the fields makes a repeated unbind fail here instead of touching
    // views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBg = null;
    target.mSVGARoomBg = null;
    target.mViewTop = null;
    target.mEtSearch = null;
    target.mRecyclerview = null;
    target.mRefresh = null;
    target.mLoading = null;
    target.mTvSubTitle = null;

    // Listeners are removed so the views stop holding the anonymous listeners, which keep a
    // reference to the activity.
    subTitleView.setOnClickListener(null);
    subTitleView = null;
    backView.setOnClickListener(null);
    backView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
