/*
 * Connects HnHomeSkillDialog's two RecyclerView fields to their views and sends clicks on
 * mLlGoRoom to onViewClicked through a debouncing listener. unbind clears the fields and detaches
 * the listener, and a second unbind throws IllegalStateException.
 */
package com.bellenor.pangdaxingqiu.ui.skill.dialog;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellenor.pangdaxingqiu.R;

public class HnHomeSkillDialog_ViewBinding implements Unbinder {
  private HnHomeSkillDialog target;

  private View mLlGoRoomView;

  public HnHomeSkillDialog_ViewBinding(final HnHomeSkillDialog target, View source) {
    this.target = target;

    target.mRecyclerHead = Utils.findRequiredViewAsType(source, R.id.mRecyclerHead, "field 'mRecyclerHead'", RecyclerView.class);
    target.mRecyclerSkill = Utils.findRequiredViewAsType(source, R.id.mRecyclerSkill, "field 'mRecyclerSkill'", RecyclerView.class);
    View view;
    // A required lookup throws if the inflated layout lacks this id, so the layout and the bound
    // fields have to match.
    view = Utils.findRequiredView(source, R.id.mLlGoRoom, "method 'onViewClicked'");
    mLlGoRoomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    HnHomeSkillDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerHead = null;
    target.mRecyclerSkill = null;

    // Detaching the listener stops clicks from reaching a dialog whose views have been torn down.
    mLlGoRoomView.setOnClickListener(null);
    mLlGoRoomView = null;
  }
}
