/*
 * Assigns each of the PK dialog's nine view fields from the inflated layout by id. It throws when
 * a required view is missing or has the wrong type, so ButterKnife.bind in onCreateView fails at
 * once on a layout that does not match. unbind nulls the same fields and throws
 * IllegalStateException if the bindings were already cleared. No click listener is set here; the
 * dialog attaches its handlers itself in initListener, which runs after binding.
 */
package com.bellenor.pangdaxingqiu.room.dialog.pk;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hn.library.view.viewpager.HnNoScrollViewPager;
import com.bellenor.pangdaxingqiu.R;

public class HnRoomPkDialog_ViewBinding implements Unbinder {
  private HnRoomPkDialog target;

  public HnRoomPkDialog_ViewBinding(HnRoomPkDialog target, View source) {
    this.target = target;

    // The pager and top region ids come from R classes in other packages, so they must match the
    // ids in HnRoomPkDialog's @BindView annotations for these lookups to find the views.
    target.mViewPager = Utils.findRequiredViewAsType(source, com.dalriro.R.id.mViewPager, "field 'mViewPager'", HnNoScrollViewPager.class);
    target.llSendPk = Utils.findRequiredViewAsType(source, R.id.llSendPk, "field 'llSendPk'", LinearLayout.class);
    target.tvReceivePk = Utils.findRequiredViewAsType(source, R.id.tvReceivePk, "field 'tvReceivePk'", TextView.class);
    target.tvSendPk = Utils.findRequiredViewAsType(source, R.id.tvSendPk, "field 'tvSendPk'", TextView.class);
    target.rlPkDialogTop = Utils.findRequiredViewAsType(source, com.daliwangluo.voiceapp.R.id.rlPkDialogTop, "field 'rlPkDialogTop'", RelativeLayout.class);
    target.llPkRule = Utils.findRequiredViewAsType(source, R.id.llPkRule, "field 'llPkRule'", ImageView.class);
    target.ivReceivePk = Utils.findRequiredViewAsType(source, R.id.ivReceivePk, "field 'ivReceivePk'", ImageView.class);
    target.ivSendPk = Utils.findRequiredViewAsType(source, R.id.ivSendPk, "field 'ivSendPk'", ImageView.class);
    target.llReceivePk = Utils.findRequiredViewAsType(source, R.id.llReceivePk, "field 'llReceivePk'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HnRoomPkDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.llSendPk = null;
    target.tvReceivePk = null;
    target.tvSendPk = null;
    target.rlPkDialogTop = null;
    target.llPkRule = null;
    target.ivReceivePk = null;
    target.ivSendPk = null;
    target.llReceivePk = null;
  }
}
