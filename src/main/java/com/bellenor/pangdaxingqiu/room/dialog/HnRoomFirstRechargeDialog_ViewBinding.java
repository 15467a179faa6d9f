/*
 * Binds HnRoomFirstRechargeDialog's mTvCancel and mTvGo views so their clicks go to onViewClicked
 * through debouncing listeners. The constructor runs when ButterKnife.bind is called, and unbind
 * detaches both listeners; unbind may be called only once per binding.
 */
package com.bellenor.pangdaxingqiu.room.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellenor.pangdaxingqiu.R;

public class HnRoomFirstRechargeDialog_ViewBinding implements Unbinder {
    private HnRoomFirstRechargeDialog target;

    /**
     * References to the two views are kept only so unbind can clear their listeners.
     */
    private View view2131298236;
    private View view2131298357;

    public HnRoomFirstRechargeDialog_ViewBinding(final HnRoomFirstRechargeDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails if the layout lacks the view; the string describes the binding
        // for that failure message.
        view = Utils.findRequiredView(source, R.id.mTvCancel, "method 'onViewClicked'");
        view2131298236 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mTvGo, "method 'onViewClicked'");
        view2131298357 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // target becomes null after the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        view2131298236.setOnClickListener(null);
        view2131298236 = null;
        view2131298357.setOnClickListener(null);
        view2131298357 = null;
    }
}
