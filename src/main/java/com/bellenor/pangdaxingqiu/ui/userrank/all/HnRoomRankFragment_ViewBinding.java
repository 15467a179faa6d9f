/*
 * Binds the ranking fragment's tab strip and view pager to views in its inflated layout, and
 * clears those fields again on unbind.
 */
package com.bellenor.pangdaxingqiu.ui.userrank.all;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daliwangluo.voiceapp.R;
import com.hn.library.tab.SegmentTabLayout;

public class HnRoomRankFragment_ViewBinding implements Unbinder {
  private HnRoomRankFragment target;

  public HnRoomRankFragment_ViewBinding(HnRoomRankFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from the layout or
    // belongs to a view of another type.
    target.mSlidTab = Utils.findRequiredViewAsType(source, R.id.mSlidTab, "field 'mSlidTab'", SegmentTabLayout.class);
    target.mVp = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mVp, "field 'mVp'", ViewPager.class);
  }

  @Override
  public void unbind() {
    HnRoomRankFragment target = this.target;
    // A second unbind throws rather than silently clearing a fragment that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSlidTab = null;
    target.mVp = null;
  }
}
