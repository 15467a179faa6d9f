/*
 * Binds the entrance-effect screen's recycler view, refresh layout and loading layout onto the
 * activity and clears them again in unbind. The ids come from com.daliwangluo.voiceapp.R and
 * com.hn.library.R, matching the activity's @BindView annotations, and a missing or mistyped view
 * throws. A second unbind throws IllegalStateException.
 */
package com.bellenor.pangdaxingqiu.ui.mall.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daliwangluo.voiceapp.R;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.refresh.PtrClassicFrameLayout;

public class HnPersonalityEnterRoomEffectActivity_ViewBinding implements Unbinder {
  private HnPersonalityEnterRoomEffectActivity target;

  public HnPersonalityEnterRoomEffectActivity_ViewBinding(HnPersonalityEnterRoomEffectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HnPersonalityEnterRoomEffectActivity_ViewBinding(HnPersonalityEnterRoomEffectActivity target, View source) {
    this.target = target;

    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecycler'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.ptr_refresh, "field 'mRefresh'", PtrClassicFrameLayout.class);
    // The loading layout's id comes from the library's R, while the other two come from
    // com.daliwangluo.voiceapp.R.
    target.mLoadLayout = Utils.findRequiredViewAsType(source, com.hn.library.R.id.loading, "field 'mLoadLayout'", HnLoadingLayout.class);
  }

  @Override
  public void unbind() {
    HnPersonalityEnterRoomEffectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
    target.mRefresh = null;
    target.mLoadLayout = null;
  }
}
