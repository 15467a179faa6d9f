/*
 * Binds HnSkillEditPriceDialog's views for ButterKnife. The constructor looks up the required
 * RecyclerView and attaches debouncing click listeners to the cancel and confirm views, both of
 * which call onViewClicked. unbind clears those listeners and references. The dialog creates this
 * object through ButterKnife.bind and releases it in onDestroyView through the returned Unbinder.
 */
package com.bellenor.pangdaxingqiu.ui.skill.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.library.R;

/**
 * 编辑价格
 */
public class HnSkillEditPriceDialog_ViewBinding implements Unbinder {
    private HnSkillEditPriceDialog target;

    private View view7f0907bc;
    private View view7f0909a5;

    @UiThread
    public HnSkillEditPriceDialog_ViewBinding(final HnSkillEditPriceDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView and findRequiredViewAsType throw an exception naming the quoted field
        // or method if the view is missing or has the wrong type.
        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.mRecycler, "field 'mRecycler'", RecyclerView.class);
        view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mTvCancel, "method 'onViewClicked'");
        view7f0907bc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, com.bellenor.pangdaxingqiu.R.id.mTvSure, "method 'onViewClicked'");
        view7f0909a5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HnSkillEditPriceDialog target = this.target;
        // target is nulled on the first call, so calling unbind a second time throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecycler = null;

        // Clearing the listeners means the views no longer keep a reference to the dialog after
        // unbinding.
        view7f0907bc.setOnClickListener(null);
        view7f0907bc = null;
        view7f0909a5.setOnClickListener(null);
        view7f0909a5 = null;
    }
}
