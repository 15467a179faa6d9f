package com.bellenor.pangdaxingqiu.room.fragment.micseat;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * The binding ButterKnife's processor would write for HnRadioMicSeatFragment: its bound views, and its click
 * handler on each id it switches on.
 */
public class HnRadioMicSeatFragment_ViewBinding implements Unbinder {
    private HnRadioMicSeatFragment target;


    public HnRadioMicSeatFragment_ViewBinding(final HnRadioMicSeatFragment target, View source) {
        this.target = target;

        View view;
        target.mRecyclerMic = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mRecycler, "field 'mRecyclerMic'", com.hn.library.recycler.HnMeaRecyclerView.class);
    }

    @Override
    public void unbind() {
        HnRadioMicSeatFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerMic = null;

    }
}
