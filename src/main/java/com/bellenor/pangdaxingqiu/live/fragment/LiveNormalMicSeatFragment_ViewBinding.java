/*
 * Binds the single recycler view of LiveNormalMicSeatFragment into its mRecyclerMic field and
 * clears it in unbind.
 */
package com.bellenor.pangdaxingqiu.live.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hn.library.R;
import com.hn.library.recycler.HnMeaRecyclerView;

public class LiveNormalMicSeatFragment_ViewBinding implements Unbinder {
  private LiveNormalMicSeatFragment target;

  public LiveNormalMicSeatFragment_ViewBinding(LiveNormalMicSeatFragment target, View source) {
    this.target = target;

    // Throws when the layout has no view with this id, rather than leaving mRecyclerMic null.
    target.mRecyclerMic = Utils.findRequiredViewAsType(source, R.id.mRecycler, "field 'mRecyclerMic'", HnMeaRecyclerView.class);
  }

  @Override
  public void unbind() {
    LiveNormalMicSeatFragment target = this.target;
    // A second unbind throws because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerMic = null;
  }
}
