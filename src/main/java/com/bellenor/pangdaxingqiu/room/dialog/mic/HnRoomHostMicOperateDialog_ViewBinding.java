/*
 * Connects the host mic sheet to its inflated layout. The constructor looks up four views, stores
 * the timer and clear-heartbeat views in the dialog's fields, and routes clicks on all four to
 * onViewClicked. unbind reverses all of this. ButterKnife.bind in the dialog creates this object,
 * and the returned Unbinder is called from the dialog's onDestroyView.
 */
package com.bellenor.pangdaxingqiu.room.dialog.mic;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellenor.pangdaxingqiu.R;

public class HnRoomHostMicOperateDialog_ViewBinding implements Unbinder {
    private HnRoomHostMicOperateDialog target;

    /**
     * These four references are kept only so unbind can detach the click listeners it attached.
     */
    private View timerView;
    private View clearHeartbeatView;
    private View downMicView;
    private View cancelView;

    @UiThread
    public HnRoomHostMicOperateDialog_ViewBinding(final HnRoomHostMicOperateDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from the layout. The description string is
        // used in that error message.
        view = Utils.findRequiredView(source, R.id.mTvTimer, "field 'mTvTimer' and method 'onViewClicked'");
        target.mTvTimer = Utils.castView(view, R.id.mTvTimer, "field 'mTvTimer'", TextView.class);
        timerView = view;
        // DebouncingOnClickListener filters out clicks that arrive in quick succession, so a
        // double tap does not fire onViewClicked twice.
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
        // The down-mic and cancel views get click wiring only; the dialog has no fields for them.
        view = Utils.findRequiredView(source, R.id.mTvDownMic, "method 'onViewClicked'");
        downMicView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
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
        HnRoomHostMicOperateDialog target = this.target;
        // A second unbind throws, because target was cleared by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields stops the fragment from holding views after its view hierarchy is
        // destroyed.
        target.mTvTimer = null;
        target.mTvClearHeartbeat = null;

        // Listeners are removed so the views no longer reference the dialog through the anonymous
        // click handlers.
        timerView.setOnClickListener(null);
        timerView = null;
        clearHeartbeatView.setOnClickListener(null);
        clearHeartbeatView = null;
        downMicView.setOnClickListener(null);
        downMicView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
