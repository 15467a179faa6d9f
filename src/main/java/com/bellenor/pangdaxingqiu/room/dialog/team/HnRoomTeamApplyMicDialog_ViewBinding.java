/*
 * Connects the three team option views in the dialog's layout to its onViewClicked handler and
 * later undoes that. The constructor looks up each view by id, failing if one is absent, and
 * attaches a debouncing click listener that forwards the tapped view. unbind clears those
 * listeners and view references and can succeed only once per binding object.
 */
package com.bellenor.pangdaxingqiu.room.dialog.team;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellenor.pangdaxingqiu.R;

public class HnRoomTeamApplyMicDialog_ViewBinding implements Unbinder {
    private HnRoomTeamApplyMicDialog target;

    private View mTvOtherView;
    private View mTvRedView;
    private View mTvBlueView;

    @UiThread
    public HnRoomTeamApplyMicDialog_ViewBinding(HnRoomTeamApplyMicDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is not in source; the string names the binding in that
        // error message.
        view = Utils.findRequiredView(source, R.id.mTvOther, "method 'onViewClicked'");
        mTvOtherView = view;
        // The debouncing listener drops rapid repeat taps, so a double tap does not report a team
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.mTvRed, "method 'onViewClicked'");
        mTvRedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.mTvBlue, "method 'onViewClicked'");
        mTvBlueView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind throws, because target is already null after the first.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        mTvOtherView.setOnClickListener(null);
        mTvOtherView = null;
        mTvRedView.setOnClickListener(null);
        mTvRedView = null;
        mTvBlueView.setOnClickListener(null);
        mTvBlueView = null;
    }
}
