/*
 * Wires the views of HnLiveRoomPkNowFragment to its fields and clears them on unbind. The red and
 * the blue group each have a colour view, a number text, a head image, a name text, a PK result
 * image and a leave image. The remaining views are an SVGA progress view, a time text, the blue
 * head container, a close-speaker image, and a left and a right view.
 */
package com.bellenor.pangdaxingqiu.live.fragment.pk;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hn.library.fresco.FrescoImageView;
import com.opensource.svgaplayer.SVGAImageView;
import com.bellenor.pangdaxingqiu.R;

public class HnLiveRoomPkNowFragment_ViewBinding implements Unbinder {
  private HnLiveRoomPkNowFragment target;

  /**
   * All 18 lookups run in one pass. Most cast to a concrete widget type, while four fields stay
   * plain View.
   */
  public HnLiveRoomPkNowFragment_ViewBinding(HnLiveRoomPkNowFragment target, View source) {
    this.target = target;

    // findRequiredView returns the view uncast, which matches the View-typed fields mViewRed,
    // mViewBlue, viewLeft and viewRight.
    target.mViewRed = Utils.findRequiredView(source, R.id.mViewRed, "field 'mViewRed'");
    target.mViewBlue = Utils.findRequiredView(source, R.id.mViewBlue, "field 'mViewBlue'");
    target.mSVGAProgress = Utils.findRequiredViewAsType(source, R.id.mSVGAProgress, "field 'mSVGAProgress'", SVGAImageView.class);
    target.mTvRedNum = Utils.findRequiredViewAsType(source, R.id.mTvRedNum, "field 'mTvRedNum'", TextView.class);
    target.mTvBlueNum = Utils.findRequiredViewAsType(source, R.id.mTvBlueNum, "field 'mTvBlueNum'", TextView.class);
    target.mIvRedHead = Utils.findRequiredViewAsType(source, R.id.mIvRedHead, "field 'mIvRedHead'", FrescoImageView.class);
    target.mIvRedPkResult = Utils.findRequiredViewAsType(source, R.id.mIvRedPkResult, "field 'mIvRedPkResult'", ImageView.class);
    target.mTvRedName = Utils.findRequiredViewAsType(source, R.id.mTvRedName, "field 'mTvRedName'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.mTvTime, "field 'mTvTime'", TextView.class);
    target.rlBlueHead = Utils.findRequiredViewAsType(source, R.id.rlBlueHead, "field 'rlBlueHead'", RelativeLayout.class);
    target.mIvBlueHead = Utils.findRequiredViewAsType(source, R.id.mIvBlueHead, "field 'mIvBlueHead'", FrescoImageView.class);
    target.mIvCloseSpeaker = Utils.findRequiredViewAsType(source, R.id.mIvCloseSpeaker, "field 'mIvCloseSpeaker'", ImageView.class);
    target.mTvBlueName = Utils.findRequiredViewAsType(source, R.id.mTvBlueName, "field 'mTvBlueName'", TextView.class);
    target.mIvBluePkResult = Utils.findRequiredViewAsType(source, R.id.mIvBluePkResult, "field 'mIvBluePkResult'", ImageView.class);
    target.viewLeft = Utils.findRequiredView(source, R.id.viewLeft, "field 'viewLeft'");
    target.viewRight = Utils.findRequiredView(source, R.id.viewRight, "field 'viewRight'");
    target.ivRedLeave = Utils.findRequiredViewAsType(source, R.id.ivRedLeave, "field 'ivRedLeave'", ImageView.class);
    target.ivBlueLeave = Utils.findRequiredViewAsType(source, R.id.ivBlueLeave, "field 'ivBlueLeave'", ImageView.class);
  }

  /**
   * Can run only once; a second call throws IllegalStateException. All 18 fields are set to null,
   * so the fragment no longer holds these views.
   */
  @Override
  public void unbind() {
    HnLiveRoomPkNowFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewRed = null;
    target.mViewBlue = null;
    target.mSVGAProgress = null;
    target.mTvRedNum = null;
    target.mTvBlueNum = null;
    target.mIvRedHead = null;
    target.mIvRedPkResult = null;
    target.mTvRedName = null;
    target.mTvTime = null;
    target.rlBlueHead = null;
    target.mIvBlueHead = null;
    target.mIvCloseSpeaker = null;
    target.mTvBlueName = null;
    target.mIvBluePkResult = null;
    target.viewLeft = null;
    target.viewRight = null;
    target.ivRedLeave = null;
    target.ivBlueLeave = null;
  }
}
