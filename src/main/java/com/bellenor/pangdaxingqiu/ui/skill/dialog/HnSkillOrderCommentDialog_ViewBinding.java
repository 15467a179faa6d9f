/*
 * Connects a HnSkillOrderCommentDialog to the views of its inflated layout. The constructor looks
 * up each required view by id, casts it to the field's type and stores it on the dialog. It also
 * routes clicks on the submit text and on the close view to the dialog's onViewClicked. unbind
 * undoes all of this and may run only once per binding.
 */
package com.bellenor.pangdaxingqiu.ui.skill.dialog;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.library.fresco.FrescoImageView;
import com.hn.library.recycler.HnMeaRecyclerView;
import com.bellenor.pangdaxingqiu.R;

/**
 * Each binding belongs to one dialog and one view tree; the target is kept only so that unbind can
 * clear the same fields later.
 */
public class HnSkillOrderCommentDialog_ViewBinding implements Unbinder {
  private HnSkillOrderCommentDialog target;

  /**
   * Keeps the close view whose listener was set, so unbind can remove that listener.
   */
  private View view7f0904c2;

  /**
   * Keeps the submit view whose listener was set, so unbind can remove that listener.
   */
  private View view7f0909a1;

  @UiThread
  public HnSkillOrderCommentDialog_ViewBinding(final HnSkillOrderCommentDialog target,
      View source) {
    this.target = target;

    View view;
    // If the id is missing from the layout or the view has another type, the lookup throws; the
    // quoted text names the field in that error.
    target.mIvImg = Utils.findRequiredViewAsType(source, R.id.mIvImg, "field 'mIvImg'", FrescoImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.mTvName, "field 'mTvName'", TextView.class);
    target.mTvSkillName = Utils.findRequiredViewAsType(source, R.id.mTvSkillName, "field 'mTvSkillName'", TextView.class);
    target.mRg = Utils.findRequiredViewAsType(source, R.id.mRg, "field 'mRg'", RadioGroup.class);
    target.mRbBad = Utils.findRequiredViewAsType(source, R.id.mRbBad, "field 'mRbBad'", RadioButton.class);
    target.mRbCommon = Utils.findRequiredViewAsType(source, R.id.mRbCommon, "field 'mRbCommon'", RadioButton.class);
    target.mRbGood = Utils.findRequiredViewAsType(source, R.id.mRbGood, "field 'mRbGood'", RadioButton.class);
    target.mRecyclerTip = Utils.findRequiredViewAsType(source, R.id.mRecyclerTip, "field 'mRecyclerTip'", HnMeaRecyclerView.class);
    target.mEdReason = Utils.findRequiredViewAsType(source, R.id.mEdReason, "field 'mEdReason'", EditText.class);
    target.mTvRemarkNum = Utils.findRequiredViewAsType(source, R.id.mTvRemarkNum, "field 'mTvRemarkNum'", TextView.class);
    target.mLlSubmit = Utils.findRequiredViewAsType(source, R.id.mLlSubmit, "field 'mLlSubmit'", RelativeLayout.class);
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.mLlContent, "field 'mLlContent'", LinearLayout.class);
    target.mCbNoPublic = Utils.findRequiredViewAsType(source, R.id.mCbNoPublic, "field 'mCbNoPublic'", CheckBox.class);
    // One lookup serves both the mTvSubmit field and its click handler, which is why the
    // description names the field and the method.
    view = Utils.findRequiredView(source, R.id.mTvSubmit, "field 'mTvSubmit' and method 'onViewClicked'");
    target.mTvSubmit = Utils.castView(view, R.id.mTvSubmit, "field 'mTvSubmit'", TextView.class);
    view7f0909a1 = view;
    // DebouncingOnClickListener ignores further clicks until the main thread resets it, so a fast
    // double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The close view gets no field, only a listener; both listeners call the same method, which
    // must tell the views apart by id.
    view = Utils.findRequiredView(source, R.id.mIvClose, "method 'onViewClicked'");
    view7f0904c2 = view;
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
    HnSkillOrderCommentDialog target = this.target;
    // A second unbind call fails here instead of writing nulls into a dialog that may already be
    // bound to a new view tree.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvImg = null;
    target.mTvName = null;
    target.mTvSkillName = null;
    target.mRg = null;
    target.mRbBad = null;
    target.mRbCommon = null;
    target.mRbGood = null;
    target.mRecyclerTip = null;
    target.mEdReason = null;
    target.mTvRemarkNum = null;
    target.mLlSubmit = null;
    target.mLlContent = null;
    target.mCbNoPublic = null;
    target.mTvSubmit = null;

    // Removing the listeners drops the anonymous classes' references to the dialog, so the views
    // no longer keep it reachable.
    view7f0909a1.setOnClickListener(null);
    view7f0909a1 = null;
    view7f0904c2.setOnClickListener(null);
    view7f0904c2 = null;
  }
}
