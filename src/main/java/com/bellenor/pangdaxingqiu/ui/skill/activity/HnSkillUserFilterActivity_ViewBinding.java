/*
 * Binds the activity's drop-down menu view in the ButterKnife pattern and releases it on unbind.
 * The one-argument constructor searches from the window's decor view, so the activity's window
 * must already exist.
 */
package com.bellenor.pangdaxingqiu.ui.skill.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hn.library.view.DropDownMenu;
import com.bellenor.pangdaxingqiu.R;

public class HnSkillUserFilterActivity_ViewBinding implements Unbinder {
  private HnSkillUserFilterActivity target;

  @UiThread
  public HnSkillUserFilterActivity_ViewBinding(HnSkillUserFilterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HnSkillUserFilterActivity_ViewBinding(HnSkillUserFilterActivity target, View source) {
    this.target = target;

    target.mDropDownMenu = Utils.findRequiredViewAsType(source, R.id.dropDownMenu, "field 'mDropDownMenu'", DropDownMenu.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HnSkillUserFilterActivity target = this.target;
    // Calling unbind a second time throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDropDownMenu = null;
  }
}
