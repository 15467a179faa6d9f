/*
 * Binds the ten views that HnSkillManitoExclusiveNewActivity uses to its fields and releases them
 * again. The constructor resolves each id under the root view and assigns the field. unbind() then
 * clears the target and each field, and throws if called twice.
 */
package com.bellenor.pangdaxingqiu.ui.skill.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hn.library.fresco.FrescoImageView;
import com.bellenor.pangdaxingqiu.R;

public class HnSkillManitoExclusiveNewActivity_ViewBinding implements Unbinder {
  private HnSkillManitoExclusiveNewActivity target;

  public HnSkillManitoExclusiveNewActivity_ViewBinding(HnSkillManitoExclusiveNewActivity target) {
    // Looks up views under the window's decor view, so the content view must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public HnSkillManitoExclusiveNewActivity_ViewBinding(HnSkillManitoExclusiveNewActivity target,
      View source) {
    this.target = target;

    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.mTvName, "field 'mTvName'", TextView.class);
    target.mIvLvLeft = Utils.findRequiredViewAsType(source, R.id.mIvLvLeft, "field 'mIvLvLeft'", ImageView.class);
    target.mIvImg = Utils.findRequiredViewAsType(source, R.id.mIvImg, "field 'mIvImg'", FrescoImageView.class);
    target.rvLevel = Utils.findRequiredViewAsType(source, R.id.rvLevel, "field 'rvLevel'", RecyclerView.class);
    target.rvLevelInfo = Utils.findRequiredViewAsType(source, R.id.rvLevelInfo, "field 'rvLevelInfo'", RecyclerView.class);
    target.rvQuestion = Utils.findRequiredViewAsType(source, R.id.rvQuestion, "field 'rvQuestion'", RecyclerView.class);
    target.ivQuestion = Utils.findRequiredViewAsType(source, R.id.ivQuestion, "field 'ivQuestion'", ImageView.class);
    // The field name and the id differ here, so changing the layout id means changing this lookup,
    // not the field.
    target.tvUpgradeHint = Utils.findRequiredViewAsType(source, R.id.tvtvtvttt, "field 'tvUpgradeHint'", TextView.class);
    target.rvService = Utils.findRequiredViewAsType(source, R.id.rvService, "field 'rvService'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HnSkillManitoExclusiveNewActivity target = this.target;
    // Throws on a second call, so a cleared binding is never reused.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's fields are null, so callbacks that arrive later must check them,
    // as the activity does for rvLevel, mIvLvLeft and tvUpgradeHint.
    target.scrollView = null;
    target.mTvName = null;
    target.mIvLvLeft = null;
    target.mIvImg = null;
    target.rvLevel = null;
    target.rvLevelInfo = null;
    target.rvQuestion = null;
    target.ivQuestion = null;
    target.tvUpgradeHint = null;
    target.rvService = null;
  }
}
