/*
 * Finds the feedback screen's two text inputs, image grid and keyboard-aware layout in a root
 * view, assigns them to the activity, and wires the commit button to onViewClicked. unbind
 * reverses both steps and can run only once per binding.
 */
package com.bellenor.pangdaxingqiu.ui.user.activity;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.library.view.group.KeyboardLayout;
import com.bellenor.pangdaxingqiu.R;

public class HnFeedbackActivity_ViewBinding implements Unbinder {
  private HnFeedbackActivity target;

  /**
   * Kept so that unbind can remove the click listener from the commit button.
   */
  private View commitView;

  public HnFeedbackActivity_ViewBinding(HnFeedbackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HnFeedbackActivity_ViewBinding(final HnFeedbackActivity target, View source) {
    this.target = target;

    View view;
    target.mEtReason = Utils.findRequiredViewAsType(source, R.id.mEtReason, "field 'mEtReason'", EditText.class);
    target.mImageRecycler = Utils.findRequiredViewAsType(source, R.id.mImageRecycler, "field 'mImageRecycler'", RecyclerView.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.mEtPhone, "field 'mEtPhone'", EditText.class);
    target.mKeyBoard = Utils.findRequiredViewAsType(source, R.id.mKeyBoard, "field 'mKeyBoard'", KeyboardLayout.class);
    view = Utils.findRequiredView(source, R.id.mTvCommit, "method 'onViewClicked'");
    commitView = view;
    // The debouncing listener ignores a rapid repeat click, so a quick double tap calls
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    HnFeedbackActivity target = this.target;
    // Calling unbind a second time throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtReason = null;
    target.mImageRecycler = null;
    target.mEtPhone = null;
    target.mKeyBoard = null;

    commitView.setOnClickListener(null);
    commitView = null;
  }
}
