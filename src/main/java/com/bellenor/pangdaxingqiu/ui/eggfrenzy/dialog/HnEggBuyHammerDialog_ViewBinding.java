/*
 * Connects HnEggBuyHammerDialog's view fields to the inflated dialog layout and sends clicks on
 * the minus, plus, buy, close and recharge views to its onViewClicked. The constructor does every
 * lookup at once. unbind reverses it by nulling the dialog's fields and removing each click
 * listener, and it may run only once.
 */
package com.bellenor.pangdaxingqiu.ui.eggfrenzy.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.library.view.loading.ZLoadingView;
import com.bellenor.pangdaxingqiu.R;

public class HnEggBuyHammerDialog_ViewBinding implements Unbinder {
    /**
     * Dialog being bound; unbind sets it to null, which marks the bindings as cleared.
     */
    private HnEggBuyHammerDialog target;

    /**
     * Clickable views are kept here so unbind can remove their listeners.
     */
    private View mTvMinusView;
    private View mTvAddView;
    private View mTvBuyHammerView;
    private View mIvCloseView;
    private View tvRechargeView;

    @UiThread
    public HnEggBuyHammerDialog_ViewBinding(HnEggBuyHammerDialog target, View source) {
        this.target = target;

        View view;
        // Each of these views must exist in the layout. A missing id throws, and the message uses
        // the description naming the field and method.
        view = Utils.findRequiredView(source, R.id.mTvMinus, "field 'mTvMinus' and method 'onViewClicked'");
        target.mTvMinus = Utils.castView(view, R.id.mTvMinus, "field 'mTvMinus'", TextView.class);
        mTvMinusView = view;
        // The debouncing listener ignores a click that arrives before the previous accepted click
        // has been handled, so a quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mEtNum = Utils.findRequiredViewAsType(source, R.id.mEtNum, "field 'mEtNum'", EditText.class);
        view = Utils.findRequiredView(source, R.id.mTvAdd, "field 'mTvAdd' and method 'onViewClicked'");
        target.mTvAdd = Utils.castView(view, R.id.mTvAdd, "field 'mTvAdd'", TextView.class);
        mTvAddView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvNeedCoin = Utils.findRequiredViewAsType(source, R.id.mTvNeedCoin, "field 'mTvNeedCoin'", TextView.class);
        view = Utils.findRequiredView(source, R.id.mTvBuyHammer, "field 'mTvBuyHammer' and method 'onViewClicked'");
        target.mTvBuyHammer = Utils.castView(view, R.id.mTvBuyHammer, "field 'mTvBuyHammer'", TextView.class);
        mTvBuyHammerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mZLoadingView = Utils.findRequiredViewAsType(source, R.id.mZLoadingView, "field 'mZLoadingView'", ZLoadingView.class);
        target.tvCoin = Utils.findRequiredViewAsType(source, R.id.tvCoin, "field 'tvCoin'", TextView.class);
        // Close and recharge have no fields on the dialog. Only their listeners are set, and the
        // views are kept here for unbind.
        view = Utils.findRequiredView(source, R.id.mIvClose, "method 'onViewClicked'");
        mIvCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvRecharge, "method 'onViewClicked'");
        tvRechargeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        HnEggBuyHammerDialog target = this.target;
        // A second unbind throws because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields makes the dialog's null checks skip view updates after onDestroyView.
        target.mTvMinus = null;
        target.mEtNum = null;
        target.mTvAdd = null;
        target.mTvNeedCoin = null;
        target.mTvBuyHammer = null;
        target.mZLoadingView = null;
        target.tvCoin = null;

        // Removing the listeners stops these views from calling back into the dialog.
        mTvMinusView.setOnClickListener(null);
        mTvMinusView = null;
        mTvAddView.setOnClickListener(null);
        mTvAddView = null;
        mTvBuyHammerView.setOnClickListener(null);
        mTvBuyHammerView = null;
        mIvCloseView.setOnClickListener(null);
        mIvCloseView = null;
        tvRechargeView.setOnClickListener(null);
        tvRechargeView = null;
    }
}
