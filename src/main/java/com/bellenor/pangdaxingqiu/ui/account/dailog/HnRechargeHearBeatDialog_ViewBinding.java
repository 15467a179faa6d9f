/*
 * Connects the dialog's views and clicks. The constructor looks up six fields on the source view
 * and gives five views a click listener, each forwarding to target.onViewClicked; unbind clears
 * all of it.
 */
package com.bellenor.pangdaxingqiu.ui.account.dailog;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellenor.pangdaxingqiu.R;

public class HnRechargeHearBeatDialog_ViewBinding implements Unbinder {
    private HnRechargeHearBeatDialog target;

    private View ivBackView;
    private View ivCloseView;
    private View rlAlipayView;
    private View rlWechatView;
    private View tvPayView;

    /**
     * Each required lookup throws if the id is missing from source or the view has the wrong type;
     * the quoted text names the field or method in that error.
     */
    public HnRechargeHearBeatDialog_ViewBinding(final HnRechargeHearBeatDialog target, View source) {
        this.target = target;

        target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
        target.mTvRechargeRate = Utils.findRequiredViewAsType(source, R.id.tv_recharge_rate, "field 'mTvRechargeRate'", TextView.class);
        target.mTvVirtualCurrencyNum = Utils.findRequiredViewAsType(source, R.id.tv_virtual_currency_num, "field 'mTvVirtualCurrencyNum'", TextView.class);
        target.mIvAlipayCheck = Utils.findRequiredViewAsType(source, R.id.iv_alipay_check, "field 'mIvAlipayCheck'", ImageView.class);
        target.mIvWechatCheck = Utils.findRequiredViewAsType(source, R.id.iv_wechat_check, "field 'mIvWechatCheck'", ImageView.class);
        target.mFrame = Utils.findRequiredViewAsType(source, R.id.mFrame, "field 'mFrame'", FrameLayout.class);

        // The five click views are kept in fields only so that unbind can remove their listeners.
        ivBackView = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        // DebouncingOnClickListener ignores clicks that come too quickly after another, so a rapid
        // double tap, for example on pay, reaches onViewClicked only once.
        ivBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        ivCloseView = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
        ivCloseView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        rlAlipayView = Utils.findRequiredView(source, R.id.rl_alipay, "method 'onViewClicked'");
        rlAlipayView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        rlWechatView = Utils.findRequiredView(source, R.id.rl_wechat, "method 'onViewClicked'");
        rlWechatView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        tvPayView = Utils.findRequiredView(source, R.id.tv_pay, "method 'onViewClicked'");
        tvPayView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        HnRechargeHearBeatDialog target = this.target;
        // target is cleared on the first call, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields and listeners drops the references between the views and the dialog.
        target.mTvPrice = null;
        target.mTvRechargeRate = null;
        target.mTvVirtualCurrencyNum = null;
        target.mIvAlipayCheck = null;
        target.mIvWechatCheck = null;
        target.mFrame = null;

        ivBackView.setOnClickListener(null);
        ivBackView = null;

        ivCloseView.setOnClickListener(null);
        ivCloseView = null;

        rlAlipayView.setOnClickListener(null);
        rlAlipayView = null;

        rlWechatView.setOnClickListener(null);
        rlWechatView = null;

        tvPayView.setOnClickListener(null);
        tvPayView = null;
    }
}
