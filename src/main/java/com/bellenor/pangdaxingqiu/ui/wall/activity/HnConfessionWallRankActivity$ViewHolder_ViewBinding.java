/*
 * Binds the rank header's nineteen views into a HnConfessionWallRankActivity.ViewHolder and later
 * releases them. The constructor looks up each view by id inside the given source view, casts it
 * to the declared widget type and stores it in the matching holder field. unbind drops the holder
 * reference and nulls every field so the header views are no longer held. One instance serves one
 * holder, and unbind may run only once.
 */
package com.bellenor.pangdaxingqiu.ui.wall.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hn.library.fresco.FrescoImageView;
import com.bellenor.pangdaxingqiu.R;

public class HnConfessionWallRankActivity$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private HnConfessionWallRankActivity.ViewHolder target;

  public HnConfessionWallRankActivity$ViewHolder_ViewBinding(HnConfessionWallRankActivity.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class, and its message names the quoted field. A layout missing any of these ids
    // therefore fails at bind time, not at first use.
    target.mIvLeft1 = Utils.findRequiredViewAsType(source, R.id.mIvLeft1, "field 'mIvLeft1'", FrescoImageView.class);
    target.mIvRight1 = Utils.findRequiredViewAsType(source, R.id.mIvRight1, "field 'mIvRight1'", FrescoImageView.class);
    target.mTvLoveNum1 = Utils.findRequiredViewAsType(source, R.id.mTvLoveNum1, "field 'mTvLoveNum1'", TextView.class);
    target.mTvLeftName1 = Utils.findRequiredViewAsType(source, R.id.mTvLeftName1, "field 'mTvLeftName1'", TextView.class);
    target.mTvRightName1 = Utils.findRequiredViewAsType(source, R.id.mTvRightName1, "field 'mTvRightName1'", TextView.class);
    target.mIvLeft2 = Utils.findRequiredViewAsType(source, R.id.mIvLeft2, "field 'mIvLeft2'", FrescoImageView.class);
    target.mIvRight2 = Utils.findRequiredViewAsType(source, R.id.mIvRight2, "field 'mIvRight2'", FrescoImageView.class);
    target.mTvLoveNum2 = Utils.findRequiredViewAsType(source, R.id.mTvLoveNum2, "field 'mTvLoveNum2'", TextView.class);
    target.mTvLeftName2 = Utils.findRequiredViewAsType(source, R.id.mTvLeftName2, "field 'mTvLeftName2'", TextView.class);
    target.mTvRightName2 = Utils.findRequiredViewAsType(source, R.id.mTvRightName2, "field 'mTvRightName2'", TextView.class);
    target.mIvLeft3 = Utils.findRequiredViewAsType(source, R.id.mIvLeft3, "field 'mIvLeft3'", FrescoImageView.class);
    target.mIvRight3 = Utils.findRequiredViewAsType(source, R.id.mIvRight3, "field 'mIvRight3'", FrescoImageView.class);
    target.mTvLoveNum3 = Utils.findRequiredViewAsType(source, R.id.mTvLoveNum3, "field 'mTvLoveNum3'", TextView.class);
    target.mTvLeftName3 = Utils.findRequiredViewAsType(source, R.id.mTvLeftName3, "field 'mTvLeftName3'", TextView.class);
    target.mTvRightName3 = Utils.findRequiredViewAsType(source, R.id.mTvRightName3, "field 'mTvRightName3'", TextView.class);
    target.mRl3 = Utils.findRequiredViewAsType(source, R.id.mRl3, "field 'mRl3'", RelativeLayout.class);
    target.mRl2 = Utils.findRequiredViewAsType(source, R.id.mRl2, "field 'mRl2'", RelativeLayout.class);
    target.mRl1 = Utils.findRequiredViewAsType(source, R.id.mRl1, "field 'mRl1'", RelativeLayout.class);
    target.mViewLine = Utils.findRequiredViewAsType(source, R.id.mViewLine, "field 'mViewLine'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Copied to a local before the field is cleared so the lines below can still null the holder's
    // views.
    HnConfessionWallRankActivity.ViewHolder target = this.target;
    // A second unbind finds target already null and fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvLeft1 = null;
    target.mIvRight1 = null;
    target.mTvLoveNum1 = null;
    target.mTvLeftName1 = null;
    target.mTvRightName1 = null;
    target.mIvLeft2 = null;
    target.mIvRight2 = null;
    target.mTvLoveNum2 = null;
    target.mTvLeftName2 = null;
    target.mTvRightName2 = null;
    target.mIvLeft3 = null;
    target.mIvRight3 = null;
    target.mTvLoveNum3 = null;
    target.mTvLeftName3 = null;
    target.mTvRightName3 = null;
    target.mRl3 = null;
    target.mRl2 = null;
    target.mRl1 = null;
    target.mViewLine = null;
  }
}
