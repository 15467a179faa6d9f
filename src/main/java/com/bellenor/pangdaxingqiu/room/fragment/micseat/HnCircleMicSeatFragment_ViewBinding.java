/*
 * Binds the circle seat fragment's only recycler view, found under the library's mRecycler id,
 * into mRecyclerMic and clears it on unbind. A missing view throws at bind time, and a second
 * unbind throws as well.
 */
package com.bellenor.pangdaxingqiu.room.fragment.micseat;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hn.library.R;
import com.hn.library.recycler.HnMeaRecyclerView;

public class HnCircleMicSeatFragment_ViewBinding implements Unbinder {
  private HnCircleMicSeatFragment target;

  public HnCircleMicSeatFragment_ViewBinding(HnCircleMicSeatFragment target, View source) {
    this.target = target;

    target.mRecyclerMic = Utils.findRequiredViewAsType(source, R.id.mRecycler, "field 'mRecyclerMic'", HnMeaRecyclerView.class);
  }

  @Override
  public void unbind() {
    HnCircleMicSeatFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerMic = null;
  }
}
