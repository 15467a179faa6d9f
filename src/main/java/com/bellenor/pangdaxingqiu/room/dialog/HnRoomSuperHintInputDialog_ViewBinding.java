/*
 * Binds HnRoomSuperHintInputDialog's views from a root view and sends clicks on the cancel, sure
 * and know views to the dialog's onBindClick; unbind reverses both steps. The constructor needs a
 * source that already contains the layout, and unbind may run only once per binding.
 */
package com.bellenor.pangdaxingqiu.room.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * The binding ButterKnife's processor would write for HnRoomSuperHintInputDialog: its bound views, and its click
 * handler on each id it switches on.
 */
public class HnRoomSuperHintInputDialog_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null here to detect a second call.
     */
    private HnRoomSuperHintInputDialog target;

    /**
     * The three click targets are kept here so unbind can detach their listeners after the
     * dialog's own fields are cleared.
     */
    private View viewmTvCancel;
    private View viewmTvKnow;
    private View viewmTvSure;

    public HnRoomSuperHintInputDialog_ViewBinding(final HnRoomSuperHintInputDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws IllegalStateException if the id is missing from source or
        // the view has another type, and the quoted text names the field in that message.
        target.mEtInput = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mEtInput, "field 'mEtInput'", com.hn.library.view.edit.HnEditText.class);
        target.mTvContent = Utils.findRequiredViewAsType(source, com.bellenor.pangdaxingqiu.R.id.mTvContent, "field 'mTvContent'", com.hn.library.view.spantext.QMUISpanTouchFixTextView.class);
        view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mTvCancel, "field 'mTvCancel' and method 'onBindClick'");
        target.mTvCancel = Utils.castView(view, com.bellenor.pangdaxingqiu.R.id.mTvCancel, "field 'mTvCancel'", android.widget.TextView.class);
        viewmTvCancel = view;
        // ButterKnife's debouncing listener drops a click that comes before the previous one has
        // been handled on the main thread, so quick taps across cancel, sure and know reach
        // onBindClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBindClick(p0);
            }
        });
        view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mTvSure, "field 'mTvSure' and method 'onBindClick'");
        target.mTvSure = Utils.castView(view, com.bellenor.pangdaxingqiu.R.id.mTvSure, "field 'mTvSure'", android.widget.TextView.class);
        viewmTvSure = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBindClick(p0);
            }
        });
        view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mTvKnow, "field 'mTvKnow' and method 'onBindClick'");
        target.mTvKnow = Utils.castView(view, com.bellenor.pangdaxingqiu.R.id.mTvKnow, "field 'mTvKnow'", com.coorchice.library.SuperTextView.class);
        viewmTvKnow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBindClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        HnRoomSuperHintInputDialog target = this.target;
        // A second unbind fails here instead of quietly clearing fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtInput = null;
        target.mTvContent = null;
        target.mTvCancel = null;
        target.mTvSure = null;
        target.mTvKnow = null;

        // Removing each listener drops the reference its anonymous class holds to target, so the
        // views no longer keep the dialog reachable.
        if (viewmTvCancel != null) {
            viewmTvCancel.setOnClickListener(null);
            viewmTvCancel = null;
        }
        if (viewmTvKnow != null) {
            viewmTvKnow.setOnClickListener(null);
            viewmTvKnow = null;
        }
        if (viewmTvSure != null) {
            viewmTvSure.setOnClickListener(null);
            viewmTvSure = null;
        }
    }
}
