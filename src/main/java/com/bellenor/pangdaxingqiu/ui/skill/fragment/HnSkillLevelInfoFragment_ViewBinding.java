/*
 * Binds the seven views of the skill level layout into HnSkillLevelInfoFragment's fields. Binding
 * throws an exception naming the field when a view is missing or of another type, and unbind nulls
 * the fields again.
 */
package com.bellenor.pangdaxingqiu.ui.skill.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hn.library.recycler.HnMeaRecyclerView;
import com.bellenor.pangdaxingqiu.R;

public class HnSkillLevelInfoFragment_ViewBinding implements Unbinder {
  private HnSkillLevelInfoFragment target;

  public HnSkillLevelInfoFragment_ViewBinding(HnSkillLevelInfoFragment target, View source) {
    this.target = target;

    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.mScrollView, "field 'mScrollView'", ScrollView.class);
    target.tvSkillTitle = Utils.findRequiredViewAsType(source, R.id.tvSkillTitle, "field 'tvSkillTitle'", TextView.class);
    // The grid's id comes from the com.daliwangluo.voiceapp R class, unlike the other six, which
    // use the app's own R.
    target.recyclerview = Utils.findRequiredViewAsType(source, com.daliwangluo.voiceapp.R.id.recyclerview, "field 'recyclerview'", HnMeaRecyclerView.class);
    target.rvTaskCondition = Utils.findRequiredViewAsType(source, R.id.rvTaskCondition, "field 'rvTaskCondition'", HnMeaRecyclerView.class);
    target.ivArrowLeft = Utils.findRequiredViewAsType(source, R.id.ivArrowLeft, "field 'ivArrowLeft'", ImageView.class);
    target.ivArrowRight = Utils.findRequiredViewAsType(source, R.id.ivArrowRight, "field 'ivArrowRight'", ImageView.class);
    target.tvNotify = Utils.findRequiredViewAsType(source, R.id.tvNotify, "field 'tvNotify'", TextView.class);
  }

  @Override
  public void unbind() {
    HnSkillLevelInfoFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so unbind can run only once.
    this.target = null;

    target.mScrollView = null;
    target.tvSkillTitle = null;
    target.recyclerview = null;
    target.rvTaskCondition = null;
    target.ivArrowLeft = null;
    target.ivArrowRight = null;
    target.tvNotify = null;
  }
}
