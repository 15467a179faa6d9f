/*
 * Connects the dialog's layout to its fields: the constructor finds each view, stores it in the
 * dialog, and wires four views to onViewClicked through debouncing click listeners. unbind
 * reverses this by clearing the fields and removing the listeners. Calling it a second time
 * throws.
 */
package com.bellenor.pangdaxingqiu.ui.skill.dialog;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellenor.pangdaxingqiu.R;

public class HnSkillSureOrderRechargeDialog_ViewBinding implements Unbinder {
    private HnSkillSureOrderRechargeDialog target;

    /**
     * Kept only so that unbind can remove the click listeners it set.
     */
    private View mTvWxView;
    private View mTvAliView;
    private View mIvCloseView;
    private View mTvPayView;

    @UiThread
    public HnSkillSureOrderRechargeDialog_ViewBinding(final HnSkillSureOrderRechargeDialog target, View source) {
        this.target = target;

        // Each lookup throws if the layout lacks the id or the view has another type, so a layout
        // mismatch fails while the dialog is being built.
        target.mFrame = Utils.findRequiredViewAsType(source, R.id.mFrame, "field 'mFrame'", FrameLayout.class);
        target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.mTvPrice, "field 'mTvPrice'", TextView.class);
        target.mTvProportion = Utils.findRequiredViewAsType(source, R.id.mTvProportion, "field 'mTvProportion'", TextView.class);
        target.mTvNeedPrice = Utils.findRequiredViewAsType(source, R.id.mTvNeedPrice, "field 'mTvNeedPrice'", TextView.class);
        // The two check boxes are both fields and click targets, so each is looked up once, cast
        // for the field, and reused for the listener.
        View view = Utils.findRequiredView(source, R.id.mTvWx, "field 'mTvWx' and method 'onViewClicked'");
        target.mTvWx = Utils.castView(view, R.id.mTvWx, "field 'mTvWx'", CheckBox.class);
        mTvWxView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.mTvAli, "field 'mTvAli' and method 'onViewClicked'");
        target.mTvAli = Utils.castView(view, R.id.mTvAli, "field 'mTvAli'", CheckBox.class);
        mTvAliView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Close and pay are only click targets and get no field in the dialog.
        view = Utils.findRequiredView(source, R.id.mIvClose, "method 'onViewClicked'");
        mIvCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.mTvPay, "method 'onViewClicked'");
        mTvPayView = view;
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
        // A null target means unbind already ran; this guards against a second call, which the
        // dialog's onDestroyView would otherwise make after a rebind failure.
        HnSkillSureOrderRechargeDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFrame = null;
        target.mTvPrice = null;
        target.mTvProportion = null;
        target.mTvNeedPrice = null;
        target.mTvWx = null;
        target.mTvAli = null;

        // Removing the listeners stops clicks from reaching a dialog whose view fields are now
        // null.
        mTvWxView.setOnClickListener(null);
        mTvWxView = null;
        mTvAliView.setOnClickListener(null);
        mTvAliView = null;
        mIvCloseView.setOnClickListener(null);
        mIvCloseView = null;
        mTvPayView.setOnClickListener(null);
        mTvPayView = null;
    }
}
