/*
 * Looks up eleven views in the message fragment's layout and stores each in the fragment's
 * matching field. It attaches no listeners, so unbind only has to clear the fields.
 */
package com.bellenor.pangdaxingqiu.ui.userhome.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hn.library.fresco.FrescoImageView;
import com.hn.library.view.roundbutton.RoundButton;
import com.bellenor.pangdaxingqiu.R;

public class HnUserHomeMessageFragment_ViewBinding implements Unbinder {
  private HnUserHomeMessageFragment target;

  /**
   * Every lookup is required and checked against the class given here. If a view's type changes in
   * the layout, the class here and the field's type must change with it, or the constructor
   * throws.
   */
  public HnUserHomeMessageFragment_ViewBinding(HnUserHomeMessageFragment target, View source) {
    this.target = target;

    target.mRecyclerVoice = Utils.findRequiredViewAsType(source, R.id.mRecyclerVoice, "field 'mRecyclerVoice'", RecyclerView.class);
    target.mRecyclerImage = Utils.findRequiredViewAsType(source, R.id.mRecyclerImage, "field 'mRecyclerImage'", RecyclerView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.mScrollView, "field 'mScrollView'", ScrollView.class);
    target.mTvUserAge = Utils.findRequiredViewAsType(source, R.id.mTvUserAge, "field 'mTvUserAge'", RoundButton.class);
    target.mTvUserStar = Utils.findRequiredViewAsType(source, R.id.mTvUserStar, "field 'mTvUserStar'", RoundButton.class);
    target.mTvUserJob = Utils.findRequiredViewAsType(source, R.id.mTvUserJob, "field 'mTvUserJob'", RoundButton.class);
    target.mTvUserLove = Utils.findRequiredViewAsType(source, R.id.mTvUserLove, "field 'mTvUserLove'", RoundButton.class);
    target.mTvImage = Utils.findRequiredViewAsType(source, R.id.mTvImage, "field 'mTvImage'", TextView.class);
    target.mTvVoice = Utils.findRequiredViewAsType(source, R.id.mTvVoice, "field 'mTvVoice'", TextView.class);
    target.empty_img = Utils.findRequiredViewAsType(source, R.id.empty_img, "field 'empty_img'", FrescoImageView.class);
    target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.mTvEmpty, "field 'mTvEmpty'", LinearLayout.class);
  }

  /**
   * target is nulled first, so a second call throws. The fragment's eleven fields are then
   * cleared, leaving it holding no references to these views.
   */
  @Override
  public void unbind() {
    HnUserHomeMessageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerVoice = null;
    target.mRecyclerImage = null;
    target.mScrollView = null;
    target.mTvUserAge = null;
    target.mTvUserStar = null;
    target.mTvUserJob = null;
    target.mTvUserLove = null;
    target.mTvImage = null;
    target.mTvVoice = null;
    target.empty_img = null;
    target.mTvEmpty = null;
  }
}
