/*
 * Binds the two tab texts, the pager and the top bar of the room user parent fragment from its
 * root view, and unbind clears them again. No listeners are attached here because the fragment
 * installs its own tab handlers.
 */
package com.bellenor.pangdaxingqiu.room.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bellenor.pangdaxingqiu.R;

public class HnRoomUserParentFragment_ViewBinding implements Unbinder {
  private HnRoomUserParentFragment target;

  public HnRoomUserParentFragment_ViewBinding(HnRoomUserParentFragment target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type throws IllegalStateException naming the quoted
    // field, at bind time.
    target.tvUserNormal = Utils.findRequiredViewAsType(source, R.id.tvUserNormal, "field 'tvUserNormal'", TextView.class);
    target.tvUserVip = Utils.findRequiredViewAsType(source, R.id.tvUserVip, "field 'tvUserVip'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, com.dalriro.R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.llTop, "field 'llTop'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HnRoomUserParentFragment target = this.target;
    // unbind is allowed once; the first call nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUserNormal = null;
    target.tvUserVip = null;
    target.mViewPager = null;
    target.llTop = null;
  }
}
