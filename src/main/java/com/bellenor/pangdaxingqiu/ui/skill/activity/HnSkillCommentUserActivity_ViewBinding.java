/*
 * Connects the rating screen's five view fields and its submit button. Each is looked up by id
 * under a source view, and the lookup throws if a view is missing or has the wrong type. The
 * submit button gets a debounced listener that calls the activity's no-argument onViewClicked, and
 * the binding keeps the button only so unbind can detach that listener. unbind clears every bound
 * field and the listener, and throws if called a second time.
 */
package com.bellenor.pangdaxingqiu.ui.skill.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.library.fresco.FrescoImageView;
import com.hn.library.recycler.HnMeaRecyclerView;
import com.bellenor.pangdaxingqiu.R;

public class HnSkillCommentUserActivity_ViewBinding implements Unbinder {
  private HnSkillCommentUserActivity target;

  private View mTvSubmitView;

  public HnSkillCommentUserActivity_ViewBinding(HnSkillCommentUserActivity target) {
    // Uses the window's decor view, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public HnSkillCommentUserActivity_ViewBinding(HnSkillCommentUserActivity target, View source) {
    this.target = target;

    target.mRecyclerStart = Utils.findRequiredViewAsType(source, R.id.mRecyclerStart, "field 'mRecyclerStart'", RecyclerView.class);
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.mIvHead, "field 'mIvHead'", FrescoImageView.class);
    target.mRecyclerTip = Utils.findRequiredViewAsType(source, R.id.mRecyclerTip, "field 'mRecyclerTip'", HnMeaRecyclerView.class);
    target.mEdReason = Utils.findRequiredViewAsType(source, R.id.mEdReason, "field 'mEdReason'", EditText.class);
    target.mCbPublic = Utils.findRequiredViewAsType(source, R.id.mCbPublic, "field 'mCbPublic'", CheckBox.class);
    View view;
    // The button has no field on the activity, so only this binding holds a reference to it.
    view = Utils.findRequiredView(source, R.id.mTvSubmit, "method 'onViewClicked'");
    mTvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    HnSkillCommentUserActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerStart = null;
    target.mIvHead = null;
    target.mRecyclerTip = null;
    target.mEdReason = null;
    target.mCbPublic = null;

    mTvSubmitView.setOnClickListener(null);
    mTvSubmitView = null;
  }
}
