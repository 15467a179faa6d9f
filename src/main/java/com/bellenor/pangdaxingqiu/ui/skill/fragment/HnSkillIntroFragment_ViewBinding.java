/*
 * Binds the loading layout and the frame that hosts the WebView into HnSkillIntroFragment's
 * fields, and nulls them in unbind. The two ids come from different R classes, and a second call
 * to unbind throws IllegalStateException.
 */
package com.bellenor.pangdaxingqiu.ui.skill.fragment;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hn.library.loadstate.HnLoadingLayout;
import com.dalriro.R;

public class HnSkillIntroFragment_ViewBinding implements Unbinder {
  private HnSkillIntroFragment target;

  public HnSkillIntroFragment_ViewBinding(HnSkillIntroFragment target, View source) {
    this.target = target;

    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.mLoadingLayout, "field 'mLoadingLayout'", HnLoadingLayout.class);
    target.mFrame = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mFrame, "field 'mFrame'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    HnSkillIntroFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoadingLayout = null;
    target.mFrame = null;
  }
}
