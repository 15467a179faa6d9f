/*
 * Finds each view of the skill page's header holder by id inside a given root view, stores it in
 * the matching holder field, and clears those fields again on request. The constructor fills every
 * field in one pass. Each lookup goes through Utils.findRequiredViewAsType, which throws if the id
 * is absent or the view has another type, so the header layout must hold all of these views.
 * unbind nulls the same fields and can succeed only once per binding.
 */
package com.bellenor.pangdaxingqiu.ui.skill.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.coorchice.library.SuperTextView;
import com.hn.library.fresco.FrescoImageView;
import com.hn.library.recycler.HnMeaRecyclerView;
import com.hn.library.view.edit.HnSkinTextView;
import com.hn.library.view.image.HnImageView;
import com.bellenor.pangdaxingqiu.R;

public class HnSkillUserCenterActivity$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled; it stays set until unbind, and null afterwards marks the
   * binding as cleared.
   */
  private HnSkillUserCenterActivity.ViewHolder target;

  /**
   * The text passed with each lookup names the field, so a failed lookup reports which view is
   * missing or mistyped.
   */
  public HnSkillUserCenterActivity$ViewHolder_ViewBinding(HnSkillUserCenterActivity.ViewHolder target,
      View source) {
    this.target = target;

    // Every id must resolve to a view of the stated class, or construction stops at that lookup
    // and later fields stay unset.
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.mIvHead, "field 'mIvHead'", FrescoImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.mTvName, "field 'mTvName'", HnSkinTextView.class);
    target.mTvOnlineState = Utils.findRequiredViewAsType(source, R.id.mTvOnlineState, "field 'mTvOnlineState'", SuperTextView.class);
    target.mIvSkillBg = Utils.findRequiredViewAsType(source, R.id.mIvSkillBg, "field 'mIvSkillBg'", FrescoImageView.class);
    target.mTvSkillName = Utils.findRequiredViewAsType(source, R.id.mTvSkillName, "field 'mTvSkillName'", TextView.class);
    target.mTvLv = Utils.findRequiredViewAsType(source, R.id.mTvLv, "field 'mTvLv'", TextView.class);
    target.mTvCoinName = Utils.findRequiredViewAsType(source, R.id.mTvCoinName, "field 'mTvCoinName'", TextView.class);
    target.mTvSkillPrice = Utils.findRequiredViewAsType(source, R.id.mTvSkillPrice, "field 'mTvSkillPrice'", TextView.class);
    target.mIvVoicePlay = Utils.findRequiredViewAsType(source, R.id.mIvVoicePlay, "field 'mIvVoicePlay'", HnImageView.class);
    target.mIvVoiceAnim = Utils.findRequiredViewAsType(source, R.id.mIvVoiceAnim, "field 'mIvVoiceAnim'", FrescoImageView.class);
    target.mTvLong = Utils.findRequiredViewAsType(source, R.id.mTvLong, "field 'mTvLong'", TextView.class);
    target.mRlSkillVoice = Utils.findRequiredViewAsType(source, R.id.mRlSkillVoice, "field 'mRlSkillVoice'", LinearLayout.class);
    target.mTvSkillIntro = Utils.findRequiredViewAsType(source, R.id.mTvSkillIntro, "field 'mTvSkillIntro'", TextView.class);
    target.llEmptyView = Utils.findRequiredViewAsType(source, R.id.llEmptyView, "field 'llEmptyView'", LinearLayout.class);
    target.empty_img = Utils.findRequiredViewAsType(source, R.id.empty_img, "field 'empty_img'", FrescoImageView.class);
    target.mTvGrade = Utils.findRequiredViewAsType(source, R.id.mTvGrade, "field 'mTvGrade'", TextView.class);
    target.mTvOrderNum = Utils.findRequiredViewAsType(source, R.id.mTvOrderNum, "field 'mTvOrderNum'", TextView.class);
    target.mCommTabRecycler = Utils.findRequiredViewAsType(source, R.id.mCommTabRecycler, "field 'mCommTabRecycler'", HnMeaRecyclerView.class);
    target.mIvRichLv = Utils.findRequiredViewAsType(source, R.id.mIvRichLv, "field 'mIvRichLv'", ImageView.class);
    target.mIvCharmLv = Utils.findRequiredViewAsType(source, R.id.mIvCharmLv, "field 'mIvCharmLv'", ImageView.class);
    target.mTvSexAndAge = Utils.findRequiredViewAsType(source, R.id.mTvSexAndAge, "field 'mTvSexAndAge'", TextView.class);
    target.mIvMedal = Utils.findRequiredViewAsType(source, R.id.mIvMedal, "field 'mIvMedal'", FrescoImageView.class);
  }

  @Override
  public void unbind() {
    HnSkillUserCenterActivity.ViewHolder target = this.target;
    // A second unbind finds target already null and throws IllegalStateException instead of
    // silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so even a partly finished unbind
    // counts as cleared.
    this.target = null;

    // Nulls every view reference that the constructor set, so the holder no longer keeps the
    // header views reachable after the screen is torn down.
    target.mIvHead = null;
    target.mTvName = null;
    target.mTvOnlineState = null;
    target.mIvSkillBg = null;
    target.mTvSkillName = null;
    target.mTvLv = null;
    target.mTvCoinName = null;
    target.mTvSkillPrice = null;
    target.mIvVoicePlay = null;
    target.mIvVoiceAnim = null;
    target.mTvLong = null;
    target.mRlSkillVoice = null;
    target.mTvSkillIntro = null;
    target.llEmptyView = null;
    target.empty_img = null;
    target.mTvGrade = null;
    target.mTvOrderNum = null;
    target.mCommTabRecycler = null;
    target.mIvRichLv = null;
    target.mIvCharmLv = null;
    target.mTvSexAndAge = null;
    target.mIvMedal = null;
  }
}
