/*
 * Connects LiveRoomUserParentFragment's annotated view fields to views found in its inflated
 * layout, and clears them again on unbind.
 */
package com.bellenor.pangdaxingqiu.live.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bellenor.pangdaxingqiu.R;

public class LiveRoomUserParentFragment_ViewBinding implements Unbinder {
  private LiveRoomUserParentFragment target;

  /**
   * Looks up each id in source and casts the result to the field's type. The quoted text names the
   * field for the library's error when a view is missing.
   */
  public LiveRoomUserParentFragment_ViewBinding(LiveRoomUserParentFragment target, View source) {
    this.target = target;

    target.tvUserNormal = Utils.findRequiredViewAsType(source, R.id.tvUserNormal, "field 'tvUserNormal'", TextView.class);
    target.tvUserVip = Utils.findRequiredViewAsType(source, R.id.tvUserVip, "field 'tvUserVip'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, com.dalriro.R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.llTop, "field 'llTop'", LinearLayout.class);
  }

  /**
   * Works only once: target is cleared first, so a second call throws IllegalStateException. The
   * nulled fields are why the fragment checks tvUserNormal, tvUserVip, mViewPager and llTop before
   * use.
   */
  @Override
  public void unbind() {
    LiveRoomUserParentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUserNormal = null;
    target.tvUserVip = null;
    target.mViewPager = null;
    target.llTop = null;
  }
}
