/*
 * Connects HnBindPhoneActivity's four view fields to views found under a source view. Clicks on
 * the send-code and skip views go to onViewClicked through debouncing listeners. The one-argument
 * constructor uses the activity window's decor view as the source. unbind sets the fields to null
 * and removes both click listeners, and calling it a second time throws.
 */
package com.bellenor.pangdaxingqiu.ui.bindphone.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hn.library.view.edit.HnEditText;
import com.bellenor.pangdaxingqiu.R;

/**
 * 绑定手机号码
 */
public class HnBindPhoneActivity_ViewBinding implements Unbinder {
    private HnBindPhoneActivity target;

    /**
     * Kept so unbind can remove the click listeners from exactly the views they were attached to.
     */
    private View mBtnSendCodeView;
    private View mTvSkipView;

    public HnBindPhoneActivity_ViewBinding(HnBindPhoneActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public HnBindPhoneActivity_ViewBinding(final HnBindPhoneActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the source or the view has
        // another type, so a layout change fails here at once.
        target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.mEtPhone, "field 'mEtPhone'", HnEditText.class);
        View view = Utils.findRequiredView(source, com.daliwangluo.voiceapp.R.id.mBtnSendCode, "field 'mBtnSendCode' and method 'onViewClicked'");
        target.mBtnSendCode = Utils.castView(view, com.daliwangluo.voiceapp.R.id.mBtnSendCode, "field 'mBtnSendCode'", TextView.class);
        mBtnSendCodeView = view;
        // ButterKnife's DebouncingOnClickListener ignores a second click that arrives too soon
        // after one already handled, which stops duplicate code requests from quick taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mTvSkip, "field 'mTvSkip' and method 'onViewClicked'");
        target.mTvSkip = Utils.castView(view, R.id.mTvSkip, "field 'mTvSkip'", TextView.class);
        mTvSkipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mLlClick = Utils.findRequiredViewAsType(source, R.id.mLlClick, "field 'mLlClick'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        HnBindPhoneActivity target = this.target;
        // target is cleared first, so a repeated unbind hits this check instead of clearing the
        // fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtPhone = null;
        target.mBtnSendCode = null;
        target.mTvSkip = null;
        target.mLlClick = null;

        mBtnSendCodeView.setOnClickListener(null);
        mBtnSendCodeView = null;
        mTvSkipView.setOnClickListener(null);
        mTvSkipView = null;
    }
}
