/*
 * Connects a HnSkillOrderEditWeekDialog to its layout. It stores the recycler, hint and title
 * views on the dialog and sends clicks on cancel and sure to the dialog's onViewClicked. Ids come
 * from two R classes, matching the dialog's own annotations. unbind clears the fields and
 * listeners and throws if it is called a second time.
 */
package com.bellenor.pangdaxingqiu.ui.skill.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.library.R;

public class HnSkillOrderEditWeekDialog_ViewBinding implements Unbinder {
  private HnSkillOrderEditWeekDialog target;

  private View view7f0909a5;

  private View view7f0907bc;

  @UiThread
  public HnSkillOrderEditWeekDialog_ViewBinding(final HnSkillOrderEditWeekDialog target,
      View source) {
    this.target = target;

    View view;
    // The recycler id is read from the library R class, while the other ids use the app's R class,
    // mirroring the dialog's annotations.
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.mRecycler, "field 'mRecycler'", RecyclerView.class);
    target.mTvHint = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mTvHint, "field 'mTvHint'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mTvTitle, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mTvCancel, "method 'onViewClicked'");
    view7f0907bc = view;
    // The debounced listener passes one click per tap to onViewClicked, which dismisses the
    // dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mTvSure, "method 'onViewClicked'");
    view7f0909a5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HnSkillOrderEditWeekDialog target = this.target;
    // A second unbind call throws here, before any field or listener is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
    target.mTvHint = null;
    target.mTvTitle = null;

    // Detaching both listeners drops their captured reference to the dialog.
    view7f0907bc.setOnClickListener(null);
    view7f0907bc = null;
    view7f0909a5.setOnClickListener(null);
    view7f0909a5 = null;
  }
}
