/*
 * Binds the three views of HnRoomOrderBossApplyOrDownDialog into its fields and routes taps on the
 * apply view to onViewClicked. Calling unbind clears these fields and the click listener.
 */
package com.bellenor.pangdaxingqiu.room.dialog.order;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.library.fresco.FrescoImageView;
import com.bellenor.pangdaxingqiu.R;

public class HnRoomOrderBossApplyOrDownDialog_ViewBinding implements Unbinder {
    private HnRoomOrderBossApplyOrDownDialog target;

    private View mTvApplyView;

    public HnRoomOrderBossApplyOrDownDialog_ViewBinding(HnRoomOrderBossApplyOrDownDialog target, View source) {
        this.target = target;
        // The "Required" lookups throw if the id is missing from the inflated layout, and the
        // message names the field involved.
        target.mIvImg = Utils.findRequiredViewAsType(source, R.id.mIvImg, "field 'mIvImg'", FrescoImageView.class);
        View view = Utils.findRequiredView(source, R.id.mTvApply, "field 'mTvApply' and method 'onViewClicked'");
        target.mTvApply = Utils.castView(view, R.id.mTvApply, "field 'mTvApply'", TextView.class);
        // Keeps a reference to the apply view so unbind can detach its click listener later.
        mTvApplyView = view;
        // The debouncing listener drops taps that arrive in quick succession, which adds to the
        // button disabling done in onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.mTvTitle, "field 'mTvTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        HnRoomOrderBossApplyOrDownDialog target = this.target;
        // A second unbind call throws, because target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvImg = null;
        target.mTvApply = null;
        target.mTvTitle = null;

        // Detaching the listener stops a late tap from calling onViewClicked after the fields are
        // null.
        mTvApplyView.setOnClickListener(null);
        mTvApplyView = null;
    }
}
