/*
 * Connects HnLiveRoomMicOperateDialog's views to its fields and its onViewClicked handler. The
 * constructor looks up five views in the inflated layout. It stores four of them into the dialog's
 * TextView fields and gives all five a click listener that calls target.onViewClicked. It keeps
 * its own reference to each clicked view so that unbind can remove the listeners and clear both
 * sets of references. unbind may run only once.
 */
package com.bellenor.pangdaxingqiu.live.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellenor.pangdaxingqiu.R;

public class HnLiveRoomMicOperateDialog_ViewBinding implements Unbinder {
    private HnLiveRoomMicOperateDialog target;

    @UiThread
    public HnLiveRoomMicOperateDialog_ViewBinding(HnLiveRoomMicOperateDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with an exception carrying this description when the id is
        // missing from the layout, so the layout must contain every bound id.
        view = Utils.findRequiredView(source, R.id.mTvLockMic, "field 'mTvLockMic' and method 'onViewClicked'");
        target.mTvLockMic = Utils.castView(view, R.id.mTvLockMic, "field 'mTvLockMic'", TextView.class);
        lockMicView = view;
        // Clicks go through ButterKnife's debouncing listener before reaching onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mTvInvite, "field 'mTvInvite' and method 'onViewClicked'");
        target.mTvInvite = Utils.castView(view, R.id.mTvInvite, "field 'mTvInvite'", TextView.class);
        inviteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mTvTimer, "field 'mTvTimer' and method 'onViewClicked'");
        target.mTvTimer = Utils.castView(view, R.id.mTvTimer, "field 'mTvTimer'", TextView.class);
        timerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mTvClearHeartbeat, "field 'mTvClearHeartbeat' and method 'onViewClicked'");
        target.mTvClearHeartbeat = Utils.castView(view, R.id.mTvClearHeartbeat, "field 'mTvClearHeartbeat'", TextView.class);
        clearHeartbeatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The cancel view gets no field on the dialog, only the click handler, so unbind clears
        // only the local reference.
        view = Utils.findRequiredView(source, R.id.mTvCancel, "method 'onViewClicked'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HnLiveRoomMicOperateDialog target = this.target;
        // A second unbind throws, because target was set to null by the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the dialog's fields means any use of them after onDestroyView needs a new bind.
        target.mTvLockMic = null;
        target.mTvInvite = null;
        target.mTvTimer = null;
        target.mTvClearHeartbeat = null;

        // Removing the listeners stops the views from calling back into the dialog after unbind.
        lockMicView.setOnClickListener(null);
        lockMicView = null;
        inviteView.setOnClickListener(null);
        inviteView = null;
        timerView.setOnClickListener(null);
        timerView = null;
        clearHeartbeatView.setOnClickListener(null);
        clearHeartbeatView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }

    /**
     * Kept only so that unbind can reach the views whose click listeners it must clear.
     */
    private View lockMicView;
    private View inviteView;
    private View timerView;
    private View clearHeartbeatView;
    private View cancelView;
}
