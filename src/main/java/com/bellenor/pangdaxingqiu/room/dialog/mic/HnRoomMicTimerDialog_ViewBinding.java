/*
 * Binds the timer dialog's recycler and loading layout from the inflated view and routes clicks on
 * the cancel view to onViewClicked. Each lookup throws if its id is missing from the layout. The
 * unbind method reverses every step.
 */
package com.bellenor.pangdaxingqiu.room.dialog.mic;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.library.R;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.recycler.HnMeaRecyclerView;

public class HnRoomMicTimerDialog_ViewBinding implements Unbinder {
    private HnRoomMicTimerDialog target;

    private View mTvCancelView;

    public HnRoomMicTimerDialog_ViewBinding(HnRoomMicTimerDialog target, View source) {
        this.target = target;

        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.mRecycler, "field 'mRecycler'", HnMeaRecyclerView.class);
        target.mLoadLayout = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mLoadLayout'", HnLoadingLayout.class);
        View view;
        view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mTvCancel, "method 'onViewClicked'");
        mTvCancelView = view;
        // The debouncing listener drops a click that arrives while an earlier one is still being
        // handled, so a double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        HnRoomMicTimerDialog target = this.target;
        // Because target is cleared on the first call, a second unbind throws rather than silently
        // doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRecycler = null;
        target.mLoadLayout = null;

        // Removing the listener stops the cancel view from keeping a reference to the dialog after
        // unbinding.
        mTvCancelView.setOnClickListener(null);
        mTvCancelView = null;
    }
}
