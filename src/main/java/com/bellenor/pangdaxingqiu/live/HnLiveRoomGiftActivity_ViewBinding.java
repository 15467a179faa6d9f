/*
 * Binds the three view fields of HnLiveRoomGiftActivity by id from a root view, which defaults to
 * the window's decor view, and clears them on unbind. unbind works only once: a second call throws
 * IllegalStateException because target is already null.
 */
package com.bellenor.pangdaxingqiu.live;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daliwangluo.voiceapp.R;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.refresh.PtrClassicFrameLayout;

public class HnLiveRoomGiftActivity_ViewBinding implements Unbinder {
  private HnLiveRoomGiftActivity target;

  public HnLiveRoomGiftActivity_ViewBinding(HnLiveRoomGiftActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HnLiveRoomGiftActivity_ViewBinding(HnLiveRoomGiftActivity target, View source) {
    this.target = target;

    // Fails at bind time if the id is missing or the view is of the wrong type; the quoted field
    // name appears in that error message.
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecycler'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.ptr_refresh, "field 'mRefresh'", PtrClassicFrameLayout.class);
    // Uses the library's R for the loading view, matching the activity's @BindView annotation.
    target.mLoadLayout = Utils.findRequiredViewAsType(source, com.hn.library.R.id.loading, "field 'mLoadLayout'", HnLoadingLayout.class);
  }

  @Override
  public void unbind() {
    HnLiveRoomGiftActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
    target.mRefresh = null;
    target.mLoadLayout = null;
  }
}
